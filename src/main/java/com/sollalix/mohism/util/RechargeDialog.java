/*
 * A dialog whose whole content is one button. Tapping it shows a short toast and closes the
 * dialog; nothing else happens.
 */
package com.sollalix.mohism.util;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

/**
 * 充值对话框。支付是外部服务，这里只是替身：点“充值”只会得到“未支付”，什么也买不到。
 */
public class RechargeDialog extends Dialog {
    public RechargeDialog(final Context context) {
        super(context);
        setTitle("充值");
        Button button = new Button(context);
        button.setText("充值");
        button.setOnClickListener(v -> {
            // The toast belongs to the constructor's context, not to the dialog, so it stays on
            // screen after dismiss closes the dialog.
            Toast.makeText(context, "未支付", Toast.LENGTH_SHORT).show();
            dismiss();
        });
        setContentView(button);
    }
}
