/*
 * Holds one home-page entry as three optional nested objects plus a type code, with getters and
 * setters that store and return each reference unchanged.
 */
package net.ralrador.social.modules.entity;

/**
 * 首页对象实体类
 */

public class HomePageObjectBean {
    
    private HomePageGeneralizeBean adInfo;//推广类对象
    private HomePageResourceBean authInfo;//专家信息对象
    /**
     * Kept as a String, so a code such as 4 is held as the text "4"; nothing in this class checks
     * that the nested object matching the code is non-null.
     */
    private String recommendType;//推荐类型（1：用户+内容 2：内容 4：推广）
    private HomePageResourceListBean resourceInfo;//内容信息对象
    
    public HomePageGeneralizeBean getAdInfo() {
    
        return adInfo;
    }
    
    public HomePageResourceBean getAuthInfo() {
    
        return authInfo;
    }
    
    public String getRecommendType() {
    
        return recommendType;
    }
    
    public HomePageResourceListBean getResourceInfo() {
    
        return resourceInfo;
    }
    
    public void setAdInfo(HomePageGeneralizeBean adInfo) {
    
        this.adInfo = adInfo;
    }
    
    public void setAuthInfo(HomePageResourceBean authInfo) {
    
        this.authInfo = authInfo;
    }
    
    public void setRecommendType(String recommendType) {
    
        this.recommendType = recommendType;
    }
    
    public void setResourceInfo(HomePageResourceListBean resourceInfo) {
    
        this.resourceInfo = resourceInfo;
    }
}
