package net.ralrador.social.comm.entity;

/**
 * A picture of a reply, as the picture viewer takes it: where it is, the size to show it at, and what the caller
 * keeps with it.
 */
public class Image {
    private final String url;
    private final int width;
    private final int height;
    private final Object extra;

    public Image(String url, int width, int height, Object extra) {
        this.url = url;
        this.width = width;
        this.height = height;
        this.extra = extra;
    }

    public String getUrl() {
        return url;
    }
}
