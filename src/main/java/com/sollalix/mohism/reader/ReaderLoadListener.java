package com.sollalix.mohism.reader;

/**
 * Locks the vertical pager during a load when pageMode is 0. hideLoading runs at finish only if
 * pendingLoad is set.
 */
final class ReaderLoadListener
    implements Reader.LoadListener
{
    private ReaderActivity activity;

    ReaderLoadListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onLoadStart()
    {
        if (activity.pageMode == 0)
            activity.verticalPagerWidget.setEnabled(false);
        activity.showLoading();
    }

    @Override
    public final void onLoadFinish()
    {
        if (activity.pendingLoad)
            activity.hideLoading();
        if (activity.pageMode == 0)
            activity.verticalPagerWidget.setEnabled(true);
    }
}
