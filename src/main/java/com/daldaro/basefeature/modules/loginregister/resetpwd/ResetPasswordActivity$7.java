package com.daldaro.basefeature.modules.loginregister.resetpwd;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * Handles the post-reset dialog's buttons. Each click goes through the click-tracking aspect,
 * which runs the real handler via an AroundClosure.
 */
class ResetPasswordActivity$7 extends DialogFactory.DialogCallback {
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static Annotation ajc$anno$0;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    private static Annotation ajc$anno$1;

    final ResetPasswordActivity activity;

    static {
        // Join point descriptions are built once when the class loads, before any click can
        // happen.
        initJoinPointStaticParts();
    }

    ResetPasswordActivity$7(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("ResetPasswordActivity.java", ResetPasswordActivity$7.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onPositiveButton",
                        "com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity$7", "", "", "", "void"),
                356);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onNegativeButton",
                        "com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity$7", "", "", "", "void"),
                370);
    }

    @Override
    @ClickTrack(desc = "重置成功对话框推荐绑定手机号点击去试试", locationId = "6000003", triggerType = Event.CLICK)
    public void onPositiveButton() {
        try {
            // The closure holds this and the join point; MailBindTrackAdvice then calls
            // trackMailBindClick. The ClickTrack annotation is looked up reflectively once and
            // cached.
            AbsoluteAspect.aspectOf().checkClick(new MailBindTrackAdvice(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648)
                    , (ClickTrack) (ajc$anno$0 == null ? (ajc$anno$0 = ResetPasswordActivity$7.class.getDeclaredMethod("onPositiveButton").getAnnotation(ClickTrack.class)) : ajc$anno$0));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the reflective lookup is rethrown unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @ClickTrack(desc = "重置成功对话框推荐绑定手机号点击宁愿麻烦", locationId = "6000003", triggerType = Event.CLICK)
    public void onNegativeButton() {
        try {
            AbsoluteAspect.aspectOf().checkClick(new ResetSuccessAdvice(new Object[]{this, Factory.makeJP(ajc$tjp_1, this, this)}).linkClosureAndJoinPoint(69648)
                    , (ClickTrack) (ajc$anno$1 == null ? (ajc$anno$1 = ResetPasswordActivity$7.class.getDeclaredMethod("onNegativeButton").getAnnotation(ClickTrack.class)) : ajc$anno$1));
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the mobile-or-mail entry screen in "mailBindMobile" mode, passing along the activity's
     * executeAuthority.
     */
    static final void trackMailBindClick(ResetPasswordActivity$7 callback, JoinPoint jp) {
        ActivityNavigator.openMobileOrMailEnter(callback.activity, callback.activity.executeAuthority, "mailBindMobile");
    }

    /**
     * Declining the dialog ends the flow the same way as a reset that shows no dialog.
     */
    static final void goToNextAfterReset(ResetPasswordActivity$7 callback, JoinPoint jp) {
        callback.activity.onResetSuccess();
    }

    /**
     * 不经包装地重新抛出任意异常（包括受检异常）
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates as is, even a checked one.
        throw (T) thrown;
    }
}
