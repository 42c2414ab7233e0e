/* Stand-in for GeckoLib's GeoItemRenderer: draws an animated item's baked model for a display context, and tells what it drew. */
package software.bernie.geckolib.renderer;

import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1921;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_811;

import software.bernie.geckolib.animatable.GeoAnimatable;
import software.bernie.geckolib.animatable.GeoItem;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.model.GeoModel;

public class GeoItemRenderer<T extends class_1792 & GeoAnimatable> extends class_756 implements GeoRenderer<T> {
    protected final GeoModel<T> model;
    protected class_1799 currentItemStack;
    protected class_811 renderPerspective;
    protected T animatable;
    private String drawn = "";

    public GeoItemRenderer(GeoModel<T> model) {
        this.model = model;
    }

    @Override
    public GeoModel<T> getGeoModel() {
        return model;
    }

    public class_1799 getCurrentItemStack() {
        return currentItemStack;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void method_3166(class_1799 stack, class_811 displayContext, class_4587 poseStack, class_4597 bufferSource,
                            int packedLight, int packedOverlay) {
        animatable = (T) stack.method_7909();
        currentItemStack = stack;
        renderPerspective = displayContext;
        // GeckoLib sends the GUI display context through a separate path with its own lighting
        // setup; this stub draws every context the same way.
        class_310 client = class_310.method_1551();
        float partialTick = client.method_60646().method_60637(false);
        class_2960 location = model.getModelResource(animatable, this);
        BakedGeoModel baked = model.getBakedModel(location);
        class_2960 texture = getTextureLocation(animatable);
        class_4588 buffer = bufferSource.getBuffer(class_1921.method_42600(texture));
        poseStack.method_22903();
        preRender(poseStack, animatable, baked, bufferSource, buffer, false, partialTick, packedLight, packedOverlay, -1);
        double tick = (client.field_1687 == null ? 0 : client.field_1687.method_8510()) + partialTick;
        model.handleAnimations(animatable, GeoItem.getId(stack), baked, tick);
        for (GeoBone bone : baked.topLevelBones()) renderRecursively(poseStack, bone, buffer, packedLight, packedOverlay, -1);
        poseStack.method_22909();
        // GeckoLib's renderer keeps no such text record of a draw; it exists only in this stub.
        StringBuilder out = new StringBuilder("model " + location + " texture " + texture + " bones");
        baked.topLevelBones().forEach(bone -> describe(bone, out));
        drawn = out.toString();
    }

    private static void describe(GeoBone bone, StringBuilder out) {
        out.append(String.format(" %s %.1f %.1f %.1f", bone.getName(), Math.toDegrees(bone.getRotX()) + 0.0, Math.toDegrees(bone.getRotY()) + 0.0,
                Math.toDegrees(bone.getRotZ()) + 0.0));
        bone.getChildBones().forEach(child -> describe(child, out));
    }

    /** The last draw: model and texture used, and each bone's rotation (degrees) as drawn. */
    public String lastDrawn() {
        return drawn;
    }

    @Override
    public void preRender(class_4587 poseStack, T animatable, BakedGeoModel model, class_4597 bufferSource, class_4588 buffer,
                          boolean isReRender, float partialTick, int packedLight, int packedOverlay, int colour) {
        if (!isReRender) poseStack.method_46416(0.5f, 0.51f, 0.5f);
    }
}
