/*
 * Keeps the reader settings in the app preferences through AppUtils and announces each change to
 * one of two static listeners that the open reader sets. The font size, page mode and full-screen
 * setters store their value and then call changed, which passes the OPTION_* code to
 * optionListener. setNight tells refreshListener instead, because only the colours change. The
 * getters fall back to defaults, so an unset preference gives size 18, horizontal paging and day
 * colours. Each listener is a single static field: setting it again replaces the earlier one, and
 * while it is null a change is stored but nobody is told.
 */
package com.sollalix.mohism.reader;

import android.content.Context;

import com.sollalix.mohism.util.AppUtils;

/**
 * The reader settings, kept in the preferences: font size, page mode, night colours and full
 * screen. A change is told to the open reader through its two listeners.
 */
final class ReaderConfig
{
    /**
     * These are the codes passed to onOptionChanged; night mode has no code because it goes
     * through PageRefreshListener.
     */
    static final int OPTION_FONT_SIZE = 0;
    static final int OPTION_PAGE_MODE = 1;
    static final int OPTION_FULL_SCREEN = 2;

    /** While set, a changed option leaves the stored full-screen state unapplied. */
    static boolean ignoreFullScreen;

    static PageRefreshListener refreshListener;
    static ReaderOptionListener optionListener;

    /** Page colours changed: pages are restyled, not cut anew. */
    interface PageRefreshListener
    {
        void onRefresh();
    }

    /** An option changed (OPTION_*). */
    interface ReaderOptionListener
    {
        void onOptionChanged(int option);
    }

    private ReaderConfig()
    {
    }

    static int getFontSize(Context context)
    {
        // This returns 18 when nothing is stored; setFontSize keeps every stored value within
        // 12..32.
        return AppUtils.getInt(context, "reader_font_size", 18);
    }

    /** 0 = vertical scrolling, 1 = horizontal paging. */
    static int getPageMode(Context context)
    {
        return AppUtils.getInt(context, "reader_page_mode", 1);
    }

    static boolean isNight(Context context)
    {
        return AppUtils.getBoolean(context, "reader_night", false);
    }

    static int getBackgroundColor(Context context)
    {
        // Both colour getters call isNight on every call, so they follow a setNight at once with
        // nothing cached.
        return isNight(context) ? 0xFF1E1E1E : 0xFFF5EFDC;
    }

    static int getTextColor(Context context)
    {
        return isNight(context) ? 0xFF888888 : 0xFF333333;
    }

    static void setFontSize(Context context, int size)
    {
        // The size is clamped: 34 stores 32 and 10 stores 12. The listener is told even when the
        // clamp leaves the value unchanged.
        AppUtils.putInt(context, "reader_font_size", Math.max(12, Math.min(32, size)));
        changed(OPTION_FONT_SIZE);
    }

    static void setPageMode(Context context, int mode)
    {
        // The mode is stored as given; ReaderSettingPanel only ever passes 0 or 1.
        AppUtils.putInt(context, "reader_page_mode", mode);
        changed(OPTION_PAGE_MODE);
    }

    static void setFullScreen(Context context, boolean fullScreen)
    {
        // ReaderSettingPanel reads this key back directly through AppUtils to toggle it.
        AppUtils.putBoolean(context, "reader_opt_full_screen", fullScreen);
        changed(OPTION_FULL_SCREEN);
    }

    static void setNight(Context context, boolean night)
    {
        AppUtils.putBoolean(context, "reader_night", night);
        if (refreshListener != null)
            refreshListener.onRefresh();
    }

    private static void changed(int option)
    {
        if (optionListener != null)
            optionListener.onOptionChanged(option);
    }
}
