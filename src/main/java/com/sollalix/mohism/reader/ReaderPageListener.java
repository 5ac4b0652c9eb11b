/*
 * Relays horizontal pager events to ReaderActivity: selection writes currentPage, and scroll-state
 * changes drive overlay hiding and settling.
 */
package com.sollalix.mohism.reader;

import android.support.v4.view.ViewPager;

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
        // Settling hides overlays; idle calls onPageSettled.
        if (i == ViewPager.SCROLL_STATE_SETTLING)
            activity.hideOverlays();
        if (i == ViewPager.SCROLL_STATE_IDLE)
            activity.onPageSettled();
    }

    @Override
    public final void onPageScrolled(int i, float f, int j)
    {
    }

    @Override
    public final void onPageSelected(int i)
    {
        // Stored as is, with no modulo 5 as in VerticalPageListener; the change-source reload
        // indexes pageBinders with it directly.
        activity.currentPage = i;
    }
}
