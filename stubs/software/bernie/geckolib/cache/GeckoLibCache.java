/* Stand-in for GeckoLib's GeckoLibCache: geo models and animations baked from the resource packs' geo/ and animations/ JSON. */
package software.bernie.geckolib.cache;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

import net.minecraft.class_2960;
import net.minecraft.class_3298;
import net.minecraft.class_3300;
import net.minecraft.class_7654;

import org.joml.Vector3f;

import software.bernie.geckolib.animation.Animation;
import software.bernie.geckolib.animation.keyframe.BoneAnimation;
import software.bernie.geckolib.animation.keyframe.Keyframe;
import software.bernie.geckolib.animation.keyframe.KeyframeStack;
import software.bernie.geckolib.cache.object.BakedGeoModel;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import software.bernie.geckolib.loading.math.MathValue;
import software.bernie.geckolib.loading.object.BakedAnimations;

public final class GeckoLibCache {
    private static Map<class_2960, BakedGeoModel> models = Map.of();
    private static Map<class_2960, BakedAnimations> animations = Map.of();

    /** Face name (Bedrock), outward normal after GeckoLib's x flip, and the corners as min(0)/max(1) per axis. */
    private static final String[] FACES = {"west", "east", "north", "south", "up", "down"};
    private static final int[][] NORMALS = {{1, 0, 0}, {-1, 0, 0}, {0, 0, -1}, {0, 0, 1}, {0, 1, 0}, {0, -1, 0}};
    private static final int[][][] CORNERS = {
            {{1, 0, 0}, {1, 0, 1}, {1, 1, 1}, {1, 1, 0}}, {{0, 0, 1}, {0, 0, 0}, {0, 1, 0}, {0, 1, 1}},
            {{0, 0, 0}, {1, 0, 0}, {1, 1, 0}, {0, 1, 0}}, {{1, 0, 1}, {0, 0, 1}, {0, 1, 1}, {1, 1, 1}},
            {{0, 1, 0}, {1, 1, 0}, {1, 1, 1}, {0, 1, 1}}, {{0, 0, 1}, {1, 0, 1}, {1, 0, 0}, {0, 0, 0}}};

    private GeckoLibCache() {
    }

    public static Map<class_2960, BakedAnimations> getBakedAnimations() {
        return animations;
    }

    public static Map<class_2960, BakedGeoModel> getBakedModels() {
        return models;
    }

    /** Resource reload: bakes every geo/*.json and animations/*.json afresh (new objects, keyed by full path). */
    public static void reload(class_3300 manager) {
        // Baking here happens on the calling thread, in one pass, and the two maps are swapped in
        // as each finishes, unlike GeckoLib, whose reload listener bakes in the background and
        // applies the results afterwards.
        models = load(manager, "geo", GeckoLibCache::bakeModel);
        animations = load(manager, "animations", GeckoLibCache::bakeAnimations);
    }

    private static <T> Map<class_2960, T> load(class_3300 manager, String directory, Function<JsonObject, T> baker) {
        Map<class_2960, T> baked = new LinkedHashMap<>();
        for (Map.Entry<class_2960, class_3298> file : class_7654.method_45114(directory).method_45113(manager).entrySet()) {
            try (Reader reader = file.getValue().method_43039()) {
                baked.put(file.getKey(), baker.apply(JsonParser.parseReader(reader).getAsJsonObject()));
            } catch (Exception e) {
                throw new IllegalStateException("Unable to load " + file.getKey(), e);
            }
        }
        return baked;
    }

    static BakedGeoModel bakeModel(JsonObject root) {
        JsonObject geometry = root.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        JsonObject description = geometry.getAsJsonObject("description");
        float texWidth = description.has("texture_width") ? description.get("texture_width").getAsFloat() : 16;
        float texHeight = description.has("texture_height") ? description.get("texture_height").getAsFloat() : 16;
        Map<String, JsonObject> json = new LinkedHashMap<>();
        if (geometry.has("bones")) {
            for (JsonElement bone : geometry.getAsJsonArray("bones")) json.put(bone.getAsJsonObject().get("name").getAsString(), bone.getAsJsonObject());
        }
        Map<String, GeoBone> made = new LinkedHashMap<>();
        List<GeoBone> top = new ArrayList<>();
        for (String name : json.keySet()) bone(name, json, made, top, texWidth, texHeight);
        top.forEach(GeoBone::resetUnchanged);
        return new BakedGeoModel(top);
    }

    private static GeoBone bone(String name, Map<String, JsonObject> json, Map<String, GeoBone> made, List<GeoBone> top, float texW, float texH) {
        GeoBone done = made.get(name);
        if (done != null) return done;
        JsonObject b = json.get(name);
        GeoBone parent = b.has("parent") ? bone(b.get("parent").getAsString(), json, made, top, texW, texH) : null;
        GeoBone bone = new GeoBone(name);
        made.put(name, bone);
        (parent != null ? parent.getChildBones() : top).add(bone);
        float[] pivot = vec(b, "pivot");
        float[] rotation = vec(b, "rotation");
        bone.updatePivot(-pivot[0], pivot[1], pivot[2]);
        bone.setRotX((float) Math.toRadians(-rotation[0]));
        bone.setRotY((float) Math.toRadians(-rotation[1]));
        bone.setRotZ((float) Math.toRadians(rotation[2]));
        if (b.has("cubes")) {
            for (JsonElement cube : b.getAsJsonArray("cubes")) {
                JsonObject c = cube.getAsJsonObject();
                JsonObject inflated = c.has("inflate") ? c : b;
                bone.getCubes().add(cube(c, inflated.has("inflate") ? inflated.get("inflate").getAsFloat() : 0, texW, texH));
            }
        }
        bone.saveInitialSnapshot();
        return bone;
    }

    private static GeoCube cube(JsonObject c, float inflate, float texW, float texH) {
        float[] o = vec(c, "origin");
        float[] s = vec(c, "size");
        float[] min = {-(o[0] + s[0]) / 16 - inflate / 16, o[1] / 16 - inflate / 16, o[2] / 16 - inflate / 16};
        float[] max = {-o[0] / 16 + inflate / 16, (o[1] + s[1]) / 16 + inflate / 16, (o[2] + s[2]) / 16 + inflate / 16};
        // GeckoLib reads a cube's "mirror" flag to mirror its texture; this stub never reads
        // "mirror", so mirrored cubes get the same UVs as unmirrored ones.
        JsonElement uv = c.get("uv");
        GeoQuad[] quads = new GeoQuad[6];
        for (int f = 0; f < 6; f++) {
            float[] rect = uvRect(uv, FACES[f], s);
            if (rect == null) continue;
            GeoVertex[] vertices = new GeoVertex[4];
            for (int k = 0; k < 4; k++) {
                int[] corner = CORNERS[f][k];
                Vector3f position = new Vector3f(corner[0] == 0 ? min[0] : max[0], corner[1] == 0 ? min[1] : max[1], corner[2] == 0 ? min[2] : max[2]);
                float u = rect[0] + (k == 1 || k == 2 ? rect[2] : 0);
                float v = rect[1] + (k >= 2 ? 0 : rect[3]);
                vertices[k] = new GeoVertex(position, u / texW, v / texH);
            }
            quads[f] = new GeoQuad(vertices, new Vector3f(NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]));
        }
        float[] pivot = vec(c, "pivot");
        float[] rotation = vec(c, "rotation");
        return new GeoCube(quads, new Vector3f(-pivot[0], pivot[1], pivot[2]),
                new Vector3f((float) Math.toRadians(-rotation[0]), (float) Math.toRadians(-rotation[1]), (float) Math.toRadians(rotation[2])));
    }

    /** u, v, width, height of a face: Bedrock box UV from [u, v], or the face's own uv/uv_size; null for a face left out. */
    private static float[] uvRect(JsonElement uv, String face, float[] s) {
        if (uv == null || uv.isJsonArray()) {
            float u = uv == null ? 0 : uv.getAsJsonArray().get(0).getAsFloat();
            float v = uv == null ? 0 : uv.getAsJsonArray().get(1).getAsFloat();
            float w = (float) Math.floor(s[0]), h = (float) Math.floor(s[1]), d = (float) Math.floor(s[2]);
            return switch (face) {
                case "east" -> new float[]{u, v + d, d, h};
                case "west" -> new float[]{u + d + w, v + d, d, h};
                case "north" -> new float[]{u + d, v + d, w, h};
                case "south" -> new float[]{u + d + w + d, v + d, w, h};
                case "up" -> new float[]{u + d, v, w, d};
                default -> new float[]{u + d + w, v + d, w, -d};
            };
        }
        JsonObject faces = uv.getAsJsonObject();
        if (!faces.has(face)) return null;
        float[] at = vec(faces.getAsJsonObject(face), "uv");
        float[] size = vec(faces.getAsJsonObject(face), "uv_size");
        // Any "uv_rotation" on a face is ignored here, while GeckoLib's per-face UV carries that
        // rotation into the quad's texture coordinates.
        return new float[]{at[0], at[1], size[0], size[1]};
    }

    private static float[] vec(JsonObject object, String key) {
        float[] out = new float[3];
        if (object.has(key)) {
            JsonArray array = object.getAsJsonArray(key);
            for (int i = 0; i < array.size() && i < 3; i++) out[i] = array.get(i).getAsFloat();
        }
        return out;
    }

    static BakedAnimations bakeAnimations(JsonObject root) {
        Map<String, Animation> baked = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject("animations").entrySet()) {
            JsonObject a = entry.getValue().getAsJsonObject();
            List<BoneAnimation> tracks = new ArrayList<>();
            double span = 0;
            // Only bone tracks, "animation_length" and "loop" are read here; GeckoLib also bakes
            // an animation's sound, particle and timeline keyframes, which this stub drops.
            if (a.has("bones")) {
                for (Map.Entry<String, JsonElement> bone : a.getAsJsonObject("bones").entrySet()) {
                    JsonObject b = bone.getValue().getAsJsonObject();
                    BoneAnimation track = new BoneAnimation(bone.getKey(), stack(b.get("rotation"), true),
                            stack(b.get("position"), false), stack(b.get("scale"), false));
                    tracks.add(track);
                    span = Math.max(span, Math.max(span(track.rotationKeyFrames()), Math.max(span(track.positionKeyFrames()), span(track.scaleKeyFrames()))));
                }
            }
            double length = a.has("animation_length") ? a.get("animation_length").getAsDouble() * 20 : span;
            JsonElement loop = a.get("loop");
            Animation.LoopType loopType = loop == null ? Animation.LoopType.PLAY_ONCE
                    : "hold_on_last_frame".equals(loop.getAsString()) ? Animation.LoopType.HOLD_ON_LAST_FRAME
                    : loop.getAsJsonPrimitive().isBoolean() && loop.getAsBoolean() ? Animation.LoopType.LOOP : Animation.LoopType.PLAY_ONCE;
            baked.put(entry.getKey(), new Animation(entry.getKey(), length, loopType, tracks.toArray(BoneAnimation[]::new)));
        }
        return new BakedAnimations(baked);
    }

    private static double span(KeyframeStack<Keyframe<MathValue>> stack) {
        return stack.xKeyframes().stream().mapToDouble(Keyframe::length).sum();
    }

    /** A channel's keyframes, timed in ticks; rotations become radians with x and y flipped as GeckoLib bakes them. */
    private static KeyframeStack<Keyframe<MathValue>> stack(JsonElement channel, boolean rotation) {
        List<Keyframe<MathValue>> x = new ArrayList<>(), y = new ArrayList<>(), z = new ArrayList<>();
        if (channel != null) {
            TreeMap<Double, JsonElement> frames = new TreeMap<>();
            if (channel.isJsonObject() && !channel.getAsJsonObject().has("vector")) {
                channel.getAsJsonObject().entrySet().forEach(e -> frames.put(Double.parseDouble(e.getKey()), e.getValue()));
            } else {
                frames.put(0.0, channel);
            }
            double previousTime = 0;
            double[] previous = null;
            for (Map.Entry<Double, JsonElement> frame : frames.entrySet()) {
                double[] value = values(frame.getValue());
                if (rotation) value = new double[]{Math.toRadians(-value[0]), Math.toRadians(-value[1]), Math.toRadians(value[2])};
                double length = (frame.getKey() - previousTime) * 20;
                double[] start = previous == null ? value : previous;
                double[] end = value;
                x.add(new Keyframe<>(length, () -> start[0], () -> end[0]));
                y.add(new Keyframe<>(length, () -> start[1], () -> end[1]));
                z.add(new Keyframe<>(length, () -> start[2], () -> end[2]));
                previousTime = frame.getKey();
                previous = value;
            }
        }
        return new KeyframeStack<>(x, y, z);
    }

    /** A keyframe's x, y, z: an array, {"vector": [...]}, {"post": ...}, or one number for all three. Molang text reads as 0. */
    private static double[] values(JsonElement value) {
        // Keyframe objects give only their value here, so an "easing" or "easingArgs" entry is
        // ignored and every keyframe runs linearly, whereas GeckoLib applies the named easing.
        if (value.isJsonObject()) {
            JsonObject object = value.getAsJsonObject();
            return values(object.has("vector") ? object.get("vector") : object.has("post") ? object.get("post") : object.get("pre"));
        }
        if (value.isJsonArray()) {
            JsonArray array = value.getAsJsonArray();
            return new double[]{number(array.get(0)), number(array.get(1)), number(array.get(2))};
        }
        double all = number(value);
        return new double[]{all, all, all};
    }

    private static double number(JsonElement element) {
        try {
            return element.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
