/*
 * Handles the shelf's delete button. It records a statistics event, then either warns that nothing
 * is selected or opens the bulk delete dialog for the selected books.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;

import com.sollalix.mohism.model.BookShelf;
import com.sollalix.mohism.util.StatisticsUtil;
import com.sollalix.mohism.util.ToastUtil;

import java.util.List;

// 书架-删除按钮点击监听
final class ShelfDeleteClickListener implements View.OnClickListener {    
	private MohismHomeShelfFragment fragment;

	// 删除点击监听构造流
	ShelfDeleteClickListener(MohismHomeShelfFragment mohismHomeShelfFragment) {
		this.fragment = mohismHomeShelfFragment;
	}

	public void onClick(View v)
    {
		// The event is tracked on every tap, even when there is no adapter and nothing else
		// happens.
		StatisticsUtil.trackShelfEvent(this.fragment.getActivity(), "书架删除点击次数");
		if (this.fragment.shelfAdapter != null) 
		{
			List<BookShelf> list = this.fragment.shelfAdapter.getSelectedItems();
		    // A null selection and an empty one are treated alike and only show a toast.
		    if (list == null || list.size() == 0) 
		    {
		    	ToastUtil.show(this.fragment.getActivity(), "你没有选择要删除的书哦");
		    } 
		    else 
		    {
		    	MohismHomeShelfFragment.showBulkDeleteDialog(this.fragment, list);
		    }
		
		}
    }
}
