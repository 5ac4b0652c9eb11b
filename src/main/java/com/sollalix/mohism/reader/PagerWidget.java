/*
 * Wraps ReaderViewPager so that swiping works only in read mode 0. Otherwise both touch hooks
 * return false without calling super, so the pager never sees the gesture.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The horizontal page view. While read-aloud turns the pages (read mode not 0), swipes do not.
 */
public class PagerWidget extends ReaderViewPager
{
    private int readMode;

    public PagerWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    void setReadMode(int mode)
    {
        readMode = mode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        return readMode == 0 && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return readMode == 0 && super.onTouchEvent(event);
    }
}
