/*
 * Reports app actions to the analytics SDK. Each public method passes a fixed event id, and
 * sometimes a label, to event, the only place that calls the SDK. getAdvertChapter also reads one
 * online parameter from the SDK. Some pairs pass identical values, such as onTopicEvent and
 * trackTopicEvent, or onShelfEvent and trackShelfEvent, so they are recorded as the same event.
 */
package com.sollalix.mohism.util;

import android.content.Context;

/** Usage statistics: every call records one event (id, label) with the analytics SDK. */
public final class StatisticsUtil {

    private StatisticsUtil() {
    }

    private static void event(Context context, String id, String label) {
        // A null label selects the id-only overload instead of sending a null label.
        if (label == null) {
            com.umeng.analytics.MobclickAgent.onEvent(context, id);
        } else {
            com.umeng.analytics.MobclickAgent.onEvent(context, id, label);
        }
    }

    /** The analytics SDK needs no setup here. */
    public static void initStatistics(Context context) {
    }

    /** Chapter interval of the reader's ad slot, from the online parameter (0 when unset). */
    public static int getAdvertChapter(Context context) {
        try {
            // The parameter arrives as a string. A missing value, or one that is not a whole
            // number, makes parseInt throw and returns 0. For example "3" gives 3, while "abc"
            // gives 0.
            return Integer.parseInt(com.umeng.analytics.MobclickAgent.getConfigParams(context, "advert_chapter"));
        } catch (Exception e) {
            return 0;
        }
    }

    public static void trackEvent(Context context, String event) {
        event(context, event, null);
    }

    /**
     * Recorded under the fixed id search_page; only label varies.
     */
    public static void logEvent(Context context, String label) {
        event(context, "search_page", label);
    }

    public static void trackClick(Context context, String label) {
        event(context, "click", label);
    }

    public static void trackMenuClick(Context context, String label) {
        event(context, "reader_menu", label);
    }

    public static void trackCommunityEntry(Context context) {
        event(context, "community_entry", null);
    }

    public static void onSearchEvent(Context context, String label) {
        event(context, "search", label);
    }

    public static void onHotWordClick(Context context, String word) {
        event(context, "hot_word", word);
    }

    public static void onHotRecommendSwitch(Context context) {
        event(context, "hot_recommend_switch", null);
    }

    public static void onCatalogEvent(Context context, String label) {
        event(context, "catalog", label);
    }

    public static void onTopicEvent(Context context, String label) {
        event(context, "topic", label);
    }

    public static void trackTopicEvent(Context context, String label) {
        // Sends the same id and label as onTopicEvent.
        onTopicEvent(context, label);
    }

    public static void onShelfEvent(Context context, String label) {
        event(context, "shelf", label);
    }

    public static void trackShelfEvent(Context context, String label) {
        // Sends the same id and label as onShelfEvent.
        onShelfEvent(context, label);
    }

    public static void onReadHistoryEvent(Context context, String label) {
        event(context, "read_history", label);
    }

    /**
     * On and off share one id and differ only by label, so both states are counted under a single
     * event.
     */
    public static void onNightModeOn(Context context) {
        event(context, "night_mode", "on");
    }

    public static void onNightModeOff(Context context) {
        event(context, "night_mode", "off");
    }

    /**
     * Records the book_city event with no label.
     */
    public static void record(Context context) {
        event(context, "book_city", null);
    }
}
