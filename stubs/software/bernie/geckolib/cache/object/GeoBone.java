/* Stand-in for GeckoLib's GeoBone: a named bone with cubes and children, its pivot (pixels) and its current rotation/position/scale. */
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import software.bernie.geckolib.animation.state.BoneSnapshot;

public class GeoBone {
    private final String name;
    private final List<GeoBone> children = new ArrayList<>();
    private final List<GeoCube> cubes = new ArrayList<>();
    private float pivotX, pivotY, pivotZ;
    private float rotX, rotY, rotZ, posX, posY, posZ;
    private float scaleX = 1, scaleY = 1, scaleZ = 1;
    private boolean changed;
    private BoneSnapshot initialSnapshot;

    public GeoBone(String name) {
        this.name = name;
    }

    public String getName() { return name; }
    public List<GeoBone> getChildBones() { return children; }
    public List<GeoCube> getCubes() { return cubes; }

    public float getPivotX() { return pivotX; }
    public float getPivotY() { return pivotY; }
    public float getPivotZ() { return pivotZ; }
    public float getRotX() { return rotX; }
    public float getRotY() { return rotY; }
    public float getRotZ() { return rotZ; }
    public float getPosX() { return posX; }
    public float getPosY() { return posY; }
    public float getPosZ() { return posZ; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    public float getScaleZ() { return scaleZ; }

    public void updatePivot(float x, float y, float z) {
        pivotX = x;
        pivotY = y;
        pivotZ = z;
    }

    public void setRotX(float value) { rotX = value; changed = true; }
    public void setRotY(float value) { rotY = value; changed = true; }
    public void setRotZ(float value) { rotZ = value; changed = true; }
    public void setPosX(float value) { posX = value; changed = true; }
    public void setPosY(float value) { posY = value; changed = true; }
    public void setPosZ(float value) { posZ = value; changed = true; }
    public void setScaleX(float value) { scaleX = value; changed = true; }
    public void setScaleY(float value) { scaleY = value; changed = true; }
    public void setScaleZ(float value) { scaleZ = value; changed = true; }

    public void saveInitialSnapshot() {
        initialSnapshot = new BoneSnapshot(rotX, rotY, rotZ, posX, posY, posZ, scaleX, scaleY, scaleZ);
    }

    public BoneSnapshot getInitialSnapshot() {
        return initialSnapshot;
    }

    /** After a frame's animations: a bone nothing set this frame returns to its rest pose; the marker clears. */
    public void resetUnchanged() {
        // A single flag covers rotation, position and scale here, so setting any one keeps the
        // whole pose and an unset bone snaps straight to rest; GeckoLib tracks the three channels
        // apart and eases unset bones back over a reset time.
        if (!changed) {
            BoneSnapshot rest = initialSnapshot;
            rotX = rest.getRotX();
            rotY = rest.getRotY();
            rotZ = rest.getRotZ();
            posX = rest.getOffsetX();
            posY = rest.getOffsetY();
            posZ = rest.getOffsetZ();
            scaleX = rest.getScaleX();
            scaleY = rest.getScaleY();
            scaleZ = rest.getScaleZ();
        }
        changed = false;
        children.forEach(GeoBone::resetUnchanged);
    }
}
