/*
 * Holds one selectable option as an id, a name and two independent selection markers, one text and
 * one Boolean.
 */
package net.ralrador.social.modules.entity;

/**
 * 数据资源_品牌_详情_报名_为会议提供的授权类型.
 */
public class PropertyBean {

	private String isSelect;
	private String propertyId;
	private String propertyName;
	private Boolean isSelected;//选中状态
	public String getIsSelect() {
		return isSelect;
	}
	public String getPropertyId() {
		return propertyId;
	}
	public String getPropertyName() {
		return propertyName;
	}
	/**
	 * Returns the Boolean wrapper, which is null until setSelected runs, and unboxing null to
	 * boolean throws NullPointerException; isSelect is not updated with it.
	 */
	public Boolean getSelected() {
		return isSelected;
	}
	public void setIsSelect(String isSelect) {
		this.isSelect = isSelect;
	}
	public void setPropertyId(String propertyId) {
		this.propertyId = propertyId;
	}
	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}
	public void setSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}
}
