/*
 * Pairs one nested RecommendResourceBean with eight String values for display and per-entry flags;
 * each has a getter and setter, and the nested bean is held by reference, so later changes to it
 * show through this object.
 */
package net.ralrador.social.modules.entity;

/**
 * 推荐中数据资源bean.
 */
public class RecommendArticleDataBean {

	private String recommendResourceVideoUrl;
	private String recommendCollectionRelationship;
	private String recommendResourceType;
	/**
	 * This flag and the ones after it are Strings, not booleans, so a test must match the exact
	 * text written, and an unset flag reads as null rather than false.
	 */
	private String recommendIsBrowse;
	private String isCollectFlag;
	private String recommendIsPrefer;
	private String isLikeFlag;
	private String recommendResourceAttachmentLogo;
	/**
	 * recommendResourceType sits on this wrapper while RecommendResourceBean has its own
	 * resourceType, and nothing here keeps the two in agreement.
	 */
	private RecommendResourceBean recommendResource;
	
	public String getRecommendResourceVideoUrl() {
		return recommendResourceVideoUrl;
	}

	public String getRecommendCollectionRelationship() {
		return recommendCollectionRelationship;
	}

	public String getRecommendResourceType() {
		return recommendResourceType;
	}

	public String getRecommendIsBrowse() {
		return recommendIsBrowse;
	}

	public String getIsCollectFlag() {
		return isCollectFlag;
	}

	public String getRecommendIsPrefer() {
		return recommendIsPrefer;
	}

	public String getIsLikeFlag() {
		return isLikeFlag;
	}

	public String getRecommendResourceAttachmentLogo() {
		return recommendResourceAttachmentLogo;
	}

	/**
	 * Returns null until setRecommendResource is called, so callers reaching into the nested bean
	 * must check it first.
	 */
	public RecommendResourceBean getRecommendResource() {
		return recommendResource;
	}

	public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
		this.recommendResourceVideoUrl = recommendResourceVideoUrl;
	}

	public void setRecommendCollectionRelationship(
			String recommendCollectionRelationship) {
		this.recommendCollectionRelationship = recommendCollectionRelationship;
	}

	public void setRecommendResourceType(String recommendResourceType) {
		this.recommendResourceType = recommendResourceType;
	}

	public void setRecommendIsBrowse(String recommendIsBrowse) {
		this.recommendIsBrowse = recommendIsBrowse;
	}

	public void setIsCollectFlag(String isCollectFlag) {
		this.isCollectFlag = isCollectFlag;
	}

	public void setRecommendIsPrefer(String recommendIsPrefer) {
		this.recommendIsPrefer = recommendIsPrefer;
	}

	public void setIsLikeFlag(String isLikeFlag) {
		this.isLikeFlag = isLikeFlag;
	}

	public void setRecommendResourceAttachmentLogo(
			String recommendResourceAttachmentLogo) {
		this.recommendResourceAttachmentLogo = recommendResourceAttachmentLogo;
	}

	public void setRecommendResource(RecommendResourceBean recommendResource) {
		this.recommendResource = recommendResource;
	}

	
}
