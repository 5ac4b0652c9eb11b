/*
 * Confirms a bulk delete: it deletes the captured list of books through the shelf fragment and
 * then leaves bulk mode.
 */
package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;
import android.widget.CheckBox;

import java.util.List;

// 书架-书架批量删除监听
final class ShelfBatchDeleteListener implements android.content.DialogInterface.OnClickListener {
	private CheckBox checkBox;
	private MohismHomeShelfFragment fragment;
	private List books;
	
	// 书架批量删除监听构造流
	ShelfBatchDeleteListener(MohismHomeShelfFragment mohismHomeShelfFragment, List list, CheckBox cb) {
		this.fragment = mohismHomeShelfFragment;
		this.books = list;
		this.checkBox = cb;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The checkbox is read when the button is pressed, so its state at confirmation, not at
		// dialog creation, sets the flag passed on.
		MohismHomeShelfFragment.deleteShelves(this.fragment, this.books, checkBox.isChecked());
		// Bulk mode is exited only after the delete call returns.
		this.fragment.exitBulkMode();
	}
}
