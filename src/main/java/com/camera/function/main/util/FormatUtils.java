/*
 * Turns camera values into display text: setting names into title case, second counts into clock
 * form and floats into one-decimal strings. Each method stands alone and keeps no state.
 */
package com.camera.function.main.util;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Text forms of the camera screen's values.
 */
public class FormatUtils {

    /**
     * Upper-cases the first letter of each word; words are separated by spaces, "-" or "_",
     * which become spaces ("cloudy-daylight" gives "Cloudy Daylight").
     */
    public static String capitalizeWords(String text) {
        if (text == null) {
            return null;
        }
        StringBuilder out = new StringBuilder();
        // Runs of separators give empty parts, which are skipped, so "a__b" gives "A B". Letters
        // after the first are kept as they are.
        for (String word : text.split("[-_ ]")) {
            if (word.isEmpty()) {
                continue;
            }
            if (out.length() > 0) {
                out.append(' ');
            }
            out.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return out.toString();
    }

    /**
     * Seconds as "mm:ss" (hours are added in front when there are any).
     */
    public static String formatDuration(long seconds) {
        // Example: 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "1:02:05"; 65 gives
        // "01:05".
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * The value rounded half up to one decimal place, e.g. "1.3" for 1.25.
     */
    public static String formatOneDecimal(float value) {
        // The float is widened to double first, so the digits rounded are those of its exact
        // binary value: 1.05f gives "1.0".
        return BigDecimal.valueOf(value).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
