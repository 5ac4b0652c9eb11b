/*
 * Long-pressing a read-history row shows a dialog titled with the book name. Its delete button
 * hands the row, entry and position to DeleteConfirmListener, which reads this class's activity
 * field.
 */
package com.sollalix.mohism.mohismstation;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;

final class ReadHistoryLongClickListener implements AdapterView.OnItemLongClickListener {
    final MohismReadHistoryActivity activity;

    ReadHistoryLongClickListener(MohismReadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        ReadHistoryInfo readHistoryInfo = (ReadHistoryInfo) this.activity.historyAdapter.getItem(position);
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
        builder.setTitle(readHistoryInfo.getBook_Name());
        builder.setPositiveButton("删除", new DeleteConfirmListener(this, view, readHistoryInfo, position));
        builder.create().show();
        // Returning true consumes the long press, so no ordinary item click fires for it.
        return true;
    }
}
