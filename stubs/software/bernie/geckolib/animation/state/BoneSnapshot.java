/* Stand-in for GeckoLib's BoneSnapshot: a bone's rotation, position and scale at one moment. */
package software.bernie.geckolib.animation.state;

public final class BoneSnapshot {
    private final float[] values;

    /** Rotation x y z (radians), position x y z (pixels), scale x y z. */
    public BoneSnapshot(float... values) {
        this.values = values.clone();
    }

    public float getRotX() { return values[0]; }
    public float getRotY() { return values[1]; }
    public float getRotZ() { return values[2]; }
    public float getOffsetX() { return values[3]; }
    public float getOffsetY() { return values[4]; }
    public float getOffsetZ() { return values[5]; }
    public float getScaleX() { return values[6]; }
    public float getScaleY() { return values[7]; }
    public float getScaleZ() { return values[8]; }
}
