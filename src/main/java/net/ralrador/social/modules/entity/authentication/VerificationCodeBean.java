/*
 * Carries three strings, codeNum, customerId and validCode. Each is set and returned unchanged and
 * stays null until its setter runs.
 */
package net.ralrador.social.modules.entity.authentication;

public class VerificationCodeBean {
    private String codeNum;
    private String customerId;
    private String validCode;

    public String getCodeNum() {
        return this.codeNum;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public String getValidCode() {
        return this.validCode;
    }

    public void setCodeNum(String codeNum) {
        this.codeNum = codeNum;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setValidCode(String validCode) {
        this.validCode = validCode;
    }
}
