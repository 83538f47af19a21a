/*
 * Plain value holder for one region row: seven fields, each with a getter and setter that store
 * and return the value unchanged, and no logic or validation of its own.
 */
package net.ralrador.social.comm.db.entity;

/**
 * Row of table "comm_region", kept by CommonRegionDao.
 */
public class CommonRegion {

    /**
     * A boxed Long, so that null can stand for an object that has no key yet.
     */
    private Long id;
    private String regionId;
    private String regionName;
    private String parentId;
    private String treeLevel;
    private String version;
    /**
     * An Integer rather than an int, so an unset value stays null instead of defaulting to 0.
     */
    private Integer isValid;

    /**
     * The no-argument and id-only constructors leave every other field null.
     */
    public CommonRegion() {
    }

    public CommonRegion(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow the field order, id first, and are stored as given with no checks.
     */
    public CommonRegion(Long id, String regionId, String regionName, String parentId, String treeLevel, String version, Integer isValid) {
        this.id = id;
        this.regionId = regionId;
        this.regionName = regionName;
        this.parentId = parentId;
        this.treeLevel = treeLevel;
        this.version = version;
        this.isValid = isValid;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getTreeLevel() {
        return treeLevel;
    }

    public void setTreeLevel(String treeLevel) {
        this.treeLevel = treeLevel;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public Integer getIsValid() {
        return isValid;
    }

    public void setIsValid(Integer isValid) {
        this.isValid = isValid;
    }
}
