package net.ralrador.social.modules.entity;

import java.io.Serializable;

/**
 * A minimal Serializable pair of label id and name, both Strings with plain accessors; a null set
 * on either is returned as null.
 */
public class LabelDataItemBean implements Serializable {
    private String propertyId;//标签ID
    private String propertyName;//标签名

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
