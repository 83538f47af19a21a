/*
 * Wraps one BrandConferenceBean with six String values for display and flags, each read and
 * written through a plain getter and setter.
 */
package net.ralrador.social.modules.entity;

/**
 * 会议推荐bean.
 */
public class RecommendConferenceBean {

	private String recommendResourceVideoUrl;
	private String recommendCollectionRelationship;
	/**
	 * recommendIsPrefer and recommendIsBrowse are Strings, so an unset flag reads as null, not
	 * false.
	 */
	private String recommendIsPrefer;
	private String recommendResourceType;
	private String recommendIsBrowse;
	private String recommendResourceAttachmentLogo;
	/**
	 * Unlike the brand, product, article and resource-list wrappers, which nest a
	 * RecommendResourceBean, this field is typed BrandConferenceBean, so code handling all
	 * wrappers cannot treat the nested value as one type.
	 */
	private BrandConferenceBean recommendResource;

	public String getRecommendResourceVideoUrl() {
		return recommendResourceVideoUrl;
	}

	public String getRecommendCollectionRelationship() {
		return recommendCollectionRelationship;
	}

	public String getRecommendIsPrefer() {
		return recommendIsPrefer;
	}

	public String getRecommendResourceType() {
		return recommendResourceType;
	}

	public String getRecommendIsBrowse() {
		return recommendIsBrowse;
	}

	public String getRecommendResourceAttachmentLogo() {
		return recommendResourceAttachmentLogo;
	}

	public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
		this.recommendResourceVideoUrl = recommendResourceVideoUrl;
	}

	public void setRecommendCollectionRelationship(
			String recommendCollectionRelationship) {
		this.recommendCollectionRelationship = recommendCollectionRelationship;
	}

	public void setRecommendIsPrefer(String recommendIsPrefer) {
		this.recommendIsPrefer = recommendIsPrefer;
	}

	public void setRecommendResourceType(String recommendResourceType) {
		this.recommendResourceType = recommendResourceType;
	}

	public void setRecommendIsBrowse(String recommendIsBrowse) {
		this.recommendIsBrowse = recommendIsBrowse;
	}

	public void setRecommendResourceAttachmentLogo(
			String recommendResourceAttachmentLogo) {
		this.recommendResourceAttachmentLogo = recommendResourceAttachmentLogo;
	}

	/**
	 * This accessor pair comes after the String accessors; it returns the held reference, which is
	 * null until setRecommendResource is called.
	 */
	public BrandConferenceBean getRecommendResource() {
		return recommendResource;
	}

	public void setRecommendResource(BrandConferenceBean recommendResource) {
		this.recommendResource = recommendResource;
	}

}
