/*
 * Confirms deleting a single shelf entry by passing the fragment, the entry and the checkbox state
 * to deleteShelf.
 */
package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;
import android.widget.CheckBox;

import com.sollalix.mohism.model.BookShelf;

// 书架-书籍删除对话框确定监听
final class ShelfDeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	private CheckBox checkBox;
	private BookShelf shelf;
	private MohismHomeShelfFragment fragment;
	
	// 书籍删除监听构造流
	ShelfDeleteConfirmListener(MohismHomeShelfFragment mohismHomeShelfFragment, BookShelf mBook, CheckBox cb) {
		this.fragment = mohismHomeShelfFragment;
		this.shelf = mBook;
		this.checkBox = cb;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The checkbox is read at the moment of confirmation, so ticking it while the dialog is
		// open changes the flag.
		MohismHomeShelfFragment.deleteShelf(this.fragment, this.shelf, checkBox.isChecked());
	}
}
