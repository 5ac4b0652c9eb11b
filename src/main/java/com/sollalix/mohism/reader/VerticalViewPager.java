/*
 * Makes ViewPager page vertically through two parts that work together. The page transformer
 * cancels the sideways slide and moves each page up or down instead. Every touch event gets
 * swapped, rescaled coordinates before ViewPager sees it, so a vertical drag reads as a horizontal
 * one. onInterceptTouchEvent records where a drag starts, and onTouchEvent compares the release
 * point with it to report a pull past the first or last page to the OnEdgeListener.
 */
package com.sollalix.mohism.reader;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A pager that pages up and down: a ViewPager whose pages are moved into a column and whose
 * touches have x and y swapped. A drag past the first or the last page reaches an edge.
 */
public class VerticalViewPager extends ViewPager
{
    interface OnPageChangeListener
    {
        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    interface OnEdgeListener
    {
        void onReachTop();

        void onReachBottom();
    }

    private OnEdgeListener edgeListener;
    private float downY;

    public VerticalViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // No overscroll effect is drawn; pulls past the ends are reported through OnEdgeListener
        // instead.
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(false, (View page, float position) -> {
            // A page at position 1 is shifted back by one width, which cancels ViewPager's own
            // horizontal offset, and down by one height.
            page.setTranslationX(-position * page.getWidth());
            page.setTranslationY(position * page.getHeight());
        });
    }

    void setOnVerticalPageChangeListener(final OnPageChangeListener listener)
    {
        // The wrapper forwards only these two callbacks; onPageScrolled is dropped.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position)
            {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state)
            {
                listener.onPageScrollStateChanged(state);
            }
        });
    }

    void setOnEdgeListener(OnEdgeListener listener)
    {
        edgeListener = listener;
    }

    /** Swaps the event's x and y, scaled to the view's sides. */
    private MotionEvent swap(MotionEvent event)
    {
        float width = getWidth();
        float height = getHeight();
        // The event is changed in place. Example on a 1080 by 1920 view: the point (540, 480)
        // becomes (480/1920*1080, 540/1080*1920) = (270, 960).
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // downY is kept in unswapped view coordinates, which are the same coordinates dy is
        // measured in.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            downY = event.getY();
        boolean intercept = super.onInterceptTouchEvent(swap(event));
        // A second swap maps the coordinates back to the originals, so the event leaves this
        // method unchanged.
        swap(event);
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP && edgeListener != null && getAdapter() != null)
        {
            // A positive dy means a downward drag, which at the first page means pulling for the
            // previous chapter.
            float dy = event.getY() - downY;
            // A pull must go further than a fifth of the height: on a view 1920 pixels tall, more
            // than 384 pixels.
            float edge = getHeight() / 5f;
            // Told after the drag ends: a chapter already loaded replaces the adapter at once.
            if (getCurrentItem() == 0 && dy > edge)
                post(() -> edgeListener.onReachTop());
            else if (getCurrentItem() == getAdapter().getCount() - 1 && dy < -edge)
                post(() -> edgeListener.onReachBottom());
        }
        // The edge checks above read unswapped coordinates, so the swap has to come after them.
        return super.onTouchEvent(swap(event));
    }
}
