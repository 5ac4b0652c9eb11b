/*
 * Builds one text line of device model, Android release and app version name, joined by
 * semicolons, and keeps it in a static field once initErrorLogSystemParam runs.
 */
package com.sollalix.mohism.errorlog;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.sollalix.mohism.util.AccountManager;

/** The system facts an error log carries: device, Android version, app version. */
public final class ErrorLogParam {
    private static String systemParam;

    private ErrorLogParam() {
    }

    public static void initErrorLogSystemParam(Context context, Activity activity) {
        systemParam = Build.MODEL + ";Android " + Build.VERSION.RELEASE + ";"
                + AccountManager.getVersionName(context);
    }
}
