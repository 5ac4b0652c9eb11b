// Stand-in for the Umeng update agent: there is no update server, so the check finds nothing and no
// dialog is shown.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /** Update check: nothing to do. */
    public static void update(Context ctx) {
    }

    /**
     * The listener is never called here.
     */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }
}
