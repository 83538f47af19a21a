/*
 * Mutable String holder with getters and setters, two of which transform their field on read.
 * getSex maps the stored code to a display label while getSexDefault exposes the raw code, and
 * getState swaps a null or empty state for "-2". Both reads use TextUtils.isEmpty, so null and ""
 * are handled alike. Because setSex and setState store input unchanged, passing a getter's result
 * back into its setter can change the stored value. All other members read or write a field as is,
 * starting from null.
 */
package net.ralrador.social.modules.entity.me;

import android.text.TextUtils;

public class CustomerAuthInfoBean {

    /**
     * hospitalId and hospitalName are set separately, as are departmentId/departmentName,
     * educationId/educationName and titleId/titleName; none is looked up from the other.
     */
    private String hospitalId;
    private String page;
    /**
     * district, city and province each have a matching Id field that this class never keeps in
     * step with the name.
     */
    private String district;
    private String departmentName;
    private String titleName;
    /**
     * customerId and authCustomerId are independent Strings; nothing here copies one into the
     * other.
     */
    private String customerId;
    private String districtId;
    private String brandNames;
    private String ids;
    private String sortType;
    private String position;
    private String collectionNum;
    private String hospitalName;
    private String sortId;
    private String mobile;
    /**
     * firstResult, maxResult, page and pageSize are text, so a value like "10" must go through
     * Integer.parseInt, which throws NumberFormatException on null or non-numeric input.
     */
    private String firstResult;
    private String customerRole;
    private String city;
    /**
     * fullName is stored on its own and is not assembled from firstName and lastName.
     */
    private String lastName;
    private String platformFlag;
    private String educationId;
    private String departmentId;
    private String id;
    private String logoUrl;
    private String organizationName;
    private String company;
    private String province;
    private String maxResult;
    private String educationName;
    private String pageSize;
    /**
     * sex holds the raw code; read it with getSexDefault, since getSex returns a label instead.
     */
    private String sex;
    private String createTime;
    private String titleId;
    /**
     * state may be null here even though getState never returns null.
     */
    private String state;
    private String fullName;
    private String firstName;
    private String cityId;
    private String attPath;
    private String email;
    /**
     * attType and attPath are two unrelated strings with no check that they agree.
     */
    private String attType;
    private String authFlag;
    private String siteId;
    private String provinceId;
    private String birthday;
    private String authCustomerId;
    private String isValid;
    private String businessAddress;
    private String major;
    private String areasExpertiseShow;

    /**
     * Getters return their fields unchanged, except getSex and getState further down.
     */
    public String getAreasExpertiseShow() {
        return areasExpertiseShow;
    }

    public String getAttPath() {
        return attPath;
    }

    public String getAttType() {
        return attType;
    }

    public String getAuthCustomerId() {
        return authCustomerId;
    }

    public String getAuthFlag() {
        return authFlag;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBrandNames() {
        return brandNames;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCollectionNum() {
        return collectionNum;
    }

    public String getCompany() {
        return company;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerRole() {
        return customerRole;
    }

    public String getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getEducationId() {
        return educationId;
    }

    public String getEducationName() {
        return educationName;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public String getFullName() {
        return fullName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getMajor() {
        return major;
    }

    public String getMaxResult() {
        return maxResult;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPlatformFlag() {
        return platformFlag;
    }

    public String getPosition() {
        return position;
    }

    public String getProvince() {
        return province;
    }

    public String getProvinceId() {
        return provinceId;
    }

    /**
     * Returns "" for a null or empty code, "男" for "1", "女" for "2", and "" for any other text,
     * because the switch has no default; e.g. sex "2" gives "女", while " 1" with a space matches
     * no case and gives "".
     */
    public String getSex() {
        String se = "";
        // The isEmpty guard keeps null out of the switch, since switching on a null String throws
        // NullPointerException.
        if(!TextUtils.isEmpty(this.sex)){
            // Cases compare with String.equals, so matching is exact: "01" matches nothing.
            switch (this.sex){
                case "1":
                    se = "男";
                    break;
                case "2":
                    se = "女";
                    break;
            }
        }
        return se;
    }


    /**
     * Returns the stored code untouched, including null; use this rather than getSex when copying,
     * because setSex(getSex()) turns "1" into "男", which getSex then maps to "".
     */
    public String getSexDefault(){

        return sex;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSortId() {
        return sortId;
    }

    public String getSortType() {
        return sortType;
    }

    /**
     * A null or empty state reads as "-2" and any other value reads as stored, so setState(null)
     * then getState() yields "-2" while the field stays null; copying with setState(getState())
     * makes that "-2" real.
     */
    public String getState() {
        return TextUtils.isEmpty(state) ?"-2":state;
    }

    public String getTitleId() {
        return titleId;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setAreasExpertiseShow(String areasExpertiseShow) {
        this.areasExpertiseShow = areasExpertiseShow;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public void setAttType(String attType) {
        this.attType = attType;
    }

    public void setAuthCustomerId(String authCustomerId) {
        this.authCustomerId = authCustomerId;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBrandNames(String brandNames) {
        this.brandNames = brandNames;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCollectionNum(String collectionNum) {
        this.collectionNum = collectionNum;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setEducationId(String educationId) {
        this.educationId = educationId;
    }

    public void setEducationName(String educationName) {
        this.educationName = educationName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setMaxResult(String maxResult) {
        this.maxResult = maxResult;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPlatformFlag(String platformFlag) {
        this.platformFlag = platformFlag;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    /**
     * Expects the raw code, such as "1" or "2"; a label like "男" is stored, but getSex then
     * returns "".
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Stores the value as given; null and "" both read back as "-2" through getState.
     */
    public void setState(String state) {
        this.state = state;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
