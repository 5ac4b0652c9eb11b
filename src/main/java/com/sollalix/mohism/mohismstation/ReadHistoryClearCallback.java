/*
 * Clear action of the read-history screen's base-activity callback: it logs a statistics event,
 * then tells the activity to clear its history.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.StatisticsUtil;

final class ReadHistoryClearCallback implements MohismBaseActivity.ClearHistoryCallback {
    private MohismReadHistoryActivity activity;

    ReadHistoryClearCallback(MohismReadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClear() {
        StatisticsUtil.onReadHistoryEvent(this.activity, "阅读历史清空按钮点击量");
        this.activity.clearHistory();
    }
}
