/*
 * Handles a failed v2 authentication check by showing a prompt or starting v2 authentication, and
 * passes the check down the chain when it succeeds. onV2AuthAuthorityDenied tries, in order, a v2
 * pending-review prompt, a v2 review-rejected prompt when the shared rejection tip is enabled, and
 * otherwise the go-to-authenticate step. It reads the v2 review states and v2 prompts, but the two
 * tip switches are the same Settings values used for the first-level check. Each attempt's
 * callback either re-enters onV2AuthAuthorityGranted or reports a passive pass, and reports
 * failures as rejections.
 */
package com.daldaro.aspectlibrary.authority.invalidator.level.auth_v2;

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

public abstract class V2AuthInvalidator extends AbstractV2AuthInvalidator {

    private boolean isTipReviewRejected() {
        return Settings.isTipAuthRejected();
    }

    private boolean isTipToAuth() {
        return Settings.Current.isTipBeforePassiveAuth();
    }

    private boolean isV2PendingReview() {
        return CertificationUtils.isV2PendingReview();
    }

    private boolean isV2ReviewRejected() {
        return CertificationUtils.isV2ReviewRejected();
    }

    private void showToAuthTip(final Operate operate, final String desc) {
        // Throws with this message when no v2 non-authenticate prompt is registered. The
        // first-level prompt is never used as a fallback.
        AbstractNonAuthenticatePrompt prompt = ObjectsCompat.requireNonNull(Settings.getV2NonAuthenticatePrompt(),
                "You may be forget to setV2NonAuthenticatePrompt");
        prompt.build(getContext(), operate.getCode(), desc);
        //拦截取消按钮
        prompt.setOnPageEventCallback(new AdvancePrompt.OnPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                V2AuthInvalidator.this.onCancelTip();
            }

            @Override
            public void onExecuteEvent(AdvancePrompt prompt) {
                // Confirming starts v2 authentication for the same operate and desc, and the
                // result arrives later through this callback.
                ExecuteAuthority authority = ExecuteAuthority.create(operate, new ExecuteResultCallback() {

                    @Override
                    protected void onSuccess(boolean otherCloak) {
                        // With otherCloak true, the result re-enters onV2AuthAuthorityGranted so
                        // that later invalidators still run. Otherwise a passive pass is reported
                        // at once and the rest of the chain is skipped.
                        if (otherCloak) {
                            onV2AuthAuthorityGranted(operate, desc, true);
                        } else {
                            onPassiveAuthorityPassed(operate, desc);
                        }
                    }

                    @Override
                    protected void onFailure(AuthorityException exception) {
                        // A failure without an exception is reported as code 603 with a fixed
                        // message, so onAuthorityRejected always gets a non-null exception.
                        if (exception == null) {
                            onAuthorityRejected(603, new AuthorityException(603, "用户被动认证失败"));
                        } else {
                            onAuthorityRejected(exception.getCode(), exception);
                        }
                    }
                });
                toV2Auth(authority);
            }
        });
        prompt.show();
    }

    private void showV2PendingReviewTip(Operate operate, String desc) {
        AbstractPendingReviewPrompt prompt = ObjectsCompat.requireNonNull(Settings.getV2PendingReviewPrompt(),
                "you may be forget to setV2PendingReviewPrompt");
        prompt.build(getContext(), operate.getCode(), desc);
        //拦截取消按钮
        prompt.setOnPageEventCallback(new AbstractPendingReviewPrompt.OnPendingReviewPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                V2AuthInvalidator.this.onCancelTip();
            }
        });
        prompt.show();
    }

    private void showV2ReviewRejectedTip(final Operate operate, final String desc) {
        AbstractReviewRejectedPrompt prompt = ObjectsCompat.requireNonNull(Settings.getV2ReviewRejectedPrompt(),
                "you may be forget to setV2ReviewRejectedPrompt");
        prompt.build(getContext(), operate.getCode(), desc);
        //拦截取消按钮
        prompt.setOnPageEventCallback(new AdvancePrompt.OnPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                V2AuthInvalidator.this.onCancelTip();
            }

            @Override
            public void onExecuteEvent(AdvancePrompt prompt) {
                // Same handling as the go-to-authenticate prompt, only with failure declared
                // first.
                ExecuteAuthority authority = ExecuteAuthority.create(operate, new ExecuteResultCallback() {

                    @Override
                    protected void onFailure(AuthorityException exception) {
                        if (exception == null) {
                            onAuthorityRejected(603, new AuthorityException(603, "用户被动认证失败"));
                        } else {
                            onAuthorityRejected(exception.getCode(), exception);
                        }
                    }

                    @Override
                    protected void onSuccess(boolean otherCloak) {
                        if (otherCloak) {
                            onV2AuthAuthorityGranted(operate, desc, true);
                        } else {
                            onPassiveAuthorityPassed(operate, desc);
                        }
                    }
                });
                toV2Auth(authority);
            }
        });
        prompt.show();
    }

    /**
     * Reached when no v2 review is pending and either there was no rejection or the rejection tip
     * is off. Without the tip, authentication starts directly and onBeforeTip is not called, since
     * no prompt appears.
     */
    private void toAuthBefore(final Operate operate, final String desc) {
        //是否需要显示“去认证”的提示，不需要则直接引导认证
        if (isTipToAuth()) {
            onBeforeTip();
            showToAuthTip(operate, desc);
        } else {
            ExecuteAuthority authority = ExecuteAuthority.create(operate, new ExecuteResultCallback() {

                @Override
                protected void onFailure(AuthorityException exception) {
                    if (exception == null) {
                        onAuthorityRejected(603, new AuthorityException(603, "用户被动认证失败"));
                    } else {
                        onAuthorityRejected(exception.getCode(), exception);
                    }
                }

                @Override
                protected void onSuccess(boolean otherCloak) {
                    if (otherCloak) {
                        onV2AuthAuthorityGranted(operate, desc, true);
                    } else {
                        onPassiveAuthorityPassed(operate, desc);
                    }
                }
            });
            toV2Auth(authority);
        }
    }

    /**
     * Every attempt in this class goes through UserService's v2 entry, never the first-level
     * toAuth.
     */
    private void toV2Auth(ExecuteAuthority authority) {
        UserService.with(authority).toV2Auth();
    }

    /**
     * Pending review is checked before rejection, so a user in both states sees only the pending
     * prompt. A rejection with its tip disabled is treated the same as having no review state.
     */
    @Override
    protected void onV2AuthAuthorityDenied(Operate operate, String desc) {
        //步骤：显示“认证审核中”的提示 --> 显示“审核不通过”的提示
        //         --> 显示“去认证”的提示  --> 引导用户去认证
        if (isV2PendingReview()) {
            onBeforeTip();
            showV2PendingReviewTip(operate, desc);
        } else if (isV2ReviewRejected()) {
            if (isTipReviewRejected()) {
                onBeforeTip();
                showV2ReviewRejectedTip(operate, desc);
            } else {
                toAuthBefore(operate, desc);
            }
        } else {
            toAuthBefore(operate, desc);
        }
    }

    @Override
    protected void onV2AuthAuthorityGranted(Operate operate, String desc, boolean otherCloak) {
        // A following invalidator receives the check with this one as the previous link and the
        // same otherCloak. The last invalidator reports a passive pass when otherCloak is true and
        // a normal pass otherwise.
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
