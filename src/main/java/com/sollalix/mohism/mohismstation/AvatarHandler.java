/*
 * Shows blurred bitmaps, posted as message code 1, in the user fragment's cover image. The
 * implicit Handler constructor ties it to the looper of the thread that creates it, and this
 * update runs on that thread.
 */
package com.sollalix.mohism.mohismstation;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

final class AvatarHandler extends Handler {
    private MohismHomeUserFragment fragment;

    AvatarHandler(MohismHomeUserFragment mohismHomeUserFragment) {
        this.fragment = mohismHomeUserFragment;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Bitmap bitmap = (Bitmap) msg.obj;
                this.fragment.coverImage.setImageBitmap(bitmap);
                break;
        }
        // Other codes skip the switch, and every message is still passed to the base handler.
        super.handleMessage(msg);
    }
}
