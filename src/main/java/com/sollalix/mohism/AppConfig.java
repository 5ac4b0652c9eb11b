/*
 * Holds the storage root, two cache paths under it and the device id, all filled in once by init
 * at start-up.
 */
package com.sollalix.mohism;

import android.content.Context;

import com.sollalix.mohism.util.AccountManager;

import java.io.File;

/** Storage paths and the client id, set once by MyApplication. */
public final class AppConfig {
    /** App storage root, ending in "/". */
    public static String ROOT_PATH;
    public static String SEARCH_CACHE_PATH;
    public static String HOT_SEARCH_CACHE_PATH;
    /** Sent with the book-city page requests. */
    public static String clientId = "";

    private AppConfig() {
    }

    static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        // External storage can be unavailable (null), so the internal files dir is the fallback;
        // the trailing "/" lets the cache paths below be built by plain concatenation.
        ROOT_PATH = (dir != null ? dir : context.getFilesDir()).getPath() + "/";
        SEARCH_CACHE_PATH = ROOT_PATH + "search";
        HOT_SEARCH_CACHE_PATH = ROOT_PATH + "hotsearch";
        clientId = AccountManager.getDeviceId(context);
    }
}
