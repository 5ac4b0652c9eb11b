/*
 * Click handler for the hot-word switch: it records the switch event, then refreshes the hot-word
 * flow view.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.util.StatisticsUtil;

final class HotKeywordSwitchClickListener implements View.OnClickListener {
    private MohismNewSearchActivity.HotKeywordTask task;

    HotKeywordSwitchClickListener(MohismNewSearchActivity.HotKeywordTask hotKeywordTask) {
        this.task = hotKeywordTask;
    }

    @Override
    public final void onClick(View v) {
        // Same refresh as the recommend switch, but without the action code or search event.
        StatisticsUtil.onHotRecommendSwitch(this.task.activity);
        // The statistics call runs first, so the event is recorded even if refresh throws.
        this.task.activity.hotWordsFlow.refresh();
    }
}
