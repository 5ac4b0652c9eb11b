// Stand-in for the pull-to-refresh library's list/grid base: item clicks go to the inner view, and the
// last-item listener fires when the last row shows.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T>
        implements AbsListView.OnScrollListener {

    private OnLastItemVisibleListener lastItemListener;
    private boolean lastItemVisible;
    private int notifiedTotal = -1;

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(this);
    }

    public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** A null listener stops the notices. */
    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener;
        notifiedTotal = -1;
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        lastItemVisible = total > 0 && first + visible >= total - 1;
        // Once per list length when the last row comes into view; scrolling to it again fires on idle.
        if (lastItemVisible && total != notifiedTotal) {
            notifiedTotal = total;
            notifyLastItem();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        if (state == SCROLL_STATE_IDLE && lastItemVisible) notifyLastItem();
    }

    private void notifyLastItem() {
        final OnLastItemVisibleListener listener = lastItemListener;
        // Posted rather than called at once as in the library, so it runs after the scroll
        // callback, and a listener replaced meanwhile is skipped.
        if (listener != null) post(new Runnable() {
            public void run() {
                if (listener == lastItemListener) listener.onLastItemVisible();
            }
        });
    }

    @Override
    protected boolean isReadyForPull() {
        T list = getRefreshableView();
        View first = list.getChildAt(0);
        return first == null || (list.getFirstVisiblePosition() == 0 && first.getTop() >= list.getPaddingTop());
    }
}
