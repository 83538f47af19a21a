/*
 * Holds sixteen String values for one recommended resource and serves as the nested resource of
 * the brand, product, article and resource-list wrappers; it is Serializable, and each value is
 * read and written through a plain getter and setter.
 */
package net.ralrador.social.modules.entity;

import java.io.Serializable;

/**
 * 推荐中资源对象bean.
 */
public class RecommendResourceBean implements Serializable{

	private String resourceId;

	private String resourceName;

	/**
	 * Browse, collection and prefer-up counts are Strings, so numeric use requires parsing;
	 * Integer.parseInt throws NumberFormatException for null or for text such as "1k".
	 */
	private String resourceBrowseNum;

	private String resourceUrl;

	private String resourceCollectionNum;

	private String resourceAbstract;

	private String resourceLogoUrl;

	private String resourcePreferUpNum;

	/**
	 * Separate from the wrapper's recommendResourceType; setting one does not change the other.
	 */
	private String resourceType;

	private String resourceRefName;

	/**
	 * City, country and state are independent strings with no cross-check, so a city can be stored
	 * without its country.
	 */
	private String resourceCity;

	private String resourceCountry;

	private String resourceState;

	/**
	 * The content type is stored beside the content, but no method here uses it to interpret the
	 * content; callers decide how to read the content from it.
	 */
	private String resourceContent;

	private String resourceContentType;

	/**
	 * Free text with no enforced format; sorting it as a String gives time order only for a
	 * fixed-width format such as yyyy-MM-dd HH:mm:ss.
	 */
	private String resourceTime;

	public String getResourceId() {
		return resourceId;
	}

	public String getResourceName() {
		return resourceName;
	}

	public String getResourceBrowseNum() {
		return resourceBrowseNum;
	}

	public String getResourceUrl() {
		return resourceUrl;
	}

	public String getResourceCollectionNum() {
		return resourceCollectionNum;
	}

	public String getResourceAbstract() {
		return resourceAbstract;
	}

	public String getResourceLogoUrl() {
		return resourceLogoUrl;
	}

	public String getResourcePreferUpNum() {
		return resourcePreferUpNum;
	}

	public String getResourceType() {
		return resourceType;
	}

	public String getResourceRefName() {
		return resourceRefName;
	}

	public String getResourceCity() {
		return resourceCity;
	}

	public String getResourceCountry() {
		return resourceCountry;
	}

	public String getResourceState() {
		return resourceState;
	}

	public String getResourceContent() {
		return resourceContent;
	}

	public String getResourceContentType() {
		return resourceContentType;
	}

	public String getResourceTime() {
		return resourceTime;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public void setResourceName(String resourceName) {
		this.resourceName = resourceName;
	}

	public void setResourceBrowseNum(String resourceBrowseNum) {
		this.resourceBrowseNum = resourceBrowseNum;
	}

	public void setResourceUrl(String resourceUrl) {
		this.resourceUrl = resourceUrl;
	}

	public void setResourceCollectionNum(String resourceCollectionNum) {
		this.resourceCollectionNum = resourceCollectionNum;
	}

	public void setResourceAbstract(String resourceAbstract) {
		this.resourceAbstract = resourceAbstract;
	}

	public void setResourceLogoUrl(String resourceLogoUrl) {
		this.resourceLogoUrl = resourceLogoUrl;
	}

	public void setResourcePreferUpNum(String resourcePreferUpNum) {
		this.resourcePreferUpNum = resourcePreferUpNum;
	}

	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	public void setResourceRefName(String resourceRefName) {
		this.resourceRefName = resourceRefName;
	}

	public void setResourceCity(String resourceCity) {
		this.resourceCity = resourceCity;
	}

	public void setResourceCountry(String resourceCountry) {
		this.resourceCountry = resourceCountry;
	}

	public void setResourceState(String resourceState) {
		this.resourceState = resourceState;
	}

	public void setResourceContent(String resourceContent) {
		this.resourceContent = resourceContent;
	}

	public void setResourceContentType(String resourceContentType) {
		this.resourceContentType = resourceContentType;
	}

	public void setResourceTime(String resourceTime) {
		this.resourceTime = resourceTime;
	}

}
