/*
 * Describes one region entry with a numeric id, a string region code, a display name, a parent
 * code, a tree level, a version and a validity flag. The full constructor fills every field, and
 * the setters allow partial updates. Parent and level are plain strings rather than references or
 * numbers, so this class does no tree linking of its own.
 */
package com.daldaro.basefeature.common.entity;

public class CommonRegion {
	private Long id;
	private String regionId;
	private String regionName;
	private String parentId;
	private String treeLevel;
	private String version;
	/**
	 * A primitive int, so the no-argument constructor leaves it 0; no allowed values are checked
	 * here.
	 */
	private int isValid;

	public CommonRegion() {
	}

	public CommonRegion(Long id, String regionId, String regionName,
			String parentId, String treeLevel, String version,
			int isValid) {
		super();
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

	public int getIsValid() {
		return isValid;
	}

	public String getParentId() {
		return parentId;
	}

	public String getRegionId() {
		return regionId;
	}

	public String getRegionName() {
		return regionName;
	}

	public String getTreeLevel() {
		return treeLevel;
	}

	public String getVersion() {
		return version;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsValid(int isValid) {
		this.isValid = isValid;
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

	public void setTreeLevel(String treeLevel) {
		this.treeLevel = treeLevel;
	}

	public void setVersion(String version) {
		this.version = version;
	}

}
