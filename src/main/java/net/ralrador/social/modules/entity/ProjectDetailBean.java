/*
 * Holds the text fields and the attachment address list of one resource, with a plain getter and
 * setter per field and no logic between them.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * 项目返回实体类.
 */
public class ProjectDetailBean {
	
	private String appStoragePath;
	/**
	 * The count is stored apart from resourceAttUrlList and nothing here keeps them equal; a
	 * caller that sets a list of three addresses must also set "3" itself if the count is to
	 * match.
	 */
	private String resourceAttUrlCount;
	private List<String> resourceAttUrlList;
	private String resourceObjectAbstract;
	private String resourceObjectId;
	private String resourceObjectName;
	private String resourceObjectType;
	private String resourceType;
	public String getAppStoragePath() {
		return appStoragePath;
	}
	public String getResourceAttUrlCount() {
		return resourceAttUrlCount;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by this
	 * bean; it is null until setResourceAttUrlList is called.
	 */
	public List<String> getResourceAttUrlList() {
		return resourceAttUrlList;
	}
	public String getResourceObjectAbstract() {
		return resourceObjectAbstract;
	}
	public String getResourceObjectId() {
		return resourceObjectId;
	}
	public String getResourceObjectName() {
		return resourceObjectName;
	}
	public String getResourceObjectType() {
		return resourceObjectType;
	}
	public String getResourceType() {
		return resourceType;
	}
	public void setAppStoragePath(String appStoragePath) {
		this.appStoragePath = appStoragePath;
	}
	public void setResourceAttUrlCount(String resourceAttUrlCount) {
		this.resourceAttUrlCount = resourceAttUrlCount;
	}
	public void setResourceAttUrlList(List<String> resourceAttUrlList) {
		this.resourceAttUrlList = resourceAttUrlList;
	}
	public void setResourceObjectAbstract(String resourceObjectAbstract) {
		this.resourceObjectAbstract = resourceObjectAbstract;
	}
	public void setResourceObjectId(String resourceObjectId) {
		this.resourceObjectId = resourceObjectId;
	}
	public void setResourceObjectName(String resourceObjectName) {
		this.resourceObjectName = resourceObjectName;
	}
	public void setResourceObjectType(String resourceObjectType) {
		this.resourceObjectType = resourceObjectType;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	
	
}
