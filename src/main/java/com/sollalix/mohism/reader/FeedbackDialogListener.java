/*
 * Handles a tap in the feedback list that ReaderMenuClickListener builds: index 0, the
 * chapter-error entry, logs an analytics event and opens the activity's chapter error dialog.
 */
package com.sollalix.mohism.reader;

import android.content.DialogInterface;

final class FeedbackDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    private ReaderMenuClickListener menuListener;

    FeedbackDialogListener(ReaderMenuClickListener menuListener)
    {
        this.menuListener = menuListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        switch (which)
        {
        case 0:
            com.umeng.analytics.MobclickAgent.onEvent(menuListener.activity, "reader_feedback_error");
            menuListener.activity.showChapterErrorDialog();
            break;

        default:
            break;
        }
        // Dismissal runs for every index, including ones with no case.
        dialog.dismiss();
    }
}
