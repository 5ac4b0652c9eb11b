/*
 * A PlainScreenActivity showing only its default title.
 */
package com.sollalix.mohism.ui;

/**
 * 侧栏设置（替身：只显示标题）。
 */
public class SettingsActivity extends PlainScreenActivity {
    public SettingsActivity() {
        super("设置");
    }
}
