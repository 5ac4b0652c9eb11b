/*
 * Static helpers over the account MyApplication holds and over app-wide facts kept in preferences
 * through AppUtils. Sign-in state comes from getAccount, which every account check calls. VIP and
 * voucher checks read long preferences written by tasks such as AccountSyncTask. Version, device,
 * channel and screen helpers need only a Context. Chapter cache requests all end in
 * requestChapterCache, which asks nothing.
 */
package com.sollalix.mohism.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.model.Account;

/** The signed-in account (held by MyApplication) and facts about the app and device. */
public final class AccountManager {

    private AccountManager() {
    }

    /** The current account, or null when signed out. */
    public static Account getAccount() {
        MyApplication app = MyApplication.getInstance();
        // A null application instance gives null instead of throwing.
        return app == null ? null : app.getAccount();
    }

    public static Account getCurrentAccount() {
        return getAccount();
    }

    public static boolean isLoggedIn() {
        Account account = getAccount();
        // An account without a token counts as signed out.
        return account != null && account.getToken() != null;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** Puts the stored account back when none is held. */
    public static void refreshAccount(Context context) {
        MyApplication app = MyApplication.getInstance();
        // A held account is never replaced; the stored one is loaded only to fill an empty slot.
        if (app.getAccount() == null) {
            Account stored = AccountStore.getInstance(context).load();
            if (stored != null) {
                app.updateAccount(stored);
            }
        }
    }

    /** The user id (the speech service's auth id), or null. */
    public static String getAuthId() {
        Account account = getAccount();
        return account == null || account.getUser() == null ? null : account.getUser().getId();
    }

    /** A bean voucher answer has come (BeanVoucherTask stores its time). */
    public static boolean isVoucherChecked(Context context) {
        // Any nonzero stored time counts; 0 is the default for a never-written key.
        return AppUtils.getLong(context, "new_user_login_time", 0L) != 0L;
    }

    /** While the stored VIP time is left (remove_ad_duration, from VipInfoTask). */
    public static boolean isVip(Context context) {
        // A positive duration means VIP; 0 or a negative stored value does not.
        return AppUtils.getLong(context, "remove_ad_duration", 0L) > 0L;
    }

    public static boolean hasCacheAccess(Context context) {
        return isVip(context);
    }

    /** The install's recommendation is reported once. */
    public static boolean shouldSkipRecommend(Context context) {
        // The first call writes the flag and returns false, so the report is sent; every later
        // call returns true, across restarts, since the flag is in preferences.
        if (AppUtils.getBoolean(context, "recommend_sent", false)) {
            return true;
        }
        AppUtils.putBoolean(context, "recommend_sent", true);
        return false;
    }

    /** Reports an account event to the statistics. */
    public static void recordEvent(String token, String event) {
        StatisticsUtil.trackEvent(MyApplication.getInstance(), event);
    }

    public static void recordExitEvent(Context context, String code) {
        StatisticsUtil.trackEvent(context, code);
    }

    public static void reportLogout(Context context, String code) {
        StatisticsUtil.trackEvent(context, code);
    }

    /**
     * Asks the server to allow caching chapters start..end of a book. The book server stand-in has
     * no such call (every chapter it has is served), so nothing is asked; the caller caches.
     */
    public static void requestChapterCache(Context context, String token, String bookId, String chapter, int start, int end) {
    }

    public static void requestPurchasedChapterCache(Context context, String token, String bookId, String chapter, int start, int end) {
        // Forwards all arguments unchanged to requestChapterCache.
        requestChapterCache(context, token, bookId, chapter, start, end);
    }

    public static void startMonthlyDownload(Context context, String token, String bookId, String tocId, int start, int end) {
        // The tocId is passed where requestChapterCache takes the chapter.
        requestChapterCache(context, token, bookId, tocId, start, end);
    }

    /** True when the task is null or has finished. */
    public static boolean isTaskFinished(AsyncTask<?, ?, ?> task) {
        // Tasks that are pending or running return false; a task never created counts as finished.
        return task == null || task.getStatus() == AsyncTask.Status.FINISHED;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        // 0 when the package info cannot be read.
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // An empty string when the package info cannot be read.
        return info == null ? "" : info.versionName;
    }

    private static PackageInfo getPackageInfo(Context context) {
        // Any exception gives null, which the two callers turn into their defaults.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getChannel(Context context) {
        return "official";
    }

    /** The device's Android id, "" when none. */
    public static String getDeviceId(Context context) {
        return AppUtils.getDeviceId(context);
    }

    public static int dip2px(Context context, float dp) {
        return AppUtils.dpToPx(context, dp);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system dimension is absent, giving a height of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
