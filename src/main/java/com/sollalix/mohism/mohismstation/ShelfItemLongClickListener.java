/*
 * A long press on a shelf entry outside bulk mode records a statistics event, sets the fragment's
 * bulk flag and enters bulk mode.
 */
package com.sollalix.mohism.mohismstation;

import android.view.View;
import android.widget.AdapterView;

import com.sollalix.mohism.util.StatisticsUtil;

final class ShelfItemLongClickListener implements AdapterView.OnItemLongClickListener {

	private MohismHomeShelfFragment fragment;

	ShelfItemLongClickListener(MohismHomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		if (!fragment.bulkMode) {
			StatisticsUtil.onShelfEvent(fragment.getActivity(), "书架书籍长按次数");
			MohismHomeShelfFragment.enableBulkMode(fragment, true);
			fragment.enterBulkMode();
		}
		// Returns true in every case, so the long press is consumed and no normal click follows.
		return true;
	}
}
