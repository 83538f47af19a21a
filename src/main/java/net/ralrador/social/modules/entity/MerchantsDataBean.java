/*
 * Bundles one MerchantResourceBean and one MerchantResourcePublisherBean with four typed lists and
 * nine String fields, all behind get and set pairs. Nested objects and lists are stored and
 * returned by reference, so calling a setter on the object returned by getResource() changes what
 * this bean holds. No method fills defaults or cross-checks fields, so each one is null until its
 * setter runs.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class MerchantsDataBean {
    /**
     * collectionRelationship and preferRelationship are text, stored and returned unchanged.
     */
    private String collectionRelationship;
    private String preferRelationship;
    /**
     * Both recommendation lists share the element type RecommendResourceListBean but are
     * independent fields; the same element object can sit in both.
     */
    private List<RecommendResourceListBean> recommendItemList;
    private List<RecommendResourceListBean> recommendProductList;
    /**
     * The resource object and the String fields beside it are set separately, and none of those
     * strings is read from it.
     */
    private MerchantResourceBean resource;
    private String resourceAttId;
    /**
     * Unlike the typed lists, resourceAttachmentList is a single String, and nothing here splits
     * it.
     */
    private String resourceAttachmentList;
    private String resourceAttachmentLogo;
    private String resourceContent;
    /**
     * Each content element carries its own resourceId. This bean does not check that it equals the
     * id of the resource object.
     */
    private List<MerchantResourceContentListBean> resourceContentList;
    private String resourceContentType;
    private List<LabelDataItemBean> resourcePropertyList;
    /**
     * resourcePublisher and resourcePublisherLogo are independent, so setting one leaves the other
     * as it was.
     */
    private MerchantResourcePublisherBean resourcePublisher;
    private String resourcePublisherLogo;
    private String resourceShareUrl;

    public String getCollectionRelationship() {
        return this.collectionRelationship;
    }

    public String getPreferRelationship() {
        return this.preferRelationship;
    }

    public List<RecommendResourceListBean> getRecommendItemList() {
        return this.recommendItemList;
    }

    public List<RecommendResourceListBean> getRecommendProductList() {
        return this.recommendProductList;
    }

    /**
     * Returns the stored object itself or null, so callers must null-check before reaching into
     * its fields.
     */
    public MerchantResourceBean getResource() {
        return this.resource;
    }

    public String getResourceAttId() {
        return this.resourceAttId;
    }

    public String getResourceAttachmentList() {
        return this.resourceAttachmentList;
    }

    public String getResourceAttachmentLogo() {
        return this.resourceAttachmentLogo;
    }

    public String getResourceContent() {
        return this.resourceContent;
    }

    public List<MerchantResourceContentListBean> getResourceContentList() {
        return this.resourceContentList;
    }

    public String getResourceContentType() {
        return this.resourceContentType;
    }

    public List<LabelDataItemBean> getResourcePropertyList() {
        return this.resourcePropertyList;
    }

    public MerchantResourcePublisherBean getResourcePublisher() {
        return this.resourcePublisher;
    }

    public String getResourcePublisherLogo() {
        return this.resourcePublisherLogo;
    }

    public String getResourceShareUrl() {
        return this.resourceShareUrl;
    }

    public void setCollectionRelationship(String collectionRelationship) {
        this.collectionRelationship = collectionRelationship;
    }

    public void setPreferRelationship(String preferRelationship) {
        this.preferRelationship = preferRelationship;
    }

    public void setRecommendItemList(List<RecommendResourceListBean> recommendItemList) {
        this.recommendItemList = recommendItemList;
    }

    public void setRecommendProductList(List<RecommendResourceListBean> recommendProductList) {
        this.recommendProductList = recommendProductList;
    }

    /**
     * Stores the caller's object without copying it, so later changes the caller makes to it show
     * up here.
     */
    public void setResource(MerchantResourceBean resource) {
        this.resource = resource;
    }

    public void setResourceAttId(String resourceAttId) {
        this.resourceAttId = resourceAttId;
    }

    public void setResourceAttachmentList(String resourceAttachmentList) {
        this.resourceAttachmentList = resourceAttachmentList;
    }

    public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
        this.resourceAttachmentLogo = resourceAttachmentLogo;
    }

    public void setResourceContent(String resourceContent) {
        this.resourceContent = resourceContent;
    }

    /**
     * Keeps the list exactly as passed, in its existing order and without copying.
     */
    public void setResourceContentList(List<MerchantResourceContentListBean> resourceContentList) {
        this.resourceContentList = resourceContentList;
    }

    public void setResourceContentType(String resourceContentType) {
        this.resourceContentType = resourceContentType;
    }

    public void setResourcePropertyList(List<LabelDataItemBean> resourcePropertyList) {
        this.resourcePropertyList = resourcePropertyList;
    }

    public void setResourcePublisher(MerchantResourcePublisherBean resourcePublisher) {
        this.resourcePublisher = resourcePublisher;
    }

    public void setResourcePublisherLogo(String resourcePublisherLogo) {
        this.resourcePublisherLogo = resourcePublisherLogo;
    }

    public void setResourceShareUrl(String resourceShareUrl) {
        this.resourceShareUrl = resourceShareUrl;
    }
}
