package com.sollalix.mohism.ui.home;

import android.support.v4.app.Fragment;

/** Base of the four home tabs. */
public abstract class HomeFragment extends Fragment {

    /** The page name the tab is known by in statistics. */
    public abstract String getPageName();
}
