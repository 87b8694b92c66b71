/*
 * Formats a unix time as a date and time string, treating small values as seconds and large ones
 * as milliseconds.
 */
package com.meldalio.customer.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * A unix time, in seconds (or milliseconds, past 10^11), as "yyyy-MM-dd HH:mm".
     */
    public static String formatTimestamp(long time) {
        // For example, 1500000000 is below 10^11, so it is taken as seconds and becomes
        // 1500000000000 ms. A value of 1500000000000 is already milliseconds and stays as it is.
        long millis = time < 100000000000L ? time * 1000 : time;
        // The text uses the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
    }
}
