package net.ralrador.social.modules.entity;

/**
 * Holds a label's id, name and logo URL as Strings; unlike LabelDataBean it calls the id and name
 * refId and refName, and it is not Serializable.
 */
public class LabelBean {
    private String propertyLogoUrl;//标签URL
    private String refId;//标签ID
    private String refName;//标签名称

    public String getPropertyLogoUrl() {
        return propertyLogoUrl;
    }

    public String getRefId() {
        return refId;
    }

    public String getRefName() {
        return refName;
    }

    public void setPropertyLogoUrl(String propertyLogoUrl) {
        this.propertyLogoUrl = propertyLogoUrl;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setRefName(String refName) {
        this.refName = refName;
    }
}
