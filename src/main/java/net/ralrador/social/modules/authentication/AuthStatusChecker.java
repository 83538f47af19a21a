/*
 * Logs out a signed-in medical-staff user unless the stored tmp_status1 flag is 1.
 * AuthFlowHelper.saveCustomerInfo writes that flag whenever login or authentication data arrive.
 */
package net.ralrador.social.modules.authentication;

import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.preference.SpUtils;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;

/**
 * 根据用户状态判断所处流程
 */
public class AuthStatusChecker {
    
    /**
     * tmp_status1 不为 1 时退出医务人员账号的登录
     */
    public void checkMedicalStaffStatus() {
        User currentUser = AuthorityUserControl.getInstance().getCurrentUser();
        // A null user, an invalid user id or any other role skips the logout.
        if (SpUtils.getInt("tmp_status1") != 1 && currentUser != null && StringUtil.isValid(currentUser.getUserId())
                && RalradorRoles.medicalStaff.getId() == currentUser.getRole().getId()) {
            AuthorityUserControl.getInstance().logout();
        }
    }
}
