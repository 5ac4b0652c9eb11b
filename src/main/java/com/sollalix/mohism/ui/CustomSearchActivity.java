/*
 * A PlainScreenActivity showing only its default title.
 */
package com.sollalix.mohism.ui;

/**
 * 全网精确找书（替身：只显示标题）；调用方放 "AddBookKey"。
 */
public class CustomSearchActivity extends PlainScreenActivity {
    public CustomSearchActivity() {
        super("全网精确找书");
    }
}
