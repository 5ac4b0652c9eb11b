/*
 * Updates the clear button whenever the search box gains or loses focus, passing the negation of
 * AppUtils.hasText on its current text to setClearButtonEnabled.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.util.AppUtils;

final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    private MohismNewSearchActivity activity;

    SearchFocusChangeListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        this.activity.setClearButtonEnabled(!AppUtils.hasText(this.activity.searchEdit.getText().toString()));
    }
}
