/*
 * Handles the "more" popup shown over a page, whose item ids are the label indices ReaderActivity
 * gives it. Item 0 opens the book info, item 1 adds or removes the current page's mark, and item 2
 * removes it.
 */
package com.sollalix.mohism.reader;

final class MorePopupPageListener
    implements ReaderMenu.OnMenuClickListener
{
    private ReaderActivity activity;

    MorePopupPageListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onMenuClick(int i)
    {
        // Item 0 confirms, 1 toggles the bookmark, 2 removes it. The menu is hidden after any
        // choice.
        switch (i)
        {
        case 0:
            activity.openBookInfo();
            break;

        case 1:
            // The choice follows the status bar's flag, which savePosition and setBookmark keep in
            // step with the stored marks.
            if (activity.statusBar.isBookmarked())
                activity.removeBookmark();
            else
                activity.addBookmark();
            break;

        case 2:
            activity.removeBookmark();
            break;

        default:
            break;
        }
        activity.hideMenu();
    }
}
