// Stand-in for a ShareSDK platform: share() sends nothing and reports failure to its listener on the main thread.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {

    /** The share action code passed to the listener. */
    private static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        // With no listener set the call does nothing at all, whereas ShareSDK would still share.
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                l.onError(Platform.this, ACTION_SHARE, new UnsupportedOperationException("sharing is not available"));
            }
        });
    }

    /** What a share would send; nothing is sent, so nothing is kept. */
    public static class ShareParams {
        public void setTitle(String title) { }

        public void setText(String text) { }

        public void setUrl(String url) { }

        public void setImageUrl(String imageUrl) { }
    }
}
