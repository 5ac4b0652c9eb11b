/*
 * Puts an enabled check in front of VerticalViewPager's touch handling. After setEnabled(false),
 * both methods return false without ever reaching the swapped-coordinate paging.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The vertical (scroll mode) page view; while disabled (a chapter loads) it takes no touches.
 */
public class VerticalPagerWidget extends VerticalViewPager
{
    public VerticalPagerWidget(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // The && short-circuits, so while the view is disabled super is not called and no drag
        // start is recorded.
        return isEnabled() && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        return isEnabled() && super.onTouchEvent(event);
    }
}
