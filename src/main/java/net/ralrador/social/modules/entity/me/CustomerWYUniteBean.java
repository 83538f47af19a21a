package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: CustomerWYUniteBean 
* @Description: 用户关联账户信息
*/
public class CustomerWYUniteBean {
	private String customerId;
	private String customerRole;
	private String email;
	private String id;
	private String isCheckEmail;
	private String isCheckMobile;
	private String isValid;
	private String mobile;
	private String uniteFlagCaos;
	private String uniteFlagWeixin;
	private String uniteNameCaos;
	private String uniteNameWeixin;
	private String uniteTimeEmail;
	private String uniteTimeMobile;
	/**
	 * @return the customerId
	 */
	public String getCustomerId() {
		return customerId;
	}
	/**
	 * @return the customerRole
	 */
	public String getCustomerRole() {
		return customerRole;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the isCheckEmail
	 */
	public String getIsCheckEmail() {
		return isCheckEmail;
	}
	/**
	 * @return the isCheckMobile
	 */
	public String getIsCheckMobile() {
		return isCheckMobile;
	}
	/**
	 * @return the isValid
	 */
	public String getIsValid() {
		return isValid;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return the uniteFlagCaos
	 */
	public String getUniteFlagCaos() {
		return uniteFlagCaos;
	}
	/**
	 * @return the uniteFlagWeixin
	 */
	public String getUniteFlagWeixin() {
		return uniteFlagWeixin;
	}
	/**
	 * @return the uniteNameCaos
	 */
	public String getUniteNameCaos() {
		return uniteNameCaos;
	}
	/**
	 * @return the uniteNameWeixin
	 */
	public String getUniteNameWeixin() {
		return uniteNameWeixin;
	}
	/**
	 * @return the uniteTimeEmail
	 */
	public String getUniteTimeEmail() {
		return uniteTimeEmail;
	}
	/**
	 * @return the uniteTimeMobile
	 */
	public String getUniteTimeMobile() {
		return uniteTimeMobile;
	}
	/**
	 * @param customerId the customerId to set
	 */
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	/**
	 * @param customerRole the customerRole to set
	 */
	public void setCustomerRole(String customerRole) {
		this.customerRole = customerRole;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param isCheckEmail the isCheckEmail to set
	 */
	public void setIsCheckEmail(String isCheckEmail) {
		this.isCheckEmail = isCheckEmail;
	}
	/**
	 * @param isCheckMobile the isCheckMobile to set
	 */
	public void setIsCheckMobile(String isCheckMobile) {
		this.isCheckMobile = isCheckMobile;
	}
	/**
	 * @param isValid the isValid to set
	 */
	public void setIsValid(String isValid) {
		this.isValid = isValid;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param uniteFlagCaos the uniteFlagCaos to set
	 */
	public void setUniteFlagCaos(String uniteFlagCaos) {
		this.uniteFlagCaos = uniteFlagCaos;
	}
	/**
	 * @param uniteFlagWeixin the uniteFlagWeixin to set
	 */
	public void setUniteFlagWeixin(String uniteFlagWeixin) {
		this.uniteFlagWeixin = uniteFlagWeixin;
	}
	/**
	 * @param uniteNameCaos the uniteNameCaos to set
	 */
	public void setUniteNameCaos(String uniteNameCaos) {
		this.uniteNameCaos = uniteNameCaos;
	}
	/**
	 * @param uniteNameWeixin the uniteNameWeixin to set
	 */
	public void setUniteNameWeixin(String uniteNameWeixin) {
		this.uniteNameWeixin = uniteNameWeixin;
	}
	/**
	 * @param uniteTimeEmail the uniteTimeEmail to set
	 */
	public void setUniteTimeEmail(String uniteTimeEmail) {
		this.uniteTimeEmail = uniteTimeEmail;
	}
	/**
	 * @param uniteTimeMobile the uniteTimeMobile to set
	 */
	public void setUniteTimeMobile(String uniteTimeMobile) {
		this.uniteTimeMobile = uniteTimeMobile;
	}
	
	
}
