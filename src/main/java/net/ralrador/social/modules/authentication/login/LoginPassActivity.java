/*
 * Runs the account-and-password login screen and its alternative routes: a password login, a
 * WeChat authorization through ShareSDK, and an Allin login fed either by another app's result or
 * by a fallback screen. A password login goes from loginOnClick, which checks the account format
 * and password length, to checkAccountRegistered, which asks the server about the account, and
 * then to loginWithPassword, which submits the credentials. Successful responses from every route
 * go to handleLoginResponse, which stores the customer and then either resumes the pending
 * executeAuthority or opens MainActivity. Text watchers and focus listeners keep the clear
 * buttons, icons, fonts, error banner and login button in step with the two input fields. The
 * inherited accountName field carries the account between these flows and the verification-code
 * and forgot-password screens, whose results come back through onActivityResult and are written
 * into the field when the window regains focus.
 */
package net.ralrador.social.modules.authentication.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.mob.tools.utils.UIHandler;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper.DialogListener;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.authentication.forget.ForgetPasswordPassActivity;
import net.ralrador.social.modules.authentication.register.RegisterPassActivity;
import net.ralrador.social.modules.authentication.register.RegisterPassBindActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;
import net.ralrador.social.modules.popupwindow.UnableLoginPopupWindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Implements Handler.Callback so that WeChat authorization results posted from platformListener
 * are processed in handleMessage. Fields such as accountName, executeAuthority, focusChanged,
 * isHidden, isShown, dialog and handler are not declared here and so are inherited.
 */
public class LoginPassActivity extends LoginRegisterBaseActivity implements Handler.Callback {
    @BindView(R.id.iv_login_pass_account)
    ImageView mImageViewAccount;
    /**
     * Clear button for the account field; the text and focus handlers show it when the field has
     * text, and errorCloseOnClick hides it.
     */
    @BindView(R.id.iv_login_pass_account_remove)
    ImageView mImageViewAccountRemove;
    @BindView(R.id.act_login_pass_account)
    AutoCompleteTextView mAutoCompleteTextViewAccount;

    @BindView(R.id.iv_login_pass_password)
    ImageView mImageViewPassword;
    @BindView(R.id.iv_login_pass_password_remove)
    ImageView mImageViewPasswordRemove;
    @BindView(R.id.et_login_pass_password)
    EditText mEditTextPassword;
    @BindView(R.id.iv_login_pass_password_show)
    ImageView mImageViewPasswordShow;

    @BindView(R.id.iv_login_pass_logo)
    ImageView mImageViewLogo;
    @BindView(R.id.rl_login_pass_close)
    RelativeLayout mRelativeLayoutClose;
    @BindView(R.id.rl_login_pass)
    RelativeLayout mRelativeLayoutContent;
    /**
     * Error banner; loginOnClick shows it on a validation failure and errorCloseOnClick hides it
     * on any edit or tap.
     */
    @BindView(R.id.rl_error_message)
    RelativeLayout mRelativeLayoutErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView mTextViewErrorMessage;
    /**
     * Root layout handed to LandscapeManager in setupViews.
     */
    @BindView(R.id.rl_login)
    RelativeLayout mRelativeLayoutRoot;

    @BindView(R.id.tv_login_pass_verification_code)
    TextView mTextViewVerificationCode;
    @BindView(R.id.tv_login_pass_register)
    TextView mTextViewRegister;
    @BindView(R.id.btn_login_pass)
    Button mButtonLogin;
    @BindView(R.id.tv_login_pass_forget_password)
    TextView mTextViewForgetPassword;
    @BindView(R.id.btn_login_pass_allin)
    Button mButtonLoginAllin;
    @BindView(R.id.tv_login_pass_wechat)
    TextView mTextViewWeChat;

    /**
     * Launch extra; when it equals "hasLogout", going back opens MainActivity.
     */
    private String tag;
    /**
     * Set when the verification-code or forgot-password screen is opened, so the next window focus
     * writes accountName back into the account field once and then clears it.
     */
    private boolean jumpingToOtherPage;
    /**
     * True until the first window focus, which fills the account field from accountName.
     */
    private boolean firstFocus = true;

    /**
     * 登陆类型
     * -1: 错误格式
     * 1： 邮箱登陆
     * 2： 手机号登陆
     */
    private int loginType = -1;

    /**
     * Password captured by loginOnClick and sent by loginWithPassword.
     */
    private String password;
    /**
     * Account of the previous rejected password login; loginWithPassword compares it with the
     * current account to decide whether to count the failure or restart the count.
     */
    private String lastAccount;
    /**
     * Number of further rejections for lastAccount; once it passes 2, showForgetPopup replaces the
     * error toast.
     */
    private int failedLoginCount;
    /**
     * Launch extra; "loginGuide" makes back navigation open MainActivity and makes registration
     * pass "registerGuide" on.
     */
    private String guideKey;

    private UnableLoginPopupWindow loginPopupWindow;

    /**
     * Routes the close button through onBackPressed, so the same guide and logout navigation and
     * the executeAuthority failure callback apply.
     */
    @OnClick(R.id.rl_login_pass_close)
    public void closeOnClick() {
        onBackPressed();
    }

    @OnClick(R.id.iv_login_pass_account_remove)
    public void accountRemoveOnClick() {
        errorCloseOnClick();
        updateLoginButtonState();
        mAutoCompleteTextViewAccount.getText().clear();
        mImageViewAccountRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_login_pass_password_remove)
    public void passwordRemoveOnClick() {
        errorCloseOnClick();
        updateLoginButtonState();
        mEditTextPassword.getText().clear();
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * Toggles between hidden and visible password input. setInputType replaces the field's key
     * listener and can change its typeface, so the custom passwordKeyListener, the cursor at the
     * end of the saved text and the normal font are restored afterwards.
     */
    @OnClick(R.id.iv_login_pass_password_show)
    public void showPassWordOnClick() {
        String text = mEditTextPassword.getText().toString();
        if (passwordVisible) {
            mImageViewPasswordShow.setImageResource(R.drawable.login_invisible);
            mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            mImageViewPasswordShow.setImageResource(R.drawable.login_visible);
            mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }
        mEditTextPassword.setKeyListener(passwordKeyListener);
        mEditTextPassword.setSelection(text.length());
        mEditTextPassword.setTypeface(AppState.fontNormal);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pass;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        // Either extra may be absent and left null; guideKey is checked with TextUtils.isEmpty,
        // which accepts null.
        tag = bundle.getString("tag");
        guideKey = bundle.getString("loginRegisterGuideKey");
    }

    @Override
    public void setupViews() {
        // Labels get the normal font while the two inputs start in the light font;
        // errorCloseOnClick later switches an input to normal once it has text.
        mTextViewRegister.setTypeface(AppState.fontNormal);
        mTextViewVerificationCode.setTypeface(AppState.fontNormal);
        mTextViewForgetPassword.setTypeface(AppState.fontNormal);
        mTextViewWeChat.setTypeface(AppState.fontNormal);
        mButtonLogin.setTypeface(AppState.fontNormal);
        mButtonLoginAllin.setTypeface(AppState.fontNormal);
        mTextViewErrorMessage.setTypeface(AppState.fontNormal);
        mAutoCompleteTextViewAccount.setTypeface(AppState.fontLight);
        mEditTextPassword.setTypeface(AppState.fontLight);

        mAutoCompleteTextViewAccount.addTextChangedListener(accountTextWatcher);
        mEditTextPassword.addTextChangedListener(passwordTextWatcher);
        searchAdapter = new SearchPopAdapter(this);
        mAutoCompleteTextViewAccount.setAdapter(searchAdapter);
        //输入一个字符即显示下拉提示
        mAutoCompleteTextViewAccount.setThreshold(1);

        // showPassWordOnClick reinstalls this same listener after every input type change.
        passwordKeyListener.setEditText(mEditTextPassword);
        mEditTextPassword.setKeyListener(passwordKeyListener);

        // Must be created before initFocusListeners, which attaches stateListener to it.
        stateManager = new LandscapeManager(this, mRelativeLayoutRoot);

        initFocusListeners();
    }

    @Override
    public void onPostInit() {
    }

    /**
     * Both focus listeners set focusChanged, which makes showLogoAnimation skip its animation for
     * a plain focus move; onWindowFocusChanged and the two animation methods reset the flag.
     */
    private void initFocusListeners() {
        stateManager.setListener(stateListener);

        mAutoCompleteTextViewAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focusChanged = true;
                if (hasFocus && !TextUtils.isEmpty(mAutoCompleteTextViewAccount.getText().toString())) {
                    mImageViewAccountRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewAccountRemove.setVisibility(View.GONE);
                }
            }
        });

        mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                focusChanged = true;
                if (hasFocus && !TextUtils.isEmpty(mEditTextPassword.getText().toString())) {
                    mImageViewPasswordRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewPasswordRemove.setVisibility(View.GONE);
                }
            }
        });

        // Choosing a suggestion moves focus straight to the password field.
        mAutoCompleteTextViewAccount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mAutoCompleteTextViewAccount.clearFocus();
                mEditTextPassword.requestFocus();
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            switch (requestCode) {
                case 101:
                case 102:
                    accountName = data.getStringExtra("accountName");
                    mAutoCompleteTextViewAccount.setText(data.getStringExtra("accountName"));
                    mEditTextPassword.getText().clear();
                    break;
                case 103:
                    // Every occurrence of the text null becomes a pair of quotes, e.g. {"a":null}
                    // becomes {"a":""}.
                    String responseString = data.getStringExtra("responseString").replace("null", "\"\"");
                    loginWithAllin(responseString);
                    Logger.debug("LoginPassActivity", "responseString received");
                    break;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        focusChanged = false;
        if (hasFocus && (jumpingToOtherPage || firstFocus)) {
            mAutoCompleteTextViewAccount.setText(accountName);
            jumpingToOtherPage = false;
            firstFocus = false;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (executeAuthority != null) {
            executeAuthority.onFailure(true);
        }
        if (!TextUtils.isEmpty(guideKey) && "loginGuide".equals(guideKey)) {
            navigateTo(MainActivity.class, null);
        }
        if (StringUtils.isValidString(tag) && "hasLogout".equals(tag)) {
            navigateTo(MainActivity.class, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected Class<?> getActivityClass() {
        return getClass();
    }

    @Override
    protected void showLogoAnimation() {
        handler.removeMessages(1);
        if (isHidden && !focusChanged && !isShown) {
            int height = ((RelativeLayout.LayoutParams) mRelativeLayoutContent.getLayoutParams()).topMargin;
            ObjectAnimator objectAnimatorImage = ObjectAnimator.ofFloat(mImageViewLogo, "alpha", 0f, 1f);
            ObjectAnimator objectAnimatorContent = ObjectAnimator.ofFloat(mRelativeLayoutContent, "translationY", -height / 2, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorContent).with(objectAnimatorImage);
            animatorSet.setDuration(300);
            animatorSet.start();

            isShown = true;
            isHidden = false;
        }
        focusChanged = false;
    }

    @Override
    protected void hideLogoAnimation() {
        handler.removeMessages(2);
        if (!isHidden && isShown) {
            int height = ((RelativeLayout.LayoutParams) mRelativeLayoutContent.getLayoutParams()).topMargin;
            ObjectAnimator objectAnimatorImage = ObjectAnimator.ofFloat(mImageViewLogo, "alpha", 1f, 0f);
            ObjectAnimator objectAnimatorContent = ObjectAnimator.ofFloat(mRelativeLayoutContent, "translationY", 0, -height / 2);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(objectAnimatorContent).with(objectAnimatorImage);
            animatorSet.setDuration(300);
            animatorSet.start();
            isHidden = true;
            isShown = false;
        }
        focusChanged = false;
    }

    @Override
    protected void onPasswordTextChanged(Editable s) {
        errorCloseOnClick();
        updateLoginButtonState();
        if (TextUtils.isEmpty(s.toString())) {
            mImageViewPasswordRemove.setVisibility(View.GONE);
        } else {
            mImageViewPasswordRemove.setVisibility(View.VISIBLE);
        }
    }

    public void updateLoginButtonState() {
        // Enabled only when both fields hold at least one character; format checks wait for
        // loginOnClick.
        if (!TextUtils.isEmpty(mAutoCompleteTextViewAccount.getText()) && !TextUtils.isEmpty(mEditTextPassword.getText())) {
            mButtonLogin.setEnabled(true);
        } else {
            mButtonLogin.setEnabled(false);
        }
    }

    @Override
    protected void onAccountTextChanged(Editable s) {
        String text = s.toString();
        searchAdapter.items.clear();
        fillAccountSuggestions(text);
        searchAdapter.notifyDataSetChanged();
        mAutoCompleteTextViewAccount.showDropDown();
        errorCloseOnClick();
        updateLoginButtonState();
        if (TextUtils.isEmpty(text)) {
            mImageViewAccountRemove.setVisibility(View.GONE);
        } else {
            mImageViewAccountRemove.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.tv_error_message)
    public void errorCloseOnClick() {
        mRelativeLayoutErrorMessage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mAutoCompleteTextViewAccount.getText())) {
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_unactivation);
            mAutoCompleteTextViewAccount.setTypeface(AppState.fontLight);
        } else {
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_activation);
            mAutoCompleteTextViewAccount.setTypeface(AppState.fontNormal);
        }
        if (TextUtils.isEmpty(mEditTextPassword.getText())) {
            mImageViewPassword.setImageResource(R.drawable.password_inactive);
            mEditTextPassword.setTypeface(AppState.fontLight);
        } else {
            mImageViewPassword.setImageResource(R.drawable.password_active);
            mEditTextPassword.setTypeface(AppState.fontNormal);
        }
        mAutoCompleteTextViewAccount.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mImageViewAccountRemove.setVisibility(View.GONE);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * 点击注册，跳转到注册页面并上报统计
     */
    @ClickTrack(actionId = "1605")
    @OnClick(R.id.tv_login_pass_register)
    public void registerOnClick() {
        // Builds a join point for this call and caches the ClickTrack annotation in a static field
        // on first use, then hands both to AbsoluteAspect.checkClick with an invoker wrapping this
        // activity. Anything thrown, checked or not, is rethrown unchanged through sneakyThrow.
        try {
            JoinPoint joinPoint = Factory.makeJP(registerOnClickJoinPoint, this, this);
            Annotation annotation = registerOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginPassActivity.class.getDeclaredMethod("registerOnClick").getAnnotation(ClickTrack.class);
                registerOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginPassActivityInvoker(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens RegisterPassActivity and finishes this screen. It forwards executeAuthority, the typed
     * account only when PhoneUtils.isValidAccountName accepts it, and "registerGuide" when this
     * screen came from the login guide.
     */
    static final void goToRegister(LoginPassActivity activity, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        if (activity.executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", activity.executeAuthority);
        }
        String accountName = activity.mAutoCompleteTextViewAccount.getText().toString();
        if (PhoneUtils.isValidAccountName(accountName)) {
            bundle.putString("accountName", accountName);
        }
        if (!TextUtils.isEmpty(activity.guideKey) && "loginGuide".equals(activity.guideKey)) {
            bundle.putString("loginRegisterGuideKey", "registerGuide");
        }
        activity.navigateTo(RegisterPassActivity.class, bundle);
        activity.finish();
    }


    @OnClick(R.id.tv_login_pass_forget_password)
    public void forgetPassWordOnClick() {
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        accountName = mAutoCompleteTextViewAccount.getText().toString();
        bundle.putString("accountName", accountName);
        navigateToForResult(ForgetPasswordPassActivity.class, bundle, 102);
        jumpingToOtherPage = true;
    }

    @OnClick(R.id.tv_login_pass_verification_code)
    public void verificationCodeOnClick() {
        Bundle bundle = new Bundle();
        if (executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", executeAuthority);
        }
        String accountName = mAutoCompleteTextViewAccount.getText().toString();
        this.accountName = accountName;
        if (PhoneUtils.isValidAccountName(accountName)){
            bundle.putString("accountName", accountName);
        }
        navigateToForResult(LoginPassAsVerificationCodeActivity.class, bundle, 101);
        jumpingToOtherPage = true;
    }

    @OnClick(R.id.btn_login_pass)
    public void loginOnClick() {
        mButtonLogin.setEnabled(false);
        errorCloseOnClick();
        accountName = mAutoCompleteTextViewAccount.getText().toString();
        password = mEditTextPassword.getText().toString();

        // 用户名格式验证
        if (PhoneUtils.isEmail(accountName)) {
            loginType = 1;
        } else if (PhoneUtils.isMobile(accountName)) {
            loginType = 2;
        } else {
            loginType = -1;
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(R.string.username_error);
            mAutoCompleteTextViewAccount.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_error);
            mButtonLogin.setEnabled(true);
            return;
        }

        // 密码格式验证
        if (password.length() < 6 || password.length() > 20) {
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(R.string.password_length_hint);
            mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            mImageViewPassword.setImageResource(R.drawable.password_wrong);
            mButtonLogin.setEnabled(true);
            return;
        }

        // 账号使用验证
        NetUtil2.showProgressDialog(this, cancelListener);
        checkAccountRegistered();
    }

    /**
     * With no network (type -1 from NetUtil2) it stops at once; otherwise it asks
     * requestCustomerUnite about the account. Success chains into loginWithPassword with the
     * dialog still shown, and a false status ends the attempt with a toast for email accounts or a
     * register dialog for mobile accounts.
     */
    private void checkAccountRegistered() {
        // 判断是否有网络
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonLogin.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("account", accountName);
        customerApiService.requestCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                loginWithPassword();
            }

            @Override
            public void onError(Throwable error) {
                NetUtil2.dismissProgressDialog();
                mButtonLogin.setEnabled(true);
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                mButtonLogin.setEnabled(true);

                // Only 1 or 2 reaches here, because loginOnClick returns before this call when the
                // type is -1.
                switch (loginType) {
                    case 1:
                        ToastUtils.showToastRes(R.string.pass_message_a);
                        break;
                    case 2:
                        showUnregisteredDialog();
                        break;
                }
            }
        });
    }

    /**
     * Dismisses any dialog still showing so that only one is open; confirming runs
     * registerOnClick, so that click goes through the same ClickTrack path as a tap on the
     * register link.
     */
    private void showUnregisteredDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = dialogHelper.showDialog(getString(R.string.common_dialog_titleHint), getString(R.string.pass_phone_unregistered), getString(R.string.now_register), getString(R.string.cancel), false, new DialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                registerOnClick();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * Sends the password with the account under "email" or "mobile" according to loginType.
     * onCompleted dismisses the dialog and re-enables the button, and onError does the same
     * itself.
     */
    private void loginWithPassword() {
        // 判断是否有网络
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonLogin.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("passwd", password);

        switch (loginType) {
            case 1:
                params.put("email", accountName);
                break;
            case 2:
                params.put("mobile", accountName);
                break;
            // loginOnClick only leads here with type 1 or 2.
            default:
                return;
        }

        customerApiService.loginCustomerUniteV2(params, new CallBack<BaseResponse<CustomerUniteBean>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                handleLoginResponse(response, "");
            }

            @Override
            public void onError(Throwable error) {
                NetUtil2.dismissProgressDialog();
                mButtonLogin.setEnabled(true);
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onStatusFalse(String msg) {
                if (accountName.equals(lastAccount)) {
                    failedLoginCount++;
                    if (failedLoginCount > 2) {
                        showForgetPopup();
                    } else {
                        ToastUtils.showAppToastText(msg);
                    }
                } else {
                    ToastUtils.showAppToastText(msg);
                    lastAccount = accountName;
                    failedLoginCount = 0;
                }
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                mButtonLogin.setEnabled(true);
            }
        });
    }

    /**
     * The popup offers the forgot-password and verification-code routes, and each button dismisses
     * it before navigating. The window behind is dimmed to 0.4 alpha while it shows, and the
     * dismiss listener restores 1.0 however the popup closes.
     */
    private void showForgetPopup() {
        loginPopupWindow = new UnableLoginPopupWindow(LoginPassActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginPopupWindow.dismiss();
                forgetPassWordOnClick();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginPopupWindow.dismiss();
                verificationCodeOnClick();
            }
        });
        loginPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(LoginPassActivity.this, 1.0f);
            }
        });
        // Anchored at the bottom and raised by the navigation bar height.
        loginPopupWindow.showAtLocation(mTextViewWeChat, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(LoginPassActivity.this));
        BackgroundAlphaHelper.setBackgroundAlpha(LoginPassActivity.this, 0.4f);
    }

    /**
     * Each ShareSDK result is packed into a Message (arg1 3 for success, 2 for error, 1 for
     * cancel) and passed to UIHandler with this activity as the callback, so handleMessage
     * processes it.
     */
    private PlatformActionListener platformListener = new PlatformActionListener() {
        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> res) {
            // On success the platform's stored data supplies the WeChat unionid, openid and access
            // token, which are sent along with the platform name.
            PlatformDb db = platform.getDb();
            String unionid = db.get("unionid");
            String openid = db.get("openid");
            String token = db.getToken();
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("unionid", unionid);
            m.put("openid", openid);
            m.put("accessToken", token);
            Message msg = new Message();
            msg.arg1 = 3;
            msg.obj = new Object[]{platform.getName(), m};
            UIHandler.sendMessage(msg, LoginPassActivity.this);
        }

        public void onError(Platform platform, int action, Throwable t) {
            Message msg = new Message();
            msg.arg1 = 2;
            msg.obj = t;
            UIHandler.sendMessage(msg, LoginPassActivity.this);
            t.printStackTrace();
        }

        public void onCancel(Platform platform, int action) {
            Message msg = new Message();
            msg.arg1 = 1;
            UIHandler.sendMessage(msg, LoginPassActivity.this);
        }
    };

    /**
     * Logs in by unionid only. A known account sets accountName to the mobile number, or to the
     * email when no mobile is stored, and is handled with the "unite_flag_wechat" flag. A false
     * status sends openid and token, plus any executeAuthority, to RegisterPassBindActivity.
     */
    public void loginWithWechat(Map m) {
        final Map wechatInfo = m;
        String unionid = StringUtils.getCleanMapValue(m, "unionid");
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("unionid", unionid);

        NetUtil2.showProgressDialog(LoginPassActivity.this, cancelListener);
        customerApiService.loginWithWeixin(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                NetUtil2.dismissProgressDialog();
                CustomerUniteBean customerUniteBean = response.getResponseData();
                if (customerUniteBean != null) {
                    accountName = TextUtils.isEmpty(customerUniteBean.getMedCustomerUnite().getMobile()) ? customerUniteBean.getMedCustomerUnite().getEmail() : customerUniteBean.getMedCustomerUnite().getMobile();
                    handleLoginResponse(response, "unite_flag_wechat");
                }
            }

            @Override
            public void onError(Throwable error) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();

                Bundle bundle = new Bundle();
                bundle.putString("openid", StringUtils.getCleanMapValue(wechatInfo, "openid"));
                bundle.putString("token", StringUtils.getCleanMapValue(wechatInfo, "accessToken"));
                if (executeAuthority != null) {
                    bundle.putParcelable("excute_authority_v2", executeAuthority);
                }
                LoginPassActivity.this.navigateTo(RegisterPassBindActivity.class, bundle);
            }
        });
    }

    @OnClick(R.id.btn_login_pass_allin)
    public void allinLoginOnClick() {
        try {
            Intent intent = new Intent("com.daldaro.social.app.AUTHACTIVITY", Uri.parse("info://调用其他应用程序的Activity"));
            startActivityForResult(intent, 103);
        } catch (Exception e) {
            this.navigateTo(LoginAllinActivity.class, null);
        }
    }

    @OnClick(R.id.tv_login_pass_wechat)
    public void weChatLoginOnClick() {
        Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(this.platformListener);
        weixin.authorize();
    }

    /**
     * Sends the returned response string as allinCustomerInfo after the same network check as the
     * password login, and stores the customer with the "unite_flag_allinmd" flag on success.
     * onCompleted dismisses the dialog and re-enables the button.
     */
    public void loginWithAllin(String responseString) {
        // 判断是否有网络
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonLogin.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        NetUtil2.showProgressDialog(this, cancelListener);
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("allinCustomerInfo", responseString);
        customerApiService.loginAllinAuthorization(params, new CallBack<BaseResponse<CustomerUniteBean>>() {

            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                handleLoginResponse(response, "unite_flag_allinmd");
            }

            @Override
            public void onError(Throwable error) {
                NetUtil2.dismissProgressDialog();
                mButtonLogin.setEnabled(true);
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onStatusFalse(String msg) {
                ToastUtils.showAppToastText(msg);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                mButtonLogin.setEnabled(true);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.arg1) {
            case 1:
                // 取消
                ToastUtils.showToastRes(R.string.auth_cancel);
                break;
            case 2:
                // 失败
                if ("WechatClientNotExistException".equals(msg.obj.getClass().getSimpleName())) {
                    ToastUtils.showToastRes(R.string.weixin_client_not_exist);
                    break;
                }
                if ("WechatTimelineNotSupportedException".equals(msg.obj.getClass().getSimpleName())) {
                    ToastUtils.showToastRes(R.string.weixin_client_not_exist);
                    break;
                }
                ToastUtils.showToastRes(R.string.auth_error);
                break;
            case 3: {
                // 成功
                Object[] objs = (Object[]) msg.obj;
                String platform = (String) objs[0];
                this.loginWithWechat(AuthorshipIndexUtil.toMap(objs[1]));
            }
            break;
        }
        return false;
    }

    // 处理登陆成功返回状态
    private void handleLoginResponse(BaseResponse<CustomerUniteBean> response, String loginFlag) {
        ToastUtils.showToastResWithContext(LoginPassActivity.this, R.string.login_succeed);
        AppFlags.labelsChanged = true;

        CustomerUniteBean customerUniteBean = response.getResponseData();
        if (customerUniteBean != null) {
            MedCustomerUniteBean customer = customerUniteBean.getMedCustomerUnite();
            if (customer != null) {
                customer.setAccountName(accountName);
                customer.setLoginFlag(loginFlag);
                saveCustomerUnite(customerUniteBean);
                if (executeAuthority != null && executeAuthority.getCode() != 105) {
                    executeAuthority.onSuccess();
                } else {
                    navigateTo(MainActivity.class, null);
                }
                RequestParams.registerDeviceToken();
                finish();
            }
        }
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart registerOnClickJoinPoint;
    /**
     * Cached after the first registerOnClick so that later clicks skip the reflective annotation
     * lookup.
     */
    private static Annotation registerOnClickAnnotation;

    static {
        // Builds the static join point for registerOnClick once when the class loads, before any
        // click can use it.
        Factory factory = new Factory("LoginPassActivity.java", LoginPassActivity.class);
        registerOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerOnClick", "net.ralrador.social.modules.authentication.login.LoginPassActivity", "", "", "", "void"), 400);
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown as is, checked or not; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
