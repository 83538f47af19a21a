/*
 * Models a region as a tree node. The children field holds nested Region objects, so a whole
 * hierarchy can hang from one root, and each node also stores parentId and treeLevel. Besides the
 * region id and its plain and English names, the node carries a hospital id, name and level, plus
 * string paging and sort fields shaped like those in Department and HospitalLevel. All accessors
 * are direct field reads and writes.
 */
package net.ralrador.social.modules.entity.base;

import java.util.List;

public class Region {
    /**
     * Null until setChildren is called, so a leaf may hold either null or an empty list, and code
     * walking the tree has to treat both as having no children. The setter keeps the caller's list
     * reference.
     */
    private List<Region> children;
    private String firstResult;
    /**
     * The hospital fields sit beside the region fields in the same bean and are filled and read on
     * their own.
     */
    private String hospitalId;
    private String hospitalLevel;
    private String hospitalName;
    private String id;
    private String ids;
    private String isValid;
    private String maxResult;
    private String page;
    private String pageSize;
    /**
     * Nothing checks that parentId matches the node whose children list holds this one, so the two
     * links can disagree.
     */
    private String parentId;
    private String regionId;
    private String regionName;
    /**
     * The English name is kept beside regionName; neither falls back to the other when null.
     */
    private String regionNameEn;
    private String sortType;
    /**
     * Set independently of the children nesting, so a child's treeLevel is not worked out from its
     * parent's.
     */
    private String treeLevel;

    public List<Region> getChildren() {
        return this.children;
    }

    public String getFirstResult() {
        return this.firstResult;
    }

    public String getHospitalId() {
        return this.hospitalId;
    }

    public String getHospitalLevel() {
        return this.hospitalLevel;
    }

    public String getHospitalName() {
        return this.hospitalName;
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

    public String getRegionId() {
        return this.regionId;
    }

    public String getRegionName() {
        return this.regionName;
    }

    public String getRegionNameEn() {
        return this.regionNameEn;
    }

    public String getSortType() {
        return this.sortType;
    }

    public String getTreeLevel() {
        return this.treeLevel;
    }

    public void setChildren(List<Region> children) {
        this.children = children;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalLevel(String hospitalLevel) {
        this.hospitalLevel = hospitalLevel;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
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

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setRegionNameEn(String regionNameEn) {
        this.regionNameEn = regionNameEn;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public void setTreeLevel(String treeLevel) {
        this.treeLevel = treeLevel;
    }
}
