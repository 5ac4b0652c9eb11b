/*
 * Scrolls the search result list back to its first row when run, and does nothing if the activity
 * has no result list yet.
 */
package com.sollalix.mohism.mohismstation;

final class ScrollToTopRunnable implements Runnable {
    private MohismNewSearchActivity.SearchTask task;

    ScrollToTopRunnable(MohismNewSearchActivity.SearchTask searchTask) {
        this.task = searchTask;
    }

    @Override
    public final void run() {
        if (this.task.activity.resultList != null) {
            this.task.activity.resultList.setSelectionAfterHeaderView();
            this.task.activity.resultList.setSelection(0);
        }
    }
}
