package net.ralrador.social.modules.entity;

/**
 * Holds the full state of one live session: timing, status codes, audience counts, three pairs of
 * join URL and token for attendee, organizer and panelist, expert details in an AuthInfoBean, and
 * flags such as booking and reminder. Every value except authInfo is a String, so codes and times
 * are kept as text exactly as set. No method converts, checks or derives one field from another.
 */
public class LiveDetailBean {
    /**
     * Nothing keeps this id and attUrl in step; setting one leaves the other as it was.
     */
    private String attId; //直播背景图附件id
    private String attUrl; //直播背景图URL
    /**
     * Stored by reference; null unless setAuthInfo was called.
     */
    private AuthInfoBean authInfo; //专家信息
    private String followNum; //直播关注数量
    private String isFirst; //是否首个直播
    /**
     * The 0/1 meaning holds only by convention; the String setter accepts any text.
     */
    private String isOrder; //是否预约（0为没有预约，1为预约）
    /**
     * No values are documented for this flag here; LiveUserInfoBean's field of the same name uses
     * 0 for remind and 1 for no reminder, and nothing ties the two together.
     */
    private String isRemind;//是否提醒
    private String isValid;//直播是否有效
    private String liveAttendeeJoinUrl; //参会人加入的直播地址
    private String liveAttendeeToken; //参会人加入直播使用的token
    /**
     * Only -1, 0 and 2 are listed; as a String the field takes any value, so code reading it has
     * to handle others.
     */
    private String liveAuditStatus; //审核状态（-1：被拒绝；0：待审核；2：通过审核）
    private String liveDomain; //腾讯直播地址
    /**
     * Start and end times are text in whatever format was set; no parsing or ordering check
     * happens here, so an end before the start is accepted.
     */
    private String liveEndTime; //直播结束时间
    private String liveEnterTime; //直播开始前是否可入场
    private String liveId; //直播ID
    /**
     * The orientation code is a String; values other than 1 and 2 are kept as given.
     */
    private String liveMode; //直播模式（1：横屏模式；2：竖屏模式）
    private String liveNotice; //直播公告
    /**
     * liveNum, onlineNum and followNum are three separate counts held as text; none is computed
     * from another.
     */
    private String liveNum; //直播人数
    /**
     * The organizer URL and token form a pair, as do the attendee and panelist ones; each setter
     * changes one half only, so updating a role's access means calling both setters.
     */
    private String liveOrganizerJoinUrl; //组织者加入直播地址
    private String liveOrganizerToken; //组织者加入直播使用token
    private String livePanelistJoinUrl; //讲者加入直播地址
    private String livePanelistToken; //讲者加入直播使用的token
    private String liveStartTime; //直播开始时间
    /**
     * Codes 1 to 3 follow a life cycle, but nothing here enforces the order of transitions; any
     * String can be set at any time.
     */
    private String liveState; //直播状态（1：未开始,2：正在直播,3：直播结束)
    private String liveTitle; //直播主题
    private String liveType; //直播类型(1：语音连麦；2：视频连麦；3：直播（有直播码))
    private String onlineNum;//在线人数
    /**
     * No meaning is given for this id; it is kept beside liveId and returned as set.
     */
    private String refLiveId;
    private String resourceId; //直播图文STOID
    /**
     * A duration held as text; it is not recomputed from liveStartTime, so it is only as current
     * as the moment it was set.
     */
    private String subtractionDate; //距离开始还有多久
    private String userId;//当前用户id

    public String getAttId() {
        return attId;
    }

    public String getAttUrl() {
        return attUrl;
    }

    public AuthInfoBean getAuthInfo() {
        return authInfo;
    }

    public String getFollowNum() {
        return followNum;
    }

    public String getIsFirst() {
        return isFirst;
    }

    public String getIsOrder() {
        return isOrder;
    }

    public String getIsRemind() {
        return isRemind;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getLiveAttendeeJoinUrl() {
        return liveAttendeeJoinUrl;
    }

    public String getLiveAttendeeToken() {
        return liveAttendeeToken;
    }

    public String getLiveAuditStatus() {
        return liveAuditStatus;
    }

    public String getLiveDomain() {
        return liveDomain;
    }

    public String getLiveEndTime() {
        return liveEndTime;
    }

    public String getLiveEnterTime() {
        return liveEnterTime;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveMode() {
        return liveMode;
    }

    public String getLiveNotice() {
        return liveNotice;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public String getLiveOrganizerJoinUrl() {
        return liveOrganizerJoinUrl;
    }

    public String getLiveOrganizerToken() {
        return liveOrganizerToken;
    }

    public String getLivePanelistJoinUrl() {
        return livePanelistJoinUrl;
    }

    public String getLivePanelistToken() {
        return livePanelistToken;
    }

    public String getLiveStartTime() {
        return liveStartTime;
    }

    public String getLiveState() {
        return liveState;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveType() {
        return liveType;
    }

    public String getOnlineNum() {
        return onlineNum;
    }

    public String getRefLiveId() {
        return refLiveId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getSubtractionDate() {
        return subtractionDate;
    }

    public String getUserId() {
        return userId;
    }

    public void setAttId(String attId) {
        this.attId = attId;
    }

    public void setAttUrl(String attUrl) {
        this.attUrl = attUrl;
    }

    public void setAuthInfo(AuthInfoBean authInfo) {
        this.authInfo = authInfo;
    }

    public void setFollowNum(String followNum) {
        this.followNum = followNum;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public void setIsOrder(String isOrder) {
        this.isOrder = isOrder;
    }

    public void setIsRemind(String isRemind) {
        this.isRemind = isRemind;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLiveAttendeeJoinUrl(String liveAttendeeJoinUrl) {
        this.liveAttendeeJoinUrl = liveAttendeeJoinUrl;
    }

    public void setLiveAttendeeToken(String liveAttendeeToken) {
        this.liveAttendeeToken = liveAttendeeToken;
    }

    public void setLiveAuditStatus(String liveAuditStatus) {
        this.liveAuditStatus = liveAuditStatus;
    }

    public void setLiveDomain(String liveDomain) {
        this.liveDomain = liveDomain;
    }

    public void setLiveEndTime(String liveEndTime) {
        this.liveEndTime = liveEndTime;
    }

    public void setLiveEnterTime(String liveEnterTime) {
        this.liveEnterTime = liveEnterTime;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveMode(String liveMode) {
        this.liveMode = liveMode;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public void setLiveOrganizerJoinUrl(String liveOrganizerJoinUrl) {
        this.liveOrganizerJoinUrl = liveOrganizerJoinUrl;
    }

    public void setLiveOrganizerToken(String liveOrganizerToken) {
        this.liveOrganizerToken = liveOrganizerToken;
    }

    public void setLivePanelistJoinUrl(String livePanelistJoinUrl) {
        this.livePanelistJoinUrl = livePanelistJoinUrl;
    }

    public void setLivePanelistToken(String livePanelistToken) {
        this.livePanelistToken = livePanelistToken;
    }

    public void setLiveStartTime(String liveStartTime) {
        this.liveStartTime = liveStartTime;
    }

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public void setOnlineNum(String onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRefLiveId(String refLiveId) {
        this.refLiveId = refLiveId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setSubtractionDate(String subtractionDate) {
        this.subtractionDate = subtractionDate;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
