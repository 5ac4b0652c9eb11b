/*
 * Handles a tap on a word in the hot-word flow view: it logs the word, then puts it into the
 * search activity.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.widget.AutoFlowView;

final class HotKeywordClickCallback implements AutoFlowView.OnWordClickListener {
    /**
     * The task holds the activity reference that both calls use.
     */
    private MohismNewSearchActivity.HotKeywordTask task;

    HotKeywordClickCallback(MohismNewSearchActivity.HotKeywordTask hotKeywordTask) {
        this.task = hotKeywordTask;
    }

    @Override
    public final void onWordClick(String keyword) {
        // Logs the tapped keyword and applies it without setting any mode flag.
        StatisticsUtil.onHotWordClick(this.task.activity, keyword);
        this.task.activity.applyKeyword(keyword);
    }
}
