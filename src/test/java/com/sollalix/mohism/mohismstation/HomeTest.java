/*
 * Robolectric tests drive MohismHomeActivity through its tabs, its back handling, its start-up
 * background work, push seeding, file_name launches and the night entry. Results are checked in
 * the default SharedPreferences, in started intents, toasts and dialogs. Each test builds a fresh
 * activity with start, which keeps the ActivityController in a field. setUp runs
 * TestApp.startServer before any activity is built. tearDown stops AdPlaybackUtils, whose playing
 * state is static and would otherwise carry into the next test.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.push.BookSubRecord;
import com.sollalix.mohism.util.AdPlaybackUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private Context app;
    private SharedPreferences prefs;
    /**
     * Holds the controller from the latest launch; pushSeedingDoneOnce assigns it directly so it
     * can drive the first instance to destroy before launching a second.
     */
    private ActivityController<MohismHomeActivity> controller;

    @Before
    public void setUp() {
        TestApp.startServer();
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
    }

    @After
    public void tearDown() {
        AdPlaybackUtils.stop();
    }

    private MohismHomeActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MohismHomeActivity.class, intent).setup();
        return controller.get();
    }

    private MohismHomeActivity start() {
        return start(new Intent(app, MohismHomeActivity.class));
    }

    /**
     * Compares by resource id rather than by pixels: Robolectric records which drawable resource
     * the ImageView's drawable came from, so assertions can name R.drawable ids.
     */
    private static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    // Four tabs in order, switching changes the icon, search hides on the bookshelf only and opens search.
    @Test
    public void startShowsFourTabsAndSwitches() {
        MohismHomeActivity home = start();
        MohismFragmentTabHost tabs = home.findViewById(android.R.id.tabhost);
        ImageView search = (ImageView) home.getSupportActionBar().getCustomView().findViewById(R.id.ab_home_search_icon);
        ImageView tabIcon = (ImageView) home.getSupportActionBar().getCustomView().findViewById(R.id.ab_home_tab_icon);
        String[] tags = {"special", "bookshelf", "BOOKCITY", "mine"};
        int[] icons = {R.drawable.tab_icon_specialcolonye, R.drawable.tab_icon_bookshelfye, R.drawable.tab_icon_bookcityye};
        assertEquals("special", tabs.getCurrentTabTag());
        // Walks from mine (3) down to special (0) so that every tab is entered by a real switch.
        // Index 3 is checked only for its tag and fragment, because icons has three entries.
        for (int i = 3; i >= 0; i--) {
            tabs.setCurrentTab(i);
            // Tab switches commit fragment transactions through the main looper, and idling runs
            // them before findFragmentByTag is asked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            assertNotNull(home.getSupportFragmentManager().findFragmentByTag(tags[i]));
            if (i < 3) {
                assertEquals(icons[i], icon(tabIcon));
                // Only the bookshelf (i == 1) hides the search icon, so it must be visible on
                // special and BOOKCITY.
                assertEquals(i == 1 ? View.GONE : View.VISIBLE, search.getVisibility());
            }
        }
        search.performClick();
        assertEquals(MohismNewSearchActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    // The first back shows the hint, a second within 2 s leaves.
    @Test
    public void doubleBackWithinTwoSecondsLeaves() {
        MohismHomeActivity home = start();
        // The first press only shows exit_hint and leaves the activity running; the second press
        // comes straight after, inside the two-second window.
        home.onBackPressed();
        assertEquals(app.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    // While audio plays, back asks; "都关了" stops playback and leaves.
    @Test
    public void backWhilePlayingAsksAndStopsAll() {
        MohismHomeActivity home = start();
        AdPlaybackUtils.play();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("即将退出听书，有声小说是否继续播放？", shadowOf(dialog).getMessage().toString());
        // The positive button must both stop playback and finish the activity; idling lets the
        // posted work run before isPlaying and isFinishing are read.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AdPlaybackUtils.isPlaying());
        assertTrue(home.isFinishing());
    }

    // With a saved account the VIP, role and voucher tasks store their results; the voucher adds to the balance.
    @Test
    public void startUpTasksStoreAccountResults() {
        // updateAccount makes this Account, with token demo-token, current before the activity
        // starts, so the start-up tasks run for a logged-in user.
        MyApplication.getInstance().updateAccount(new Gson().fromJson(
                "{\"ok\":true,\"token\":\"demo-token\",\"user\":{\"id\":\"u1\",\"nickname\":\"n\"}}", Account.class));
        // Seeding 30 makes the change detectable: the wait below needs the balance to move away
        // from 30, and the test then expects 50.
        prefs.edit().putInt("user_bean_balance", 30).commit();
        start();
        // The three background results arrive in no fixed order, so the wait covers all of them: a
        // changed balance, remove_ad_duration present, and the stored account JSON showing
        // bookManager true.
        TestApp.idleUntil(() -> prefs.getInt("user_bean_balance", 0) != 30 && prefs.contains("remove_ad_duration")
                && app.getSharedPreferences("account", 0).getString("account", "").contains("\"bookManager\":true"));
        assertEquals(50, prefs.getInt("user_bean_balance", 0));
        assertTrue(prefs.getLong("remove_ad_duration", 0) > 0);
        // The flag's key is "bean" followed by the account token, which ties it to this account.
        assertTrue(prefs.getBoolean("beandemo-token", false));
        assertTrue(app.getSharedPreferences("account", 0).getString("account", "").contains("\"blockManager\":false"));
    }

    // Push subscriptions are seeded from the read records once only.
    @Test
    public void pushSeedingDoneOnce() {
        // topics is static and shared between tests, so it is emptied before checking what this
        // launch subscribes.
        com.xiaomi.mipush.sdk.MiPushClient.topics.clear();
        new BookReadRecord("mz001", "墨子新读", null).save();
        controller = Robolectric.buildActivity(MohismHomeActivity.class).setup();
        assertTrue(com.xiaomi.mipush.sdk.MiPushClient.topics.contains("book:mz001"));
        assertTrue(prefs.getBoolean("bookPushRecords", false));
        // The first instance is destroyed and sh002 is saved only afterwards, so the second launch
        // starts with the flag already set; only mz001 may be recorded.
        controller.pause().stop().destroy();
        new BookReadRecord("sh002", "山海行记", null).save();
        start();
        assertEquals(1, BookSubRecord.getAll().size());
        assertEquals("book:mz001", BookSubRecord.getAll().get(0).pushId);
    }

    // A file_name extra opens the txt reader; "nonsupport" only toasts.
    @Test
    public void fileNameExtraOpensReaderOrToasts() {
        MohismHomeActivity home = start(new Intent(app, MohismHomeActivity.class).putExtra("file_name", "/sdcard/a.txt"));
        Intent read = shadowOf(home).getNextStartedActivity();
        assertEquals("com.sollalix.mohism.ACTION_READ_TXT", read.getAction());
        assertEquals("/sdcard/a.txt", read.getStringExtra("file_name"));
        home = start(new Intent(app, MohismHomeActivity.class).putExtra("file_name", "nonsupport"));
        assertEquals("很抱歉，暂不支持此格式的图书", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    // Rule: the menu's night entry switches the theme both ways and relabels itself.
    @Test
    public void nightEntrySwitchesThemeBothWays() {
        MohismHomeActivity home = start();
        // onClick finds the label and the icon by id inside the clicked view, so a LinearLayout
        // with id sidebar_home_night_mode holding those two children takes the same branch as the
        // menu row.
        android.widget.LinearLayout entry = new android.widget.LinearLayout(home);
        entry.setId(R.id.sidebar_home_night_mode);
        android.widget.TextView label = new android.widget.TextView(home);
        label.setId(R.id.sidebar_home_night_mode_text);
        ImageView image = new ImageView(home);
        image.setId(R.id.sidebar_home_night_mode_icon);
        entry.addView(label);
        entry.addView(image);
        // night runs 1 then 0. The first click turns night on, labels the entry day_mode and
        // passes onThemeChange 1; the second click undoes all three.
        for (int night = 1; night >= 0; night--) {
            home.onClick(entry);
            assertEquals(night == 1, prefs.getBoolean("customer_night_theme", false));
            assertEquals(app.getString(night == 1 ? R.string.day_mode : R.string.night_mode), label.getText().toString());
            assertEquals(night, shadowOf(home).getNextStartedActivity().getIntExtra("onThemeChange", -1));
        }
    }
}
