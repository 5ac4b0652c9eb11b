// Stand-in for the Ximalaya open SDK's album model (the fields the app reads; Gson names as the book server sends).
package com.ximalaya.ting.android.opensdk.model.album;

public class Album {

    private long id;
    private long updatedAt;
    private String albumTags;
    private LastUpTrack lastUptrack;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setAlbumTags(String albumTags) {
        this.albumTags = albumTags;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public LastUpTrack getLastUptrack() {
        return lastUptrack;
    }
}
