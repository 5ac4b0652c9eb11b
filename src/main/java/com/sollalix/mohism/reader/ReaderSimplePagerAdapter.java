/*
 * Fixed three-page adapter over pageBinders slots 0 to 2. Unlike ReaderPagerAdapter, it sets no
 * page type and does not refresh the binder; it only moves the binder's current view into the
 * container.
 */
package com.sollalix.mohism.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class ReaderSimplePagerAdapter extends PagerAdapter
{
    private ReaderActivity activity;

    ReaderSimplePagerAdapter(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
    }

    @Override
    public final int getCount()
    {
        return 3;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // With a count of 3, i % 5 equals i, so positions map straight to slots 0, 1 and 2.
        View view = activity.pageBinders[i % 5].getView();
        // A view still attached to either pager is detached first, since an Android view can have
        // only one parent and addView would otherwise throw.
        if (view != null && view.getParent() != null)
            if (view.getParent().equals(activity.pagerWidget))
            {
                PagerWidget pagerwidget = (PagerWidget)view.getParent();
                pagerwidget.removeView(view);
            } else
            {
                VerticalPagerWidget verticalpagerwidget = (VerticalPagerWidget)view.getParent();
                verticalpagerwidget.removeView(view);
            }
        if (view != null)
            viewgroup.addView(view);
        // Null when the binder has no view, in which case nothing is added.
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
