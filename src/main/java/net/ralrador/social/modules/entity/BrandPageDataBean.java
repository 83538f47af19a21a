/*
 * Groups one page's data: a BrandResourceBean, a share URL, a collection string and six lists of
 * recommendations and attachments, all behind plain accessors. Documents and videos share the
 * element type RecommendResourceListBean and are told apart only by which field holds them.
 * Setters store each reference as given, so every list is null until set and is the caller's own
 * instance.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * Description:品牌详情请求回来的页面数据
 */
public class BrandPageDataBean {


	/**
	 * A String, not a boolean, so readers compare its text.
	 */
	private String collectionRelationship;
	private List<RecommendConferenceBean> recommendConferenceList;
	/**
	 * Same element type as recommendVideoList, so swapping the two setters would still compile and
	 * silently mix documents and videos.
	 */
	private List<RecommendResourceListBean> recommendDocList;
	private List<RecommendProductListBean> recommendProductList;
	private List<RecommendResourceListBean> recommendVideoList;
	private BrandResourceBean resource;
	private List<AttachmentCarouselBean> resourceAttachmentCarouselList;
	/**
	 * Uses ResourceAttachmentPdfBean, not the AttachmentPdfBean defined alongside it.
	 */
	private List<ResourceAttachmentPdfBean> resourceAttachmentPdfList;
	private String resourceShareUrl;

	public String getCollectionRelationship() {
		return collectionRelationship;
	}

	public List<RecommendConferenceBean> getRecommendConferenceList() {
		return recommendConferenceList;
	}

	public List<RecommendResourceListBean> getRecommendDocList() {
		return recommendDocList;
	}

	public List<RecommendProductListBean> getRecommendProductList() {
		return recommendProductList;
	}

	public List<RecommendResourceListBean> getRecommendVideoList() {
		return recommendVideoList;
	}

	public BrandResourceBean getResource() {
		return resource;
	}

	public List<AttachmentCarouselBean> getResourceAttachmentCarouselList() {
		return resourceAttachmentCarouselList;
	}

	public List<ResourceAttachmentPdfBean> getResourceAttachmentPdfList() {
		return resourceAttachmentPdfList;
	}

	public String getResourceShareUrl() {
		return resourceShareUrl;
	}

	public void setCollectionRelationship(String collectionRelationship) {
		this.collectionRelationship = collectionRelationship;
	}

	public void setRecommendConferenceList(List<RecommendConferenceBean> recommendConferenceList) {
		this.recommendConferenceList = recommendConferenceList;
	}

	public void setRecommendDocList(List<RecommendResourceListBean> recommendDocList) {
		this.recommendDocList = recommendDocList;
	}

	public void setRecommendProductList(List<RecommendProductListBean> recommendProductList) {
		this.recommendProductList = recommendProductList;
	}

	public void setRecommendVideoList(List<RecommendResourceListBean> recommendVideoList) {
		this.recommendVideoList = recommendVideoList;
	}

	public void setResource(BrandResourceBean resource) {
		this.resource = resource;
	}

	public void setResourceAttachmentCarouselList(List<AttachmentCarouselBean> resourceAttachmentCarouselList) {
		this.resourceAttachmentCarouselList = resourceAttachmentCarouselList;
	}

	/**
	 * Stores the given list itself, so later changes to it show through
	 * getResourceAttachmentPdfList.
	 */
	public void setResourceAttachmentPdfList(List<ResourceAttachmentPdfBean> resourceAttachmentPdfList) {
		this.resourceAttachmentPdfList = resourceAttachmentPdfList;
	}

	public void setResourceShareUrl(String resourceShareUrl) {
		this.resourceShareUrl = resourceShareUrl;
	}
}
