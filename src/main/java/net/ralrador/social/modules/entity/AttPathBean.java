/*
 * Holds four string values, among them a brand id and name, behind plain accessors that store and
 * return them unchanged.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:首页品牌数据
 */

public class AttPathBean {
	private String attPath;
	/**
	 * The id is kept as text, so comparisons need equals, not numeric checks.
	 */
	private String brandId;
	private String brandName;
	private String webStoragePath;

	public String getAttPath() {
		return attPath;
	}

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getWebStoragePath() {
		return webStoragePath;
	}

	public void setAttPath(String attPath) {
		this.attPath = attPath;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setWebStoragePath(String webStoragePath) {
		this.webStoragePath = webStoragePath;
	}
}
