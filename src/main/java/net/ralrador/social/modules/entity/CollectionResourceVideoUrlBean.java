/*
 * Pairs a video attachment's size and URL; both are strings, so the size is not numeric until a
 * caller parses it.
 */
package net.ralrador.social.modules.entity;

public class CollectionResourceVideoUrlBean {

    private String videoAttSize;
    private String videoAttUrl;

    public String getVideoAttSize() {
        return videoAttSize;
    }

    public void setVideoAttSize(String videoAttSize) {
        this.videoAttSize = videoAttSize;
    }

    public String getVideoAttUrl() {
        return videoAttUrl;
    }

    public void setVideoAttUrl(String videoAttUrl) {
        this.videoAttUrl = videoAttUrl;
    }
}
