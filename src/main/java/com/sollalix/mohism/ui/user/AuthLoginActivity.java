/*
 * Adds a login button to the plain screen. A tap disables the button and runs ApiClient's login on
 * a new thread. On success the account is stored in MyApplication and a LoginSuccessEvent carrying
 * the intent's Source is posted on the main thread, before the activity finishes with RESULT_OK.
 * On IOException the button is re-enabled and a toast shown.
 */
package com.sollalix.mohism.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.event.BusProvider;
import com.sollalix.mohism.event.LoginSuccessEvent;
import com.sollalix.mohism.model.Account;
import com.sollalix.mohism.ui.PlainScreenActivity;

import java.io.IOException;

/**
 * 登录页。登录是外部服务，这里是替身：一个“登录”按钮向书籍服务器申请新用户的 token，
 * 保存账户、发出 LoginSuccessEvent 后以 RESULT_OK 关闭。
 */
public class AuthLoginActivity extends PlainScreenActivity {
    /** 从哪里发起的登录，放在 "KEY_SOURCE" 里，随 LoginSuccessEvent 交回 */
    public enum Source {
        HOME
    }

    public AuthLoginActivity() {
        super("登录");
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AuthLoginActivity.class);
    }

    public static Intent createLoginIntent(Context context) {
        // Gives the same intent as createIntent, without "KEY_SOURCE", so the posted event's
        // source is null.
        return createIntent(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Button button = new Button(this);
        button.setText("登录");
        button.setOnClickListener(v -> {
            // Disabling before starting the thread stops a second tap from starting a second
            // login.
            button.setEnabled(false);
            // The network call runs off the main thread, which the platform requires for network
            // access.
            new Thread(() -> login(button)).start();
        });
        ((ViewGroup) textView.getParent()).addView(button);
    }

    /**
     * 在后台线程登录，结果回到主线程处理。
     */
    private void login(final Button button) {
        // Null when the caller put no "KEY_SOURCE".
        final Source source = (Source) getIntent().getSerializableExtra("KEY_SOURCE");
        try {
            final Account account = ApiClient.getInstance().login();
            // Account update, event and finish happen on the main thread in this order, so
            // subscribers see the new account before the screen closes.
            runOnUiThread(() -> {
                MyApplication.getInstance().updateAccount(account);
                BusProvider.getInstance().post(new LoginSuccessEvent(account, source));
                setResult(RESULT_OK);
                finish();
            });
        } catch (IOException e) {
            runOnUiThread(() -> {
                button.setEnabled(true);
                Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
            });
        }
    }
}
