/*
 * Entry point for recharging. Each call to start builds a new RechargeDialog over the activity and
 * shows it.
 */
package com.sollalix.mohism.util;

import android.app.Activity;

/**
 * 充值入口。支付是外部服务：这里只打开充值对话框，结果总是“未支付”。
 */
public class RechargeHelper {
    private final Activity activity;

    public RechargeHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        new RechargeDialog(activity).show();
    }
}
