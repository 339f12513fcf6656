/*
 * Three public formatters share one private helper; callers pass milliseconds, not the seconds
 * that Utils.dateToEpoch returns.
 */
package me.taltetra.android.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats epoch milliseconds in the device's time zone.
 */
public class TimeUtils {
    public static String getDateString(long epochMillis) {
        return format("dd/MM/yyyy", epochMillis);
    }

    public static String getDateStringNoYear(long epochMillis) {
        return format("dd/MM", epochMillis);
    }

    public static String getTimeInDay(long epochMillis) {
        return format("HH:mm", epochMillis);
    }

    private static String format(String pattern, long epochMillis) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // HH gives 24-hour time.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(epochMillis));
    }
}
