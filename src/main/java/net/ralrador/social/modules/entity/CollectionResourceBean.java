/*
 * Carries the fields of one collected resource, thirteen strings in all, each behind a plain
 * accessor pair with no validation or cross-field checks. An instance is nested inside each
 * CollectionResourceListBean, which adds logo, tag, video and selection data around it.
 */
package net.ralrador.social.modules.entity;

public class CollectionResourceBean {

    private String brandId;
    private String brandName;
    private String refCustomerId;
    private String resourceAbstract;
    private String resourceCompanyName;
    /**
     * Content and its content type are separate strings with nothing tying them together, so a
     * caller that replaces one must update the other itself.
     */
    private String resourceContent;
    private String resourceContentType;
    private String resourceId;
    private String resourceName;
    /**
     * The alternate name is stored independently of resourceName; setting one does not change the
     * other, and either may be null.
     */
    private String resourceNameEn;
    private String resourceObjectType;
    private String resourceState;
    /**
     * Validity is text, not a boolean, so callers test its string value; null here means it was
     * never set.
     */
    private String isValid;

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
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

    public String getRefCustomerId() {
        return refCustomerId;
    }

    public void setRefCustomerId(String refCustomerId) {
        this.refCustomerId = refCustomerId;
    }

    public String getResourceAbstract() {
        return resourceAbstract;
    }

    public void setResourceAbstract(String resourceAbstract) {
        this.resourceAbstract = resourceAbstract;
    }

    public String getResourceCompanyName() {
        return resourceCompanyName;
    }

    public void setResourceCompanyName(String resourceCompanyName) {
        this.resourceCompanyName = resourceCompanyName;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public String getResourceContentType() {
        return resourceContentType;
    }

    public void setResourceContentType(String resourceContentType) {
        this.resourceContentType = resourceContentType;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceNameEn() {
        return resourceNameEn;
    }

    public void setResourceNameEn(String resourceNameEn) {
        this.resourceNameEn = resourceNameEn;
    }

    public String getResourceObjectType() {
        return resourceObjectType;
    }

    public void setResourceObjectType(String resourceObjectType) {
        this.resourceObjectType = resourceObjectType;
    }

    public String getResourceState() {
        return resourceState;
    }

    public void setResourceState(String resourceState) {
        this.resourceState = resourceState;
    }
}
