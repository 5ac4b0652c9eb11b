/*
 * Feeds the bookshelf grid and keeps the edit-mode selection. The selection is a set of BookShelf
 * entries, changed by cell taps through onClick and by toggleSelectAll, and emptied by setData and
 * exitEditMode. Every change goes through changed, which refreshes the two bulk-button labels once
 * setBulkButtons has supplied them and then redraws the grid. The add tile (TYPE_ADD) is never
 * selectable and gets no check box.
 */
package com.sollalix.mohism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sollalix.mohism.R;
import com.sollalix.mohism.model.BookShelf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The shelf grid: a cell shows the cover and title, with the unread (更新) and pinned (置顶)
 * marks. In edit mode a tap on a cell selects it or not, and the two bulk buttons show the count
 * to delete and select-all / clear.
 */
public class MohismHomeShelfAdapter extends BaseAdapter implements View.OnClickListener {

    /** Set when the shelf is pulled; nothing reads it. */
    public static boolean needRefresh;

    private final LayoutInflater inflater;
    /**
     * The caller's list itself is kept; setData swaps it without copying.
     */
    private List<BookShelf> shelves = new ArrayList<BookShelf>();
    /**
     * Membership goes by BookShelf's equals and hashCode.
     */
    private final Set<BookShelf> selected = new HashSet<BookShelf>();
    private boolean editMode;
    private Button deleteButton;
    private Button selectAllButton;

    public MohismHomeShelfAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /** New data drops the selection. */
    public void setData(List<BookShelf> list) {
        shelves = list;
        selected.clear();
        changed();
    }

    public List<BookShelf> getBookShelves() {
        return shelves;
    }

    @Override
    public int getCount() {
        return shelves.size();
    }

    @Override
    public Object getItem(int position) {
        return shelves.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void enterEditMode() {
        editMode = true;
        changed();
    }

    public void exitEditMode() {
        editMode = false;
        selected.clear();
        changed();
    }

    public void setBulkButtons(Button deleteButton, Button selectAllButton) {
        this.deleteButton = deleteButton;
        this.selectAllButton = selectAllButton;
        changed();
    }

    /** The selected entries, in shelf order; never null. */
    public List<BookShelf> getSelectedItems() {
        // Walks the shelf rather than the set so the result keeps grid order, which a HashSet
        // would not.
        List<BookShelf> list = new ArrayList<BookShelf>();
        for (BookShelf shelf : shelves) {
            if (selected.contains(shelf)) {
                list.add(shelf);
            }
        }
        return list;
    }

    /** Selects every entry but the add tile, or clears the selection when all were selected. */
    public void toggleSelectAll() {
        // Example: three books and the add tile with all three selected clear the set; with only
        // two selected, the third is added instead.
        if (allSelected()) {
            selected.clear();
        } else {
            for (BookShelf shelf : shelves) {
                if (shelf.getType() != BookShelf.TYPE_ADD) {
                    selected.add(shelf);
                }
            }
        }
        changed();
    }

    private boolean allSelected() {
        for (BookShelf shelf : shelves) {
            if (shelf.getType() != BookShelf.TYPE_ADD && !selected.contains(shelf)) {
                return false;
            }
        }
        // Guards the empty case: a shelf holding only the add tile passes the loop, but with
        // nothing selected it counts as not all selected, so the label stays 全选.
        return !selected.isEmpty();
    }

    private void changed() {
        // Both buttons arrive together in setBulkButtons, so a null delete button means neither
        // has been set and only the grid redraws.
        if (deleteButton != null) {
            // Example: two of three books selected gives 删除(2) and 全选; all three gives 删除(3) and
            // 取消全选.
            deleteButton.setText("删除(" + selected.size() + ")");
            selectAllButton.setText(allSelected() ? "取消全选" : "全选");
        }
        notifyDataSetChanged();
    }

    /** A tap on a cell in edit mode. */
    @Override
    public void onClick(View view) {
        // The tag is the entry getView bound to this cell.
        BookShelf shelf = (BookShelf)view.getTag();
        if (shelf.getType() != BookShelf.TYPE_ADD) {
            // remove answers false when the entry was absent, so a tap adds an absent entry and
            // removes a present one.
            if (!selected.remove(shelf)) {
                selected.add(shelf);
            }
            changed();
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Views are recycled, so every field below is reset for the current entry rather than
            // only set when needed.
            view = inflater.inflate(R.layout.shelf_grid_item, parent, false);
        }
        BookShelf shelf = shelves.get(position);
        ImageView cover = (ImageView)view.findViewById(R.id.shelf_item_cover);
        if (shelf.getType() == BookShelf.TYPE_ADD) {
            cover.setImageResource(shelf.getAddBook().getDrawableRes());
        } else {
            // The placeholder goes in first so a recycled cell never keeps an old book's cover
            // while the new one loads, or when there is no cover URL.
            cover.setImageResource(R.drawable.shelf_cover);
            if (shelf.getCover() != null && ImageLoader.getInstance().isInited()) {
                ImageLoader.getInstance().displayImage(shelf.getCover(), cover);
            }
        }
        ((TextView)view.findViewById(R.id.shelf_item_title)).setText(shelf.getTitle());
        view.findViewById(R.id.shelf_item_unread).setVisibility(shelf.isUnread() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.shelf_item_top).setVisibility(shelf.isTop() ? View.VISIBLE : View.GONE);
        CheckBox check = (CheckBox)view.findViewById(R.id.shelf_item_check);
        check.setVisibility(editMode && shelf.getType() != BookShelf.TYPE_ADD ? View.VISIBLE : View.GONE);
        check.setChecked(selected.contains(shelf));
        // Outside edit mode the cell takes no clicks, so the grid's item click gets them.
        view.setTag(shelf);
        view.setOnClickListener(editMode ? this : null);
        // setOnClickListener with a listener makes the view clickable but passing null does not
        // undo that, so clickability is set explicitly.
        view.setClickable(editMode);
        return view;
    }
}
