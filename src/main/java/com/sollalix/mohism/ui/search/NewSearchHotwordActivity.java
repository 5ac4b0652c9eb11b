/*
 * A PlainScreenActivity showing only its default title; the "monthly" extra is not read.
 */
package com.sollalix.mohism.ui.search;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 更多热词（替身：只显示标题）；调用方放 "monthly"。
 */
public class NewSearchHotwordActivity extends PlainScreenActivity {
    public NewSearchHotwordActivity() {
        super("热门搜索");
    }
}
