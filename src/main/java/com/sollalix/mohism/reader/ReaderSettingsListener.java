/*
 * Reacts to a reader option change. Unless ReaderConfig.ignoreFullScreen is set, full-screen mode
 * is re-read from the stored reader_opt_full_screen flag. Every non-null page binder then applies
 * the new options.
 */
package com.sollalix.mohism.reader;

import com.sollalix.mohism.util.AppUtils;

final class ReaderSettingsListener
    implements ReaderConfig.ReaderOptionListener
{
    private ReaderActivity activity;

    ReaderSettingsListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onOptionChanged(int i)
    {
        if (!com.sollalix.mohism.reader.ReaderConfig.ignoreFullScreen)
        {
            boolean flag = AppUtils.getBoolean(activity, "reader_opt_full_screen");
            activity.screenController.setFullScreen(flag);
        }
        PageBinder apagebinder[] = activity.pageBinders;
        int j = apagebinder.length;
        for (int k = 0; k < j; k++)
        {
            PageBinder pagebinder = apagebinder[k];
            if (pagebinder != null)
                pagebinder.applyOptions();
        }

        // Binders are updated first, so the activity's handlers run after the pages already hold
        // the new options.
        activity.onReaderOptionChanged(i);
        activity.applyReaderOptions();
    }
}
