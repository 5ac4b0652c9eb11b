// Stand-in for the Ximalaya open SDK's "album a track belongs to".
package com.ximalaya.ting.android.opensdk.model.album;

public class SubordinatedAlbum {

    private long albumId;

    public long getAlbumId() {
        return albumId;
    }
}
