/*
 * Blurs a cover bitmap with radius 20 and hands the result to the user fragment's handler as
 * message code 1, the code AvatarHandler handles by showing the bitmap in the cover image.
 */
package com.sollalix.mohism.mohismstation;

import android.graphics.Bitmap;
import android.os.Message;

import com.sollalix.mohism.util.AppUtils;

final class AvatarBlurRunnable implements Runnable {
    private Bitmap bitmap;
    private MohismHomeUserFragment fragment;

    AvatarBlurRunnable(MohismHomeUserFragment mohismHomeUserFragment, Bitmap bitmap) {
        this.fragment = mohismHomeUserFragment;
        this.bitmap = bitmap;
    }

    public final void run() {
        // A null source or a null blur result sends nothing, so the cover keeps whatever it showed
        // before.
        if (this.bitmap != null) {
            Bitmap resultBitmap = AppUtils.blur(this.bitmap, 20, false);
            if (resultBitmap != null) {
                Message msg = Message.obtain();
                msg.what = 1;
                msg.obj = resultBitmap;
                this.fragment.handler.sendMessage(msg);
            }
        }
    }
}
