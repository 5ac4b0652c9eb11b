// Stand-in for the Umeng update agent (obfuscated UmengUpdateAgent): there is no update server, so the
// check finds nothing; the dialog listener is only kept.
package com.umeng.update;

import android.content.Context;

public class b_2 {

    public static UmengDialogButtonListener dialogListener;

    /** Update check: nothing to do. */
    public static void a(Context ctx) {
    }

    public static void a(UmengDialogButtonListener listener) {
        dialogListener = listener;
    }
}
