/*
 * Carries one product tag for the home page: an id, a logo URL and a display name, all Strings
 * stored without checks, so any of them may be null.
 */
package net.ralrador.social.modules.entity;

/**
 * 首页经营产品标签实体类
 */

public class HomePageProductListBean {
    
    /**
     * The id is held as text; no numeric form is enforced.
     */
    private String productId;
    private String productLogoUrl;
    private String productName;
    
    public String getProductId() {
    
        return productId;
    }
    
    public String getProductLogoUrl() {
    
        return productLogoUrl;
    }
    
    public String getProductName() {
    
        return productName;
    }
    
    public void setProductId(String productId) {
    
        this.productId = productId;
    }
    
    public void setProductLogoUrl(String productLogoUrl) {
    
        this.productLogoUrl = productLogoUrl;
    }
    
    public void setProductName(String productName) {
    
        this.productName = productName;
    }
}
