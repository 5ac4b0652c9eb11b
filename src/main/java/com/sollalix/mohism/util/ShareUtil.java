/*
 * Shares a web page through ShareSDK. The title, text, URL and image URL go into one ShareParams,
 * the target platform is chosen by index into a fixed name table, and the outcome is reported to
 * the caller's listener.
 */
package com.sollalix.mohism.util;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 通过 ShareSDK 分享一个网页链接。
 */
public final class ShareUtil {
    /** ShareSDK platform names, in the order of ShareDialog's rows. */
    private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QQ", "SinaWeibo" };

    private ShareUtil() {
    }

    public static void share(Activity activity, String title, String content, String url,
            String imageUrl, int platformIndex, PlatformActionListener listener) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(content);
        params.setUrl(url);
        params.setImageUrl(imageUrl);
        // platformIndex must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException
        // before anything is shared.
        Platform platform = ShareSDK.getPlatform(PLATFORMS[platformIndex]);
        platform.setPlatformActionListener(listener);
        platform.share(params);
    }
}
