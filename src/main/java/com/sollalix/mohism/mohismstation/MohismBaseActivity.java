/*
 * Base screen that applies the night theme before creation, listens for local theme-change
 * broadcasts for its whole lifetime, and builds its header as a custom action-bar view. onCreate
 * must pick the theme before super.onCreate, and onDestroy unregisters the receiver that onCreate
 * registered. setHeaderTitle inflates the header, wires back to finish and an optional action to a
 * callback, then hands the view to setCustomActionBar.
 */
package com.sollalix.mohism.mohismstation;

import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.util.AppUtils;

/**
 * Base of the app's screens: applies the day/night theme, recreates itself when the theme
 * changes, and puts a header bar (back, title, optional right-hand action) in the action bar.
 */
public class MohismBaseActivity extends FragmentActivity {
    /** Sent by HomeTransparentActivity after the night-theme flag changed. */
    public static final String ACTION_THEME_CHANGED = "com.sollalix.mohism.ACTION_THEME_CHANGED";

    /**
     * Created in onCreate and unregistered in onDestroy; both calls must use the same instance.
     */
    private ThemeChangeReceiver themeReceiver;
    /**
     * Created lazily by getSupportActionBar and kept for the life of the activity.
     */
    private ActionBar actionBar;

    /** The right-hand header action. */
    public interface ClearHistoryCallback {
        void onClear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read from stored settings with a default of false, so the day theme applies until the
        // flag is set.
        if (AppUtils.getBoolean(this, "customer_night_theme", false)) {
            setTheme(R.style.AppTheme_Night);
        }
        // Comes after setTheme, so the window and the views built later use the chosen style.
        super.onCreate(savedInstanceState);
        themeReceiver = new ThemeChangeReceiver(this);
        LocalBroadcastManager.getInstance(this).registerReceiver(themeReceiver,
                new IntentFilter(ACTION_THEME_CHANGED));
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops broadcasts from reaching an activity that is
        // being destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(themeReceiver);
        super.onDestroy();
    }

    public ActionBar getSupportActionBar() {
        if (actionBar == null) {
            actionBar = new ActionBar(this);
        }
        return actionBar;
    }

    public void setHeaderTitle(String title) {
        // No action text and no callback, so the action view stays hidden.
        setHeaderTitle(title, null, null);
    }

    /** Header with a right-hand text action whose click calls the callback. */
    public void setHeaderTitle(String title, String actionText, final ClearHistoryCallback callback) {
        // The bar's themed context, so that the header's texts read on the bar in either theme.
        android.app.ActionBar bar = getActionBar();
        // Inflated with a null parent, so the layout's own root params are dropped;
        // setCustomActionBar supplies match-parent params instead.
        View header = LayoutInflater.from(bar != null ? bar.getThemedContext() : this).inflate(R.layout.home_header, null);
        ((TextView) header.findViewById(R.id.home_header_title)).setText(title);
        header.findViewById(R.id.home_header_back).setOnClickListener(v -> finish());
        if (callback != null) {
            TextView action = (TextView) header.findViewById(R.id.home_header_action);
            action.setText(actionText);
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(v -> callback.onClear());
        }
        setCustomActionBar(header);
    }

    /** Shows the view as the whole action bar. */
    public void setCustomActionBar(View view) {
        android.app.ActionBar bar = getActionBar();
        // Without a framework action bar, such as under a no-title theme, the header is never
        // shown.
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            bar.setDisplayShowCustomEnabled(true);
            // -1 is MATCH_PARENT in both directions, so the header fills the bar.
            bar.setCustomView(view, new android.app.ActionBar.LayoutParams(-1, -1));
        }
    }
}
