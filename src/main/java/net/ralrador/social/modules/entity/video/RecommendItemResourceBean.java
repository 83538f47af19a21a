/*
 * Flat holder of a recommended resource's details: id, name, type, content and its type, abstract,
 * city, country, time, logo and video URL, and browse, collection and like counts. Every field,
 * counts included, is a String with a matching getter and setter. No method checks format or
 * range, so any numeric or time handling is left to callers. It is the nested value reached
 * through RecommendItemBean's resource accessors.
 */
package net.ralrador.social.modules.entity.video;

/**
 * 推荐视频的资源实体类
 *
 */
public class RecommendItemResourceBean {

    /**
     * 资源摘要
     */
    private String resourceAbstract;
    /**
     * 资源浏览数
     */
    private String resourceBrowseNum;
    /**
     * 资源所在城市
     */
    private String resourceCity;

    /**
     * 资源收藏数
     */
    private String resourceCollectionNum;

    /**
     * 资源内容
     */
    private String resourceContent;

    /**
     * 资源内容的类型
     */
    private String resourceContentType;
    /**
     * 资源所在的国家
     */
    private String resourceCountry;

    /**
     * 资源的ID
     */
    private String resourceId;

    /**
     * 资源的LOGO
     */
    private String resourceLogoUrl;

    /**
     * 资源的名称
     */
    private String resourceName;

    /**
     * 资源的点赞数
     */
    private String resourcePreferUpNum;

    /**
     * 资源的时间的
     */
    private String resourceTime;

    /**
     * 资源的类型
     */
    private String resourceType;

    /**
     * 视频长连接url
     */
    private String resourceUrl;

    public String getResourceAbstract() {
        return this.resourceAbstract;
    }

    /**
     * Returns the browse count as text; a caller totalling counts must parse first, since joining
     * "15" and "5" as Strings gives "155", not 20.
     */
    public String getResourceBrowseNum() {
        return this.resourceBrowseNum;
    }

    public String getResourceCity() {
        return this.resourceCity;
    }

    /**
     * Same text-only count as the browse number; parse before comparing, because as Strings "9"
     * sorts after "10".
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
     * Like count returned unparsed; null when never set.
     */
    public String getResourcePreferUpNum() {
        return this.resourcePreferUpNum;
    }

    /**
     * Time is kept as whatever text was stored; no date format is applied or checked.
     */
    public String getResourceTime() {
        return this.resourceTime;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    /**
     * Returns the stored URL text without validation.
     */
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
     * Stores the id as given; nothing here enforces uniqueness or a non-null value.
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

    public void setResourcePreferUpNum(String resourcePreferUpNum) {
        this.resourcePreferUpNum = resourcePreferUpNum;
    }

    public void setResourceTime(String resourceTime) {
        this.resourceTime = resourceTime;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

}
