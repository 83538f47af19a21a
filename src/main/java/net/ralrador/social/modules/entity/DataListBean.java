/*
 * Pairs one ResourceProductBean with a logo string; the nested object is null until set, so
 * callers reading getResource() should check it first.
 */
package net.ralrador.social.modules.entity;

public class DataListBean {

    private ResourceProductBean resource;
    private String resourceAttachmentLogo;

    public ResourceProductBean getResource() {
        return resource;
    }

    public void setResource(ResourceProductBean resource) {
        this.resource = resource;
    }

    public String getResourceAttachmentLogo() {
        return resourceAttachmentLogo;
    }

    public void setResourceAttachmentLogo(String resourceAttachmentLogo) {
        this.resourceAttachmentLogo = resourceAttachmentLogo;
    }
}
