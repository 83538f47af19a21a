/*
 * Holds four text values of one ad entry behind plain getters and setters that store and return
 * them unchanged, with no checks.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:广告部分布局参数
 */
public class AdListBean {
	private String adAttName;//推广图片名称
	private String adAttUrl;// 图片下载
	private String adNameUrl;//推广图片展示
	private String linkUrl;//点击完广告传过来的链接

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

	/**
	 * Each setter accepts null or empty text as given, and every field stays null until set.
	 */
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
