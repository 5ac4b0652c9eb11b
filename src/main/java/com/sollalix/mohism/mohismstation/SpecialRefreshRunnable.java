/*
 * Runs the delayed topic reload. It first cancels any unfinished load-more task, interrupting it
 * if it is running, and then calls loadTopics, so a reload and a load-more are not left running
 * together.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.AccountManager;

// 专题-刷新运行
final class SpecialRefreshRunnable implements Runnable {
    private SpecialRefreshListener specialRefreshListener;

    SpecialRefreshRunnable(SpecialRefreshListener specialRefreshListener) {
        this.specialRefreshListener = specialRefreshListener;
    }

    public final void run() {
    	if (!AccountManager.isTaskFinished(this.specialRefreshListener.fragment.loadMoreTask)) {
    		this.specialRefreshListener.fragment.loadMoreTask.cancel(true);
        }
    	this.specialRefreshListener.fragment.loadTopics();
    }
}
