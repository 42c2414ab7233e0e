/* Stand-in for Blaze3D's RenderSystem: the current model-view and projection matrices, set by whoever draws the frame. */
package com.mojang.blaze3d.systems;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;

public final class RenderSystem {
    private static final Matrix4fStack MODEL_VIEW = new Matrix4fStack(16);
    private static final Matrix4f PROJECTION = new Matrix4f();

    private RenderSystem() {
    }

    public static Matrix4fStack getModelViewStack() {
        return MODEL_VIEW;
    }

    /**
     * Returns the live stack. Blaze3D's matrix changes only when applied.
     */
    public static Matrix4f getModelViewMatrix() {
        return MODEL_VIEW;
    }

    public static Matrix4f getProjectionMatrix() {
        return PROJECTION;
    }

    public static void setProjectionMatrix(Matrix4f projection) {
        PROJECTION.set(projection);
    }
}
