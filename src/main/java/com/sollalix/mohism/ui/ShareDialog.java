/*
 * A dialog listing one tappable text row per entry in PLATFORMS. Tapping a row closes the dialog
 * and reports that row's position to the listener given at construction. The positions are the
 * platform index the listener receives, so PLATFORMS' order must match the caller's indexing.
 */
package com.sollalix.mohism.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 分享对话框：每个平台一行，点击后把平台序号交给监听器并关闭。
 */
public class ShareDialog extends Dialog {
    /** Platform names, in the order of util.ShareUtil's platform index. */
    private static final String[] PLATFORMS = { "微信好友", "朋友圈", "QQ", "新浪微博" };

    public interface OnShareClickListener {
        void onShareClick(int platformIndex);
    }

    public ShareDialog(Context context, final OnShareClickListener listener) {
        super(context);
        setTitle("分享到");
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // The loop variable changes, so each row captures its own final copy; the second row
            // reports 1.
            final int index = i;
            TextView item = new TextView(context);
            item.setText(PLATFORMS[i]);
            // These values are raw pixels, not dp.
            item.setPadding(40, 30, 40, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback, so the listener may open another
                    // dialog without this one on top. A null listener throws here, on the first
                    // tap.
                    dismiss();
                    listener.onShareClick(index);
                }
            });
            list.addView(item);
        }
        setContentView(list);
    }
}
