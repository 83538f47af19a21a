package net.ralrador.social.media.video.entity;

/**
 * What the player plays: the address of the video and the position, in milliseconds, to start at.
 */
public class VideoPlayerBean {

    private String url;

    private int position;

    public VideoPlayerBean() {
    }

    public VideoPlayerBean(int position) {
        this.position = position;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
