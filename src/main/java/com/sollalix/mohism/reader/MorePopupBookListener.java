/*
 * Handles the "more" popup shown when no page is on screen. Its only item, 0, opens the book's
 * info page, or shows a txt book's path; the menu then closes.
 */
package com.sollalix.mohism.reader;

final class MorePopupBookListener
    implements ReaderMenu.OnMenuClickListener
{
    private ReaderActivity activity;

    MorePopupBookListener(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onMenuClick(int i)
    {
        // Item 0 confirms the action; the menu is hidden after any choice.
        switch (i)
        {
        case 0:
            activity.openBookInfo();
            break;

        default:
            break;
        }
        activity.hideMenu();
    }
}
