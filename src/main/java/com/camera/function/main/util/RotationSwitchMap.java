/*
 * Assigns the case numbers 1 to 4 to ROTATION_90, ROTATION_180, ROTATION_270 and NORMAL, indexed
 * by each constant's ordinal, so a switch can dispatch on the array entry; any other constant
 * keeps 0.
 */
package com.camera.function.main.util;

import com.camera.function.main.constant.Rotation;

// Maps Rotation constants to switch case indices.
class RotationSwitchMap {

    static final int[] $SwitchMap$com$camera$function$main$constant$Rotation = new int[Rotation.values().length];

    static {
        // Each assignment is guarded on its own, so a constant absent at run time
        // (NoSuchFieldError) leaves only its own slot at 0.
        try {
            $SwitchMap$com$camera$function$main$constant$Rotation[Rotation.ROTATION_90.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$camera$function$main$constant$Rotation[Rotation.ROTATION_180.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$camera$function$main$constant$Rotation[Rotation.ROTATION_270.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$camera$function$main$constant$Rotation[Rotation.NORMAL.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }

}
