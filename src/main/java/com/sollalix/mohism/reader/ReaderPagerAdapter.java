/*
 * Pager adapter whose page count comes from activity.pageCount and whose views come from
 * pageBinders, with position p using slot p % 5. Before reuse, a binder's view is detached from
 * whichever pager still holds it. Its page type is then set, the binder refreshes, and the view is
 * added to the container. destroyItem leaves views attached, so detaching happens only when a slot
 * is instantiated again.
 */
package com.sollalix.mohism.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ReaderPagerAdapter extends PagerAdapter
{
    private ReaderActivity activity;

    ReaderPagerAdapter(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object)
    {
    }

    @Override
    public final int getCount()
    {
        return activity.pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position)
    {
        // Positions 0, 5 and 10 share slot 0; position 7 uses slot 2 with page type 2.
        int slot = position % 5;
        PageBinder binder = activity.pageBinders[slot];
        View view = binder.getView();
        if (view != null && view.getParent() != null)
        {
            // Any parent other than pagerWidget is cast to VerticalPagerWidget.
            if (view.getParent().equals(activity.pagerWidget))
            {
                PagerWidget pagerwidget = (PagerWidget)view.getParent();
                pagerwidget.removeView(view);
            } else
            {
                VerticalPagerWidget verticalpagerwidget = (VerticalPagerWidget)view.getParent();
                verticalpagerwidget.removeView(view);
            }
        }
        int pageType;
        View pageView;
        if (position == 0)
            pageType = 1;
        else
            pageType = 2;
        activity.pageBinders[slot].setPageType(pageType);
        activity.pageBinders[slot].refresh();
        pageView = binder.getView();
        if (pageView != null)
            container.addView(pageView);
        // This view is the key that isViewFromObject compares by identity; null is returned when
        // the binder has no view.
        return pageView;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
