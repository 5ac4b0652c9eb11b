/*
 * Handles a tap on a hot word shown by the search page's HotWordsTask: it logs a click statistic
 * and applies the word through the task's activity.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.widget.AutoFlowView;

final class HotwordClickCallback implements AutoFlowView.OnWordClickListener {
    private MohismNewSearchActivity.HotWordsTask task;

    HotwordClickCallback(MohismNewSearchActivity.HotWordsTask hotWordsTask) {
        this.task = hotWordsTask;
    }

    @Override
    public final void onWordClick(String keyword) {
        StatisticsUtil.onSearchEvent(this.task.activity, "搜索热词的点击量");
        this.task.activity.applyKeyword(keyword);
    }
}
