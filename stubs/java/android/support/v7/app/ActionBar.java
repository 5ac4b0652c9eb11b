// Stand-in for appcompat's ActionBar under its obfuscated member names, over the platform action bar
// (Activity.getActionBar()); it keeps its own custom view, so a() works even without a platform bar.
package android.support.v7.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ActionBar {

    private final Activity activity;
    private View customView;

    public ActionBar(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    /** Inflates the layout and sets it as the custom view. */
    public void a(int layoutRes) {
        android.app.ActionBar bar = bar();
        customView = LayoutInflater.from(bar != null ? bar.getThemedContext() : activity).inflate(layoutRes, null);
        if (bar != null) bar.setCustomView(customView, new android.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The custom view. */
    public View a() {
        return customView;
    }

    /** setDisplayShowHomeEnabled. */
    public void a(boolean enabled) {
        if (bar() != null) bar().setDisplayShowHomeEnabled(enabled);
    }

    /** setDisplayShowTitleEnabled. */
    public void c(boolean enabled) {
        if (bar() != null) bar().setDisplayShowTitleEnabled(enabled);
    }

    /** setDisplayShowCustomEnabled. */
    public void d(boolean enabled) {
        if (bar() != null) bar().setDisplayShowCustomEnabled(enabled);
    }

    /** setShowHideAnimationEnabled: the platform bar has no public switch, so nothing is done. */
    public void f(boolean enabled) {
    }

    /** show. */
    public void c() {
        if (bar() != null) bar().show();
    }

    /** hide. */
    public void d() {
        if (bar() != null) bar().hide();
    }
}
