/*
 * Static account access for bookshelf code: getAccount forwards to AccountManager, and onAdsHidden
 * does nothing.
 */
package com.sollalix.mohism.util;

import android.content.Context;

import com.sollalix.mohism.model.Account;

/** Account access for the bookshelf. */
public final class AccountHelper {

    private AccountHelper() {
    }

    public static Account getAccount() {
        // Returns null when no account is held or the application instance is not yet set.
        return AccountManager.getAccount();
    }

    /** After a VIP period was found. The app shows no ads, so there is nothing to hide. */
    public static void onAdsHidden(Context context) {
    }
}
