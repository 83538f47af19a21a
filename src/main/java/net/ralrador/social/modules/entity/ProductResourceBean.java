/*
 * Carries ten String values of one record as a mutable, Serializable bean; each value has a
 * matching getter and setter, and no method checks, converts or links values, so any mix of nulls
 * is a valid state.
 */
package net.ralrador.social.modules.entity;

import java.io.Serializable;

/**
 * 产品资源_app返回实体类.
 */
public class ProductResourceBean implements Serializable{

	private String brandId;
	private String brandName;
	/**
	 * Counts such as this one and collectionNum are held as text, so numeric use needs parsing;
	 * compared as Strings, "12" sorts after "100".
	 */
	private String browseNum;
	private String collectionNum;
	/**
	 * Time is stored as given text with no enforced format, so sorting by it as a String follows
	 * time order only for a fixed-width format.
	 */
	private String createTime;
	private String isValid;
	private String productAbstract;
	private String productId;
	private String productName;
	private String webStoragePath;
	
	public String getBrandId() {
		return brandId;
	}
	public String getBrandName() {
		return brandName;
	}
	public String getBrowseNum() {
		return browseNum;
	}
	public String getCollectionNum() {
		return collectionNum;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getIsValid() {
		return isValid;
	}
	public String getProductAbstract() {
		return productAbstract;
	}
	public String getProductId() {
		return productId;
	}
	public String getProductName() {
		return productName;
	}
	public String getWebStoragePath() {
		return webStoragePath;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setBrowseNum(String browseNum) {
		this.browseNum = browseNum;
	}
	public void setCollectionNum(String collectionNum) {
		this.collectionNum = collectionNum;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	public void setProductAbstract(String productAbstract) {
		this.productAbstract = productAbstract;
	}
	public void setProductId(String productId) {
		this.productId = productId;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setWebStoragePath(String webStoragePath) {
		this.webStoragePath = webStoragePath;
	}
}
