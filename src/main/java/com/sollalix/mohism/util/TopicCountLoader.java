/*
 * Fetches a tag's topic count with a blocking ApiClient call, on a new thread for each request,
 * and delivers the result to the listener on the main thread. A failed request is only logged, and
 * the listener is not called, so the caller keeps whatever it showed before.
 */
package com.sollalix.mohism.util;

import android.os.Handler;
import android.os.Looper;

import com.sollalix.mohism.api.ApiClient;

import java.io.IOException;

/**
 * Loads the number of topics of a tag from the book server on a worker thread.
 */
public final class TopicCountLoader
{
    public interface OnCountLoadedListener
    {
        void onCountLoaded(String tag, int count);
    }

    private TopicCountLoader()
    {
    }

    /**
     * The count reaches the listener on the main thread; a failed request is not reported.
     */
    public static void load(final String tag, final OnCountLoadedListener listener)
    {
        new Thread(() -> {
            try
            {
                // A blocking network call, which is why it runs on the worker thread. Only
                // IOException is caught here.
                final int count = ApiClient.getApi().getTopicCount(tag);
                // Posting to a main-Looper Handler means the listener runs on the main thread and
                // can update views directly.
                new Handler(Looper.getMainLooper()).post(() -> listener.onCountLoaded(tag, count));
            } catch (IOException e)
            {
                LogUtil.info("TopicCountLoader", e.toString());
            }
        }).start();
    }
}
