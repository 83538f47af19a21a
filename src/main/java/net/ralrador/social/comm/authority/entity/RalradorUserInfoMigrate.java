/*
 * Moves a legacy profile record into the current authority user by overriding the base migration
 * hooks. The record is read from preferences under its own key. Certification state and role are
 * parsed from strings into numbers with fallbacks, and the remaining profile fields are copied
 * across before the user is applied back. Clearing removes only that key.
 */
package net.ralrador.social.comm.authority.entity;

import com.daldaro.aspectlibrary.authority.UserMigrate;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.PrefUtil;

/**
 * @描述 个人用户老的信息同步到新的个人用户信息模块
 */
class RalradorUserInfoMigrate extends UserMigrate<UserInfo> {

    private static final String PROPERTY_USER_INFO = "user_info_1000";//老的存储key


    @Override
    protected UserInfo getUser() {
        // Yields null when nothing is stored under the key; a stored object of another type would
        // fail the cast.
        Object o = PrefUtil.readObject(key());
        if (o != null) {
            return (UserInfo) o;
        }
        return null;
    }

    @Override
    protected String key() {
        return PROPERTY_USER_INFO;
    }

    @Override
    protected void clear() {
        PrefUtil.remove(key());
    }

    @Override
    protected void replace(UserInfo source) {
        net.ralrador.social.comm.authority.User user = AuthorityUserControl.getInstance().getCurrentUser();
        int status = AuthorshipIndexUtil.parseInt(source.getState(), CertificationUtils.defaultValue());
        // The parsed status decides the level: a passed certification gives AUTHENTICATION and
        // anything else gives CUSTOMER, while the raw number is stored as well.
        user.setLevel(CertificationUtils.isAuthPassed(status) ? Level.AUTHENTICATION : Level.CUSTOMER);
        user.setAuthState(status);

        // The registered-user role id is the fallback handed to the parser, and the resulting
        // number is mapped to a role object.
        int role = AuthorshipIndexUtil.parseInt(source.getRole(), RalradorRoles.registeredUser.getId());
        user.setRole(RalradorRoles.getRole(role));
        user.setTitle(source.getTitle());
        user.setDepartment(source.getDepartment());
        user.setHospital(source.getHospital());
        user.setCompany(source.getCompany());
        user.setOrganizationName(source.getOrganizationName());
        user.setUniteFlagAllin(source.getUniteFlagAllin());
        user.setUniteFlagWeChat(source.getUniteFlagWechat());
        user.setAllinmdBindMobile(source.getAllinmdBindMobile());
        user.setWeChatBindMobile(source.getWechatBindMobile());
        AuthorityUserControl.getInstance().applyUser(user);
    }

}
