/*
 * Formats a Date as a fixed-pattern timestamp in the default time zone.
 */
package com.sollalix.mohism.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtil {

    private DateUtil() {
    }

    /** "yyyy-MM-dd HH:mm:ss". */
    public static String formatDate(Date date) {
        // A new SimpleDateFormat is made on every call, because instances are not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
