/*
 * Opens the about-us screen: each click builds an explicit intent from the settings activity it
 * was given and starts it, leaving the settings activity on the back stack.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    private MohismSettingActivity activity;

    AboutUsClickListener(MohismSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, MohismAboutUsActivity.class);
        this.activity.startActivity(intent);
    }
}
