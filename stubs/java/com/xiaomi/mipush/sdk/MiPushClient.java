// Stand-in for Xiaomi push's MiPushClient: topic subscriptions are kept in memory; no push
// service is reached.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;

public class MiPushClient {

    /** The subscribed topics. */
    public static final Set<String> topics = new LinkedHashSet<String>();

    public static synchronized void subscribe(Context ctx, String topic, String category) {
        topics.add(topic);
    }

    public static synchronized void unsubscribe(Context ctx, String topic, String category) {
        topics.remove(topic);
    }
}
