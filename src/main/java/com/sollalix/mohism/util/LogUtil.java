/*
 * Thin wrapper that writes a message to the Android log at info level.
 */
package com.sollalix.mohism.util;

import android.util.Log;

public final class LogUtil {

    private LogUtil() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
