/*
 * One-page adapter showing the view of pageBinders[0]. Unlike the other two adapters here,
 * destroyItem removes the view, and instantiateItem does not detach the view from an earlier
 * parent first.
 */
package com.sollalix.mohism.reader;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

final class SinglePageAdapter extends PagerAdapter
{
    private ReaderActivity activity;

    SinglePageAdapter(ReaderActivity readerActivity)
    {
        activity = readerActivity;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView((View)obj);
    }

    @Override
    public final int getCount()
    {
        return 1;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i)
    {
        // With a count of 1, ViewPager asks only for position 0, so slot 0 is the only binder
        // used.
        PageBinder pagebinder = activity.pageBinders[i];
        viewgroup.addView(pagebinder.getView());
        // The same view is returned as the key for the identity check in isViewFromObject.
        return pagebinder.getView();
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
