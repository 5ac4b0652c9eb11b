package com.sollalix.mohism.reader;

/**
 * Restyles and redraws every page binder when page appearance changes, then runs applyTheme on
 * the activity.
 */
final class ReaderRefreshListener implements com.sollalix.mohism.reader.ReaderConfig.PageRefreshListener
{
    private ReaderActivity activity;

    ReaderRefreshListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onRefresh()
    {
        PageBinder apagebinder[] = activity.pageBinders;
        int i = apagebinder.length;
        for (int j = 0; j < i; j++)
        {
            PageBinder pagebinder = apagebinder[j];
            // Binder slots can be null; those are skipped.
            if (pagebinder != null)
            {
                pagebinder.updateStyle();
                pagebinder.redraw();
            }
        }

        activity.applyTheme();
    }
}
