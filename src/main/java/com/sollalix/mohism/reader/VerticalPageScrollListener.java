/*
 * Opens the neighbouring chapter when the vertical pager hits an edge. The top edge checks the
 * page in slot 0 and opens the previous chapter index. The bottom edge checks the slot of the last
 * adapter position and opens the next chapter, or calls onLastChapterEnd when none follows.
 */
package com.sollalix.mohism.reader;

final class VerticalPageScrollListener
    implements VerticalViewPager.OnEdgeListener
{
    private ReaderActivity activity;

    VerticalPageScrollListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onReachTop()
    {
        ReaderPage readerpage = activity.pageBinders[0].getPage();
        if (readerpage != null && readerpage.hasPreviousChapter())
            activity.openPreviousChapter(-1 + readerpage.getChapterIndex(), true);
    }

    @Override
    public final void onReachBottom()
    {
        // The last position is count minus 1, reduced to its slot: with 12 pages, 11 % 5 gives
        // slot 1.
        int i = (-1 + activity.verticalPagerWidget.getAdapter().getCount()) % 5;
        ReaderPage readerpage = activity.pageBinders[i].getPage();
        if (readerpage != null)
            if (readerpage.hasNextChapter())
                activity.openNextChapter(1 + readerpage.getChapterIndex(), true);
            else
            if (!readerpage.hasNextChapter())
                activity.onLastChapterEnd();
    }
}
