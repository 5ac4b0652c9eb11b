/*
 * Receives the result of a batch album request and flags audio shelf entries whose album has newer
 * content. Only entries of type 4 whose book id lacks the Kuwo tag are compared, against every
 * returned album. When the ids match and the album's updatedAt is later, the entry is marked
 * unread, and the new time is stored on it and written through AudioRecord. The shelf is redrawn
 * once at the end if anything changed. Errors are only logged.
 */
package com.sollalix.mohism.mohismstation;

import android.util.Log;

import com.sollalix.mohism.db.AudioRecord;
import com.sollalix.mohism.model.BookShelf;
import com.ximalaya.ting.android.opensdk.datatrasfer.IDataCallBack;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.BatchAlbumList;

import java.util.Iterator;
import java.util.List;

final class AlbumUpdateCallback implements IDataCallBack {

	private MohismHomeShelfFragment fragment;

	AlbumUpdateCallback(MohismHomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	public final void onSuccess(Object object) {
		boolean updated = false;
		BatchAlbumList albumList = (BatchAlbumList) object;
		// The refresh indicator is stopped before the adapter check, so it stops even when there
		// is no adapter.
		MohismHomeShelfFragment.finishRefresh(fragment);
		if (fragment.shelfAdapter != null) {
			List<BookShelf> bookShelves = fragment.shelfAdapter.getBookShelves();
			List<Album> albums = albumList.getAlbums();
			Iterator<?> iterator = bookShelves.iterator();
			while (iterator.hasNext()) {
				BookShelf shelf = (BookShelf) iterator.next();
				if (shelf.getType() == 4) {
					Iterator<?> iterator1 = albums.iterator();
					while (iterator1.hasNext()) {
						Album album = (Album) iterator1.next();
						// The tag check must come before Long.parseLong, which throws
						// NumberFormatException on a non-numeric id.
						if (!shelf.getAlbum().getBookId().startsWith("AUDIOBOOK_TAG_KUWO")) {
							// A strictly later time is required: updatedAt 2000 against lastUpdate
							// 1500 flags the entry, but an equal 2000 does not, so a repeated
							// callback with the same data changes nothing.
							if (album.getId() == Long.parseLong(shelf.getAlbum().getBookId())
									&& album.getUpdatedAt() > shelf.getAlbum().getLastUpdate()) {
								shelf.getAlbum().setUpdateReaded(false);
								// Stores the album's updatedAt, the time compared above.
								shelf.getAlbum().setLastUpdate(album.getUpdatedAt());
								AudioRecord.updateLastTime(shelf.getAlbum().getBookId(), shelf.getAlbum().getLastUpdate());
								AudioRecord.updateRecordRead(shelf.getAlbum().getBookId(), false);
								updated = true;
							}
						}
					}
				}
			}
			// A single redraw covers any number of flagged entries.
			if (updated) {
				MohismHomeShelfFragment.refreshShelf(fragment, false);
			}
		}
	}

	@Override
	public final void onError(int statusCode, String msg) {
		Log.e(MohismHomeShelfFragment.TAG, msg);
	}
}
