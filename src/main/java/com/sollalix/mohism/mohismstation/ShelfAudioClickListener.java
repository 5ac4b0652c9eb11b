/*
 * Opens the audio player screen from the shelf. With a current audio event on the fragment, its
 * album id, tag and image go straight into the intent. Otherwise the album id is taken from the
 * playback helper's current album id or, failing that, from the current track's album. The extras
 * are then filled from the stored history record for that id. shelf_flag is set to 1 whenever the
 * extras are filled.
 */
package com.sollalix.mohism.mohismstation;

import android.content.Intent;
import android.view.View;

import com.sollalix.mohism.db.AudioReaderHistoryRecord;
import com.sollalix.mohism.ui.audioreader.AudioReaderBookPlayActivity;
import com.sollalix.mohism.util.AdPlaybackUtils;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;
import com.ximalaya.ting.android.opensdk.model.track.Track;

final class ShelfAudioClickListener implements View.OnClickListener {

	private MohismHomeShelfFragment fragment;

	ShelfAudioClickListener(MohismHomeShelfFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		try {
			Intent intent = new Intent(fragment.getActivity(), AudioReaderBookPlayActivity.class);
			if (fragment.currentAudioEvent == null) {
				String albumId = "";
				if (AdPlaybackUtils.getInstance().currentAlbumId == null) {
					Track track = AdPlaybackUtils.getInstance().getCurrentTrack();
					if (track != null) {
						SubordinatedAlbum album = track.getAlbum();
						if (album != null) {
							// String concatenation turns the numeric album id into a string.
							albumId = albumId + album.getAlbumId();
						}
					}
				} else {
					albumId = AdPlaybackUtils.getInstance().currentAlbumId;
				}

				AudioReaderHistoryRecord record = AudioReaderHistoryRecord.findHistory(albumId);

				// With no record the player still starts, but without album extras.
				if (record != null) {
					intent.putExtra("album_id", record.getBookId());
					// fromSource 1 maps to "audiobook_info_source"; any other value maps to the
					// Kuwo tag.
					intent.putExtra("album_tag", record.getFromSource() == 1 ? "audiobook_info_source" : "AUDIOBOOK_TAG_KUWO");
					intent.putExtra("url_middle", record.getImgUrl());
					intent.putExtra("shelf_flag",  1);
				}
			} else {
				intent.putExtra("album_id", fragment.currentAudioEvent.getAlbumId());
				intent.putExtra("album_tag", fragment.currentAudioEvent.getAlbumTag());
				intent.putExtra("url_middle", fragment.currentAudioEvent.getImageUrl());
				intent.putExtra("shelf_flag", 1);
			}

			// Any exception while building or starting the intent is swallowed, so the tap then
			// has no effect.
			fragment.startActivity(intent);
		} catch (Exception e) {
		}
	}
}
