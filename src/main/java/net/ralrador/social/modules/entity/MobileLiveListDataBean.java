/*
 * Holds one live-session record as a flat set of text fields plus one nested AuthInfoBean, with a
 * getter and a setter for each field and no other logic. Every value is kept as a String,
 * including those whose names suggest times, counts or flags, so any parsing or comparison happens
 * in the caller. Setters store exactly the reference passed, null included, and getters return
 * that same reference. Nothing is validated, defaulted or derived, so a field that was never set
 * reads as null.
 */
package net.ralrador.social.modules.entity;

public class MobileLiveListDataBean {
    private String attId;
    private String attUrl;
    /**
     * The only field that is not a String; the getter returns the stored AuthInfoBean instance
     * itself, not a copy, and it stays null until setAuthInfo is called.
     */
    private AuthInfoBean authInfo;
    /**
     * followNum, liveNum and onlineNum hold numbers as text; a caller must parse them and decide
     * what null means, because this class never defaults them to zero.
     */
    private String followNum;
    /**
     * isFirst, isOrder and isValid are Strings rather than booleans, so a test must compare text,
     * and this class does not fix which values count as true.
     */
    private String isFirst;
    private String isOrder;
    private String isValid;
    /**
     * There are three parallel pairs of join URL and token, for attendee, organizer and panelist.
     * Each of the six is set and read on its own, and nothing here ties a URL to its token.
     */
    private String liveAttendeeJoinUrl;
    private String liveAttendeeToken;
    private String liveDomain;
    /**
     * Start, enter and end times are plain strings with no ordering check, so an end time earlier
     * than the start time is stored as given; parse them before comparing, since string order need
     * not match time order.
     */
    private String liveEndTime;
    private String liveEnterTime;
    private String liveId;
    private String liveMode;
    private String liveNotice;
    private String liveNum;
    private String liveOrganizerJoinUrl;
    private String liveOrganizerToken;
    private String livePanelistJoinUrl;
    private String livePanelistToken;
    private String liveStartTime;
    private String liveState;
    private String liveTitle;
    private String liveType;
    private String onlineNum;
    /**
     * refLiveId and liveId are independent fields; this class never checks that one refers to the
     * other.
     */
    private String refLiveId;
    private String resourceId;
    /**
     * Stored as given; nothing in this class computes it from the start or end time.
     */
    private String subtractionDate;
    private String userId;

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

    public String getIsValid() {
        return isValid;
    }

    public String getLiveAttendeeJoinUrl() {
        return liveAttendeeJoinUrl;
    }

    public String getLiveAttendeeToken() {
        return liveAttendeeToken;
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

    /**
     * Like every setter here, this assigns without any check, so passing null clears the field.
     */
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

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLiveAttendeeJoinUrl(String liveAttendeeJoinUrl) {
        this.liveAttendeeJoinUrl = liveAttendeeJoinUrl;
    }

    public void setLiveAttendeeToken(String liveAttendeeToken) {
        this.liveAttendeeToken = liveAttendeeToken;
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
