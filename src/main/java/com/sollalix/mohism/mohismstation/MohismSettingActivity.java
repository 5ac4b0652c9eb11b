/*
 * Settings screen with a night-mode checkbox, an about row and a logout button. onCreate sets the
 * checkbox from the "customer_night_theme" preference and shows the button only when logged in. It
 * then attaches listener classes that receive this activity. logout starts a server request when a
 * token exists, then clears the local account and related preferences. It finishes the screen and
 * posts a LogoutEvent.
 */
package com.sollalix.mohism.mohismstation;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.R;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.LogoutEvent;
import com.sollalix.mohism.util.AccountManager;
import com.sollalix.mohism.util.AppUtils;
import com.sollalix.mohism.util.ToastUtil;

/**
 * @Description:设置界面
 */
public class MohismSettingActivity extends MohismBaseActivity {
    private boolean nightMode;
    private CheckBox nightModeCheckBox;
    private RelativeLayout rowLayout;
    private Button logoutButton;

    /**
     * 退出登录：通知服务端、清除本地账户和相关偏好，然后关闭页面
     */
    void logout() {
        ToastUtil.show(this, "已登出");
        // The server request needs a token. Without one it is skipped, and the local clearing
        // below still runs.
        if (AccountManager.getCurrentAccount() != null && AccountManager.getCurrentAccount().getToken() != null) {
            String token = AccountManager.getCurrentAccount().getToken();
            if (token != null) {
                // A LogoutRequestRunnable on a new thread, so the request stays off the main
                // thread.
                new Thread(new LogoutRequestRunnable(this, token)).start();
            }
        }
        MyApplication.getInstance().clearAccount();
        // The two notification times are stored as strings and reset to "0". The other values are
        // reset as long 0 and false.
        AppUtils.putString(this, "pref_new_unimp_notif_time", "0");
        AppUtils.putString(this, "pref_new_imp_notif_time", "0");
        AppUtils.putLong(this, "remove_ad_duration", 0L);
        AppUtils.putBoolean(this, "user_account_monthly", false);
        AppUtils.putLong(this, "user_account_monthly_time", 0L);
        finish();
        // LogoutEvent handlers such as MohismHomeUserFragment.onLogout re-read AccountManager,
        // so the account must already be cleared above this line.
        BusProvider.getInstance().post(new LogoutEvent());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mohism_layout_user_settings);
        // Defaults to false when the preference has never been written.
        nightMode = AppUtils.getBoolean(this, "customer_night_theme", false);
        setHeaderTitle("设置中心");
        nightModeCheckBox = (CheckBox) findViewById(R.id.setting_night_mode);
        // Set before the listener is attached below, so this initial state is not reported to
        // NightThemeCheckListener.
        if (nightMode) {
            nightModeCheckBox.setChecked(true);
        } else {
            nightModeCheckBox.setChecked(false);
        }
        rowLayout = (RelativeLayout) findViewById(R.id.action_layout);
        logoutButton = (Button) findViewById(R.id.action_logout);
        // Read once here. The button's visibility is not updated again while this screen is open.
        if (AccountManager.isLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            logoutButton.setVisibility(View.GONE);
        }
        nightModeCheckBox.setOnCheckedChangeListener(new NightThemeCheckListener(this));
        rowLayout.setOnClickListener(new AboutUsClickListener(this));
        logoutButton.setOnClickListener(new LogoutClickListener(this));
    }
}
