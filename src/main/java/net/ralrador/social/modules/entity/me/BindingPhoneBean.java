/*
 * Mutable holder of String values with one plain getter and setter per field and no logic beyond
 * reading and writing them. Instances come only from the implicit no-arg constructor, so every
 * field starts as null and stays null until its setter runs. Nothing converts, trims or validates,
 * so flags, times, ids and paging values all reach callers as raw text for them to parse. Related
 * fields, such as a check flag and its time or a unite id and its name, are not kept in step.
 */
package net.ralrador.social.modules.entity.me;

public class BindingPhoneBean {
    /**
     * The uniteFlag, uniteId, uniteName and uniteTime fields share suffixes but are independent;
     * setting uniteFlagQq, for example, leaves uniteIdQq and uniteTimeQq as they were.
     */
    private String uniteTimeCaos;
    /**
     * Not every suffix has all four kinds: Zhgk has only a name and a time here, and Mobile and
     * Email have only a time.
     */
    private String uniteTimeZhgk;
    private String uniteNameBaidu;
    private String uniteNameQq;
    private String uniteIdSina;
    private String uniteIdQq;
    private String uniteFlagCaos;
    /**
     * Paging values are Strings, so a page size of 20 is held as "20" and any arithmetic needs
     * Integer.parseInt first, which throws NumberFormatException for null or non-numeric text.
     */
    private String pageSize;
    private String uniteIdBaidu;
    /**
     * isCheckEmail and checkEmailTime are set separately, so a check flag can be present with no
     * time, or the reverse; the same holds for isCheckMobile and checkMobileTime.
     */
    private String isCheckEmail;
    private String isCheckMobile;
    private String page;
    /**
     * initPasswd and passwd are separate fields; writing one never changes the other.
     */
    private String initPasswd;
    /**
     * ids is its own String, not split or related to id by this class.
     */
    private String ids;
    private String uniteFlagQq;
    /**
     * mobile is stored as given with no format check, so spaces or a prefix survive untouched.
     */
    private String mobile;
    private String uniteTimeMobile;
    private String nickname;
    private String uniteNameCaos;
    private String email;
    /**
     * customerRole is text, so comparisons against it must use equals rather than ==.
     */
    private String customerRole;
    private String maxResult;
    private String uniteTimeQq;
    private String uniteFlagSina;
    /**
     * isValid is a String rather than a boolean, so this class gives it no true or false meaning
     * and callers must compare the text themselves.
     */
    private String isValid;
    private String sendSiteId;
    private String uniteIdWeixin;
    private String sortType;
    private String uniteNameSina;
    private String passwd;
    private String uniteTimeSina;
    private String uniteTimeBaidu;
    /**
     * id and customerId are independent; copying one into the other is up to the caller.
     */
    private String id;
    private String firstResult;
    private String uniteFlagWeixin;
    private String checkMobileTime;
    private String customerId;
    private String uniteIdCaos;
    private String uniteNameWeixin;
    private String uniteNameZhgk;
    /**
     * areasExpertise has a same-named field in CustomerAuthBean, but the two objects share no
     * state.
     */
    private String areasExpertise;
    /**
     * createTime, like every time field here, is kept as text with no parsing or time zone
     * handling.
     */
    private String createTime;
    private String uniteTimeEmail;
    private String uniteFlagBaidu;
    private String uniteTimeWeixin;
    private String checkEmailTime;

    /**
     * Getters run in alphabetical order and each returns its field as stored, so a field never set
     * reads as null.
     */
    public String getAreasExpertise() {
        return areasExpertise;
    }

    public String getCheckEmailTime() {
        return checkEmailTime;
    }

    public String getCheckMobileTime() {
        return checkMobileTime;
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

    public String getEmail() {
        return email;
    }

    public String getFirstResult() {
        return firstResult;
    }

    public String getId() {
        return id;
    }

    public String getIds() {
        return ids;
    }

    public String getInitPasswd() {
        return initPasswd;
    }

    public String getIsCheckEmail() {
        return isCheckEmail;
    }

    public String getIsCheckMobile() {
        return isCheckMobile;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getMaxResult() {
        return maxResult;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPage() {
        return page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getPasswd() {
        return passwd;
    }

    public String getSendSiteId() {
        return sendSiteId;
    }

    public String getSortType() {
        return sortType;
    }

    /**
     * The unite getters are grouped by kind rather than by suffix, so the flag, id, name and time
     * for one suffix are spread across these blocks.
     */
    public String getUniteFlagBaidu() {
        return uniteFlagBaidu;
    }

    public String getUniteFlagCaos() {
        return uniteFlagCaos;
    }

    public String getUniteFlagQq() {
        return uniteFlagQq;
    }

    public String getUniteFlagSina() {
        return uniteFlagSina;
    }

    public String getUniteFlagWeixin() {
        return uniteFlagWeixin;
    }

    public String getUniteIdBaidu() {
        return uniteIdBaidu;
    }

    public String getUniteIdCaos() {
        return uniteIdCaos;
    }

    public String getUniteIdQq() {
        return uniteIdQq;
    }

    public String getUniteIdSina() {
        return uniteIdSina;
    }

    public String getUniteIdWeixin() {
        return uniteIdWeixin;
    }

    public String getUniteNameBaidu() {
        return uniteNameBaidu;
    }

    public String getUniteNameCaos() {
        return uniteNameCaos;
    }

    public String getUniteNameQq() {
        return uniteNameQq;
    }

    public String getUniteNameSina() {
        return uniteNameSina;
    }

    public String getUniteNameWeixin() {
        return uniteNameWeixin;
    }

    public String getUniteNameZhgk() {
        return uniteNameZhgk;
    }

    public String getUniteTimeBaidu() {
        return uniteTimeBaidu;
    }

    public String getUniteTimeCaos() {
        return uniteTimeCaos;
    }

    public String getUniteTimeEmail() {
        return uniteTimeEmail;
    }

    public String getUniteTimeMobile() {
        return uniteTimeMobile;
    }

    public String getUniteTimeQq() {
        return uniteTimeQq;
    }

    public String getUniteTimeSina() {
        return uniteTimeSina;
    }

    public String getUniteTimeWeixin() {
        return uniteTimeWeixin;
    }

    public String getUniteTimeZhgk() {
        return uniteTimeZhgk;
    }

    /**
     * Setters follow the same alphabetical order and assign the argument directly; passing null
     * clears a field, and passing "" stores an empty string, which TextUtils.isEmpty treats the
     * same as null.
     */
    public void setAreasExpertise(String areasExpertise) {
        this.areasExpertise = areasExpertise;
    }

    public void setCheckEmailTime(String checkEmailTime) {
        this.checkEmailTime = checkEmailTime;
    }

    public void setCheckMobileTime(String checkMobileTime) {
        this.checkMobileTime = checkMobileTime;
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

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstResult(String firstResult) {
        this.firstResult = firstResult;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public void setInitPasswd(String initPasswd) {
        this.initPasswd = initPasswd;
    }

    public void setIsCheckEmail(String isCheckEmail) {
        this.isCheckEmail = isCheckEmail;
    }

    public void setIsCheckMobile(String isCheckMobile) {
        this.isCheckMobile = isCheckMobile;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setMaxResult(String maxResult) {
        this.maxResult = maxResult;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }

    public void setSendSiteId(String sendSiteId) {
        this.sendSiteId = sendSiteId;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    /**
     * Filling all four values for one suffix takes four separate calls, e.g. setUniteFlagSina,
     * setUniteIdSina, setUniteNameSina and setUniteTimeSina.
     */
    public void setUniteFlagBaidu(String uniteFlagBaidu) {
        this.uniteFlagBaidu = uniteFlagBaidu;
    }

    public void setUniteFlagCaos(String uniteFlagCaos) {
        this.uniteFlagCaos = uniteFlagCaos;
    }

    public void setUniteFlagQq(String uniteFlagQq) {
        this.uniteFlagQq = uniteFlagQq;
    }

    public void setUniteFlagSina(String uniteFlagSina) {
        this.uniteFlagSina = uniteFlagSina;
    }

    public void setUniteFlagWeixin(String uniteFlagWeixin) {
        this.uniteFlagWeixin = uniteFlagWeixin;
    }

    public void setUniteIdBaidu(String uniteIdBaidu) {
        this.uniteIdBaidu = uniteIdBaidu;
    }

    public void setUniteIdCaos(String uniteIdCaos) {
        this.uniteIdCaos = uniteIdCaos;
    }

    public void setUniteIdQq(String uniteIdQq) {
        this.uniteIdQq = uniteIdQq;
    }

    public void setUniteIdSina(String uniteIdSina) {
        this.uniteIdSina = uniteIdSina;
    }

    public void setUniteIdWeixin(String uniteIdWeixin) {
        this.uniteIdWeixin = uniteIdWeixin;
    }

    public void setUniteNameBaidu(String uniteNameBaidu) {
        this.uniteNameBaidu = uniteNameBaidu;
    }

    public void setUniteNameCaos(String uniteNameCaos) {
        this.uniteNameCaos = uniteNameCaos;
    }

    public void setUniteNameQq(String uniteNameQq) {
        this.uniteNameQq = uniteNameQq;
    }

    public void setUniteNameSina(String uniteNameSina) {
        this.uniteNameSina = uniteNameSina;
    }

    public void setUniteNameWeixin(String uniteNameWeixin) {
        this.uniteNameWeixin = uniteNameWeixin;
    }

    public void setUniteNameZhgk(String uniteNameZhgk) {
        this.uniteNameZhgk = uniteNameZhgk;
    }

    public void setUniteTimeBaidu(String uniteTimeBaidu) {
        this.uniteTimeBaidu = uniteTimeBaidu;
    }

    public void setUniteTimeCaos(String uniteTimeCaos) {
        this.uniteTimeCaos = uniteTimeCaos;
    }

    /**
     * setUniteTimeEmail and setUniteTimeMobile have no matching flag, id or name setters in this
     * class.
     */
    public void setUniteTimeEmail(String uniteTimeEmail) {
        this.uniteTimeEmail = uniteTimeEmail;
    }

    public void setUniteTimeMobile(String uniteTimeMobile) {
        this.uniteTimeMobile = uniteTimeMobile;
    }

    public void setUniteTimeQq(String uniteTimeQq) {
        this.uniteTimeQq = uniteTimeQq;
    }

    public void setUniteTimeSina(String uniteTimeSina) {
        this.uniteTimeSina = uniteTimeSina;
    }

    public void setUniteTimeWeixin(String uniteTimeWeixin) {
        this.uniteTimeWeixin = uniteTimeWeixin;
    }

    /**
     * setUniteTimeZhgk pairs only with setUniteNameZhgk; there is no flag or id setter for that
     * suffix.
     */
    public void setUniteTimeZhgk(String uniteTimeZhgk) {
        this.uniteTimeZhgk = uniteTimeZhgk;
    }
}
