/*
 * WebView client for the book city page. It hands every navigation URL to the fragment's
 * handleJsUrl, and it shows the fragment's progress indicator while a page loads and hides it when
 * loading ends.
 */
package com.sollalix.mohism.mohismstation;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

@NBSInstrumented
final class BookCityWebViewClient extends NBSWebViewClient {

	private MohismHomeBookCityFragment fragment;

	BookCityWebViewClient(MohismHomeBookCityFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Left empty, so history updates are never passed on to the superclass.
	 */
	public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
	}

	public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
		fragment.handleJsUrl(url);
		// Whatever handleJsUrl does, the superclass still decides whether the URL loads.
		return super.shouldOverrideUrlLoading(webView, url);
	}

	public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
		fragment.showProgress();
		super.onPageStarted(webView, url, favicon);
	}

	public final void onPageFinished(WebView webView, String url) {
		fragment.hideProgress();
		super.onPageFinished(webView, url);
	}
}
