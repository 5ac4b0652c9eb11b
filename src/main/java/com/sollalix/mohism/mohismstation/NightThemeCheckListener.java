/*
 * Switches the night theme from the settings toggle. Both the customer_night_theme and night_mode
 * flags are saved to match the new checked state. A transparent home activity is then started with
 * onThemeChange set to 1 when the theme is on, or 0 when it is off.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.widget.CompoundButton;

import com.sollalix.mohism.R;
import com.sollalix.mohism.ui.home.HomeTransparentActivity;
import com.sollalix.mohism.util.AppUtils;

final class NightThemeCheckListener implements CompoundButton.OnCheckedChangeListener {
    private MohismSettingActivity activity;

    NightThemeCheckListener(MohismSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        Intent intent = new Intent(this.activity, HomeTransparentActivity.class);
        if (z) {
            AppUtils.putBoolean(this.activity, "customer_night_theme", true);
            AppUtils.putBoolean(this.activity, "night_mode", true);
            intent.putExtra("onThemeChange", 1);
        } else {
            AppUtils.putBoolean(this.activity, "customer_night_theme", false);
            AppUtils.putBoolean(this.activity, "night_mode", false);
            intent.putExtra("onThemeChange", 0);
        }
        this.activity.startActivity(intent);
        // anim_null is used for the entering screen and anim_alpha_out for the leaving one,
        // replacing the default transition.
        this.activity.overridePendingTransition(R.anim.anim_null, R.anim.anim_alpha_out);
    }
}
