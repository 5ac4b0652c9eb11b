// Stand-in for the Umeng update agent (obfuscated UmengUpdateAgent): there is no update server, so the
// check finds nothing and no dialog is shown.
package com.umeng.update;

import android.content.Context;

public class b_2 {

    /** Update check: nothing to do. */
    public static void a(Context ctx) {
    }

    public static void a(UmengDialogButtonListener listener) {
    }
}
