/*
 * Sends a server logout for the given token through ApiClient when run.
 */
package com.sollalix.mohism.mohismstation;

import java.io.IOException;

import com.sollalix.mohism.api.ApiClient;

/**
 * Performs a blocking logout call, so run it off the main thread. An IOException is only printed
 * and not retried.
 */
final class LogoutRequestRunnable implements Runnable {
    private MohismSettingActivity activity;
    /**
     * Captured at construction, so the token logged out is the one that was current when the
     * runnable was made.
     */
    private String token;

    LogoutRequestRunnable(MohismSettingActivity activity, String token) {
        this.activity = activity;
        this.token = token;
    }

    @Override
    public final void run() {
        try {
            ApiClient.getInstance().logout(this.token);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
