/*
 * Describes an expert shown on a home-page entry by customer id, name and logo URL; it is the type
 * of the authInfo field in HomePageObjectBean, and its values are stored and returned unchanged.
 */
package net.ralrador.social.modules.entity;

/**
 * 首页专家信息带标签实体类
 */

public class HomePageResourceBean {
    
    /**
     * Null until set; no default is given.
     */
    private String authCustomerId;
    private String authName;
    private String logoUrl;
    
    public String getAuthCustomerId() {
    
        return authCustomerId;
    }
    
    public String getAuthName() {
    
        return authName;
    }
    
    public String getLogoUrl() {
    
        return logoUrl;
    }
    
    public void setAuthCustomerId(String authCustomerId) {
    
        this.authCustomerId = authCustomerId;
    }
    
    public void setAuthName(String authName) {
    
        this.authName = authName;
    }
    
    public void setLogoUrl(String logoUrl) {
    
        this.logoUrl = logoUrl;
    }
}
