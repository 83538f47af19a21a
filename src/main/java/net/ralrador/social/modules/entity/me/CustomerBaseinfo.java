package net.ralrador.social.modules.entity.me;

/** 
* @ClassName: CustomerBaseinfo 
*/
public class CustomerBaseinfo {
	private String areasExpertise;
	private String baseinfoUrl;
	private String birthday;
	private String city;
	private String cityId;
	private String country;
	private String countryId;
	private String createTime;
	//用户ID
	private String customerId;
	private String district;
	private String districtId;
	private String firstResult;
	private String id;
	private String ids;
	private String levelId;
	//用户展示头像
	private String logoUrl;
	private String marriage;
	private String marriageId;
	private String maxResult;
	private String nationality;
	private String nationalityId;
	private String nativePlace;
	private String nativePlaceId;
	//用户昵称
	private String nickname;
	private String page;
	private String pageSize;
	private String perWebsite;
	private String politicsStatus;
	private String politicsStatusId;
	private String province;
	private String provinceId;
	private String recommend;
	private String registAddress;
	private String registAddressEn;
	private String registIp;
	private String registSource;
	private String registTime;
	private String sendSiteId;
	private String sex;
	private String sexId;
	private String signature;
	private String sortType;
	private String summary;
	private String summaryEn;
	/**
	 * @return the areasExpertise
	 */
	public String getAreasExpertise() {
		return areasExpertise;
	}
	/**
	 * @return the baseinfoUrl
	 */
	public String getBaseinfoUrl() {
		return baseinfoUrl;
	}
	/**
	 * @return the birthday
	 */
	public String getBirthday() {
		return birthday;
	}
	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}
	/**
	 * @return the cityId
	 */
	public String getCityId() {
		return cityId;
	}
	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}
	/**
	 * @return the countryId
	 */
	public String getCountryId() {
		return countryId;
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
	 * @return the district
	 */
	public String getDistrict() {
		return district;
	}
	/**
	 * @return the districtId
	 */
	public String getDistrictId() {
		return districtId;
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
	 * @return the levelId
	 */
	public String getLevelId() {
		return levelId;
	}
	/**
	 * @return the logoUrl
	 */
	public String getLogoUrl() {
		return logoUrl;
	}
	/**
	 * @return the marriage
	 */
	public String getMarriage() {
		return marriage;
	}
	/**
	 * @return the marriageId
	 */
	public String getMarriageId() {
		return marriageId;
	}
	/**
	 * @return the maxResult
	 */
	public String getMaxResult() {
		return maxResult;
	}
	/**
	 * @return the nationality
	 */
	public String getNationality() {
		return nationality;
	}
	/**
	 * @return the nationalityId
	 */
	public String getNationalityId() {
		return nationalityId;
	}
	/**
	 * @return the nativePlace
	 */
	public String getNativePlace() {
		return nativePlace;
	}
	/**
	 * @return the nativePlaceId
	 */
	public String getNativePlaceId() {
		return nativePlaceId;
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
	 * @return the perWebsite
	 */
	public String getPerWebsite() {
		return perWebsite;
	}
	/**
	 * @return the politicsStatus
	 */
	public String getPoliticsStatus() {
		return politicsStatus;
	}
	/**
	 * @return the politicsStatusId
	 */
	public String getPoliticsStatusId() {
		return politicsStatusId;
	}
	/**
	 * @return the province
	 */
	public String getProvince() {
		return province;
	}
	/**
	 * @return the provinceId
	 */
	public String getProvinceId() {
		return provinceId;
	}
	/**
	 * @return the recommend
	 */
	public String getRecommend() {
		return recommend;
	}
	/**
	 * @return the registAddress
	 */
	public String getRegistAddress() {
		return registAddress;
	}
	/**
	 * @return the registAddressEn
	 */
	public String getRegistAddressEn() {
		return registAddressEn;
	}
	/**
	 * @return the registIp
	 */
	public String getRegistIp() {
		return registIp;
	}
	/**
	 * @return the registSource
	 */
	public String getRegistSource() {
		return registSource;
	}
	/**
	 * @return the registTime
	 */
	public String getRegistTime() {
		return registTime;
	}
	/**
	 * @return the sendSiteId
	 */
	public String getSendSiteId() {
		return sendSiteId;
	}
	/**
	 * @return the sex
	 */
	public String getSex() {
		return sex;
	}
	/**
	 * @return the sexId
	 */
	public String getSexId() {
		return sexId;
	}
	/**
	 * @return the signature
	 */
	public String getSignature() {
		return signature;
	}
	/**
	 * @return the sortType
	 */
	public String getSortType() {
		return sortType;
	}
	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}
	/**
	 * @return the summaryEn
	 */
	public String getSummaryEn() {
		return summaryEn;
	}
	/**
	 * @param areasExpertise the areasExpertise to set
	 */
	public void setAreasExpertise(String areasExpertise) {
		this.areasExpertise = areasExpertise;
	}
	/**
	 * @param baseinfoUrl the baseinfoUrl to set
	 */
	public void setBaseinfoUrl(String baseinfoUrl) {
		this.baseinfoUrl = baseinfoUrl;
	}
	/**
	 * @param birthday the birthday to set
	 */
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}
	/**
	 * @param cityId the cityId to set
	 */
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}
	/**
	 * @param countryId the countryId to set
	 */
	public void setCountryId(String countryId) {
		this.countryId = countryId;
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
	 * @param district the district to set
	 */
	public void setDistrict(String district) {
		this.district = district;
	}
	/**
	 * @param districtId the districtId to set
	 */
	public void setDistrictId(String districtId) {
		this.districtId = districtId;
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
	 * @param levelId the levelId to set
	 */
	public void setLevelId(String levelId) {
		this.levelId = levelId;
	}
	/**
	 * @param logoUrl the logoUrl to set
	 */
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	/**
	 * @param marriage the marriage to set
	 */
	public void setMarriage(String marriage) {
		this.marriage = marriage;
	}
	/**
	 * @param marriageId the marriageId to set
	 */
	public void setMarriageId(String marriageId) {
		this.marriageId = marriageId;
	}
	/**
	 * @param maxResult the maxResult to set
	 */
	public void setMaxResult(String maxResult) {
		this.maxResult = maxResult;
	}
	/**
	 * @param nationality the nationality to set
	 */
	public void setNationality(String nationality) {
		this.nationality = nationality;
	}
	/**
	 * @param nationalityId the nationalityId to set
	 */
	public void setNationalityId(String nationalityId) {
		this.nationalityId = nationalityId;
	}
	/**
	 * @param nativePlace the nativePlace to set
	 */
	public void setNativePlace(String nativePlace) {
		this.nativePlace = nativePlace;
	}
	/**
	 * @param nativePlaceId the nativePlaceId to set
	 */
	public void setNativePlaceId(String nativePlaceId) {
		this.nativePlaceId = nativePlaceId;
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
	 * @param perWebsite the perWebsite to set
	 */
	public void setPerWebsite(String perWebsite) {
		this.perWebsite = perWebsite;
	}
	/**
	 * @param politicsStatus the politicsStatus to set
	 */
	public void setPoliticsStatus(String politicsStatus) {
		this.politicsStatus = politicsStatus;
	}
	/**
	 * @param politicsStatusId the politicsStatusId to set
	 */
	public void setPoliticsStatusId(String politicsStatusId) {
		this.politicsStatusId = politicsStatusId;
	}
	/**
	 * @param province the province to set
	 */
	public void setProvince(String province) {
		this.province = province;
	}
	/**
	 * @param provinceId the provinceId to set
	 */
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	/**
	 * @param recommend the recommend to set
	 */
	public void setRecommend(String recommend) {
		this.recommend = recommend;
	}
	/**
	 * @param registAddress the registAddress to set
	 */
	public void setRegistAddress(String registAddress) {
		this.registAddress = registAddress;
	}
	/**
	 * @param registAddressEn the registAddressEn to set
	 */
	public void setRegistAddressEn(String registAddressEn) {
		this.registAddressEn = registAddressEn;
	}
	/**
	 * @param registIp the registIp to set
	 */
	public void setRegistIp(String registIp) {
		this.registIp = registIp;
	}
	/**
	 * @param registSource the registSource to set
	 */
	public void setRegistSource(String registSource) {
		this.registSource = registSource;
	}
	/**
	 * @param registTime the registTime to set
	 */
	public void setRegistTime(String registTime) {
		this.registTime = registTime;
	}
	/**
	 * @param sendSiteId the sendSiteId to set
	 */
	public void setSendSiteId(String sendSiteId) {
		this.sendSiteId = sendSiteId;
	}
	/**
	 * @param sex the sex to set
	 */
	public void setSex(String sex) {
		this.sex = sex;
	}
	/**
	 * @param sexId the sexId to set
	 */
	public void setSexId(String sexId) {
		this.sexId = sexId;
	}
	/**
	 * @param signature the signature to set
	 */
	public void setSignature(String signature) {
		this.signature = signature;
	}
	/**
	 * @param sortType the sortType to set
	 */
	public void setSortType(String sortType) {
		this.sortType = sortType;
	}
	/**
	 * @param summary the summary to set
	 */
	public void setSummary(String summary) {
		this.summary = summary;
	}
	/**
	 * @param summaryEn the summaryEn to set
	 */
	public void setSummaryEn(String summaryEn) {
		this.summaryEn = summaryEn;
	}
	
	
	
}
