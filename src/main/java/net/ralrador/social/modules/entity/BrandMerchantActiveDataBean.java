/*
 * Wraps one recommended resource together with its type, video URL, logo and three status strings,
 * all stored and returned unchanged by plain accessors. The nested
 * BrandMerchantRecommendResourceBean carries the resource's own fields, while this class keeps the
 * values that sit beside it.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:品牌详情-商家主动布局-会议布局参数
 */
public class BrandMerchantActiveDataBean {

	/**
	 * The collection, browse and prefer states are Strings rather than booleans, so readers
	 * compare their text.
	 */
	private String recommendCollectionRelationship;
	private String recommendIsBrowse;
	private String recommendIsPrefer;
	/**
	 * Null until set, so calling its getters without a null check throws a NullPointerException.
	 */
	private BrandMerchantRecommendResourceBean recommendResource;
	private String recommendResourceAttachmentLogo;
	/**
	 * The type is free text, and nothing here ties it to whether recommendResourceVideoUrl is
	 * filled.
	 */
	private String recommendResourceType;
	private String recommendResourceVideoUrl;

	public String getRecommendCollectionRelationship() {
		return recommendCollectionRelationship;
	}

	public String getRecommendIsBrowse() {
		return recommendIsBrowse;
	}

	public String getRecommendIsPrefer() {
		return recommendIsPrefer;
	}

	public BrandMerchantRecommendResourceBean getRecommendResource() {
		return recommendResource;
	}

	public String getRecommendResourceAttachmentLogo() {
		return recommendResourceAttachmentLogo;
	}

	public String getRecommendResourceType() {
		return recommendResourceType;
	}

	public String getRecommendResourceVideoUrl() {
		return recommendResourceVideoUrl;
	}

	public void setRecommendCollectionRelationship(String recommendCollectionRelationship) {
		this.recommendCollectionRelationship = recommendCollectionRelationship;
	}

	public void setRecommendIsBrowse(String recommendIsBrowse) {
		this.recommendIsBrowse = recommendIsBrowse;
	}

	public void setRecommendIsPrefer(String recommendIsPrefer) {
		this.recommendIsPrefer = recommendIsPrefer;
	}

	public void setRecommendResource(BrandMerchantRecommendResourceBean recommendResource) {
		this.recommendResource = recommendResource;
	}

	public void setRecommendResourceAttachmentLogo(String recommendResourceAttachmentLogo) {
		this.recommendResourceAttachmentLogo = recommendResourceAttachmentLogo;
	}

	public void setRecommendResourceType(String recommendResourceType) {
		this.recommendResourceType = recommendResourceType;
	}

	public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
		this.recommendResourceVideoUrl = recommendResourceVideoUrl;
	}
}
