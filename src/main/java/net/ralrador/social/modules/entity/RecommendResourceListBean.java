/*
 * Combines advertisement fields (adAttUrl, adAttName, adNameUrl, linkUrl, isAd) with the
 * recommendation wrapper fields and a nested RecommendResourceBean, so one type can carry either
 * kind of feed entry; it can be serialized because all fifteen String fields and the nested bean
 * are Serializable.
 */
package net.ralrador.social.modules.entity;

import java.io.Serializable;

/**
 * 广告资源bean.
 */
public class RecommendResourceListBean implements Serializable{
	private String adAttUrl;

	private String adAttName;

	private String adNameUrl;

	private String linkUrl;

	/**
	 * isAd is a String, not a boolean, and nothing here clears either field group based on it, so
	 * both groups may be filled at once and readers should branch on its exact text.
	 */
	private String isAd;

	private String isCollectFlag;

	private String isLikeFlag;

	private String recommendIsBrowse;

	private String recommendIsPrefer;

	private String recommendResourceVideoUrl;

	/**
	 * The Sign fields sit beside their plain counterparts, recommendResourceTypeSign beside
	 * recommendResourceType, and are not derived from them; each must be set on its own.
	 */
	private String recommendResourceSign;

	private String recommendCollectionRelationship;

	private String recommendResourceTypeSign;

	private String recommendResourceType;

	private String recommendResourceAttachmentLogo;

	/**
	 * Null for an entry built without setRecommendResource, so a reader must check it before
	 * reaching into the nested resource; the getter returns the same instance that was set.
	 */
	private RecommendResourceBean recommendResource;

	/**
	 * Each getter returns the stored value as is, null when its setter was never called.
	 */
	public String getAdAttUrl() {
		return adAttUrl;
	}

	public String getAdAttName() {
		return adAttName;
	}

	public String getAdNameUrl() {
		return adNameUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getIsAd() {
		return isAd;
	}

	public String getIsCollectFlag() {
		return isCollectFlag;
	}

	public String getIsLikeFlag() {
		return isLikeFlag;
	}

	public String getRecommendIsBrowse() {
		return recommendIsBrowse;
	}

	public String getRecommendIsPrefer() {
		return recommendIsPrefer;
	}

	public String getRecommendResourceVideoUrl() {
		return recommendResourceVideoUrl;
	}

	public String getRecommendResourceSign() {
		return recommendResourceSign;
	}

	public String getRecommendCollectionRelationship() {
		return recommendCollectionRelationship;
	}

	public String getRecommendResourceTypeSign() {
		return recommendResourceTypeSign;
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

	/**
	 * Setters accept any value, null included, with no trimming or validation.
	 */
	public void setAdAttUrl(String adAttUrl) {
		this.adAttUrl = adAttUrl;
	}

	public void setAdAttName(String adAttName) {
		this.adAttName = adAttName;
	}

	public void setAdNameUrl(String adNameUrl) {
		this.adNameUrl = adNameUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setIsAd(String isAd) {
		this.isAd = isAd;
	}

	public void setIsCollectFlag(String isCollectFlag) {
		this.isCollectFlag = isCollectFlag;
	}

	public void setIsLikeFlag(String isLikeFlag) {
		this.isLikeFlag = isLikeFlag;
	}

	public void setRecommendIsBrowse(String recommendIsBrowse) {
		this.recommendIsBrowse = recommendIsBrowse;
	}

	public void setRecommendIsPrefer(String recommendIsPrefer) {
		this.recommendIsPrefer = recommendIsPrefer;
	}

	public void setRecommendResourceVideoUrl(String recommendResourceVideoUrl) {
		this.recommendResourceVideoUrl = recommendResourceVideoUrl;
	}

	public void setRecommendResourceSign(String recommendResourceSign) {
		this.recommendResourceSign = recommendResourceSign;
	}

	public void setRecommendCollectionRelationship(
			String recommendCollectionRelationship) {
		this.recommendCollectionRelationship = recommendCollectionRelationship;
	}

	public void setRecommendResourceTypeSign(String recommendResourceTypeSign) {
		this.recommendResourceTypeSign = recommendResourceTypeSign;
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
