/*
 * Loads and stores one per-account counter in private preferences, using the token itself as the
 * key.
 */
package com.sollalix.mohism.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollalix.mohism.MyApplication;

/**
 * Per-account counters, keyed by token. Its only field is one int, so it is kept in the
 * "account_info" preferences rather than a table.
 */
public class AccountInfo {
    private final String token;
    private int prevUnimpNotif;

    private AccountInfo(String token) {
        this.token = token;
    }

    public static AccountInfo getOrCreate(String token) {
        AccountInfo info = new AccountInfo(token);
        // Nothing is written here: a token never saved reads as 0, so getOrCreate only ever
        // creates the in-memory object.
        info.prevUnimpNotif = prefs().getInt(token, 0);
        return info;
    }

    /** The unimportant-notification count when the messages were last opened. */
    public void setPrevUnimpNotif(int count) {
        prevUnimpNotif = count;
    }

    public void save() {
        // setPrevUnimpNotif changes only memory; this writes it, and apply does so in the
        // background.
        prefs().edit().putInt(token, prevUnimpNotif).apply();
    }

    private static SharedPreferences prefs() {
        return MyApplication.getInstance().getSharedPreferences("account_info", Context.MODE_PRIVATE);
    }
}
