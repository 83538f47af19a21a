/*
 * Holds the resourceInfo part of a video detail result: names, author, abstract, times, counts,
 * flags, type codes and a list of URL strings. Every field is a String or a List of Strings that
 * starts null and is only stored and returned by its accessors. No method parses a value or
 * derives one from another. Because flags and counts are text, readers decide how a browse count
 * or a validity flag is interpreted.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * 视频详情得到的数据详情resourceInfo的数据Bean
 */
public class VideoDataResourceBean {
    private String browseNum;
    /**
     * playTime and publishTime are unparsed text with no enforced format, so any duration or date
     * arithmetic must parse them first.
     */
    private String playTime;
    private String resourceObjectName;
    private String resourceObjectAuthor;
    private String resourceObjectAbstract;
    /**
     * isBrowse and isValid are String flags read through getIsBrowse and getIsValid, so bean
     * introspection names the properties isBrowse and isValid instead of dropping the prefix.
     */
    private String isBrowse;
    private String resourceShowMode;
    private String publishTime;
    private String resourceObjectType;
    /**
     * The URL list and resourceAttUrlCount are set separately and never reconciled, so the count
     * text need not match the list size.
     */
    private List<String> resourceAttUrlList;
    private String resourceType;
    private String resourceObjectTypeName;
    private String resourceAttUrlCount;
    private String isValid;
    private String resourceObjectId;

    public String getBrowseNum() {
        return browseNum;
    }

    public String getIsBrowse() {
        return isBrowse;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getPlayTime() {
        return playTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getResourceAttUrlCount() {
        return resourceAttUrlCount;
    }

    /**
     * Returns the stored list reference, so changes made through it alter this bean.
     */
    public List<String> getResourceAttUrlList() {
        return resourceAttUrlList;
    }

    public String getResourceObjectAbstract() {
        return resourceObjectAbstract;
    }

    public String getResourceObjectAuthor() {
        return resourceObjectAuthor;
    }

    public String getResourceObjectId() {
        return resourceObjectId;
    }

    public String getResourceObjectName() {
        return resourceObjectName;
    }

    public String getResourceObjectType() {
        return resourceObjectType;
    }

    public String getResourceObjectTypeName() {
        return resourceObjectTypeName;
    }

    public String getResourceShowMode() {
        return resourceShowMode;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setResourceAttUrlCount(String resourceAttUrlCount) {
        this.resourceAttUrlCount = resourceAttUrlCount;
    }

    public void setResourceAttUrlList(List<String> resourceAttUrlList) {
        this.resourceAttUrlList = resourceAttUrlList;
    }

    public void setResourceObjectAbstract(String resourceObjectAbstract) {
        this.resourceObjectAbstract = resourceObjectAbstract;
    }

    public void setResourceObjectAuthor(String resourceObjectAuthor) {
        this.resourceObjectAuthor = resourceObjectAuthor;
    }

    public void setResourceObjectId(String resourceObjectId) {
        this.resourceObjectId = resourceObjectId;
    }

    public void setResourceObjectName(String resourceObjectName) {
        this.resourceObjectName = resourceObjectName;
    }

    public void setResourceObjectType(String resourceObjectType) {
        this.resourceObjectType = resourceObjectType;
    }

    public void setResourceObjectTypeName(String resourceObjectTypeName) {
        this.resourceObjectTypeName = resourceObjectTypeName;
    }

    public void setResourceShowMode(String resourceShowMode) {
        this.resourceShowMode = resourceShowMode;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
