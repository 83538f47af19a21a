/*
 * Bundles three recommendation lists, brands, products and properties, each with its own element
 * type; the property list holds HomePageDynamicBean entries. All three are null until set and are
 * stored and returned by reference.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class ProductRecommendResourceListBean{

    private List<RecommendBrandListBean> recommendBrandList;
    private List<RecommendProductListBean> recommendProductList;
    /**
     * Despite its name, this list holds HomePageDynamicBean entries, not a property-specific type.
     */
    private List<HomePageDynamicBean> recommendPropertyList;
    public List<RecommendBrandListBean> getRecommendBrandList() {
        return recommendBrandList;
    }

    public List<RecommendProductListBean> getRecommendProductList() {
        return recommendProductList;
    }

    public List<HomePageDynamicBean> getRecommendPropertyList() {
        return recommendPropertyList;
    }

    public void setRecommendBrandList(List<RecommendBrandListBean> recommendBrandList) {
        this.recommendBrandList = recommendBrandList;
    }

    public void setRecommendProductList(List<RecommendProductListBean> recommendProductList) {
        this.recommendProductList = recommendProductList;
    }

    public void setRecommendPropertyList(List<HomePageDynamicBean> recommendPropertyList) {
        this.recommendPropertyList = recommendPropertyList;
    }

}
