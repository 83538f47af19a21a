/*
 * Groups three lists of ProductCategoriesBean, so the same node shape, with its own nested child
 * lists, is reused for three separate groupings. Each list is null until set and is stored and
 * returned by reference.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class ProductCategoriesDetailPropertyBean {

    /**
     * Each of the three lists may be null independently, so a caller must check each one before
     * iterating.
     */
    private List<ProductCategoriesBean> proSortType;
    private List<ProductCategoriesBean> productCategories;
    private List<ProductCategoriesBean> productSource;
    public List<ProductCategoriesBean> getProSortType() {
        return proSortType;
    }

    public List<ProductCategoriesBean> getProductCategories() {
        return productCategories;
    }

    public List<ProductCategoriesBean> getProductSource() {
        return productSource;
    }

    public void setProSortType(List<ProductCategoriesBean> proSortType) {
        this.proSortType = proSortType;
    }

    public void setProductCategories(List<ProductCategoriesBean> productCategories) {
        this.productCategories = productCategories;
    }

    public void setProductSource(List<ProductCategoriesBean> productSource) {
        this.productSource = productSource;
    }

}
