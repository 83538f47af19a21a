/*
 * Holds one video attachment's size and URL, both kept as Strings with plain getters and setters.
 */
package net.ralrador.social.modules.entity;

public class VideoResourceAttachmentBean {

    /**
     * A String, so any unit or number format is whatever the caller stores.
     */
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
