/*
 * A FrameLayout overlay that holds the reader's menu bars. A tap on the frame itself, outside any
 * button, hides it by setting GONE. setOnMenuClickListener has to run after the children are
 * inflated, because it looks up each id in BUTTONS and sends every click to one listener with the
 * view id.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.sollalix.mohism.R;

/**
 * The reader menu over the page: a top and a bottom bar of buttons. A tap between the bars hides
 * it.
 */
public class ReaderMenu extends FrameLayout
{
    /**
     * Every id here must exist in the inflated layout, because setOnMenuClickListener calls
     * setOnClickListener on each lookup result.
     */
    private static final int[] BUTTONS = {
        R.id.reader_menu_back, R.id.reader_menu_community, R.id.reader_menu_directory, R.id.reader_menu_font,
        R.id.reader_menu_offline, R.id.reader_more_donate, R.id.reader_more_feedback, R.id.reader_top_change_source,
        R.id.reader_top_more, R.id.reader_top_read_aloud, R.id.reader_web_link
    };

    public ReaderMenu(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // Buttons consume their own clicks, so only taps on the frame's empty area reach this
        // listener.
        setOnClickListener(v -> setVisibility(GONE));
    }

    /** Told the id of the menu button or popup item clicked. */
    interface OnMenuClickListener
    {
        void onMenuClick(int id);
    }

    /** The listener gets the id of the button clicked. */
    void setOnMenuClickListener(final OnMenuClickListener listener)
    {
        // A second call replaces each button's click listener rather than adding another.
        for (int id : BUTTONS)
            findViewById(id).setOnClickListener(v -> listener.onMenuClick(v.getId()));
    }

    /** The hint that the book's community is new to the reader. */
    void setCommunityHintVisible(boolean visible)
    {
        findViewById(R.id.reader_community_hint).setVisibility(visible ? VISIBLE : GONE);
    }
}
