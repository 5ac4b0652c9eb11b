// Stand-in for the pull-to-refresh library's base view (com.handmark.pulltorefresh.library): a vertical
// LinearLayout holding a header line and the refreshable view; a pull past the threshold, or setRefreshing(),
// shows the header and calls the refresh listener until onRefreshComplete().
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Only pulling down from the start is handled; the library's modes, such as pulling from the end,
 * and its loading-layout animations are absent.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final TextView header;
    private final int threshold;
    private final int touchSlop;
    private OnRefreshListener<T> refreshListener;
    private boolean pullEnabled = true;
    private boolean overScrollEnabled = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setVisibility(GONE);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, threshold));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** The refreshable view is at its top, so a downward drag pulls. */
    protected abstract boolean isReadyForPull();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public final void setPullToRefreshEnabled(boolean enabled) {
        pullEnabled = enabled;
    }

    /**
     * The flag is stored but read nowhere here, so no over-scroll pull ever starts, unlike the
     * library.
     */
    public final void setPullToRefreshOverScrollEnabled(boolean enabled) {
        overScrollEnabled = enabled;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Shows the refreshing header and calls the refresh listener, as if the user had pulled. */
    public final void setRefreshing() {
        if (refreshing) return;
        refreshing = true;
        showHeader(threshold, "\u6b63\u5728\u5237\u65b0\u2026");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                if (refreshListener != null) refreshListener.onRefresh(PullToRefreshBase.this);
            }
        });
    }

    /** Ends the refresh and hides the header. */
    public final void onRefreshComplete() {
        refreshing = false;
        pulling = false;
        // The header vanishes at once, without the library's scroll-back animation.
        header.setVisibility(GONE);
    }

    private void showHeader(int height, String text) {
        header.setText(text);
        header.getLayoutParams().height = height;
        header.setVisibility(VISIBLE);
        header.requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullEnabled || refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling) {
            pulling = ev.getY() - downY > touchSlop && isReadyForPull();
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pulling) return super.onTouchEvent(ev);
        int pulled = (int) Math.max(0, (ev.getY() - downY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                showHeader(pulled, pulled >= threshold ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (pulled >= threshold && ev.getActionMasked() == MotionEvent.ACTION_UP) setRefreshing();
                else header.setVisibility(GONE);
                break;
            default:
                break;
        }
        return true;
    }
}
