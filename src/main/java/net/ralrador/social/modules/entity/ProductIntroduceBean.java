/*
 * Describes one product's introduction: several text flags for collection, like, browse and
 * preference state, a nested ResourceBean, a logo and the content with its content type. Each
 * field has a plain getter and setter, and unset fields read as null. The content type is only
 * stored beside the content; nothing here interprets either one.
 */
package net.ralrador.social.modules.entity;

public class ProductIntroduceBean {

    private String collectionRelationship;
    /**
     * isBrowse, isCollectFlag and isLikeFlag are Strings rather than booleans, so callers compare
     * text.
     */
    private String isBrowse;
    private String isCollectFlag;
    private String isLikeFlag;
    private String preferRelationship;
    /**
     * This ResourceBean is resolved by its simple name in this package; the type of the same name
     * nested in ParametersDetailBean is not in scope here without an import.
     */
    private ResourceBean resource;
    private String resourceAttachmentLogo;
    private String resourceContent;
    /**
     * Stored independently of resourceContent, so changing one never updates the other.
     */
    private String resourceContentType;

    public String getCollectionRelationship() {
        return collectionRelationship;
    }

    public String getIsBrowse() {
        return isBrowse;
    }

    public String getIsCollectFlag() {
        return isCollectFlag;
    }

    public String getIsLikeFlag() {
        return isLikeFlag;
    }

    public String getPreferRelationship() {
        return preferRelationship;
    }

    public ResourceBean getResource() {
        return resource;
    }

    public String getResourceAttachmentLogo() {
        return resourceAttachmentLogo;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public String getResourceContentType() {
        return resourceContentType;
    }

    public void setCollectionRelationship(String collectionRelationship) {
        this.collectionRelationship = collectionRelationship;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public void setIsCollectFlag(String isCollectFlag) {
        this.isCollectFlag = isCollectFlag;
    }

    public void setIsLikeFlag(String isLikeFlag) {
        this.isLikeFlag = isLikeFlag;
    }

    public void setPreferRelationship(String preferRelationship) {
        this.preferRelationship = preferRelationship;
    }

    public void setResource(ResourceBean resource) {
        this.resource = resource;
    }

    public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
        this.resourceAttachmentLogo = resourceAttachmentLogo;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    public void setResourceContentType(String resourceContentType) {
        this.resourceContentType = resourceContentType;
    }
}
