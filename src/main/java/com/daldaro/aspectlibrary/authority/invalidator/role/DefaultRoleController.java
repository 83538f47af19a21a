/*
 * Supplies a RoleInvalidator whose three outcome hooks report to this controller's callback when
 * one is set. A normal pass and a passive pass both go to authorize and differ only in the last
 * flag, false or true. A rejection goes to reject with the authority id and the exception. With no
 * callback set, every outcome is dropped silently.
 */
package com.daldaro.aspectlibrary.authority.invalidator.role;

import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.Controller;

public class DefaultRoleController extends RoleController {

    public DefaultRoleController() {
        super();
    }

    public DefaultRoleController(Controller.AuthorityCheckResultCallback<RoleInvalidator> callback) {
        super(callback);
    }

    @Override
    protected RoleInvalidator roleInvalidator() {
        // Each call builds a new anonymous invalidator. Inside it, this is the invalidator rather
        // than the controller, so the callback is told which chain link produced the result.
        return new RoleInvalidator() {

            @Override
            public void onAuthorityPassed(Operate operate, String accessKey) {
                if (DefaultRoleController.this.callback != null) {
                    DefaultRoleController.this.callback.authorize(this, operate, accessKey, false);
                }
            }

            @Override
            public void onAuthorityRejected(int authorityId, AuthorityException exception) {
                if (DefaultRoleController.this.callback != null) {
                    DefaultRoleController.this.callback.reject(this, authorityId, exception);
                }
            }

            @Override
            public void onPassiveAuthorityPassed(Operate operate, String accessKey) {
                if (DefaultRoleController.this.callback != null) {
                    DefaultRoleController.this.callback.authorize(this, operate, accessKey, true);
                }
            }
        };
    }
}
