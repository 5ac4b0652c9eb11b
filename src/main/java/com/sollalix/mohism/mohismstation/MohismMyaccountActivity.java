/*
 * Account screen that shows the balance and voucher count for the token passed in the "key_token"
 * extra. onCreate starts one BalanceTask: loadBalance runs in doInBackground, and onPostExecute
 * writes the texts or shows a token-invalid toast. The clickable rows open the consume log, charge
 * log and voucher screens, each given the same token. The help icon opens a RechargeDialog.
 */
package com.sollalix.mohism.mohismstation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.mohism.R;
import com.sollalix.mohism.api.ApiClient;
import com.sollalix.mohism.model.PayBalance;
import com.sollalix.mohism.task.ActivityAsyncTask;
import com.sollalix.mohism.ui.user.PayChargeActivity;
import com.sollalix.mohism.ui.user.PayConsumeActivity;
import com.sollalix.mohism.util.RechargeDialog;
import com.sollalix.mohism.util.ToastUtil;

import java.io.IOException;

/**
 * @Description: 我的账户
 */
@NBSInstrumented
public class MohismMyaccountActivity extends MohismBaseActivity implements View.OnClickListener {
    private RelativeLayout balanceLayout, voucherLayout, chargeLayout, consumeLayout;
    private ImageView helpIcon;
    private TextView balanceText, voucherCountText;
    /**
     * Read once in onCreate, then passed to the balance request and to every screen launched from
     * onClick.
     */
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mohism_layout_user_my_account);
        setHeaderTitle("我的账户");
        balanceLayout = (RelativeLayout) findViewById(R.id.my_account_balance);
        voucherLayout = (RelativeLayout) findViewById(R.id.my_account_voucher);
        chargeLayout = (RelativeLayout) findViewById(R.id.my_account_charge_log);
        consumeLayout = (RelativeLayout) findViewById(R.id.my_account_consume);
        helpIcon = (ImageView) findViewById(R.id.about_icon);
        balanceText = (TextView) findViewById(R.id.my_account_balance_text);
        voucherCountText = (TextView) findViewById(R.id.my_account_voucher_text);
        balanceLayout.setOnClickListener(this);
        voucherLayout.setOnClickListener(this);
        chargeLayout.setOnClickListener(this);
        consumeLayout.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        final Intent intent = getIntent();
        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // call would fail.
        token = intent.getExtras().getString("key_token");
        // A one-element array, because loadBalance reads the token from params[0].
        new BalanceTask(this).start(new String[]{token});
    }

    @Override
    public void onClick(View v) {
        // The trace enter and exit calls bracket the switch. Ids without a case, such as
        // my_account_balance, only pass through the trace calls.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()){
            case R.id.my_account_consume:
                // The consume and charge screens take a title string as well as the token. The
                // voucher screen takes the token alone.
                intent =PayConsumeActivity.newIntent(this,token,"消费记录");
                startActivity(intent);
                break;
            case R.id.my_account_charge_log:
                intent = PayChargeActivity.newIntent(this, token, "充值记录");
                startActivity(intent);
                break;
            case R.id.my_account_voucher:
                final Intent intent1 = MohismPayVoucherActivity.newIntent(this,token);
                startActivity(intent1);
                break;
            case R.id.about_icon:
                final RechargeDialog dialog = new RechargeDialog(this);
                dialog.show();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    final class BalanceTask extends ActivityAsyncTask {
        /**
         * The outer activity, captured so onPostExecute can reach its text views.
         */
        private MohismMyaccountActivity activity = MohismMyaccountActivity.this;

        public BalanceTask(Activity activity) {
            super(activity);
        }

        /**
         * An IOException is printed and turns into a null result, which onPostExecute ignores, so
         * the texts keep their layout defaults.
         */
        private PayBalance loadBalance(String... params) {
            final String token = params[0];
            PayBalance payBalance = null;
            try {
                payBalance = ApiClient.getInstance().getBalance(token, false);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return payBalance;
        }

        @Override
        public final Object doInBackground(Object[] params) {
            // Relies on start having been given a String[], as onCreate does.
            return loadBalance((String[]) params);
        }

        @Override
        public final void onPostExecute(Object data) {
            final com.sollalix.mohism.model.PayBalance payBalance = (com.sollalix.mohism.model.PayBalance) data;
            if (payBalance != null) {
                // There are three outcomes. OK fills both texts, for example balance 12 and 3
                // vouchers give "余额 ： 12" and "3 张". The TOKEN_INVALID code shows a toast, and any
                // other code changes nothing.
                if (payBalance.isOk()) {
                    activity.balanceText.setText("余额 ： "+payBalance.getBalance());
                    activity.voucherCountText.setText(payBalance.getVoucherCount()+" 张");
                } else if ("TOKEN_INVALID".equals(payBalance.getCode())){
                    ToastUtil.show(activity,"帐号无效或过期，请退出登录后重试");
                }
            }
        }
    }
}
