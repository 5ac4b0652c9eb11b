/*
 * Holds an activity and a share listener and turns them into a ShareDialog on demand.
 */
package com.sollalix.mohism.ui;

import android.app.Activity;

/**
 * Builds the share dialog for an activity.
 */
public class ShareDialogBuilder {
    private final Activity activity;
    private final ShareDialog.OnShareClickListener listener;

    public ShareDialogBuilder(Activity activity, ShareDialog.OnShareClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public ShareDialog create() {
        // Every call builds a new dialog, so two calls give two separate dialogs.
        return new ShareDialog(activity, listener);
    }
}
