/*
 * Checks whether the current user's level reaches authentication and sends each check to one of
 * two abstract hooks that subclasses supply. The level is read again on every invalidate call.
 * Only the granted hook receives otherCloak.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.auth;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelInvalidator;

public abstract class AbstractAuthInvalidator extends LevelInvalidator {

    private boolean isAuth() {
        // A null level counts as not authenticated. Any level whose id is at or above
        // AUTHENTICATION's id passes, so higher levels also satisfy this check.
        Level userLevel = new AbstractUserControl().getLevel();
        return userLevel != null && userLevel.getId() >= Level.AUTHENTICATION.getId();
    }

    @Override
    protected Level getLevel() {
        return Level.AUTHENTICATION;
    }

    @Override
    public void invalidate(Operate operate, String desc, boolean otherCloak) {
        if (isAuth()) {
            onAuthAuthorityGranted(operate, desc, otherCloak);
        } else {
            onAuthAuthorityDenied(operate, desc);
        }
    }

    /** 当通过认证 */
    protected abstract void onAuthAuthorityGranted(Operate operate, String desc, boolean otherCloak);

    /** 当未通过认证 */
    protected abstract void onAuthAuthorityDenied(Operate operate, String desc);

}
