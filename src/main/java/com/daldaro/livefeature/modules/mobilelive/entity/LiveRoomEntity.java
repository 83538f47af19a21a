/*
 * Carries the details of one live room as flat String fields with getters and setters and no
 * checks. Several names match those in AuthInfoEntity (authTitleName, customerRole, hospitalName,
 * logoUrl, organizationName) and in ItemMyLiveEntity (liveDomain, liveId, liveNotice, liveNum,
 * liveTitle). Here the host's details sit directly on the room instead of in a nested object. It
 * is Serializable, and with only String fields the whole object can be serialized without any
 * other class being involved.
 */
package com.daldaro.livefeature.modules.mobilelive.entity;

import java.io.Serializable;

/**
 * 直播间实体
 */
public class LiveRoomEntity implements Serializable {
    private String authTitleName;
    /**
     * customerId and liveUserId are separate fields, and this class never copies or checks one
     * against the other.
     */
    private String customerId;
    private String customerName;
    private String customerRole;
    private String hospitalName;
    /**
     * An ordinary String like the other fields: it gets no special handling and is written out
     * with the rest when the object is serialized.
     */
    private String joinPwd;
    private String liveDomain;
    private String liveId;
    private String liveNotice;
    private String liveNum;
    private String liveTitle;
    private String liveUserId;
    private String logoUrl;
    private String organizationName;
    /**
     * Null until set. Since every field is a String, no value here is checked against a fixed set
     * of service types.
     */
    private String serviceType;

    public String getAuthTitleName() {
        return authTitleName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerRole() {
        return customerRole;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getJoinPwd() {
        return joinPwd;
    }

    public String getLiveDomain() {
        return liveDomain;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLiveNotice() {
        return liveNotice;
    }

    public String getLiveNum() {
        return liveNum;
    }

    public String getLiveTitle() {
        return liveTitle;
    }

    public String getLiveUserId() {
        return liveUserId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setAuthTitleName(String authTitleName) {
        this.authTitleName = authTitleName;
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

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setJoinPwd(String joinPwd) {
        this.joinPwd = joinPwd;
    }

    public void setLiveDomain(String liveDomain) {
        this.liveDomain = liveDomain;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLiveNotice(String liveNotice) {
        this.liveNotice = liveNotice;
    }

    public void setLiveNum(String liveNum) {
        this.liveNum = liveNum;
    }

    public void setLiveTitle(String liveTitle) {
        this.liveTitle = liveTitle;
    }

    public void setLiveUserId(String liveUserId) {
        this.liveUserId = liveUserId;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
