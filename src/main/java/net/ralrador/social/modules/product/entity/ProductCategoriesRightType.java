/*
 * Data holder for one right-side filter condition: an id, a title and an integer type, plus the
 * ids of the subcategory and parent it belongs to and the parent's position. All six fields are
 * private and reached only through getters and setters that store and return values unchanged.
 */
package net.ralrador.social.modules.product.entity;

/**
 * 商品按品类筛选界面右边筛选条件
 */
public class ProductCategoriesRightType {
    private String id;
    private String majorFilterId;//所属子类id
    private String parentId;//父类id
    /**
     * Held as a String, so a caller using it as a list index must parse it first.
     */
    private String parentPosition;//父类position下标
    private String title;
    private int type;

    public String getId() {
        return id;
    }

    public String getMajorFilterId() {
        return majorFilterId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentPosition() {
        return parentPosition;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMajorFilterId(String majorFilterId) {
        this.majorFilterId = majorFilterId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentPosition(String parentPosition) {
        this.parentPosition = parentPosition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
