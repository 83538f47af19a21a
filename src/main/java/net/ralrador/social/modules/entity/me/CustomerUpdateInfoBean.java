/*
 * Holds the values for one customer update as plain String properties. These cover paging and
 * sorting inputs, account and contact details, verification state, and per-service link ids,
 * names, times and flags. Every field starts null. Each getter returns exactly what its setter
 * last stored, with no parsing, trimming or checks, so callers convert numbers, times and yes/no
 * values themselves. No method reads more than one field, so properties can be filled in any
 * order.
 */
package net.ralrador.social.modules.entity.me;

/**
 * There is no declared constructor, so the default no-argument one builds an empty instance and
 * every value arrives afterwards through a setter.
 */
public class CustomerUpdateInfoBean {
    /**
     * customerId and id are separate fields with no link between them, so setting one leaves the
     * other unchanged.
     */
    private String customerId;
    /**
     * firstResult, maxResult, page and pageSize are kept as text, so a non-numeric or empty value
     * is stored as is and only fails where a caller parses it. Nothing here keeps them consistent:
     * page "2" with pageSize "10" does not fill firstResult with "10".
     */
    private String firstResult;
    private String maxResult;
    /**
     * Stored verbatim, and no set of accepted values is enforced here.
     */
    private String sortType;
    private String sendSiteId;
    private String page;
    private String pageSize;
    /**
     * ids is a single String beside id, so any multi-value format is left to the caller; this
     * class neither splits nor checks it.
     */
    private String ids;
    private String id;
    /**
     * createTime and every other time field is a String, so no format or time zone is enforced,
     * and sorting them compares text rather than instants, where "9" sorts after "10".
     */
    private String createTime;
    /**
     * These flag-like fields are Strings rather than booleans, so null, empty and any other text
     * can all be stored, and the caller decides how each reads.
     */
    private String isValid;
    private String isCheckMobile;
    private String isCheckEmail;
    /**
     * initPasswd and passwd are independent and hold whatever text is set; this class neither
     * compares nor transforms them.
     */
    private String initPasswd;
    private String passwd;
    private String nickname;
    private String customerRole;
    private String areasExpertise;
    /**
     * mobile and email are stored without format checks, and changing either does not touch
     * checkMobileTime, checkEmailTime or the matching isCheck field.
     */
    private String mobile;
    private String email;
    private String checkMobileTime;
    private String checkEmailTime;
    /**
     * Link ids exist only for Qq, Sina, Caos, Weixin and Baidu. The time, name and flag groups
     * below each cover a different set, so code looping over services must follow each group's own
     * list.
     */
    private String uniteIdQq;
    private String uniteIdSina;
    private String uniteIdCaos;
    private String uniteIdWeixin;
    private String uniteIdBaidu;
    /**
     * The eight time fields cover the five id services plus Zhgk, Mobile and Email, and none is
     * tied to its id field.
     */
    private String uniteTimeQq;
    private String uniteTimeSina;
    private String uniteTimeCaos;
    private String uniteTimeWeixin;
    private String uniteTimeBaidu;
    private String uniteTimeZhgk;
    private String uniteTimeMobile;
    private String uniteTimeEmail;

    /**
     * The six name fields cover the five id services plus Zhgk; there is no name field for Mobile
     * or Email.
     */
    private String uniteNameQq;
    private String uniteNameSina;
    private String uniteNameCaos;
    private String uniteNameWeixin;
    private String uniteNameBaidu;
    private String uniteNameZhgk;

    /**
     * The flag fields cover exactly the five id services and, like the rest, accept any text.
     */
    private String uniteFlagQq;
    private String uniteFlagSina;
    private String uniteFlagCaos;
    private String uniteFlagWeixin;
    private String uniteFlagBaidu;

    /**
     * A property that was never set reads as null.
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
     * Each setter assigns its argument directly, so passing null clears a value, and when the same
     * property is set twice the last call wins.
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

    public void setUniteTimeZhgk(String uniteTimeZhgk) {
        this.uniteTimeZhgk = uniteTimeZhgk;
    }
}
