/*
 * Passes the avatar image loader's result to the user fragment's processCoverBitmap, and uses the
 * bundled default avatar instead when loading fails.
 */
package com.sollalix.mohism.mohismstation;

import android.graphics.Bitmap;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.sollalix.mohism.R;

@NBSInstrumented
final class AvatarLoadListener extends SimpleImageLoadingListener {
    private MohismHomeUserFragment fragment;

    AvatarLoadListener(MohismHomeUserFragment mohismHomeUserFragment) {
        this.fragment = mohismHomeUserFragment;
    }

    // 加载失败时使用默认头像
    @Override
    public final void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	// Decoding goes through an instrumented BitmapFactory wrapper and reads resources through
    	// getActivity(), so the fragment has to be attached at this point.
    	Bitmap bitmap = NBSBitmapFactoryInstrumentation
        .decodeResource(this.fragment.getActivity().getResources(), R.drawable.user_default);
        this.fragment.processCoverBitmap(bitmap);
    }

    @Override
    public final void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        // A successful load that delivers a null bitmap is ignored, so, unlike a failure, it gets
        // no default avatar.
        if (bitmap != null) this.fragment.processCoverBitmap(bitmap);
    }
}
