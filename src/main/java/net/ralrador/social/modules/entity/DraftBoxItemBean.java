/*
 * Holds one draft-box entry: nine strings covering the resource, its object and a selection
 * marker, each with a plain accessor pair. Unlike the boolean isChecked flags in the collection
 * beans, selection here is a string, so toggling it means storing text rather than flipping a
 * boolean.
 */
package net.ralrador.social.modules.entity;

public class DraftBoxItemBean {

    private String resourceCreateTime;
    /**
     * Two ids are kept, one for the resource and one for its object, and nothing links them;
     * setting one leaves the other as it was.
     */
    private String resourceId;
    private String resourceObjectContent;
    private String resourceObjectId;
    private String resourceObjectIsValid;
    private String resourceObjectName;
    private String resourceObjectType;
    private String resourceType;
    /**
     * Selection defaults to null, not false, because it is a String, so a caller testing it must
     * handle null; the accessors keep the "Is", so the property name is isSelected.
     */
    private String isSelected;

    public String getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(String isSelected) {
        this.isSelected = isSelected;
    }

    public String getResourceCreateTime() {
        return resourceCreateTime;
    }

    public void setResourceCreateTime(String resourceCreateTime) {
        this.resourceCreateTime = resourceCreateTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceObjectContent() {
        return resourceObjectContent;
    }

    public void setResourceObjectContent(String resourceObjectContent) {
        this.resourceObjectContent = resourceObjectContent;
    }

    public String getResourceObjectId() {
        return resourceObjectId;
    }

    public void setResourceObjectId(String resourceObjectId) {
        this.resourceObjectId = resourceObjectId;
    }

    public String getResourceObjectIsValid() {
        return resourceObjectIsValid;
    }

    public void setResourceObjectIsValid(String resourceObjectIsValid) {
        this.resourceObjectIsValid = resourceObjectIsValid;
    }

    public String getResourceObjectName() {
        return resourceObjectName;
    }

    public void setResourceObjectName(String resourceObjectName) {
        this.resourceObjectName = resourceObjectName;
    }

    public String getResourceObjectType() {
        return resourceObjectType;
    }

    public void setResourceObjectType(String resourceObjectType) {
        this.resourceObjectType = resourceObjectType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }
}
