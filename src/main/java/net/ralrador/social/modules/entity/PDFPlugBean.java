package net.ralrador.social.modules.entity;

/**
 * Describes one SDK package entry together with the paging and sorting fields used to query such
 * entries, all as Strings with plain getters and setters. Query fields and record fields share one
 * object, so the same instance can carry a request's paging values and a result's SDK data at
 * once. Nothing relates the fields to each other: setting one never updates another, and unset
 * fields read as null.
 */
public class PDFPlugBean {

    private String appVersion;
    private String createTime;
    private String downloadNum;
    /**
     * firstResult, maxResult, page and pageSize are independent. For example, setting page to "2"
     * and pageSize to "10" leaves firstResult unchanged rather than making it "10", so a caller
     * using both styles must keep them in step itself.
     */
    private String firstResult;
    private String id;
    /**
     * ids is a single String beside the single id; this class neither splits it into parts nor
     * checks that it contains id.
     */
    private String ids;
    private String isValid;
    private String maxResult;
    private String page;
    private String pageSize;
    /**
     * The SDK fields are stored as given; sdkVersion and appVersion are separate strings with no
     * comparison between them here.
     */
    private String sdkDesc;
    private String sdkId;
    private String sdkName;
    private String sdkUrl;
    private String sdkVersion;
    private String siteId;
    /**
     * Stored as text; its meaning is set by whatever reads it, not by this class.
     */
    private String sortType;
    private String updateTime;
    public String getAppVersion() {
        return appVersion;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDownloadNum() {
        return downloadNum;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public String getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getMaxResult() {
        return maxResult;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getSdkDesc() {
        return sdkDesc;
    }

    public String getSdkId() {
        return sdkId;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getSdkUrl() {
        return sdkUrl;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSortType() {
        return sortType;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDownloadNum(String downloadNum) {
        this.downloadNum = downloadNum;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setMaxResult(String maxResult) {
        this.maxResult = maxResult;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setSdkDesc(String sdkDesc) {
        this.sdkDesc = sdkDesc;
    }

    public void setSdkId(String sdkId) {
        this.sdkId = sdkId;
    }

    public void setSdkName(String sdkName) {
        this.sdkName = sdkName;
    }

    public void setSdkUrl(String sdkUrl) {
        this.sdkUrl = sdkUrl;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

}
