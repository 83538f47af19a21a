/*
 * Handles a failed authentication check by showing a prompt or starting authentication, and passes
 * the check down the chain when it succeeds. onAuthAuthorityDenied tries three paths in order: a
 * pending-review prompt, a review-rejected prompt when that tip is enabled, and otherwise the
 * go-to-authenticate step. That last step either shows its own prompt or calls UserService
 * directly. Each attempt carries an ExecuteResultCallback: success re-enters
 * onAuthAuthorityGranted or reports a passive pass, and failure reports a rejection.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.auth;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.core.ExecuteResultCallback;
import com.daldaro.aspectlibrary.authority.core.UserService;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.prompts.AbstractNonAuthenticatePrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPendingReviewPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AbstractReviewRejectedPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AdvancePrompt;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

public abstract class AuthInvalidator extends AbstractAuthInvalidator {

    private boolean isPendingReview() {
        return CertificationUtils.isPendingReview();
    }

    private boolean isReviewRejected() {
        return CertificationUtils.isReviewRejected();
    }

    private boolean isTipReviewRejected() {
        return Settings.isTipAuthRejected();
    }

    private boolean isTipToAuth() {
        return Settings.Current.isTipBeforePassiveAuth();
    }

    private void showPendingReviewTip(Operate operate, String desc) {
        // Throws with this message when no pending-review prompt is registered in Settings, so it
        // must be set before any denied check can reach this path.
        AbstractPendingReviewPrompt prompt = ObjectsCompat.requireNonNull(Settings.getPendingReviewPrompt(),
                "you may be forget to setPendingReviewPrompt");
        prompt.build(getContext(), operate.getCode(), desc);
        //拦截取消按钮
        prompt.setOnPageEventCallback(new AbstractPendingReviewPrompt.OnPendingReviewPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                AuthInvalidator.this.onCancelTip();
            }
        });
        prompt.show();
    }

    private void showReviewRejectedTip(final Operate operate, final String desc) {
        AbstractReviewRejectedPrompt prompt = ObjectsCompat.requireNonNull(Settings.getReviewRejectedPrompt(),
                "you may be forget to setReviewRejectedPrompt");
        prompt.build(getContext(), operate.getCode(), desc);
        //拦截取消按钮
        prompt.setOnPageEventCallback(new AdvancePrompt.OnPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                AuthInvalidator.this.onCancelTip();
            }

            @Override
            public void onExecuteEvent(AdvancePrompt prompt) {
                ExecuteAuthority authority = ExecuteAuthority.create(operate, new ExecuteResultCallback() {

                    @Override
                    protected void onFailure(AuthorityException exception) {
                        // A failure that comes without an exception is still reported, as code 603
                        // with a fixed message, so onAuthorityRejected always receives a non-null
                        // exception.
                        if (exception == null) {
                            onAuthorityRejected(603, new AuthorityException(603, "用户被动认证失败"));
                        } else {
                            onAuthorityRejected(exception.getCode(), exception);
                        }
                    }

                    @Override
                    protected void onSuccess(boolean otherAutoCloak) {
                        // With otherAutoCloak true, the result re-enters onAuthAuthorityGranted
                        // with otherCloak true, so later invalidators still run. Otherwise a
                        // passive pass is reported at once and the rest of the chain is skipped.
                        if (otherAutoCloak) {
                            onAuthAuthorityGranted(operate, desc, true);
                        } else {
                            onPassiveAuthorityPassed(operate, desc);
                        }
                    }
                });
                toAuth(authority);
            }
        });
        prompt.show();
    }

    private void showToAuthTip(final Operate operate, final String desc) {
        AbstractNonAuthenticatePrompt prompt = ObjectsCompat.requireNonNull(Settings.getNonAuthenticatePrompt(),
                "You may be forget to setNonAuthenticatePrompt");
        prompt.build(getContext(), operate.getCode(), desc);
        //拦截取消按钮
        prompt.setOnPageEventCallback(new AdvancePrompt.OnPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                AuthInvalidator.this.onCancelTip();
            }

            @Override
            public void onExecuteEvent(AdvancePrompt prompt) {
                // Same success and failure handling as the review-rejected prompt, only declared
                // in the other order.
                ExecuteAuthority authority = ExecuteAuthority.create(operate, new ExecuteResultCallback() {

                    @Override
                    protected void onSuccess(boolean otherAutoCloak) {
                        if (otherAutoCloak) {
                            onAuthAuthorityGranted(operate, desc, true);
                        } else {
                            onPassiveAuthorityPassed(operate, desc);
                        }
                    }

                    @Override
                    protected void onFailure(AuthorityException exception) {
                        if (exception == null) {
                            onAuthorityRejected(603, new AuthorityException(603, "用户被动认证失败"));
                        } else {
                            onAuthorityRejected(exception.getCode(), exception);
                        }
                    }
                });
                toAuth(authority);
            }
        });
        prompt.show();
    }

    /**
     * Every authentication attempt in this class goes through here. The callback attached to
     * authority decides the final outcome.
     */
    private void toAuth(ExecuteAuthority authority) {
        UserService.with(authority).toAuth();
    }

    /**
     * Reached when no review is pending and either there was no rejection or the rejection tip is
     * disabled. With the go-to-authenticate tip off, authentication starts at once and onBeforeTip
     * is not called, since no prompt is shown.
     */
    private void toAuthBefore(final Operate operate, final String desc) {
        //是否需要显示“去认证”的提示，不需要则直接引导认证
        if (isTipToAuth()) {
            onBeforeTip();
            showToAuthTip(operate, desc);
        } else {
            ExecuteAuthority authority = ExecuteAuthority.create(operate, new ExecuteResultCallback() {

                @Override
                protected void onSuccess(boolean otherAutoCloak) {
                    if (otherAutoCloak) {
                        onAuthAuthorityGranted(operate, desc, true);
                    } else {
                        onPassiveAuthorityPassed(operate, desc);
                    }
                }

                @Override
                protected void onFailure(AuthorityException exception) {
                    if (exception == null) {
                        onAuthorityRejected(603, new AuthorityException(603, "用户被动认证失败"));
                    } else {
                        onAuthorityRejected(exception.getCode(), exception);
                    }
                }
            });
            toAuth(authority);
        }
    }

    /**
     * Order matters here. A pending review is checked first, so a user who is both pending and
     * rejected sees only the pending prompt. A rejection whose tip is turned off falls through to
     * the same path as a user with no review state.
     */
    @Override
    protected void onAuthAuthorityDenied(Operate operate, String desc) {
        //步骤：显示“认证审核中”的提示 --> 显示“审核不通过”的提示
        //      --> 显示“去认证”的提示  --> 引导用户去认证
        if (isPendingReview()) {
            onBeforeTip();
            showPendingReviewTip(operate, desc);
        } else if (isReviewRejected()) {
            if (isTipReviewRejected()) {
                onBeforeTip();
                showReviewRejectedTip(operate, desc);
            } else {
                toAuthBefore(operate, desc);
            }
        } else {
            toAuthBefore(operate, desc);
        }
    }

    @Override
    protected void onAuthAuthorityGranted(Operate operate, String desc, boolean otherCloak) {
        // A following invalidator receives the check with this one as the previous link and the
        // same otherCloak. Only the last invalidator in the chain reports the result: a passive
        // pass when otherCloak is true, a normal pass otherwise.
        if (nextInvalidator != null) {
            nextInvalidator.invalidatePreviously(operate, desc, this, otherCloak);
        } else {
            if (otherCloak) {
                onPassiveAuthorityPassed(operate, desc);
            } else {
                onAuthorityPassed(operate, desc);
            }
        }
    }

}
