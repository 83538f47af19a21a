/*
 * Shows a screen where the user picks one of two roles, then opens a login or registration screen
 * chosen by the guide key passed in. readIntentExtras reads the guide key, a tag, an authority
 * object and a first-time flag from the launching intent. The two click handlers use these values
 * to choose the next screen, and onBackPressed uses the guide key and tag to decide whether to
 * also open MainActivity. A touch listener swaps each role image for a smaller variant while it is
 * pressed.
 */
package net.ralrador.social.modules.authentication.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.common.utils.ActivityNavigator;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.register.RegisterPassActivity;

/**
 * LoginSelectIdentityActivity
 * 登陆选择身份
 */

public class LoginSelectIdentityActivity extends BaseActivity implements View.OnTouchListener {

    @BindView(R.id.iv_auth_info_doctor)
    ImageView iv_auth_info_doctor;
    @BindView(R.id.iv_auth_info_industry_personnel)
    ImageView iv_auth_info_industry_personnel;
    @BindView(R.id.tv_auth_info_cancel)
    TextView tv_auth_info_cancel;
    @BindView(R.id.tv_auth_info_message)
    TextView tv_auth_info_message;
    @BindView(R.id.tv_auth_info_doctor)
    TextView tv_auth_info_doctor;
    @BindView(R.id.tv_auth_info_industry_personnel)
    TextView tv_auth_info_industry_personnel;

    /**
     * Authority object passed through from the launching intent; stays null when the extras lack
     * it, and is forwarded to the next screen.
     */
    private ExecuteAuthority authority;
    /**
     * Chooses the next screen through the values "loginGuide" and "registerGuide"; stays null when
     * not supplied.
     */
    private String loginRegisterGuideKey;
    private String authIsFirst;//判断的逻辑
    /**
     * Only the value "hasLogout" has an effect, in onBackPressed.
     */
    private String tag;
    @OnClick(R.id.tv_auth_info_cancel)
    public void authInfoBackOnClick() {
        onBackPressed();
    }

    /**
     * Null or empty extras return early and leave all four fields null, so the handlers take their
     * no-key branches.
     */
    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null || bundle.size() == 0) {
            return;
        }
        tag = bundle.getString("tag");
        loginRegisterGuideKey = bundle.getString("loginRegisterGuideKey");
        authority = (ExecuteAuthority) bundle.get("excute_authority_v2");
        if (authority != null) {
            // Registers this activity's class with the authority before the authority is passed
            // on.
            authority.addActivity(getClass());
        }
        authIsFirst = bundle.getString("authIsFirst");
    }

    /**
     * Doctor role. An empty key or "loginGuide" opens the main login screen with the authority, 0
     * and false; "registerGuide" opens registration by mobile; any other key opens nothing.
     */
    @OnClick(R.id.iv_auth_info_doctor)
    public void doctorOnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("roleType", "1");
        // Any non-empty incoming flag is replaced by the fixed value "authIsFirstTrue".
        if (!TextUtils.isEmpty(authIsFirst)) {
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }

        if (!TextUtils.isEmpty(loginRegisterGuideKey)) {
            switch (loginRegisterGuideKey) {
                case "loginGuide":
                    //判断登录类型
                    ActivityNavigator.openLoginMain(this, authority,0,false);
                    break;
                case "registerGuide":
                    ActivityNavigator.openRegisterByMobile(this, authority, null);
                    break;
            }
        } else {
            ActivityNavigator.openLoginMain(this, authority,0,false);
        }
    }


    /**
     * Industry-personnel role: puts roleType "2" into the extras, plus the first-time flag and
     * authority when present. With no key it opens LoginPassActivity. With a key it also forwards
     * the key and opens LoginPassActivity for "loginGuide", RegisterPassActivity for
     * "registerGuide", and nothing for any other value.
     */
    @OnClick(R.id.iv_auth_info_industry_personnel)
    public void vendorOnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("roleType", "2");
        if (!TextUtils.isEmpty(authIsFirst)) {
            bundle.putString("authIsFirst", "authIsFirstTrue");
        }
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        if (TextUtils.isEmpty(loginRegisterGuideKey)) {
            navigateTo(LoginPassActivity.class, bundle);
        } else {
            bundle.putString("loginRegisterGuideKey", loginRegisterGuideKey);
            switch (loginRegisterGuideKey) {
                case "loginGuide":
                    navigateTo(LoginPassActivity.class, bundle);
                    break;
                case "registerGuide":
                    navigateTo(RegisterPassActivity.class, bundle);
                    break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_select_identity;
    }

    @Override
    public void initViews() {
        tv_auth_info_cancel.setTypeface(AppState.fontLight);
        tv_auth_info_message.setTypeface(AppState.fontMedium);
        tv_auth_info_doctor.setTypeface(AppState.fontNormal);
        tv_auth_info_industry_personnel.setTypeface(AppState.fontNormal);
        // The touch listeners only change the images; the taps themselves reach the bound click
        // handlers.
        iv_auth_info_doctor.setOnTouchListener(this);
        iv_auth_info_industry_personnel.setOnTouchListener(this);
    }

    @Override
    public void initData() {

    }



    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * super is called first, so this screen is already finishing when MainActivity is opened.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // && binds tighter than ||, so this is true exactly when the key is "loginGuide" or
        // "registerGuide". A null key makes both equals checks false.
        if (!TextUtils.isEmpty(loginRegisterGuideKey) && "loginGuide".equals(loginRegisterGuideKey) || "registerGuide".equals(loginRegisterGuideKey)) {
            navigateTo(MainActivity.class, null);
        }
        // A "hasLogout" tag also opens MainActivity, whatever the key check above decided.
        if (StringUtils.isValidString(tag) && "hasLogout".equals(tag)){
            navigateTo(MainActivity.class, null);
        }
    }

    /**
     * Returning false leaves the event unconsumed, so the view still performs its click after
     * ACTION_UP. ACTION_CANCEL restores the full-size image just as ACTION_UP does.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.iv_auth_info_doctor) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                iv_auth_info_doctor.setImageResource(R.drawable.doctor);
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iv_auth_info_doctor.setImageResource(R.drawable.doctor_small);
            }
        } else if (v.getId() == R.id.iv_auth_info_industry_personnel) {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                iv_auth_info_industry_personnel.setImageResource(R.drawable.industry_personnel);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                iv_auth_info_industry_personnel.setImageResource(R.drawable.industry_personnel_small);
            }
        }
        return false;
    }

    /**
     * Returns the authority read from the extras, or null if none was passed.
     */
    public ExecuteAuthority getExecuteAuthority() {
        return authority;
    }

}
