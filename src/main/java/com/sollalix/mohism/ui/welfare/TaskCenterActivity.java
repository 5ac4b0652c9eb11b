/*
 * A PlainScreenActivity showing only its default title; the "bindSuccess" extra is not read.
 */
package com.sollalix.mohism.ui.welfare;

import com.sollalix.mohism.ui.PlainScreenActivity;

/**
 * 任务中心（替身：只显示标题）；调用方放 "bindSuccess"。
 */
public class TaskCenterActivity extends PlainScreenActivity {
    public TaskCenterActivity() {
        super("任务中心");
    }
}
