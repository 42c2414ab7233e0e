/* Stand-in for GeckoLib's GeoRenderer: walks a baked model's bones through a MatrixStack into a VertexConsumer. */
package software.bernie.geckolib.renderer;

import net.minecraft.class_2960;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.model.GeoModel;

public interface GeoRenderer<T extends GeoAnimatable> {
    GeoModel<T> getGeoModel();

    default class_2960 getTextureLocation(T animatable) {
        return getGeoModel().getTextureResource(animatable);
    }

    default void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                           boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
    }

    /** Position, pivot, rotation (z, y, x) and scale of the bone, then its cubes and children. */
    default void renderRecursively(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        // GeckoLib skips a hidden bone, or only its children, at this point; no bone here can be
        // hidden, so every bone and cube is drawn.
        poseStack.method_22903();
        poseStack.method_46416(-bone.getPosX() / 16f, bone.getPosY() / 16f, bone.getPosZ() / 16f);
        poseStack.method_46416(bone.getPivotX() / 16f, bone.getPivotY() / 16f, bone.getPivotZ() / 16f);
        poseStack.method_22907(new Quaternionf().rotationZYX(bone.getRotZ(), bone.getRotY(), bone.getRotX()));
        poseStack.method_22905(bone.getScaleX(), bone.getScaleY(), bone.getScaleZ());
        poseStack.method_46416(-bone.getPivotX() / 16f, -bone.getPivotY() / 16f, -bone.getPivotZ() / 16f);
        renderCubesOfBone(poseStack, bone, buffer, packedLight, packedOverlay, colour);
        for (GeoBone child : bone.getChildBones()) renderRecursively(poseStack, child, buffer, packedLight, packedOverlay, colour);
        poseStack.method_22909();
    }

    default void renderCubesOfBone(class_4587 poseStack, GeoBone bone, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        for (GeoCube cube : bone.getCubes()) {
            poseStack.method_22903();
            renderCube(poseStack, cube, buffer, packedLight, packedOverlay, colour);
            poseStack.method_22909();
        }
    }

    default void renderCube(class_4587 poseStack, GeoCube cube, class_4588 buffer, int packedLight, int packedOverlay, int colour) {
        Vector3f pivot = cube.pivot();
        Vector3f rotation = cube.rotation();
        poseStack.method_46416(pivot.x / 16f, pivot.y / 16f, pivot.z / 16f);
        poseStack.method_22907(new Quaternionf().rotationZYX(rotation.z, rotation.y, rotation.x));
        poseStack.method_46416(-pivot.x / 16f, -pivot.y / 16f, -pivot.z / 16f);
        // GeckoLib flips the normal of a flat, zero-thickness cube that faces inward before
        // writing vertices; this stub passes each quad's normal exactly as baked.
        Matrix4f pose = poseStack.method_23760().method_23761();
        for (GeoQuad quad : cube.quads()) {
            if (quad == null) continue;
            for (GeoVertex vertex : quad.vertices()) {
                Vector3f p = vertex.position();
                buffer.method_22918(pose, p.x, p.y, p.z)
                        .method_1336(colour >> 16 & 0xFF, colour >> 8 & 0xFF, colour & 0xFF, colour >>> 24)
                        .method_22913(vertex.texU(), vertex.texV())
                        .method_22922(packedOverlay)
                        .method_60803(packedLight)
                        .method_60831(poseStack.method_23760(), quad.normal().x, quad.normal().y, quad.normal().z);
            }
        }
    }
}
