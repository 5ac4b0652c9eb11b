/*
 * Handles the settings logout button: it reports the logout when the user is logged in, then logs
 * out through the activity.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.util.AccountManager;

final class LogoutClickListener implements View.OnClickListener {
    private MohismSettingActivity activity;

    LogoutClickListener(MohismSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        try {
            // Logout is reported only when logged in, but the local logout runs either way.
            // Failures are only printed.
            if (MyApplication.loggedIn) {
                AccountManager.reportLogout(this.activity, "3");
            }
            this.activity.logout();
        } catch (Exception e) {
            // An exception from reportLogout lands here before activity.logout runs, so the local
            // logout is skipped in that case.
            e.printStackTrace();
        }
    }
}
