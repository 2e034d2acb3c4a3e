/*
 * Returns true only for a non-null string with at least one character, so a string of only spaces
 * counts as non-empty.
 */
package com.image.singleselector.util;

public class StringUtil {
    public static boolean isNotEmpty(String text) {
        return text != null && text.length() > 0;
    }
}
