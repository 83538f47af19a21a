/*
 * Keeps a nested RecommendResourceBean with three String display values, the same wrapper fields
 * as RecommendArticleDataBean minus its collect, like, browse and prefer flags.
 */
package net.ralrador.social.modules.entity;

/**
 * 品牌推荐bean.
 */
public class RecommendBrandListBean {

	private String recommendResourceVideoUrl;

	private String recommendResourceType;

	private String recommendResourceAttachmentLogo;

	/**
	 * Stored by reference and null until set; the getter returns the same instance, so edits made
	 * through it change what this bean holds.
	 */
	private RecommendResourceBean recommendResource;

	public String getRecommendResourceVideoUrl() {
		return recommendResourceVideoUrl;
	}

	public String getRecommendResourceType() {
		return recommendResourceType;
	}

	public String getRecommendResourceAttachmentLogo() {
		return recommendResourceAttachmentLogo;
	}

	public RecommendResourceBean getRecommendResource() {
		return recommendResource;
	}

	public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
		this.recommendResourceVideoUrl = recommendResourceVideoUrl;
	}

	public void setRecommendResourceType(String recommendResourceType) {
		this.recommendResourceType = recommendResourceType;
	}

	public void setRecommendResourceAttachmentLogo(
			String recommendResourceAttachmentLogo) {
		this.recommendResourceAttachmentLogo = recommendResourceAttachmentLogo;
	}

	public void setRecommendResource(RecommendResourceBean recommendResource) {
		this.recommendResource = recommendResource;
	}

}
