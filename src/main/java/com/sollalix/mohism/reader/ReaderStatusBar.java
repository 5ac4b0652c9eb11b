/*
 * Keeps the progress text and the bookmark flag separately and rebuilds the shown text from both,
 * so either setter leaves the other part in place.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The line under the page: the page progress ("7/20"), and a mark when the page is bookmarked.
 */
public class ReaderStatusBar extends TextView
{
    private String progress = "";
    private boolean bookmarked;

    public ReaderStatusBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    void setPageProgress(String text)
    {
        progress = text;
        // A bookmarked page gets a fixed prefix in front of the progress text.
        setText((bookmarked ? "书签  " : "") + progress);
    }

    boolean isBookmarked()
    {
        return bookmarked;
    }

    void setBookmarked(boolean marked)
    {
        bookmarked = marked;
        // The saved progress is applied again, so the prefix appears or disappears at once.
        setPageProgress(progress);
    }
}
