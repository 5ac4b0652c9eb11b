/*
 * Opens the book detail screen for a tapped read-history row. The entry is read from the
 * activity's adapter, and its book id is passed as the book_id extra.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.mohism.util.StatisticsUtil;

final class ReadHistoryItemClickListener implements AdapterView.OnItemClickListener {
    private MohismReadHistoryActivity activity;

    ReadHistoryItemClickListener(MohismReadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        StatisticsUtil.onReadHistoryEvent(this.activity, "阅读历史列表点击量");
        // The list position goes straight to the adapter with no header offset, so the list must
        // have no header views for rows to match.
        ReadHistoryInfo readHistoryInfo = (ReadHistoryInfo) this.activity.historyAdapter.getItem(position);
        Intent intent = new Intent(this.activity.context, MohismBookInfoActivity.class);
        intent.putExtra("book_id", readHistoryInfo.getBook_Id());
        this.activity.startActivity(intent);
    }
}
