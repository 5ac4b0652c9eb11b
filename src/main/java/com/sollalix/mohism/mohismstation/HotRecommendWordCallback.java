/*
 * Handles a tap on a word in the search page's hot-recommendation flow. It records action code
 * 1003, turns the month filter on, logs two statistics events, and then applies the word as the
 * search keyword.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.widget.AutoFlowView;

final class HotRecommendWordCallback implements AutoFlowView.OnWordClickListener {
    private MohismNewSearchActivity activity;

    HotRecommendWordCallback(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWordClick(String keyword) {
        MyApplication.recordAction(1003);
        this.activity.setMonthFilter(true);
        StatisticsUtil.onHotWordClick(this.activity, keyword);
        StatisticsUtil.onSearchEvent(this.activity, "热门推荐词");
        this.activity.applyKeyword(keyword);
    }
}
