/*
 * Mutable account bean on top of AbstractUser that holds profile, contact, account-binding and
 * authentication-state values behind plain getters and setters; no setter checks its input. Three
 * fields drive behaviour in AuthJumpHandler: userType picks the branch in onJumpAuthPage, and
 * title and isApplyUpdating shape the credential page opened by onJumpV2AuthPage. Unset String
 * fields stay null, and unset int and boolean fields stay 0 and false.
 */
package net.ralrador.social.comm.authority;

import com.daldaro.aspectlibrary.authority.entity.AbstractUser;

public class User extends AbstractUser {
    /**
     * userType value for ralrador accounts. AuthJumpHandler sends these users to the multi-step
     * auth list.
     */
    public static final int RALRADOR_USER_TYPE = 0;

    /**
     * Users with this type go to AuthBaseInfoActivity, opened with 0 when CertificationUtils
     * reports the review rejected and with 1 otherwise.
     */
    public static final int ALLINMD_USER_TYPE = 1;

    /**
     * 机构名称
     */
    private String organizationName;

    private String userSex;//用户性别
    private String birthday;//出生年月

    private String trueName;

    private String email;
    /**
     * Passed to BaseInfoHelper.matchesTitle on the V2 path. A match hides credential item 11 and
     * shows item 12, and a miss does the reverse. A null title is passed along unchanged.
     */
    private String title;
    private String department;
    private String hospital;

    private String mobile;

    private String userLogoUrl;

    private String weixinOpenId;

    /**
     * Kept apart from title. The routing in AuthJumpHandler reads only title, so this value does
     * not affect which credential items are shown.
     */
    private String medicalTitleShow;//用户职称

    private String password;

    private String userAreasExpertise;

    /**
     * Should hold RALRADOR_USER_TYPE or ALLINMD_USER_TYPE. The default 0 equals RALRADOR_USER_TYPE,
     * so a user whose type was never set is routed as ralrador. Any other value makes
     * AuthJumpHandler.onJumpAuthPage throw.
     */
    private int userType;

    /**
     * An int like userType, so it reads 0 until a setter stores another value.
     */
    private int workplaceType;

    private String nickname;
    private String company;

    private String uniteFlagAllin;

    /**
     * This field and the two below are independent strings; setting one leaves the others and
     * mobile untouched.
     */
    private String weChatBindMobile;
    private String allinmdBindMobile;
    private String uniteFlagWeChat;

    /**
     * 标记是否在申请升级
     */
    private boolean isApplyUpdating;

    /**
     * 认证状态
     */
    private String authFlag;

    public String getAllinmdBindMobile() {
        return allinmdBindMobile;
    }

    public void setAllinmdBindMobile(String allinmdBindMobile) {
        this.allinmdBindMobile = allinmdBindMobile;
    }

    /**
     * A plain String, so any value can be stored, and nothing in this class interprets it.
     */
    public String getAuthFlag() {
        return authFlag;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTrueName() {
        return trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getMedicalTitleShow() {
        return medicalTitleShow;
    }

    public void setMedicalTitleShow(String medicalTitleShow) {
        this.medicalTitleShow = medicalTitleShow;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserLogoUrl() {
        return userLogoUrl;
    }

    public void setUserLogoUrl(String userLogoUrl) {
        this.userLogoUrl = userLogoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getUserAreasExpertise() {
        return userAreasExpertise;
    }

    public void setUserAreasExpertise(String userAreasExpertise) {
        this.userAreasExpertise = userAreasExpertise;
    }

    /**
     * Read by the switch in AuthJumpHandler each time the auth page is requested, so changing it
     * on the current user changes the next routing.
     */
    public int getUserType() {
        return userType;
    }

    /**
     * Accepts any int. A value other than the two constants is stored as is and fails only later,
     * when onJumpAuthPage throws IllegalStateException.
     */
    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public int getWorkplaceType() {
        return workplaceType;
    }

    public void setWorkplaceType(int workplaceType) {
        this.workplaceType = workplaceType;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getUniteFlagAllin() {
        return uniteFlagAllin;
    }

    public void setUniteFlagAllin(String uniteFlagAllin) {
        this.uniteFlagAllin = uniteFlagAllin;
    }

    public String getWeChatBindMobile() {
        return weChatBindMobile;
    }

    public void setWeChatBindMobile(String weChatBindMobile) {
        this.weChatBindMobile = weChatBindMobile;
    }

    public String getUniteFlagWeChat() {
        return uniteFlagWeChat;
    }

    public void setUniteFlagWeChat(String uniteFlagWeChat) {
        this.uniteFlagWeChat = uniteFlagWeChat;
    }

    /**
     * Passed as the last argument of CredentialInfoActivity.start on the V2 path when the review
     * is not rejected.
     */
    public boolean isApplyUpdating() {
        return isApplyUpdating;
    }

    /**
     * Follows the boolean is/set naming, so this accessor pair describes a property called
     * applyUpdating while the field itself is named isApplyUpdating.
     */
    public void setApplyUpdating(boolean applyUpdating) {
        isApplyUpdating = applyUpdating;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
