/*
 * Holds fifteen properties for one record: thirteen String fields and two lists of
 * MerchantConferenceSubListBean, all behind get and set pairs. Through the two lists,
 * conferenceSubList and resourceSubList, a filled instance forms a small tree, with the
 * sub-entries nested beneath the top-level strings. No method validates or derives anything, and
 * the setters can run in any order.
 */
package net.ralrador.social.modules.entity;

import java.util.List;

public class MerchantActiveDataBean {
    private String authcode;
    private String authority;
    /**
     * conEndTime and conStartTime are free text, and nothing orders them, so an end earlier than
     * the start is stored without complaint.
     */
    private String conEndTime;
    private String conId;
    private String conMainPicUrl;
    private String conName;
    private String conPlace;
    private String conStartTime;
    /**
     * A sub-entry has its own conSubRoom field. Setting this one leaves the sub-entries' values
     * unchanged, and the reverse holds too.
     */
    private String conSubRoom;
    /**
     * Both lists use the same element type but are separate fields. Each stays null until its
     * setter runs.
     */
    private List<MerchantConferenceSubListBean> conferenceSubList;
    private String isSubCon;
    private String isValid;
    private String liveId;
    private List<MerchantConferenceSubListBean> resourceSubList;
    /**
     * subConCount is text that nothing ties to the list sizes: after setting "3" alongside a
     * two-element conferenceSubList, the bean holds both values as given.
     */
    private String subConCount;

    public String getAuthcode() {
        return authcode;
    }

    public String getAuthority() {
        return authority;
    }

    public String getConEndTime() {
        return conEndTime;
    }

    public String getConId() {
        return conId;
    }

    public String getConMainPicUrl() {
        return conMainPicUrl;
    }

    public String getConName() {
        return conName;
    }

    public String getConPlace() {
        return conPlace;
    }

    public String getConStartTime() {
        return conStartTime;
    }

    public String getConSubRoom() {
        return conSubRoom;
    }

    /**
     * Returns the stored list object itself, so adding to or removing from it changes what this
     * bean holds.
     */
    public List<MerchantConferenceSubListBean> getConferenceSubList() {
        return conferenceSubList;
    }

    public String getIsSubCon() {
        return isSubCon;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getLiveId() {
        return liveId;
    }

    public List<MerchantConferenceSubListBean> getResourceSubList() {
        return resourceSubList;
    }

    public String getSubConCount() {
        return subConCount;
    }

    public void setAuthcode(String authcode) {
        this.authcode = authcode;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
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

    /**
     * Stores the caller's list without copying it, so later changes the caller makes to that list
     * show up here too.
     */
    public void setConferenceSubList(List<MerchantConferenceSubListBean> conferenceSubList) {
        this.conferenceSubList = conferenceSubList;
    }

    public void setIsSubCon(String isSubCon) {
        this.isSubCon = isSubCon;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setResourceSubList(List<MerchantConferenceSubListBean> resourceSubList) {
        this.resourceSubList = resourceSubList;
    }

    public void setSubConCount(String subConCount) {
        this.subConCount = subConCount;
    }
}
