/*
 * Wraps one Otto Bus so callers on any thread can post, while subscribers receive events only on
 * the main thread.
 */
package com.sollalix.mohism.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;

/** The app's one event bus. A post from another thread is handed over to the main thread. */
public final class BusProvider {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Bus BUS = new Bus() {
        @Override
        public void post(final Object event) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                super.post(event);
            } else {
                // Re-posts through this same method from the main looper, where the first branch
                // delivers it; posts from one thread keep their order.
                MAIN_HANDLER.post(() -> post(event));
            }
        }
    };

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
