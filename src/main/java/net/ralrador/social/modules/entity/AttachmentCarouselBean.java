/*
 * Holds an id, a description, two URLs and a panorama marker as strings, read and written through
 * accessors that apply no checks.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:品牌信息附件
 */
public class AttachmentCarouselBean  {

	private String attId;
	private String imageDesc;
	private String imageUrl;
	private String imgDownloadUrl;
	/**
	 * The panorama marker is a String, not a boolean, so readers compare its text, and it is null
	 * until set.
	 */
	private String isPanorama;

	public String getAttId() {
		return attId;
	}

	public String getImageDesc() {
		return imageDesc;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImgDownloadUrl() {
		return imgDownloadUrl;
	}

	public String getIsPanorama() {
		return isPanorama;
	}

	public void setAttId(String attId) {
		this.attId = attId;
	}

	public void setImageDesc(String imageDesc) {
		this.imageDesc = imageDesc;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImgDownloadUrl(String imgDownloadUrl) {
		this.imgDownloadUrl = imgDownloadUrl;
	}

	public void setIsPanorama(String isPanorama) {
		this.isPanorama = isPanorama;
	}
}
