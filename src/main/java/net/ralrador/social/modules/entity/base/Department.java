/*
 * Describes a department node together with query values in one bean. departmentId,
 * departmentName, parentId and treeLevel place it in a hierarchy, while fields named for paging
 * and sorting (firstResult, maxResult, page, pageSize, sortId, sortType, ids) sit beside them.
 * Every accessor reads or writes its field directly with no validation.
 */
package net.ralrador.social.modules.entity.base;

public class Department {
    /**
     * Kept separately from id; nothing here ties the two together or checks that they match.
     */
    private String departmentId;
    private String departmentName;
    private String firstResult;
    private String id;
    /**
     * A single string even though the name is plural; no separator format is imposed, so splitting
     * it is up to the caller.
     */
    private String ids;
    private String isValid;
    /**
     * All paging values are strings, so checks such as a negative page or a zero pageSize are not
     * made in this class.
     */
    private String maxResult;
    private String page;
    private String pageSize;
    /**
     * Points to the parent by id only. There is no child list here, unlike Region, so a tree has
     * to be rebuilt by matching parentId values against departmentId or id.
     */
    private String parentId;
    private String sortId;
    private String sortType;
    /**
     * Stored as text; nothing keeps it consistent with the parentId chain.
     */
    private String treeLevel;

    public String getDepartmentId() {
        return this.departmentId;
    }

    public String getDepartmentName() {
        return this.departmentName;
    }

    public String getFirstResult() {
        return this.firstResult;
    }

    public String getId() {
        return this.id;
    }

    public String getIds() {
        return this.ids;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getMaxResult() {
        return this.maxResult;
    }

    public String getPage() {
        return this.page;
    }

    public String getPageSize() {
        return this.pageSize;
    }

    public String getParentId() {
        return this.parentId;
    }

    public String getSortId() {
        return this.sortId;
    }

    public String getSortType() {
        return this.sortType;
    }

    public String getTreeLevel() {
        return this.treeLevel;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setMaxResult(String maxResult) {
        this.maxResult = maxResult;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setTreeLevel(String treeLevel) {
        this.treeLevel = treeLevel;
    }
}
