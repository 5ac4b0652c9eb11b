// Stand-in for the obfuscated material dialog builder uk.me.lewisdeane.ldialogs.f, over android.app.AlertDialog.
package uk.me.lewisdeane.ldialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

public class f {

    /** Title. */
    public CharSequence d;
    /** Message. */
    public CharSequence e;

    private final AlertDialog.Builder builder;

    public f(Context ctx) {
        builder = new AlertDialog.Builder(ctx);
    }

    /** Title from a string resource. */
    public f a(int titleRes) {
        builder.setTitle(titleRes);
        return this;
    }

    /** Custom content view. */
    public f a(View view) {
        builder.setView(view);
        return this;
    }

    /** Positive button. */
    public f a(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
        return this;
    }

    /** Negative button. */
    public f b(CharSequence text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    /** List items. */
    public f a(CharSequence[] items, DialogInterface.OnClickListener listener) {
        builder.setItems(items, listener);
        return this;
    }

    /** Builds the dialog. */
    public AlertDialog a() {
        if (!TextUtils.isEmpty(d)) builder.setTitle(d);
        if (!TextUtils.isEmpty(e)) builder.setMessage(e);
        return builder.create();
    }

    /** Builds and shows the dialog. */
    public AlertDialog b() {
        AlertDialog dialog = a();
        dialog.show();
        return dialog;
    }
}
