/*
 * Pull-to-refresh handler for the book city page: it hides the fragment's progress indicator and
 * reloads the page in the fragment's WebView.
 */
package com.sollalix.mohism.mohismstation;

import android.webkit.WebView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class BookCityRefreshListener implements PullToRefreshBase.OnRefreshListener<WebView> {

	private MohismHomeBookCityFragment fragment;

	BookCityRefreshListener(MohismHomeBookCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<WebView> refreshView) {
		fragment.hideProgress();
		fragment.webView.reload();
	}
}
