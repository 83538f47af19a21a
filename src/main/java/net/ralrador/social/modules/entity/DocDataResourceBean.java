/*
 * Describes one document resource as seventeen strings and a list of attachment URLs, each behind
 * a plain getter and setter with no checks. DocDataListBean nests one as its resourceInfo. It
 * shares most field names with DemandListBean but adds author, content and content type, and lacks
 * the expiry flag, review count and property text. The two types are unrelated, so moving data
 * between them takes a per-field copy.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class DocDataResourceBean {

    /**
     * The browse count is text and no arithmetic happens here; a caller that increments it must
     * parse, add and store a string back, so "41" becomes "42".
     */
    private String browseNum;
    /**
     * isBrowse and isValid are string flags; their accessors keep the "Is", so the property names
     * are isBrowse and isValid.
     */
    private String isBrowse;
    private String isValid;
    private String publishTime;
    private String resourceObjectId;
    private String resourceObjectName;
    private String resourceObjectAbstract;
    private String resourceShowMode;
    private String tplPath;
    private String webStoragePath;
    /**
     * This count is independent of resourceAttUrlList; setting a list of two URLs does not change
     * it.
     */
    private String resourceAttUrlCount;
    private String resourceObjectType;
    private String resourceObjectTypeName;
    private String resourceType;
    private String resourceObjectAuthor;
    /**
     * Content and content type are separate fields and nothing here keeps them matched, so a
     * caller replacing the content must set its type too.
     */
    private String resourceObjectContentType;
    private String resourceObjectContent;
    /**
     * The list is held by reference and is null until set; the getter returns the same object, so
     * changes made by callers affect this bean.
     */
    private List<String> resourceAttUrlList;

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getIsBrowse() {
        return isBrowse;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    /**
     * The publish time is kept as given text, with no parsing or time-zone handling, so ordering
     * two values compares strings unless they are converted.
     */
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getResourceObjectId() {
        return resourceObjectId;
    }

    public void setResourceObjectId(String resourceObjectId) {
        this.resourceObjectId = resourceObjectId;
    }

    public String getResourceObjectName() {
        return resourceObjectName;
    }

    public void setResourceObjectName(String resourceObjectName) {
        this.resourceObjectName = resourceObjectName;
    }

    public String getResourceObjectAbstract() {
        return resourceObjectAbstract;
    }

    public void setResourceObjectAbstract(String resourceObjectAbstract) {
        this.resourceObjectAbstract = resourceObjectAbstract;
    }

    public String getResourceShowMode() {
        return resourceShowMode;
    }

    public void setResourceShowMode(String resourceShowMode) {
        this.resourceShowMode = resourceShowMode;
    }

    public String getTplPath() {
        return tplPath;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public String getWebStoragePath() {
        return webStoragePath;
    }

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }

    public String getResourceAttUrlCount() {
        return resourceAttUrlCount;
    }

    public void setResourceAttUrlCount(String resourceAttUrlCount) {
        this.resourceAttUrlCount = resourceAttUrlCount;
    }

    public String getResourceObjectType() {
        return resourceObjectType;
    }

    public void setResourceObjectType(String resourceObjectType) {
        this.resourceObjectType = resourceObjectType;
    }

    public String getResourceObjectTypeName() {
        return resourceObjectTypeName;
    }

    public void setResourceObjectTypeName(String resourceObjectTypeName) {
        this.resourceObjectTypeName = resourceObjectTypeName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getResourceObjectAuthor() {
        return resourceObjectAuthor;
    }

    public void setResourceObjectAuthor(String resourceObjectAuthor) {
        this.resourceObjectAuthor = resourceObjectAuthor;
    }

    public String getResourceObjectContentType() {
        return resourceObjectContentType;
    }

    public void setResourceObjectContentType(String resourceObjectContentType) {
        this.resourceObjectContentType = resourceObjectContentType;
    }
    public String getResourceObjectContent() {
        return resourceObjectContent;
    }

    public void setResourceObjectContent(String resourceObjectContent) {
        this.resourceObjectContent = resourceObjectContent;
    }

    public List<String> getResourceAttUrlList() {
        return resourceAttUrlList;
    }

    public void setResourceAttUrlList(List<String> resourceAttUrlList) {
        this.resourceAttUrlList = resourceAttUrlList;
    }



}
