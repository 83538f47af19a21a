/*
 * Holds one record of thirteen String fields plus a list of RewindScheduleBean entries in
 * resourceSubList, each behind a plain getter and setter. Nothing is validated or defaulted, and
 * getResourceSubList returns null, not an empty list, until setResourceSubList is called, so
 * callers must null-check before iterating. This class and RewindScheduleBean both carry authcode,
 * authority and conSubRoom fields. The bean does nothing to keep its own values and those of its
 * list entries in step.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class ResourceSubListBean {
    private String authcode;
    private String authority;
    private String browseNum;
    private String conEndTime;
    private String conId;
    private String conMainPicUrl;
    private String conName;
    private String conPlace;
    /**
     * conStartTime and conEndTime are stored as unparsed text, so the bean cannot check that the
     * start comes before the end. Any ordering or duration must be worked out by the caller after
     * parsing.
     */
    private String conStartTime;
    private String conSubRoom;
    private String domain;
    private String isValid;
    private String liveId;
    private List<RewindScheduleBean> resourceSubList;

    public String getAuthcode() {
        return this.authcode;
    }

    public String getAuthority() {
        return this.authority;
    }

    public String getBrowseNum() {
        return this.browseNum;
    }

    public String getConEndTime() {
        return this.conEndTime;
    }

    public String getConId() {
        return this.conId;
    }

    public String getConMainPicUrl() {
        return this.conMainPicUrl;
    }

    public String getConName() {
        return this.conName;
    }

    public String getConPlace() {
        return this.conPlace;
    }

    public String getConStartTime() {
        return this.conStartTime;
    }

    public String getConSubRoom() {
        return this.conSubRoom;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getIsValid() {
        return this.isValid;
    }

    public String getLiveId() {
        return this.liveId;
    }

    public List<RewindScheduleBean> getResourceSubList() {
        return this.resourceSubList;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public void setConEndTime(String conEndTime) {
        this.conEndTime = conEndTime;
    }

    public void setConId(String conId) {
        this.conId = conId;
    }

    public void setConMainPicUrl(String conMainPicUrl) {
        this.conMainPicUrl = conMainPicUrl;
    }

    public void setConName(String conName) {
        this.conName = conName;
    }

    public void setConPlace(String conPlace) {
        this.conPlace = conPlace;
    }

    public void setConStartTime(String conStartTime) {
        this.conStartTime = conStartTime;
    }

    public void setConSubRoom(String conSubRoom) {
        this.conSubRoom = conSubRoom;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    /**
     * The list is kept by reference, not copied, so changes made through the caller's list show up
     * in this bean and the reverse. Passing null makes the getter return null again.
     */
    public void setResourceSubList(List<RewindScheduleBean> resourceSubList) {
        this.resourceSubList = resourceSubList;
    }
}
