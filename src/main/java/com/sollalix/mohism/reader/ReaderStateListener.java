package com.sollalix.mohism.reader;

/**
 * Unlike ReaderLoadListener, access$7600 always runs at finish, and access$7400 runs before the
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
        ReaderActivity.access$7400(activity);
        if (activity.pageMode == 0)
            activity.verticalPagerWidget.setEnabled(false);
    }

    @Override
    public final void onLoadFinish()
    {
        ReaderActivity.access$7600(activity);
        if (activity.pageMode == 0)
            activity.verticalPagerWidget.setEnabled(true);
    }
}
