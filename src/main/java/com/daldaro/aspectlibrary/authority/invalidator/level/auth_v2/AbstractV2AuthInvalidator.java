/*
 * Checks whether the current user has passed the v2 authentication and sends each check to one of
 * two abstract hooks that subclasses supply. The decision comes from AbstractUserControl.isV2Auth
 * rather than from comparing level ids, while getLevel still reports AUTHENTICATION_V2. Only the
 * granted hook receives otherCloak.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.auth_v2;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelInvalidator;

public abstract class AbstractV2AuthInvalidator extends LevelInvalidator {

    private boolean isV2Auth() {
        return new AbstractUserControl().isV2Auth();
    }

    @Override
    protected Level getLevel() {
        return Level.AUTHENTICATION_V2;
    }

    @Override
    public void invalidate(Operate operate, String desc, boolean otherCloak) {
        if (isV2Auth()) {
            onV2AuthAuthorityGranted(operate, desc, otherCloak);
        } else {
            onV2AuthAuthorityDenied(operate, desc);
        }
    }

    /**
     * 当通过v2认证时
     */
    protected abstract void onV2AuthAuthorityGranted(Operate operate, String desc, boolean otherCloak);

    /**
     * 当未通过v2认证时
     */
    protected abstract void onV2AuthAuthorityDenied(Operate operate, String desc);

}
