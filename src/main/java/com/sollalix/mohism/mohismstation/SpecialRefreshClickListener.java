/*
 * Turns a tap into a refresh of the topic list by putting the pull-to-refresh view into its
 * refreshing state; if that view is null, the tap is ignored.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

// 专题-刷新数据
final class SpecialRefreshClickListener implements View.OnClickListener {
	private MohismHomeSpecialFrament fragment;

	// 数据刷新构造流
    SpecialRefreshClickListener(MohismHomeSpecialFrament mohismHomeSpecialFrament) {
        this.fragment = mohismHomeSpecialFrament;
    }

    public void onClick(View v) {
    	if (this.fragment.refreshListView != null) {
            this.fragment.refreshListView.setRefreshing();
        }
    }
}
