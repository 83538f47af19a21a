/*
 * Runs the screen where a user enters a four-character verification code during registration,
 * password reset, phone binding or live-streaming setup. Intent extras fill the fields, and the
 * string validateTurnType decides three things: which endpoint and operateType sendCode uses, how
 * verifyInputCode checks the input, and where each success handler sends the user next. The code
 * and code id returned by a send request are kept in fields that the later verify calls read, so a
 * send must succeed before typed input can match. A 60-second ResendCountDownTimer switches
 * between countdown labels and a resend label, and failure handlers switch back to the resend
 * label.
 */
package net.ralrador.social.modules.authentication.register;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.ApiEndpoints;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.VerificationCodeBean;
import net.ralrador.social.modules.entity.me.PhoneVerificationBean;
import net.ralrador.social.modules.mobilelive.MobileLiveOpenActivity;
import net.ralrador.social.modules.mobilelive.ReleaseLiveBindingPhoneActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityBindingPhoneActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityInputPasswordActivity;

/**
 * Every request method casts the inherited lifecycleComponent to AuthenticationApi. loadData
 * assigns it, so it must run before any send or verify call is made.
 */
public class RegisterValidateActivity extends BaseActivity {

    @BindView(R.id.tv_reg_validate_up)
    TextView tv_reg_validate_up;

    @BindView(R.id.tv_reg_validate_title)
    TextView tv_reg_validate_title;

    @BindView(R.id.tv_reg_validate_phone_number)
    TextView tv_reg_validate_phone_number;

    /**
     * tv_reg_code_a to tv_reg_code_d are the four display boxes that codeTextWatcher fills. The
     * text the user actually edits lives in the hidden-style EditText et_reg_code.
     */
    @BindView(R.id.tv_reg_code_a)
    TextView tv_reg_code_a;

    @BindView(R.id.tv_reg_code_b)
    TextView tv_reg_code_b;

    @BindView(R.id.tv_reg_code_c)
    TextView tv_reg_code_c;

    @BindView(R.id.tv_reg_code_d)
    TextView tv_reg_code_d;

    @BindView(R.id.et_reg_code)
    EditText et_reg_code;

    /**
     * tv_reg_code1 and tv_reg_code2 form the countdown group, and onTick writes the seconds into
     * tv_reg_code1. tv_reg_code3 is the resend label. startResendCountdown, resetCodeViews,
     * onFinish and initViews always set the two groups to opposite visibility.
     */
    @BindView(R.id.tv_reg_code1)
    TextView tv_reg_code1;

    @BindView(R.id.tv_reg_code2)
    TextView tv_reg_code2;

    @BindView(R.id.tv_reg_code3)
    TextView tv_reg_code3;

    /**
     * Tapping this row runs codeOnClick, which asks for a fresh code.
     */
    @BindView(R.id.ll_reg_code)
    LinearLayout ll_reg_code;

    /**
     * Error banner. Any text change and the close icon hide it, and network or code errors show
     * it.
     */
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_reg_validate_error_message;

    @BindView(R.id.iv_error_close)
    ImageView iv_reg_validate_error_close;

    @BindView(R.id.tv_error_message)
    TextView tv_reg_validate_error_message;

    /**
     * Taken from the "excute_authority_v2" extra. It is forwarded under the same key in bundles,
     * and its code, 105 or not, decides the exit path in handleUniteResult and
     * showChangePasswordPrompt.
     */
    ExecuteAuthority executeAuthority;

    private ResendCountDownTimer countDownTimer;

    /**
     * Both stay empty until a send request succeeds. Four typed characters can never equal an
     * empty validCode, so verifyInputCode reports a code error until then.
     */
    private String validCode = "";
    private String validCodeId = "";
    private String mobile;
    private String displayMobile;

    /**
     * Number of display boxes currently filled. Each single-character insertion raises it and each
     * single-character deletion lowers it, inside codeTextWatcher.
     */
    public int inputLength = 0;

    /**
     * Sent as passwd in submitUniteBind. For the phone-bind flow it is also sent as passwdAllin.
     */
    private String password;
    /**
     * Starts from the extras, but sendVerificationCode replaces it with any non-empty customerId
     * in the response.
     */
    private String customerId = "";
    /**
     * Flow selector read by sendCode, sendVerificationCode, verifyInputCode, verifyAndNavigate,
     * submitUniteBind and handleUniteResult. Unknown values fall into the default branches.
     */
    private String validateTurnType = "";

    /**
     * allinUsername is read only by the validateTurnTypeFromPhoneBind branch of submitUniteBind.
     * token and openId are read only by its validateTurnTypeFromWeiXinPhoneBind branch.
     */
    private String allinUsername;                // 待绑定账号
    private String token;                        // 微信token
    private String openId;                       // 微信openId

    /**
     * The first successful send sets this flag and shows no toast. Later successes that return a
     * non-empty codeNum show the remaining count, so the automatic send from loadData is silent
     * and only manual resends announce it.
     */
    private boolean codeSentOnce = false;

    /**
     * Uses the EditText's window token. The verification success paths call it before leaving the
     * screen.
     */
    public void hideSoftInput() {
        InputMethodManager im = (InputMethodManager) et_reg_code.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(et_reg_code.getWindowToken(), 0);
    }

    /**
     * Cancels the running countdown and shows the resend label first. The success handler of
     * whichever send request sendCode makes then restarts the countdown.
     */
    @OnClick(R.id.ll_reg_code)
    public void codeOnClick() {
        tv_reg_code3.getTag().toString();
        resetCodeViews();
        sendCode();
    }

    /**
     * Inner, non-static class so that its callbacks can reach the activity's view fields.
     * onDestroy cancels it so those callbacks stop with the activity.
     */
    class ResendCountDownTimer extends CountDownTimer {
        public ResendCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 59800 ms left becomes the text "
            // 59 ".
            tv_reg_code1.setText(" " + millisUntilFinished / 1000 + " ");
        }

        @Override
        public void onFinish() {
            // Once time runs out, only the resend label stays visible.
            tv_reg_code1.setVisibility(View.GONE);
            tv_reg_code2.setVisibility(View.GONE);
            tv_reg_code3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * before == 0 means characters were only inserted, and before == 1 means one character was
     * removed. Edits that replace more than one character match neither branch. Example: typing
     * "7" after "12" gives start 2, before 0, so inputLength goes from 2 to 3 and tv_reg_code_c
     * shows "7".
     */
    TextWatcher codeTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (before == 0) {
                inputLength++;
                // Takes the character at the insertion point, which for a single typed character
                // is the one just entered.
                String codeStr = String.valueOf(s.charAt(start));
                switch (inputLength) {
                    case 1:
                        tv_reg_code_a.setText(codeStr);
                        break;
                    case 2:
                        tv_reg_code_b.setText(codeStr);
                        break;
                    case 3:
                        tv_reg_code_c.setText(codeStr);
                        break;
                    case 4:
                        tv_reg_code_d.setText(codeStr);
                        break;
                    default:
                        break;
                }
            } else if (before == 1) {
                // Clears the box matching the current count, then decrements. For example, with
                // count 3, tv_reg_code_c is emptied and the count becomes 2. A count of 0 or above
                // 4 changes nothing.
                switch (inputLength) {
                    case 1:
                        tv_reg_code_a.setText("");
                        inputLength--;
                        break;
                    case 2:
                        tv_reg_code_b.setText("");
                        inputLength--;
                        break;
                    case 3:
                        tv_reg_code_c.setText("");
                        inputLength--;
                        break;
                    case 4:
                        tv_reg_code_d.setText("");
                        inputLength--;
                        break;
                    default:
                        break;
                }
            }
        }

        // Runs after every edit. Any change hides the error banner, and each edit that leaves at
        // least four characters starts verification.
        @Override
        public void afterTextChanged(Editable s) {
            rl_reg_validate_error_message.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(et_reg_code.getText()) && et_reg_code.getText().length() >= 4) {
                verifyInputCode();
            }
        }
    };

    protected boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_validate;
    }

    /**
     * Fields are read only when extras exist and are non-empty. Otherwise every field keeps its
     * declared default.
     */
    @Override
    protected void initData() {
        Bundle b = getIntent().getExtras();
        if (b != null && b.size() != 0) {
            executeAuthority = (ExecuteAuthority) b.get("excute_authority_v2");
            if (executeAuthority != null) {
                // Registers this screen with the authority object that started the flow.
                executeAuthority.addActivity(getClass());
            }
            mobile = b.getString("username");
            displayMobile = mobile;
            // Only userType 1 sees a masked number. mobile itself stays unmasked because the
            // requests send it.
            if (1 == AuthorityUserControl.getInstance().getCurrentUser().getUserType() && !TextUtils.isEmpty(mobile)) {
                displayMobile = maskPhoneNumber(mobile);
            }
            password = b.getString("password");
            allinUsername = b.getString("allinUsername");
            customerId = b.getString("customerId");
            validateTurnType = b.getString("validateTurnType");
            token=b.getString("token");
            openId=b.getString("openid");
        }
    }

    /**
     * Keeps the first three and last four digits of an 11-character string. For example,
     * "12345678901" becomes "123****8901". Any other length returns "", and loadData then shows no
     * number text.
     */
    public static String maskPhoneNumber(String phoneNumber) {
        String masked = "";
        if (phoneNumber.length() == 11) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(phoneNumber.substring(0, 3));
            stringBuffer.append("*").append("*").append("*").append("*");
            stringBuffer.append(phoneNumber.substring(7, 11));
            masked = stringBuffer.toString();
        }
        return masked;
    }

    /**
     * Applies fonts, attaches the code watcher, puts the countdown group on screen and asks for
     * the soft keyboard.
     */
    @Override
    public void initViews() {
        tv_reg_validate_up.setTypeface(AppState.fontNormal);
        tv_reg_validate_title.setTypeface(AppState.fontMedium);
        tv_reg_validate_phone_number.setTypeface(AppState.fontLight);
        tv_reg_code_a.setTypeface(AppState.fontNormal);
        tv_reg_code_b.setTypeface(AppState.fontNormal);
        tv_reg_code_c.setTypeface(AppState.fontNormal);
        tv_reg_code_d.setTypeface(AppState.fontNormal);
        tv_reg_code1.setTypeface(AppState.fontNormal);
        tv_reg_code2.setTypeface(AppState.fontNormal);
        tv_reg_validate_error_message.setTypeface(AppState.fontNormal);
        // Attaching the watcher here means every change to et_reg_code from now on drives the
        // display boxes and verification.
        et_reg_code.addTextChangedListener(codeTextWatcher);
        tv_reg_code3.setVisibility(View.GONE);
        tv_reg_code1.setVisibility(View.VISIBLE);
        tv_reg_code2.setVisibility(View.VISIBLE);
        openInput();
    }

    /**
     * The countdown starts before the send request returns. A successful send calls start() on the
     * same timer again.
     */
    @Override
    public void loadData() {
        if (!TextUtils.isEmpty(displayMobile)) {
            tv_reg_validate_phone_number.setText(getResources().getString(R.string.reg_validate_message1) + " " + displayMobile + " " + getResources().getString(R.string.reg_validate_message2));
        }
        // 60000 ms total with a 1000 ms interval, which gives roughly one onTick per second for a
        // minute.
        countDownTimer = new ResendCountDownTimer(60000, 1000);
        countDownTimer.start();
        // Must be assigned before sendCode, because every request method casts this field.
        lifecycleComponent = new AuthenticationApi();
        sendCode();
    }

    /*
     * 注册 Vcode 验证返回
     * */
    @OnClick(R.id.iv_register_validate_back)
    public void registerBackOnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Cancelling here keeps onTick and onFinish from touching views after the activity is
     * destroyed. Nulling the field lets the null check skip a second cancel.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Also bound to taps on the keyboard area. It sets the window to show the soft keyboard and
     * resize the layout above it.
     */
    @OnClick(R.id.llyt_keyboard)
    public void openInput() {
        // The two flags are OR-ed together so that one call sets both the resize behaviour and the
        // visible state.
        RegisterValidateActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @OnClick(R.id.iv_error_close)
    public void errorCloseOnClick() {
        rl_reg_validate_error_message.setVisibility(View.GONE);
    }

    /**
     * Checks the network first, then maps the flow to verifyCodeType 0 to 5. Registration and the
     * two unite-bind flows leave it at -1 and reach the default branch. The reset flows, and
     * userType 0 in the bind and live flows, compare the input with the stored validCode before
     * calling the server. Other user types in the bind and live flows leave the check to
     * verifyCode.
     */
    public void verifyInputCode() {
        int verifyCodeType = -1;
        int userType = AuthorityUserControl.getInstance().getCurrentUser().getUserType();
        String inputCode = et_reg_code.getText().toString();
        // A network type of -1 takes the no-network branch, which shows internet_error and sends
        // nothing.
        if (NetUtil2.getNetworkType(this) == -1) {
            rl_reg_validate_error_message.setVisibility(View.VISIBLE);
            tv_reg_validate_error_message.setText(R.string.internet_error);
        } else {
            switch (validateTurnType) {
                case "validateTurnTypeFromPhoneResetPassword":
                    verifyCodeType = 0;
                    break;
                case "validateTurnTypeFromEmailResetPassword":
                    verifyCodeType = 1;
                    break;
                case "validateTurnTypeFromMyPhoneBind":
                    verifyCodeType = 2;
                    break;
                case "validateTurnTypeFromMyNewPhoneBind":
                    verifyCodeType = 3;
                    break;
                case "validateTurnTypeFromMyFirstPhoneBind":
                    verifyCodeType = 4;
                    break;
                case "validateTurnTypeFromLive":
                    verifyCodeType = 5;
                    break;
                default:
                    break;
            }
            // Example: validateTurnTypeFromMyFirstPhoneBind maps to 4. With userType 0 and
            // matching input, verifyAndNavigate is called with operateType "1". With any other
            // userType, verifyCode(input, "1") is called.
            switch (verifyCodeType) {
                case 0:
                case 1:
                    if (inputCode.equals(validCode)) {
                        // Both reset flows confirm with isValid "1" and the stored code and id.
                        // Passing validCode here is the same as passing the input, because they
                        // were just found equal.
                        checkValidCode(ApiEndpoints.verificationUpdateUrl, "1", validCode, validCodeId);
                    } else {
                        rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                        tv_reg_validate_error_message.setText(R.string.code_error);
                    }
                    break;
                case 2:
                case 3:
                    if (userType == 0) {
                        if (inputCode.equals(validCode)) {
                            verifyAndNavigate(ApiEndpoints.uniteUpdateUrl, customerId, "2", "9", mobile, "2", validCode, validCodeId);
                        } else {
                            rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                            tv_reg_validate_error_message.setText(R.string.code_error);
                        }
                    } else {
                        // "2" selects verifyCode's success branch that reopens the binding screen
                        // in the set-new-phone state.
                        verifyCode(inputCode, "2");
                    }
                    break;
                case 4:
                case 5:
                    if (userType == 0) {
                        if (inputCode.equals(validCode)) {
                            verifyAndNavigate(ApiEndpoints.uniteUpdateUrl, customerId, "2", "9", mobile, "1", validCode, validCodeId);
                        } else {
                            rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                            tv_reg_validate_error_message.setText(R.string.code_error);
                        }
                    } else {
                        verifyCode(inputCode, "1");
                    }
                    break;
                default:
                    // Reached by the registration and unite-bind flows. They all confirm with
                    // operateType "5".
                    if (inputCode.equals(validCode)) {
                        verifyAndNavigate(ApiEndpoints.uniteUpdateUrl, customerId, "2", "9", mobile, "5", validCode, validCodeId);
                    } else {
                        rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                        tv_reg_validate_error_message.setText(R.string.code_error);
                    }
                    break;
            }
        }
    }

    /**
     * Called from verifyAndNavigate's live-flow branch after the code is accepted. It posts
     * customerId and mobile so the number is bound to the account.
     */
    public void bindLiveMobile() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", customerId);
        params.put("mobile", mobile);
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.updateCustomerUniteV2(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse(String errorMsg) {
                ToastUtils.showAppToastText(errorMsg);
            }

            // Stores the new mobile on the cached current user, so later screens see the binding
            // without reloading it.
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> customerUniteBeanBaseResponse) {
                AuthorityUserControl instance = AuthorityUserControl.getInstance();
                User user = instance.getCurrentUser();
                user.setMobile(mobile);
                instance.applyUser(user);
                ToastUtils.showToastRes(R.string.personal_security_bind_success);
                navigateTo(MobileLiveOpenActivity.class, null);
                // Called right after navigateTo, so the bottom-entry animation applies to that
                // transition.
                overridePendingTransition(R.anim.option_entry_from_bottom_activity, R.anim.option_leave_from_alpha);
                finish();
            }
        });
    }

    /**
     * Each flow picks an endpoint, a typeId ("1" for the email flows, "2" otherwise) and an
     * operateType. Example: validateTurnTypeFromPhoneResetPassword uses resetPasswordCreateUrl
     * with typeId "2" and operateType "3". In the bind and live flows, userType 0 uses the generic
     * endpoint and every other user type uses sendPhoneCode.
     */
    public void sendCode() {
        int userType = AuthorityUserControl.getInstance().getCurrentUser().getUserType();
        switch (validateTurnType) {
            case "validateTurnTypeFromEmailReg":
                sendVerificationCode(ApiEndpoints.verificationCreateUrl, customerId, "1", "9", mobile, "6");
                break;
            case "validateTurnTypeFromPhoneReg":
                sendVerificationCode(ApiEndpoints.verificationCreateUrl, customerId, "2", "9", mobile, "5");
                break;
            case "validateTurnTypeFromWeiXinPhoneBind":
            case "validateTurnTypeFromPhoneBind":
                sendVerificationCode(ApiEndpoints.verificationCreateUrl, customerId, "2", "9", mobile, "5");
                break;
            case "validateTurnTypeFromPhoneResetPassword":
                sendVerificationCode(ApiEndpoints.resetPasswordCreateUrl, customerId, "2", "9", mobile, "3");
                break;
            case "validateTurnTypeFromEmailResetPassword":
                sendVerificationCode(ApiEndpoints.resetPasswordCreateUrl, customerId, "1", "9", mobile, "4");
                break;
            case "validateTurnTypeFromMyPhoneBind":
            case "validateTurnTypeFromMyNewPhoneBind":
                if (userType == 0) {
                    sendVerificationCode(ApiEndpoints.verificationCreateUrl, customerId, "2", "9", mobile, "2");
                } else {
                    sendPhoneCode();
                }
                break;
            case "validateTurnTypeFromMyFirstPhoneBind":
                if (userType == 0) {
                    sendVerificationCode(ApiEndpoints.verificationCreateUrl, customerId, "2", "9", mobile, "1");
                } else {
                    sendPhoneCode();
                }
                break;
            case "validateTurnTypeFromLive":
                if (userType == 0) {
                    sendVerificationCode(ApiEndpoints.verificationCreateUrl, customerId, "2", "9", mobile, "2");
                } else {
                    sendPhoneCode();
                }
                break;
            // Unknown flows send nothing, so validCode stays "" and no input can pass the local
            // check.
            default:
                break;
        }
    }

    /**
     * Used for non-zero user types in the bind and live flows. It sends a fixed request with
     * codeLength 4, matching the four display boxes, and stores the returned code and id just like
     * sendVerificationCode.
     */
    private void sendPhoneCode() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("account", mobile);
        params.put("typeId", "2");
        params.put("isNew", "1");
        params.put("codeLength", 4);
        params.put("operateType", "1");
        params.put("siteId", 6);
        params.put("customerId", customerId);
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.createPhoneVerification(params, new CallBack<BaseResponse<PhoneVerificationBean>>() {
            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(R.string.internet_error);
                resetCodeViews();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            // A false status cancels the timer, shows the frequency warning and then shows a
            // centred toast with a remaining count of zero.
            @Override
            public void onStatusFalse() {
                ToastUtil.showToast(getResources().getString(R.string.frequently_code_fail));
                countDownTimer.cancel();
                Toast toast = Toast.makeText(RegisterValidateActivity.this, "今天剩余" + "0" + "次", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }

            // Restarts the countdown, stores the code and the response key as the code id, then
            // applies the codeSentOnce toast rule.
            @Override
            public void onSuccess(BaseResponse<PhoneVerificationBean> phoneVerificationBeanBaseResponse) {
                startResendCountdown();
                validCode = phoneVerificationBeanBaseResponse.getResponseData().getValidCode();
                String codeNum = phoneVerificationBeanBaseResponse.getResponseData().getCodeNum();
                validCodeId = phoneVerificationBeanBaseResponse.getResponsePk().toString();
                if (!TextUtils.isEmpty(codeNum) && codeSentOnce) {
                    Toast toast = Toast.makeText(RegisterValidateActivity.this, "今天剩余" + codeNum + "次", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    codeSentOnce = true;
                }
            }
        });
    }

    /**
     * Calls start() on the existing timer instead of creating a new one, then shows the countdown
     * group.
     */
    private void startResendCountdown() {
        countDownTimer.start();
        tv_reg_code3.setVisibility(View.GONE);
        tv_reg_code1.setVisibility(View.VISIBLE);
        tv_reg_code2.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the resend label so the user can ask for another code. It runs on send and verify
     * failures, and on onCompleted of the verify requests.
     */
    private void resetCodeViews() {
        countDownTimer.cancel();
        tv_reg_code3.setVisibility(View.VISIBLE);
        tv_reg_code1.setVisibility(View.GONE);
        tv_reg_code2.setVisibility(View.GONE);
    }

    /**
     * The customerId parameter shadows the field, which is why the success handler writes
     * RegisterValidateActivity.this.customerId explicitly. The reset flows send siteId under the
     * key "resetSite" and every other flow uses "siteId".
     */
    public void sendVerificationCode(String url, String customerId, String type, String siteId, String username, String operateType) {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", customerId);
        params.put("typeId", type);
        switch (validateTurnType) {
            case "validateTurnTypeFromPhoneResetPassword":
            case "validateTurnTypeFromEmailResetPassword":
                params.put("resetSite", siteId);
                break;
            default:
                params.put("siteId", siteId);
                break;
        }
        params.put("account", username);
        params.put("operateType", operateType);
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.requestVerificationCodeByUrl(url, params, new CallBack<BaseResponse<VerificationCodeBean>>() {
            @Override
            public void onSuccess(BaseResponse<VerificationCodeBean> verificationCodeBeanBaseResponse) {
                startResendCountdown();
                VerificationCodeBean responseData = verificationCodeBeanBaseResponse.getResponseData();
                validCode = responseData.getValidCode();
                String codeNum = responseData.getCodeNum();
                validCodeId = verificationCodeBeanBaseResponse.getResponsePk() + "";
                // A non-empty customerId from the server replaces the field. verifyAndNavigate's
                // callers and the checkValidCode bundle then use the new value.
                String responseCustomerId = responseData.getCustomerId();
                if (!TextUtils.isEmpty(responseCustomerId)) {
                    RegisterValidateActivity.this.customerId = responseCustomerId;
                }
                // The toast is centred and long, and it carries the count the server returned in
                // codeNum.
                if (!TextUtils.isEmpty(codeNum) && codeSentOnce) {
                    Toast toast = Toast.makeText(RegisterValidateActivity.this, "今天剩余" + codeNum + "次", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    codeSentOnce = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                resetCodeViews();
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            // Only "ERR_001" gets the reg_error toast, shown centred for 1800. Every false status
            // brings back the resend label.
            @Override
            public void onStatusFalse(String status_code) {
                if (status_code.equals("ERR_001")) {
                    ToastUtils.showAppToastResCentered(R.string.reg_error, 1800);
                }
                resetCodeViews();
            }
        });
    }

    /**
     * The server confirms the code and id. The success branch then depends on the flow:
     * registration flows only finish, the phone and WeChat bind flows go on to submitUniteBind,
     * and the personal-security flows close the earlier screens and reopen the binding screen in a
     * new state. The live flow closes its binding screen and calls bindLiveMobile.
     */
    public void verifyAndNavigate(String url, String customerId, String type, String siteId, String account, String operateType, String validCode, String id) {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("customerId", customerId);
        params.put("typeId", type);
        params.put("siteId", siteId);
        params.put("account", account);
        params.put("operateType", operateType);
        params.put("validCode", validCode);
        params.put("id", id);
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.submitFormByUrl(url, params, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse submitFormBaseResponse) {
                hideSoftInput();
                // Stopped before leaving so that the countdown no longer updates this screen.
                countDownTimer.cancel();
                Bundle bundle;
                ActivityStack stackInstance = ActivityStack.getInstance();
                switch (validateTurnType) {
                    case "validateTurnTypeFromPhoneReg":
                        bundle = new Bundle();
                        bundle.putString("username", mobile);
                        if (executeAuthority != null) {
                            bundle.putParcelable("excute_authority_v2", executeAuthority);
                        }
                        bundle.putString("passwordTurnType", "passwordTurnTypeFromPhoneReg");
                        finish();
                        break;
                    case "validateTurnTypeFromEmailReg":
                        bundle = new Bundle();
                        bundle.putString("username", mobile);
                        bundle.putString("validCodeId", validCodeId);
                        bundle.putString("passwordTurnType", "passwordTurnTypeFromEmailReg");
                        finish();
                        break;
                    case "validateTurnTypeFromPhoneBind":
                    case "validateTurnTypeFromWeiXinPhoneBind":
                        submitUniteBind();
                        break;
                    // Closes the binding and password screens, then reopens the binding screen
                    // with the new phone and the "personalSecurityStateUnbound" state.
                    case "validateTurnTypeFromMyFirstPhoneBind":
                        stackInstance.finishActivity(PersonalSecurityBindingPhoneActivity.class);
                        stackInstance.finishActivity(PersonalSecurityInputPasswordActivity.class);
                        bundle = new Bundle();
                        bundle.putString("phone", mobile);
                        bundle.putString("personalSecurityState", "personalSecurityStateUnbound");
                        navigateTo(PersonalSecurityBindingPhoneActivity.class, bundle);
                        ToastUtils.showToastRes(R.string.personal_security_bind_success);
                        finish();
                        break;
                    // Moves the user on to entering a new phone, so no phone is passed along.
                    case "validateTurnTypeFromMyPhoneBind":
                        stackInstance.finishActivity(PersonalSecurityBindingPhoneActivity.class);
                        stackInstance.finishActivity(PersonalSecurityInputPasswordActivity.class);
                        bundle = new Bundle();
                        bundle.putString("personalSecurityState", "personalSecurityStateSetNewPhone");
                        navigateTo(PersonalSecurityBindingPhoneActivity.class, bundle);
                        finish();
                        break;
                    // Passes the new phone with the state
                    // "personalSecurityStateSetNewPhoneValidate".
                    case "validateTurnTypeFromMyNewPhoneBind":
                        stackInstance.finishActivity(PersonalSecurityBindingPhoneActivity.class);
                        stackInstance.finishActivity(PersonalSecurityInputPasswordActivity.class);
                        stackInstance.finishActivity(PersonalSecurityBindingPhoneActivity.class);
                        bundle = new Bundle();
                        bundle.putString("phone", mobile);
                        bundle.putString("personalSecurityState", "personalSecurityStateSetNewPhoneValidate");
                        navigateTo(PersonalSecurityBindingPhoneActivity.class, bundle);
                        finish();
                        break;
                    // The code check is done here, and bindLiveMobile then binds the number and
                    // opens the live screen.
                    case "validateTurnTypeFromLive":
                        stackInstance.finishActivity(ReleaseLiveBindingPhoneActivity.class);
                        bindLiveMobile();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                resetCodeViews();
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(R.string.internet_error);
            }

            // Runs after the request finishes. It dismisses the dialog and shows the resend label
            // again.
            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                resetCodeViews();
            }

            // An empty server message falls back to the generic code_error text, and any other
            // message is shown as it is.
            @Override
            public void onStatusFalse(String errorMsg) {
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(errorMsg)) {
                    tv_reg_validate_error_message.setText(R.string.code_error);
                } else {
                    tv_reg_validate_error_message.setText(errorMsg);
                }
            }
        });
    }

    /**
     * Used only by the two reset-password flows. The success handler hides the keyboard, cancels
     * the timer and finishes this screen.
     */
    public void checkValidCode(String url, String isValid, String validCode, String id) {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("isValid", isValid);
        params.put("validCode", validCode);
        params.put("id", id);
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.submitFormByUrl(url, params, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                hideSoftInput();
                countDownTimer.cancel();
                Bundle b = new Bundle();
                b.putString("username", mobile);
                b.putString("customerId", customerId);
                b.putString("validCodeId", validCodeId);
                if (executeAuthority != null) {
                    b.putParcelable("excute_authority_v2", executeAuthority);
                }
                finish();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(R.string.internet_error);
                resetCodeViews();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                resetCodeViews();
            }


            @Override
            public void onStatusFalse(String errorMsg) {
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(errorMsg)) {
                    tv_reg_validate_error_message.setText(R.string.code_error);
                } else {
                    tv_reg_validate_error_message.setText(errorMsg);
                }
            }
        });
    }

    /**
     * The operateType argument only chooses the success branch. The request itself always sends
     * operateType "1", together with the stored validCodeId and mobile.
     */
    private void verifyCode(String validCode, String operateType) {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("isNew", "1");
        params.put("codeLength", "4");
        params.put("typeId", "2");
        params.put("siteId", 6);
        params.put("validCode", validCode);
        params.put("id", validCodeId);
        params.put("operateType", "1");
        params.put("mobile", mobile);
        params.put("uniteTimeMobile", "1");
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.submitPhoneVerification(params, new CallBack<BaseResponse>() {
            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onStatusFalse(String errorMsg) {
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(errorMsg)) {
                    tv_reg_validate_error_message.setText(R.string.code_error);
                } else {
                    tv_reg_validate_error_message.setText(errorMsg);
                }
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ActivityStack stackInstance = ActivityStack.getInstance();
                // "2" comes from the change-phone flows and "1" from the first-bind and live
                // flows. Any other value does nothing on success.
                switch (operateType) {
                    case "2":
                        stackInstance.finishActivity(PersonalSecurityBindingPhoneActivity.class);
                        Bundle b = new Bundle();
                        b.putString("personalSecurityState", "personalSecurityStateSetNewPhone");
                        navigateTo(PersonalSecurityBindingPhoneActivity.class, b);
                        finish();
                        break;
                    // Closes the binding, password and live-binding screens, then stores the new
                    // mobile on the cached user before finishing.
                    case "1":
                        hideSoftInput();
                        countDownTimer.cancel();
                        stackInstance.finishActivity(PersonalSecurityBindingPhoneActivity.class);
                        stackInstance.finishActivity(PersonalSecurityInputPasswordActivity.class);
                        stackInstance.finishActivity(ReleaseLiveBindingPhoneActivity.class);
                        AuthorityUserControl instance = AuthorityUserControl.getInstance();
                        User user = instance.getCurrentUser();
                        user.setMobile(mobile);
                        instance.applyUser(user);
                        ToastUtils.showToastRes(R.string.personal_security_bind_success);
                        finish();
                }
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Called only from verifyAndNavigate's bind branch and shows no progress dialog of its own.
     * The phone-bind flow sends the other account with the same password, and the WeChat flow
     * sends the token and openId.
     */
    private void submitUniteBind() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("mobile", mobile);
        params.put("passwd", password);
        switch (validateTurnType) {
            case "validateTurnTypeFromPhoneBind":
                params.put("accountAllin", allinUsername);
                params.put("passwdAllin", password);
                params.put("isAllinBind", "1");
                break;
            case "validateTurnTypeFromWeiXinPhoneBind":
                params.put("accessToken", token);
                params.put("openId", openId);
                params.put("isWeixinBind", "1");
                break;
            default:
                break;
        }
        AuthenticationApi api = (AuthenticationApi) lifecycleComponent;
        api.saveCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>() {
            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> customerUniteBeanBaseResponse) {
                // validateTurnType is passed on as the login flag that gets stored with the unite
                // data.
                handleUniteResult(customerUniteBeanBaseResponse, validateTurnType);
            }

            @Override
            public void onError(Throwable e) {
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onCompleted() {
            }

            // The server message is shown as it is, with no fallback text.
            @Override
            public void onStatusFalse(String errorMsg) {
                rl_reg_validate_error_message.setVisibility(View.VISIBLE);
                tv_reg_validate_error_message.setText(errorMsg);
            }
        });
    }

    /**
     * Closes the phone-entry screen, shows the bind-success toast and caches the logo URL, auth
     * state, account name and login flag as the unite customer. With an authority whose code is
     * not 105, it reports success to the authority and then finishes or prompts. Otherwise it
     * opens MainActivity or prompts. The WeChat flow always shows the password prompt.
     */
    private void handleUniteResult(BaseResponse<CustomerUniteBean> customerUniteBeanBaseResponse, String loginFlag) {
        ActivityStack.getInstance().finishActivity(RegisterSetPhoneActivity.class);
        ToastUtils.showToastRes(R.string.personal_security_bind_success);
        try {
            CustomerUniteBean responseData = customerUniteBeanBaseResponse.getResponseData();
            String medCustomerLogoUrl = responseData.getMedCustomerLogoUrl();
            String medCustomerAuthState = responseData.getMedCustomerAuthState();
            AuthorityUserControl appInstance = AuthorityUserControl.getInstance();
            CustomerUniteBean uniteBean = new CustomerUniteBean();
            uniteBean.setMedCustomerLogoUrl(medCustomerLogoUrl);
            uniteBean.setMedCustomerAuthState(medCustomerAuthState);
            MedCustomerUniteBean medCustomerUnite = new MedCustomerUniteBean();
            medCustomerUnite.setAccountName(mobile);
            medCustomerUnite.setLoginFlag(loginFlag);
            uniteBean.setMedCustomerUnite(medCustomerUnite);
            appInstance.applyUniteCustomer(uniteBean);
            // Code 105, or having no authority at all, takes the main-screen path instead of
            // reporting back to the authority.
            if (executeAuthority != null && executeAuthority.getCode() != 105) {
                executeAuthority.onSuccess();
                hideSoftInput();
                if (validateTurnType.equals("validateTurnTypeFromWeiXinPhoneBind")) {
                    showChangePasswordPrompt();
                } else {
                    finish();
                }
            } else {
                if (validateTurnType.equals("validateTurnTypeFromWeiXinPhoneBind")) {
                    showChangePasswordPrompt();
                } else {
                    navigateTo(MainActivity.class, null);
                    finish();
                }
            }
        } catch (Exception e) {
            // Any exception while reading or caching the response, for example missing response
            // data, skips the prompt and goes straight to MainActivity.
            navigateTo(MainActivity.class, null);
            finish();
        }
    }

    /**
     * Shows the new account name and an initial-password notice. Confirming opens
     * PersonalSecurityActivity with backStart "WeiXinBind" and finishes this screen.
     */
    private void showChangePasswordPrompt() {
        new DialogHelper(this).showDialog("提示", "您的医栈账号为:" + mobile + ",初始密码为123456，请尽快在账号与安全中修改", "去修改", "知道了", false, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                Bundle bundle = new Bundle();
                bundle.putString("backStart", "WeiXinBind");
                navigateTo(PersonalSecurityActivity.class, bundle);
                finish();
            }

            @Override
            public void onCancel() {
                // Uses the same 105 rule as handleUniteResult. The MainActivity branch opens the
                // main screen without finishing this one.
                if (executeAuthority != null && executeAuthority.getCode() != 105) {
                    finish();
                } else {
                    navigateTo(MainActivity.class, null);
                }
            }
        });
    }
}
