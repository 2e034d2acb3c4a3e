/*
 * Static fields shared by every screen in the process. Nothing here resets them, so each keeps its
 * value until some code assigns it again.
 */
package com.lanbetec.editimagesingleselector.utils;

/**
 * Flags the picker screens set when a choice goes on to the editor or the stylizer, and the path
 * of the picture last saved by colour adjust.
 */
public class SelectState {
    public static boolean confirmed;
    public static boolean returned;
    public static boolean resultReady;
    public static boolean returnedFromEditor;
    public static String selectedPath;

    public static void setSelectedPath(String path) {
        selectedPath = path;
    }
}
