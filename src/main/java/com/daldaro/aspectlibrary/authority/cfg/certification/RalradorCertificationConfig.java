package com.daldaro.aspectlibrary.authority.cfg.certification;

import com.daldaro.aspectlibrary.authority.cfg.roles.RalradorRoles;
import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;

/**
 * <p>Medplus站点-认证功能配置类</p>
 */
public class RalradorCertificationConfig extends CertificationConfig {

    // 默认值
    public static final int AUTH_NOT_INFORMATION = -2;  // 未提交信息
    /**
     * The values -2 through 3 are all the states this config names. -2, -1 and any value outside
     * 0..3 make all three checks return false.
     */
    public static final int AUTH_INFORMATION_INCOMPLETE = -1;  // 信息不完整

    public static final int AUTH_AGAIN_SUBMIT = 0;  // 再次提交审核
    /**
     * State 1 is split by role. It counts as passed for manufacturer, dealer and
     * medical-organization roles, and as pending for every other role. Exactly one of the two
     * checks is true for it.
     */
    public static final int V1_PENDING_REVIEW = 1;  // v1待审核
    public static final int AUTH_WAIT = 2;          // 等待/认证通过
    public static final int AUTH_DENIAL = 3;        // 拒绝认证


    /*##################################################################
     ### 默认值
     ##################################################################*/

    /**
     * @return 默认转态值
     */
    @Override
    public int defaultValue() {
        return RalradorCertificationConfig.AUTH_NOT_INFORMATION;
    }


    /*##################################################################
     ### 当前用户角色
     ##################################################################*/

    /**
     * @param authState if invalid arg? return false
     * @return If the auth state means authentication passed for the current user's role
     */
    @Override
    public boolean isAuthPassed(int authState) {
        // The role comes from a lookup separate from the one that produced authState.
        return isAuthPassed(authState, new AbstractUserControl().getRole());
    }

    @Override
    public boolean isPendingReview(int authState) {
        return isPendingReview(authState, new AbstractUserControl().getRole());
    }

    /**
     * @param authState if invalid arg? return false
     * @return If the auth state means review rejected
     */
    @Override
    public boolean isReviewRejected(int authState) {
        // Unlike the other two checks, rejection does not depend on the role.
        return authState == AUTH_DENIAL;
    }


    /*##################################################################
     ### 内部逻辑
     ##################################################################*/

    /**
     * 厂商类角色的v1待审核状态也视为认证通过
     *
     * @param authState 认证状态
     * @param role      角色
     * @return If the auth state means authentication passed for the given role
     */
    public boolean isAuthPassed(int authState, Role role) {
        return authState == AUTH_WAIT
                || (authState == V1_PENDING_REVIEW && RalradorRoles.isManufacturersRole(role));
    }


    /**
     * 非厂商类角色的v1待审核状态视为审核中
     *
     * @param authState 认证状态
     * @param role      角色
     * @return If the auth state means pending review for the given role
     */
    public boolean isPendingReview(int authState, Role role) {
        // A null role is not a manufacturer role, so state 1 with no role counts as pending
        // review.
        return authState == AUTH_AGAIN_SUBMIT
                || (authState == V1_PENDING_REVIEW && !RalradorRoles.isManufacturersRole(role));
    }

}
