/*
 * Click listener that ignores the clicked view and asks the activity to retry loading, the same as
 * ReaderButtonClickListener.
 */
package com.sollalix.mohism.reader;

import android.view.View;

final class ReaderViewClickListener
    implements android.view.View.OnClickListener
{
    private ReaderActivity activity;

    ReaderViewClickListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onClick(View view)
    {
        activity.retryLoad();
    }
}
