/*
 * Opens the detail screen for a tapped topic with the topic's id and title, after recording a
 * statistics event.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.util.StatisticsUtil;

// 专题-专题列表项点击监听
final class SpecialTopicClickListener implements AdapterView.OnItemClickListener {
	private MohismHomeSpecialFrament fragment;
	
	// 专题点击监听构造流
    SpecialTopicClickListener(MohismHomeSpecialFrament mohismHomeSpecialFrament) {
        this.fragment = mohismHomeSpecialFrament;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    	// 专题列表
    	StatisticsUtil.trackTopicEvent(this.fragment.getActivity(), "专题列表点击量");
        // The list position counts one row ahead of the first topic, so position 1 reads topics
        // index 0 and position 3 reads index 2.
        String topicId = this.fragment.topics.get(position - 1).get_id();
        String topicTitle = this.fragment.topics.get(position - 1).getTitle();
        // The activity comes from the fragment on each tap, and the same topic object supplies
        // both the id and the title.
        Intent intent = new Intent(this.fragment.getActivity(), MohismSpecialDetailACtivity.class);
        intent.putExtra("topic_id", topicId);
        intent.putExtra("topic_title", topicTitle);
        this.fragment.getActivity().startActivity(intent);
    }
}
