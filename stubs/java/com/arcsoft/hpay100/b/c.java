// Stand-in for the obfuscated (ProGuard-merged) utility class com.arcsoft.hpay100.b.c: preferences,
// object file cache, storage/network checks, push topics of followed books. Also posted as a bus event.
package com.arcsoft.hpay100.b;

import android.app.ActivityThread;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;

public class c {

    /** The one preference store: the default SharedPreferences of the application context. */
    private static SharedPreferences prefs(Context ctx) {
        Context app = ctx != null ? ctx.getApplicationContext() : ActivityThread.currentApplication();
        return app == null ? null : PreferenceManager.getDefaultSharedPreferences(app);
    }

    public static boolean a(Context ctx, String key, boolean def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getBoolean(key, def);
    }

    public static int a(Context ctx, String key, int def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getInt(key, def);
    }

    public static long a(Context ctx, String key, long def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getLong(key, def);
    }

    public static String g(Context ctx, String key, String def) {
        SharedPreferences sp = prefs(ctx);
        return sp == null ? def : sp.getString(key, def);
    }

    public static boolean n(Context ctx, String key) {
        return a(ctx, key, false);
    }

    public static void b(Context ctx, String key, boolean v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putBoolean(key, v).apply();
    }

    public static void b(Context ctx, String key, int v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putInt(key, v).apply();
    }

    public static void b(Context ctx, String key, long v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putLong(key, v).apply();
    }

    public static void d(Context ctx, String key, long v) {
        b(ctx, key, v);
    }

    public static void h(Context ctx, String key, String v) {
        SharedPreferences sp = prefs(ctx);
        if (sp != null) sp.edit().putString(key, v).apply();
    }

    /** Reads an object serialized into dir/fileName; null when missing or unreadable. */
    public static Object p(String dir, String fileName) {
        File file = new File(dir, fileName);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }

    /** Serializes obj into dir/fileName; errors are logged. */
    public static void a(Object obj, String dir, String fileName) {
        new File(dir).mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, fileName)))) {
            out.writeObject(obj);
        } catch (Exception e) {
            Log.w("c", "cache write failed: " + fileName, e);
        }
    }

    /** External storage mounted. */
    public static boolean p() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** Free external storage in KB. */
    public static long q() {
        try {
            return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes() / 1024;
        } catch (Exception e) {
            return 0;
        }
    }

    /** Network available. */
    public static boolean t(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** dp to px. */
    public static int a(Context ctx, float dp) {
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Keyword jump rule: the URI stored for this keyword in the JSON map "search_keyword_rules", else null. */
    public static Intent a(String keyword, Context ctx) {
        try {
            String uri = new JSONObject(g(ctx, "search_keyword_rules", "{}")).optString(keyword, null);
            return uri == null ? null : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } catch (Exception e) {
            return null;
        }
    }

    /** Footer dividers can be switched off (API 11 and up). */
    public static boolean m() {
        return android.os.Build.VERSION.SDK_INT >= 11;
    }

    /** Deletes the file or folder at path (the cache of a removed txt book). */
    public static void K(String path) {
        delete(new File(path));
    }

    /** Deletes the cached chapters of bookId (files/chapters/<bookId>, where the reader's cache writes them). */
    public static void H(String bookId) {
        Context app = ActivityThread.currentApplication();
        if (app != null) delete(new File(app.getFilesDir(), "chapters/" + bookId));
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File child : children) delete(child);
        f.delete();
    }

    /** The book is followed: subscribe its push topic. */
    public static void v(String bookId) {
        com.xiaomi.mipush.sdk.b_2.b(ActivityThread.currentApplication(), "book:" + bookId, null);
    }

    /** The book is no longer followed: unsubscribe its push topic. */
    public static void x(String bookId) {
        com.xiaomi.mipush.sdk.b_2.c(ActivityThread.currentApplication(), "book:" + bookId, null);
    }

    public static void k(Context ctx, String bookId) {
    }

    public static void l(Context ctx, String bookId) {
    }

    public static void m(Context ctx, String bookId) {
    }

    /** Device identity. */
    public static String p(Context ctx) {
        String id = ctx == null ? null : Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** Extra of a search statistics record: the flag itself. */
    public static String g(Context ctx, String flag) {
        return flag;
    }

    /** A book intro record exists for bookId. */
    public static boolean u(String bookId) {
        SharedPreferences sp = prefs(null);
        return sp != null && sp.contains("book_intro_" + bookId);
    }

    /** Stores a book intro record (JSON array of the values) under "book_intro_" + id. */
    public static void a(String id, String title, String cover, String s4, String author, String s6,
                         int i7, int i8, String date, int i10) {
        SharedPreferences sp = prefs(null);
        if (sp == null) return;
        JSONArray values = new JSONArray(Arrays.asList(id, title, cover, s4, author, s6, i7, i8, date, i10));
        sp.edit().putString("book_intro_" + id, values.toString()).apply();
    }
}
