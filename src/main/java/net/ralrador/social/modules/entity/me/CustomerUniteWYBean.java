package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: CustomerUniteWYBean 
*/
public class CustomerUniteWYBean {
	private String areasExpertise;
	private String checkEmailTime;
	private String checkMobileTime;
	private String createTime;
	private String customerId;
	private String customerRole;
	private String email;
	private String firstResult;
	private String id;
	private String ids;
	private String initPasswd;
	private String isCheckEmail;
	private String isCheckMobile;
	private String isValid;
	private String maxResult;
	private String mobile;
	private String nickname;
	private String page;
	private String pageSize;
	private String passwd;
	private String sendSiteId;
	private String sortType;
	private String uniteFlagBaidu;
	private String uniteFlagCaos;
	private String uniteFlagQq;
	private String uniteFlagSina;
	private String uniteFlagWeixin;
	private String uniteIdBaidu;
	private String uniteIdCaos;
	private String uniteIdQq;
	private String uniteIdSina;
	private String uniteIdWeixin;
	private String uniteNameBaidu;
	private String uniteNameCaos;
	private String uniteNameQq;
	private String uniteNameSina;
	private String uniteNameWeixin;
	private String uniteNameZhgk;
	private String uniteTimeBaidu;
	private String uniteTimeCaos;
	private String uniteTimeEmail;
	private String uniteTimeMobile;
	private String uniteTimeQq;
	private String uniteTimeSina;
	private String uniteTimeWeixin;
	private String uniteTimeZhgk;
	/**
	 * @return the areasExpertise
	 */
	public String getAreasExpertise() {
		return areasExpertise;
	}
	/**
	 * @return the checkEmailTime
	 */
	public String getCheckEmailTime() {
		return checkEmailTime;
	}
	/**
	 * @return the checkMobileTime
	 */
	public String getCheckMobileTime() {
		return checkMobileTime;
	}
	/**
	 * @return the createTime
	 */
	public String getCreateTime() {
		return createTime;
	}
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
	 * @return the firstResult
	 */
	public String getFirstResult() {
		return firstResult;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @return the ids
	 */
	public String getIds() {
		return ids;
	}
	/**
	 * @return the initPasswd
	 */
	public String getInitPasswd() {
		return initPasswd;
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
	 * @return the maxResult
	 */
	public String getMaxResult() {
		return maxResult;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return the nickname
	 */
	public String getNickname() {
		return nickname;
	}
	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}
	/**
	 * @return the pageSize
	 */
	public String getPageSize() {
		return pageSize;
	}
	/**
	 * @return the passwd
	 */
	public String getPasswd() {
		return passwd;
	}
	/**
	 * @return the sendSiteId
	 */
	public String getSendSiteId() {
		return sendSiteId;
	}
	/**
	 * @return the sortType
	 */
	public String getSortType() {
		return sortType;
	}
	/**
	 * @return the uniteFlagBaidu
	 */
	public String getUniteFlagBaidu() {
		return uniteFlagBaidu;
	}
	/**
	 * @return the uniteFlagCaos
	 */
	public String getUniteFlagCaos() {
		return uniteFlagCaos;
	}
	/**
	 * @return the uniteFlagQq
	 */
	public String getUniteFlagQq() {
		return uniteFlagQq;
	}
	/**
	 * @return the uniteFlagSina
	 */
	public String getUniteFlagSina() {
		return uniteFlagSina;
	}
	/**
	 * @return the uniteFlagWeixin
	 */
	public String getUniteFlagWeixin() {
		return uniteFlagWeixin;
	}
	/**
	 * @return the uniteIdBaidu
	 */
	public String getUniteIdBaidu() {
		return uniteIdBaidu;
	}
	/**
	 * @return the uniteIdCaos
	 */
	public String getUniteIdCaos() {
		return uniteIdCaos;
	}
	/**
	 * @return the uniteIdQq
	 */
	public String getUniteIdQq() {
		return uniteIdQq;
	}
	/**
	 * @return the uniteIdSina
	 */
	public String getUniteIdSina() {
		return uniteIdSina;
	}
	/**
	 * @return the uniteIdWeixin
	 */
	public String getUniteIdWeixin() {
		return uniteIdWeixin;
	}
	/**
	 * @return the uniteNameBaidu
	 */
	public String getUniteNameBaidu() {
		return uniteNameBaidu;
	}
	/**
	 * @return the uniteNameCaos
	 */
	public String getUniteNameCaos() {
		return uniteNameCaos;
	}
	/**
	 * @return the uniteNameQq
	 */
	public String getUniteNameQq() {
		return uniteNameQq;
	}
	/**
	 * @return the uniteNameSina
	 */
	public String getUniteNameSina() {
		return uniteNameSina;
	}
	/**
	 * @return the uniteNameWeixin
	 */
	public String getUniteNameWeixin() {
		return uniteNameWeixin;
	}
	/**
	 * @return the uniteNameZhgk
	 */
	public String getUniteNameZhgk() {
		return uniteNameZhgk;
	}
	/**
	 * @return the uniteTimeBaidu
	 */
	public String getUniteTimeBaidu() {
		return uniteTimeBaidu;
	}
	/**
	 * @return the uniteTimeCaos
	 */
	public String getUniteTimeCaos() {
		return uniteTimeCaos;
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
	 * @return the uniteTimeQq
	 */
	public String getUniteTimeQq() {
		return uniteTimeQq;
	}
	/**
	 * @return the uniteTimeSina
	 */
	public String getUniteTimeSina() {
		return uniteTimeSina;
	}
	/**
	 * @return the uniteTimeWeixin
	 */
	public String getUniteTimeWeixin() {
		return uniteTimeWeixin;
	}
	/**
	 * @return the uniteTimeZhgk
	 */
	public String getUniteTimeZhgk() {
		return uniteTimeZhgk;
	}
	/**
	 * @param areasExpertise the areasExpertise to set
	 */
	public void setAreasExpertise(String areasExpertise) {
		this.areasExpertise = areasExpertise;
	}
	/**
	 * @param checkEmailTime the checkEmailTime to set
	 */
	public void setCheckEmailTime(String checkEmailTime) {
		this.checkEmailTime = checkEmailTime;
	}
	/**
	 * @param checkMobileTime the checkMobileTime to set
	 */
	public void setCheckMobileTime(String checkMobileTime) {
		this.checkMobileTime = checkMobileTime;
	}
	/**
	 * @param createTime the createTime to set
	 */
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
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
	 * @param firstResult the firstResult to set
	 */
	public void setFirstResult(String firstResult) {
		this.firstResult = firstResult;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param ids the ids to set
	 */
	public void setIds(String ids) {
		this.ids = ids;
	}
	/**
	 * @param initPasswd the initPasswd to set
	 */
	public void setInitPasswd(String initPasswd) {
		this.initPasswd = initPasswd;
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
	 * @param maxResult the maxResult to set
	 */
	public void setMaxResult(String maxResult) {
		this.maxResult = maxResult;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param nickname the nickname to set
	 */
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @param page the page to set
	 */
	public void setPage(String page) {
		this.page = page;
	}
	/**
	 * @param pageSize the pageSize to set
	 */
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}
	/**
	 * @param passwd the passwd to set
	 */
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	/**
	 * @param sendSiteId the sendSiteId to set
	 */
	public void setSendSiteId(String sendSiteId) {
		this.sendSiteId = sendSiteId;
	}
	/**
	 * @param sortType the sortType to set
	 */
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	/**
	 * @param uniteFlagBaidu the uniteFlagBaidu to set
	 */
	public void setUniteFlagBaidu(String uniteFlagBaidu) {
		this.uniteFlagBaidu = uniteFlagBaidu;
	}
	/**
	 * @param uniteFlagCaos the uniteFlagCaos to set
	 */
	public void setUniteFlagCaos(String uniteFlagCaos) {
		this.uniteFlagCaos = uniteFlagCaos;
	}
	/**
	 * @param uniteFlagQq the uniteFlagQq to set
	 */
	public void setUniteFlagQq(String uniteFlagQq) {
		this.uniteFlagQq = uniteFlagQq;
	}
	/**
	 * @param uniteFlagSina the uniteFlagSina to set
	 */
	public void setUniteFlagSina(String uniteFlagSina) {
		this.uniteFlagSina = uniteFlagSina;
	}
	/**
	 * @param uniteFlagWeixin the uniteFlagWeixin to set
	 */
	public void setUniteFlagWeixin(String uniteFlagWeixin) {
		this.uniteFlagWeixin = uniteFlagWeixin;
	}
	/**
	 * @param uniteIdBaidu the uniteIdBaidu to set
	 */
	public void setUniteIdBaidu(String uniteIdBaidu) {
		this.uniteIdBaidu = uniteIdBaidu;
	}
	/**
	 * @param uniteIdCaos the uniteIdCaos to set
	 */
	public void setUniteIdCaos(String uniteIdCaos) {
		this.uniteIdCaos = uniteIdCaos;
	}
	/**
	 * @param uniteIdQq the uniteIdQq to set
	 */
	public void setUniteIdQq(String uniteIdQq) {
		this.uniteIdQq = uniteIdQq;
	}
	/**
	 * @param uniteIdSina the uniteIdSina to set
	 */
	public void setUniteIdSina(String uniteIdSina) {
		this.uniteIdSina = uniteIdSina;
	}
	/**
	 * @param uniteIdWeixin the uniteIdWeixin to set
	 */
	public void setUniteIdWeixin(String uniteIdWeixin) {
		this.uniteIdWeixin = uniteIdWeixin;
	}
	/**
	 * @param uniteNameBaidu the uniteNameBaidu to set
	 */
	public void setUniteNameBaidu(String uniteNameBaidu) {
		this.uniteNameBaidu = uniteNameBaidu;
	}
	/**
	 * @param uniteNameCaos the uniteNameCaos to set
	 */
	public void setUniteNameCaos(String uniteNameCaos) {
		this.uniteNameCaos = uniteNameCaos;
	}
	/**
	 * @param uniteNameQq the uniteNameQq to set
	 */
	public void setUniteNameQq(String uniteNameQq) {
		this.uniteNameQq = uniteNameQq;
	}
	/**
	 * @param uniteNameSina the uniteNameSina to set
	 */
	public void setUniteNameSina(String uniteNameSina) {
		this.uniteNameSina = uniteNameSina;
	}
	/**
	 * @param uniteNameWeixin the uniteNameWeixin to set
	 */
	public void setUniteNameWeixin(String uniteNameWeixin) {
		this.uniteNameWeixin = uniteNameWeixin;
	}
	/**
	 * @param uniteNameZhgk the uniteNameZhgk to set
	 */
	public void setUniteNameZhgk(String uniteNameZhgk) {
		this.uniteNameZhgk = uniteNameZhgk;
	}
	/**
	 * @param uniteTimeBaidu the uniteTimeBaidu to set
	 */
	public void setUniteTimeBaidu(String uniteTimeBaidu) {
		this.uniteTimeBaidu = uniteTimeBaidu;
	}
	/**
	 * @param uniteTimeCaos the uniteTimeCaos to set
	 */
	public void setUniteTimeCaos(String uniteTimeCaos) {
		this.uniteTimeCaos = uniteTimeCaos;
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
	/**
	 * @param uniteTimeQq the uniteTimeQq to set
	 */
	public void setUniteTimeQq(String uniteTimeQq) {
		this.uniteTimeQq = uniteTimeQq;
	}
	/**
	 * @param uniteTimeSina the uniteTimeSina to set
	 */
	public void setUniteTimeSina(String uniteTimeSina) {
		this.uniteTimeSina = uniteTimeSina;
	}
	/**
	 * @param uniteTimeWeixin the uniteTimeWeixin to set
	 */
	public void setUniteTimeWeixin(String uniteTimeWeixin) {
		this.uniteTimeWeixin = uniteTimeWeixin;
	}
	/**
	 * @param uniteTimeZhgk the uniteTimeZhgk to set
	 */
	public void setUniteTimeZhgk(String uniteTimeZhgk) {
		this.uniteTimeZhgk = uniteTimeZhgk;
	}
	
	
}
