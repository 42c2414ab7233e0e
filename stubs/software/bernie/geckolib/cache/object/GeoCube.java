/* Stand-in for GeckoLib's GeoCube: a box's quads with its own pivot (pixels) and rotation (radians). */
package software.bernie.geckolib.cache.object;

import org.joml.Vector3f;

public record GeoCube(GeoQuad[] quads, Vector3f pivot, Vector3f rotation) {
}
