/*
 * Builds and shows a one-button dialog about feeding books. The button has no listener, so tapping
 * it only closes the dialog.
 */
package com.sollalix.mohism.util;

import android.app.AlertDialog;
import android.content.Context;

/** Dialogs shared by several screens. */
public class DialogUtil {

    /** Explains 养肥 (feeding) the first time a book is fed. */
    public static void showFeedIntroDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("养肥")
                .setMessage("养肥的书不在书架上显示，更新够了章节再提醒你回来一口气读完。")
                .setPositiveButton("知道了", null).show();
    }
}
