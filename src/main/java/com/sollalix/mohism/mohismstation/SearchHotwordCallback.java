/*
 * Handles a tap on a hot word. It logs the word, sets monthSearchStarted so later result clicks
 * are logged and tagged as hot-search, and then applies the word as the keyword.
 */
package com.sollalix.mohism.mohismstation;

import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.widget.AutoFlowView;

final class SearchHotwordCallback implements AutoFlowView.OnWordClickListener {
    private MohismNewSearchActivity activity;

    SearchHotwordCallback(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWordClick(String keyword) {
        StatisticsUtil.onHotWordClick(this.activity, keyword);
        this.activity.monthSearchStarted = true;
        this.activity.applyKeyword(keyword);
    }
}
