/*
 * Topic list adapter on ViewHolderAdapter that reuses the book row layout. setTopics hands the
 * list to setData, and bindItem fills the cover, title and description by view index.
 */
package com.sollalix.mohism.mohismstation;

import android.view.LayoutInflater;

import com.sollalix.mohism.R;
import com.sollalix.mohism.model.MohismBookTopics;
import com.sollalix.mohism.ui.SmartImageView;
import com.sollalix.mohism.util.ViewHolderAdapter;

import java.util.List;

// 专题列表适配器：封面、标题、简介
final class TopicsAdapter extends ViewHolderAdapter {

    TopicsAdapter(LayoutInflater inflater) {
        super(inflater, R.layout.browse_book_item);
    }

    void setTopics(List<MohismBookTopics.TopicsBean> topics) {
        setData(topics);
    }

    @Override
    protected int[] getViewIds() {
        // Indices as bindItem uses them: 0 for the cover, 1 for the title and 2 for the
        // description.
        return new int[] { R.id.browse_cover, R.id.browse_title, R.id.browse_subtitle };
    }

    @Override
    protected void bindItem(int position, Object item) {
        // Items must be TopicsBean; setTopics is the typed way to supply them.
        MohismBookTopics.TopicsBean topic = (MohismBookTopics.TopicsBean) item;
        findView(0, SmartImageView.class).setImageUrl(topic.getCover(), R.drawable.mohism_default_book_cover);
        setText(1, topic.getTitle());
        setText(2, topic.getDesc());
    }
}
