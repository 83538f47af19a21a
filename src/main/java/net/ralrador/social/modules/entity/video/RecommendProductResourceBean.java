/*
 * Holds a recommended product's details: id, name, abstract, content and its type, a reference
 * name, city, country, time, logo and video URL, and browse and collection counts. All are Strings
 * with paired accessors and no checks. The class implements Serializable, so it can be written as
 * part of a RecommendProductBean. Unlike RecommendItemResourceBean it has resourceRefName but no
 * like count and no resource type field.
 */
package net.ralrador.social.modules.entity.video;

import java.io.Serializable;

/**
 * 剧集推荐商品的资源
 *
 */
public class RecommendProductResourceBean implements Serializable {

    /**
     * 推荐商品资源摘要
     */
    private String resourceAbstract;

    /**
     * 商品浏览数
     */
    private String resourceBrowseNum;

    /**
     * 商品的城市
     */
    private String resourceCity;

    /**
     * 商品的收藏数
     */
    private String resourceCollectionNum;

    /**
     * 推荐商品的资源内容
     */
    private String resourceContent;

    /**
     * 推荐商品资源内容类型
     */
    private String resourceContentType;

    /**
     * 商品的国家
     */
    private String resourceCountry;

    /**
     * 商品的ID
     */
    private String resourceId;

    /**
     * 商品的LOGO
     */
    private String resourceLogoUrl;

    /**
     * 商品名称
     */
    private String resourceName;

    /**
     * 推荐商品的关联内容
     */
    private String resourceRefName;

    /**
     * 商品的时间
     */
    private String resourceTime;


    /**
     * 商品的视频资源URL
     */
    private String resourceUrl;

    public String getResourceAbstract() {
        return this.resourceAbstract;
    }

    /**
     * Count kept as text; parse before any arithmetic, since "3" + "4" on Strings yields "34".
     */
    public String getResourceBrowseNum() {
        return this.resourceBrowseNum;
    }

    public String getResourceCity() {
        return this.resourceCity;
    }

    /**
     * Collection count as stored text, null until set.
     */
    public String getResourceCollectionNum() {
        return this.resourceCollectionNum;
    }

    public String getResourceContent() {
        return this.resourceContent;
    }

    public String getResourceContentType() {
        return this.resourceContentType;
    }

    public String getResourceCountry() {
        return this.resourceCountry;
    }

    public String getResourceId() {
        return this.resourceId;
    }

    public String getResourceLogoUrl() {
        return this.resourceLogoUrl;
    }

    public String getResourceName() {
        return this.resourceName;
    }

    /**
     * Returns the reference name text exactly as stored.
     */
    public String getResourceRefName() {
        return this.resourceRefName;
    }

    /**
     * Time text with no format applied or checked.
     */
    public String getResourceTime() {
        return this.resourceTime;
    }

    public String getResourceUrl() {
        return this.resourceUrl;
    }

    public void setResourceAbstract(String resourceAbstract) {
        this.resourceAbstract = resourceAbstract;
    }

    public void setResourceBrowseNum(String resourceBrowseNum) {
        this.resourceBrowseNum = resourceBrowseNum;
    }

    public void setResourceCity(String resourceCity) {
        this.resourceCity = resourceCity;
    }

    public void setResourceCollectionNum(String resourceCollectionNum) {
        this.resourceCollectionNum = resourceCollectionNum;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public void setResourceContentType(String resourceContentType) {
        this.resourceContentType = resourceContentType;
    }

    public void setResourceCountry(String resourceCountry) {
        this.resourceCountry = resourceCountry;
    }

    /**
     * Stores the id without any check; null is accepted.
     */
    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceLogoUrl(String resourceLogoUrl) {
        this.resourceLogoUrl = resourceLogoUrl;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceRefName(String resourceRefName) {
        this.resourceRefName = resourceRefName;
    }

    public void setResourceTime(String resourceTime) {
        this.resourceTime = resourceTime;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

}
