/*
 * Click listener that ignores which view was tapped and always asks the activity to retry loading.
 */
package com.sollalix.mohism.reader;

import android.view.View;

final class ReaderButtonClickListener
    implements android.view.View.OnClickListener
{
    private ReaderActivity activity;

    ReaderButtonClickListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.retryLoad();
    }
}
