/*
 * Joins an AuthInfoBean with a DemandListBean under the name resourceInfo; the two are set
 * separately and either may be null.
 */
package net.ralrador.social.modules.entity;

public class DemandBean {

    private AuthInfoBean authInfo;
    private DemandListBean resourceInfo;

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        this.authInfo = authInfo;
    }

    public DemandListBean getResourceInfo() {
        return resourceInfo;
    }

    public void setResourceInfo(DemandListBean resourceInfo) {
        this.resourceInfo = resourceInfo;
    }
}
