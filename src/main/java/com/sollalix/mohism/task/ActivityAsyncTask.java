/*
 * An AsyncLoadTask whose context is the activity passed in, so results can be applied to that
 * screen.
 */
package com.sollalix.mohism.task;

import android.app.Activity;

/** A background load started by a screen. */
public abstract class ActivityAsyncTask extends AsyncLoadTask {

    public ActivityAsyncTask(Activity activity) {
        super(activity);
    }
}
