/*
 * Collects one live participant's profile, role, per-session flags and times, together with
 * session-wide values such as title, notice, type, shield list and head count. Every field is a
 * String initialised to the empty string, so a fresh instance returns "" rather than null from
 * every getter. A setter called with null does store null, after which that getter returns null.
 */
package net.ralrador.social.modules.entity;

/**
 * 获取讲者或其他参与直播用户的信息实体类
 */

public class LiveUserInfoBean {

    /**
     * The empty-string default makes "" the unset marker here, unlike the other beans in this
     * package, whose fields start as null; a check for null alone misses an unset value.
     */
    private String followNum = "";//关注数
    private String customerName = "";//姓名
    /**
     * This per-user flag is stored apart from shieldList; setting one does not update the other.
     */
    private String isShield = "";//是否屏蔽
    private String organizationName = "";//科室
    private String titleName = "";
    private String customerRole = "";//专家角色
    /**
     * Open and leave times are kept as text; no parsing or ordering is done, so a leaveTime
     * earlier than openTime is accepted.
     */
    private String openTime = "";//最早打开直播页时间
    private String logoUrl = "";
    /**
     * These are the LiveRemindBean.role codes with 5 and 7 added; any other String is kept as
     * given.
     */
    private String liveUserRole = "";//1：听众，3：组织者，4：讲者（场外），5：讲者(场内)，7：设备端
    private String customerId = "";
    private String isReport = "";//是否举报
    /**
     * Because the default is "" rather than "0", a fresh instance matches neither documented
     * value, even though 0 is described as the default.
     */
    private String isRemind = "";//是否提醒（0为提醒，1为不提醒）表示任务栏不提醒我,默认为0即提醒我
    private String refUserId = "";//持久用户ID
    private String leaveTime = "";//最早退出直播页时间
    private String liveNotice = "";//直播公告
    private String hospitalName = "";//单位
    private String liveTitle = "";//直播主题
    private String isSpeak = "";//是否已经举手
    /**
     * A single String, not a list type, so any separator or structure inside it is up to the code
     * that fills and reads it.
     */
    private String shieldList = "";//直播屏蔽人员列表
    private String liveType = "";
    /**
     * Counts are text and are "" before any setter runs, so parsing the default with
     * Integer.parseInt throws NumberFormatException.
     */
    private String peopleNum = "";//当前直播人数

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerRole() {
        return customerRole;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public String getIsReport() {
        return isReport;
    }

    public String getIsShield() {
        return isShield;
    }

    public String getIsSpeak() {
        return isSpeak;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public String getLiveNotice() {
        return liveNotice;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getLiveUserRole() {
        return liveUserRole;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOpenTime() {
        return openTime;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getPeopleNum() {
        return peopleNum;
    }

    public String getRefUserId() {
        return refUserId;
    }

    public String getShieldList() {
        return shieldList;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public void setIsReport(String isReport) {
        this.isReport = isReport;
    }

    public void setIsShield(String isShield) {
        this.isShield = isShield;
    }

    public void setIsSpeak(String isSpeak) {
        this.isSpeak = isSpeak;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setLiveUserRole(String liveUserRole) {
        this.liveUserRole = liveUserRole;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setPeopleNum(String peopleNum) {
        this.peopleNum = peopleNum;
    }

    public void setRefUserId(String refUserId) {
        this.refUserId = refUserId;
    }

    public void setShieldList(String shieldList) {
        this.shieldList = shieldList;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }
}
