/*
 * Read-only holder of profile fields restored through Java serialization. The class has no setters
 * and no value constructor, so its fields are filled from the serialized form, and each getter
 * returns that value or null.
 */
package net.ralrador.social.comm.authority.entity;

import java.io.Serializable;

/**
 * The profile of the user as earlier versions kept it (serialized under "user_info_1000"); read
 * once by RalradorUserInfoMigrate and moved into the current user.
 */
public class UserInfo implements Serializable {

    /**
     * Must stay 1L: a different value makes ObjectInputStream reject the stored objects with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Serialization matches fields by name, so renaming a field leaves it null when older data is
     * read.
     */
    private String state;
    private String role;
    private String title;
    private String department;
    private String hospital;
    private String company;
    private String organizationName;
    private String uniteFlagAllin;
    private String uniteFlagWechat;
    private String allinmdBindMobile;
    private String wechatBindMobile;

    public String getState() {
        return state;
    }

    public String getRole() {
        return role;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }

    public String getHospital() {
        return hospital;
    }

    public String getCompany() {
        return company;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public String getUniteFlagAllin() {
        return uniteFlagAllin;
    }

    public String getUniteFlagWechat() {
        return uniteFlagWechat;
    }

    public String getAllinmdBindMobile() {
        return allinmdBindMobile;
    }

    public String getWechatBindMobile() {
        return wechatBindMobile;
    }
}
