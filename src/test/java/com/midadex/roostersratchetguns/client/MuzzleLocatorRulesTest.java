/*
 * Checks where MuzzleLocator.find puts the muzzle on a bone made of bare boxes, and that it gives
 * null when the bone has no vertices. Each box is reduced to the two corners that bound it.
 */
package com.midadex.roostersratchetguns.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

class MuzzleLocatorRulesTest {
    /**
     * Fills only the second quad, with the box's low and high corners; the first quad slot is
     * null, so find has to read corners from whichever quads are present.
     */
    private static GeoCube box(float x0, float y0, float z0, float x1, float y1, float z1) {
        GeoVertex[] corners = {new GeoVertex(new Vector3f(x0, y0, z0), 0, 0), new GeoVertex(new Vector3f(x1, y1, z1), 0, 0)};
        return new GeoCube(new GeoQuad[] {null, new GeoQuad(corners, new Vector3f())}, new Vector3f(), new Vector3f());
    }

    @Test
    void muzzleSitsOnTheLongestBoxAwayFromTheBulkAtTheModelsFarthestReach() {
        GeoBone bone = new GeoBone("bb_main");
        bone.getCubes().add(box(0, 0, 0, 4, 4, 4));
        // the barrel runs along x on the negative side of the bulk; a sight sticks out past its end
        bone.getCubes().add(box(-6, 1, 1, 1, 2, 3));
        bone.getCubes().add(box(-7, 3, 3, -5, 4, 4));
        // The 4-wide bulk sits at x 0 to 4 and the longest box, 7 long, runs from 1 to -6, so the
        // muzzle points toward negative x; it lands at the model's farthest x, -7 (from the
        // sight), centred on the barrel at y 1.5 and z 2.
        assertEquals(new Vector3f(-7, 1.5F, 2), MuzzleLocator.find(bone));

        bone.getCubes().clear();
        bone.getCubes().add(box(0, 0, 0, 4, 4, 4));
        bone.getCubes().add(box(3, 1, 1, 10, 2, 2));
        // Mirrored case: the barrel runs past the bulk to x 10, so the muzzle is at x 10, on the
        // barrel's centre line.
        assertEquals(new Vector3f(10, 1.5F, 1.5F), MuzzleLocator.find(bone));
    }

    @Test
    void aBoneWithoutVerticesHasNoMuzzle() {
        GeoBone bone = new GeoBone("bb_main");
        // A cube whose only quad is null gives find nothing to measure.
        bone.getCubes().add(new GeoCube(new GeoQuad[] {null}, new Vector3f(), new Vector3f()));
        assertNull(MuzzleLocator.find(bone));
    }
}
