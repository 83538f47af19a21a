/*
 * Shows the registration success screen and sends both of its buttons through a click-tracking
 * aspect before acting. readIntentExtras pulls an optional ExecuteAuthority and a first-auth flag
 * from the intent, and those two values decide where each button leads. Each click builds a
 * JoinPoint from a static part prepared once when the class loads. It wraps the real action in a
 * closure and passes both to AbsoluteAspect.checkClick with the method's ClickTrack annotation,
 * which is read by reflection once and then cached. launchAuthInfoList and finishOrSelectLabel
 * hold the actual navigation and run only if the aspect proceeds.
 */
package net.ralrador.social.modules.authentication.register;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;

import java.lang.annotation.Annotation;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoSelectLabelActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * <p>
 * 注册成功
 */
public class RegisterSucceedActivity extends BaseActivity {
    /**
     * Static part for btnAuthOnClick's join point, set by initJoinPoints when the class loads.
     */
    private static JoinPoint.StaticPart btnAuthJoinPoint = null;
    /**
     * ClickTrack annotation of btnAuthOnClick, null until the first click reads it by reflection.
     */
    private static Annotation btnAuthAnnotation;
    /**
     * Same roles as the two fields above, but for authLaterOnClick.
     */
    private static JoinPoint.StaticPart authLaterJoinPoint = null;
    private static Annotation authLaterAnnotation;

    @BindView(R.id.tv_reg_succeed)
    TextView tv_reg_succeed;

    @BindView(R.id.tv_reg_succeed1)
    TextView tv_reg_succeed1;

    @BindView(R.id.btn_reg_auth)
    TextView btn_reg_auth;

    @BindView(R.id.tv_auth_later)
    TextView tv_auth_later;

    /**
     * Raw value of the incoming "authIsFirst" extra; later code checks only whether it is empty.
     */
    private String authFirstFlag;

    /**
     * Set only when the intent carried "excute_authority_v2"; when it is set, both buttons end by
     * finishing this activity.
     */
    ExecuteAuthority executeAuthority;

    static {
        // Runs before any instance exists, so the static parts are non-null by the first click.
        initJoinPoints();
    }

    /**
     * Real action behind btnAuthOnClick, called from its closure only if the aspect proceeds.
     */
    static final void launchAuthInfoList(RegisterSucceedActivity activity, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Any non-empty flag is forwarded as the fixed value "authIsFirstTrue", so an incoming
        // "yes" becomes "authIsFirstTrue"; an empty or missing flag adds nothing.
        if (!TextUtils.isEmpty(activity.authFirstFlag)) {
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        if (activity.executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", activity.executeAuthority);
        }
        activity.navigateTo(AuthInfoListActivity.class, bundle);
        // Without an authority this screen stays on the back stack under the list; with one, it
        // closes after launching the list.
        if (activity.executeAuthority != null) {
            activity.finish();
        }
    }

    /**
     * Real action behind authLaterOnClick: with an authority it only closes; otherwise it opens
     * label selection with no extras and stays open.
     */
    static final void finishOrSelectLabel(RegisterSucceedActivity activity, JoinPoint joinPoint) {
        if (activity.executeAuthority != null) {
            activity.finish();
        } else {
            activity.navigateTo(AuthInfoSelectLabelActivity.class, null);
        }
    }

    // 为两个点击方法准备切面连接点
    private static void initJoinPoints() {
        // Each static part names one click handler by its declaring class, with empty parameter
        // lists and a void return; these strings must be kept in step if the handlers are renamed.
        Factory factory = new Factory("RegisterSucceedActivity.java", RegisterSucceedActivity.class);
        btnAuthJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "btnAuthOnClick",
                "net.ralrador.social.modules.authentication.register.RegisterSucceedActivity", "", "", "", "void"), 85);
        authLaterJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "authLaterOnClick",
                "net.ralrador.social.modules.authentication.register.RegisterSucceedActivity", "", "", "", "void"), 102);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_succeed;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // A null or empty extras bundle leaves both executeAuthority and authFirstFlag null, so
        // the buttons take their no-authority paths.
        if (bundle != null && bundle.size() != 0) {
            executeAuthority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (executeAuthority != null) {
                // Registers this activity's class with the received authority object.
                executeAuthority.addActivity(getClass());
            }
            authFirstFlag = bundle.getString("authIsFirst");
        }
    }

    @Override
    public void initData() {
        // Applies shared AppState typefaces: bold for the heading and the button, medium for the
        // subtitle, normal for the "later" link.
        tv_reg_succeed.setTypeface(AppState.default_title_bold_font);
        tv_reg_succeed1.setTypeface(AppState.default_title_medium_font);
        btn_reg_auth.setTypeface(AppState.default_title_bold_font);
        tv_auth_later.setTypeface(AppState.default_title_normal_font);
    }


    /**
     * 立即认证
     */
    @OnClick(R.id.btn_reg_auth)
    @ClickTrack(actionId = "1701")
    public void btnAuthOnClick() {
        try {
            // this is passed as both the executing object and the target of the join point.
            JoinPoint joinPoint = Factory.makeJP(btnAuthJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // The closure captures {this, joinPoint}; checkClick either proceeds through it to
            // launchAuthInfoList or skips it.
            ProceedingJoinPoint proceedingJoinPoint = new RegisterSucceedActivityLaunchAuthInfoListClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = btnAuthAnnotation;
            // The first click reads ClickTrack (actionId 1701) by reflection and caches it in the
            // static field; later clicks reuse it.
            if (annotation == null) {
                annotation = RegisterSucceedActivity.class.getDeclaredMethod("btnAuthOnClick").getAnnotation(ClickTrack.class);
                btnAuthAnnotation = annotation;
            }
            // 由点击切面决定是否执行原有逻辑
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Checked exceptions, such as NoSuchMethodException from the reflection lookup,
            // propagate unchanged even though the method declares none.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 稍后认证
     */
    @OnClick(R.id.tv_auth_later)
    @ClickTrack(actionId = "1702")
    public void authLaterOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(authLaterJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            // Same pattern as btnAuthOnClick, but the closure leads to finishOrSelectLabel and the
            // cached annotation carries actionId 1702.
            ProceedingJoinPoint proceedingJoinPoint = new RegisterSucceedActivityFinishOrSelectLabelClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = authLaterAnnotation;
            if (annotation == null) {
                annotation = RegisterSucceedActivity.class.getDeclaredMethod("authLaterOnClick").getAnnotation(ClickTrack.class);
                authLaterAnnotation = annotation;
            }
            // 由点击切面决定是否执行原有逻辑
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public void onBackPressed() {
        // Opens MainActivity first, then lets the superclass handle the back press.
        navigateTo(MainActivity.class, null);
        super.onBackPressed();
    }

    @Override
    public void initViews() {

    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at runtime and the original object
        // propagates; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...), and nothing is ever returned.
        throw (T) thrown;
    }
}
