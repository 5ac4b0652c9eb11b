/*
 * Persists the signed-in account as a Gson JSON string under key "account" in the private
 * "account" preferences, and reads its notification counter. Each getInstance call wraps the same
 * named preferences, so stores made at different times see the same data.
 */
package com.sollalix.mohism.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sollalix.mohism.model.Account;

/** Stores the signed-in account (as JSON) and its counters in the "account" preferences. */
public final class AccountStore {
    private final SharedPreferences prefs;

    private AccountStore(Context context) {
        prefs = context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }

    /** A store over the app's preferences (which the platform keeps one of). */
    public static AccountStore getInstance(Context context) {
        return new AccountStore(context);
    }

    /** Stores the account; null removes it. */
    public void save(Account account) {
        // apply writes in the background, but a load right after sees the new value through the
        // same preferences object.
        prefs.edit().putString("account", account == null ? null : new Gson().toJson(account)).apply();
    }

    public Account load() {
        String json = prefs.getString("account", null);
        // A missing key gives null; otherwise the JSON is parsed back into an Account.
        return json == null ? null : new Gson().fromJson(json, Account.class);
    }

    /** Count of unimportant notifications (none arrive in this build: 0 until one is stored). */
    public int getUnimpNotif() {
        // Defaults to 0 when the key was never written.
        return prefs.getInt("unimp_notif", 0);
    }
}
