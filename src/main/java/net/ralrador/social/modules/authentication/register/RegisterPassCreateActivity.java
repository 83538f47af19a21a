/*
 * Creates a phone-and-password account and then links it to a WeChat identity whose openid and
 * token arrive in the starting bundle. Tapping the code button checks the phone format and asks
 * the server whether the account exists. An existing account gets a dialog that hands the number
 * back to the caller. A new one gets a verification code, and the returned validCode is kept for a
 * local check. Tapping create checks the number, the code and the password length, then chains the
 * save request into the WeChat bind request. On success it stores the login, moves on and closes
 * the earlier login screens. The accountName, codeSending, dialog and timer state are inherited
 * and shared across these steps.
 */
package net.ralrador.social.modules.authentication.register;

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

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.activity.ActivityStack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.LoginStatus;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.authentication.login.LoginPassActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;

public class RegisterPassCreateActivity extends LoginRegisterBaseActivity {
    @BindView(R.id.tv_register_pass_create_cancel)
    TextView mTextViewCancel;
    @BindView(R.id.tv_register_pass_create_title)
    TextView mTextViewTitle;
    @BindView(R.id.et_register_pass_create_account)
    EditText mEditTextAccount;
    @BindView(R.id.et_register_pass_create_code)
    EditText mEditTextVerificationCode;
    @BindView(R.id.et_register_pass_create_password)
    EditText mEditTextPassword;
    @BindView(R.id.btn_register_pass_create_code_get)
    Button mButtonVerificationCode;
    @BindView(R.id.btn_register_pass_create_code)
    Button mButtonCreate;
    @BindView(R.id.tv_register_pass_create_message)
    TextView mTextViewMessage;
    @BindView(R.id.tv_register_pass_create_exists)
    TextView mTextViewExists;
    @BindView(R.id.rl_error_message)
    RelativeLayout mRelativeLayoutErrorMessage;
    @BindView(R.id.tv_error_message)
    TextView mTextViewErrorMessage;
    @BindView(R.id.iv_register_pass_create_account)
    ImageView mImageViewAccount;
    @BindView(R.id.iv_register_pass_create_code)
    ImageView mImageViewVerificationCode;
    @BindView(R.id.iv_register_pass_create_password)
    ImageView mImageViewPassword;
    @BindView(R.id.iv_register_pass_create_account_remove)
    ImageView mImageViewAccountRemove;
    @BindView(R.id.iv_register_pass_create_code_remove)
    ImageView mImageViewVerificationCodeRemove;
    @BindView(R.id.iv_register_pass_create_password_remove)
    ImageView mImageViewPasswordRemove;
    @BindView(R.id.iv_register_pass_create_password_show)
    ImageView mImageViewPasswordShow;

    /**
     * Phone number that the last code request was made for; createOnClick rejects a submission
     * whose account differs, so editing the number after requesting a code forces a new code
     * request.
     */
    private String verifiedAccount;
    private String verificationCode;
    private String password;
    /**
     * Code returned in the sendVerificationCode response and compared locally with what the user
     * types; it stays null until a request succeeds, so creation fails the code check before any
     * code has arrived.
     */
    private String validCode;
    /**
     * Both this value and accessToken are read from the launch bundle in onInitData and are sent
     * only by bindWeChatAccount.
     */
    private String openId;
    private String accessToken;

    @Override
    protected Class<?> getActivityClass() {
        return getClass();
    }

    /**
     * Asks the server whether accountName already exists. Success means it exists, so the busy
     * state is cleared and the WeChat dialog is shown. onStatusFalse means it is unregistered and
     * goes straight on to requestVerificationCode, leaving the progress dialog and codeSending for
     * that request's callbacks to settle. When offline it dismisses the progress dialog opened by
     * getVerificationCodeOnClick and clears codeSending so the button can be tapped again.
     */
    private void checkAccountRegistered() {
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            codeSending = false;
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("account", accountName);
            customerApiService.requestCustomerUnite(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                    NetUtil2.dismissProgressDialog();
                    codeSending = false;
                    //该账号已存在,微信是否也存在
                    showBindWeChatDialog();
                }

                @Override
                public void onError(Throwable error) {
                    NetUtil2.dismissProgressDialog();
                    codeSending = false;
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onStatusFalse() {
                    //该账号未注册过，进行注册
                    requestVerificationCode();
                }
            });
        }
    }

    private void showBindWeChatDialog() {
        // Any dialog still showing is dismissed and dropped first, so at most one dialog from this
        // screen is on screen at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // The dialog is created with false as its fifth argument. Confirming returns the typed
        // number to the caller with RESULT_OK and leaves the screen; cancelling only closes the
        // dialog.
        dialog = dialogHelper.showDialog(getString(R.string.common_dialog_titleHint), getString(R.string.pass_we_chat_bind), getString(R.string.do_bind), getString(R.string.cancel), false, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                super.onConfirm();
                //绑定微信
                String accountName = mEditTextAccount.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("accountName", accountName);
                setResult(RESULT_OK, intent);
                onBackPressed();
            }

            @Override
            public void onCancel() {
                super.onCancel();
            }
        });
    }

    /**
     * Saves the mobile number and password; on success the same progress dialog stays up while
     * bindWeChatAccount runs. The create button was disabled by createOnClick, so the offline,
     * error and completion paths re-enable it. A status-false reply shows the server's own message
     * as a toast.
     */
    private void submitRegistration() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("RegisterPassCreateActivity"));

        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonCreate.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("passwd", password);
            map.put("mobile", accountName);
            customerApiService.saveCustomerUnite(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                    bindWeChatAccount();
                }

                @Override
                public void onStatusFalse(String message) {
                    ToastUtils.showAppToastText(message);
                }

                @Override
                public void onError(Throwable error) {
                    NetUtil2.dismissProgressDialog();
                    mButtonCreate.setEnabled(true);
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    mButtonCreate.setEnabled(true);
                }
            });
        }
    }

    @Override
    protected void onCountdownFinished() {
        if (!isFinishing()) {
            mButtonVerificationCode.setText(StringUtils.getString(R.string.pass_get_verification_code));
            codeSending = false;
        }
    }

    /**
     * Binds the new account to WeChat by sending account, password, accessToken and openId
     * together. On success it stores the customer record, runs the pending action or opens
     * MainActivity, registers the device token, then closes the login and bind screens and this
     * one. Failure paths mirror submitRegistration and re-enable the create button.
     */
    private void bindWeChatAccount() {
        if (NetUtil2.getNetworkType(this) == -1) {
            NetUtil2.dismissProgressDialog();
            mButtonCreate.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("account", accountName);
            map.put("password", password);
            map.put("accessToken", accessToken);
            map.put("openId", openId);
            customerApiService.createWxUnionIdBind(map, new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                    ToastUtils.showToastRes(R.string.pass_message_h);
                    // The success toast and this flag are set before the null checks below, so an
                    // empty reply still reports success but leaves the screen open.
                    LoginStatus.loginChanged = true;
                    CustomerUniteBean customerUniteBean = response.getResponseData();
                    if (customerUniteBean == null) return;
                    MedCustomerUniteBean bean = customerUniteBean.getMedCustomerUnite();
                    if (bean == null) return;
                    // The stored record is overwritten with the typed phone number and a WeChat
                    // login flag before saving, so later screens see this number as the account
                    // name.
                    bean.setAccountName(accountName);//绑定成功后的账号跟随输入的手机号
                    bean.setLoginFlag("unite_flag_wechat");//标识微信登录
                    saveCustomerUnite(customerUniteBean);

                    // A pending executeAuthority whose code is anything other than 105 is resumed.
                    // A null one, or one with code 105, falls back to opening MainActivity.
                    if (executeAuthority != null && executeAuthority.getCode() != 105) {
                        executeAuthority.onSuccess();
                    } else {
                        navigateTo(MainActivity.class, null);
                    }
                    RequestParams.registerDeviceToken();
                    //关闭当前及前面账号绑定流程的Activity
                    ActivityStack activityStack = ActivityStack.getInstance();
                    // Finishing these earlier flow screens keeps the back button from returning
                    // into the binding flow after login.
                    activityStack.finishActivity(LoginPassActivity.class);
                    activityStack.finishActivity(RegisterPassBindActivity.class);
                    finish();
                }

                @Override
                public void onStatusFalse() {
                    ToastUtils.showToastRes(R.string.pass_message_b);
                }

                @Override
                public void onError(Throwable error) {
                    NetUtil2.dismissProgressDialog();
                    mButtonCreate.setEnabled(true);
                    ToastUtils.showToastRes(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    mButtonCreate.setEnabled(true);
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_as_pass_create;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onInitData(Bundle bundle) {
        openId = bundle.getString("openid");
        accessToken = bundle.getString("token");
    }

    @Override
    public void setupViews() {
        // Labels and buttons use the normal font, while the three inputs start with the light font
        // that errorCloseOnClick uses for empty fields.
        mTextViewCancel.setTypeface(AppState.fontNormal);
        mTextViewTitle.setTypeface(AppState.fontNormal);
        mTextViewMessage.setTypeface(AppState.fontNormal);
        mButtonVerificationCode.setTypeface(AppState.fontNormal);
        mButtonCreate.setTypeface(AppState.fontNormal);
        mTextViewExists.setTypeface(AppState.fontNormal);
        mTextViewErrorMessage.setTypeface(AppState.fontNormal);

        mEditTextAccount.setTypeface(AppState.fontLight);
        mEditTextVerificationCode.setTypeface(AppState.fontLight);
        mEditTextPassword.setTypeface(AppState.fontLight);

        mEditTextAccount.addTextChangedListener(accountTextWatcher);
        mEditTextVerificationCode.addTextChangedListener(verificationCodeTextWatcher);
        mEditTextPassword.addTextChangedListener(passwordTextWatcher);

        // The shared key listener is told which field it serves before it is attached;
        // showPassWordOnClick reattaches it after changing the input type.
        passwordKeyListener.setEditText(mEditTextPassword);
        mEditTextPassword.setKeyListener(passwordKeyListener);

        setFocusListeners();
    }

    /**
     * 设置焦点监听
     */
    public void setFocusListeners() {

        // Each of the three listeners shows the field's clear icon only while the field has focus
        // and holds text; losing focus always hides it.
        mEditTextAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b && !TextUtils.isEmpty(mEditTextAccount.getText().toString())) {
                    mImageViewAccountRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewAccountRemove.setVisibility(View.GONE);
                }
            }
        });

        mEditTextVerificationCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b && !TextUtils.isEmpty(mEditTextVerificationCode.getText().toString())) {
                    mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewVerificationCodeRemove.setVisibility(View.GONE);
                }
            }
        });

        mEditTextPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {

                if (b && !TextUtils.isEmpty(mEditTextPassword.getText().toString())) {
                    mImageViewPasswordRemove.setVisibility(View.VISIBLE);
                } else {
                    mImageViewPasswordRemove.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Both button states are computed before the field is cleared, so they reflect the old text.
     * The clear() call then changes the text, which reaches the watcher registered in setupViews.
     */
    @OnClick(R.id.iv_register_pass_create_account_remove)
    public void accountRemoveOnClick() {
        errorCloseOnClick();
        updateVerificationButtonState();
        updateCreateButtonState();
        mEditTextAccount.getText().clear();
        mImageViewAccountRemove.setVisibility(View.GONE);
    }

    /**
     * Same pattern as the account clear icon. The code button state is not recomputed here,
     * because it depends only on the account field.
     */
    @OnClick(R.id.iv_register_pass_create_code_remove)
    public void codeRemoveOnClick() {
        errorCloseOnClick();
        updateCreateButtonState();
        mEditTextVerificationCode.getText().clear();
        mImageViewVerificationCodeRemove.setVisibility(View.GONE);
    }

    /**
     * Same pattern for the password field; the password length rules are applied only later, in
     * createOnClick.
     */
    @OnClick(R.id.iv_register_pass_create_password_remove)
    public void passwordRemoveOnClick() {
        errorCloseOnClick();
        updateCreateButtonState();
        mEditTextPassword.getText().clear();
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * Enables create only when all three fields are non-empty; format, code and length checks are
     * left to createOnClick, which can still reject the input.
     */
    public void updateCreateButtonState() {
        if (!TextUtils.isEmpty(mEditTextAccount.getText())
                && !TextUtils.isEmpty(mEditTextVerificationCode.getText())
                && !TextUtils.isEmpty(mEditTextPassword.getText())) {
            mButtonCreate.setEnabled(true);
        } else {
            mButtonCreate.setEnabled(false);
        }
    }

    /**
     * Resets every error marker: it hides the banner, picks the active or inactive icon and the
     * normal or light font by whether each field is empty, restores black text, and hides all
     * clear icons. It runs on every edit and before each create attempt, so highlighting from an
     * earlier failure never survives new input.
     */
    @OnClick(R.id.rl_error_message)
    public void errorCloseOnClick() {
        mRelativeLayoutErrorMessage.setVisibility(View.GONE);

        if (TextUtils.isEmpty(mEditTextAccount.getText())) {
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_unactivation);
            mEditTextAccount.setTypeface(AppState.fontLight);
        } else {
            mImageViewAccount.setImageResource(R.drawable.svg_login_pass_accounts_activation);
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

        mEditTextAccount.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mEditTextVerificationCode.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        mEditTextPassword.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        // Clear icons are hidden unconditionally; the text-change hooks re-show the icon for the
        // field being edited right after calling this.
        mImageViewAccountRemove.setVisibility(View.GONE);
        mImageViewVerificationCodeRemove.setVisibility(View.GONE);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * The code button depends only on the account being non-empty; the phone format is checked on
     * tap instead.
     */
    public void updateVerificationButtonState() {
        if (!TextUtils.isEmpty(mEditTextAccount.getText())) {
            mButtonVerificationCode.setEnabled(true);
        } else {
            mButtonVerificationCode.setEnabled(false);
        }
    }

    /**
     * Sends the fixed typeId and operateType values with accountName. A reply carrying data starts
     * the countdown, if a timer exists, and stores validCode. onStatusFalse clears codeSending and
     * shows a centered toast for 1800 ms only for the message "ERR_001"; other messages are
     * silent. onCompleted closes the progress dialog opened by getVerificationCodeOnClick.
     */
    public void requestVerificationCode() {
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("typeId", "2");
        map.put("account", accountName);
        map.put("operateType", "5");
        customerApiService.sendVerificationCode(map, new CallBack<BaseResponse<VerificationCodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<VerificationCodeBean> response) {
                VerificationCodeBean verificationCodeBean = response.getResponseData();
                if (verificationCodeBean != null) {
                    if (countDownTimer != null) {
                        // 开启倒计时
                        countDownTimer.start();
                    }
                    validCode = verificationCodeBean.getValidCode();
                }
            }

            @Override
            public void onStatusFalse(String message) {
                codeSending = false;
                if (message.equals("ERR_001")) {
                    ToastUtils.showAppToastResCentered(R.string.reg_error, 1800);
                }
            }

            @Override
            public void onError(Throwable error) {
                NetUtil2.dismissProgressDialog();
                mButtonVerificationCode.setEnabled(true);
                codeSending = false;
                ToastUtils.showToastRes(R.string.internet_error);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                mButtonVerificationCode.setEnabled(true);
            }
        });
    }

    @Override
    protected void onCountdownTick(long millisUntilFinished) {
        if (!isFinishing()) {
            mButtonVerificationCode.setText(millisUntilFinished / 1000 + " s");
        }
    }

    @Override
    protected void onAccountTextChanged(Editable s) {
        errorCloseOnClick();
        updateVerificationButtonState();
        updateCreateButtonState();

        if (TextUtils.isEmpty(s.toString())) {
            mImageViewAccountRemove.setVisibility(View.GONE);
        } else {
            mImageViewAccountRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onVerificationCodeTextChanged(Editable s) {
        errorCloseOnClick();
        updateVerificationButtonState();
        updateCreateButtonState();

        if (TextUtils.isEmpty(s.toString())) {
            mImageViewVerificationCodeRemove.setVisibility(View.GONE);
        } else {
            mImageViewVerificationCodeRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPasswordTextChanged(Editable s) {
        errorCloseOnClick();
        updateVerificationButtonState();
        updateCreateButtonState();

        if (TextUtils.isEmpty(s.toString())) {
            mImageViewPasswordRemove.setVisibility(View.GONE);
        } else {
            mImageViewPasswordRemove.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPostInit() {
        mEditTextAccount.setText(accountName);
    }

    /**
     * The button is disabled first to block repeat taps; each rejection branch re-enables it, and
     * a submission is re-enabled by the request callbacks. Checks run in order and only the first
     * failure is shown: phone format, then the code, then the password length.
     */
    @OnClick(R.id.btn_register_pass_create_code)
    public void createOnClick() {
        mButtonCreate.setEnabled(false);
        errorCloseOnClick();
        accountName = mEditTextAccount.getText().toString();
        verificationCode = mEditTextVerificationCode.getText().toString();
        password = mEditTextPassword.getText().toString();
        if (!PhoneUtils.isPhoneNumber(accountName)) {
            mButtonCreate.setEnabled(true);
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(getResources().getString(R.string.phone_error));
            mImageViewAccount.setImageResource(R.drawable.phone_wrong);
            mEditTextAccount.setTextColor(ContextCompat.getColor(RegisterPassCreateActivity.this, R.color.error_red_background));
        } else if (TextUtils.isEmpty(verifiedAccount) || !verifiedAccount.equals(accountName) ||
                (TextUtils.isEmpty(validCode) || !validCode.equals(verificationCode))) {
            // Reached when no code was requested, when the number changed after the request (a
            // code sent to one number and the field then edited), or when the typed code differs
            // from validCode.
            mButtonCreate.setEnabled(true);
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(getResources().getString(R.string.code_error));
            mImageViewVerificationCode.setImageResource(R.drawable.svg_verification_code_error);
            mEditTextVerificationCode.setTextColor(ContextCompat.getColor(RegisterPassCreateActivity.this, R.color.error_red_background));
        } else if (password.length() < 6 || password.length() > 20) {
            // Length must be 6 to 20 inclusive. For example, 5 characters are rejected, 6 and 20
            // pass, and 21 are rejected.
            mButtonCreate.setEnabled(true);
            mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
            mTextViewErrorMessage.setText(R.string.password_length_hint);
            mImageViewPassword.setImageResource(R.drawable.password_wrong);
            mEditTextPassword.setTextColor(ContextCompat.getColor(RegisterPassCreateActivity.this, R.color.error_red_background));
        } else {
            submitRegistration();
        }
    }

    /**
     * Leaves this screen for the account-exists link without setting a result, unlike the dialog's
     * confirm path.
     */
    @OnClick(R.id.tv_register_pass_create_exists)
    public void existsOnClick() {
        onBackPressed();
    }

    /**
     * codeSending blocks repeat taps while a check, request or countdown is running; it is set
     * before validation and cleared again if the number is malformed. A valid number becomes
     * accountName, the progress dialog opens, and the existence check starts.
     */
    @OnClick(R.id.btn_register_pass_create_code_get)
    public void getVerificationCodeOnClick() {
        if (!codeSending) {
            codeSending = true;
            verifiedAccount = mEditTextAccount.getText().toString();
            if (!PhoneUtils.isPhoneNumber(verifiedAccount)) {
                codeSending = false;
                mButtonVerificationCode.setEnabled(true);
                mRelativeLayoutErrorMessage.setVisibility(View.VISIBLE);
                mTextViewErrorMessage.setText(getResources().getString(R.string.phone_error));
                mImageViewAccount.setImageResource(R.drawable.phone_wrong);
                mEditTextAccount.setTextColor(ContextCompat.getColor(RegisterPassCreateActivity.this, R.color.error_red_background));
            } else {
                accountName = verifiedAccount;
                //判断当前手机号是否未注册
                NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("RegisterPassCreateActivity"));
                checkAccountRegistered();
            }
        }
    }

    /**
     * Toggles between the password and visible-password input types. Changing the input type
     * replaces the key listener, so it is reattached. The cursor is put back at the end of the
     * text, and the normal font is applied again after the change.
     */
    @OnClick(R.id.iv_register_pass_create_password_show)
    public void showPassWordOnClick() {
        final String currentPassword = mEditTextPassword.getText().toString();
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
        mEditTextPassword.setSelection(currentPassword.length());
        mEditTextPassword.setTypeface(AppState.fontNormal);
        mImageViewPasswordRemove.setVisibility(View.GONE);
    }

    /**
     * Leaves the screen through the normal back handling, the same as the account-exists link.
     */
    @OnClick(R.id.tv_register_pass_create_cancel)
    public void cancelOnClick() {
        onBackPressed();
    }
}
