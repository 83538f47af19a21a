/*
 * Wraps a single ProjectDetailBean under resourceInfo, which stays null until setResourceInfo is
 * called.
 */
package net.ralrador.social.modules.entity;

/**
 * 项目返回实体类.
 */
public class ProjectTogetherBean {
	private ProjectDetailBean resourceInfo;
	public ProjectDetailBean getResourceInfo() {
		return resourceInfo;
	}
	public void setResourceInfo(ProjectDetailBean resourceInfo) {
		this.resourceInfo = resourceInfo;
	}

	
}
