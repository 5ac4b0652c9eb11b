package com.sollalix.mohism.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;

import java.util.ArrayList;

/**
 * 阅读历史列表，每行一个书名。列表就是调用方持有的那一个，改动后 notifyDataSetChanged 即可。
 */
public class ReadHistoryAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<ReadHistoryInfo> list;

    public ReadHistoryAdapter(Context context, ArrayList<ReadHistoryInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(list.get(position).getBook_Name());
        return convertView;
    }
}
