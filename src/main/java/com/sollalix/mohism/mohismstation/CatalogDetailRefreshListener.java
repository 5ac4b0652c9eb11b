/*
 * Handles a pull-to-refresh on the catalog detail list by hiding the empty text and then
 * scheduling a category reload one second later.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CatalogDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final MohismAllCatalogDetailActivity activity;

    CatalogDetailRefreshListener(MohismAllCatalogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.emptyText.setVisibility(View.GONE);
        // The Handler binds to the calling thread's looper, so CatalogRefreshRunnable runs there
        // after 1000 ms; it reads the package-visible activity field.
        new Handler().postDelayed(new CatalogRefreshRunnable(this), 1000);
    }
}
