/*
 * Runs after the delayed pull-to-refresh: it stops an unfinished load-more task on the catalog
 * detail activity, then reloads the category.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.AccountManager;

final class CatalogRefreshRunnable implements Runnable {
    private CatalogDetailRefreshListener listener;

    CatalogRefreshRunnable(CatalogDetailRefreshListener catalogDetailRefreshListener) {
        this.listener = catalogDetailRefreshListener;
    }

    @Override
    public final void run() {
        // Only a task that AccountManager.isTaskFinished reports as unfinished is cancelled, with
        // interruption allowed, and this happens before loadCategory starts.
        if (!AccountManager.isTaskFinished(this.listener.activity.loadMoreTask)) {
            this.listener.activity.loadMoreTask.cancel(true);
        }
        this.listener.activity.loadCategory();
    }
}
