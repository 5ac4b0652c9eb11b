/*
 * Clears the search page's history when its button is clicked, then logs a search statistics event
 * under a fixed label.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.util.StatisticsUtil;

final class ClearSearchHistoryClickListener implements View.OnClickListener {
    private MohismNewSearchActivity activity;

    ClearSearchHistoryClickListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.clearHistory();
        StatisticsUtil.onSearchEvent(this.activity, "清空搜索历史");
    }
}
