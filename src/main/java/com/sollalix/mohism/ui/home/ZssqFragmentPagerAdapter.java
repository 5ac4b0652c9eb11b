/*
 * A PagerAdapter whose pages are fragments found by tag. Between the ViewPager's startUpdate and
 * finishUpdate calls, instantiateItem and destroyItem queue attach, add and detach on one shared
 * transaction. finishUpdate commits it at once. A page that leaves the pager is only detached, so
 * its fragment stays in the manager and is re-attached by tag when the page returns.
 */
package com.sollalix.mohism.ui.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 以 Fragment 为页的 PagerAdapter。每页的 Fragment 在 FragmentManager 里以 getFragmentTag(位置)
 * 为标签：已有的重新挂上，没有的由 getItem 新建并加进 ViewPager。
 */
public abstract class ZssqFragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    /**
     * The pending transaction for the current update pass; null between passes.
     */
    private FragmentTransaction transaction;

    public ZssqFragmentPagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Tags must be stable per position and unique across positions, or a page would reuse another
     * page's fragment.
     */
    protected abstract String getFragmentTag(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Started lazily so a pass with nothing to do commits nothing.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        String tag = getFragmentTag(position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        // Example: after moving from page 0 to page 2, page 0 was detached; returning finds its
        // tag and attaches it, and getItem is not called again.
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            fragment = getItem(position);
            // The fragment goes into the pager container with its tag, so later passes can find
            // it.
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detach, not remove, keeps the fragment and its state in the manager.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // Committing now makes the fragments' views exist before isViewFromObject is asked;
            // allowing state loss avoids an exception when this runs after the activity saved its
            // state.
            transaction.commitNowAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page's view is the fragment's own root view, which exists only after the commit has
        // run.
        return ((Fragment) object).getView() == view;
    }
}
