/*
 * Updates the activity's topic badge with the loaded count minus the visit count stored in
 * BookTopicEnterRecord for the same key.
 */
package com.sollalix.mohism.reader;

import android.view.View;

import com.sollalix.mohism.db.BookTopicEnterRecord;

final class TopicBadgeUpdater
    implements com.sollalix.mohism.util.TopicCountLoader.OnCountLoadedListener
{
    private ReaderActivity activity;

    TopicBadgeUpdater(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void onCountLoaded(String s, int i)
    {
        // Results whose key does not match the badge's tag are dropped, so a late load for another
        // key cannot overwrite it; the tag must be a non-null String.
        if (!((String)activity.topicBadge.getTag()).equals(s))
            return;
        BookTopicEnterRecord booktopicenterrecord = BookTopicEnterRecord.get(s);
        // Count 1200 with 150 visits gives 1050, shown as 999+; count 10 with 10 visits gives 0
        // and hides the badge.
        int j = i - booktopicenterrecord.getVisitCount();
        if (j > 0)
        {
            activity.topicBadge.setVisibility(View.VISIBLE);
            if (j <= 999)
            {
                activity.topicBadge.setText(String.valueOf(j));
                return;
            } else
            {
                activity.topicBadge.setText("999+");
                return;
            }
        } else
        {
            activity.topicBadge.setVisibility(View.GONE);
            return;
        }
    }
}
