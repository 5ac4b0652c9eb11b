/*
 * Sets or clears FLAG_FULLSCREEN on the reader activity's window, which hides or shows the status
 * bar. Each call sets the flag state directly, so a repeated call with the same value changes
 * nothing.
 */
package com.sollalix.mohism.reader;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Shows or hides the system status bar over the reader.
 */
final class ReaderScreenController
{
    private final Activity activity;

    ReaderScreenController(Activity readerActivity)
    {
        activity = readerActivity;
    }

    void setFullScreen(boolean fullScreen)
    {
        if (fullScreen)
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        else
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
