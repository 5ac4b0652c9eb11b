/*
 * Handles the confirm button of the download prompt built in ShelfOptionsListener. It opens a
 * BookShelfAddTask for the chosen record, using the activity of that listener's fragment.
 */
package com.sollalix.mohism.mohismstation;

import android.content.DialogInterface;

import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.util.BookShelfAddTask;

// 书架-下载提示框确定监听
final class DownloadConfirmListener implements android.content.DialogInterface.OnClickListener {
	private BookReadRecord record;
	private ShelfOptionsListener optionsListener;

	// 下载监听构造流
	DownloadConfirmListener(ShelfOptionsListener optionsListener, BookReadRecord record) {
		this.optionsListener = optionsListener;
		this.record = record;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The dialog and the button index are ignored; the record captured at construction is the
		// one opened.
		BookShelfAddTask addTask = new BookShelfAddTask(this.optionsListener.fragment.getActivity());
		addTask.open(this.record);
	}
}
