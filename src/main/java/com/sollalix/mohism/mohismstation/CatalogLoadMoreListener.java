/*
 * Loads the next page of a category when the list scrolls to its last item. It reads and replaces
 * the task fields on the activity: it shows the footer, cancels an unfinished initial load, and
 * then starts a new MoreBooksTask for the activity's category.
 */
package com.sollalix.mohism.mohismstation;

import android.os.AsyncTask;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sollalix.mohism.util.AccountManager;

final class CatalogLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    private MohismAllCatalogDetailActivity activity;

    CatalogLoadMoreListener(MohismAllCatalogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        // Only one load-more runs at a time; a null or finished task lets a new one start.
        if (this.activity.loadMoreTask == null || this.activity.loadMoreTask.getStatus() == AsyncTask.Status.FINISHED) {
            // The footer is shown before the task starts, so loading is visible at once.
            this.activity.footerView.setVisibility(View.VISIBLE);
            // An unfinished initial load is cancelled so it does not run alongside the next page
            // load.
            if (!AccountManager.isTaskFinished(this.activity.initialLoadTask)) {
                // cancel(true) also lets AsyncTask interrupt the thread if that load is running.
                this.activity.initialLoadTask.cancel(true);
            }
            // A new task is built each time because an AsyncTask can be executed only once.
            this.activity.loadMoreTask = this.activity.new MoreBooksTask();
            // The page is chosen for the category the activity holds when this runs.
            this.activity.loadMoreTask.start(this.activity.category);
        }
    }
}
