/*
 * Holds a customer's certification details as eight plain String fields with getters and setters
 * and no checks. Each field stays null until its setter runs. The class implements Serializable,
 * so Java serialization can write it out whole, including as the nested authInfo value of
 * ItemMyLiveEntity.
 */
package com.daldaro.livefeature.modules.mobilelive.entity;

import java.io.Serializable;

/**
 * 认证信息实体
 */
public class AuthInfoEntity implements Serializable {
    /**
     * Setters store whatever they are given, null or empty included, and getters return exactly
     * the last value set, so any trimming or defaulting must happen in the caller.
     */
    private String authCompany;
    private String authCustomerId;
    private String authName;
    private String authTitleName;
    private String customerRole;
    private String hospitalName;
    private String logoUrl;
    private String organizationName;

    public String getAuthCompany() {
        return authCompany;
    }

    public String getAuthCustomerId() {
        return authCustomerId;
    }

    public String getAuthName() {
        return authName;
    }

    public String getAuthTitleName() {
        return authTitleName;
    }

    public String getCustomerRole() {
        return customerRole;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setAuthCompany(String authCompany) {
        this.authCompany = authCompany;
    }

    public void setAuthCustomerId(String authCustomerId) {
        this.authCustomerId = authCustomerId;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthTitleName(String authTitleName) {
        this.authTitleName = authTitleName;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }
}
