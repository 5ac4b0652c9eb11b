/*
 * Rebuilds the given activity by calling recreate on every broadcast it receives, whatever the
 * intent holds; TargetApi(11) marks that recreate needs API level 11.
 */
package com.sollalix.mohism.mohismstation;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ThemeChangeReceiver extends BroadcastReceiver {
    private MohismBaseActivity activity;

    ThemeChangeReceiver(MohismBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(11)
    public final void onReceive(Context context, Intent intent) {
        this.activity.recreate();
    }
}
