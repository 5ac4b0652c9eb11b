package com.sollalix.mohism.reader;

/**
 * Unlike ReaderLoadListener, hideLoading always runs at finish, and showLoading runs before the
 * pager is locked.
 */
final class ReaderStateListener
    implements Reader.LoadListener
{
    private ReaderActivity activity;

    ReaderStateListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onLoadStart()
    {
        activity.showLoading();
        if (activity.pageMode == 0)
            activity.verticalPagerWidget.setEnabled(false);
    }

    @Override
    public final void onLoadFinish()
    {
        activity.hideLoading();
        if (activity.pageMode == 0)
            activity.verticalPagerWidget.setEnabled(true);
    }
}
