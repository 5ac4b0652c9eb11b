package com.sollalix.mohism.ui.home;

import android.app.Activity;

/** Only its class name is used (MohismHomeActivity); the launcher is MohismHomeActivity. */
public class HomeActivity extends Activity {
}
