/*
 * Maps stamp preference keys to date or time text. Each known key picks either a locale default
 * format or a fixed pattern in the default locale, and the text is returned as is.
 */
package com.camera.function.main.ui;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the date and time stamp settings into the text stamped on a photo. A "none" or unknown
 * setting gives an empty string.
 */
public class DateStampFormatter {

    public static String formatDate(String preference, Date date) {
        // A null preference throws NullPointerException, because a switch on a String dereferences
        // it.
        switch (preference) {
            case "preference_stamp_dateformat_default":
                // Uses the default locale's medium date style.
                return DateFormat.getDateInstance().format(date);
            case "preference_stamp_dateformat_yyyymmdd":
                // A new SimpleDateFormat is made on each call. That class keeps mutable state, so
                // no instance is shared between calls or threads.
                return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(date);
            case "preference_stamp_dateformat_ddmmyyyy":
                return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(date);
            case "preference_stamp_dateformat_mmddyyyy":
                return new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(date);
            default:
                return "";
        }
    }

    public static String formatTime(String preference, Date date) {
        switch (preference) {
            case "preference_stamp_timeformat_default":
                return DateFormat.getTimeInstance().format(date);
            case "preference_stamp_timeformat_12hour":
                // 12-hour clock with the locale's AM/PM marker; 14:05:09 gives 02:05:09 PM in
                // English.
                return new SimpleDateFormat("hh:mm:ss a", Locale.getDefault()).format(date);
            case "preference_stamp_timeformat_24hour":
                return new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date);
            default:
                return "";
        }
    }
}
