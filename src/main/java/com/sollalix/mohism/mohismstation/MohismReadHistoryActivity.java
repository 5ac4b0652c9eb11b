/*
 * Lists reading history from ReadHistoryDao in a ListView, with an empty view shown when there is
 * nothing to list. onCreate loads every record into historyList, which the adapter shares. Item
 * clicks, long clicks and the header's clear action are handled by helper classes that receive
 * this activity. Those helpers can call clearHistory and removeItemWithAnimation, which change
 * that shared list.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sollalix.mohism.R;
import com.sollalix.mohism.adapter.ReadHistoryAdapter;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryDao;
import com.sollalix.mohism.db.ReadHistory.ReadHistoryInfo;

import java.util.ArrayList;

public class MohismReadHistoryActivity extends MohismBaseActivity {
    private ListView listView;
    Context context = this;
    ReadHistoryAdapter historyAdapter;
    ArrayList<ReadHistoryInfo> historyList;
    LinearLayout emptyView;

    /**
     * 清空全部阅读历史并显示空视图
     */
    void clearHistory() {
        // The DAO is opened before deleting, just as onCreate opens it before getAll.
        ReadHistoryDao.open();
        ReadHistoryDao.deleteAll();
        // Clears the same list instance the adapter was built with, so notifyDataSetChanged
        // redraws the list as empty.
        historyList.clear();
        historyAdapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 播放移除动画，结束后由监听器删除该条记录
     */
    void removeItemWithAnimation(View view, ReadHistoryInfo info, int position) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.readhistory_item_delete);
        // The record is not removed here. DeleteAnimationListener receives the info and position
        // and acts when the animation reports back.
        animation.setAnimationListener(new DeleteAnimationListener(this, info, position));
        view.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mohism_read_history);
        setHeaderTitle("阅读历史", "清除", new ReadHistoryClearCallback(this));
        listView = (ListView) findViewById(R.id.read_history_list_view);
        emptyView = (LinearLayout) findViewById(R.id.read_history_empty);
        ReadHistoryDao.open();
        historyList = ReadHistoryDao.getAll();
        historyAdapter = new ReadHistoryAdapter(context, historyList);
        listView.setAdapter(historyAdapter);
        // Emptiness is checked only here. Later, clearHistory shows the empty view directly.
        if (historyList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        listView.setOnItemClickListener(new ReadHistoryItemClickListener(this));
        listView.setOnItemLongClickListener(new ReadHistoryLongClickListener(this));
    }
}
