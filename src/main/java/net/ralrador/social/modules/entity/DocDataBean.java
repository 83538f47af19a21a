/*
 * Carries one document item: its content type, nested resource details, attachment logo, body
 * text, and the browse, collection and like states for the current user. It is a plain holder with
 * a getter and setter for each field.
 */
package net.ralrador.social.modules.entity;

public class DocDataBean {

    /**
     * Like every field here, it is a String, so callers compare or parse the values themselves.
     */
    private String resourceContentType;
    /**
     * Nested bean holding the document's own fields, such as id, name, storage paths and counts.
     * It stays null until set.
     */
    private DocResourceBean resource;
    private String resourceAttachmentLogo;
    //根据阅读记录的数据查询是否阅读过该文章
    private String isBrowse;
    //文章内容
    private String resourceContent;
    //收藏信息
    private String collectionRelationship;
    //点赞状态
    private String preferRelationship;

    public String getCollectionRelationship() {
        return collectionRelationship;
    }

    public void setCollectionRelationship(String collectionRelationship) {
        this.collectionRelationship = collectionRelationship;
    }

    public String getPreferRelationship() {
        return preferRelationship;
    }

    public void setPreferRelationship(String preferRelationship) {
        this.preferRelationship = preferRelationship;
    }

    public String getResourceContentType() {
        return resourceContentType;
    }

    public void setResourceContentType(String resourceContentType) {
        this.resourceContentType = resourceContentType;
    }

    public DocResourceBean getResource() {
        return resource;
    }

    public void setResource(DocResourceBean resource) {
        this.resource = resource;
    }

    public String getResourceAttachmentLogo() {
        return resourceAttachmentLogo;
    }

    public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
        this.resourceAttachmentLogo = resourceAttachmentLogo;
    }



    /**
     * Returned exactly as stored, with no conversion to a boolean.
     */
    public String getIsBrowse() {
        return isBrowse;
    }

    public void setIsBrowse(String isBrowse) {
        this.isBrowse = isBrowse;
    }

    public String getResourceContent() {
        return resourceContent;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }


}
