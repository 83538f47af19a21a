/*
 * Wraps one nested RecommendResourceBean with five String values for display and state; each has a
 * getter and setter, and nothing is computed or validated.
 */
package net.ralrador.social.modules.entity;

/**
 * 产品推荐bean.
 */
public class RecommendProductListBean {
	/**
	 * Unlike RecommendArticleDataBean, this wrapper has no recommendIsPrefer, isCollectFlag or
	 * isLikeFlag fields, so those states cannot be read from it.
	 */
	private String recommendIsBrowse;
	private String recommendResourceType;
	private String recommendResourceAttachmentLogo;
	private String recommendResourceVideoUrl;
	private String recommendCollectionRelationship;
	/**
	 * The nested bean is held by reference, so one RecommendResourceBean set on two wrappers is
	 * shared, and an edit through either is seen by both.
	 */
	private RecommendResourceBean recommendResource;

	public String getRecommendIsBrowse() {
		return recommendIsBrowse;
	}

	public String getRecommendResourceType() {
		return recommendResourceType;
	}

	public String getRecommendResourceAttachmentLogo() {
		return recommendResourceAttachmentLogo;
	}

	public String getRecommendResourceVideoUrl() {
		return recommendResourceVideoUrl;
	}

	public String getRecommendCollectionRelationship() {
		return recommendCollectionRelationship;
	}

	public RecommendResourceBean getRecommendResource() {
		return recommendResource;
	}

	public void setRecommendIsBrowse(String recommendIsBrowse) {
		this.recommendIsBrowse = recommendIsBrowse;
	}

	public void setRecommendResourceType(String recommendResourceType) {
		this.recommendResourceType = recommendResourceType;
	}

	public void setRecommendResourceAttachmentLogo(
			String recommendResourceAttachmentLogo) {
		this.recommendResourceAttachmentLogo = recommendResourceAttachmentLogo;
	}

	public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
		this.recommendResourceVideoUrl = recommendResourceVideoUrl;
	}

	public void setRecommendCollectionRelationship(
			String recommendCollectionRelationship) {
		this.recommendCollectionRelationship = recommendCollectionRelationship;
	}

	public void setRecommendResource(RecommendResourceBean recommendResource) {
		this.recommendResource = recommendResource;
	}

}
