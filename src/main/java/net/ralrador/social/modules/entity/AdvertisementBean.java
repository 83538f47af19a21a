/*
 * Carries the same four field names as AdListBean through plain accessors. The two classes share
 * no type, so values must be copied field by field between them.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:轮播广告数据
 */
public class AdvertisementBean {
	private String adAttName;
	private String adAttUrl;
	private String adNameUrl;
	/**
	 * All four fields are null until their setter runs.
	 */
	private String linkUrl;

	public String getAdAttName() {
		return adAttName;
	}

	public String getAdAttUrl() {
		return adAttUrl;
	}

	public String getAdNameUrl() {
		return adNameUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setAdAttName(String adAttName) {
		this.adAttName = adAttName;
	}

	public void setAdAttUrl(String adAttUrl) {
		this.adAttUrl = adAttUrl;
	}

	public void setAdNameUrl(String adNameUrl) {
		this.adNameUrl = adNameUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
