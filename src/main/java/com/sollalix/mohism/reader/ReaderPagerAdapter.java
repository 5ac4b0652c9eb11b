package com.sollalix.mohism.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Recycles five page binders: position i uses slot i % 5, so positions 2 and 7 share a binder.
 */
final class ReaderPagerAdapter extends PagerAdapter
{
    private ReaderActivity activity;

    ReaderPagerAdapter(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    /**
     * Views stay attached here and are detached in instantiateItem when their binder is reused.
     */
    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
    }

    @Override
    public final int getCount()
    {
        return activity.pageCount;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        int j = i % 5;
        PageBinder pagebinder = activity.pageBinders[j];
        View view = pagebinder.getView();
        // A reused view may still sit in either pager; addView throws if the view already has a
        // parent.
        if (view != null && view.getParent() != null)
        {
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
        int k;
        View view1;
        // Position 0 gets page type 1 and every other position gets 2. The binder is refreshed
        // before its view is read again and added.
        if (i == 0)
            k = 1;
        else
            k = 2;
        activity.pageBinders[j].setPageType(k);
        activity.pageBinders[j].refresh();
        view1 = pagebinder.getView();
        if (view1 != null)
            viewgroup.addView(view1);
        return view1;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
