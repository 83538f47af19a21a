/*
 * Describes one entry of a video series as a mutable bean with a getter and setter for each of its
 * twelve string fields, storing and returning values unchanged. Entries are held in the series
 * list of VideoDataBean.
 */
package net.ralrador.social.modules.entity.video;

/**
 * 系列视频
 */
public class VideoSeriesDataBean {
	/**
	 * isPlaying is a string rather than a boolean, so a caller testing it must compare against the
	 * exact text the data supplies; null means it was never set.
	 */
	private String isPlaying;
	private String resourceAttUrl;
	/**
	 * Counts and durations such as resourceBrowseNum, resourceNum and resourcePlayTime are also
	 * strings. Any arithmetic or sorting on them needs parsing first, and that parsing must cope
	 * with null or non-numeric text.
	 */
	private String resourceBrowseNum;
	private String resourceId;
	private String resourceName;
	private String resourceNum;
	/**
	 * Several location values sit side by side: the attachment URL, the resource URL, and the page
	 * and web storage paths. No rule here chooses between them.
	 */
	private String resourcePageStoragePath;
	private String resourcePlayTime;
	private String resourceRefCustomerId;
	private String resourceType;
	private String resourceUrl;
	private String resourceWebStoragePath;

	public String getIsPlaying() {
		return isPlaying;
	}

	public String getResourceAttUrl() {
		return resourceAttUrl;
	}

	public String getResourceBrowseNum() {
		return resourceBrowseNum;
	}

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceNum() {
		return resourceNum;
	}

	public String getResourcePageStoragePath() {
		return resourcePageStoragePath;
	}

	public String getResourcePlayTime() {
		return resourcePlayTime;
	}

	public String getResourceRefCustomerId() {
		return resourceRefCustomerId;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public String getResourceWebStoragePath() {
		return resourceWebStoragePath;
	}

	public void setIsPlaying(String isPlaying) {
		this.isPlaying = isPlaying;
	}

	public void setResourceAttUrl(String resourceAttUrl) {
		this.resourceAttUrl = resourceAttUrl;
	}

	public void setResourceBrowseNum(String resourceBrowseNum) {
		this.resourceBrowseNum = resourceBrowseNum;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourceNum(String resourceNum) {
		this.resourceNum = resourceNum;
	}

	public void setResourcePageStoragePath(String resourcePageStoragePath) {
		this.resourcePageStoragePath = resourcePageStoragePath;
	}

	public void setResourcePlayTime(String resourcePlayTime) {
		this.resourcePlayTime = resourcePlayTime;
	}

	public void setResourceRefCustomerId(String resourceRefCustomerId) {
		this.resourceRefCustomerId = resourceRefCustomerId;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setResourceWebStoragePath(String resourceWebStoragePath) {
		this.resourceWebStoragePath = resourceWebStoragePath;
	}
}
