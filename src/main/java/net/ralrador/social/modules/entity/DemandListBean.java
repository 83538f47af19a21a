/*
 * Describes one demand item as seventeen strings plus a list of attachment URLs, each in a private
 * field with a plain getter and setter. DemandBean carries one of these as its resourceInfo.
 * Flags, counts and times are all text, so parsing them is left to whoever reads the bean. No
 * setter checks its argument or keeps fields in step with each other.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class DemandListBean {

    /**
     * These is-prefixed flags are strings rather than booleans; their accessors are getIsX/setIsX,
     * so the bean properties are named isBrowse, isExpired and isValid.
     */
    private String isBrowse;
    private String isExpired;
    private String isValid;
    private String publishTime;
    private String resourceObjectId;
    private String resourceObjectName;
    private String resourceObjectAbstract;
    private String resourceShowMode;
    private String tplPath;
    private String webStoragePath;
    /**
     * The count is stored apart from resourceAttUrlList, and nothing here keeps the two in
     * agreement: setting a list of three URLs leaves this at whatever string it held, null by
     * default.
     */
    private String resourceAttUrlCount;
    private String resourceObjectType;
    /**
     * The type and its display name are independent fields; changing resourceObjectType does not
     * refresh resourceObjectTypeName.
     */
    private String resourceObjectTypeName;
    private String resourceType;
    /**
     * Review and browse counts are text, so comparing them as strings puts "9" after "12" unless
     * they are parsed first.
     */
    private String reviewNum;
    private String browseNum;
    private String resourceObjectPropertyText;
    /**
     * The list is kept by reference: the setter does not copy it and the getter hands back the
     * same object, so edits through either handle change this bean's data; it is null until set.
     */
    private List<String> resourceAttUrlList;

    public String getIsBrowse() {
        return isBrowse;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public String getIsExpired() {
        return isExpired;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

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

    public String getReviewNum() {
        return reviewNum;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getResourceObjectPropertyText() {
        return resourceObjectPropertyText;
    }

    public void setResourceObjectPropertyText(String resourceObjectPropertyText) {
        this.resourceObjectPropertyText = resourceObjectPropertyText;
    }

    public List<String> getResourceAttUrlList() {
        return resourceAttUrlList;
    }

    public void setResourceAttUrlList(List<String> resourceAttUrlList) {
        this.resourceAttUrlList = resourceAttUrlList;
    }
}
