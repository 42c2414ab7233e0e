package com.midadex.roostersratchetguns.client.mote;

import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * What a {@link MoteDesign} paints with for one frame: the camera-facing frame around the chamber's centre, the
 * animation time and the round's charge and colours.
 *
 * <p>Positions are in the pose's local space with the chamber at {@link #CENTRE}. {@code right}, {@code up} and
 * {@code normal} are unit vectors at right angles to each other: right and up span the face plane seen by the
 * camera and the normal points along the view axis. {@code facing} turns local X, Y and Z onto right, up and normal.
 *
 * @param facing rotation from local axes onto the face frame
 * @param right  screen right in local space
 * @param up     screen up in local space
 * @param normal the face plane's normal, along the view axis
 * @param time   client ticks plus the partial tick
 * @param charge how full the gun is, 0 to 1
 * @param outer  outer colour of the round, 0xRRGGBB
 * @param core   core colour of the round, 0xRRGGBB
 */
record MoteView(Quaternionf facing, Vector3f right, Vector3f up, Vector3f normal, float time, float charge,
                int outer, int core) {

    /** The chamber's centre, which every design paints around. */
    static final class_243 CENTRE = class_243.field_1353;

    /**
     * How strongly the sketch shows: 0 for an empty gun, 1 for a full one. Eased out, so a gun that is only
     * partly wound already shows most of its mote; for example a charge of 0.5 gives 0.75.
     */
    float strength() {
        // Clamped first, so a charge below 0 or above 1 still gives 0 to 1. c(2 - c) equals 1 - (1
        // - c)², which rises steadily from 0 at 0 to 1 at 1; a charge of 0.25 gives 0.4375.
        float c = class_3532.method_15363(charge, 0F, 1F);
        return c * (2F - c);
    }

    /**
     * A fresh unit vector in the face plane at {@code angle} radians from {@link #right()} toward {@link #up()}:
     * 0 is right, pi/2 is up. Callers may scale it in place.
     */
    Vector3f direction(float angle) {
        // JOML's mul and add work in place, so both axes are copied to keep the record's own
        // vectors intact. cos·right + sin·up has length 1 only because right and up are unit and
        // at right angles.
        return new Vector3f(right).mul(class_3532.method_15362(angle))
                .add(new Vector3f(up).mul(class_3532.method_15374(angle)));
    }

    /** The point {@code radius} from {@link #CENTRE} along {@link #direction(float)}: a circle in the face plane. */
    class_243 around(float angle, float radius) {
        // direction already hands back a fresh vector, so scaling it in place leaves right and up
        // untouched.
        Vector3f offset = direction(angle).mul(radius);
        return CENTRE.method_1031(offset.x, offset.y, offset.z);
    }

    /**
     * A fresh copy of {@link #facing()} rolled by {@code angle} radians about the normal, so a ring drawn in its
     * local XY plane faces the camera and turns with the angle. Callers may rotate it further in place.
     */
    Quaternionf facingRolled(float angle) {
        // Local Z is the normal after facing, so a turn about local Z first is a roll about the normal.
        return new Quaternionf(facing).rotateZ(angle);
    }
}
