/*
 * Holds one product record with sixteen String fields and one Boolean selection flag, each behind
 * a plain getter and setter. No field is defaulted or validated, so any getter returns null until
 * its setter runs. The selection flag is the only non-String field, and its accessors are named
 * getSelected and setSelected rather than after the field. That naming matters to any code that
 * finds properties by accessor name.
 */
package net.ralrador.social.modules.entity;

public class ResourceProductBean {
    private String brandDesc;
    private String brandId;
    private String brandName;
    private String brandPhone;
    private String brandState;
    /**
     * browseNum and collectionNum are Strings, so comparing or adding them needs parsing first.
     * The caller must handle a null or non-numeric value.
     */
    private String browseNum;
    private String collectionNum;
    private String companyName;
    private String createTime;
    /**
     * isSelected is a Boolean wrapper, so it starts as null rather than false. Writing if
     * (bean.getSelected()) unboxes it and throws NullPointerException when nothing was set.
     * Boolean.TRUE.equals(bean.getSelected()) is a null-safe test.
     */
    private Boolean isSelected;
    private String isValid;
    private String productAbstract;
    private String productId;
    private String productName;
    private String propertyName;
    private String sortRefName;
    private String webStoragePath;

    public String getBrandDesc() {
        return this.brandDesc;
    }

    public String getBrandId() {
        return this.brandId;
    }

    public String getBrandName() {
        return this.brandName;
    }

    public String getBrandPhone() {
        return this.brandPhone;
    }

    public String getBrandState() {
        return this.brandState;
    }

    public String getBrowseNum() {
        return this.browseNum;
    }

    public String getCollectionNum() {
        return this.collectionNum;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getProductAbstract() {
        return this.productAbstract;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getPropertyName() {
        return this.propertyName;
    }

    /**
     * Under JavaBeans naming, this getter defines a property called selected, not isSelected. The
     * is prefix is recognised only for a primitive boolean, not for the Boolean wrapper returned
     * here.
     */
    public Boolean getSelected() {
        return this.isSelected;
    }

    public String getSortRefName() {
        return this.sortRefName;
    }

    public String getWebStoragePath() {
        return this.webStoragePath;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setBrandPhone(String brandPhone) {
        this.brandPhone = brandPhone;
    }

    public void setBrandState(String brandState) {
        this.brandState = brandState;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setProductAbstract(String productAbstract) {
        this.productAbstract = productAbstract;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    public void setSortRefName(String sortRefName) {
        this.sortRefName = sortRefName;
    }

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }
}
