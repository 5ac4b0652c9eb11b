/*
 * Handles a pull-to-refresh on the shelf grid by marking the shelf adapter for refresh and running
 * ShelfRefreshRunnable one second later.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Handler;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.mohism.adapter.MohismHomeShelfAdapter;

// 书架-刷新监听
final class ShelfRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {	
	final MohismHomeShelfFragment fragment;

	// 刷新监听构造流
	ShelfRefreshListener(MohismHomeShelfFragment mohismHomeShelfFragment) {
		this.fragment = mohismHomeShelfFragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<GridView> refreshView) {
		// The static flag is set before the delayed reload is posted, so it is already true when
		// the reload runs.
		MohismHomeShelfAdapter.needRefresh = true;
		// new Handler() binds to the looper of the calling thread, and the delay is 1000
		// milliseconds; the runnable reaches the fragment through the package-visible field.
		new Handler().postDelayed(new ShelfRefreshRunnable(this), 1000L);
	}
}
