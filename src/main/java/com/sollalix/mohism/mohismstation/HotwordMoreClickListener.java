/*
 * Opens the full hot-word screen from the search page and finishes the search page afterwards; a
 * monthly flag is carried along when the page is in month search.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;

import com.sollalix.mohism.ui.search.NewSearchHotwordActivity;
import com.sollalix.mohism.util.StatisticsUtil;

final class HotwordMoreClickListener implements View.OnClickListener {
    private MohismNewSearchActivity activity;

    HotwordMoreClickListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            StatisticsUtil.onSearchEvent(this.activity, "热词搜索查看更多");
            Intent intent = new Intent(this.activity, NewSearchHotwordActivity.class);
            if (this.activity.monthSearch) {
                // The extra is added only when monthSearch is true; otherwise it is absent rather
                // than false.
                intent.putExtra("monthly", true);
            }
            this.activity.startActivity(intent);
            this.activity.finish();
        } catch (Exception e) {
            // A failure in logging or starting the screen is printed and swallowed; if
            // startActivity throws, finish is never reached and the search page stays open.
            e.printStackTrace();
        }
    }
}
