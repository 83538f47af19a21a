/*
 * Plain data holder for one category filter node: a description, a reference id, an integer type
 * and a list of right-side child conditions. The fields are public, so callers can set them
 * directly or through the getter and setter pairs, which store and return values unchanged.
 */
package net.ralrador.social.modules.product.entity;

import java.util.List;

/**
 * 商品按品类筛选节点
 */
public class ProductCategoriesFilterType {
    /**
     * Stays null until set; nothing here creates the list.
     */
    public List<ProductCategoriesRightType> child;
    public String desc;
    public String refId;
    public int type;

    public List<ProductCategoriesRightType> getChild() {
        return child;
    }

    public String getDesc() {
        return desc;
    }

    public String getRefId() {
        return refId;
    }

    public int getType() {
        return type;
    }

    public void setChild(List<ProductCategoriesRightType> child) {
        this.child = child;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
