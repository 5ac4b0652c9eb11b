package com.sollalix.mohism.mohismstation;

import android.support.design.widget.TabLayout;
import android.view.View;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private MohismNewSearchActivity activity;

    SearchFocusChangeListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Runs on both gaining and losing focus; hasFocus is ignored and only the current text
        // decides.
        this.activity.setClearButtonEnabled(!TabLayout.b_2.g(this.activity.searchEdit.getText().toString()));
    }
}
