/*
 * Shows a three-page swipeable guide before login, with a dot indicator and an entry button that
 * appears only on the last page. initViews builds one full-screen ImageView per guide image and
 * serves them through pagerAdapter. The current page's dot shows a ring, and the previous one
 * reverts to solid. The two login buttons go through AbsoluteAspect.checkClick, each with a
 * ClickTrack annotation that is read once by reflection and cached in a static field.
 * goRegisterGuide and goLoginGuide open LoginSelectIdentityActivity with a bundle naming the mode,
 * and initData stores the push registration id.
 */
package net.ralrador.social.commbll.guidance;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.umeng.message.PushAgent;

import java.lang.annotation.Annotation;

import net.ralrador.social.R;
import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginGuideActivity extends BaseActivity {

    @BindView(R.id.vp_login_guide)
    ViewPager vp_login_guide;

    @BindView(R.id.iv_login_guide_switch_a)
    ImageView iv_login_guide_switch_a;
    @BindView(R.id.iv_login_guide_switch_b)
    ImageView iv_login_guide_switch_b;
    @BindView(R.id.iv_login_guide_switch_c)
    ImageView iv_login_guide_switch_c;
    @BindView(R.id.rl_login_guide_weixin)
    RelativeLayout rl_login_guide_weixin;
    @BindView(R.id.tv_login_guide_experience)
    TextView tv_login_guide_experience;

    /**
     * Filled in initViews before setAdapter, because pagerAdapter reads its length.
     */
    private int[] guideImageResIds;
    /**
     * Holds one view per resource. instantiateItem adds the same instance to the container each
     * time its page is shown.
     */
    private ImageView[] guideImages;
    /**
     * The indicator dot currently drawn as a ring. onPageSelected turns it back to solid when
     * another page is chosen.
     */
    private ImageView currentSwitch;

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_guide;
    }

    @OnClick(R.id.tv_login_guide_experience)
    public void experienceOnClick() {
        // Skips login, opens MainActivity and finishes the guide.
        navigateTo(MainActivity.class, null);
        finish();
    }

    /**
     * Each page is its prebuilt view, so isViewFromObject is a plain identity check. destroyItem
     * only detaches the view, which keeps it for reuse when the page comes back.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            // Reads guideImageResIds, so this must not run before initViews fills the array.
            return guideImageResIds.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(guideImages[position]);
            return guideImages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(guideImages[position]);
        }

    };

    @Override
    public void initViews() {
        // Hides the status bar for the whole guide.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        guideImageResIds = new int[]{R.mipmap.login_guide_a, R.mipmap.login_guide_b, R.mipmap.login_guide_c};
        guideImages = new ImageView[guideImageResIds.length];
        for (int i = 0; i < guideImages.length; i++) {
            ImageView guideImage = new ImageView(this);
            guideImage.setImageResource(guideImageResIds[i]);
            guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
            guideImages[i] = guideImage;
        }
        vp_login_guide.setAdapter(pagerAdapter);
        // Page 0 starts selected, and ViewPager fires no selection event for it, so its dot is set
        // to the ring here.
        iv_login_guide_switch_a.setImageResource(R.mipmap.login_guide_switch_ring);
        currentSwitch = iv_login_guide_switch_a;
        vp_login_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // For example, jumping from page 0 to page 2 sets dot a to solid and dot c to
                // ring, and shows the experience text. The guard skips the swap when the dot
                // already matches.
                switch (position) {
                    case 0:
                        if (currentSwitch != iv_login_guide_switch_a) {
                            currentSwitch.setImageResource(R.mipmap.login_guide_switch_solid);
                            iv_login_guide_switch_a.setImageResource(R.mipmap.login_guide_switch_ring);
                            currentSwitch = iv_login_guide_switch_a;
                        }
                        // The experience entry stays hidden on the first two pages.
                        tv_login_guide_experience.setVisibility(View.GONE);
                        break;
                    case 1:
                        if (currentSwitch != iv_login_guide_switch_b) {
                            currentSwitch.setImageResource(R.mipmap.login_guide_switch_solid);
                            iv_login_guide_switch_b.setImageResource(R.mipmap.login_guide_switch_ring);
                            currentSwitch = iv_login_guide_switch_b;
                        }
                        tv_login_guide_experience.setVisibility(View.GONE);
                        break;
                    case 2:
                        if (currentSwitch != iv_login_guide_switch_c) {
                            currentSwitch.setImageResource(R.mipmap.login_guide_switch_solid);
                            iv_login_guide_switch_c.setImageResource(R.mipmap.login_guide_switch_ring);
                            currentSwitch = iv_login_guide_switch_c;
                        }
                        tv_login_guide_experience.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void initData() {
        // The registration id comes from the push SDK's agent for the application context.
        PrefUtil.put("device_token",
                PushAgent.getInstance(AppContextHolder.appContext).getRegistrationId());
    }

    @Override
    protected void onDestroy() {
        // Reports the destroy to GlobalAspect before the base class tears down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyJoinPoint, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
    }

    @ClickTrack(actionId = "1709")
    @OnClick(R.id.ll_login_guide_other_phone)
    public void phoneLoginOnClick() {
        // Instead of acting directly, wraps this call in a proceeding join point and passes it,
        // with the ClickTrack annotation, to AbsoluteAspect.checkClick. What the click does
        // therefore depends on how checkClick handles that closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(phoneLoginJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LoginGuideAspectCallA(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = phoneLoginAnnotation;
            if (annotation == null) {
                // 注解按方法名反射读取并缓存
                annotation = LoginGuideActivity.class.getDeclaredMethod("phoneLoginOnClick").getAnnotation(ClickTrack.class);
                // The lookup uses the literal method name, so renaming the method requires
                // changing this string as well.
                phoneLoginAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, including checked ones from reflection or the aspect, is rethrown
            // unchecked, so the method needs no throws clause.
            throw rethrow(throwable);
        }
    }

    @ClickTrack(actionId = "1604")
    @OnClick(R.id.ll_login_guide_allin_account)
    public void allinLoginOnClick() {
        // Mirrors phoneLoginOnClick, with its own join point, closure class and cached annotation.
        try {
            JoinPoint joinPoint = Factory.makeJP(allinLoginJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LoginGuideAspectCallB(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = allinLoginAnnotation;
            if (annotation == null) {
                // 注解按方法名反射读取并缓存
                annotation = LoginGuideActivity.class.getDeclaredMethod("allinLoginOnClick").getAnnotation(ClickTrack.class);
                // Same name-based lookup, so the string must match this method's name.
                allinLoginAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }


    /**
     * Static, so the activity is passed in explicitly. It opens LoginSelectIdentityActivity with
     * the register-mode value under loginRegisterGuideKey.
     */
    final static void goRegisterGuide(LoginGuideActivity instance, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("loginRegisterGuideKey", "registerGuide");
        instance.navigateTo(LoginSelectIdentityActivity.class, bundle);

    }

    /**
     * Same as goRegisterGuide, but passes the login-mode value instead.
     */
    final static void goLoginGuide(LoginGuideActivity instance, JoinPoint joinPoint) {

        Bundle bundle = new Bundle();
        bundle.putString("loginRegisterGuideKey", "loginGuide");
        instance.navigateTo(LoginSelectIdentityActivity.class, bundle);
    }

    /**
     * Static parts and cached annotations shared by all instances. The static parts are set once
     * in initGuideJoinPoints; the annotations start null and are filled on the first click of each
     * button.
     */
    private static JoinPoint.StaticPart allinLoginJoinPoint = null;
    private static Annotation allinLoginAnnotation;
    private static JoinPoint.StaticPart phoneLoginJoinPoint = null;
    private static Annotation phoneLoginAnnotation;
    private static JoinPoint.StaticPart onDestroyJoinPoint = null;

    static {
        // Runs when the class loads, before any click or destroy can need the join points.
        initGuideJoinPoints();
    }

    private static void initGuideJoinPoints() {
        Factory factory = new Factory("LoginGuideActivity.java", LoginGuideActivity.class);
        allinLoginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "allinLoginOnClick", "net.ralrador.social.commbll.guidance.LoginGuideActivity", "", "", "", "void"), 74);
        phoneLoginJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "phoneLoginOnClick", "net.ralrador.social.commbll.guidance.LoginGuideActivity", "", "", "", "void"), 87);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.commbll.guidance.LoginGuideActivity", "", "", "", "void"), 171);
    }

    // 以未检查异常的形式重新抛出任意 Throwable
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged and the declared
        // RuntimeException is never produced. Callers write throw rethrow(...) only so the
        // statement reads as a throw.
        throw (T) thrown;
    }
}
