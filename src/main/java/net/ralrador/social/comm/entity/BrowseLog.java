/*
 * Bean describing one browse event: who viewed which resource at which URL, when the view opened
 * and closed, and a type code and description.
 */
package net.ralrador.social.comm.entity;

public class BrowseLog {

	/**
	 * Primitive int, so it reads 0 until set, while every other field reads null.
	 */
	private int browseType;
	
	private String browseUrl;
	
	private String customerId;
	
	/**
	 * Open and leave times are kept as strings, and no format is checked here.
	 */
	private String leaveTime;
	
	private String opDesc;
	
	private String openTime;
	
	private String resourceId;

	public int getBrowseType() {
		return browseType;
	}

	public String getBrowseUrl() {
		return browseUrl;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public String getOpDesc() {
		return opDesc;
	}

	public String getOpenTime() {
		return openTime;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setBrowseType(int browseType) {
		this.browseType = browseType;
	}

	public void setBrowseUrl(String browseUrl) {
		this.browseUrl = browseUrl;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public void setOpDesc(String opDesc) {
		this.opDesc = opDesc;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	
	
}
