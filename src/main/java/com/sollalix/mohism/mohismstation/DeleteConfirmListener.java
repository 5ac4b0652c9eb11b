/*
 * Positive-button handler of the read-history delete dialog. It passes the long-pressed row view,
 * its history entry and its list position to the activity, which removes the item with an
 * animation.
 */
package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;
import android.view.View;

import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    private ReadHistoryLongClickListener listener;
    /**
     * Row view that was long-pressed, kept so the activity can animate it away.
     */
    private View view;
    private ReadHistoryInfo info;
    private int position;

    DeleteConfirmListener(ReadHistoryLongClickListener readHistoryLongClickListener, View view, ReadHistoryInfo readHistoryInfo, int i) {
        this.listener = readHistoryLongClickListener;
        this.view = view;
        this.info = readHistoryInfo;
        this.position = i;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        this.listener.activity.removeItemWithAnimation(this.view, this.info, this.position);
    }
}
