/*
 * Supplies the four level invalidators that LevelController chains, each as an anonymous subclass
 * whose outcome and tip hooks forward to the controller's AuthorityCheckResultCallback, passing
 * the invalidator itself as the first argument. Ordinary passes go to authorize with isPassive
 * false and passive passes go there with true, while rejections go to reject with the what code
 * and exception unchanged. Each forward is skipped when no callback is set, so events are then
 * dropped without error.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level;

import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.level.auth.AuthInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.auth_v2.V2AuthInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.customer.CustomerInvalidator;
import com.daldaro.aspectlibrary.authority.invalidator.level.visitor.VisitorInvalidator;

/**
 * <b>Description:</b><br>
 * A DefaultLevelController with default authority.
 */
public class DefaultLevelController extends LevelController {

    /**
     * Controller's constructor runs assemblyInvalidator, which calls the four factory methods
     * below, so all four invalidators exist before this constructor body finishes; no callback is
     * set on this path.
     */
    public DefaultLevelController() {
        super();
    }

    /**
     * Controller stores the callback only after assemblyInvalidator has built the chain, which
     * works because the invalidators look the callback up when an event fires, not when they are
     * created.
     */
    public DefaultLevelController(AuthorityCheckResultCallback<LevelInvalidator> callback) {
        super(callback);
    }

    @Override
    protected AuthInvalidator authInvalidator() {
        // Created while the superclass constructor is still running; the anonymous class reads
        // DefaultLevelController.this.callback on every event, so a callback replaced later
        // through setAuthorityCheckResultCallback takes effect here too.
        return new AuthInvalidator() {
            @Override
            public void onAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    // isPassive is fixed to false so the callback can tell an ordinary pass from
                    // the passive pass reported through onPassiveAuthorityPassed below.
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, false);
                }
            }

            @Override
            public void onAuthorityRejected(int what, AuthorityException e) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.reject(this, what, e);
                }
            }

            // Overrides the empty hook in Invalidator so that tip start at the auth level reaches
            // the callback.
            @Override
            protected void onBeforeTip() {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.onBeforeTip(this);
                }
            }

            @Override
            protected void onCancelTip() {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.onCancelTip(this);
                }
            }

            @Override
            public void onPassiveAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    // Same authorize target as onAuthorityPassed, told apart only by isPassive
                    // being true.
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, true);
                }
            }
        };
    }

    @Override
    protected CustomerInvalidator customerInvalidator() {
        // Same forwarding as the auth invalidator, applied to the customer level, including both
        // tip hooks.
        return new CustomerInvalidator() {
            @Override
            public void onAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, false);
                }
            }

            @Override
            public void onAuthorityRejected(int what, AuthorityException e) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.reject(this, what, e);
                }
            }

            @Override
            protected void onBeforeTip() {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.onBeforeTip(this);
                }
            }

            @Override
            protected void onCancelTip() {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.onCancelTip(this);
                }
            }

            @Override
            public void onPassiveAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, true);
                }
            }
        };
    }

    @Override
    protected V2AuthInvalidator v2AuthInvalidator() {
        // Same forwarding again for the v2 auth level, including both tip hooks.
        return new V2AuthInvalidator() {
            @Override
            public void onAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, false);
                }
            }

            @Override
            public void onAuthorityRejected(int what, AuthorityException e) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.reject(this, what, e);
                }
            }

            @Override
            protected void onBeforeTip() {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.onBeforeTip(this);
                }
            }

            @Override
            protected void onCancelTip() {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.onCancelTip(this);
                }
            }

            @Override
            public void onPassiveAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, true);
                }
            }
        };
    }

    @Override
    protected VisitorInvalidator visitorInvalidator() {
        // Unlike the other three, the visitor invalidator keeps Invalidator's empty onBeforeTip
        // and onCancelTip, so tip events at this level never reach the callback.
        return new VisitorInvalidator() {
            @Override
            public void onAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, false);
                }
            }

            @Override
            public void onAuthorityRejected(int what, AuthorityException e) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.reject(this, what, e);
                }
            }

            @Override
            public void onPassiveAuthorityPassed(Operate operate, String objInfo) {
                if (DefaultLevelController.this.callback != null) {
                    DefaultLevelController.this.callback.authorize(this, operate, objInfo, true);
                }
            }
        };
    }
}
