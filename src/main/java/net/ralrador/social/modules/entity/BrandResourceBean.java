/*
 * Holds one brand-plus-product record as plain mutable state: seventeen private fields, each with
 * its own getter and setter and no logic linking them. Text values such as the browse and
 * collection counts and the creation time are kept as strings exactly as set, so any parsing or
 * formatting is left to the caller. Two boolean flags sit beside the data fields and change
 * independently of them.
 */
package net.ralrador.social.modules.entity;

public class BrandResourceBean {

    private String brandDesc;
    private String brandId;
    private String brandName;
    private String brandPhone;
    private String brandState;
    private String sortRefName;
    private String productId;
    private String productName;
    private String productAbstract;
    /**
     * These counts are stored as text, so comparing or summing them needs a parse first; a null or
     * non-numeric value passes through untouched.
     */
    private String browseNum;
    private String collectionNum;
    /**
     * Validity is held as a string rather than a boolean, so callers compare its text; the
     * accessors keep the "Is", so the property name is isValid.
     */
    private String isValid;
    private String companyName;
    private String createTime;
    private String webStoragePath;
    /**
     * These two flags start false and are not derived from any other field. Their accessors use
     * the boolean naming form, so bean introspection exposes them as properties "show" and
     * "checked", not "isShow" and "isChecked".
     */
    private boolean isShow;
    private boolean isChecked;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getBrandDesc() {
        return brandDesc;
    }

    public void setBrandDesc(String brandDesc) {
        this.brandDesc = brandDesc;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandPhone() {
        return brandPhone;
    }

    public void setBrandPhone(String brandPhone) {
        this.brandPhone = brandPhone;
    }

    public String getBrandState() {
        return brandState;
    }

    public void setBrandState(String brandState) {
        this.brandState = brandState;
    }

    public String getSortRefName() {
        return sortRefName;
    }

    public void setSortRefName(String sortRefName) {
        this.sortRefName = sortRefName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductAbstract() {
        return productAbstract;
    }

    public void setProductAbstract(String productAbstract) {
        this.productAbstract = productAbstract;
    }

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getWebStoragePath() {
        return webStoragePath;
    }

    public void setWebStoragePath(String webStoragePath) {
        this.webStoragePath = webStoragePath;
    }
}
