/*
 * Handles a tap in the shelf's options dialog, choosing the action by the entry's type and the
 * tapped index. Type 0 has the longest set: delete dialog, book info, feeding, download, toggleTop
 * and bulk mode. Type 1 only deletes with its cache, types 2 and 4 offer the delete dialog,
 * toggleTop and bulk mode, and any other type does nothing. The fragment field is package-visible
 * so DownloadConfirmListener can reach the activity through it.
 */
package com.sollalix.mohism.mohismstation;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.sollalix.mohism.MyApplication;
import com.sollalix.mohism.db.BookReadRecord;
import com.sollalix.mohism.model.BookShelf;
import com.sollalix.mohism.reader.Reader;
import com.sollalix.mohism.util.AccountManager;

// 书架-书籍操作对话框选项监听
final class ShelfOptionsListener implements android.content.DialogInterface.OnClickListener {	
	final MohismHomeShelfFragment fragment;
	private BookShelf shelf;
	
	// 点击监听构造流
	ShelfOptionsListener(MohismHomeShelfFragment mohismHomeShelfFragment, BookShelf shelf) {
		this.fragment = mohismHomeShelfFragment;
		this.shelf = shelf;
	}

	public final void onClick(DialogInterface dialog, int which) {
	    switch (shelf.getType()) {
		case 0:
			boolean isCachedShelf = MohismHomeShelfFragment.isEpub(this.fragment, shelf);
			boolean isDownloadingShelf = MohismHomeShelfFragment.isPicture(this.fragment, shelf);
			
			// 已缓存或下载中的书籍多一个选项, 后面的选项顺延
			if (isCachedShelf || isDownloadingShelf) {
				// Traced through: when either check is true, index 3 runs toggleTop and indexes 4
				// and 5 both enter bulk mode, so the download branch runs only when both checks
				// are false.
				if (which == 3) which = 4;
				else if (which == 4) which = 5;
			}
			
			if (which == 0) {
				MohismHomeShelfFragment.showDeleteDialog(fragment, shelf);
			}
			else if (which == 1) {
				MohismHomeShelfFragment.openBookInfo(fragment, shelf.getBookRecord());
			}
			else if (which == 2) {
				MohismHomeShelfFragment.startFeeding(fragment, shelf.getBookRecord());
			}
			else if (which == 3) {
				final BookReadRecord bookRecord = shelf.getBookRecord();
				// This branch needs a login, an active monthly status on the fragment and a record
				// that allows monthly reading. Without these, a logged-in VIP takes the identical
				// path below.
				if (AccountManager.isLoggedIn() && MohismHomeShelfFragment.isMonthlyActive(fragment) && bookRecord.isAllowMonthly()) {	//允许畅读
					String token = AccountManager.getAccount().getToken();
					final Reader reader = MyApplication.getInstance().getReader();
					if (token != null && reader != null) {
						// The server call gets 0 and the chapter count plus 2, and the local
						// download gets 0 and the plain count; with 50 chapters that is 52 against
						// 50.
						AccountManager.startMonthlyDownload(fragment.getActivity(), token, bookRecord.getBookId(), bookRecord.getTocId(), 0, (reader.getChapterCount() + 2));
						fragment.downloadChapters(0, reader.getChapterCount(), reader, bookRecord.getBookId());
					}
					// The method returns even when the token or reader is null, so an eligible
					// user never reaches the prompt or plain caching.
					return;
				}
				else if (AccountManager.isLoggedIn() && (AccountManager.isVip(MyApplication.getInstance()))) {
					String token = AccountManager.getAccount().getToken();
					final Reader reader = MyApplication.getInstance().getReader();
					if (token != null && reader != null) {
						AccountManager.startMonthlyDownload(fragment.getActivity(), token, bookRecord.getBookId(), bookRecord.getTocId(), 0, (reader.getChapterCount() + 2));
						fragment.downloadChapters(0, reader.getChapterCount(), reader, bookRecord.getBookId());
					}
					return;
				}
				// 正版源-缓存提示
				if (bookRecord.getReadMode() == 9 && AccountManager.isLoggedIn()) {
					MyApplication.showingDownloadPrompt = true;
					AlertDialog.Builder materialDialog = new AlertDialog.Builder(fragment.getActivity());
					materialDialog.setTitle("");
					materialDialog.setMessage("当前选中正版书源，是否立即下载");
					// The negative button has a null listener, so it only closes the dialog.
					materialDialog.setPositiveButton("确认下载", new DownloadConfirmListener(this, bookRecord)).setNegativeButton("我再想想", null).show();
				}
				else {
					MohismHomeShelfFragment.cacheBook(fragment, shelf.getBookRecord());
					com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "book_shelf_cache_click");
				}
			}
			else if (which == 4) {
				MohismHomeShelfFragment.toggleTop(fragment, shelf);
			}
			else if (which == 5) {
				fragment.enterBulkMode();
			}
			break;
		case 1:
			if (which == 0) {
				// Type 1 deletes the entry and its cache at once, with no confirmation dialog from
				// this listener.
				MohismHomeShelfFragment.deleteShelfAndCache(this.fragment, shelf);
			}
			break;
		case 2:
			if (which == 0) {
				MohismHomeShelfFragment.showDeleteDialog(fragment, shelf);
			}
			else if (which == 1) {
				MohismHomeShelfFragment.toggleTop(fragment, shelf);
			}
			else if (which == 2) {
				fragment.enterBulkMode();
			}
			break;
		case 4:
			if (which == 0) {
				MohismHomeShelfFragment.showDeleteDialog(fragment, shelf);
			}
			else if (which == 1) {
				MohismHomeShelfFragment.toggleTop(fragment, shelf);
			}
			else if (which == 2) {
				fragment.enterBulkMode();
			}
			else if (which == 3) {
				// For type 4, indexes 2 and 3 both enter bulk mode.
				fragment.enterBulkMode();
			}
			break;
		default:
			break;
	    }
	}
}
