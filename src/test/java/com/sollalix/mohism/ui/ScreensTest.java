/*
 * Tests the book info page, login from the mine tab and the night switch against the test server,
 * using the open, click, mineTab and text helpers from MineTest. During login the test object
 * registers itself on the Otto bus so that onLogin collects each LoginSuccessEvent into logins,
 * and the later checks compare that event with the account the application holds and the one
 * AccountStore has saved.
 */
package com.sollalix.mohism.ui;

import static com.sollalix.mohism.mohismstation.MineTest.click;
import static com.sollalix.mohism.mohismstation.MineTest.mineTab;
import static com.sollalix.mohism.mohismstation.MineTest.open;
import static com.sollalix.mohism.mohismstation.MineTest.text;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.TestApp;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.mohismstation.MohismBookInfoActivity;
import com.sollalix.mohism.mohismstation.MohismHomeActivity;
import com.sollalix.mohism.mohismstation.MohismSettingActivity;
import com.sollalix.mohism.util.AccountStore;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Filled by onLogin only while this object is registered on the bus.
     */
    private final List<LoginSuccessEvent> logins = new ArrayList<>();

    @Before
    public void setUp() {
        TestApp.startServer();
    }

    /**
     * Otto calls public methods with this annotation on registered objects, matching them by the
     * event's parameter type.
     */
    @com.squareup.otto.Subscribe
    public void onLogin(LoginSuccessEvent event) {
        logins.add(event);
    }

    // Book page: title, author and intro of the book id; an unknown id toasts.
    @Test
    public void bookPage() {
        // The page fills in after its load, so title and body are waited on. The unknown id "none"
        // ends in the failure toast.
        Activity page = open(MohismBookInfoActivity.createIntent(RuntimeEnvironment.getApplication(), "mz001"));
        TestApp.idleUntil(() -> text(page.getWindow().getDecorView(), R.id.mine_plain_title).equals("墨子新读"));
        String body = text(page.getWindow().getDecorView(), R.id.mine_plain_text);
        assertTrue(body, body.startsWith("墨翟") && body.contains("兼爱、非攻"));
        open(MohismBookInfoActivity.createIntent(page, "none"));
        TestApp.idleUntil(() -> "书籍信息加载失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    // Login from the mine tab's my-account row: event and stored account, the tab shows the nickname, my account the balance.
    @Test
    public void loginFromMineTab() {
        MohismHomeActivity home = Robolectric.buildActivity(MohismHomeActivity.class).setup().get();
        View tab = mineTab(home);
        // While logged out, the account row opens the login screen.
        Activity login = open(click(home, tab.findViewById(R.id.user_layout_user_center)));
        // Registered only around the login click and unregistered in finally, so a failed wait
        // does not leave this object on the shared bus.
        BusProvider.getInstance().register(this);
        try {
            // The login button is found by position, as the third child of the parent of
            // mine_plain_text.
            Button button = (Button) ((ViewGroup) login.findViewById(R.id.mine_plain_text).getParent()).getChildAt(2);
            button.performClick();
            TestApp.idleUntil(login::isFinishing);
        } finally {
            BusProvider.getInstance().unregister(this);
        }
        // A login finishes with RESULT_OK and posts exactly one event. That event carries the same
        // Account the application holds, and its token is the one AccountStore loads.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        Account account = MyApplication.getInstance().getAccount();
        assertEquals(1, logins.size());
        assertSame(account, logins.get(0).getAccount());
        assertEquals(account.getToken(), AccountStore.getInstance(login).load().getToken());
        assertEquals(account.getUser().getNickname(), text(tab, R.id.user_layout_nickname));
        // After login the same row opens my account, whose balance reads "余额 ： 30".
        Activity mine = open(click(home, tab.findViewById(R.id.user_layout_user_center)));
        TestApp.idleUntil(() -> text(mine.getWindow().getDecorView(), R.id.my_account_balance_text).equals("余额 ： 30"));
    }

    // The night switch recreates the open screens in the night theme.
    @Test
    public void nightSwitchRecreatesOpenScreens() {
        ActivityController<MohismHomeActivity> home = Robolectric.buildActivity(MohismHomeActivity.class).setup();
        Intent settingsIntent = click(home.get(), mineTab(home.get()).findViewById(R.id.user_layout_settings));
        ActivityController<MohismSettingActivity> settings = Robolectric.buildActivity(MohismSettingActivity.class, settingsIntent).setup();
        // The old instances are kept so the wait can tell when both controllers hold recreated
        // activities.
        Activity oldHome = home.get(), oldSettings = settings.get();
        assertEquals(R.style.AppTheme, oldSettings.getThemeResId());
        // The night switch recreates both the home screen and the settings screen in
        // AppTheme_Night.
        open(click(oldSettings, oldSettings.findViewById(R.id.setting_night_mode)));
        TestApp.idleUntil(() -> home.get() != oldHome && settings.get() != oldSettings);
        assertEquals(R.style.AppTheme_Night, home.get().getThemeResId());
        assertEquals(R.style.AppTheme_Night, settings.get().getThemeResId());
    }
}
