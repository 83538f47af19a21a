/*
 * Forms a tree of property nodes: each node holds text ids, a name and a level, plus a list of
 * child nodes of the same type. Traversal must recurse through the child list and treat null as a
 * leaf, because nothing initialises it. Parent links are only the parentId text, so the tree
 * structure lives in the lists, not in those ids.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class ProductCategoriesBean{

    private String isValid;
    /**
     * parentId and treeLevel are stored as text and never checked against the actual position of
     * the node in a child list.
     */
    private String parentId;
    private String propertyId;
    private String propertyName;
    private String treeLevel;
    /**
     * Child nodes of the same type; this is null until set, and the setter stores the list
     * reference as given. A node added to its own descendants would make a recursive walk loop
     * forever.
     */
    private List<ProductCategoriesBean> two_property_list;
    public String getIsValid() {
        return isValid;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public String getTreeLevel() {
        return treeLevel;
    }

    public List<ProductCategoriesBean> getTwo_property_list() {
        return two_property_list;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setTreeLevel(String treeLevel) {
        this.treeLevel = treeLevel;
    }

    public void setTwo_property_list(List<ProductCategoriesBean> two_property_list) {
        this.two_property_list = two_property_list;
    }

}
