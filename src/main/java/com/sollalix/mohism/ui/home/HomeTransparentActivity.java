/*
 * An invisible activity that broadcasts the theme-change action through the app-local
 * LocalBroadcastManager and finishes in the same onCreate. Listeners in open screens react to that
 * broadcast, so nothing is drawn here.
 */
package com.sollalix.mohism.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sollalix.mohism.mohismstation.MohismBaseActivity;

/**
 * Transparent step of a theme switch (extra "onThemeChange": 1 night, 0 day; the flag is already
 * stored): tells the open screens to recreate in the new theme, then closes.
 */
public class HomeTransparentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocalBroadcastManager.getInstance(this).sendBroadcast(
                new Intent(MohismBaseActivity.ACTION_THEME_CHANGED));
        // Finishing right away keeps this step from staying in the back stack.
        finish();
    }
}
