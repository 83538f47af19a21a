/*
 * Gathers the share details of one resource: id, name, type and abstract, two share URLs, a
 * shareSina value, and place, start time and moderator values. Each is a String with a plain
 * getter and setter. No method builds or checks the URLs, so callers receive exactly the text that
 * was stored.
 */
package net.ralrador.social.modules.entity.video;

/**
 * 专门用来封装视频分享的URL信息
 *
 */
public class ShareBean {
    /**
     * 返回视频的地点
     */
    private String conPlaceReturn;
    /**
     * 视频开始播放的时间
     */
    private String conStartTimeReturn;

    /**
     * 主持人信息
     */
    private String moderatorReturn;

    /**
     * 视频的摘要
     */
    private String resourceAbstract;
    /**
     * 视频的ID
     */
    private String resourceId;

    /**
     * 视频的名称
     */
    private String resourceName;

    /**
     * 视频的微信分享的URL
     */
    private String resourceShareAttUrl;

    /**
     * 视频的分享路径
     */
    private String resourceShareUrl;
    /**
     * 视频资源的类型
     */
    private String resourceType;

    /**
     * 视频名称
     */
    private String shareSina;


    public String getConPlaceReturn() {
        return this.conPlaceReturn;
    }


    /**
     * Start time is text; no date parsing happens here.
     */
    public String getConStartTimeReturn() {
        return this.conStartTimeReturn;
    }

    public String getModeratorReturn() {
        return this.moderatorReturn;
    }

    public String getResourceAbstract() {
        return this.resourceAbstract;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    /**
     * Returns the stored attachment share URL text, unchecked.
     */
    public String getResourceShareAttUrl() {
        return this.resourceShareAttUrl;
    }

    /**
     * Share URL as stored; nothing here encodes or validates it.
     */
    public String getResourceShareUrl() {
        return this.resourceShareUrl;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    /**
     * Returns the stored text as is; null until setShareSina runs.
     */
    public String getShareSina() {
        return this.shareSina;
    }

    public void setConPlaceReturn(String conPlaceReturn) {
        this.conPlaceReturn = conPlaceReturn;
    }

    public void setConStartTimeReturn(String conStartTimeReturn) {
        this.conStartTimeReturn = conStartTimeReturn;
    }

    public void setModeratorReturn(String moderatorReturn) {
        this.moderatorReturn = moderatorReturn;
    }

    public void setResourceAbstract(String resourceAbstract) {
        this.resourceAbstract = resourceAbstract;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceShareAttUrl(String resourceShareAttUrl) {
        this.resourceShareAttUrl = resourceShareAttUrl;
    }

    public void setResourceShareUrl(String resourceShareUrl) {
        this.resourceShareUrl = resourceShareUrl;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    /**
     * Stores the value as given, null included.
     */
    public void setShareSina(String shareSina) {
        this.shareSina = shareSina;
    }


}
