/*
 * Describes one recommended property as a tree node, with its id, name, parent id, level and
 * validity flag. All five are Strings with plain getters and setters.
 */
package net.ralrador.social.modules.entity;

public class RecommendPropertyListBean {

    private String isValid;
    /**
     * Links this node to the property with that id, which is how the tree is rebuilt.
     */
    private String parentId;
    private String propertyId;
    private String propertyName;
    private String treeLevel;

    public String getIsValid() {
        return isValid;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public String getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(String treeLevel) {
        this.treeLevel = treeLevel;
    }
}
