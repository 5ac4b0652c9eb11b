/*
 * Lists reading history as one book name per row, using the platform's single-line list item
 * layout.
 */
package com.sollalix.mohism.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;
import com.sollalix.mohism.util.ViewHolderAdapter;

import java.util.ArrayList;

/**
 * 阅读历史列表，每行一个书名。列表就是调用方持有的那一个，改动后 notifyDataSetChanged 即可。
 */
public class ReadHistoryAdapter extends ViewHolderAdapter {

    public ReadHistoryAdapter(Context context, ArrayList<ReadHistoryInfo> list) {
        super(LayoutInflater.from(context), android.R.layout.simple_list_item_1);
        setData(list);
    }

    @Override
    protected int[] getViewIds() {
        return new int[] {android.R.id.text1};
    }

    @Override
    protected void bindItem(int position, Object item) {
        // simple_list_item_1 holds the single TextView text1, hence index 0 and the only id above.
        setText(0, ((ReadHistoryInfo) item).getBook_Name());
    }
}
