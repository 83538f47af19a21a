/*
 * Registration screen that signs up a phone number with an SMS verification code and a password.
 * Tapping the code button checks the number's format, then calls checkAccountRegistered. An
 * existing account leads to a dialog offering login. Otherwise requestSmsCode runs, which stores
 * the server's validCode and starts the countdown. Tapping register goes through the AspectJ click
 * aspect into doRegister. It compares the fields with registeredAccount and validCode and checks
 * the password length before submitRegistration runs. The codeSending flag, the inherited
 * accountName and the register button's enabled state are shared across these callbacks, so a code
 * must be requested before registration can pass.
 */
package net.ralrador.social.modules.authentication.register;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.activity.ActivityStack;

import java.lang.annotation.Annotation;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper.DialogListener;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.LandscapeManager;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.authentication.login.LoginPassActivity;
import net.ralrador.social.modules.authentication.login.UserAgreementAndSecrecyActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RegisterPassActivity extends LoginRegisterBaseActivity
{
    @BindView(R.id.rl_register)
    RelativeLayout mRelativeLayoutRoot;
    @BindView(R.id.rl_register_pass)
    RelativeLayout mRelativeLayoutContent;
    @BindView(R.id.iv_register_pass_logo)
    ImageView mImageViewLogo;
    @BindView(R.id.rl_error_message)
    RelativeLayout mRelativeLayoutErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView mTextViewErrorMessage;
    @BindView(R.id.iv_register_pass_account)
    ImageView mImageViewAccount;
    @BindView(R.id.iv_register_pass_account_remove)
    ImageView mImageViewAccountRemove;
    @BindView(R.id.iv_register_pass_verification_code)
    ImageView mImageViewVerificationCode;
    @BindView(R.id.iv_register_pass_verification_code_remove)
    ImageView mImageViewVerificationCodeRemove;
    @BindView(R.id.iv_register_pass_password)
    ImageView mImageViewPassword;
    @BindView(R.id.iv_register_pass_password_remove)
    ImageView mImageViewPasswordRemove;
    @BindView(R.id.iv_register_pass_password_show)
    ImageView mImageViewPasswordShow;
    @BindView(R.id.et_register_pass_account)
    EditText mEditTextAccount;
    @BindView(R.id.et_register_pass_verification_code)
    EditText mEditTextVerificationCode;
    @BindView(R.id.et_register_pass_password)
    EditText mEditTextPassword;
    @BindView(R.id.tv_register_pass_login)
    TextView mTextViewLogin;
    @BindView(R.id.btn_register_pass_verification_code)
    Button mButtonVerificationCode;
    @BindView(R.id.btn_register_pass)
    Button mButtonRegister;
    @BindView(R.id.tv_login_hint_a)
    TextView mTextViewHintA;
    @BindView(R.id.tv_login_hint_b)
    TextView mTextViewHintB;
    @BindView(R.id.tv_login_hint_c)
    TextView mTextViewHintC;
    @BindView(R.id.tv_login_hint_d)
    TextView mTextViewHintD;

    /**
     * Number captured when the code button is tapped, even if it then fails the format check;
     * doRegister requires the number typed at submit time to equal it, so editing the number after
     * requesting a code fails with the code error.
     */
    private String registeredAccount;
    /**
     * Snapshot of the code field taken in doRegister and compared against validCode.
     */
    private String verificationCode;
    /**
     * Snapshot of the password field taken in doRegister; submitRegistration sends it as "passwd".
     */
    private String password;
    /**
     * Code returned in the sendVerificationCode response; it stays null until a request succeeds
     * with data, and doRegister rejects every attempt while it is empty.
     */
    private String validCode;
    /**
     * Read from the start bundle; the value "registerGuide" makes back navigation open
     * MainActivity and tells the login screen to use "loginGuide".
     */
    private String guideKey;

    // AspectJ连接点及缓存的ClickTrack注解
    private static JoinPoint.StaticPart loginOnClickJoinPoint = null;
    /**
     * Null until the first click; the click method then looks the annotation up by reflection and
     * stores it here so later clicks reuse it.
     */
    private static Annotation loginOnClickTrack;
    private static JoinPoint.StaticPart registerOnClickJoinPoint = null;
    private static Annotation registerOnClickTrack;

    /**
     * Builds both join-point static parts once, when the class loads, so they exist before any
     * click method passes them to Factory.makeJP.
     */
    static
    {
        initJoinPoints();
    }

    @Override
    protected Class<?> getActivityClass()
    {
        return this.getClass();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_register_as_pass;
    }

    /**
     * Sets fonts, attaches the three text watchers, installs the password key listener and creates
     * the state manager.
     */
    @Override
    public void setupViews()
    {
        mTextViewLogin.setTypeface(AppState.fontNormal);
        mButtonVerificationCode.setTypeface(AppState.fontNormal);
        mButtonRegister.setTypeface(AppState.fontNormal);
        mTextViewHintA.setTypeface(AppState.fontNormal);
        mTextViewHintB.setTypeface(AppState.fontNormal);
        mTextViewHintC.setTypeface(AppState.fontNormal);
        mTextViewHintD.setTypeface(AppState.fontNormal);
        mTextViewErrorMessage.setTypeface(AppState.fontNormal);

        mEditTextAccount.setTypeface(AppState.fontLight);
        mEditTextVerificationCode.setTypeface(AppState.fontLight);
        mEditTextPassword.setTypeface(AppState.fontLight);

        mEditTextAccount.addTextChangedListener(accountTextWatcher);
        mEditTextVerificationCode.addTextChangedListener(verificationCodeTextWatcher);
        mEditTextPassword.addTextChangedListener(passwordTextWatcher);

        // The key listener is given its EditText before it is installed on that field.
        passwordKeyListener.setEditText(mEditTextPassword);
        mEditTextPassword.setKeyListener(passwordKeyListener);

        // stateManager must exist before initFocusListeners, which registers stateListener on it.
        stateManager = new LandscapeManager(this, mRelativeLayoutRoot);
        initFocusListeners();
    }

    @Override
    protected void onInitData(Bundle bundle)
    {
        // A missing key leaves guideKey null, which every later check treats the same as "no
        // guide".
        guideKey = bundle.getString("loginRegisterGuideKey");
    }

    @Override
    public void onPostInit()
    {
        // Prefills the number field with the inherited accountName.
        mEditTextAccount.setText(accountName);
    }

    /**
     * Each focus listener sets focusChanged, which makes showLogoAnimation skip one run. It shows
     * the field's clear icon only while the field has focus and holds text.
     */
    private void initFocusListeners()
    {
        stateManager.setListener(stateListener);
        mEditTextAccount.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                focusChanged = true;
                if (hasFocus && !TextUtils.isEmpty(mEditTextAccount.getText().toString()))
                    mImageViewAccountRemove.setVisibility(View.VISIBLE);
                else
                    mImageViewAccountRemove.setVisibility(View.GONE);
            }
        });

        mEditTextVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                focusChanged = true;
                if (hasFocus && !TextUtils.isEmpty(mEditTextVerificationCode.getText().toString()))
                    mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
                else
                    mImageViewVerificationCodeRemove.setVisibility(View.GONE);
            }
        });

        mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View view, boolean hasFocus)
            {
                focusChanged = true;
                if (hasFocus && !TextUtils.isEmpty(mEditTextPassword.getText().toString()))
                    mImageViewPasswordRemove.setVisibility(View.VISIBLE);
                else
                    mImageViewPasswordRemove.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Dismisses any dialog still showing before opening a new one, so only one dialog is
     * referenced by the field at a time.
     */
    private void showRegisteredDialog()
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
            dialog = null;
        }

        dialog = dialogHelper.showDialog(
                getString(R.string.common_dialog_titleHint),
                getString(R.string.pass_phone_registered),
                getString(R.string.do_login),
                getString(R.string.cancel),
                false,
                new DialogListener()
                {
                    @Override
                    public void onConfirm()
                    {
                        super.onConfirm();
                        // Calls the public click method rather than goToLogin so the login still
                        // passes through the click-tracking aspect.
                        loginOnClick();
                    }

                    @Override
                    public void onCancel()
                    {
                        super.onCancel();
                    }
                });
    }

    /**
     * Asks the customer endpoint whether the account exists. A success response means it is
     * already registered and shows the login dialog. A false status means it is free and moves on
     * to requestSmsCode. An error ends the attempt.
     */
    private void checkAccountRegistered()
    {
        int networkType = NetUtil2.getNetworkType(RegisterPassActivity.this);
        // A network type of -1 is treated as offline; the caller's progress dialog is dismissed
        // and codeSending cleared so the button can be tapped again.
        if (networkType == -1)
        {
            NetUtil2.dismissProgressDialog();
            codeSending = false;
            ToastUtils.showToastRes(R.string.internet_error);
        } else
        {
            Map<String, Object> params = null;
            // The map returned by fillCommonParams is the one that is filled and sent.
            params = RequestParams.fillCommonParams(params);
            params.put("account", accountName);
            customerApiService.requestCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>()
            {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> result)
                {
                    NetUtil2.dismissProgressDialog();
                    codeSending = false;
                    showRegisteredDialog();
                }

                @Override
                public void onError(Throwable e)
                {
                    NetUtil2.dismissProgressDialog();
                    codeSending = false;
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onStatusFalse()
                {
                    // The progress dialog and codeSending are left as they are here;
                    // requestSmsCode's own callbacks clear them.
                    requestSmsCode();
                }
            });
        }
    }
    /**
     * Sends the password and number to create the account, then saves the result locally, chooses
     * the next screen and closes both the login and register screens. The register button,
     * disabled by doRegister, is re-enabled in onCompleted or onError.
     */
    private void submitRegistration()
    {
        // The progress dialog is shown before the network check, so the offline branch must
        // dismiss it too.
        NetUtil2.showProgressDialog(RegisterPassActivity.this,
                NetUtil2.createCancelListener("RegisterPassActivity"));
        if (NetUtil2.getNetworkType(RegisterPassActivity.this) == -1)
        {
            NetUtil2.dismissProgressDialog();
            mButtonRegister.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
        } else
        {
            Map<String, Object> paramsRegister = null;
            paramsRegister = RequestParams.fillCommonParams(paramsRegister);
            paramsRegister.put("passwd", password);
            paramsRegister.put("mobile", accountName);
            customerApiService.saveCustomerUnite(paramsRegister, new CallBack<BaseResponse<CustomerUniteBean>>()
            {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> result)
                {
                    AppFlags.labelsChanged = true;
                    CustomerUniteBean customerUnite = result.getResponseData();
                    // When either the customer data or its inner bean is null, nothing is saved
                    // and this screen stays open.
                    if (customerUnite != null)
                    {
                        MedCustomerUniteBean medCustomerUnite = customerUnite.getMedCustomerUnite();
                        if (medCustomerUnite != null)
                        {
                            medCustomerUnite.setAccountName(accountName);
                            saveCustomerUnite(customerUnite);
                            // A pending authority action is resumed only when its code is not 105.
                            // A code of 105 is handled like having no pending action and opens the
                            // success screen.
                            if (executeAuthority != null && executeAuthority.getCode() != 105)
                            {
                                // The success toast appears only when the pending operation's
                                // level is CUSTOMER.
                                if (executeAuthority.getOperate().getLevel() == Level.CUSTOMER) {
                                    ToastUtils.showToastResWithContext(RegisterPassActivity.this, R.string.reg_succeed);
                                }
                                executeAuthority.onSuccess();
                            } else
                            {
                                Bundle bundle = new Bundle();
                                bundle.putString("authIsFirst", "authIsFirstTrue");
                                navigateTo(RegisterSucceedActivity.class, bundle);
                            }
                            RequestParams.registerDeviceToken();
                            // Finishes any LoginPassActivity and RegisterPassActivity on the
                            // activity stack as well as this instance, so back does not return to
                            // the sign-up flow.
                            ActivityStack activityStack = ActivityStack.getInstance();
                            activityStack.finishActivity(LoginPassActivity.class);
                            activityStack.finishActivity(RegisterPassActivity.class);
                            RegisterPassActivity.this.finish();
                        }
                    }
                }

                @Override
                public void onCompleted()
                {
                    NetUtil2.dismissProgressDialog();
                    mButtonRegister.setEnabled(true);
                }

                @Override
                public void onError(Throwable e)
                {
                    NetUtil2.dismissProgressDialog();
                    mButtonRegister.setEnabled(true);
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onStatusFalse(String bizMessage)
                {
                    // A business failure only shows the server's message as a toast.
                    ToastUtils.showAppToastText(bizMessage);
                }
            });
        }
    }

    /*
     *  初始化AspectJ连接点
     */
    private static void initJoinPoints()
    {
        // Each static part describes execution of a public, no-argument void method by name; these
        // names must match loginOnClick and registerOnClick.
        Factory factory = new Factory("RegisterPassActivity.java", RegisterPassActivity.class);
        loginOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loginOnClick", "net.ralrador.social.modules.authentication.register.RegisterPassActivity", "", "", "", "void"), 150);
        registerOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "registerOnClick", "net.ralrador.social.modules.authentication.register.RegisterPassActivity", "", "", "", "void"), 292);
    }

    /**
     * Butter Knife calls this on a tap. The body of goToLogin is wrapped in a closure and
     * presented as a ProceedingJoinPoint to AbsoluteAspect.checkClick with the ClickTrack
     * annotation, so goToLogin runs only if the aspect proceeds the join point.
     */
    @ClickTrack(actionId = "1606")
    @OnClick(value = {R.id.tv_register_pass_login})
    public void loginOnClick()
    {
        try
        {
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            JoinPoint loginOnClick = Factory.makeJP(loginOnClickJoinPoint, this, this);
            Object[] closureArgs = {this, loginOnClick};
            ProceedingJoinPoint clickTrack = new RegisterPassActivityGoToLoginClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = loginOnClickTrack;
            if (annotation == null)
            {
                // The first click reads the annotation through reflection and caches it in the
                // static field; later clicks skip the lookup.
                annotation = RegisterPassActivity.class.getDeclaredMethod("loginOnClick").getAnnotation(ClickTrack.class);
                loginOnClickTrack = annotation;
            }
            aspect.checkClick(clickTrack, (ClickTrack) annotation);
        } catch (Throwable thrown)
        {
            // Rethrows any Throwable, including checked ones such as a reflection
            // NoSuchMethodException, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same aspect routing as loginOnClick, with doRegister as the closure's work.
     */
    @ClickTrack(actionId = "1607")
    @OnClick(R.id.btn_register_pass)
    public void registerOnClick()
    {
        try
        {
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            JoinPoint registerOnClick = Factory.makeJP(registerOnClickJoinPoint, this, this);
            Object[] closureArgs = {this, registerOnClick};
            ProceedingJoinPoint clickTrack = new RegisterPassActivityDoRegisterClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = registerOnClickTrack;
            if (annotation == null)
            {
                annotation = RegisterPassActivity.class.getDeclaredMethod("registerOnClick").getAnnotation(ClickTrack.class);
                registerOnClickTrack = annotation;
            }
            aspect.checkClick(clickTrack, (ClickTrack) annotation);
        } catch (Throwable thrown)
        {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes the pending authority action, the current number text and, under the register guide,
     * the "loginGuide" key on to LoginPassActivity. It then finishes this screen so back does not
     * return here.
     */
    static final void goToLogin(RegisterPassActivity activity, JoinPoint joinPoint)
    {
        Bundle bundle = new Bundle();
        if (activity.executeAuthority != null) {
            bundle.putParcelable("excute_authority_v2", activity.executeAuthority);
        }

        bundle.putString("accountName", activity.mEditTextAccount.getText().toString());
        if (!TextUtils.isEmpty(activity.guideKey) && "registerGuide".equals(activity.guideKey)) {
            bundle.putString("loginRegisterGuideKey", "loginGuide");
        }

        activity.navigateTo(LoginPassActivity.class, bundle);
        activity.finish();
    }

    /**
     * The button is disabled first to block double submits, and every failing branch re-enables
     * it. Checks run in order: phone format, then number and code match the last successful code
     * request, then password length.
     */
    static final void doRegister(RegisterPassActivity activity, JoinPoint joinPoint)
    {
    activity.mButtonRegister.setEnabled(false);
        activity.errorCloseOnClick();
        activity.accountName = activity.mEditTextAccount.getText().toString();
        activity.verificationCode = activity.mEditTextVerificationCode.getText().toString();
        activity.password = activity.mEditTextPassword.getText().toString();
        if (!PhoneUtils.isValidPhone(activity.accountName)) {
            activity.mButtonRegister.setEnabled(true);
            activity.mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            activity.mTextViewErrorMessage.setText(activity.getResources().getString(R.string.phone_error));
            activity.mImageViewAccount.setImageResource(R.drawable.phone_wrong);
            activity.mEditTextAccount.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
        } else if (!TextUtils.isEmpty(activity.registeredAccount) && activity.registeredAccount.equals(activity.accountName) && !TextUtils.isEmpty(activity.validCode) && activity.validCode.equals(activity.verificationCode)) {
            // Bounds are inclusive: 6 and 20 characters pass, while 5 and 21 show the length
            // error.
            if (activity.password.length() >= 6 && activity.password.length() <= 20) {
                activity.submitRegistration();
            } else {
                activity.mButtonRegister.setEnabled(true);
                activity.mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
                activity.mTextViewErrorMessage.setText(R.string.password_length_hint);
                activity.mImageViewPassword.setImageResource(R.drawable.password_wrong);
                activity.mEditTextPassword.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
            }
        } else {
            activity.mButtonRegister.setEnabled(true);
            activity.mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            activity.mTextViewErrorMessage.setText(activity.getResources().getString(R.string.code_error));
            activity.mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_error);
            activity.mEditTextVerificationCode.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
        }

    }

    /*
     *  倒计时结束后恢复获取验证码按钮
     */
    @Override
    protected void onCountdownFinished()
    {
        // Clearing codeSending here is what allows the next code request, because a successful
        // request leaves the flag set during the countdown.
        if (!isFinishing())
        {
            mButtonVerificationCode.setText(StringUtils.getString(R.string.pass_get_verification_code));
            codeSending = false;
        }
    }

    /*
     * 按钮显示数字。隐藏发送验证码字样
     */
    @Override
    protected void onCountdownTick(long millisUntilFinished)
    {
        // Integer division floors the remaining time: 59500 ms shows "59 s".
        if (!isFinishing()) mButtonVerificationCode.setText(millisUntilFinished / 1000 + " s");
    }

    @Override
    protected void onAccountTextChanged(Editable editable)
    {
        // Any edit clears the error banner and highlights; edits to the number also re-evaluate
        // the code button.
        errorCloseOnClick();
        updateVerificationCodeButton();
        updateRegisterButton();

        if (TextUtils.isEmpty(editable.toString())) mImageViewAccountRemove.setVisibility(View.GONE);
        else mImageViewAccountRemove.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onVerificationCodeTextChanged(Editable editable)
    {
        errorCloseOnClick();
        updateRegisterButton();

        if (TextUtils.isEmpty(editable.toString()))
        {
            mImageViewVerificationCodeRemove.setVisibility(View.GONE);
        } else
        {
            mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPasswordTextChanged(Editable editable)
    {
        errorCloseOnClick();
        updateRegisterButton();

        if (TextUtils.isEmpty(editable.toString())) mImageViewPasswordRemove.setVisibility(View.GONE);
        else mImageViewPasswordRemove.setVisibility(View.VISIBLE);
    }

    public void updateVerificationCodeButton()
    {
        // The code button is enabled only while the number field holds text; format is checked
        // later, on tap.
        if (!TextUtils.isEmpty(mEditTextAccount.getText()))
            mButtonVerificationCode.setEnabled(true);
        else mButtonVerificationCode.setEnabled(false);
    }

    public void updateRegisterButton()
    {
        // Enabled only when all three fields hold text; doRegister does the real validation.
        if (!TextUtils.isEmpty(mEditTextAccount.getText()) &&
                !TextUtils.isEmpty(mEditTextVerificationCode.getText()) &&
                !TextUtils.isEmpty(mEditTextPassword.getText()))
            mButtonRegister.setEnabled(true);
        else mButtonRegister.setEnabled(false);
    }

    public void requestSmsCode()
    {
        Map<String, Object> params = null;
        params = RequestParams.fillCommonParams(params);
        params.put("typeId", "2");
        params.put("account", accountName);
        params.put("operateType", "5");
        // The typeId and operateType values are sent as given. A success with data starts the
        // countdown, if a timer exists, and stores validCode; a null payload changes neither.
        customerApiService.sendVerificationCode(params, new CallBack<BaseResponse<VerificationCodeBean>>()
        {
            @Override
            public void onSuccess(BaseResponse<VerificationCodeBean> result)
            {
                VerificationCodeBean verificationCode = result.getResponseData();
                if (verificationCode != null)
                {
                    // While the countdown runs, codeSending stays true, so taps on the code button
                    // do nothing until onCountdownFinished.
                    if (countDownTimer != null)
                        countDownTimer.start();
                    validCode = verificationCode.getValidCode();
                }
            }

            @Override
            public void onCompleted()
            {
                NetUtil2.dismissProgressDialog();
                // The progress dialog is dismissed and the code button re-enabled here on
                // completion, and the same is done again in onError.
                mButtonVerificationCode.setEnabled(true);
            }

            @Override
            public void onError(Throwable e)
            {
                NetUtil2.dismissProgressDialog();
                mButtonVerificationCode.setEnabled(true);
                codeSending = false;
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onStatusFalse(String bizCode)
            {
                // The toast is shown only for the "ERR_001" status; other status codes clear the
                // flag silently.
                codeSending = false;
                if (bizCode.equals("ERR_001"))
                    ToastUtils.showAppToastResCentered(R.string.reg_error, 1800);
            }
        });
    }

    @OnClick(R.id.iv_register_pass_account_remove)
    public void accountRemoveOnClick()
    {
        // Resets the error state and button states, then empties the field and hides its clear
        // icon.
        errorCloseOnClick();
        updateVerificationCodeButton();
        updateRegisterButton();
        mEditTextAccount.getText().clear();
        mImageViewAccountRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_register_pass_verification_code_remove)
    public void codeRemoveOnClick()
    {
        errorCloseOnClick();
        updateRegisterButton();
        mEditTextVerificationCode.getText().clear();
        mImageViewVerificationCodeRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_register_pass_password_remove)
    public void passwordRemoveOnClick()
    {
        errorCloseOnClick();
        updateRegisterButton();
        mEditTextPassword.getText().clear();
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_register_pass_verification_code)
    public void getVerificationCodeOnClick()
    {
        // codeSending blocks a second request while a check, a send or a countdown is under way.
        if (!codeSending)
        {
            codeSending = true;
            registeredAccount = mEditTextAccount.getText().toString();
            if (!PhoneUtils.isValidPhone(registeredAccount))
            {
                codeSending = false;
                mButtonVerificationCode.setEnabled(true);
                mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
                mTextViewErrorMessage.setText(getResources().getString(R.string.phone_error));
                mImageViewAccount.setImageResource(R.drawable.phone_wrong);
                mEditTextAccount.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            } else
            {
                // Only a number that passes the format check becomes accountName, which both
                // checkAccountRegistered and requestSmsCode send.
                accountName = registeredAccount;
                NetUtil2.showProgressDialog(RegisterPassActivity.this,
                        NetUtil2.createCancelListener("RegisterPassActivity"));
                // 检测是否已被注册
                checkAccountRegistered();
            }
        }
    }

    @Override
    protected void showLogoAnimation()
    {
        // Drops any queued handler message with what 1 before deciding.
        handler.removeMessages(1);
        // Runs only when the logo is hidden and no field focus change has just happened; otherwise
        // the call just resets focusChanged.
        if (isHidden && !focusChanged && !isShown)
        {
            int contentSpaceTop = ((RelativeLayout.LayoutParams) mRelativeLayoutContent.getLayoutParams()).topMargin;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mImageViewLogo, "alpha", 0f, 1f);

            // Slides the content from minus half its top margin back to 0 over 300 ms while the
            // logo fades in. For example, a margin of 200 px starts at -100; the integer division
            // turns 101 px into -50.
            ObjectAnimator translationY = ObjectAnimator.ofFloat(mRelativeLayoutContent, "translationY",
                    -contentSpaceTop / 2, 0);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationY)
                    .with(alpha);
            animatorSet.setDuration(300);
            animatorSet.start();
            isShown = true;
            isHidden = false;
        }
        focusChanged = false;
    }

    @Override
    protected void hideLogoAnimation()
    {
        // Inverse of showLogoAnimation: it drops any queued what 2 message, and the
        // isHidden/isShown flags stop a repeated call from replaying the slide.
        handler.removeMessages(2);
        if (!isHidden && isShown)
        {
            int contentSpaceTop = ((RelativeLayout.LayoutParams) mRelativeLayoutContent.getLayoutParams()).topMargin;
            ObjectAnimator alpha = ObjectAnimator.ofFloat(mImageViewLogo, "alpha", 1f, 0f);

            ObjectAnimator translationY = ObjectAnimator.ofFloat(mRelativeLayoutContent, "translationY",
                    0f, -contentSpaceTop / 2);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(translationY)
                    .with(alpha);
            animatorSet.setDuration(300);
            animatorSet.start();
            isHidden = true;
            isShown = false;
        }
        focusChanged = false;
    }

    @OnClick(R.id.iv_register_pass_password_show)
    public void showPassWordOnClick()
    {
        // The length is read before setInputType changes the field, so the cursor can be put back
        // at the end.
        String strPassword = mEditTextPassword.getText().toString();
        if (passwordVisible)
        {
            mImageViewPasswordShow.setImageResource(R.drawable.login_invisible);
            mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else
        {
            mImageViewPasswordShow.setImageResource(R.drawable.login_visible);
            mEditTextPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }
        // setInputType replaces the field's key listener and can reset its typeface, so both are
        // restored after each toggle.
        mEditTextPassword.setKeyListener(passwordKeyListener);
        mEditTextPassword.setSelection(strPassword.length());
        mEditTextPassword.setTypeface(AppState.fontNormal);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_register_pass_logo)
    public void closeOnClick()
    {
        // Tapping the logo behaves like the back key, including its authority and guide handling.
        RegisterPassActivity.this.onBackPressed();
    }

    /**
     * Every edit and every register attempt calls this. It hides the banner and resets each
     * field's icon and font to match whether the field is empty: empty fields get the inactive
     * icon and light font, others the active icon and normal font. It also restores default text
     * colors and hides all three clear icons.
     */
    @OnClick(R.id.rl_error_message)
    public void errorCloseOnClick()
    {
        mRelativeLayoutErrorMessage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextAccount.getText()))
        {
            mImageViewAccount.setImageResource(R.drawable.phone_inactive);
            mEditTextAccount.setTypeface(AppState.fontLight);
        } else
        {
            mImageViewAccount.setImageResource(R.drawable.phone_fault);
            mEditTextAccount.setTypeface(AppState.fontNormal);
        }

        if (TextUtils.isEmpty(mEditTextVerificationCode.getText()))
        {
            mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_unactivation);
            mEditTextVerificationCode.setTypeface(AppState.fontLight);
        } else
        {
            mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_activation);
            mEditTextVerificationCode.setTypeface(AppState.fontNormal);
        }

        if (TextUtils.isEmpty(mEditTextPassword.getText()))
        {
            mImageViewPassword.setImageResource(R.drawable.password_inactive);
            mEditTextPassword.setTypeface(AppState.fontLight);
        } else
        {
            mImageViewPassword.setImageResource(R.drawable.password_active);
            mEditTextPassword.setTypeface(AppState.fontNormal);
        }

        mEditTextAccount.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mEditTextVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mImageViewAccountRemove.setVisibility(View.GONE);
        mImageViewVerificationCodeRemove.setVisibility(View.GONE);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_login_hint_b)
    public void messageOneOnClick()
    {
        Bundle bundle = new Bundle();
        // The two hint links open the same agreement screen with type 1 here and type 2 for
        // tv_login_hint_d.
        bundle.putInt("type", 1);
        navigateTo(UserAgreementAndSecrecyActivity.class, bundle);
    }

    @OnClick(R.id.tv_login_hint_d)
    public void messageTwoOnClick()
    {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        navigateTo(UserAgreementAndSecrecyActivity.class, bundle);
    }

    @Override
    protected boolean hasActionBar()
    {
        return false;
    }

    @Override
    public void onBackPressed()
    {
        // After the default back handling, a pending authority action is failed with true, and the
        // register guide opens MainActivity instead of just returning.
        super.onBackPressed();
        if (executeAuthority != null)
            executeAuthority.onFailure(true);

        if (!TextUtils.isEmpty(guideKey) && "registerGuide".equals(guideKey)) {
            navigateTo(MainActivity.class, null);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        // Clears focusChanged so a focus change caused by the window does not stop the next logo
        // animation.
        focusChanged = false;
    }

    /**
     * The cast to T is erased at run time, so the original Throwable is thrown unchanged; the
     * RuntimeException return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
