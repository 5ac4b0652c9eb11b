// Stand-in for appcompat's ActionBar, over the platform action bar (Activity.getActionBar()); it keeps
// its own custom view, so getCustomView() works even without a platform bar.
package android.support.v7.app;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Concrete here, unlike appcompat's abstract ActionBar; with no platform bar every call but
 * setCustomView does nothing, and that one still inflates and keeps the view.
 */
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
    public void setCustomView(int layoutRes) {
        android.app.ActionBar bar = bar();
        customView = LayoutInflater.from(bar != null ? bar.getThemedContext() : activity).inflate(layoutRes, null);
        if (bar != null) bar.setCustomView(customView, new android.app.ActionBar.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public View getCustomView() {
        return customView;
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        if (bar() != null) bar().setDisplayShowHomeEnabled(enabled);
    }

    public void setDisplayShowTitleEnabled(boolean enabled) {
        if (bar() != null) bar().setDisplayShowTitleEnabled(enabled);
    }

    public void setDisplayShowCustomEnabled(boolean enabled) {
        if (bar() != null) bar().setDisplayShowCustomEnabled(enabled);
    }

    /** The platform bar has no public switch for this, so nothing is done. */
    public void setShowHideAnimationEnabled(boolean enabled) {
    }

    public void show() {
        if (bar() != null) bar().show();
    }

    public void hide() {
        if (bar() != null) bar().hide();
    }
}
