/*
 * Checks the logged-in customer level: invalidate asks a new AbstractUserControl whether the user
 * is online and sends the operation to one of two subclass hooks. Subclasses decide what granting
 * and denying mean, and the passive flag reaches only the granted hook. getLevel reports this
 * check as Level.CUSTOMER.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.customer;

import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.aspectlibrary.authority.core.AbstractUserControl;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelInvalidator;

public abstract class AbstractCustomerInvalidator extends LevelInvalidator {

    /**
     * The user counts as logged in when their level is above VISITOR.
     */
    private boolean isOnline() {
        return new AbstractUserControl().isOnline();
    }

    @Override
    protected Level getLevel() {
        return Level.CUSTOMER;
    }

    /**
     * Public, because VisitorInvalidator reaches it by reflection through getMethod.
     */
    @Override
    public void invalidate(Operate operate, String triggerName, boolean passive) {
        // The online state decides the branch by itself; the operation and trigger name are passed
        // through unchanged to whichever hook runs.
        if (isOnline()) {
            onCustomerAuthorityGranted(operate, triggerName, passive);
        } else {
            onCustomerAuthorityDenied(operate, triggerName);
        }
    }

    /** 当用户已登录 */
    protected abstract void onCustomerAuthorityGranted(Operate operate, String triggerName, boolean passive);

    /** 当用户未登录 */
    protected abstract void onCustomerAuthorityDenied(Operate operate, String triggerName);
}
