/*
 * Handles an operation that needs a logged-in user when the login check has denied it. Depending
 * on a setting, it either shows the configured offline prompt first or goes straight to the login
 * flow through UserService. Both paths wrap the operation in an ExecuteAuthority whose callback
 * decides the result: a passive login success re-enters the chain through
 * onCustomerAuthorityGranted, while a non-passive success either passes directly or rejects with
 * 800. Failures become rejections, with 501 when no exception is supplied. Once access is granted,
 * nextInvalidator.invalidatePreviously takes over, or the pass is reported here when the chain
 * ends.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.customer;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.core.ExecuteResultCallback;
import com.daldaro.aspectlibrary.authority.core.UserService;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.level.LevelInvalidator;
import com.daldaro.aspectlibrary.authority.prompts.AbstractOfflinePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AdvancePrompt;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

/**
 * <p>
 *  用户登录状态校验器
 *
 */
public abstract class CustomerInvalidator extends AbstractCustomerInvalidator {



    /**
     * 用户被拒绝的情况,系统是否弹窗提示
     *
     * @return true 被动弹窗   false 不弹
     */
    private boolean isTipOffline() {
        // Read on every call rather than cached, so a changed setting applies to the next denial.
        return Settings.Current.isTipBeforePassiveLogin();
    }


    /**
     * 弹出提示用户登录
     *
     * @param operate
     * @param triggerName
     */
    private void showOffLinePrompt(final Operate operate, final String triggerName) {
        // Fails fast with a message when no offline prompt is registered in Settings, instead of
        // failing later while building it.
        final AbstractOfflinePrompt prompt = ObjectsCompat.requireNonNull(Settings.getOfflinePrompt(), "you may be forget to set OfflinePrompt");
        // The prompt is built, then given its callback, then shown at the end of the method; that
        // is the order it is driven in here.
        prompt.build(getContext(), operate.getCode(), triggerName);
        prompt.setOnPageEventCallback(new AdvancePrompt.OnPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                // Cancelling only calls onCancelTip: no login is started and no pass or rejection
                // is reported from this path.
                onCancelTip();
            }

            @Override
            public void onExecuteEvent(AdvancePrompt advancePrompt) {
                // Only the confirm action starts login. This callback matches the one in
                // onCustomerAuthorityDenied, so any change must be made in both places.
                toLogin(ExecuteAuthority.create(operate, new ExecuteResultCallback() {
                    @Override
                    protected void onSuccess(boolean passive) {
                        // A passive success means login happened as part of this operation, so the
                        // chain continues with passive set to true.
                        if (passive) {
                            // 被动登录成功
                            onCustomerAuthorityGranted(operate, triggerName, true);
                        } else {
                            // A non-passive success is checked against the next invalidator. If
                            // that invalidator is a valid LevelInvalidator that still needs to
                            // check this operation, the result is a rejection with 800 so the
                            // caller handles it. Otherwise the operation passes passively. The
                            // instanceof test guards the cast below.
                            if (nextInvalidator != null && nextInvalidator.isValid() && nextInvalidator instanceof LevelInvalidator) {
                                //确保完整起见,再次确保下一个校验器是否也能通过
                                LevelInvalidator invalidator = (LevelInvalidator) nextInvalidator;
                                if (invalidator.isNeedInvalidate(operate)) {
                                    //需要该权限的校验器校验,但是当前为次要校验器,交给次要的校验器处理
                                    onAuthorityRejected(800, new AuthorityException(800, "需要其他的校验器的校验-当前(用户登录状态校验器)"));
                                } else {
                                    //不需要该校验器的校验,直接通过
                                    onPassiveAuthorityPassed(operate, triggerName);
                                }
                            } else {
                                // 被动登录成功就通过,无需主动登录
                                onPassiveAuthorityPassed(operate, triggerName);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(AuthorityException e) {
                        // A null exception maps to 501 with a fixed message; otherwise the
                        // exception's own code is reused.
                        if (e == null) {
                            onAuthorityRejected(501, new AuthorityException(501, "用户被动登录失败"));
                        } else {
                            onAuthorityRejected(e.getCode(), e);
                        }
                    }
                }));
            }
        });
        prompt.show();

    }


    /**
     * 登录
     *
     * @param authority
     */
    private void toLogin(ExecuteAuthority authority) {
        // All login navigation goes through UserService, and the ExecuteAuthority carries both the
        // operation and the callback that reports the result.
        UserService.with(authority).toLogin();
    }

    /**
     * Receives operations the customer check refused and chooses how to lead the user to log in.
     */
    @Override
    protected void onCustomerAuthorityDenied(final Operate operate, final String triggerName) {
        // The setting chooses between prompt-first and direct login. onBeforeTip runs only on the
        // prompt path, before the prompt is built.
        if (isTipOffline()) {
            //如果该权限需要用户已登录,& 开
            onBeforeTip();
            showOffLinePrompt(operate, triggerName);
        } else {
            //如果该权限需要用户已登录,不弹窗,直接跳转登录
            toLogin(ExecuteAuthority.create(operate, new ExecuteResultCallback() {
                @Override
                protected void onSuccess(boolean passive) {
                    if (passive) {
                        // 被动登录成功
                        onCustomerAuthorityGranted(operate, triggerName, true);
                    } else {
                        // Same decision as in showOffLinePrompt: a next invalidator that is not a
                        // valid LevelInvalidator falls through to a passive pass.
                        if (nextInvalidator != null && nextInvalidator.isValid() && nextInvalidator instanceof LevelInvalidator) {
                            //确保完整起见,再次确保下一个校验器是否也能通过
                            LevelInvalidator invalidator = (LevelInvalidator) nextInvalidator;
                            if (invalidator.isNeedInvalidate(operate)) {
                                //需要该权限的校验器校验,但是当前为次要校验器,交给次要的校验器处理
                                onAuthorityRejected(800, new AuthorityException(800, "需要其他的校验器的校验-当前(用户登录状态校验器)"));
                            } else {
                                //不需要该校验器的校验,直接通过
                                onPassiveAuthorityPassed(operate, triggerName);
                            }
                        } else {
                            // 被动登录成功就通过,无需主动登录
                            onPassiveAuthorityPassed(operate, triggerName);
                        }
                    }

                }

                @Override
                protected void onFailure(AuthorityException e) {
                    // Failure mapping is identical to the prompt path: null gives 501, otherwise
                    // the exception's code is used.
                    if (e == null) {
                        onAuthorityRejected(501, new AuthorityException(501, "用户被动登录失败"));
                    } else {
                        onAuthorityRejected(e.getCode(), e);
                    }
                }
            }));

        }
    }


    @Override
    protected void onCustomerAuthorityGranted(Operate operate, String triggerName, boolean passive) {
        // With a next invalidator present, control goes to its invalidatePreviously with this
        // object as the previous invalidator, and the passive flag is carried along unchanged.
        if (nextInvalidator != null) {
            //下一个校验器存在->处理完当前的登录校验后,交给下一个处理
            nextInvalidator.invalidatePreviously(operate, triggerName, this, passive);
        } else {
            //无下一个校验器--下一个为空,直接通过
            if (passive) {
                // End of the chain: the passive flag alone picks which pass callback is reported.
                onPassiveAuthorityPassed(operate, triggerName);
            } else {
                onAuthorityPassed(operate, triggerName);
            }
        }
    }


}
