/*
 * Watches edits to the search box. Any change clears lastKeyword, and after each edit the clear
 * button is set from the negation of AppUtils.hasText on the new text.
 */
package com.sollalix.mohism.mohismstation;

import android.text.Editable;
import android.text.TextWatcher;

import com.sollalix.mohism.util.AppUtils;

final class SearchTextWatcher implements TextWatcher {
    private MohismNewSearchActivity activity;

    SearchTextWatcher(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every text change, including deletions, so a stored keyword never outlives an
        // edit to the box.
        this.activity.lastKeyword = null;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        this.activity.setClearButtonEnabled(!AppUtils.hasText(s.toString()));
    }
}
