/*
 * Holds a resource's text fields and its list of MerchantConferenceSubListBean entries behind
 * plain getters and setters. It repeats most fields of BrandConferenceBean but lacks conSubRoom,
 * playBackId and userId. Its sub-list element type also differs, so the two cannot stand in for
 * each other. No field is derived from another.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * Description:品牌详情-商家主动布局-会议布局参数
 */
public class BrandMerchantRecommendResourceBean {

	/**
	 * isSubCon is a String marker, not a boolean, so readers compare its text.
	 */
	private String isSubCon;
	private String liveId;
	private String resourceAbstract;
	/**
	 * The counts are text, so "120" sorts before "9" unless they are parsed to numbers first.
	 */
	private String resourceBrowseNum;
	private String resourceCollectionNum;
	private String resourceContent;
	private String resourceContentType;
	private String resourceId;
	private String resourceLogoUrl;
	private String resourceName;
	private String resourcePlace;
	/**
	 * Null until set, since no empty list is created by default.
	 */
	private List<MerchantConferenceSubListBean> resourceSubList;
	/**
	 * The time stays an unparsed string, and no format is checked.
	 */
	private String resourceTime;
	/**
	 * Kept apart from resourceSubList, and nothing here keeps this count equal to that list's
	 * size.
	 */
	private String subConCount;

	public String getIsSubCon() {
		return isSubCon;
	}

	public String getLiveId() {
		return liveId;
	}

	public String getResourceAbstract() {
		return resourceAbstract;
	}

	public String getResourceBrowseNum() {
		return resourceBrowseNum;
	}

	public String getResourceCollectionNum() {
		return resourceCollectionNum;
	}

	public String getResourceContent() {
		return resourceContent;
	}

	public String getResourceContentType() {
		return resourceContentType;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceLogoUrl() {
		return resourceLogoUrl;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourcePlace() {
		return resourcePlace;
	}

	public List<MerchantConferenceSubListBean> getResourceSubList() {
		return resourceSubList;
	}

	public String getResourceTime() {
		return resourceTime;
	}

	public String getSubConCount() {
		return subConCount;
	}

	public void setIsSubCon(String isSubCon) {
		this.isSubCon = isSubCon;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setResourceAbstract(String resourceAbstract) {
		this.resourceAbstract = resourceAbstract;
	}

	public void setResourceBrowseNum(String resourceBrowseNum) {
		this.resourceBrowseNum = resourceBrowseNum;
	}

	public void setResourceCollectionNum(String resourceCollectionNum) {
		this.resourceCollectionNum = resourceCollectionNum;
	}

	public void setResourceContent(String resourceContent) {
		this.resourceContent = resourceContent;
	}

	public void setResourceContentType(String resourceContentType) {
		this.resourceContentType = resourceContentType;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceLogoUrl(String resourceLogoUrl) {
		this.resourceLogoUrl = resourceLogoUrl;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourcePlace(String resourcePlace) {
		this.resourcePlace = resourcePlace;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later changes to it show through the getter.
	 */
	public void setResourceSubList(List<MerchantConferenceSubListBean> resourceSubList) {
		this.resourceSubList = resourceSubList;
	}

	public void setResourceTime(String resourceTime) {
		this.resourceTime = resourceTime;
	}

	public void setSubConCount(String subConCount) {
		this.subConCount = subConCount;
	}
}
