/*
 * Handles the keyboard action on the search box. A blank or whitespace-only query shows a toast
 * asking for a keyword; any other query runs performSearch(true, true).
 */
package com.sollalix.mohism.mohismstation;

import android.view.KeyEvent;
import android.widget.TextView;

import com.sollalix.mohism.util.ToastUtil;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private MohismNewSearchActivity activity;

    SearchEditorActionListener(MohismNewSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (this.activity.searchEdit.getText().toString().trim().equals("")) {
            ToastUtil.show(this.activity, "请输入要搜索的关键字");
        } else {
            this.activity.performSearch(true, true);
        }
        // Returns true for every action id, so the action always counts as handled.
        return true;
    }
}
