/*
 * Handles vertical pager events. A selection stores the position modulo 5 as currentPage, passes
 * the raw position to the activity, and shows the current page's progress in the status bar.
 */
package com.sollalix.mohism.reader;

import android.support.v4.view.ViewPager;

final class VerticalPageListener
    implements VerticalViewPager.OnPageChangeListener
{
    private ReaderActivity activity;

    VerticalPageListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onPageSelected(int i)
    {
        activity.currentPage = i % 5;
        activity.onVerticalPageSelected(i);
        ReaderPage readerpage = activity.getCurrentPage();
        if (readerpage != null)
        {
            // Position 7 on a 10-page chapter shows 8/10, and currentPage becomes 2.
            String s = String.format("%s/%s", new Object[] {
                Integer.valueOf(i + 1), Integer.valueOf(readerpage.getPageCount())
            });
            activity.statusBar.setPageProgress(s);
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
        if (i == ViewPager.SCROLL_STATE_SETTLING)
            activity.hideOverlays();
        // Unlike ReaderPageListener, idle settles only when pageMode is not 0.
        if (i == ViewPager.SCROLL_STATE_IDLE && activity.pageMode != 0)
            activity.onPageSettled();
    }
}
