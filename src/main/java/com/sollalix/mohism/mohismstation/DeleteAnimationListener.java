/*
 * Finishes removing one read-history entry once its delete animation ends. The book's record is
 * deleted from storage by id, the entry at the stored position is dropped from the activity's
 * list, the adapter is refreshed, and the empty view is toggled.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;
import android.view.animation.Animation;

import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryDao;

final class DeleteAnimationListener implements Animation.AnimationListener {
    private MohismReadHistoryActivity activity;
    private ReadHistoryInfo info;
    /**
     * Index into historyList captured when the delete was confirmed; it must still point at the
     * same entry when the animation ends.
     */
    private int position;

    DeleteAnimationListener(MohismReadHistoryActivity activity, ReadHistoryInfo readHistoryInfo, int i) {
        this.activity = activity;
        this.info = readHistoryInfo;
        this.position = i;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ReadHistoryDao.delete(this.info.getBook_Id());
        this.activity.historyList.remove(this.position);
        this.activity.historyAdapter.notifyDataSetChanged();
        // An empty list shows the empty view; any remaining entry hides it.
        if (this.activity.historyList.size() == 0) {
            this.activity.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.activity.emptyView.setVisibility(View.GONE);
        }
        animation.cancel();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
