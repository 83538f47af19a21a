/*
 * Checks that the profile data an operation requires is complete. When ProfileUtils reports the
 * operation's profiles complete, the chain continues. Otherwise settings decide between rejecting
 * with 700, opening the profile page directly, or showing the configured prompt first. The profile
 * page's callback continues the chain on a passive success. A non-passive success passes, or
 * defers to a valid next invalidator with 800. Any failure rejects with 701. invalidatePreviously
 * skips the check when the operation lists no profiles.
 */
package com.daldaro.aspectlibrary.authority.invalidator.other;

import com.daldaro.aspectlibrary.authority.cfg.Settings;
import com.daldaro.aspectlibrary.authority.cfg.profiles.Profile;
import com.daldaro.aspectlibrary.authority.cfg.profiles.ProfileUtils;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.core.ExecuteResultCallback;
import com.daldaro.aspectlibrary.authority.core.UserService;
import com.daldaro.aspectlibrary.authority.entity.Operate;
import com.daldaro.aspectlibrary.authority.exception.AuthorityException;
import com.daldaro.aspectlibrary.authority.invalidator.Invalidator;
import com.daldaro.aspectlibrary.authority.prompts.AbstractPerfectDataPrompt;
import com.daldaro.aspectlibrary.authority.prompts.AdvancePrompt;
import com.daldaro.aspectlibrary.util.ObjectsCompat;

import java.util.Arrays;
import java.util.Set;

/**
 * <p>
 *     用户数据完整度校验器
 *
 */

public abstract class PerfectionInvalidator extends Invalidator {


    /**
     * 用户圆满数据
     *
     * @param operate
     * @param triggerName
     */
    private void doPerfectData(final Operate operate, final String triggerName) {
        //跳转完善资料,结果由回调处理
        toPerfectionProfile(ExecuteAuthority.create(operate, new ExecuteResultCallback() {
            @Override
            protected void onSuccess(boolean passive) {
                // A passive success continues the chain with passive set to true, as the customer
                // login flow does.
                if (passive) {
                    onPerfectionAuthorityGranted(operate, triggerName, true);
                } else {
                    // Unlike the login check, any valid next invalidator triggers the 800
                    // rejection; there is no level test here.
                    if ((nextInvalidator != null)
                            && nextInvalidator.isValid()) {
                        //下一个校验器有效,交给其处理
                        onAuthorityRejected(800, new AuthorityException(800, "需要其他的校验器的校验-当前(资料完善度校验器)"));
                    } else {
                        // 被动圆满资料成功就通过,无需主动登录
                        onPassiveAuthorityPassed(operate, triggerName);
                    }
                }
            }

            @Override
            protected void onFailure(AuthorityException e) {
                // The supplied exception is ignored: every failure becomes 701 with a fixed
                // message.
                onAuthorityRejected(701, new AuthorityException(701, "用户被动完善资料失败"));
            }
        }));
    }

    /**
     * 用户的资料是否圆满
     *
     * @param operate
     * @return true 完整 false 不完整
     */
    private boolean isUserProfileComplete(Operate operate) {
        return ProfileUtils.isPerfectionComplete(operate.getProfiles());
    }


    /**
     * 校验完毕,下一个尚且存在---继续校验
     *
     * @param operate
     * @param triggerName
     * @param passive     圆满成功时是否为要求主动执行(即正常用户... 则不用被动操作) true 被动 false 主动
     */
    private void onPerfectionAuthorityGranted(Operate operate, String triggerName, boolean passive) {
        // The next invalidator receives this object as the previous one, so a pass can be reported
        // back through it.
        if (nextInvalidator != null) {
            nextInvalidator.invalidatePreviously(operate, triggerName, this, passive);
        } else {
            if (passive) {
                onPassiveAuthorityPassed(operate, triggerName);
            } else {
                onAuthorityPassed(operate, triggerName);
            }
        }
    }


    /**
     * 执行该权限之前提示该动作 比如弹窗让用户完善资料
     *
     * @param operate
     * @param triggerName
     */
    private void showTipBeforePerfectData(final Operate operate, final String triggerName) {
        //如果该权限需要用户圆满数据,则被动弹窗
        final AbstractPerfectDataPrompt prompt = ObjectsCompat.requireNonNull(Settings.getPerfectDataPrompt(), "you may be forget to setPerfectDataPrompt()");
        // The prompt needs a context and the operation's code and trigger name at build time,
        // before its callback is set and before it is shown.
        prompt.build(getContext(), operate.getCode(), triggerName);
        prompt.setOnPageEventCallback(new AdvancePrompt.OnPageEventCallback() {
            @Override
            public void onCancelEvent(AdvancePrompt prompt) {
                // Cancelling only calls onCancelTip; the profile page is not opened and no result
                // is reported.
                onCancelTip();
            }

            @Override
            public void onExecuteEvent(AdvancePrompt advancePrompt) {
                doPerfectData(operate, triggerName);
            }
        });
        prompt.show();

    }


    private Profile[] toArray(Operate operate) {
        // Starts as an empty array, so the rejection message prints [] when the operation is null
        // or lists no profiles.
        Profile[] profileArr = new Profile[0];
        if (operate != null && !ObjectsCompat.isEmptyOrNull(operate.getProfiles())) {
            Set<Profile> sets = operate.getProfiles();
            profileArr = sets.toArray(new Profile[sets.size()]);
        }
        return profileArr;
    }


    /**
     * 跳转到完善资料的页面
     *
     * @param authority 回调
     */
    private void toPerfectionProfile(ExecuteAuthority authority) {
        UserService.with(authority).toPerfectionProfile();
    }


    @Override
    protected void invalidate(Operate operate, String triggerName, boolean passive) {
        // Complete data continues the chain with the caller's passive flag unchanged.
        if (isUserProfileComplete(operate)) {
            onPerfectionAuthorityGranted(operate, triggerName, passive);
        } else {
            //被动 或=> 主动
            if (Settings.isExecutePerfection()) {
                if (Settings.isTipBeforePerfectData()) {
                    //若需要弹出提示交给用户进行操作
                    onBeforeTip();
                    showTipBeforePerfectData(operate, triggerName);
                } else {
                    //不需要弹出,直接执行跳转
                    doPerfectData(operate, triggerName);
                }
            } else {
                //不执行资料完善,交给业务处理解析code
                onAuthorityRejected(700, new AuthorityException(700, "当前操作需要用户的一些资料" + Arrays.toString(toArray(operate)) + "必须完整,当前用户的部分资料丢失..."));
            }
        }
    }

    @Override
    public void invalidatePreviously(Operate operate, String triggerName, Invalidator invalidator, boolean passive) {
        // A null or empty profile set means nothing needs checking. The pass goes back through the
        // previous invalidator if one is given, otherwise the chain continues here. operate must
        // be non-null, since getProfiles is called on it directly.
        if (ObjectsCompat.isEmptyOrNull(operate.getProfiles())) {
            if (invalidator != null) {
                if (passive) {
                    invalidator.onPassiveAuthorityPassed(operate, triggerName);
                } else {
                    invalidator.onAuthorityPassed(operate, triggerName);
                }
            } else {
                onPerfectionAuthorityGranted(operate, triggerName, passive);
            }

        } else {
            //校验当前
            invalidate(operate, triggerName, passive);
        }

    }


}
