/*
 * Static helpers used across the app: typed reads and writes of the default SharedPreferences,
 * Java serialization of objects to files, checks of external storage and the network, unit
 * conversion, recursive deletes of book caches, push-topic subscriptions per book, and book intro
 * records kept as JSON arrays in the same preferences. Every preference access goes through prefs.
 * When no Context is given, prefs falls back to the current application. When there is no
 * application at all, reads return the caller's default and writes do nothing. Writes use apply,
 * so they land in memory at once and reach disk later.
 */
package com.sollalix.mohism.util;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

/**
 * The app's utilities: preferences, the object file cache, storage and network checks, sizes, cache
 * deletes, push topics of followed books and book intro records.
 */
public final class AppUtils {

    private AppUtils() {
    }


    /** The one preference store: the default SharedPreferences of the application context. */
    private static SharedPreferences prefs(Context ctx) {
        // Using the application context means the same store is returned whichever Activity asks.
        // With a null ctx the process-wide current application is used, which is how hasBookIntro
        // and saveBookIntro reach the store without a Context.
        Context app = ctx != null ? ctx.getApplicationContext() : ActivityThread.currentApplication();
        return app == null ? null : PreferenceManager.getDefaultSharedPreferences(app);
    }

    public static boolean getBoolean(Context ctx, String key, boolean def) {
        SharedPreferences sp = prefs(ctx);
        // A missing key, or no store at all, yields def.
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static int getInt(Context ctx, String key, int def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getInt(key, def);
    }

    public static long getLong(Context ctx, String key, long def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getLong(key, def);
    }

    public static String getString(Context ctx, String key, String def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getString(key, def);
    }

    /**
     * Shorthand whose default is false.
     */
    public static boolean getBoolean(Context ctx, String key) {
        return getBoolean(ctx, key, false);
    }

    public static void putBoolean(Context ctx, String key, boolean v) {
        SharedPreferences sp = prefs(ctx);
        // apply updates the in-memory map at once, so a read right after sees the new value; the
        // disk write happens later in the background.
        if (sp != null) sp.edit().putBoolean(key, v).apply();
    }

    public static void putInt(Context ctx, String key, int v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putInt(key, v).apply();
    }

    public static void putLong(Context ctx, String key, long v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putLong(key, v).apply();
    }

    public static void putString(Context ctx, String key, String v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putString(key, v).apply();
    }

    /** Reads an object serialized into dir/fileName; null when missing or unreadable. */
    public static Object readObject(String dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing file, or a folder at that path, returns null before any stream is opened. Any
        // later failure, such as a truncated file or a class that no longer deserializes, also
        // becomes null, so callers can treat null as a cache miss.
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Serializes obj into dir/fileName; errors are logged. */
    public static void writeObject(Object obj, String dir, String fileName) {
        // The result of mkdirs is ignored; if the folder can't be made, the stream below throws
        // and the error is logged.
        new File(dir).mkdirs();
        // Any earlier file of this name is replaced. obj and everything it references must be
        // Serializable, otherwise writeObject throws and only a warning is logged.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            Log.w("AppUtils", "cache write failed: " + fileName, e);
        }
    }

    /** External storage mounted. */
    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free external storage in KB. */
    public static long getSdCardFreeKb() {
        try {
            // getAvailableBytes counts the space usable by the app, and the integer division
            // rounds down: 1,500,000 bytes gives 1464 KB. Any failure, such as an unreadable path,
            // reports 0.
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Network available. */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager and no active network both count as offline; so does an active
        // network that is not yet connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** dp to px. */
    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
        // 0.5 gives 5 px, where a plain truncation would give 4.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Keyword jump rule: the URI stored for this keyword in the JSON map "search_keyword_rules", else null. */
    public static Intent getKeywordIntent(String keyword, Context ctx) {
        try {
            // The setting holds one JSON object that maps each keyword to a URI string. With
            // nothing stored, the default "{}" matches no keyword. optString with a null fallback
            // returns null for an absent key, and any parse failure also ends in null.
            String uri = new JSONObject(getString(ctx, "search_keyword_rules", "{}")).optString(keyword, null);
            // The Intent names no component, so the system picks whatever handles this VIEW URI
            // when the Intent is started.
            return uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } catch (Exception e) {
            return null;
        }
    }

    /** Footer dividers can be switched off (API 11 and up). */
    public static boolean canHideFooterDividers() {
        return android.os.Build.VERSION.SDK_INT >= 11;
    }

    /** Deletes the file or folder at path (the cache of a removed txt book). */
    public static void deleteFile(String path) {
        // Handles a single file and a whole folder tree alike, through delete.
        delete(new File(path));
    }

    /** Deletes the cached chapters of bookId (files/chapters/<bookId>, where the reader's cache writes them). */
    public static void deleteChapterCache(String bookId) {
        Context app = ActivityThread.currentApplication();
        // Nothing is deleted when there is no current application. The path is relative to the
        // app's private files folder.
        if (app != null) delete(new File(app.getFilesDir(), "chapters/" + bookId));
    }

    /**
     * Depth-first, so each folder is emptied before its own delete, because File.delete fails on a
     * non-empty directory. listFiles returns null for a plain file or a missing path, which ends
     * the recursion. The result of each delete is ignored.
     */
    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) delete(child);
        f.delete();
    }

    /** The book is followed: subscribe its push topic. */
    public static void subscribeBook(String bookId) {
        // The topic is "book:" followed by the id, and unsubscribeBook builds the same string to
        // undo it. null is passed as the third argument.
        com.xiaomi.mipush.sdk.MiPushClient.subscribe(ActivityThread.currentApplication(), "book:" + bookId, null);
    }

    /** The book is no longer followed: unsubscribe its push topic. */
    public static void unsubscribeBook(String bookId) {
        com.xiaomi.mipush.sdk.MiPushClient.unsubscribe(ActivityThread.currentApplication(), "book:" + bookId, null);
    }

    /** Shelf notices: a book left the shelf, a book was fed, a book stopped feeding. Nothing is reported. */
    public static void noteBookRemoved(Context ctx, String bookId) {
    }

    public static void noteFeedAdded(Context ctx, String bookId) {
    }

    public static void noteFeedRemoved(Context ctx, String bookId) {
    }

    /** Device identity. */
    public static String getDeviceId(Context ctx) {
        // With no Context or no ANDROID_ID, the result is the empty string rather than null.
        String id = ctx == null ? null : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Extra of a search statistics record: the flag itself. */
    public static String getSearchExtra(Context ctx, String flag) {
        return flag;
    }

    /** A book intro record exists for bookId. */
    public static boolean hasBookIntro(String bookId) {
        SharedPreferences sp = prefs(null);
        // Checks only that the key exists, not what it holds; the "book_intro_" prefix must match
        // saveBookIntro.
        return sp != null && sp.contains("book_intro_" + bookId);
    }

    /** Stores a book intro record (JSON array of the values) under "book_intro_" + id. */
    public static void saveBookIntro(String id, String title, String cover, String s4, String author, String s6,
                         int i7, int i8, String date, int i10) {
        SharedPreferences sp = prefs(null);
        if (sp == null) return;
        // Arrays.asList keeps the argument order, so each value has a fixed position in the stored
        // array: 0 id, 1 title, 2 cover, 3 s4, 4 author, 5 s6, 6 i7, 7 i8, 8 date, 9 i10. Saving
        // the same id again overwrites the earlier record.
        JSONArray values = new JSONArray(Arrays.asList(id, title, cover, s4, author, s6, i7, i8, date, i10));
        sp.edit().putString("book_intro_" + id, values.toString()).apply();
    }

    /** A blurred copy of src: scaled down by the radius and back up with filtering. */
    public static Bitmap blur(Bitmap src, int radius, boolean reuseSource) {
        if (src == null) return null;
        // A radius below 1 is treated as 1, which gives a same-size resampled copy. With radius 8,
        // a 400×300 bitmap shrinks to 50×37 and is stretched back to 400×300; the filtered upscale
        // smears the lost detail into a blur. Each side is at least 1 px, so a radius larger than
        // the bitmap still works.
        int w = src.getWidth(), h = src.getHeight(), r = Math.max(1, radius);
        Bitmap small = Bitmap.createScaledBitmap(src, Math.max(1, w / r), Math.max(1, h / r), true);
        return Bitmap.createScaledBitmap(small, w, h, true);
    }

    /** {width, height} of the display in px. */
    public static int[] getScreenSize(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return new int[] {dm.widthPixels, dm.heightPixels};
    }

    /** Has text: neither null, empty nor blank. */
    public static boolean hasText(String s) {
        // trim removes leading and trailing characters up to U+0020, so a string of only spaces or
        // tabs counts as having no text.
        return s != null && !s.trim().isEmpty();
    }
}
