/*
 * Wraps a single DocDataResourceBean as resourceInfo, which stays null until the setter is called.
 */
package net.ralrador.social.modules.entity;

public class DocDataListBean {

    private DocDataResourceBean resourceInfo;


    public DocDataResourceBean getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(DocDataResourceBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }

}
