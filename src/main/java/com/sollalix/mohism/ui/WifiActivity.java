/*
 * A PlainScreenActivity showing only its default title.
 */
package com.sollalix.mohism.ui;

/**
 * WiFi 传书（替身：只显示标题）。
 */
public class WifiActivity extends PlainScreenActivity {
    public WifiActivity() {
        super("WiFi传书");
    }
}
