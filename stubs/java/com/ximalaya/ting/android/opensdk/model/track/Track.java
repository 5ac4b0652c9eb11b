// Stand-in for the Ximalaya open SDK's track model.
package com.ximalaya.ting.android.opensdk.model.track;

import com.ximalaya.ting.android.opensdk.model.PlayableModel;
import com.ximalaya.ting.android.opensdk.model.album.SubordinatedAlbum;

public class Track extends PlayableModel {

    private SubordinatedAlbum album;

    public SubordinatedAlbum getAlbum() {
        return album;
    }
}
