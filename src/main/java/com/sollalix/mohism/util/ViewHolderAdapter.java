/*
 * Base adapter for a ListView with one row layout. getView inflates a row only when none can be
 * reused, looks up the views named by getViewIds once, and stores them as an array in the row's
 * tag. Before each bindItem call it points the shared views field at that row's array, so findView
 * and setText reach the right row by slot index. Outside bindItem, views still refers to the row
 * bound last. Items come from a list swapped in by setData.
 */
package com.sollalix.mohism.util;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over one row layout. Each row keeps the views named by {@link #getViewIds()};
 * subclasses reach them by slot (index in that array) while binding an item.
 */
public abstract class ViewHolderAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    private final int layoutResId;
    /**
     * Starts as an empty list, so getCount is 0 before the first setData.
     */
    private List<?> data = new ArrayList<Object>();
    /**
     * Holder of the row being bound; it is only meaningful during bindItem.
     */
    private View[] views;

    public ViewHolderAdapter(LayoutInflater inflater, int layoutResId) {
        this.inflater = inflater;
        this.layoutResId = layoutResId;
    }

    /** Ids of the row views, in slot order. */
    protected abstract int[] getViewIds();

    /** Binds one item into the views of the current row. */
    protected abstract void bindItem(int position, Object item);

    protected <T extends View> T findView(int slot, Class<T> type) {
        // type.cast throws ClassCastException when the slot holds another view type. An id not
        // found in the layout leaves the slot null, and null is returned.
        return type.cast(views[slot]);
    }

    /**
     * The slot must hold a TextView or a subclass of it, such as a Button.
     */
    protected void setText(int slot, CharSequence text) {
        ((TextView) views[slot]).setText(text);
    }

    /** Replaces the items (the same list may be passed again after it grew). */
    public void setData(List<?> data) {
        // The list is kept by reference, not copied, so later changes to it show after the next
        // notifyDataSetChanged.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids follow positions rather than items when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(layoutResId, parent, false);
            // The lookups run once per inflated row. A recycled row reuses the holder in its tag,
            // so every row passed back must come from this adapter's layout.
            int[] ids = getViewIds();
            View[] holder = new View[ids.length];
            for (int i = 0; i < ids.length; i++) {
                holder[i] = convertView.findViewById(ids[i]);
            }
            convertView.setTag(holder);
        }
        // Set before bindItem so that findView and setText address this row.
        views = (View[]) convertView.getTag();
        bindItem(position, getItem(position));
        return convertView;
    }
}
