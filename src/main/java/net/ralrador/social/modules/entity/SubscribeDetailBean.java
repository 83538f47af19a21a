/*
 * Describes one subscribable property: its id, name, type and logo URL, a follow count, and two
 * flags named ifSubscribe and isValid. All seven fields are Strings that start null and are set
 * and read through plain accessors, with no defaults, parsing or cross-checks between them.
 */
package net.ralrador.social.modules.entity;

/**
 * 订阅详情的Bean
 */
public class SubscribeDetailBean {
    private String propertyLogoUrl;
    private String propertyId;
    /**
     * followNum is a count kept as text and never converted here; a caller parsing "0" gets 0,
     * while null or non-digit text has to be handled by that caller.
     */
    private String followNum;
    private String ifSubscribe;
    private String isValid;
    private String propertyName;
    private String propertyType;

    public String getFollowNum() {
        return followNum;
    }

    public String getIfSubscribe() {
        return ifSubscribe;
    }

    public String getIsValid() {
        return isValid;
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

    public String getPropertyType() {
        return propertyType;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setIfSubscribe(String ifSubscribe) {
        this.ifSubscribe = ifSubscribe;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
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

    public void setPropertyType(String propertyType) {
        this.propertyType = propertyType;
    }
}
