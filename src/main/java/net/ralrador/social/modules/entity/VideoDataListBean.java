/*
 * Wraps a single VideoDataResourceBean under resourceInfo, so callers reach the video fields
 * through getResourceInfo, which stays null until setResourceInfo is called.
 */
package net.ralrador.social.modules.entity;

/**
 * 视频详情得到的数据详情Bean
 */
public class VideoDataListBean {
    private VideoDataResourceBean resourceInfo;

    public VideoDataResourceBean getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(VideoDataResourceBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }
}
