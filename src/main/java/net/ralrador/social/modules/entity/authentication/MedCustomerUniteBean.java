/*
 * Keeps one customer account's details as strings. The getAccountName and getLoginFlag getters
 * turn null into an empty string, while the other getters return null when their field is unset.
 */
package net.ralrador.social.modules.entity.authentication;

import android.text.TextUtils;

public class MedCustomerUniteBean {
    private String accountName;
    private String customerId;
    private String customerRole;
    private String email;
    private String initPasswd;
    /**
     * Validity is stored as a string, not a boolean; no set of allowed values is enforced here.
     */
    private String isValid;
    private String loginFlag;
    private String mobile;
    private String nickname;
    /**
     * Both password fields, passwd and initPasswd, are kept and returned exactly as the setters
     * receive them.
     */
    private String passwd;

    /**
     * A null or empty accountName both read back as "". The field itself is unchanged, so it can
     * still hold null after setAccountName(null).
     */
    public String getAccountName() {
        return TextUtils.isEmpty(this.accountName) ? "" : this.accountName;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getCustomerRole() {
        return this.customerRole;
    }

    public String getEmail() {
        return this.email;
    }

    public String getInitPasswd() {
        return this.initPasswd;
    }

    public String getIsValid() {
        return this.isValid;
    }

    /**
     * Follows the same null-to-empty rule as getAccountName, so a loginFlag that was never set
     * reads as "".
     */
    public String getLoginFlag() {
        return TextUtils.isEmpty(this.loginFlag) ? "" : this.loginFlag;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getNickname() {
        return this.nickname;
    }

    public String getPasswd() {
        return this.passwd;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerRole(String customerRole) {
        this.customerRole = customerRole;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setInitPasswd(String initPasswd) {
        this.initPasswd = initPasswd;
    }

    public void setIsValid(String isValid) {
        this.isValid = isValid;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPasswd(String passwd) {
        this.passwd = passwd;
    }
}
