/*
 * Carries one label shown on a home-page entry, with its id, name, logo URL, follower count and
 * subscription flag, all as plain Strings with no validation.
 */
package net.ralrador.social.modules.entity;

/**
 * 首页标签实体类
 */

public class HomePagePropertyListBean {

    /**
     * The count is text, so arithmetic or sorting by it needs parsing first; an unset value is
     * null.
     */
    private String followNum;
    /**
     * The flag is held as a String, not a boolean, and the class defines no allowed values.
     */
    private String isSubscribed;
    private String propertyId;
    private String propertyLogoUrl;
    private String propertyName;

    public String getFollowNum() {
        return followNum;
    }

    public String getIsSubscribed() {
        return isSubscribed;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyLogoUrl() {
        return propertyLogoUrl;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setIsSubscribed(String isSubscribed) {
        this.isSubscribed = isSubscribed;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyLogoUrl(String propertyLogoUrl) {
        this.propertyLogoUrl = propertyLogoUrl;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }
}
