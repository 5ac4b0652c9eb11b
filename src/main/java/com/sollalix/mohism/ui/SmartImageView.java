/*
 * An ImageView that loads its image from a URL through the shared ImageLoader, using one default
 * resource for loading, missing-URL and failure states.
 */
package com.sollalix.mohism.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.mohism.api.ApiService;

/**
 * 按 URL 异步加载图片的 ImageView；加载中、无地址或失败时显示默认图。
 * 以 "/" 开头的服务器图片路径接在 ApiService.IMAGE_BASE_URL 之后。
 */
public class SmartImageView extends ImageView {

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url, int defaultResId) {
        // Server paths are made absolute: "/a.jpg" becomes IMAGE_BASE_URL + "/a.jpg". Full URLs
        // and null are passed through unchanged.
        if (url != null && url.startsWith("/")) {
            url = ApiService.IMAGE_BASE_URL + url;
        }
        // Options are built on each call so each view can carry its own default resource; memory
        // caching lets a repeated URL skip a reload.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultResId).showImageForEmptyUri(defaultResId)
                .showImageOnFail(defaultResId).cacheInMemory(true).build();
        ImageLoader.getInstance().displayImage(url, this, options);
    }
}
