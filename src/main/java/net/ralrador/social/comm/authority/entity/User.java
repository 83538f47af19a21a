/*
 * Holds the legacy serialized account record that the migrations read back and copy into the
 * current user. Besides plain fields, it keeps a role set that starts with the entry "r_5" unless
 * a set is supplied. Setting the username can also fill an empty email or mobile from it.
 */
package net.ralrador.social.comm.authority.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import net.ralrador.social.comm.utils.PhoneUtils;

/**
 * @描述 老版本用户信息、用于同步到新的用户信息字段
 */
public class User implements Serializable {
    private String userId;
    private String nickname;
    private String trueName;
    private String email;
    private String mobile;
    private String username;
    private String password;
    private String customerRole;
    private String weixinOpenId;
    private String caosCustomerId;
    private String userLogoUrl;
    private Set<String> roles = new HashSet<String>();

    /**
     * Seeds the default role entry on top of the empty set created by the field initializer.
     */
    public User() {
        roles.add("r_5");
    }

    public User(String userId,String nickname,String trueName,String email,String mobile,String password,Set<String> roles) {
        super();
        this.userId = userId;
        this.nickname = nickname;
        this.trueName = trueName;
        this.email = email;
        this.mobile = mobile;
        this.password = password;
        // A supplied set is stored by reference, not copied; a null one leaves the initializer's
        // set and adds the default entry. Username, open id and the other fields stay null here.
        if(roles != null) {
            this.roles = roles;
        }else{
            this.roles.add("r_5");
        }
    }

    public String getCaosCustomerId() {
        return caosCustomerId;
    }

    public String getCustomerRole() {

        return customerRole;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the live set, so callers can change the record's roles through it.
     */
    public Set<String> getRoles() {
        return roles;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public String getUsername() {
        return username;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }


    public void setCaosCustomerId(String caosCustomerId) {
        this.caosCustomerId = caosCustomerId;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRoles(Set<String> roles) {
        this.roles = roles;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public void setUsername(String username) {
        // Fills at most one of email or mobile, and only while that field is still empty. With
        // email empty and PhoneUtils.isEmail accepting the value, email gets it; otherwise an
        // empty mobile takes it if PhoneUtils.isMobile accepts it. Calling setEmail before this
        // keeps email from being overwritten. The username is stored either way.
        if(TextUtils.isEmpty(email) && PhoneUtils.isEmail(username)) {
            setEmail(username);
        }else if(TextUtils.isEmpty(mobile) && PhoneUtils.isMobile(username)) {
            setMobile(username);
        }
        this.username = username;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;

    }
}
