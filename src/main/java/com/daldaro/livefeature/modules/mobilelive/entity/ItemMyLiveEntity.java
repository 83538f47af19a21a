/*
 * Describes one live-stream entry as flat String fields plus one nested AuthInfoEntity, with a
 * getter and setter for each field and no logic of its own. Counts, flags, times and states are
 * all kept as raw text, so callers parse or compare them as strings. Join links and tokens are
 * held in three separate pairs, one each for attendee, organizer and panelist. Because the class
 * is Serializable, the nested authInfo object is written out along with the rest, and
 * serialization needs it to be Serializable too, which AuthInfoEntity is.
 */
package com.daldaro.livefeature.modules.mobilelive.entity;

import java.io.Serializable;

public class ItemMyLiveEntity implements Serializable {
    private String attId;
    private String attUrl;
    /**
     * Kept as an object reference rather than copied fields, so changes made through getAuthInfo()
     * show up in this entry as well.
     */
    private AuthInfoEntity authInfo;
    /**
     * Held as text, not a number, so it can be passed straight to a formatter or a TextView. Any
     * arithmetic needs a parse step that copes with null or non-numeric values.
     */
    private String followNum;
    /**
     * These three flags are Strings, not booleans, so a check must compare against the exact text
     * the data source sends. A null value matches no such comparison.
     */
    private String isFirst;
    private String isOrder;
    private String isValid;
    /**
     * Attendee, organizer and panelist each get their own join link and token, stored
     * independently here. Nothing in this class keeps the URL and token of a role in step.
     */
    private String liveAttendeeJoinUrl;
    private String liveAttendeeToken;
    private String liveAuditStatus;
    private String liveDomain;
    /**
     * Times are stored as unparsed strings. Ordering or duration checks need parsing first,
     * because string comparison only matches time order when every value has the same fixed-width
     * format.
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
    /**
     * The state, type and audit status are free-form codes. This class does not limit them to any
     * set of values.
     */
    private String liveState;
    private String liveTitle;
    private String liveType;
    private String onlineNum;
    /**
     * A second live id kept next to liveId. The class does not link the two fields or keep them
     * consistent.
     */
    private String refLiveId;
    private String resourceId;
    /**
     * Stored as text like the other time fields. No subtraction or date arithmetic happens in this
     * class.
     */
    private String subtractionDate;
    private String userId;

    public String getAttId() {
        return attId;
    }

    public String getAttUrl() {
        return attUrl;
    }

    /**
     * Returns null until setAuthInfo has been called, so callers reading nested fields must check
     * for null first.
     */
    public AuthInfoEntity getAuthInfo() {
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

    /**
     * Stores the given reference as is. A later change to the passed object also changes this
     * entry.
     */
    public void setAuthInfo(AuthInfoEntity authInfo) {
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
