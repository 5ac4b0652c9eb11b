/*
 * An empty object with no state and no methods, so a page given it can call nothing through it.
 */
package com.sollalix.mohism.ui;

import android.app.Activity;
import android.webkit.WebView;

/**
 * The "ZssqAndroidApi" object handed to the book-city page. The page reaches the app through the
 * URLs it opens (MohismHomeBookCityFragment.handleJsUrl), so no method is exposed here.
 */
public class JsBridge {

    public JsBridge(Activity activity, WebView webView) {
    }
}
