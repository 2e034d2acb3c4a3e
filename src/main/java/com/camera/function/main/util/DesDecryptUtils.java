/*
 * Provides decrypt, which ignores its argument and returns the same constant for every input, so
 * different inputs never give different results.
 */
package com.camera.function.main.util;

/**
 * The app keeps its download addresses in hidden form and reads them through decrypt. The key and
 * the decoder are not part of this tree, so nothing is decoded here: every hidden value reads as
 * an empty string. A request built from it has no valid address and ends in the caller's own
 * failure path (its onError), and a thumbnail built from it shows the error placeholder.
 */
public class DesDecryptUtils {

    /**
     * Returns "" for any input, so no hidden address is ever revealed.
     */
    public static String decrypt(String hidden) {
        return "";
    }
}
