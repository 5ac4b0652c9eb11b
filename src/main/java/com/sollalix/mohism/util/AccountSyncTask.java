/*
 * After sign-in, fetches the account's VIP info on the thread pool and, on the main thread, stores
 * its due time in the "remove_ad_duration" preference that AccountManager.isVip checks. When
 * started with syncBooks, it also posts ShelfUpdatedEvent so the bookshelf reloads. Use
 * start(boolean), which sets the flag before the task runs.
 */
package com.sollalix.mohism.util;

import android.app.Activity;

import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.ShelfUpdatedEvent;
import com.sollalix.mohism.model.UserVipInfo;
import com.sollalix.mohism.task.AsyncLoadTask;

/**
 * Syncs an account after sign-in: stores its VIP time (remove_ad_duration) and, when books are
 * synced too, has the bookshelf reload.
 */
public class AccountSyncTask extends AsyncLoadTask {
    private final String token;
    /**
     * Set before execution begins, and read only in onPostExecute.
     */
    private boolean syncBooks;

    public AccountSyncTask(Activity activity, String token) {
        super(activity);
        this.token = token;
    }

    public void start(boolean syncBooks) {
        this.syncBooks = syncBooks;
        // A String[] argument selects the String overload, so doInBackground receives a String[]
        // whose first element is the token.
        start(new String[] { token });
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            // Any exception, including a failed cast, yields null instead of crashing the pool
            // thread.
            return ApiClient.getInstance().fetchVipInfo(((String[]) params)[0]);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        UserVipInfo info = (UserVipInfo) result;
        // A null or not-ok answer leaves the stored VIP time unchanged.
        if (info != null && info.isOk()) {
            AppUtils.putLong(context, "remove_ad_duration", info.getDueInMs());
        }
        // The shelf event is posted whether or not the VIP fetch succeeded.
        if (syncBooks) {
            BusProvider.getInstance().post(new ShelfUpdatedEvent());
        }
    }
}
