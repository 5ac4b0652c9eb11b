/*
 * Immutable message carrying the started album's title, id, image URL and source tag.
 */
package com.sollalix.mohism.event;

/** An audio book started playing. albumTag: "audiobook_info_source" or "AUDIOBOOK_TAG_KUWO". */
public class AudioPlayEvent {
    private final String title;
    private final String albumId;
    /**
     * One of the two tag strings named above; it tells subscribers which source the album id
     * belongs to.
     */
    private final String albumTag;
    private final String imageUrl;

    public AudioPlayEvent(String title, String albumId, String albumTag, String imageUrl) {
        this.title = title;
        this.albumId = albumId;
        this.albumTag = albumTag;
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getAlbumId() {
        return albumId;
    }

    public String getAlbumTag() {
        return albumTag;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
