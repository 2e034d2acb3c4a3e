/*
 * Holds only static fields, so every screen and the renderer share one set of mode flags and
 * times, and nothing here resets them. The selected index is stored once, in a private field that
 * setSelectedIndex writes and all the getters read, so the getters always agree.
 */
package com.camera.function.main.indicator;

/**
 * Shared state of the camera mode indicator. The selected index is the item of the indicator that
 * is chosen (0 square, 1 photo, 2 video, 3 short video); the getters are the names the callers use
 * for it. The flags are written and read by the screen's listeners and the renderer.
 */
public class IndicatorState {
    /** Set to false while a mode change must not be started from the indicator. */
    public static boolean enabled = true;
    public static boolean active;
    public static boolean collageSelected;
    public static boolean collageStatePending;
    public static boolean firstSelectDone;
    public static boolean indicatorVisible = true;
    public static boolean itemScrolled;
    public static boolean modeSwitched;
    public static boolean pendingCollageUpdate;
    public static boolean transitionLocked;
    public static boolean updating;
    /** Time of the last swipe on the preview, in milliseconds. */
    public static long lastSwipeTime;
    /** Time of the last mode switch, in milliseconds. */
    public static long lastSwitchTime;

    /**
     * Starts at 1, the photo mode. No range check is made here: IndicatorView.init clamps what it
     * reads to 0..3, and setCurrentIndex rejects values outside that range before writing.
     */
    private static int selectedIndex = 1;

    public static void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public static int getSelectIndex() {
        return selectedIndex;
    }

    public static int getIndex() {
        return selectedIndex;
    }

    public static int getCurrentIndex() {
        return selectedIndex;
    }

    public static int getState() {
        return selectedIndex;
    }

    public static int getCurrentState() {
        return selectedIndex;
    }

    public static int getMode() {
        return selectedIndex;
    }

    public static int getCurrentMode() {
        return selectedIndex;
    }
}
