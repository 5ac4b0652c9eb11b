/*
 * Robolectric tests cover the mine tab of MohismHomeActivity and the screens it leads to:
 * settings, about, logout, my account, vouchers and read history. Helpers do the navigation, and a
 * test chains them to walk from the tab to a screen. mineTab switches the home screen to tab 3.
 * click performs a click and returns the intent it started. open builds the activity that intent
 * names. setUp starts TestApp's server and tearDown calls TestApp.finishWorkers, so background
 * work from one test does not run into the next. Login state is set through
 * MyApplication.updateAccount before startHome.
 */
package com.sollalix.mohism.mohismstation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryDao;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.model.VoucherList;
import com.sollalix.mohism.ui.home.HomeTransparentActivity;
import com.sollalix.mohism.ui.user.AuthLoginActivity;
import com.sollalix.mohism.ui.user.PayChargeActivity;
import com.sollalix.mohism.ui.user.PayConsumeActivity;
import com.sollalix.mohism.util.AccountStore;
import com.sollalix.mohism.util.RechargeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Gson accepts this lenient JSON with single quotes and unquoted names; the nickname and
     * avatar feed the logged-in tab and its blurred cover.
     */
    static final String DEMO = "{token:'demo-token',user:{id:'u1',nickname:'墨迹读者',avatar:'/img/avatar-u1.png'}}";
    private MohismHomeActivity home;
    private View tab;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        TestApp.startServer();
        prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        TestApp.finishWorkers();
    }

    /** The home screen on its mine tab. */
    public static View mineTab(MohismHomeActivity home) {
        home.tabHost.setCurrentTab(3);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentByTag("mine").getView();
    }

    private void startHome() {
        home = Robolectric.buildActivity(MohismHomeActivity.class).setup().get();
        tab = mineTab(home);
    }

    /** Clicks the view and answers the screen it opened. */
    public static Intent click(Activity from, View view) {
        view.performClick();
        return shadowOf(from).getNextStartedActivity();
    }

    /** Launches the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            return (T) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent row(int id) {
        return click(home, tab.findViewById(id));
    }

    /**
     * Joins the book ids with spaces, so that one equals check covers both the content and the
     * order.
     */
    private static String ids(java.util.List<ReadHistoryInfo> rows) {
        return rows.stream().map(ReadHistoryInfo::getBook_Id).collect(java.util.stream.Collectors.joining(" "));
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    // Logged out: 未登录 with the hint; rows open history, login, settings; help opens the recharge dialog.
    @Test
    public void mineTabLoggedOut() {
        startHome();
        assertEquals("未登录", text(tab, R.id.user_layout_nickname));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.login_hint_icon).getVisibility());
        assertEquals(MohismReadHistoryActivity.class.getName(), screen(row(R.id.user_layout_read_history)));
        assertEquals(AuthLoginActivity.class.getName(), screen(row(R.id.user_layout_user_center)));
        assertEquals(MohismSettingActivity.class.getName(), screen(row(R.id.user_layout_settings)));
        // about_icon opens a RechargeDialog rather than a screen, so the check looks at the latest
        // dialog.
        tab.findViewById(R.id.about_icon).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeDialog);
    }

    // Logged in: nickname, no hint, the avatar blurred into the cover; my account gets the token.
    @Test
    public void mineTabLoggedIn() {
        MyApplication.getInstance().updateAccount(new Gson().fromJson(DEMO, Account.class));
        startHome();
        assertEquals("墨迹读者", text(tab, R.id.user_layout_nickname));
        assertEquals(View.GONE, tab.findViewById(R.id.login_hint_icon).getVisibility());
        // The cover is filled later, from the avatar once it is fetched and blurred, so the test
        // waits for a drawable.
        TestApp.idleUntil(() -> ((ImageView) tab.findViewById(R.id.personal_cover)).getDrawable() != null);
        Intent account = row(R.id.user_layout_user_center);
        assertEquals(MohismMyaccountActivity.class.getName(), screen(account));
        // The token travels as the key_token extra of the account screen's intent.
        assertEquals("demo-token", account.getStringExtra("key_token"));
    }

    // The night switch stores both flags and goes through the transparent home; about shows the version; no logout when logged out.
    @Test
    public void settingsNightSwitchAndAbout() {
        startHome();
        MohismSettingActivity settings = open(row(R.id.user_layout_settings));
        assertEquals(View.GONE, settings.findViewById(R.id.action_logout).getVisibility());
        // The header reads light on the day theme's dark action bar.
        assertTrue(Color.red(((TextView) settings.findViewById(R.id.home_header_title)).getCurrentTextColor()) > 0x80);
        Intent theme = click(settings, settings.findViewById(R.id.setting_night_mode));
        // The switch writes two separate flags, customer_night_theme and night_mode, and both must
        // be true.
        assertTrue(prefs.getBoolean("customer_night_theme", false) && prefs.getBoolean("night_mode", false));
        assertEquals(HomeTransparentActivity.class.getName(), screen(theme));
        // A value of 1 means the switch turned night on, as with the home screen's night entry.
        assertEquals(1, theme.getIntExtra("onThemeChange", -1));
        Activity about = open(click(settings, settings.findViewById(R.id.action_layout)));
        assertEquals("1.0", text(about.getWindow().getDecorView(), 0x7f0e061b));
    }

    // Rule: logout tells the server, clears the account and per-account settings, and the mine tab turns to 未登录
    // with the user's images gone; a destroyed tab no longer follows sign-ins.
    @Test
    public void logoutClears() throws Exception {
        // Logs in through ApiClient so that the token is one the server knows; the final wait
        // depends on the server later refusing that same token.
        Account account = ApiClient.getInstance().login();
        MyApplication.getInstance().updateAccount(account);
        // Seeds two per-account settings with non-default values, so their reset to 0 and false
        // can be seen.
        prefs.edit().putLong("remove_ad_duration", 9).putBoolean("user_account_monthly", true).commit();
        startHome();
        TestApp.idleUntil(() -> ((ImageView) tab.findViewById(R.id.personal_cover)).getDrawable() != null);
        MohismSettingActivity settings = open(row(R.id.user_layout_settings));
        settings.findViewById(R.id.action_logout).performClick();
        assertTrue(settings.isFinishing());
        assertNull(MyApplication.getInstance().getAccount());
        assertNull(AccountStore.getInstance(settings).load());
        assertEquals(0, prefs.getLong("remove_ad_duration", -1));
        assertFalse(prefs.getBoolean("user_account_monthly", true));
        // tab is the view held since startHome, so these checks show the attached fragment updated
        // in place after logout.
        assertEquals("未登录", text(tab, R.id.user_layout_nickname));
        assertNull(((ImageView) tab.findViewById(R.id.user_layout_avatar)).getDrawable());
        assertNull(((ImageView) tab.findViewById(R.id.personal_cover)).getDrawable());
        // commitNow removes the mine fragment at once; the held tab view can still be read
        // afterwards.
        home.getSupportFragmentManager().beginTransaction()
                .remove(home.getSupportFragmentManager().findFragmentByTag("mine")).commitNow();
        MyApplication.getInstance().updateAccount(account);
        // A sign-in event after the removal must not reach the removed fragment, so the old view
        // still reads 未登录.
        BusProvider.getInstance().post(new LoginSuccessEvent(account, null));
        assertEquals("未登录", text(tab, R.id.user_layout_nickname));
        // The server learns of the logout in the background. Polling getBalance until it answers
        // TOKEN_INVALID shows the token was revoked; an IOException counts as not yet.
        TestApp.idleUntil(() -> {
            try {
                return "TOKEN_INVALID".equals(ApiClient.getInstance().getBalance(account.getToken(), false).getCode());
            } catch (java.io.IOException e) {
                return false;
            }
        });
    }

    // Balance and voucher count for the token; rows open charge, consume and vouchers; a bad token toasts.
    @Test
    public void myAccount() {
        Activity account = open(new Intent(RuntimeEnvironment.getApplication(), MohismMyaccountActivity.class)
                .putExtra("key_token", "demo-token"));
        // The balance and the vouchers load in the background; the test waits for the voucher text
        // "1 张" before reading the balance.
        TestApp.idleUntil(() -> text(account.getWindow().getDecorView(), R.id.my_account_voucher_text).equals("1 张"));
        assertEquals("余额 ： 120", text(account.getWindow().getDecorView(), R.id.my_account_balance_text));
        Intent charge = click(account, account.findViewById(R.id.my_account_charge_log));
        assertEquals(PayChargeActivity.class.getName(), screen(charge));
        // Each target reads the token under its own key: token for the charge log and token_key
        // for the vouchers.
        assertEquals("demo-token", charge.getStringExtra("token"));
        assertEquals(PayConsumeActivity.class.getName(), screen(click(account, account.findViewById(R.id.my_account_consume))));
        Intent vouchers = click(account, account.findViewById(R.id.my_account_voucher));
        assertEquals("demo-token", vouchers.getStringExtra("token_key"));
        // A second account screen opened with token bad must end in the invalid-account toast.
        open(new Intent(account, MohismMyaccountActivity.class).putExtra("key_token", "bad"));
        TestApp.idleUntil(() -> "帐号无效或过期，请退出登录后重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Each tab lists its state's vouchers; the radio and the pager stay in step.
    @Test
    public void vouchersRadioAndPagerInStep() {
        MohismPayVoucherActivity screen = open(MohismPayVoucherActivity.newIntent(RuntimeEnvironment.getApplication(), "demo-token"));
        String[] expected = {"新人礼券", "节日礼券", "阅读礼券"};
        for (int i = 0; i < 3; i++) {
            // Each page's list fills in the background, hence the wait for its adapter before
            // counting rows.
            View page = screen.getVoucherFragment(i).getView();
            TestApp.idleUntil(() -> ((ListView) page.findViewById(R.id.mine_voucher_list)).getAdapter() != null);
            ListView list = page.findViewById(R.id.mine_voucher_list);
            assertEquals(1, list.getCount());
            assertEquals(expected[i], ((VoucherList.Voucher) list.getItemAtPosition(0)).getTitle());
        }
        ViewPager pager = screen.findViewById(R.id.pay_voucher_pager);
        RadioGroup radio = screen.findViewById(R.id.pay_voucher_tab_radio);
        // Checks both directions of the link: clicking the overdue radio moves the pager to page
        // 1, and moving the pager to page 2 checks the used radio.
        screen.findViewById(R.id.pay_voucher_tab_overdue).performClick();
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals(R.id.pay_voucher_tab_used, radio.getCheckedRadioButtonId());
    }

    // The list, a tap opens the book page, 删除 removes the pressed row and its record, 清除 empties.
    @Test
    public void readHistory() throws Exception {
        for (String id : new String[] {"mz001", "sh002", "yc003"}) {
            ReadHistoryDao.add(id, "书" + id);
            // The short pause gives each record its own time, so the order is defined: yc003,
            // sh002, mz001, newest first.
            Thread.sleep(5);
        }
        startHome();
        MohismReadHistoryActivity history = open(row(R.id.user_layout_read_history));
        ListView list = history.findViewById(R.id.read_history_list_view);
        // Row 0 is the newest, yc003, so the started intent carries that book_id.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals("yc003", shadowOf(history).getNextStartedActivity().getStringExtra("book_id"));
        // Row 1 is sh002. Confirming the long-press dialog removes just that row, leaving yc003
        // and mz001 both on screen and in storage.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idleUntil(() -> list.getCount() == 2);
        assertEquals("yc003 mz001", ids(history.historyList));
        assertEquals("yc003 mz001", ids(ReadHistoryDao.getAll()));
        history.getActionBar().getCustomView().findViewById(R.id.home_header_action).performClick();
        // The sum is zero only when both the list and the stored history are empty.
        assertEquals(0, list.getCount() + ReadHistoryDao.getAll().size());
        assertEquals(View.VISIBLE, history.findViewById(R.id.read_history_empty).getVisibility());
    }
}
