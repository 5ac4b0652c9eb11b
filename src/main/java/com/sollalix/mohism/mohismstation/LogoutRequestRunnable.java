package com.sollalix.mohism.mohismstation;

import java.io.IOException;

import com.sollalix.mohism.api.ApiClient;

/**
 * Performs a blocking upload call, so run it off the main thread. An IOException is only printed
 * and not retried.
 */
final class LogoutRequestRunnable implements Runnable {
    private MohismSettingActivity activity;
    private String value;

    LogoutRequestRunnable(MohismSettingActivity activity, String str) {
        this.activity = activity;
        this.value = str;
    }

    @Override
    public final void run() {
        try {
            ApiClient.getInstance().logout(this.value);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
