/*
 * A TextView that turns the web addresses in its text into clickable links.
 */
package com.sollalix.mohism.widget;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 文本中的网址变为可点击的链接。
 */
public class LinkifyTextView extends TextView {

    public LinkifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the text with its web addresses as links. The flag is not used.
     */
    public void setLinkifyText(String text, boolean flag) {
        // The text must be set before addLinks, which scans the current text. The movement method
        // is what makes the link spans respond to taps.
        setText(text);
        Linkify.addLinks(this, Linkify.WEB_URLS);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
