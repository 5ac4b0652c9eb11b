/*
 * Shows short toasts from any thread. On the main thread the toast is shown at once; from other
 * threads it is posted to a Handler on the main Looper. The application context is used, so a
 * pending toast does not hold on to an Activity. trackEvent forwards an event to StatisticsUtil,
 * using the app instance as context.
 */
package com.sollalix.mohism.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.sollalix.mohism.MyApplication;

/** Short toasts, shown on the main thread whichever thread asks. */
public final class ToastUtil {
    /**
     * Created once when the class loads. It is bound to the main Looper explicitly, so loading the
     * class from any thread gives the same Handler.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtil() {
    }

    public static void show(Context context, final String text) {
        if (context == null) {
            return;
        }
        final Context app = context.getApplicationContext();
        // Comparing loopers skips the post when the caller is already on the main thread, so the
        // toast shows without delay.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(() -> Toast.makeText(app, text, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(Context context, int textRes) {
        if (context != null) {
            // The resource string is resolved on the calling thread, then passed to the String
            // overload, which handles switching threads.
            show(context, context.getString(textRes));
        }
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    /** Records an app event in the statistics. */
    public static void trackEvent(String event) {
        StatisticsUtil.trackEvent(MyApplication.getInstance(), event);
    }
}
