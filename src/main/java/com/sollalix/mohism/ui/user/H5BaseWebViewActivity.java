/*
 * A PlainScreenActivity that adds a full-size, JavaScript-enabled WebView under its title and
 * loads the "url" extra. The title comes from the "title" extra, and the default is empty.
 */
package com.sollalix.mohism.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 网页页：标题下用 WebView 打开 "url"。
 */
public class H5BaseWebViewActivity extends PlainScreenActivity {
    public H5BaseWebViewActivity() {
        super("");
    }

    public static Intent createIntent(Context context, String title, String url) {
        return intent(context, H5BaseWebViewActivity.class, "title", title, "url", url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so textView exists for finding the parent.
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接留在这个 WebView 里打开
        webView.setWebViewClient(new WebViewClient());
        ((ViewGroup) textView.getParent()).addView(webView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
