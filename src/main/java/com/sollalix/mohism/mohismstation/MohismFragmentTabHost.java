/*
 * Tab host whose visibility changes reach only the tab bar, so the host and its pages stay shown.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/** The home screen's tab host (android:id/tabhost in activity_home_tab). */
public class MohismFragmentTabHost extends FragmentTabHost {

    public MohismFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The host also holds the pages: showing or hiding it shows or hides the tab bar alone. */
    @Override
    public void setVisibility(int visibility) {
        // super.setVisibility is not called, so this method never changes the host's own
        // visibility.
        getTabWidget().setVisibility(visibility);
    }
}
