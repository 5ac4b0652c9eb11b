// Stand-in for Xiaomi push (obfuscated MiPushClient): topic subscriptions are kept in memory; no push
// service is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class b_2 {

    /** The subscribed topics. */
    public static final Set<String> topics = new LinkedHashSet<String>();

    /** Subscribe. */
    public static synchronized void b(Context ctx, String topic, String category) {
        topics.add(topic);
    }

    /** Unsubscribe. */
    public static synchronized void c(Context ctx, String topic, String category) {
        topics.remove(topic);
    }
}
