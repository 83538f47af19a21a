/*
 * Pairs one BrandResourceBean with a logo URL string through plain accessors.
 */
package net.ralrador.social.modules.entity;

/**
 * Description:轮播图片模块+导购话术模块
 */

public class BrandDataBean {

	/**
	 * Null until setResource runs, so callers reading getResource should expect that.
	 */
	private BrandResourceBean resource;
	private String resourceAttachmentLogo;//	品牌logo url


	public BrandResourceBean getResource() {
		return resource;
	}

	public String getResourceAttachmentLogo() {
		return resourceAttachmentLogo;
	}

	public void setResource(BrandResourceBean resourc) {
		this.resource = resourc;
	}

	public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
		this.resourceAttachmentLogo = resourceAttachmentLogo;
	}
}
