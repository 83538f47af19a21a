/*
 * Carries the data for one video detail view as a mutable bean with a no-argument constructor, one
 * private field per value and a plain getter and setter for each. It groups the main resource with
 * its attachment and publisher, two logo strings, a share URL and two relationship strings. It
 * also holds lists of recommended items, recommended products, property labels and series entries.
 * No method checks or converts anything: every field stays null until its setter is called, and
 * whatever is set, null included, is returned unchanged.
 */
package net.ralrador.social.modules.entity.video;

import java.util.List;

import net.ralrador.social.modules.entity.LabelDataItemBean;

/**
 * 视频详情
 */
public class VideoDataBean {
	/**
	 * Both relationship values are kept as raw strings, so any meaning they carry is left to the
	 * caller; nothing here parses them.
	 */
	private String collectionRelationship;
	private String preferRelationship;
	/**
	 * Each list setter stores the caller's list reference itself rather than a copy, so later
	 * changes to that list show through the getter and the other way round.
	 */
	private List<RecommendItemBean> recommendItemList;
	private List<RecommendProductBean> recommendProductList;
	private ResourceBean resource;
	private ResourceAttachmentBean resourceAttachment;
	private String resourceAttachmentLogo;
	private List<LabelDataItemBean> resourcePropertyList;
	private ResourcePublisherBean resourcePublisher;
	private String resourcePublisherLogo;
	private String resourceShareUrl;
	/**
	 * The accessors drop the m prefix. Code that goes through getVideoSeriesDataList and
	 * setVideoSeriesDataList sees a property named videoSeriesDataList, while field-based access
	 * sees mVideoSeriesDataList.
	 */
	private List<VideoSeriesDataBean> mVideoSeriesDataList;

	public String getCollectionRelationship() {
		return collectionRelationship;
	}

	public String getPreferRelationship() {
		return preferRelationship;
	}

	public List<RecommendItemBean> getRecommendItemList() {
		return recommendItemList;
	}

	public List<RecommendProductBean> getRecommendProductList() {
		return recommendProductList;
	}

	public ResourceBean getResource() {
		return resource;
	}

	public ResourceAttachmentBean getResourceAttachment() {
		return resourceAttachment;
	}

	public String getResourceAttachmentLogo() {
		return resourceAttachmentLogo;
	}

	public List<LabelDataItemBean> getResourcePropertyList() {
		return resourcePropertyList;
	}

	public ResourcePublisherBean getResourcePublisher() {
		return resourcePublisher;
	}

	public String getResourcePublisherLogo() {
		return resourcePublisherLogo;
	}

	public String getResourceShareUrl() {
		return resourceShareUrl;
	}

	public List<VideoSeriesDataBean> getVideoSeriesDataList() {
		return mVideoSeriesDataList;
	}

	public void setCollectionRelationship(String collectionRelationship) {
		this.collectionRelationship = collectionRelationship;
	}

	public void setPreferRelationship(String preferRelationship) {
		this.preferRelationship = preferRelationship;
	}

	public void setRecommendItemList(List<RecommendItemBean> recommendItemList) {
		this.recommendItemList = recommendItemList;
	}

	public void setRecommendProductList(List<RecommendProductBean> recommendProductList) {
		this.recommendProductList = recommendProductList;
	}

	public void setResource(ResourceBean resource) {
		this.resource = resource;
	}

	public void setResourceAttachment(ResourceAttachmentBean resourceAttachment) {
		this.resourceAttachment = resourceAttachment;
	}

	public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
		this.resourceAttachmentLogo = resourceAttachmentLogo;
	}

	public void setResourcePropertyList(List<LabelDataItemBean> resourcePropertyList) {
		this.resourcePropertyList = resourcePropertyList;
	}

	public void setResourcePublisher(ResourcePublisherBean resourcePublisher) {
		this.resourcePublisher = resourcePublisher;
	}

	public void setResourcePublisherLogo(String resourcePublisherLogo) {
		this.resourcePublisherLogo = resourcePublisherLogo;
	}

	public void setResourceShareUrl(String resourceShareUrl) {
		this.resourceShareUrl = resourceShareUrl;
	}

	public void setVideoSeriesDataList(List<VideoSeriesDataBean> mVideoSeriesDataList) {
		this.mVideoSeriesDataList = mVideoSeriesDataList;
	}
}
