/*
 * Starts loading the next page of topics when the list's last item comes into view, unless a
 * load-more task is still running.
 */
package com.sollalix.mohism.mohismstation;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.mohism.util.AccountManager;

// 专题-加载更多监听
final class SpecialLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private MohismHomeSpecialFrament fragment;

    SpecialLoadMoreListener(MohismHomeSpecialFrament mohismHomeSpecialFrament) {
        this.fragment = mohismHomeSpecialFrament;
    }

    @Override
    public final void onLastItemVisible() {
    	// While a load-more task exists and has not finished, the event does nothing, so repeated
    	// events during a load start no second task.
    	if (fragment.loadMoreTask == null || fragment.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) {
            fragment.footerView.setVisibility(View.VISIBLE);
            // Cancelling the reload here mirrors SpecialRefreshRunnable, which cancels load-more
            // before reloading, so starting either one stops the other.
            if (!AccountManager.isTaskFinished(fragment.reloadTask)) {
                fragment.reloadTask.cancel(true);
            }
            // A new inner task is built each time because an AsyncTask instance can run only once.
            fragment.loadMoreTask = fragment.new LoadMoreTask();
            fragment.loadMoreTask.start(new String[0]);
        }
    }
}
