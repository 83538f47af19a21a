/*
 * Holds three String settings (a first-result value, a max-result value and an in-use flag) with
 * plain getters and setters; none of them is parsed or range-checked here.
 */
package net.ralrador.social.modules.entity;

/**
 * 首页冰箱内容实体类
 */

public class HomePageRefrigeratoryBean {
    
    /**
     * Numeric in name only: the value is stored as text and is null until set.
     */
    private String firstResult;
    private String isInUse;
    private String maxResult;
    
    public String getFirstResult() {
    
        return firstResult;
    }
    
    public String getIsInUse() {
    
        return isInUse;
    }
    
    public String getMaxResult() {
    
        return maxResult;
    }
    
    public void setFirstResult(String firstResult) {
    
        this.firstResult = firstResult;
    }
    
    public void setIsInUse(String isInUse) {
    
        this.isInUse = isInUse;
    }
    
    public void setMaxResult(String maxResult) {
    
        this.maxResult = maxResult;
    }
}
