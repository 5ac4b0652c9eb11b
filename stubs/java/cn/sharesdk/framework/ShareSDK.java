// Stand-in for ShareSDK (cn.sharesdk.framework.ShareSDK): no share service is reached.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /**
     * Does nothing here; ShareSDK's stopSDK releases the SDK.
     */
    public static void stopSDK(Context ctx) {
    }

    public static Platform getPlatform(String name) {
        return new Platform();
    }
}
