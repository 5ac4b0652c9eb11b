/*
 * Sets up the app at launch and holds the state shared across the process. onCreate must run
 * first: it publishes the instance, fills AppConfig, starts the image loader and restores the
 * stored account, which later code reaches through getInstance. Account changes go through
 * updateAccount or clearAccount so the in-memory account, the loggedIn flag and AccountStore stay
 * in step.
 */
package com.sollalix.mohism;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.BookInfo;
import com.sollalix.mohism.model.ChapterLink;
import com.sollalix.mohism.reader.Reader;
import com.sollalix.mohism.util.AccountStore;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: holds the signed-in account (persisted through AccountStore), the open reader
 * and its chapter lists, and the app-wide flags.
 */
public class MyApplication extends Application {
    /**
     * Null until onCreate has run.
     */
    private static MyApplication instance;

    public static boolean debugMode;
    /** Gates AccountManager.recordExitEvent on leaving the home screen. */
    public static boolean exitTracking;
    /** True while an account is signed in (set by updateAccount, cleared by clearAccount). */
    public static boolean loggedIn;
    public static boolean showingDownloadPrompt;
    /** Set to make the next search page close itself. */
    public static boolean closeSearchPage;
    public static String h5EntityId;
    static int sourceCode;
    static int jumpCode;

    private Account account;
    private Reader reader;
    private BookInfo bookInfo;
    private final Map<String, List<ChapterLink>> chapterCache = new HashMap<String, List<ChapterLink>>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so code reached from the steps below can already call
        // getInstance.
        instance = this;
        AppConfig.init(this);
        // The shelf grid loads covers only after this, since its adapter checks isInited first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        account = AccountStore.getInstance(this).load();
        // The flag follows whatever load answered: a null account means signed out.
        loggedIn = account != null;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public Account getAccount() {
        return account;
    }

    /** Replaces the current account and stores it. */
    public void updateAccount(Account account) {
        this.account = account;
        loggedIn = true;
        AccountStore.getInstance(this).save(account);
    }

    /** Logout: no current account, nothing stored. */
    public void clearAccount() {
        account = null;
        loggedIn = false;
        // Saving null is how the stored account is removed.
        AccountStore.getInstance(this).save(null);
    }

    public Reader getReader() {
        return reader;
    }

    public void setReader(Reader reader) {
        this.reader = reader;
    }

    /** Chapter lists by book id. */
    public Map<String, List<ChapterLink>> getChapterCache() {
        return chapterCache;
    }

    /** The book last loaded by a topic page. */
    public void setBookInfo(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    /** Where the coming search was started from (1000 search page, 1002-1004 hot words). */
    public static void setSourceCode(int code) {
        sourceCode = code;
    }

    /**
     * Only passes the code on to setSourceCode.
     */
    public static void recordAction(int code) {
        setSourceCode(code);
    }

    /** Which book-city entry opened the next page. */
    public static void setJumpCode(int code) {
        jumpCode = code;
    }
}
