/*
 * Pairs a file size and a file path, both kept as Strings with plain accessors.
 */
package net.ralrador.social.modules.entity.video;

/**
 * 视频资源的文件描述
 *
 */
public class ResourceAttachmentBean {
    /**
     * 文件尺寸
     */
    private String videoAttSize;
    /**
     * 文件的路径
     */
    private String videoAttUrl;

    /**
     * Size comes back as text with no unit fixed here; parse it before comparing sizes.
     */
    public String getVideoAttSize() {
        return this.videoAttSize;
    }

    public String getVideoAttUrl() {
        return this.videoAttUrl;
    }

    public void setVideoAttSize(String videoAttSize) {
        this.videoAttSize = videoAttSize;
    }

    public void setVideoAttUrl(String videoAttUrl) {
        this.videoAttUrl = videoAttUrl;
    }


}
