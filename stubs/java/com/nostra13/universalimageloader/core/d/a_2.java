// Stand-in for an obfuscated Universal Image Loader listener (core.d.a_2) that the real 1.9.5 jar lacks:
// bridged to its ImageLoadingListener (failure -> a(), complete -> a(bitmap)).
package com.nostra13.universalimageloader.core.d;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a_2 extends ImageLoadingListener {

    void a();

    void a(Bitmap bitmap);

    default void onLoadingStarted(String uri, View view) {
    }

    default void onLoadingFailed(String uri, View view, FailReason reason) {
        a();
    }

    default void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        a(bitmap);
    }

    default void onLoadingCancelled(String uri, View view) {
    }
}
