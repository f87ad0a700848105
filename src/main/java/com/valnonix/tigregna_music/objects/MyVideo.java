/*
 * Immutable video record; MyVideoAdapter reads videoId, title and description, while id and cat
 * are stored with no getter.
 */
package com.valnonix.tigregna_music.objects;

public class MyVideo {
    private String id, cat, videoId, title, description;

    public MyVideo(String id, String cat, String videoId, String title, String description) {
        this.id = id;
        this.cat = cat;
        this.videoId = videoId;
        this.title = title;
        this.description = description;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
