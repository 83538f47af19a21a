/*
 * Holds one app-version record as a plain mutable bean: each field has a matching getter and
 * setter with no validation or conversion, so values come back exactly as they were set. Every
 * field is a String except isValid, an int.
 */
package net.ralrador.social.commbll.update.entity;

public class UpdateEntity {

    private String appUrl;
    /**
     * Time values are kept as Strings; nothing here parses them or checks their format.
     */
    private String createTime;
    private String currentVersionDesc;
    /**
     * Kept as a String, so any check on it elsewhere has to compare text rather than test a
     * boolean.
     */
    private String forcedUpdate;
    private String guideDesc;
    private String guideLogoUrl;
    /**
     * The only primitive field: if it is never set it reads as 0, while unset String fields read
     * as null.
     */
    private int isValid;
    private String updateTime;
    private String versionDesc;
    private String versionNo;

    public String getAppUrl() {
        return appUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCurrentVersionDesc() {
        return currentVersionDesc;
    }

    public String getForcedUpdate() {
        return forcedUpdate;
    }

    public String getGuideDesc() {
        return guideDesc;
    }

    public String getGuideLogoUrl() {
        return guideLogoUrl;
    }

    public int getIsValid() {
        return isValid;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurrentVersionDesc(String currentVersionDesc) {
        this.currentVersionDesc = currentVersionDesc;
    }

    public void setForcedUpdate(String forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public void setGuideDesc(String guideDesc) {
        this.guideDesc = guideDesc;
    }

    public void setGuideLogoUrl(String guideLogoUrl) {
        this.guideLogoUrl = guideLogoUrl;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVersionDesc(String versionDesc) {
        this.versionDesc = versionDesc;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
