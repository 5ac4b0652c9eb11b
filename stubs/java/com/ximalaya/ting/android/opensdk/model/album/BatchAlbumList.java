// Stand-in for the Ximalaya open SDK's batch album answer.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class BatchAlbumList {

    private List<Album> albums;

    public List<Album> getAlbums() {
        return albums;
    }
}
