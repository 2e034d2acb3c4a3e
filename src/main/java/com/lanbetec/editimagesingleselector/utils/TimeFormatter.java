/*
 * Picks a date label for the grid's scroll indicator. It compares the given time with the current
 * time field by field, day first, then week, then month, each only within the same year, and falls
 * back to a year/month string.
 */
package com.lanbetec.editimagesingleselector.utils;

import android.content.Context;

import com.lanbetec.editimagesingleselector.StringIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The label the picker shows for a picture's date while the grid scrolls.
 */
public class TimeFormatter {

    /**
     * "Today", "This week" or "This month" for a time in the current day, week or month, else the
     * year and month, e.g. "2023/11".
     */
    public static String format(Context context, long timeMillis) {
        // Both calendars use the default time zone and locale. The locale also decides which day
        // starts a week for WEEK_OF_YEAR.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        // The argument is in milliseconds. Image times are stored in seconds, so they must be
        // multiplied by 1000 before they are passed here.
        then.setTimeInMillis(timeMillis);
        // Every check below requires the same year. The same day or month in a different year
        // falls through to the year/month label.
        boolean sameYear = now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        if (sameYear && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return context.getString(StringIds.today);
        }
        // Reached only when the day differs, so this means earlier in the same calendar week.
        if (sameYear && now.get(Calendar.WEEK_OF_YEAR) == then.get(Calendar.WEEK_OF_YEAR)) {
            return context.getString(StringIds.week);
        }
        if (sameYear && now.get(Calendar.MONTH) == then.get(Calendar.MONTH)) {
            return context.getString(StringIds.month);
        }
        return new SimpleDateFormat("yyyy/MM", Locale.getDefault()).format(new Date(timeMillis));
    }
}
