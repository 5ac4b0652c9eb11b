/*
 * Base activity for screens that open with a title and a text view. onCreate inflates the shared
 * layout, picks the title from the intent or falls back to the subclass default, and fills the
 * protected view fields; subclasses must call super.onCreate before touching titleView or
 * textView. The static intent helper turns key/value pairs into string extras for the subclasses'
 * factories.
 */
package com.sollalix.mohism.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.sollalix.mohism.R;

/**
 * 只需打开并显示标题的页面的共同基类（布局 mine_plain_screen）。标题取 intent 的 "title"，
 * 没有时用子类给的默认标题；textView 留给子类显示正文。
 */
public abstract class PlainScreenActivity extends Activity {
    private final String defaultTitle;
    protected TextView titleView;
    protected TextView textView;

    protected PlainScreenActivity(String defaultTitle) {
        this.defaultTitle = defaultTitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before findViewById, or both lookups return null.
        setContentView(R.layout.mine_plain_screen);
        String title = getIntent().getStringExtra("title");
        titleView = (TextView) findViewById(R.id.mine_plain_title);
        titleView.setText(title != null ? title : defaultTitle);
        textView = (TextView) findViewById(R.id.mine_plain_text);
    }

    /**
     * 各页面静态工厂用：extras 为交替的键和值。
     */
    protected static Intent intent(Context context, Class<?> cls, String... extras) {
        Intent intent = new Intent(context, cls);
        // Extras are read in pairs: ("from", f, "book_id", b) gives two extras. An odd count makes
        // extras[i + 1] throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }
}
