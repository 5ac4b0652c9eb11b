/*
 * A PlainScreenActivity showing only its default title; the "dimension_keyword" extra is not read
 * here.
 */
package com.sollalix.mohism.ui.search;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 标签搜索（替身：只显示标题）；调用方放 "dimension_keyword"。
 */
public class DimensionSearchActivity extends PlainScreenActivity {
    public DimensionSearchActivity() {
        super("标签搜索");
    }
}
