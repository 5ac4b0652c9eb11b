// Stand-in for Umeng analytics' MobclickAgent: events are recorded in memory, online parameters read
// what the app stored in its preferences (null when unset). Nothing is sent.
package com.umeng.analytics;

import android.content.Context;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MobclickAgent {

    /** Recorded events, "eventId" or "eventId/label", in call order. */
    public static final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static void onEvent(Context ctx, String eventId) {
        events.add(eventId);
    }

    public static void onEvent(Context ctx, String eventId, String label) {
        events.add(eventId + "/" + label);
    }

    /** Online parameter: the value stored under key in the app's default preferences, or null. */
    public static String getConfigParams(Context ctx, String key) {
        return PreferenceManager.getDefaultSharedPreferences(ctx.getApplicationContext()).getString(key, null);
    }
}
