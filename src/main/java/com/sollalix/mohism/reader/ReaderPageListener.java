package com.sollalix.mohism.reader;

final class ReaderPageListener
    implements ReaderViewPager.OnPageChangeListener
{
    private ReaderActivity activity;

    ReaderPageListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        // State 2 hides overlays; state 0 calls onPageSettled.
        if (i == 2)
            activity.hideOverlays();
        if (i == 0)
            activity.onPageSettled();
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // This stores the raw position, while VerticalPageListener stores position % 5.
        activity.currentPage = i;
    }
}
