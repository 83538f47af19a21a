/*
 * Holds one conference entry's text fields and its list of RewindScheduleBean sub-entries, each
 * behind a plain getter and setter. It has the same resource fields as
 * BrandMerchantRecommendResourceBean plus conSubRoom, playBackId and userId. Its sub-list uses
 * RewindScheduleBean instead of MerchantConferenceSubListBean. Nothing in the class derives one
 * field from another.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

/**
 * Description:品牌详情-导购话术布局-推荐会议部分布局bean
 */
public class BrandConferenceBean {
	private String conSubRoom;
	/**
	 * isSubCon is a String flag, not a boolean, so readers compare its text.
	 */
	private String isSubCon;
	private String liveId;
	private String playBackId;
	private String resourceAbstract;
	/**
	 * Browse and collection counts are kept as text, so arithmetic or sorting needs parsing first;
	 * for example, "120" sorts before "9" as text.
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
	 * Null until set, because the class never creates an empty list.
	 */
	private List<RewindScheduleBean> resourceSubList;
	/**
	 * The time is an unparsed string, and no format is enforced here.
	 */
	private String resourceTime;
	/**
	 * Stored apart from resourceSubList, and nothing here keeps this count equal to that list's
	 * size.
	 */
	private String subConCount;
	private String userId;

	public String getConSubRoom() {
		return conSubRoom;
	}

	public String getIsSubCon() {
		return isSubCon;
	}

	public String getLiveId() {
		return liveId;
	}

	public String getPlayBackId() {
		return playBackId;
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

	public List<RewindScheduleBean> getResourceSubList() {
		return resourceSubList;
	}

	public String getResourceTime() {
		return resourceTime;
	}

	public String getSubConCount() {
		return subConCount;
	}

	public String getUserId() {
		return userId;
	}

	public void setConSubRoom(String conSubRoom) {
		this.conSubRoom = conSubRoom;
	}

	public void setIsSubCon(String isSubCon) {
		this.isSubCon = isSubCon;
	}

	public void setLiveId(String liveId) {
		this.liveId = liveId;
	}

	public void setPlayBackId(String playBackId) {
		this.playBackId = playBackId;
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
	 * Stores the caller's list itself, not a copy, so later changes to that list show through
	 * getResourceSubList.
	 */
	public void setResourceSubList(List<RewindScheduleBean> resourceSubList) {
		this.resourceSubList = resourceSubList;
	}

	public void setResourceTime(String resourceTime) {
		this.resourceTime = resourceTime;
	}

	public void setSubConCount(String subConCount) {
		this.subConCount = subConCount;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
