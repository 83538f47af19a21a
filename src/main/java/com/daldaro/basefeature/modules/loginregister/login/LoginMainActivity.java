/*
 * Hosts the login screen. Two tabs switch between a mobile-code fragment and an account/password
 * fragment, a submit button forwards to the current tab's form, a WeChat button starts WeChat
 * login, and links lead to registration, password retrieval, a help dialog or guest entry. The
 * static start methods pack the triggering authority, the starting tab and an optional prefill
 * intent into extras; readIntentExtras and onNewIntent unpack them. initViews selects the tab, and
 * the prefill fills the matching fragment after the first layout or on a new intent. Touch events
 * pass through a FocusTouchHelper that takes its edit texts and views from the current fragment,
 * and outcomes for the app side go to the AuthManager callback together with the stored authority.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.FocusTouchHelper;
import com.daldaro.basefeature.common.utils.KeyboardVisibilityHelper;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.DrawableSpan;
import com.daldaro.basefeature.common.widget.StretchScrollView;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.HelpDialog;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.login.account.LoginByAccountFragment;
import com.daldaro.basefeature.modules.loginregister.login.mobile.LoginByMobileFragment;
import com.daldaro.basefeature.modules.loginregister.widget.TwoTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginMainActivity extends BaseActivity implements View.OnClickListener, FocusTouchHelper.FocusProvider, SubmitView.OnSubmitListener
        , LoginContract.LoginView, LoginByAccountFragment.FragmentInteractionListener, LoginByMobileFragment.MobileLoginListener {

    /**
     * 启动登录页面
     *
     * @param context       Context
     * @param authority     触发登录的Activity或Intent
     * @param tabIndex      指定登录首页tab，可选值为0或1 （0表示手机号登录，1表示账号登录）
     * @param startNewStack 是否开启新栈
     */
    public static void start(Context context, ExecuteAuthority authority, int tabIndex, boolean startNewStack) {
        // Delegates with no prefill intent.
        start(context, authority, tabIndex, startNewStack, null);
    }

    /**
     * 启动登录页面
     *
     * @param context        Context
     * @param authority      触发登录的Activity或Intent
     * @param tabIndex       指定登录首页tab，可选值为0或1 （0表示手机号登录，1表示账号登录）
     * @param startNewStack  是否开启新栈
     * @param customIntent   携带自动填充手机或邮箱的信息。CustomIntent类型只能为MailIntent或MobileIntent
     */
    public static void start(Context context, ExecuteAuthority authority,
                             int tabIndex, boolean startNewStack, CustomIntent customIntent) {
        // Rejects a null context before any intent is built.
        Preconditions.checkNotNull(context, "context == null");
        Intent intent = new Intent(context, LoginMainActivity.class);
        Bundle bundle = new Bundle();
        if (authority != null) {
            // These extra keys must match the ones read back in readIntentExtras and onNewIntent.
            bundle.putParcelable("excute_authority_v2", authority);
        }
        // Checked after the authority is packed but before anything starts, so a tabIndex of 2
        // throws and no activity is launched.
        if (tabIndex < 0 || tabIndex > 1) {
            throw new IndexOutOfBoundsException("argument tabIndex value must be one of 0 or 1");
        }
        bundle.putInt("tabIndex", tabIndex);
        if (customIntent != null) {
            bundle.putSerializable("customIntent", customIntent);
        }
        intent.putExtras(bundle);
        // Android needs the new-task flag to start an activity from a context that is not an
        // Activity, such as the application context.
        if (startNewStack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private StretchScrollView scrollView;
    private TwoTabLayout tabLayout;
    private SubmitView submitEntry;
    private SubmitView wechatSubmit;
    private HelpDialog helpDialog;
    private LoginPresenter presenter;
    /**
     * Prefill request from the extras; it may be null, a MobileIntent or a MailIntent, and any
     * other type is ignored by the prefill code.
     */
    private CustomIntent customIntent;

    /**
     * Authority that triggered the login, possibly null; it is handed to every page opened from
     * here and to the AuthManager callback.
     */
    private ExecuteAuthority authority;

    /**
     * 0 for the mobile tab, 1 for the account tab; readIntentExtras must have filled it before
     * initViews selects the tab.
     */
    private int tabIndex;

    /**
     * Created lazily by getTouchHandler on first use.
     */
    private FocusTouchHelper touchHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bf_login_main_v4;
    }

    @Override
    protected void initViews() {
        scrollView = (StretchScrollView) findViewById(R.id.scroll_view);

        TextView tvRegist = (TextView) findViewById(R.id.tv_register);
        tvRegist.setOnClickListener(this);

        final TextView tvForgetPwd = (TextView) findViewById(R.id.tv_forget_pwd);
        tvForgetPwd.setOnClickListener(this);

        TextView tvShowHelpDialog = (TextView) findViewById(R.id.tv_encounter_problem);
        tvShowHelpDialog.setOnClickListener(this);

        TextView tvLookCasual = (TextView) findViewById(R.id.tv_look_casual);
        tvLookCasual.setOnClickListener(this);

        // On site nineteen the guest entry is hidden, so guestLogin can't be reached there.
        if (SiteUtil.isSiteNineteen()) {
            tvLookCasual.setVisibility(View.GONE);
        }

        tabLayout = (TwoTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabSpaceEqual(true);
        tabLayout.setIndicatorEnable(true);
        tabLayout.setDividerWidth(72.0F);
        tabLayout.setDividerColor(0x00FFFF00);
        tabLayout.setTabPadding(0, com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(40), 0, 0);
        tabLayout.setIndicatorGravity(Gravity.BOTTOM);
        tabLayout.setIndicatorCornerRadius(100.0F);
        tabLayout.setIndicatorWidth(com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(98));
        tabLayout.setIndicatorHeight(com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(10));
        tabLayout.setTextBold(true);
        List<TwoTabLayout.TabItem> tabItems = new ArrayList<>();
        Collections.addAll(tabItems,
                new TwoTabLayout.TabItem(CommonUtil.getString(this, R.string.bf_login_by_mobile)),
                new TwoTabLayout.TabItem(CommonUtil.getString(this, R.string.bf_login_by_account)));
        List<Fragment> fragments = new ArrayList<>();
        Collections.addAll(fragments,
                LoginByMobileFragment.newInstance(),
                LoginByAccountFragment.newInstance());
        // Tab items and fragments are paired by position: index 0 is mobile login and index 1 is
        // account login, matching the tabIndex values of start.
        tabLayout.setTabData(tabItems, this, R.id.frame, fragments);
        final TwoTabLayout.OnTabSelectListener tabSelectListener = new TwoTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelected(int position) {
                // The forget-password link belongs to the account tab only: hidden for tab 0,
                // shown for tab 1. The visibility checks skip calls that would change nothing.
                if (position == 0 && tvForgetPwd.getVisibility() != View.GONE) {
                    tvForgetPwd.setVisibility(View.GONE);
                } else if (position == 1 && tvForgetPwd.getVisibility() != View.VISIBLE) {
                    tvForgetPwd.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }
        };
        tabLayout.setOnTabSelectListener(tabSelectListener);
        tabLayout.setCurrentTab(tabIndex);
        // Called directly so the link matches the starting tab even if setCurrentTab does not
        // notify the listener.
        tabSelectListener.onTabSelected(tabIndex);

        submitEntry = (SubmitView) findViewById(R.id.submit_entry_immediately);
        // Both buttons start submittable; their clicks come back through onSubmit, which tells
        // them apart by view id.
        submitEntry.setSubmittable(true);
        submitEntry.setOnSubmitListener(this);

        wechatSubmit = (SubmitView) findViewById(R.id.submit_wechat);
        wechatSubmit.setSubmittable(true);
        wechatSubmit.setOnSubmitListener(this);
        // 第一个字符由微信图标替换
        SpannableString wxSp = new SpannableString("图 微信登录");
        Drawable wxDrawable = CommonUtil.getDrawable(this, R.drawable.ic_bf_wechat);
        // Explicit bounds size the icon drawn in place of the first character, scaled by AutoUtils
        // to the screen. The text style then covers index 2 to the end, leaving index 1 unstyled.
        wxDrawable.setBounds(0, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(50), com.zhy.autolayout.utils.AutoUtils.getPercentHeightSize(41));
        wxSp.setSpan(new DrawableSpan(wxDrawable), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        wxSp.setSpan(new TextAppearanceSpan(null, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(32), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_01BA0C)), null), 2, wxSp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        wechatSubmit.setText(wxSp);
    }

    @Override
    protected void initListeners() {
        // attachView registers this activity as the view that receives the presenter's callbacks.
        presenter = new LoginPresenter();
        presenter.attachView(this);
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the prefill runs only after the first layout pass; left in
                // place, it would refill the fields on every relayout.
                scrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // The prefill applies only when autoFill is set and the value is non-empty. The
                // matching tab is selected first so that getCurrentFragment returns that tab's
                // fragment.
                if (customIntent instanceof MobileIntent) {
                    MobileIntent mobileIntent = (MobileIntent) customIntent;
                    if (mobileIntent.autoFill && !TextUtils.isEmpty(mobileIntent.mobile)) {
                        tabLayout.setCurrentTab(0);
                        Fragment currentFragment = tabLayout.getCurrentFragment();
                        if (currentFragment instanceof LoginByMobileFragment) {
                            LoginByMobileFragment fragment = (LoginByMobileFragment) currentFragment;
                            fragment.setMobileText(mobileIntent.mobile);
                            // With focusInput set, the mobile tab restores its code state here and
                            // the mail branch focuses the account field.
                            if (mobileIntent.focusInput) {
                                fragment.restoreValidCodeState();
                            }
                        }
                    }
                } else if (customIntent instanceof MailIntent) {
                    MailIntent mailIntent = (MailIntent) customIntent;
                    if (mailIntent.autoFill && !TextUtils.isEmpty(mailIntent.account)) {
                        tabLayout.setCurrentTab(1);
                        Fragment currentFragment = tabLayout.getCurrentFragment();
                        if (currentFragment instanceof LoginByAccountFragment
                        ) {
                            LoginByAccountFragment fragment = (LoginByAccountFragment) currentFragment;
                            fragment.setAccountText(mailIntent.account);
                            if (mailIntent.focusInput) {
                                fragment.focusAccountInput();
                            }
                        }
                    }
                }
            }
        });

        // When the keyboard shows, the content child scrolls by the tab layout's offset within the
        // scroll view: tab at y 600 and scroll view at y 200 scroll it to 400. On hide, the same
        // two positions are subtracted the other way round.
        new KeyboardVisibilityHelper(this, scrollView)
                .setListener(new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
                    @Override
                    public void onKeyboardShown() {
                        int tabY = CommonUtil.getLocationY(tabLayout);
                        int scrollY = CommonUtil.getLocationY(scrollView);
                        scrollView.getChildAt(0).scrollTo(0, tabY - scrollY);
                    }

                    @Override
                    public void onKeyboardHidden() {
                        int tabY = CommonUtil.getLocationY(tabLayout);
                        int scrollY = CommonUtil.getLocationY(scrollView);
                        scrollView.getChildAt(0).scrollTo(0, scrollY - tabY);
                    }
                });
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                // Registers this activity with the authority. With no extras at all, authority,
                // tabIndex and customIntent keep their defaults.
                authority.addActivity(getClass());
            }
            // Defaults to tab 0 when the extra is missing.
            tabIndex = bundle.getInt("tabIndex", 0);
            customIntent = (CustomIntent) bundle.getSerializable("customIntent");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_register) {
            goToRegister();

        } else if (i == R.id.tv_forget_pwd) {
            forgetPassword();

        } else if (i == R.id.tv_encounter_problem) {
            showHelpDialog();

        } else if (i == R.id.tv_look_casual) {
            guestLogin();

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the parsing of readIntentExtras. Because the views already exist, the prefill is
        // applied right away instead of after layout. The new tabIndex is only stored; the visible
        // tab changes here only through a prefill.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                authority.addActivity(getClass());
            }
            tabIndex = bundle.getInt("tabIndex", 0);
            customIntent = (CustomIntent) bundle.getSerializable("customIntent");
            if (customIntent instanceof MobileIntent) {
                MobileIntent mobileIntent = (MobileIntent) customIntent;
                if (mobileIntent.autoFill && !TextUtils.isEmpty(mobileIntent.mobile)) {
                    tabLayout.setCurrentTab(0);
                    Fragment currentFragment = tabLayout.getCurrentFragment();
                    if (currentFragment instanceof LoginByMobileFragment) {
                        LoginByMobileFragment fragment = (LoginByMobileFragment) currentFragment;
                        fragment.setMobileText(mobileIntent.mobile);
                        if (mobileIntent.focusInput) {
                            fragment.restoreValidCodeState();
                        }
                    }
                }
            } else if (customIntent instanceof MailIntent) {
                MailIntent mailIntent = (MailIntent) customIntent;
                if (mailIntent.autoFill && !TextUtils.isEmpty(mailIntent.account)) {
                    tabLayout.setCurrentTab(1);
                    Fragment currentFragment = tabLayout.getCurrentFragment();
                    if (currentFragment instanceof LoginByAccountFragment
                    ) {
                        LoginByAccountFragment fragment = (LoginByAccountFragment) currentFragment;
                        fragment.setAccountText(mailIntent.account);
                        if (mailIntent.focusInput) {
                            fragment.focusAccountInput();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards permission results to the help dialog, creating it first if it does not exist
        // yet.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSubmit(SubmitView submitView) {
        int id = submitView.getId();
        if (id == R.id.submit_entry_immediately) {
            submitCurrentTab();

        } else if (id == R.id.submit_wechat) {
            wechatLogin();

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the helper first; the helper returns to normal dispatch through
        // handleTouchEvent.
        return getTouchHandler().handleTouchEvent(ev);
    }

    protected FocusTouchHelper getTouchHandler() {
        if (touchHandler == null) {
            touchHandler = new FocusTouchHelper(this, this);
        }
        return touchHandler;
    }

    @Override
    public EditText[] getEditTexts() {
        // Never returns null: when the current tab isn't a LoginFormView, the array is empty.
        EditText[] editTests = null;
        Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment instanceof LoginFormView) {
            editTests = ((LoginFormView) currentFragment).getEditTexts();
        } else {
            editTests = new EditText[0];
        }
        return editTests;
    }

    @Override
    public Integer[] getIgnoredIds() {
        // An empty array, so no view ids are listed as ignored.
        return new Integer[0];
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        // Calls the superclass dispatch directly; calling this class's dispatchTouchEvent would
        // route straight back into the helper.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View[] getViews() {
        // The two submit buttons plus the current form's clear icons. The list is rebuilt on each
        // call, so it follows the selected tab.
        List<View> views = new ArrayList<>();
        Collections.addAll(views,
                submitEntry, wechatSubmit);
        Fragment currentFragment = tabLayout.getCurrentFragment();
        if (currentFragment instanceof LoginFormView) {
            Collections.addAll(views, ((LoginFormView) currentFragment).getClearIcons());
        }
        return views.toArray(new View[views.size()]);
    }

    @Override
    public void showError(String error) {
        ToastUtil.show(error);
    }

    @Override
    public void onResetPassword() {
        // The forget-password link reaches this too; both open password retrieval with the current
        // authority.
        ActivityNavigator.openRetrievePassword(this, authority);
    }

    @Override
    public void onForgotPassword() {
        // Shows the login-success string, then lets the AuthManager callback run its login check;
        // with no callback, only the toast appears.
        ToastUtil.show(CommonUtil.getString(this, R.string.bf_login_success));
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if (callback != null) {
            callback.onLoginCheck(this, authority);
        }
    }

    @Override
    public void onQuickLoginRequested() {
        // Switches to the account tab, index 1.
        tabLayout.setCurrentTab(1);
    }

    @Override
    public void onAccountNotRegistered(String account) {
        // Opens mobile registration prefilled with the account that was not found.
        ActivityNavigator.openRegisterByMobile(this, authority, account);
    }

    @Override
    public void onAccountInputReady(EditText editText) {
        // A null field is ignored; otherwise the touch helper shows the keyboard for it.
        if (editText != null) {
            getTouchHandler().showKeyboard(editText);
        }
    }

    @Override
    public void showLoading(final String message) {
        // The loading methods post their work to the UI thread, so callers on a background thread
        // can use them.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(message);
            }
        });
    }

    @Override
    public void onFindAccount(final String account) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateLoadingMessage(account);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onWeChatLoginSuccess() {
        // Follows the same path as onForgotPassword, with the WeChat success message.
        ToastUtil.show(CommonUtil.getString(this, R.string.wx_login_success));
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if (callback != null) {
            callback.onLoginCheck(this, authority);
        }
    }

    @Override
    public void onAuthCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, CommonUtil.getString(LoginMainActivity.this, R.string.auth_cancel), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onAuthError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, CommonUtil.getString(LoginMainActivity.this, R.string.auth_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onWeixinClientMissing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, CommonUtil.getString(LoginMainActivity.this, R.string.weixin_client_not_exist), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onWeChatNotInstalled() {
        // Shows the same message as onWeixinClientMissing.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginMainActivity.this, CommonUtil.getString(LoginMainActivity.this, R.string.weixin_client_not_exist), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPlatformLogin(String type, String openId) {
        // Opens the WeChat bind page with the platform type and open id, carrying the authority
        // along.
        ActivityNavigator.openWeiXinBind(this, type, openId, authority);
    }

    private HelpDialog getHelpDialog() {
        // Created once and reused, so later taps and permission results reach the same dialog.
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }

    /**
     * 显示帮助对话框
     */
    private void showHelpDialog() {
        // Repeated taps while the dialog is showing don't call show again.
        if (!getHelpDialog().isShowing()) {
            getHelpDialog().show();
        }
    }

    /**
     * 跳转到注册页
     */
    private void goToRegister() {
        // Null gives the registration page no prefilled account, unlike onAccountNotRegistered.
        ActivityNavigator.openRegisterByMobile(this, authority, null);
    }

    /**
     * 忘记密码
     */
    private void forgetPassword() {
        onResetPassword();
    }

    /**
     * 游客登录
     */
    private void guestLogin() {
        // Guest entry reports login success straight to the callback with no request; with no
        // callback, the tap does nothing.
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if (callback != null) {
            callback.onLoginSuccess(this, authority);
        }
    }

    /**
     * 登录
     */
    private void submitCurrentTab() {
        // Does nothing when the current tab isn't a LoginFormView; otherwise the form handles its
        // own login click.
        Fragment fragment = tabLayout.getCurrentFragment();
        if (fragment instanceof LoginFormView) {
            ((LoginFormView) fragment).onLoginClick();
        }
    }

    /**
     * 微信登录
     */
    private void wechatLogin() {
        // With no callback, the presenter starts WeChat login at once. With one, the start is
        // wrapped in a Runnable and handed to runIfLoggedIn, which decides whether it runs.
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if (callback == null) {
            presenter.wechatLogin();
        } else {
            callback.runIfLoggedIn(new Runnable() {
                @Override
                public void run() {
                    presenter.wechatLogin();
                }
            });
        }
    }
}
