/*
 * Holds fifty String properties of one record, each in a private field behind a get and set pair.
 * The name-prefixed groups (doc, product, topic, resourceObject, location, times) share no code:
 * each getter returns only its own field and each setter writes only its own, so filling one group
 * leaves the others null. Times, dates, counts, flags and ids are all text, and no method parses,
 * formats or cross-checks them.
 */
package net.ralrador.social.modules.entity;

/**
 * Uses the default constructor, so every field starts null until its setter is called.
 */
public class MerchantResourceBean {
    private String appStoragePath;
    private String brandId;
    private String brandName;
    private String browseNum;
    /**
     * chineseExpireDate and expireDate are separate fields, as are the
     * chineseLastUpdateTime/lastUpdateTime and chinesePublishTime/publishTime pairs. Setting one
     * member of a pair leaves its partner untouched.
     */
    private String chineseExpireDate;
    private String chineseLastUpdateTime;
    private String chinesePublishTime;
    /**
     * city and cityId are independent, as are province and provinceId, so nothing ensures that a
     * name matches its id.
     */
    private String city;
    private String cityId;
    /**
     * collectionNum, browseNum, preferUpNum and reviewNum are counts held as text. String
     * comparison puts "100" before "99", so callers must parse these before sorting or adding.
     */
    private String collectionNum;
    private String createTime;
    /**
     * customerId, like the other ids here, is opaque text with no link to any object.
     */
    private String customerId;
    private String demandName;
    private String districtId;
    private String docAbstract;
    private String docId;
    private String docName;
    private String docType;
    private String docTypeName;
    private String expireDate;
    /**
     * id is its own field, apart from docId, productId, topicId and resourceObjectId, and no
     * method relates them.
     */
    private String id;
    /**
     * isDraft, isExpired, isHeader and isValid are strings. isExpired is never derived from
     * expireDate, so a bean may hold a past expireDate next to any isExpired text.
     */
    private String isDraft;
    private String isExpired;
    private String isHeader;
    private String isValid;
    private String lastUpdateTime;
    /**
     * phone is stored exactly as given, with no format check.
     */
    private String phone;
    private String preferUpNum;
    private String productId;
    private String productName;
    /**
     * productSpecification is free text, separate from productName and productType.
     */
    private String productSpecification;
    private String productType;
    private String productTypeName;
    private String province;
    private String provinceId;
    private String publishTime;
    /**
     * The five resourceObject fields form one group that is filled only through their own setters.
     */
    private String resourceObjectAbstract;
    private String resourceObjectId;
    private String resourceObjectName;
    private String resourceObjectType;
    private String resourceObjectTypeName;
    /**
     * resourceType sits beside docType, productType, topicType and resourceObjectType. The bean
     * neither chooses which group applies nor clears the others.
     */
    private String resourceType;
    private String reviewNum;
    private String siteId;
    private String topicAbstract;
    private String topicId;
    private String topicName;
    private String topicType;
    /**
     * tplPath, appStoragePath and webStoragePath are kept as text and are neither resolved nor
     * joined into a location here.
     */
    private String tplPath;
    private String webStoragePath;

    /**
     * Getters read through an explicit this and return the stored reference as is, or null if it
     * was never set.
     */
    public String getAppStoragePath() {
        return this.appStoragePath;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getBrowseNum() {
        return this.browseNum;
    }

    public String getChineseExpireDate() {
        return this.chineseExpireDate;
    }

    public String getChineseLastUpdateTime() {
        return this.chineseLastUpdateTime;
    }

    public String getChinesePublishTime() {
        return this.chinesePublishTime;
    }

    public String getCity() {
        return this.city;
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getCollectionNum() {
        return this.collectionNum;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getDemandName() {
        return this.demandName;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getDocAbstract() {
        return this.docAbstract;
    }

    public String getDocId() {
        return this.docId;
    }

    public String getDocName() {
        return this.docName;
    }

    public String getDocType() {
        return this.docType;
    }

    public String getDocTypeName() {
        return this.docTypeName;
    }

    public String getExpireDate() {
        return this.expireDate;
    }

    /**
     * Under the JavaBeans convention this yields the property id, which is distinct from the other
     * id properties.
     */
    public String getId() {
        return this.id;
    }

    /**
     * Because the getter prefix is get, the JavaBeans property name is isDraft and matches the
     * field.
     */
    public String getIsDraft() {
        return this.isDraft;
    }

    /**
     * Returns the stored text without comparing expireDate to the current time.
     */
    public String getIsExpired() {
        return this.isExpired;
    }

    public String getIsHeader() {
        return this.isHeader;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getPhone() {
        return this.phone;
    }

    public String getPreferUpNum() {
        return this.preferUpNum;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getProductSpecification() {
        return this.productSpecification;
    }

    public String getProductType() {
        return this.productType;
    }

    public String getProductTypeName() {
        return this.productTypeName;
    }

    public String getProvince() {
        return this.province;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public String getPublishTime() {
        return this.publishTime;
    }

    public String getResourceObjectAbstract() {
        return this.resourceObjectAbstract;
    }

    public String getResourceObjectId() {
        return this.resourceObjectId;
    }

    public String getResourceObjectName() {
        return this.resourceObjectName;
    }

    public String getResourceObjectType() {
        return this.resourceObjectType;
    }

    public String getResourceObjectTypeName() {
        return this.resourceObjectTypeName;
    }

    public String getResourceType() {
        return this.resourceType;
    }

    public String getReviewNum() {
        return this.reviewNum;
    }

    public String getSiteId() {
        return this.siteId;
    }

    public String getTopicAbstract() {
        return this.topicAbstract;
    }

    public String getTopicId() {
        return this.topicId;
    }

    public String getTopicName() {
        return this.topicName;
    }

    public String getTopicType() {
        return this.topicType;
    }

    public String getTplPath() {
        return this.tplPath;
    }

    public String getWebStoragePath() {
        return this.webStoragePath;
    }

    /**
     * Setters overwrite unconditionally, so the last call wins, and empty or null text is stored
     * as given.
     */
    public void setAppStoragePath(String appStoragePath) {
        this.appStoragePath = appStoragePath;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setChineseExpireDate(String chineseExpireDate) {
        this.chineseExpireDate = chineseExpireDate;
    }

    public void setChineseLastUpdateTime(String chineseLastUpdateTime) {
        this.chineseLastUpdateTime = chineseLastUpdateTime;
    }

    public void setChinesePublishTime(String chinesePublishTime) {
        this.chinesePublishTime = chinesePublishTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDemandName(String demandName) {
        this.demandName = demandName;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setDocAbstract(String docAbstract) {
        this.docAbstract = docAbstract;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public void setDocTypeName(String docTypeName) {
        this.docTypeName = docTypeName;
    }

    /**
     * Updates only expireDate; chineseExpireDate and isExpired keep whatever they held before.
     */
    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDraft(String isDraft) {
        this.isDraft = isDraft;
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPreferUpNum(String preferUpNum) {
        this.preferUpNum = preferUpNum;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductSpecification(String productSpecification) {
        this.productSpecification = productSpecification;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setProductTypeName(String productTypeName) {
        this.productTypeName = productTypeName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Updates only publishTime; chinesePublishTime is left as it was.
     */
    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setResourceObjectAbstract(String resourceObjectAbstract) {
        this.resourceObjectAbstract = resourceObjectAbstract;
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

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public void setReviewNum(String reviewNum) {
        this.reviewNum = reviewNum;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setTopicAbstract(String topicAbstract) {
        this.topicAbstract = topicAbstract;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicType(String topicType) {
        this.topicType = topicType;
    }

    public void setTplPath(String tplPath) {
        this.tplPath = tplPath;
    }

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }
}
