/*
 * Maps each quarter-turn constant to degrees through its ordinal, so reordering the constants
 * would change their degrees.
 */
package com.camera.function.main.constant;

/**
 * Rotation of the preview texture in quarter turns, in this order (RotationSwitchMap relies on it).
 */
public enum Rotation {
    NORMAL, ROTATION_90, ROTATION_180, ROTATION_270;

    /**
     * The rotation in degrees: 0, 90, 180 or 270.
     */
    public int asInt() {
        return ordinal() * 90;
    }
}
