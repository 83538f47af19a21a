/*
 * Aggregates everything shown for one product page: relationship and parameter flags, a share URL,
 * one BrandResourceBean, and several lists of manuals, recommended documents, recommended videos,
 * carousel pictures and PDF attachments. All fields start as null and are plain getter and setter
 * pairs, with lists stored and returned by reference. RecommendItemBean comes from the video
 * subpackage, while the other element types come from this package.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

import net.ralrador.social.modules.entity.video.RecommendItemBean;

public class ProductHomePageBean {

    /**
     * The collection relationship and hasParam are text flags; the class does not define their
     * accepted values.
     */
    private String collectionRelationship;
    private String hasParam;
    private List<ManualBean> manualList;
    private List<RecommendResourceListBean> recommendDocList;
    /**
     * Videos use RecommendItemBean from the video package, while documents use
     * RecommendResourceListBean, so the two recommendation lists have different element types.
     */
    private List<RecommendItemBean> recommendVideoList;
    /**
     * Typed as BrandResourceBean; the name resource is shared with other beans in this package
     * whose resource fields have different types.
     */
    private BrandResourceBean resource;
    /**
     * The carousel and PDF attachment lists are separate, and either may be null while the other
     * is populated.
     */
    private List<AttachmentCarouselBean> resourceAttachmentCarouselList;
    private List<AttachmentPdfBean> resourceAttachmentPdfList;
    private String resourceShareUrl;

    public String getCollectionRelationship() {
        return collectionRelationship;
    }

    public String getHasParam() {
        return hasParam;
    }

    public List<ManualBean> getManualList() {
        return manualList;
    }

    public List<RecommendResourceListBean> getRecommendDocList() {
        return recommendDocList;
    }

    public List<RecommendItemBean> getRecommendVideoList() {
        return recommendVideoList;
    }

    public BrandResourceBean getResource() {
        return resource;
    }

    public List<AttachmentCarouselBean> getResourceAttachmentCarouselList() {
        return resourceAttachmentCarouselList;
    }

    public List<AttachmentPdfBean> getResourceAttachmentPdfList() {
        return resourceAttachmentPdfList;
    }

    public String getResourceShareUrl() {
        return resourceShareUrl;
    }

    public void setCollectionRelationship(String collectionRelationship) {
        this.collectionRelationship = collectionRelationship;
    }

    public void setHasParam(String hasParam) {
        this.hasParam = hasParam;
    }

    public void setManualList(List<ManualBean> manualList) {
        this.manualList = manualList;
    }

    public void setRecommendDocList(List<RecommendResourceListBean> recommendDocList) {
        this.recommendDocList = recommendDocList;
    }

    public void setRecommendVideoList(List<RecommendItemBean> recommendVideoList) {
        this.recommendVideoList = recommendVideoList;
    }

    public void setResource(BrandResourceBean resource) {
        this.resource = resource;
    }

    public void setResourceAttachmentCarouselList(List<AttachmentCarouselBean> resourceAttachmentCarouselList) {
        this.resourceAttachmentCarouselList = resourceAttachmentCarouselList;
    }

    public void setResourceAttachmentPdfList(List<AttachmentPdfBean> resourceAttachmentPdfList) {
        this.resourceAttachmentPdfList = resourceAttachmentPdfList;
    }

    public void setResourceShareUrl(String resourceShareUrl) {
        this.resourceShareUrl = resourceShareUrl;
    }
}
