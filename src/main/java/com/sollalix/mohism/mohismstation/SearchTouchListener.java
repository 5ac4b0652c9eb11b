/*
 * Hides the keyboard whenever the watched view is touched, then returns false so the view still
 * handles the touch normally.
 */
package com.sollalix.mohism.mohismstation;

import android.view.MotionEvent;
import android.view.View;

final class SearchTouchListener implements View.OnTouchListener {
    private MohismNewSearchActivity activity;

    SearchTouchListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        this.activity.hideKeyboard();
        return false;
    }
}
