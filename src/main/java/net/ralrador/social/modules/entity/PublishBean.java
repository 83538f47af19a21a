/*
 * Bundles eleven String values for one published item and its review counts, each exposed through
 * its own getter and setter with no validation or derived values.
 */
package net.ralrador.social.modules.entity;

/**
 * 我的点评返回实体类.
 */
public class PublishBean {
	
	private String customerId;
	/**
	 * Stored as text rather than boolean, so callers must compare against the exact string the
	 * producer uses; null means the value was never set.
	 */
	private String isExpired;
	private String publishTime;
	private String resourceAttUrl;
	private String resourceId;
	private String resourceName;
	/**
	 * The sub-type code and its display name are separate fields; setting one does not update the
	 * other, so both must be set together to stay consistent.
	 */
	private String resourceSubType;
	private String resourceSubTypeName;
	private String resourceType;
	/**
	 * Both counters are Strings and nothing ties unReadNum to reviewNum, so a state such as
	 * reviewNum "2" with unReadNum "5" is accepted.
	 */
	private String reviewNum;
	private String unReadNum;
	
	public String getCustomerId() {
		return customerId;
	}
	public String getIsExpired() {
		return isExpired;
	}
	public String getPublishTime() {
		return publishTime;
	}
	public String getResourceAttUrl() {
		return resourceAttUrl;
	}
	public String getResourceId() {
		return resourceId;
	}
	public String getResourceName() {
		return resourceName;
	}
	public String getResourceSubType() {
		return resourceSubType;
	}
	public String getResourceSubTypeName() {
		return resourceSubTypeName;
	}
	public String getResourceType() {
		return resourceType;
	}
	public String getReviewNum() {
		return reviewNum;
	}
	public String getUnReadNum() {
		return unReadNum;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setIsExpired(String isExpired) {
		this.isExpired = isExpired;
	}
	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
	public void setResourceAttUrl(String resourceAttUrl) {
		this.resourceAttUrl = resourceAttUrl;
	}
	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}
	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}
	public void setResourceSubType(String resourceSubType) {
		this.resourceSubType = resourceSubType;
	}
	public void setResourceSubTypeName(String resourceSubTypeName) {
		this.resourceSubTypeName = resourceSubTypeName;
	}
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}
	public void setReviewNum(String reviewNum) {
		this.reviewNum = reviewNum;
	}
	public void setUnReadNum(String unReadNum) {
		this.unReadNum = unReadNum;
	}
	
	
}
