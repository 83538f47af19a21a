/*
 * Serializable holder for a local video's metadata, passed to the preview screen through a Bundle
 * under the "videoFlag" key. The preview reads only its URL.
 */
package net.ralrador.social.commbll.activity.video.model;

import java.io.Serializable;

/**
 * Description： 本地视频资料
 * Package：net.ralrador.social.commbll.activity.video.model
 */

public class LocalVideoInfo implements Serializable {

    /**
     * Fixed so that the serialized form stays readable as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private String displayName;

    private long size;

    private long duration;

    private String path;

    private String title;

    private String thumbnail;

    /**
     * 视频URL
     */
    private String url;

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Thumbnail and display name have setters but no getters.
     */
    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
