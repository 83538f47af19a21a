/*
 * Turns server account data into the locally stored User that permission checks read, and keeps
 * that record up to date. buildAuthInfo flattens the first CustomerWYBean into a
 * CustomerAuthInfoBean, and applyAuthInfo merges that bean into the stored user; refreshAuthInfo
 * runs the two in that order. applyAccountState and applyUniteCustomer set role, auth state and
 * level from raw strings, and applyUniteCustomer starts from a new User instead of the stored one.
 * Every apply path ends in applyUser, which hands the record to the parent's setUser; changes made
 * to a User from getCurrentUser are not saved before that call. A single shared instance is
 * reached through getInstance.
 */
package net.ralrador.social.comm.authority;

import android.text.TextUtils;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.AllinCertificationConfig;
import com.daldaro.aspectlibrary.authority.cfg.certification.RalradorCertificationConfig;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.log.Logger;

import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;
import net.ralrador.social.modules.entity.me.CustomerAttBean;
import net.ralrador.social.modules.entity.me.CustomerAuthBean;
import net.ralrador.social.modules.entity.me.CustomerAuthInfoBean;
import net.ralrador.social.modules.entity.me.CustomerBaseinfo;
import net.ralrador.social.modules.entity.me.CustomerWYBean;
import net.ralrador.social.modules.entity.me.CustomerWYUniteBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

/**
 * 权限验证的 用户信息控制
 *
 */
public class AuthorityUserControl extends AbstractUserControl {

    /**
     * Declared volatile so that a thread seeing a non-null instance in the unlocked first check
     * also sees a fully constructed object under double-checked locking.
     */
    private static volatile AuthorityUserControl instance = null;

    /**
     * Lazily creates the single instance. The second null check inside the lock stops two threads
     * that both passed the first check from each creating one.
     */
    public static AuthorityUserControl getInstance() {
        if (instance == null) {
            synchronized (AuthorityUserControl.class) {
                if (instance == null) {
                    instance = new AuthorityUserControl();
                }
            }
        }
        return instance;
    }

    //构造函数私有化，防止外部通过new创建实例
    private AuthorityUserControl(){}

    /**
     * 由用户权限信息组装成本地用户信息
     */
    public CustomerAuthInfoBean buildAuthInfo(DataListBase<CustomerWYBean> dataListBase) {

        // The data list must hold at least one item, because get(0) throws on an empty list. Any
        // items after the first are ignored.
        CustomerWYBean customerWYBean = dataListBase.getData_list().get(0);

        CustomerAttBean customerAttBean = customerWYBean.getCustomer_att();

        CustomerAuthBean customerAuthBean = customerWYBean.getCustomer_auth();

        CustomerBaseinfo customerBaseinfo = customerWYBean.getCustomer_baseinfo();

        CustomerWYUniteBean customerUniteBean = customerWYBean.getCustomer_unite();

        // The result is only returned, not stored; applyAuthInfo is the step that writes it into
        // the local user.
        CustomerAuthInfoBean customerAuthInfoBean = new CustomerAuthInfoBean();
        //ID
        customerAuthInfoBean.setCustomerId(customerUniteBean.getCustomerId());
        //手机
        customerAuthInfoBean.setMobile(customerUniteBean.getMobile());
        //邮箱
        customerAuthInfoBean.setEmail(customerUniteBean.getEmail());
        //authCustomerId
        customerAuthInfoBean.setAuthCustomerId(customerAuthBean.getCustomerId());

        //姓名
        if (!TextUtils.isEmpty(customerAuthBean.getLastName()) || !TextUtils
                .isEmpty(customerAuthBean.getFirstName())) {
            // The last name comes first with no separator, so last name "Li" and first name "Ming"
            // give "LiMing". The nickname is used only when both parts are empty.
            customerAuthInfoBean.setFullName(customerAuthBean.getLastName() + customerAuthBean
                    .getFirstName());
        } else {
            customerAuthInfoBean.setFullName(customerBaseinfo.getNickname());
        }

        //科室
        String platformId = customerAuthBean.getPlatformId();
        // Only platform ids "1" and "2" name a department. Any other value, or an empty one,
        // leaves the department unset.
        if (!TextUtils.isEmpty(platformId)) {
            switch (platformId) {
                case "1":
                    customerAuthInfoBean.setDepartmentName("骨科");
                    break;
                case "2":
                    customerAuthInfoBean.setDepartmentName("手外科");
                    break;
            }
        }
        //职称
        customerAuthInfoBean.setTitleName(customerAuthBean.getMedicalTitle());
        //职位
        customerAuthInfoBean.setPosition(customerAuthBean.getMedicalTitleShow());
        //医院
        customerAuthInfoBean.setHospitalName(customerAuthBean.getWorkplace());
        //认证状态
        if (!TextUtils.isEmpty(customerAuthBean.getCustomerId()) && !("0".equals
                (customerAuthBean.getCustomerId()))) {
            // The server state is copied only when the auth record carries a real customer id. An
            // empty id or "0" forces the state to "-2".
            customerAuthInfoBean.setState(customerAuthBean.getState());
        } else {
            customerAuthInfoBean.setState("-2");
        }
        //用户角色
        customerAuthInfoBean.setCustomerRole(customerUniteBean.getCustomerRole());
        //头像
        customerAuthInfoBean.setLogoUrl(customerAttBean.getLogoUrl());

        //性别
        if (TextUtils.isEmpty(customerBaseinfo.getSex()) && !TextUtils.isEmpty(customerBaseinfo.getSexId
                ())) {
            // This branch runs only when the text sex is empty but a sex id exists. Id "0" maps to
            // "2" and id "1" maps to "1", which are the same codes the text branch below produces.
            // Any other id copies the empty text sex.
            switch (customerBaseinfo.getSexId()) {
                case "0":
                    customerAuthInfoBean.setSex("2");
                    break;
                case "1":
                    customerAuthInfoBean.setSex("1");
                    break;
                default:
                    customerAuthInfoBean.setSex(customerBaseinfo.getSex());
                    break;
            }
        } else if (customerBaseinfo.getSex() != null) {
            // A String switch needs a non-null value, so a null sex (with no sex id) leaves the sex
            // unset. "男" becomes "1", "女" becomes "2", and other text is copied unchanged.
            switch (customerBaseinfo.getSex()) {
                case "男":
                    customerAuthInfoBean.setSex("1");
                    break;
                case "女":
                    customerAuthInfoBean.setSex("2");
                    break;
                default:
                    customerAuthInfoBean.setSex(customerBaseinfo.getSex());
                    break;
            }
        }
        //生日
        customerAuthInfoBean.setBirthday(customerAuthBean.getBirthYear());
        //擅长领域
        customerAuthInfoBean.setAreasExpertiseShow(customerAuthBean.getAreasExpertiseShow());
        //认证标识
        customerAuthInfoBean.setAuthFlag(customerWYBean.getAuthFlag());

        // Fields not set above, such as organization name and company, stay at the bean's
        // defaults.
        return customerAuthInfoBean;
    }


    /**
     * 根据认证状态和用户角色更新本地用户信息
     * @param authState
     * @param customerRole
     */
    public void applyAccountState(String authState, String customerRole) {
        // getCurrentUser returns a new blank User when nothing is stored, so this method can also
        // create the first stored record.
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        // The level starts at CUSTOMER and is raised only by state 2 below or by the certification
        // check.
        user.setLevel(Level.CUSTOMER);

        //用户角色权限设置
        user.setRole(RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(customerRole, RalradorRoles.registeredUser.getId())));

        //用户认证状态设置
        switch (AuthorshipIndexUtil.parseInt(authState, -2)) {
            case -2:
                user.setAuthState(-2);//无认证
                break;
            case -1:
                user.setAuthState(-1);
                break;
            case 0:
                user.setAuthState(0);//待审核
                break;
            case 1:
                user.setAuthState(1);
                break;
            case 2:
                user.setAuthState(2);//审核通过
                user.setLevel(Level.AUTHENTICATION);
                break;
            case 3:
                user.setAuthState(3);//认证未通过
                break;
            default:
                user.setAuthState(-2);
                break;
        }
        RalradorCertificationConfig ralradorCertificationConfig = new RalradorCertificationConfig();
        // The same parsed state and role are checked against RalradorCertificationConfig. This
        // check can raise the level to AUTHENTICATION for states other than 2, and it never lowers
        // a level set above.
        if (ralradorCertificationConfig.isAuthPassed(AuthorshipIndexUtil.parseInt(authState, -2),
                RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(customerRole, RalradorRoles.registeredUser.getId())))) {
            user.setLevel(Level.AUTHENTICATION);
        }
        // Nothing is persisted before this call.
        AuthorityUserControl.getInstance().applyUser(user);
    }

    /**
     * 将用户信息保存到本地
     * @param user
     */
    public void applyUser(User user) {
        // Any exception from the parent's setUser is printed and not rethrown, so callers cannot
        // tell whether the save happened.
        try {
            super.setUser(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将联合登录的用户信息注册到本地
     * @param customerUniteBean
     */
    public void applyUniteCustomer(CustomerUniteBean customerUniteBean) {
        String medCustomerLogoUrl = customerUniteBean.getMedCustomerLogoUrl();
        String medCustomerAuthState = customerUniteBean.getMedCustomerAuthState();
        MedCustomerUniteBean medCustomerUniteBean = customerUniteBean.getMedCustomerUnite();

        // A fresh User replaces whatever was stored, so fields not set here, such as title or
        // hospital, are not carried over.
        User user = new User();
        user.setUserId(medCustomerUniteBean.getCustomerId());
        user.setUserName(medCustomerUniteBean.getAccountName());
        user.setPassword(medCustomerUniteBean.getInitPasswd());
        user.setNickname(medCustomerUniteBean.getNickname());
        user.setEmail(medCustomerUniteBean.getEmail());
        user.setMobile(medCustomerUniteBean.getMobile());
        user.setTrueName(medCustomerUniteBean.getNickname());
        user.setUserLogoUrl(medCustomerLogoUrl);
        user.setLevel(Level.CUSTOMER);

        //用户角色权限设置
        user.setRole(RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(medCustomerUniteBean.getCustomerRole(), RalradorRoles.registeredUser.getId())));

        //用户认证状态设置
        switch (AuthorshipIndexUtil.parseInt(medCustomerAuthState, -2)) {
            case -2:
                user.setAuthState(-2);//无认证
                break;
            case -1:
                user.setAuthState(-1);
                break;
            case 0:
                user.setAuthState(0);//待审核
                break;
            case 1:
                user.setAuthState(1);
                break;
            case 2:
                user.setAuthState(2);//审核通过
                user.setLevel(Level.AUTHENTICATION);
                break;
            case 3:
                user.setAuthState(3);//认证未通过
                break;
            default:
                user.setAuthState(-2);
                break;
        }

        String loginFlag = medCustomerUniteBean.getLoginFlag();
        // A String switch throws NullPointerException on null, so the login flag must be present.
        // Flags other than the two below mark neither login type. A bind mobile is recorded only
        // when it is non-empty.
        switch (loginFlag) {
            case "unite_flag_wechat":
                user.setUniteFlagWeChat("unite_flag_wechat");
                if (!TextUtils.isEmpty(medCustomerUniteBean.getMobile()))
                    user.setWeChatBindMobile(medCustomerUniteBean.getMobile());
                break;
            case "unite_flag_allinmd":
                user.setUniteFlagAllin("unite_flag_allinmd");
                if (!TextUtils.isEmpty(medCustomerUniteBean.getMobile()))
                    user.setAllinmdBindMobile(medCustomerUniteBean.getMobile());
                break;
        }

        RalradorCertificationConfig ralradorCertificationConfig = new RalradorCertificationConfig();
        // This check runs after the switch and can only raise the level to AUTHENTICATION.
        if (ralradorCertificationConfig.isAuthPassed(AuthorshipIndexUtil.parseInt(medCustomerAuthState, -2),
                RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(medCustomerUniteBean.getCustomerRole(), RalradorRoles.registeredUser.getId())))) {
            user.setLevel(Level.AUTHENTICATION);
        }
        AuthorityUserControl.getInstance().applyUser(user);
    }

    /**
     * 将信息注册到本地
     * @param customerAuthInfoBean
     */
    public void applyAuthInfo(CustomerAuthInfoBean customerAuthInfoBean) {
        // Profile fields are copied onto the stored user, or onto a blank one if none is stored.
        // Fields this method does not touch, such as the password, keep their stored values.
        User user = AuthorityUserControl.getInstance().getCurrentUser();

        user.setNickname(customerAuthInfoBean.getFullName());
        user.setTrueName(customerAuthInfoBean.getFullName());
        user.setUserLogoUrl(customerAuthInfoBean.getLogoUrl());
        user.setTitle(customerAuthInfoBean.getTitleName());
        user.setDepartment(customerAuthInfoBean.getDepartmentName());
        user.setHospital(customerAuthInfoBean.getHospitalName());
        user.setOrganizationName(customerAuthInfoBean.getOrganizationName());
        user.setCompany(customerAuthInfoBean.getCompany());
        user.setUserAreasExpertise(customerAuthInfoBean.getAreasExpertiseShow());
        user.setUserSex(customerAuthInfoBean.getSexDefault());
        user.setBirthday(customerAuthInfoBean.getBirthday());
        user.setAuthFlag(customerAuthInfoBean.getAuthFlag());

        // userType 0 uses the Ralrador rules. Any other type uses the Allin rules and also
        // overwrites the user id and user name.
        if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 0) {
            user.setLevel(Level.CUSTOMER);

            //用户角色权限设置
            user.setRole(RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(customerAuthInfoBean.getCustomerRole(), RalradorRoles.registeredUser.getId())));

            //用户认证状态设置
            switch (AuthorshipIndexUtil.parseInt(customerAuthInfoBean.getState(), -2)) {
                case -2:
                    user.setAuthState(-2);//无认证
                    break;
                case -1:
                    user.setAuthState(-1);
                    break;
                case 0:
                    user.setAuthState(0);//待审核
                    break;
                case 1:
                    user.setAuthState(1);
                    break;
                case 2:
                    user.setAuthState(2);//审核通过
                    user.setLevel(Level.AUTHENTICATION);
                    break;
                case 3:
                    user.setAuthState(3);//认证未通过
                    break;
                default:
                    user.setAuthState(-2);
                    break;
            }

            RalradorCertificationConfig ralradorCertificationConfig = new RalradorCertificationConfig();
            if (ralradorCertificationConfig.isAuthPassed(AuthorshipIndexUtil.parseInt(customerAuthInfoBean.getState(), -2),
                    RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(customerAuthInfoBean.getCustomerRole(), RalradorRoles.registeredUser.getId())))) {
                user.setLevel(Level.AUTHENTICATION);
            }
        } else {
            String customerId = customerAuthInfoBean.getCustomerId();
            String customerRole = customerAuthInfoBean.getCustomerRole();
            String email = customerAuthInfoBean.getEmail();
            String mobile = customerAuthInfoBean.getMobile();
            Logger.log("start","customerId = " + customerId);
            // In this branch the user id and name come from the auth info. The user name is the
            // mobile when one is present, otherwise the email.
            user.setUserId(customerId);
            if(TextUtils.isEmpty(mobile)) {
                user.setUserName(email);
            } else {
                user.setUserName(mobile);
            }

            String state = customerAuthInfoBean.getState();
            AllinCertificationConfig allinCertificationConfig = new AllinCertificationConfig();
            // The Allin config supplies the parse fallback. The level is chosen in this order: a
            // V2 pass gives AUTHENTICATION_V2 with the parsed role, using the practicing-physician
            // fallback. A plain pass, a pending V2 review or a rejected V2 review gives
            // AUTHENTICATION with the medical-staff role. Anything else resets the user to
            // CUSTOMER with the registered-user role.
            int authState = AuthorshipIndexUtil.parseInt(state, allinCertificationConfig.defaultValue());
            if (allinCertificationConfig.isV2AuthPassed(authState)) {
                user.setLevel(Level.AUTHENTICATION_V2);
                user.setRole(RalradorRoles.getRole(AuthorshipIndexUtil.parseInt(customerRole, RalradorRoles.practicingPhysician.getId())));
            } else if (allinCertificationConfig.isAuthPassed(authState) || allinCertificationConfig.isV2PendingReview(authState) || allinCertificationConfig.isV2ReviewRejected(authState)) {
                user.setLevel(Level.AUTHENTICATION);
                user.setRole(RalradorRoles.medicalStaff);
            } else {
                user.setLevel(Level.CUSTOMER);
                user.setRole(RalradorRoles.registeredUser);
            }

            // The numeric state is kept only when an auth customer id exists and is not "0";
            // otherwise it is -2. This parse uses -2 as its fallback, not the Allin default used
            // for the level above.
            if (!TextUtils.isEmpty(customerAuthInfoBean.getAuthCustomerId()) && !("0".equals
                    (customerAuthInfoBean.getAuthCustomerId()))) {
                user.setAuthState(AuthorshipIndexUtil.parseInt(state, -2));
            } else {
                user.setAuthState(-2);
            }
            // The position field holds the medical title display text that buildAuthInfo copied
            // in.
            user.setMedicalTitleShow(customerAuthInfoBean.getPosition());
        }
        AuthorityUserControl.getInstance().applyUser(user);
    }

    /**
     * 获取本地的账号信息
     *
     * @return 本地用户，没有时返回新建的用户
     */
    public User getCurrentUser() {
        // When no user is stored, a new User is returned without being saved, so each such call
        // yields a separate object.
        return super.getUser(User.class) == null ? new User() : super.getUser(User.class);
    }

    /**
     * 刷新本地用户认证信息
     *
     * @param dataListBase
     */
    public void refreshAuthInfo(DataListBase<CustomerWYBean> dataListBase) {
        // Building and applying must run in this order. The build step reads only the first list
        // item, and applyAuthInfo is what saves the result.
        CustomerAuthInfoBean customerAuthInfoBean = buildAuthInfo(dataListBase);
        AuthorityUserControl.getInstance().applyAuthInfo(customerAuthInfoBean);
    }


    /**
     * 退出登录，清除本地用户信息
     */
    public void logout() {
        // Removes the stored user through the parent class's clearUser.
        AuthorityUserControl.getInstance().clearUser();
    }
}
