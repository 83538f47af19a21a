/*
 * Describes one browsing-history entry as six text fields, each with a plain getter and setter;
 * values are stored and returned by reference, and unset fields read as null.
 */
package net.ralrador.social.modules.entity;

public class MyBrowseBean {

    /**
     * The browse time is a String with no format enforced here, so sorting entries by it relies on
     * whatever format the producer used.
     */
    private String browseTime;
    private String isValid;
    private String resourceId;
    private String resourceName;
    private String resourceObjectType;
    private String resourceType;
    public String getBrowseTime() {
        return browseTime;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public String getResourceObjectType() {
        return resourceObjectType;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setBrowseTime(String browseTime) {
        this.browseTime = browseTime;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public void setResourceObjectType(String resourceObjectType) {
        this.resourceObjectType = resourceObjectType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

}
