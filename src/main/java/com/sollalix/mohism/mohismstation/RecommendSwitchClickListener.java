/*
 * Switch button of the hot-recommendation panel: it records action code 1002, logs two statistics
 * events, and asks the hot-word flow view to refresh.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.util.StatisticsUtil;

final class RecommendSwitchClickListener implements View.OnClickListener {
    private MohismNewSearchActivity activity;

    RecommendSwitchClickListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MyApplication.recordAction(1002);
        StatisticsUtil.onHotRecommendSwitch(this.activity);
        StatisticsUtil.onSearchEvent(this.activity, "热门推荐切换");
        this.activity.hotWordsFlow.refresh();
    }
}
