package com.sollalix.mohism.mohismstation;

import android.graphics.Bitmap;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sollalix.mohism.R;

@NBSInstrumented
final class AvatarLoadListener implements com.nostra13.universalimageloader.core.d.a_2 {
    private MohismHomeUserFragment fragment;

    AvatarLoadListener(MohismHomeUserFragment mohismHomeUserFragment) {
        this.fragment = mohismHomeUserFragment;
    }

    // 加载失败时使用默认头像
    public final void a() {
    	// The default avatar is decoded from resources through the instrumented bitmap factory.
    	Bitmap bitmap = NBSBitmapFactoryInstrumentation
        .decodeResource(this.fragment.getActivity().getResources(), R.drawable.user_default);
        this.fragment.processCoverBitmap(bitmap);
    }

    public final void a(Bitmap bitmap) {
        // A null bitmap leaves the current avatar unchanged.
        if (bitmap != null) this.fragment.processCoverBitmap(bitmap);
    }
}
