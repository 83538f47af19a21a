/*
 * Runs the phone-number-plus-verification-code screen that either signs an existing account in or
 * registers a new one. Tapping the get-code button validates the number, asks the server whether
 * it has an account, and then requests a code whose operate type depends on the answer; the
 * server's returned code is kept in validCode. On submit the typed code and number are compared
 * with what was requested, and then registerAccount or loginWithPassword runs. Both end by saving
 * the customer data, resuming a pending executeAuthority or navigating, and closing the login
 * screens. The codeSending flag, the countdown timer and isRegistering are shared across these
 * callbacks and decide what each tap may do.
 */
package net.ralrador.social.modules.authentication.login;

import android.content.Intent;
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

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.authority.cfg.Level;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.activity.ActivityStack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.authentication.register.RegisterSucceedActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/****
 *
 * 通过手机号+验证码登录/注册
 *
 ********/
public class LoginPassAsVerificationCodeActivity extends LoginRegisterBaseActivity {

    /**
     * Butter Knife binds these views from the layout named by getLayoutId, which is why the fields
     * are package-visible rather than private.
     */
    @BindView(R.id.tv_login_pass_code_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_login_pass_code_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.et_login_pass_code_account)
    EditText mEditTextAccount;
    @BindView(R.id.et_login_pass_code_code)
    EditText mEditTextVerificationCode;
    @BindView(R.id.et_login_pass_code_password)
    EditText mEditTextPassword;
    @BindView(R.id.iv_login_pass_code_account)
    ImageView mImageViewAccount;
    @BindView(R.id.iv_login_pass_code_code)
    ImageView mImageViewVerificationCode;
    @BindView(R.id.iv_login_pass_code_password)
    ImageView mImageViewPassword;
    @BindView(R.id.iv_login_pass_code_account_remove)
    ImageView mImageViewAccountRemove;
    @BindView(R.id.iv_login_pass_code_code_remove)
    ImageView mImageViewVerificationCodeRemove;
    @BindView(R.id.iv_login_pass_code_password_remove)
    ImageView mImageViewPasswordRemove;
    @BindView(R.id.iv_login_pass_code_password_show)
    ImageView mImageViewPasswordShow;
    @BindView(R.id.btn_login_pass_code_get)
    Button mButtonVerificationCode;
    @BindView(R.id.btn_login_pass_code)
    Button mButtonLoginOrRegister;
    /**
     * The password row is revealed only when the account lookup reports no account, so a typed
     * password matters only in register mode.
     */
    @BindView(R.id.rl_login_pass_code_password)
    RelativeLayout mRelativeLayoutPassword;
    /**
     * The error bar is shown by the validation branches and hidden again by errorCloseOnClick,
     * which also resets every field's icon and colour.
     */
    @BindView(R.id.rl_error_message)
    RelativeLayout mRelativeLayoutErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView mTextViewErrorMessage;

    /**
     * Copied from the password field at submit time; registerAccount sends it as "passwd".
     */
    private String password;
    /**
     * Copied from the code field at submit time and compared with validCode.
     */
    private String verificationCode;
    /**
     * Holds the code from the last successful sendVerificationCode response; while it is null or
     * empty, every submit falls into the code-error branch.
     */
    private String validCode;
    /**
     * Filled from the account lookup when the account exists, and sent by loginWithPassword as the
     * password; it stays null if the lookup returned no data.
     */
    private String initPassword;
    /**
     * False until the account lookup reports no account. It picks register versus login on submit
     * and decides whether updateLoginButtonState needs the password field.
     */
    private boolean isRegistering;
    /**
     * The number captured when a code was requested. Submit needs the account field to still match
     * it, so requesting a code for one number and then editing the field to another gives the code
     * error.
     */
    private String requestedAccount;


    /**
     * Applies fonts, then attaches the text watchers and the password key listener; the key
     * listener is handed its EditText before it is installed on that field.
     */
    @Override
    public void setupViews() {
        mTextViewCancel.setTypeface(AppState.fontNormal);
        mTextViewTitle.setTypeface(AppState.fontNormal);

        mButtonVerificationCode.setTypeface(AppState.fontNormal);
        mButtonLoginOrRegister.setTypeface(AppState.fontNormal);
        mTextViewErrorMessage.setTypeface(AppState.fontNormal);

        mEditTextAccount.setTypeface(AppState.fontLight);
        mEditTextVerificationCode.setTypeface(AppState.fontLight);
        mEditTextPassword.setTypeface(AppState.fontLight);

        mEditTextAccount.addTextChangedListener(accountTextWatcher);
        mEditTextVerificationCode.addTextChangedListener(verificationCodeTextWatcher);
        mEditTextPassword.addTextChangedListener(passwordTextWatcher);
        passwordKeyListener.setEditText(mEditTextPassword);
        mEditTextPassword.setKeyListener(passwordKeyListener);

        initFocusListeners();
    }


    /**
     * Each clear icon is visible only while its field has focus and holds text; losing focus
     * always hides it.
     */
    private void initFocusListeners() {
        mEditTextAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mEditTextAccount.getText().toString())) {
                    mImageViewAccountRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewAccountRemove.setVisibility(View.GONE);
                }
            }
        });

        mEditTextVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mEditTextVerificationCode.getText().toString())) {
                    mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewVerificationCodeRemove.setVisibility(View.GONE);
                }
            }
        });

        mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && !TextUtils.isEmpty(mEditTextPassword.getText().toString())) {
                    mImageViewPasswordRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewPasswordRemove.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Expects accountName to already hold a validated number and the progress dialog to be
     * showing, both set by getVerificationCodeOnClick. A network type of -1 is treated as offline:
     * the dialog is closed and codeSending is released so the user can retry.
     */
    private void checkAccountRegistered() {
        if (NetUtil2.getNetworkType(LoginPassAsVerificationCodeActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            codeSending = false;
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        Map<String, Object> objectMap = RequestParams.fillCommonParams((Map) null);
        String phoneNumber = accountName;

        objectMap.put("account", phoneNumber);

        customerApiService.requestCustomerUnite(objectMap, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                // A successful lookup means the account exists, so a code is requested with
                // operate type "7" and login mode is kept. The dialog stays up until
                // requestVerificationCode's onCompleted or onError closes it.
                requestVerificationCode("7");
                isRegistering = false;
                CustomerUniteBean customerUniteBean = response.getResponseData();
                if (null != customerUniteBean) {
                    initPassword = customerUniteBean.getMedCustomerUnite().getInitPasswd();
                }
            }

            // The server reports no account, so the screen switches to register mode: the password
            // row appears, the button is relabelled, and a code is requested with operate type
            // "5".
            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                mRelativeLayoutPassword.setVisibility(View.VISIBLE);
                mButtonLoginOrRegister.setText(R.string.verification_register);
                isRegistering = true;
                requestVerificationCode("5");
            }

            @Override
            public void onError(Throwable t) {
                // Releasing codeSending here is what lets the get-code button work again after a
                // failed lookup.
                NetUtil2.dismissProgressDialog();
                codeSending = false;
                ToastUtils.showToastRes(R.string.internet_error);
            }
        });
    }

    /**
     * The caller has already disabled the submit button. The offline return, onCompleted and
     * onError all re-enable it, so any new exit path must do the same.
     */
    private void loginWithPassword(final String account, final String password) {
        if (NetUtil2.getNetworkType(LoginPassAsVerificationCodeActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonLoginOrRegister.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        Map<String, Object> objectMap = RequestParams.fillCommonParams((Map) null);
        objectMap.put("passwd", password);
        objectMap.put("mobile", account);

        customerApiService.loginCustomerUniteV2(objectMap, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                ToastUtils.showToastResWithContext(LoginPassAsVerificationCodeActivity.this, R.string.login_succeed);
                AppFlags.labelsChanged = true;
                CustomerUniteBean customerUniteBean = response.getResponseData();
                // The session is saved and the screen left only when both the response data and
                // its nested customer object are present; otherwise this callback does nothing
                // further.
                if (null != customerUniteBean) {
                    MedCustomerUniteBean medCustomerUniteBean = customerUniteBean.getMedCustomerUnite();
                    if (null != medCustomerUniteBean) {
                        // The typed number is stored on the bean before saveCustomerUnite, so the
                        // saved record carries the number used on this screen.
                        medCustomerUniteBean.setAccountName(account);
                        saveCustomerUnite(customerUniteBean);

                        // A pending executeAuthority is resumed unless its code is 105; when there
                        // is none, or its code is 105, the user is sent to MainActivity instead.
                        if (null != executeAuthority && executeAuthority.getCode() != 105) {
                            executeAuthority.onSuccess();
                        } else {
                            navigateTo(MainActivity.class, null);
                        }

                        // Removes both login screens from the shared ActivityStack, registers the
                        // device token, and then finishes this instance too.
                        ActivityStack activityStack = ActivityStack.getInstance();
                        activityStack.finishActivity(LoginPassActivity.class);
                        activityStack.finishActivity(LoginPassAsVerificationCodeActivity.class);
                        RequestParams.registerDeviceToken();
                        finish();
                    }
                }
            }

            @Override
            public void onStatusFalse(String errorCode) {
                // The server's error text is shown as-is; the submit button is re-enabled by
                // onCompleted, not here.
                ToastUtils.showAppToastText(errorCode);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                mButtonLoginOrRegister.setEnabled(true);
            }

            @Override
            public void onError(Throwable t) {
                NetUtil2.dismissProgressDialog();
                mButtonLoginOrRegister.setEnabled(true);
                ToastUtils.showToastRes(R.string.internet_error);
            }
        });
    }

    /**
     * A static join-point descriptor for onDestroy, built once by AspectJ's Factory in the static
     * initializer and reused on every destroy.
     */
    private static JoinPoint.StaticPart onDestroyPointcut;
    static {LoginPassAsVerificationCodeActivity.initJoinPoints();}
    private static void initJoinPoints() {Factory factory = new Factory("LoginPassAsVerificationCodeActivity.java", LoginPassAsVerificationCodeActivity.class);onDestroyPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.authentication.login.LoginPassAsVerificationCodeActivity", "", "", "", "void"), 338);}

    @Override
    protected void onDestroy() {
        // A join point for this call is built and handed to GlobalAspect.destroy before
        // super.onDestroy, so the aspect runs while the activity is still intact.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPointcut, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
    }

    /**
     * Unlike loginWithPassword, this opens its own progress dialog before the offline check. It
     * sends the typed password with accountName, and every failure path closes the dialog and
     * re-enables the submit button.
     */
    private void registerAccount() {
        NetUtil2.showProgressDialog(LoginPassAsVerificationCodeActivity.this, NetUtil2.createCancelListener("LoginPassAsVerificationCodeActivity"));
        if (NetUtil2.getNetworkType(LoginPassAsVerificationCodeActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonLoginOrRegister.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }

        Map<String, Object> objectMap = RequestParams.fillCommonParams((Map) null);
        objectMap.put("passwd", password);
        objectMap.put("mobile", accountName);
        customerApiService.saveCustomerUnite(objectMap, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                AppFlags.labelsChanged = true;
                CustomerUniteBean customerUniteBean = response.getResponseData();
                if (null != customerUniteBean) {
                    MedCustomerUniteBean medCustomerUniteBean = customerUniteBean.getMedCustomerUnite();
                    if (null != medCustomerUniteBean) {
                        medCustomerUniteBean.setAccountName(accountName);
                        saveCustomerUnite(customerUniteBean);

                        // With a pending executeAuthority, a registration toast is shown only when
                        // the operation's level is CUSTOMER, and then the authority is resumed.
                        // Without one, RegisterSucceedActivity opens with the "authIsFirst" extra.
                        if (null != executeAuthority) {
                            if (executeAuthority.getOperate().getLevel() == Level.CUSTOMER) {
                                ToastUtils.showToastResWithContext(LoginPassAsVerificationCodeActivity.this, R.string.reg_succeed);
                            }
                            executeAuthority.onSuccess();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("authIsFirst", "authIsFirstTrue");
                            navigateTo(RegisterSucceedActivity.class, bundle);
                        }
                        // The device token is registered before the login screens are closed; the
                        // login path does the same steps in the other order, but both come before
                        // finish().
                        RequestParams.registerDeviceToken();

                        ActivityStack activityStack = ActivityStack.getInstance();
                        activityStack.finishActivity(LoginPassActivity.class);
                        activityStack.finishActivity(LoginPassAsVerificationCodeActivity.class);
                        finish();
                    }
                }
            }

            @Override
            public void onStatusFalse(String errorCode) {
                ToastUtils.showAppToastText(errorCode);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                mButtonLoginOrRegister.setEnabled(true);
            }

            @Override
            public void onError(Throwable t) {
                NetUtil2.dismissProgressDialog();
                mButtonLoginOrRegister.setEnabled(true);
                ToastUtils.showToastRes(R.string.internet_error);
            }
        });
    }

    /**
     * Returns the current account text as the "accountName" extra with RESULT_OK so the calling
     * screen can reuse it, then goes back.
     */
    @OnClick(R.id.tv_login_pass_code_cancel)
    public void cancelOnClick() {
        Intent intent = new Intent();
        intent.putExtra("accountName", mEditTextAccount.getText().toString());
        this.setResult(RESULT_OK, intent);
        onBackPressed();
    }

    /**
     * codeSending blocks repeat taps. It stays true after a successful request until
     * onCountdownFinished, and every failure path resets it.
     */
    @OnClick(R.id.btn_login_pass_code_get)
    public void getVerificationCodeOnClick() {
        if (codeSending) return;
        //点击后先不允许再点，避免连续点击导致多次网络请求
        codeSending = true;
        requestedAccount = mEditTextAccount.getText().toString();
        // An invalid number releases the guard at once and marks the account field red;
        // accountName is left unchanged, so only a valid number reaches checkAccountRegistered.
        if (!PhoneUtils.isValidPhone(requestedAccount)) {
            codeSending = false;
            mButtonVerificationCode.setEnabled(true);
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(getResources().getString(R.string.phone_error));
            mImageViewAccount.setImageResource(R.drawable.phone_wrong);
            mEditTextAccount.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                    R.color.error_red_background));
            return;
        }
        accountName = requestedAccount;
        NetUtil2.showProgressDialog(LoginPassAsVerificationCodeActivity.this, NetUtil2.createCancelListener("LoginPassAsVerificationCodeActivity"));
        checkAccountRegistered();
    }


    /**
     * The button is disabled first, and every branch that does not start a request re-enables it.
     * errorCloseOnClick clears stale error visuals before the fields are re-read.
     */
    @OnClick(R.id.btn_login_pass_code)
    public void verificationLoginOrRegisterOnClick() {
        mButtonLoginOrRegister.setEnabled(false);
        errorCloseOnClick();
        accountName = mEditTextAccount.getText().toString();
        verificationCode = mEditTextVerificationCode.getText().toString();
        password = mEditTextPassword.getText().toString();
        if (!PhoneUtils.isValidPhone(accountName)) {
            mButtonLoginOrRegister.setEnabled(true);
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(getResources().getString(R.string.phone_error));
            mImageViewAccount.setImageResource(R.drawable.phone_wrong);
            mEditTextAccount.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                    R.color.error_red_background));
        } else if (!TextUtils.isEmpty(requestedAccount) && requestedAccount.equals(accountName)
                && !TextUtils.isEmpty(validCode) && validCode.equals(verificationCode)) {
            if (isRegistering) {
                // The password length is checked inclusively: 5 characters gives the length hint,
                // while 6 to 20 characters proceed to registerAccount.
                if (password.length() >= 6 && password.length() <= 20) {
                    registerAccount();
                } else {
                    mButtonLoginOrRegister.setEnabled(true);
                    mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
                    mTextViewErrorMessage.setText(R.string.password_length_hint);
                    mImageViewPassword.setImageResource(R.drawable.password_wrong);
                    mEditTextPassword.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                            R.color.error_red_background));
                }
            } else {
                // Login mode sends initPassword from the lookup rather than the password field,
                // which stays hidden in this mode.
                loginWithPassword(accountName, initPassword);
            }
        } else {
            mButtonLoginOrRegister.setEnabled(true);
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(getResources().getString(R.string.code_error));
            mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_error);
            mEditTextVerificationCode.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                    R.color.error_red_background));
        }
    }

    /*** 点击账号栏出现的关闭按钮
     ***/
    @OnClick(R.id.iv_login_pass_code_account_remove)
    public void accountRemoveOnClick() {
        // Both button states are computed before the text is cleared, so they reflect the old text
        // at that moment.
        errorCloseOnClick();
        updateGetCodeButtonState();
        updateLoginButtonState();
        mEditTextAccount.getText().clear();
        mImageViewAccountRemove.setVisibility(View.GONE);
    }

    /*** 点击验证码/密码栏出现的关闭按钮
     ***/
    @OnClick(R.id.iv_login_pass_code_code_remove)
    public void codeRemoveOnClick() {
        // Resets the error visuals and the submit state, then empties the code field and hides its
        // clear icon.
        errorCloseOnClick();
        updateLoginButtonState();
        mEditTextVerificationCode.getText().clear();
        mImageViewVerificationCodeRemove.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_login_pass_code_password_remove)
    public void passwordRemoveOnClick() {
        errorCloseOnClick();
        updateLoginButtonState();
        mEditTextPassword.getText().clear();
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * setInputType replaces the key listener and can change the typeface, so the custom key
     * listener and the font are applied again afterwards. The cursor is moved to the end using the
     * length read before the change.
     */
    @OnClick(R.id.iv_login_pass_code_password_show)
    public void showPassWordOnClick() {
        String password = mEditTextPassword.getText().toString();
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
        mEditTextPassword.setSelection(password.length());
        mEditTextPassword.setTypeface(AppState.fontNormal);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /*** 当出现错误条后，全局点击关闭错误条
     ***/
    @OnClick(R.id.rl_error_message)
    public void errorCloseOnClick() {
        mRelativeLayoutErrorMessage.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mEditTextAccount.getText())) {
            mImageViewAccount.setImageResource(R.drawable.phone_inactive);
            mEditTextAccount.setTypeface(AppState.fontLight);
        } else {
            mImageViewAccount.setImageResource(R.drawable.phone_fault);
            mEditTextAccount.setTypeface(AppState.fontNormal);
        }
        if (TextUtils.isEmpty(mEditTextVerificationCode.getText())) {
            mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_unactivation);
            mEditTextVerificationCode.setTypeface(AppState.fontLight);
        } else {
            mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_activation);
            mEditTextVerificationCode.setTypeface(AppState.fontNormal);
        }
        if (TextUtils.isEmpty(mEditTextPassword.getText())) {
            mImageViewPassword.setImageResource(R.drawable.password_inactive);
            mEditTextPassword.setTypeface(AppState.fontLight);
        } else {
            mImageViewPassword.setImageResource(R.drawable.password_active);
            mEditTextPassword.setTypeface(AppState.fontNormal);
        }
        mEditTextAccount.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                R.color.text_black_default));
        mEditTextVerificationCode.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                R.color.text_black_default));
        mEditTextPassword.setTextColor(ContextCompat.getColor(LoginPassAsVerificationCodeActivity.this,
                R.color.text_black_default));
        mImageViewAccountRemove.setVisibility(View.GONE);
        mImageViewVerificationCodeRemove.setVisibility(View.GONE);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * Enabled exactly when the account field has text; codeSending is not considered here, because
     * getVerificationCodeOnClick checks it.
     */
    public void updateGetCodeButtonState() {
        if (!TextUtils.isEmpty(mEditTextAccount.getText())) {
            mButtonVerificationCode.setEnabled(true);
        } else {
            mButtonVerificationCode.setEnabled(false);
        }
    }


    /**
     * Register mode needs all three fields filled, while login mode needs only account and code.
     * For example, in login mode an empty password still leaves the button enabled.
     */
    public void updateLoginButtonState() {

        if (isRegistering) {
            if (!TextUtils.isEmpty(mEditTextAccount.getText())
                    && !TextUtils.isEmpty(mEditTextVerificationCode.getText())
                    && !TextUtils.isEmpty(mEditTextPassword.getText())) {
                mButtonLoginOrRegister.setEnabled(true);
            } else {
                mButtonLoginOrRegister.setEnabled(false);
            }
        } else {
            if (!TextUtils.isEmpty(mEditTextAccount.getText())
                    && !TextUtils.isEmpty(mEditTextVerificationCode.getText())) {
                mButtonLoginOrRegister.setEnabled(true);
            } else {
                mButtonLoginOrRegister.setEnabled(false);
            }
        }
    }

    @Override
    protected Class<?> getActivityClass() {
        return getClass();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_pass_as_verification_code;
    }


    @Override
    protected void onInitData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }


    /**
     * Sends "typeId" "2" with the account and the given operateType. A response with data starts
     * the countdown, if one exists, and stores validCode; onCompleted closes the dialog and
     * re-enables the get-code button.
     */
    public void requestVerificationCode(String type) {
        Map<String, Object> objectMap = RequestParams.fillCommonParams((Map) null);
        objectMap.put("typeId", "2");
        objectMap.put("account", accountName);
        objectMap.put("operateType", type);
        customerApiService.sendVerificationCode(objectMap, new CallBack<BaseResponse<VerificationCodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<VerificationCodeBean> response) {
                final VerificationCodeBean verificationCodeBean = response.getResponseData();
                if (null != verificationCodeBean) {
                    if (null != countDownTimer) {
                        countDownTimer.start();
                    }
                    validCode = verificationCodeBean.getValidCode();
                }
            }

            @Override
            public void onStatusFalse(String errorCode) {
                // A rejected request frees codeSending at once; only the "ERR_001" code gets a
                // centred toast, shown for 1800 ms, and other codes show nothing.
                codeSending = false;
                if (errorCode.equals("ERR_001")) {
                    ToastUtils.showAppToastResCentered(R.string.reg_error, 1800);
                }
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                mButtonVerificationCode.setEnabled(true);
            }

            @Override
            public void onError(Throwable t) {
                NetUtil2.dismissProgressDialog();
                mButtonVerificationCode.setEnabled(true);
                codeSending = false;
                ToastUtils.showToastRes(R.string.internet_error);
            }
        });
    }

    /**
     * Restores the button label and releases codeSending, skipped while the activity is finishing.
     */
    @Override
    protected void onCountdownFinished() {
        if (!LoginPassAsVerificationCodeActivity.this.isFinishing()) {
            mButtonVerificationCode.setText(StringUtils.getString(R.string.pass_get_verification_code));
            codeSending = false;
        }
    }

    /**
     * Resets the errors and the submit state on every edit, then shows the clear icon only while
     * the code field has text.
     */
    @Override
    protected void onVerificationCodeTextChanged(Editable editable) {
        errorCloseOnClick();
        updateLoginButtonState();

        if (TextUtils.isEmpty(editable.toString())) {
            mImageViewVerificationCodeRemove.setVisibility(View.GONE);
        } else {
            mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * l is in milliseconds and integer division truncates, so 59500 is shown as "59 s".
     */
    @Override
    protected void onCountdownTick(long l) {
        if (!LoginPassAsVerificationCodeActivity.this.isFinishing()) {
            mButtonVerificationCode.setText(l / 1000 + " s");
        }
    }

    /**
     * Account edits affect both buttons, because the get-code button also depends on the account
     * field.
     */
    @Override
    protected void onAccountTextChanged(Editable s) {
        errorCloseOnClick();
        updateGetCodeButtonState();
        updateLoginButtonState();

        if (TextUtils.isEmpty(s.toString())) {
            mImageViewAccountRemove.setVisibility(View.GONE);
        } else {
            mImageViewAccountRemove.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Password edits only affect the submit button, since only register mode requires a password.
     */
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

    /**
     * Pre-fills the account field from accountName once initialization is done.
     */
    @Override
    public void onPostInit() {
        mEditTextAccount.setText(accountName);
    }
}
