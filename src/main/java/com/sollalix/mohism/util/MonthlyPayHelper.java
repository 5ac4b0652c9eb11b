/*
 * Entry point for the monthly plan. start only shows a short toast through ToastUtil saying the
 * plan is unpaid and not opened.
 */
package com.sollalix.mohism.util;

import android.app.Activity;

/**
 * 包月入口。支付是外部服务：这里什么也买不到，只提示“未支付”。
 */
public class MonthlyPayHelper {
    private final Activity activity;

    public MonthlyPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        ToastUtil.show(activity, "未支付，包月未开通");
    }
}
