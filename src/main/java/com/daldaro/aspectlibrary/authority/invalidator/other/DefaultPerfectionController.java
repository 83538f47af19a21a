/*
 * Supplies a PerfectionInvalidator whose three outcome methods forward to the controller's
 * callback. Passive passes are marked true and ordinary passes false. When no callback is set,
 * every outcome is dropped.
 */
package com.daldaro.aspectlibrary.authority.invalidator.other;

import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;

/**
 * <p>
 *     默认的圆满度校验的控制者。
 *
 */

public class DefaultPerfectionController extends PerfectionController {



    public DefaultPerfectionController() {
        super();
    }

    public DefaultPerfectionController(AuthorityCheckResultCallback<PerfectionInvalidator> callback) {
        super(callback);
    }

    @Override
    protected PerfectionInvalidator perfectionInvalidator() {
        // Each call creates a new anonymous instance. The instance passes itself to the callback,
        // so the receiver knows which invalidator reported.
        return new PerfectionInvalidator() {
            @Override
            public void onAuthorityPassed(Operate operate, String triggerName) {
                if (DefaultPerfectionController.this.callback != null) {
                    DefaultPerfectionController.this.callback.authorize(this,operate,triggerName,false);
                }
            }

            @Override
            public void onAuthorityRejected(int errorCode, AuthorityException e) {
                if (DefaultPerfectionController.this.callback != null) {
                    DefaultPerfectionController.this.callback.reject(this,errorCode,e);
                }
            }

            @Override
            public void onPassiveAuthorityPassed(Operate operate, String triggerName) {
                if (DefaultPerfectionController.this.callback != null) {
                    DefaultPerfectionController.this.callback.authorize(this, operate, triggerName, true);
                }
            }
        };
    }
}
