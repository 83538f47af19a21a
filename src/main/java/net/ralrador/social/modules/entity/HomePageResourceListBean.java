/*
 * Carries one content item on the home page: counters and flags as Strings, the publisher id,
 * title and abstract, two code fields for content type and display mode, and nested lists of
 * product tags, labels and cover image URLs. Each setter stores its argument as given. Each list
 * getter returns the same List object that was set, so changes made through a returned list are
 * seen by the bean. Nothing links related fields, such as the cover count and the cover list.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * 首页内容列表实体类
 */

public class HomePageResourceListBean {
    
    /**
     * Held as text rather than a number, so a value like "1200" must be parsed before any
     * arithmetic; null until set.
     */
    private String browseNum;//浏览量
    private String customerId;//发布者ID
    /**
     * Only 0 and 1 are described for this flag, but the setter accepts any String, including null.
     */
    private String isBrowse;//是否浏览 0为未浏览，1为浏览
    /**
     * No format is fixed here; the value is kept exactly as set.
     */
    private String playTime;
    /**
     * Stored by reference: the getter returns the list passed to the setter, or null when none was
     * set, so iteration over it has to handle null.
     */
    private List<HomePageProductListBean> productList;//经营产品列表
    private List<HomePagePropertyListBean> propertyList;//标签列表
    /**
     * Kept separately from resourceAttUrlList; for example a count of "3" with a two-element list
     * is accepted, since neither setter reads the other field.
     */
    private String resourceAttUrlCount;//封面图数量
    /**
     * Cover image URLs, with the same reference behaviour as productList, and null when unset.
     */
    private List<String> resourceAttUrlList;
    private String resourceObjectAbstract;//摘要
    private String resourceObjectAuthor;
    private String resourceObjectId;
    private String resourceObjectName;//标题
    private String resourceObjectType;
    private String resourceObjectTypeName;
    /**
     * 显示方式 0图文无图 1单图 2多图 3小视频 4长视频  5直播  6问答
     */
    private String resourceShowMode;
    private String resourceSign;//认证标志
    private String resourceType;//内容类型  4直播  1视频  2图文  6提问
    private String tplPath;
    
    public String getBrowseNum() {
    
        return browseNum;
    }
    
    public String getCustomerId() {
    
        return customerId;
    }
    
    public String getIsBrowse() {
    
        return isBrowse;
    }
    
    public String getPlayTime() {
    
        return playTime;
    }
    
    public List<HomePageProductListBean> getProductList() {
    
        return productList;
    }
    
    public List<HomePagePropertyListBean> getPropertyList() {
    
        return propertyList;
    }
    
    public String getResourceAttUrlCount() {
    
        return resourceAttUrlCount;
    }
    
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
    
    public String getResourceSign() {
    
        return resourceSign;
    }
    
    public String getResourceType() {
    
        return resourceType;
    }
    
    public String getTplPath() {
    
        return tplPath;
    }
    
    public void setBrowseNum(String browseNum) {
    
        this.browseNum = browseNum;
    }
    
    public void setCustomerId(String customerId) {
    
        this.customerId = customerId;
    }
    
    public void setIsBrowse(String isBrowse) {
    
        this.isBrowse = isBrowse;
    }
    
    public void setPlayTime(String playTime) {

        this.playTime = playTime;
    }

    public void setProductList(List<HomePageProductListBean> productList) {
    
        this.productList = productList;
    }
    
    public void setPropertyList(List<HomePagePropertyListBean> propertyList) {
    
        this.propertyList = propertyList;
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
    
    public void setResourceSign(String resourceSign) {
    
        this.resourceSign = resourceSign;
    }
    
    public void setResourceType(String resourceType) {
    
        this.resourceType = resourceType;
    }
    
    public void setTplPath(String tplPath) {
    
        this.tplPath = tplPath;
    }
}
