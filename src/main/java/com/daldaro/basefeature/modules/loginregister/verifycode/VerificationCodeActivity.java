/*
 * Verification-code screen. It reads the verification type, account and ids from the intent
 * extras, rejects unknown types, shows phone or email wording, starts a 60-second resend countdown
 * and asks VerifyCodePresenter to send a code. One EditText holds the typed code and codeWatcher
 * mirrors its characters into four slot views; once the length reaches four, the code is submitted
 * with the stored validCodeId. The presenter answers through the VerificationCodeView methods,
 * which show errors in a banner, record the code id, or move on by opening reset-password,
 * returning RESULT_OK or handing off to AuthManager's login/register callback.
 */
package com.daldaro.basefeature.modules.loginregister.verifycode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;

/**
 * 功能:验证码界面
 */

public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener, VerificationCodeContract.VerificationCodeView {

    /**
     * Read from the extras and given this activity's class through addActivity. It is later passed
     * on to the reset-password screen and to the login/register callback.
     */
    private ExecuteAuthority executeAuthority;//用户身份信息参数
    /**
     * Starts empty and is filled only by showCountdown. Until the presenter reports a sent code,
     * the check request and the reset-password screen receive "".
     */
    private String validCodeId = "";//验证码ID
    /**
     * Set only when the field reaches four characters. goNextStep forwards it to the
     * reset-password screen.
     */
    private String inputCode = "";//当前用户输入的验证码
    private String fromSource;//来源
    private String customerId;//用户id

    //title
    private TextView titleView;

    //输入提示文字
    private TextView phoneHintView;

    //输入框
    private EditText codeInput;
    /**
     * The four slots only mirror codeInput's characters; they are also click targets that bring up
     * the keyboard.
     */
    private TextView codeOneView;
    private TextView codeTwoView;
    private TextView codeThreeView;
    private TextView codeFourView;

    //重新发送
    private TextView resendView;

    //布局的下拉通知
    private LinearLayout errorLayout;
    private TextView errorMessageView;

    //验证码有效时间
    private TextView codeNumView;

    //定时器
    private ResendTimer resendTimer;
    /**
     * initData throws IllegalArgumentException for any value outside the six types it lists.
     * Title, codeType, onResume and goNextStep all branch on this value.
     */
    private String verificationType;//注册或者找回密码的类型  如RegisterByMobile  retrievePwdByMobile retrievePwdByMail
    private String account;//输入账号

    /**
     * When it equals "0", resendCode shows a toast instead of sending, and the finished timer
     * leaves the resend link grey.
     */
    private String sendFailFlag = "";//发送验证码失败的标识

    private VerifyCodePresenter presenter;

    /**
     * Every edit hides the error banner and redraws the slots from the text length. For example,
     * typing "3" then "7" gives length 2, so slot one shows "3", slot two shows "7", and slots
     * three and four are blank and invisible. Lengths above four match no case and leave the slots
     * unchanged.
     */
    private TextWatcher codeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Because this runs on every change, including setText(""), anything that clears the
            // field must show the banner afterwards or it is hidden again at once.
            errorLayout.setVisibility(View.GONE);
            switch (editable.length()) {
                case 0:
                    //当按键删除时
                    codeOneView.setVisibility(View.INVISIBLE);
                    codeOneView.setText("");
                    codeTwoView.setVisibility(View.INVISIBLE);
                    codeTwoView.setText("");
                    codeThreeView.setVisibility(View.INVISIBLE);
                    codeThreeView.setText("");
                    codeFourView.setVisibility(View.INVISIBLE);
                    codeFourView.setText("");
                    break;
                case 1:
                    codeOneView.setVisibility(View.VISIBLE);
                    codeOneView.setText(Character.valueOf(editable.charAt(0)).toString());
                    codeTwoView.setVisibility(View.INVISIBLE);
                    codeTwoView.setText("");
                    codeThreeView.setVisibility(View.INVISIBLE);
                    codeThreeView.setText("");
                    codeFourView.setVisibility(View.INVISIBLE);
                    codeFourView.setText("");
                    break;
                case 2:
                    codeOneView.setVisibility(View.VISIBLE);
                    codeOneView.setText(Character.valueOf(editable.charAt(0)).toString());
                    codeTwoView.setVisibility(View.VISIBLE);
                    codeTwoView.setText(Character.valueOf(editable.charAt(1)).toString());
                    codeThreeView.setVisibility(View.INVISIBLE);
                    codeThreeView.setText("");
                    codeFourView.setVisibility(View.INVISIBLE);
                    codeFourView.setText("");
                    break;
                case 3:
                    codeOneView.setVisibility(View.VISIBLE);
                    codeOneView.setText(Character.valueOf(editable.charAt(0)).toString());
                    codeTwoView.setVisibility(View.VISIBLE);
                    codeTwoView.setText(Character.valueOf(editable.charAt(1)).toString());
                    codeThreeView.setVisibility(View.VISIBLE);
                    codeThreeView.setText(Character.valueOf(editable.charAt(2)).toString());
                    codeFourView.setVisibility(View.INVISIBLE);
                    codeFourView.setText("");

                    break;
                case 4:
                    codeOneView.setVisibility(View.VISIBLE);
                    codeOneView.setText(Character.valueOf(editable.charAt(0)).toString());
                    codeTwoView.setVisibility(View.VISIBLE);
                    codeTwoView.setText(Character.valueOf(editable.charAt(1)).toString());
                    codeThreeView.setVisibility(View.VISIBLE);
                    codeThreeView.setText(Character.valueOf(editable.charAt(2)).toString());
                    codeFourView.setVisibility(View.VISIBLE);
                    codeFourView.setText(Character.valueOf(editable.charAt(3)).toString());
                    inputCode = codeInput.getText().toString();
                    // Reaching four characters submits immediately; there is no confirm button.
                    presenter.checkVerifyCode(verificationType, account, codeType, inputCode, validCodeId, customerId);
                    break;
            }
        }
    };

    /**
     * Stays "" unless resolveCodeType matches verificationType, so with no extras the presenter
     * receives an empty code type.
     */
    private String codeType = "";//验证方式

    /**
     * Called from initData after verificationType is read. The first branch covers four types, and
     * any value not listed leaves codeType unchanged.
     */
    private void resolveCodeType() {
        //验证码验证类型 1邮箱验证；2手机号验证；3手机快捷登陆
        if ("RegisterByMobile".equals(verificationType) || "retrievePwdByMobile".equals(verificationType)||
                "mailBindMobile".equals(verificationType)||"bindWeiXinByMobile".equals(verificationType)) {
            codeType = "2";//手机
        } else if ("retrievePwdByMail".equals(verificationType)) {
            codeType = "1";//邮箱
        } else if ("quickLoginByMobile".equals(verificationType)) {
            codeType = "3";//手机快捷登录
        }



    }

    protected boolean allowsSwipeBack() {
        return false;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_verification_code;
    }

    @Override
    protected void initViews() {
        //title
        titleView = (TextView) findViewById(R.id.tv_back_title);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_back);

        //输入提示文字
        phoneHintView = (TextView) findViewById(R.id.tv_phone_hint);

        //输入框
        codeInput = (EditText) findViewById(R.id.et_input_phone_code);
        codeOneView = (TextView) findViewById(R.id.tv_code_one);
        codeTwoView = (TextView) findViewById(R.id.tv_code_two);
        codeThreeView = (TextView) findViewById(R.id.tv_code_three);
        codeFourView = (TextView) findViewById(R.id.tv_code_four);

        //重新发送
        resendView = (TextView) findViewById(R.id.tv_again_send);

        //布局的下拉通知
        errorLayout = (LinearLayout) findViewById(R.id.ll_login_fail_prompted);
        errorMessageView = (TextView) findViewById(R.id.tv_error_message);

        //验证码有效时间
        codeNumView = (TextView) findViewById(R.id.tv_code_num);


        // The back layout is a local view and is only wired here.
        backLayout.setOnClickListener(this);

        resendView.setOnClickListener(this);
        codeOneView.setOnClickListener(this);
        codeTwoView.setOnClickListener(this);
        codeThreeView.setOnClickListener(this);
        codeFourView.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // Without extras, none of these fields are set and the type check does not run. The
        // presenter is still created and a send is still requested with null type and account.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            executeAuthority = bundle.getParcelable("excute_authority_v2");
            if (executeAuthority != null) {
                executeAuthority.addActivity(getClass());
            }
            verificationType = bundle.getString("verificationType");//注册或者找回密码的类别
            // The empty branch accepts the six listed types; any other value, including null,
            // throws.
            if ("RegisterByMobile".equals(verificationType) || "bindWeiXinByMobile".equals(verificationType) ||
                    "retrievePwdByMobile".equals(verificationType) || "retrievePwdByMail".equals(verificationType) ||
                    "quickLoginByMobile".equals(verificationType) || "mailBindMobile".equals(verificationType)) {
            } else {
                throw new IllegalArgumentException("verifyCodeType is illegal");
            }

            account = bundle.getString("VerificationAccount");//输入的账号，手机或者邮箱
            customerId = bundle.getString("VerificationCustomerId");//用户id
            resolveCodeType();
            fromSource = bundle.getString("VerificationFrom");
        }

        // attachView runs before the sendVerifyCode call at the end of this method.
        presenter = new VerifyCodePresenter();
        presenter.attachView(this);
        //若是手机验证码就显示手机验证文字，若是邮箱验证码就显示邮箱验证文字
        if ("RegisterByMobile".equals(verificationType) ||
                "retrievePwdByMobile".equals(verificationType) || "mailBindMobile".equals(verificationType)
                || "quickLoginByMobile".equals(verificationType)||"bindWeiXinByMobile".equals(verificationType)) {//手机注册显示  输入手机验证码
            titleView.setText(getResources().getString(R.string.phone_verify));
            phoneHintView.setText(getResources().getString(R.string.verfy_number_send1) +
                    account + getResources().getString(R.string.verfy_number_send2));
        } else if ("retrievePwdByMail".equals(verificationType)) {//邮箱找回密码显示  输入邮箱验证码
            titleView.setText(getResources().getString(R.string.verify_email));
            phoneHintView.setText(getResources().getString(R.string.verfy_number_send1) +
                    account + getResources().getString(R.string.verfy_number_send3));
            // Email verification hides the expiry line, so showCountdown's text stays invisible
            // for that type.
            codeNumView.setVisibility(View.GONE);
        }

        //验证码的监听
        codeInput.addTextChangedListener(codeWatcher);
        // A 60-second run ticking once a second, started alongside the first send so the resend
        // link stays disabled while the first code is fresh.
        resendTimer = new ResendTimer(60 * 1000, 1000);
        resendTimer.start();

        presenter.sendVerifyCode(verificationType, account, codeType,customerId);
    }

    //键盘显示
    private void showKeyboard() {
        codeInput.setFocusable(true);
        codeInput.setFocusableInTouchMode(true);
        codeInput.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) codeInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(codeInput, 0);
    }

    //重新发送验证码
    private void resendCode() {
        // Clearing the field also hides the error banner and blanks the slots through codeWatcher.
        codeInput.setText("");
        //若是发送失败，直接弹出提示
        if ("0".equals(sendFailFlag)) {
            Toast.makeText(this, CommonUtil.getString(this, R.string.frequently_code_fail), Toast.LENGTH_SHORT).show();
        } else {//发送成功，倒计时后可以再次发送
            presenter.sendVerifyCode(verificationType, account, codeType,customerId);
            // The link is clickable only after onFinish or showLoginFailure, so this start begins
            // a fresh 60-second run.
            resendTimer.start();
        }
    }

    //返回
    private void goBack() {
        finish();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void showCountdown(String expires, String codeId) {
        // The code id from the presenter is kept for the later check and for the reset-password
        // screen. With expires "5", the line reads code_num_time1 + "5" + code_num_time2.
        this.validCodeId = codeId;
        codeNumView.setText(getResources().getString(R.string.code_num_time1) + expires + getResources().getString(R.string.code_num_time2));
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.show(errorMsg);
    }

    @Override
    public void showBindFailure(String msg) {
        // The field is cleared before the banner is shown because clearing it runs codeWatcher,
        // which hides the banner.
        codeInput.setText("");
        errorLayout.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the bind_failure
        // string.
        errorMessageView.setText((TextUtils.isEmpty(msg)) ? CommonUtil.getString(this, R.string.bind_failure) : msg);
    }

    //验证码倒计时
    private class ResendTimer extends CountDownTimer {

        ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Both branches make the link clickable; only the colour differs, grey when
            // sendFailFlag is "0".
            resendView.setText("重新发送");
            if ("0".equals(sendFailFlag)) {
                resendView.setClickable(true);
                resendView.setTextColor(CommonUtil.getColor(VerificationCodeActivity.this, R.color.color_B6B6B6));
            } else {
                resendView.setClickable(true);
                resendView.setTextColor(CommonUtil.getColor(VerificationCodeActivity.this, R.color.color_0C8EF3));
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            resendView.setClickable(false);
            // Integer division truncates, so 42500 ms left shows 42.
            resendView.setText("已发送" + millisUntilFinished / 1000 + "s后重新发送");
            resendView.setTextColor(CommonUtil.getColor(VerificationCodeActivity.this, R.color.color_B6B6B6));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after destruction, and the
        // presenter is detached before the base class tears down.
        resendTimer.cancel();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the quick-login and mail-bind types report a page name here.
        if ("quickLoginByMobile".equals(verificationType)) {
            switchPage(getClass().getName() + "_p1");
        } else if ("mailBindMobile".equals(verificationType)) {
            switchPage(getClass().getName() + "_p2");
        }
    }

    @Override
    public void showLoginFailure() {
        errorLayout.setVisibility(View.VISIBLE);
        errorMessageView.setText("登录失败请检查网络设置!");
        // Unlike showFrequentlyFailed, this re-enables resending at once instead of waiting for
        // the countdown.
        resendTimer.cancel();
        resendView.setText("重新发送");
        resendView.setClickable(true);
        resendView.setTextColor(CommonUtil.getColor(VerificationCodeActivity.this, R.color.color_0C8EF3));
    }

    @Override
    public void showFrequentlyFailed() {
        ToastUtil.show(getResources().getString(R.string.frequently_code_fail));
        resendTimer.cancel();
        resendView.setText("重新发送");
        resendView.setTextColor(CommonUtil.getColor(VerificationCodeActivity.this, R.color.color_808080));
        // Writes the expiry line as zero, built the same way as in showCountdown.
        codeNumView.setText(getResources().getString(R.string.code_num_time1) + "0" + getResources().getString(R.string.code_num_time2));
    }

    @Override
    public void showCodeError() {
        // Cleared first for the same reason as in showBindFailure: clearing runs codeWatcher,
        // which hides the banner.
        codeInput.setText("");
        errorLayout.setVisibility(View.VISIBLE);
        errorMessageView.setText(R.string.code_error);
    }

    @Override
    public void showPhoneCodeError() {
        codeInput.setText("");
        errorLayout.setVisibility(View.VISIBLE);
        errorMessageView.setText(getResources().getString(R.string.phone_code_error));
    }

    @Override
    public void goNextStep() {
        // Quick login and mail binding match neither branch, so for them this does nothing.
        if ("retrievePwdByMail".equals(verificationType) || "retrievePwdByMobile".equals(verificationType)) {//找回密码流程走设置新密码
            ActivityNavigator.openResetPassword(this, executeAuthority, validCodeId, inputCode, account,customerId);
        } else if ("RegisterByMobile".equals(verificationType) || "bindWeiXinByMobile".equals(verificationType)) { //注册流程注册成功，这里验证码页面处理完成返回注册页
            Intent i = new Intent();
            // An empty intent with RESULT_OK tells the caller verification passed.
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    public void showBindSuccess() {
        ToastUtil.show(CommonUtil.getString(this, R.string.bind_succeed));
        // If no callback is registered with AuthManager, only the toast is shown.
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if(null!=callback) {
            callback.onLoginCheckWithMessage(this, fromSource, executeAuthority);
        }

    }

    @Override
    public void proceedAuthority() {
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if(null!=callback) {
            callback.onLoginCheck(this, executeAuthority);
        }
    }

    @Override
    public void onClick(View v) {
        // All four slot views share one action: they focus the hidden input and bring up the
        // keyboard.
        int id = v.getId();
        if (id == R.id.ll_back) {
            goBack();
        } else if (id == R.id.tv_again_send) {
            resendCode();
        } else if (id == R.id.tv_code_one) {
            this.showKeyboard();
        } else if (id == R.id.tv_code_two) {
            this.showKeyboard();
        } else if (id == R.id.tv_code_three) {
            this.showKeyboard();
        } else if (id == R.id.tv_code_four) {
            this.showKeyboard();
        }

    }
}
