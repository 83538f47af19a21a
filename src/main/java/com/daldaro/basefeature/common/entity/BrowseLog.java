/*
 * Carries one page-view record: a customer identifier, the visited URL, an integer type, a
 * free-text description, and open and leave times kept as strings, all set and read through plain
 * accessors.
 */
package com.daldaro.basefeature.common.entity;

public class BrowseLog {

	/**
	 * A primitive int, so it reads 0 until set, while every String field reads null.
	 */
	private int browseType;
	private String browseUrl;
	private String customerId;
	private String leaveTime;
	private String opDesc;
	private String openTime;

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

}
