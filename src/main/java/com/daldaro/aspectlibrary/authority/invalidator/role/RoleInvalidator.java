/*
 * Checks whether the current user's role is among the roles an Operate allows, as one link in a
 * chain of invalidators. invalidatePreviously is the entry point: an Operate with no roles skips
 * the check, and any other Operate goes to invalidate, which compares role ids. On success, the
 * request moves to nextInvalidator if one is linked. Otherwise it ends in onAuthorityPassed or
 * onPassiveAuthorityPassed, chosen by the passive flag. On failure, onAuthorityRejected gets code
 * 400 and a message naming the user's role and the allowed roles.
 */
package com.daldaro.aspectlibrary.authority.invalidator.role;

import com.daldaro.aspectlibrary.authority.cfg.roles.Role;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.entity.RoleSet;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.Invalidator;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.Arrays;
import java.util.Locale;

public abstract class RoleInvalidator extends Invalidator{

    /**
     * 获取当前用户的角色信息
     */
    private Role getUserRole() {
        // The role is looked up again on every invalidate call. A null result is treated by
        // isFulfil as not allowed.
        return new AbstractUserControl().getRole();
    }

    private boolean isFulfil(Operate operate, Role userRole) {
        RoleSet<Role> authorityRoles = roles(operate);
        if (userRole != null) {
            for (Role role : authorityRoles) {
                // Roles match on getId() alone; names are never compared.
                if (role.getId() == userRole.getId()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void onRoleAuthorityGranted(Operate operate, String accessKey, boolean isPassive) {
        if (nextInvalidator != null) {
            // The next link gets this invalidator as its previous one, so a next link with no
            // roles hands the pass back to this link's own hooks.
            nextInvalidator.invalidatePreviously(operate, accessKey, this, isPassive);
        } else {
            if (isPassive) {
                onPassiveAuthorityPassed(operate, accessKey);
            } else {
                onAuthorityPassed(operate, accessKey);
            }
        }
    }

    @Override
    protected void invalidate(Operate operate, String accessKey, boolean isPassiveAuthorization) {
        Role userRole = getUserRole();
        if (isFulfil(operate, userRole)) {
            onRoleAuthorityGranted(operate, accessKey, isPassiveAuthorization);
        } else {
            // A null user role is printed as the text null, and the allowed set is printed with
            // Arrays.toString.
            AuthorityException err = new AuthorityException(400, String.format(Locale.CHINA, "当前用户的角色[%s]不在该操作允许的角色范围内[%s]", userRole == null ? "null" : userRole.getName(), Arrays.toString(roles(operate).toArray())));
            onAuthorityRejected(400, err);
        }
    }

    @Override
    public void invalidatePreviously(Operate operate, String accessKey, Invalidator previousInvalidator, boolean isPassiveAuthorization) {
        // No roles, whether an empty set or a null one, means the operation is open to any role.
        if (ObjectsCompat.isEmptyOrNull(roles(operate))) {
            //未定义权限角色时，进入下一个权限验证
            if (previousInvalidator != null) {
                // When an earlier link called in, the pass returns to that link's hook and does
                // not continue to this link's next invalidator.
                if (isPassiveAuthorization) {
                    previousInvalidator.onPassiveAuthorityPassed(operate, accessKey);
                } else {
                    previousInvalidator.onAuthorityPassed(operate, accessKey);
                }
            } else {
                // With no previous link, this link acts as if the role check passed and carries on
                // down the chain.
                onRoleAuthorityGranted(operate, accessKey, isPassiveAuthorization);
            }
        } else {
            invalidate(operate, accessKey, isPassiveAuthorization);
        }
    }

    /**
     * Never returns null: a null Operate and a null role set both give a new empty RoleSet, so
     * isFulfil can iterate over the result and the message can call toArray.
     */
    protected RoleSet<Role> roles(Operate operate) {
        RoleSet<Role> roleSet = null;
        if (operate != null) {
            roleSet = operate.getRoles();
        }
        if (roleSet == null) {
            roleSet = new RoleSet<>();
        }
        return roleSet;
    }
}
