/*
 * Starts a topic refresh: it hides the empty view at once and runs SpecialRefreshRunnable one
 * second later, which reaches the fragment through the package-visible field.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// 专题-下拉刷新监听
final class SpecialRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MohismHomeSpecialFrament fragment;

	// 刷新监听构造流
    SpecialRefreshListener(MohismHomeSpecialFrament mohismHomeSpecialFrament) {
    	this.fragment = mohismHomeSpecialFrament;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
    	this.fragment.emptyView.setVisibility(View.GONE);
        // The Handler is bound to the calling thread's looper, and the delay is 1000 milliseconds.
        new Handler().postDelayed(new SpecialRefreshRunnable(this), 1000L);
    }
}
