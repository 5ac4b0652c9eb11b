/*
 * A dialog that shows one link as padded, auto-linked text; touching outside the dialog closes it.
 */
package com.sollalix.mohism.widget;

import android.app.Activity;
import android.app.Dialog;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * 搜索结果中推广条目的链接对话框：显示链接，点击链接打开。
 */
public class PromoLinkDialog extends Dialog {

    public PromoLinkDialog(Activity activity, String link) {
        super(activity);
        setTitle("推广");
        TextView text = new TextView(activity);
        // 16 dp in pixels, truncated; at density 2 that is 32.
        int p = (int) (16 * activity.getResources().getDisplayMetrics().density);
        text.setPadding(p, p, p, p);
        // The mask is set before setText, so the link is detected as the text is set.
        text.setAutoLinkMask(Linkify.WEB_URLS);
        text.setText(link);
        setContentView(text);
        setCanceledOnTouchOutside(true);
    }
}
