/*
 * A PlainScreenActivity showing only its default title.
 */
package com.sollalix.mohism.ui.user;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 消息中心（替身：只显示标题）。
 */
public class MyMessageActivity extends PlainScreenActivity {
    public MyMessageActivity() {
        super("消息中心");
    }
}
