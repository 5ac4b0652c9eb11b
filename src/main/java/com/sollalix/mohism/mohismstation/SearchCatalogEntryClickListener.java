/*
 * Category entry on the search page: it logs a catalog statistics event and opens the
 * all-categories screen, leaving the search page running beneath it.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;

import com.sollalix.mohism.util.StatisticsUtil;

final class SearchCatalogEntryClickListener implements View.OnClickListener {
    private MohismNewSearchActivity activity;

    SearchCatalogEntryClickListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        StatisticsUtil.onCatalogEvent(this.activity, "搜索页分类入口");
        Intent intent = new Intent(this.activity, MohismAllCatalogActivity.class);
        this.activity.startActivity(intent);
    }
}
