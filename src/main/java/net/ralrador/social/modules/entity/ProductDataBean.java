/*
 * Extends publisEditBean with a selection flag, a logo string and a nested ProductResourceBean,
 * each exposed through a getter and a setter.
 */
package net.ralrador.social.modules.entity;

public class ProductDataBean extends publisEditBean {
    private String isSelect;
    private String resourceAttachmentLogo;
    /**
     * Created eagerly, so getResource returns a usable object on a fresh instance; only
     * setResource(null) makes it null again.
     */
    private ProductResourceBean resource =new ProductResourceBean();


    public String getIsSelect() {
        return isSelect;
    }

    public ProductResourceBean getResource() {
        return resource;
    }

    public String getResourceAttachmentLogo() {
        return resourceAttachmentLogo;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public void setResource(ProductResourceBean resource) {
        this.resource = resource;
    }

    public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
        this.resourceAttachmentLogo = resourceAttachmentLogo;
    }
}
