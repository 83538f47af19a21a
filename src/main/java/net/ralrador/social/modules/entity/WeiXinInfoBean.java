/*
 * Stores a user's profile as twenty string fields: place names each paired with an id (country,
 * province, city, district), a record id and customer id, and a group of unite-prefixed fields
 * such as nickname, head logo, language, sex, openid, follow state and follow time. Every getter
 * returns its field exactly as stored, with no null-to-empty fallback, and every setter overwrites
 * it, so any field never set reads as null.
 */
package net.ralrador.social.modules.entity;

public class WeiXinInfoBean {
    /**
     * Each place name is stored apart from its matching id field, such as cityId here, and the
     * setters never keep the two in step, so a name and its id can disagree.
     */
    private String city;
    private String cityId;
    private String country;
    private String countryId;
    private String customerId;
    private String district;
    private String districtId;
    /**
     * Separate from customerId; the class does not relate the two or check either one.
     */
    private String id;
    private String province;
    private String provinceId;
    /**
     * Follow state and follow time are both plain strings; no format or set of values is enforced,
     * so comparing or parsing them is left to callers.
     */
    private String uniteFollowState;
    private String uniteFollowTime;
    private String uniteHeadLogo;
    private String uniteId;
    private String uniteInfo;
    private String uniteLanguage;
    private String uniteNickname;
    private String uniteOpenid;
    /**
     * Held as a string rather than a number or enum; whatever value the setter receives is kept.
     */
    private String uniteSex;
    /**
     * The only field named with an underscore, and its accessors keep that spelling as
     * getUnite_remark and setUnite_remark, so code that looks up properties by name must use the
     * same spelling.
     */
    private String unite_remark;

    public String getCity() {
        return this.city;
    }

    public String getCityId() {
        return this.cityId;
    }

    public String getCountry() {
        return this.country;
    }

    public String getCountryId() {
        return this.countryId;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getDistrict() {
        return this.district;
    }

    public String getDistrictId() {
        return this.districtId;
    }

    public String getId() {
        return this.id;
    }

    public String getProvince() {
        return this.province;
    }

    public String getProvinceId() {
        return this.provinceId;
    }

    public String getUniteFollowState() {
        return this.uniteFollowState;
    }

    public String getUniteFollowTime() {
        return this.uniteFollowTime;
    }

    public String getUniteHeadLogo() {
        return this.uniteHeadLogo;
    }

    public String getUniteId() {
        return this.uniteId;
    }

    public String getUniteInfo() {
        return this.uniteInfo;
    }

    public String getUniteLanguage() {
        return this.uniteLanguage;
    }

    public String getUniteNickname() {
        return this.uniteNickname;
    }

    public String getUniteOpenid() {
        return this.uniteOpenid;
    }

    public String getUniteSex() {
        return this.uniteSex;
    }

    public String getUnite_remark() {
        return this.unite_remark;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setDistrictId(String districtId) {
        this.districtId = districtId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public void setUniteFollowState(String uniteFollowState) {
        this.uniteFollowState = uniteFollowState;
    }

    public void setUniteFollowTime(String uniteFollowTime) {
        this.uniteFollowTime = uniteFollowTime;
    }

    public void setUniteHeadLogo(String uniteHeadLogo) {
        this.uniteHeadLogo = uniteHeadLogo;
    }

    public void setUniteId(String uniteId) {
        this.uniteId = uniteId;
    }

    public void setUniteInfo(String uniteInfo) {
        this.uniteInfo = uniteInfo;
    }

    public void setUniteLanguage(String uniteLanguage) {
        this.uniteLanguage = uniteLanguage;
    }

    public void setUniteNickname(String uniteNickname) {
        this.uniteNickname = uniteNickname;
    }

    public void setUniteOpenid(String uniteOpenid) {
        this.uniteOpenid = uniteOpenid;
    }

    public void setUniteSex(String uniteSex) {
        this.uniteSex = uniteSex;
    }

    public void setUnite_remark(String unite_remark) {
        this.unite_remark = unite_remark;
    }
}
