/*
 * Holds one resource property as an id and a name, both Strings that start null and are stored and
 * returned unchanged.
 */
package net.ralrador.social.modules.entity.video;

public class ResourcePropertyBean {
    private String propertyId;
    private String propertyName;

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
