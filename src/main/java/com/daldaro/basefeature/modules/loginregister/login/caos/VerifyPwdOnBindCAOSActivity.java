/*
 * Lets a user whose CAOS account is already registered on the platform confirm that platform
 * password, then binds the two accounts through BindPresenter. start packs the CAOS customer id,
 * the user name and an optional ExecuteAuthority into the intent, and initData reads them back and
 * attaches the presenter. The text watcher copies typed input into password and enables or
 * disables the login button. submitPassword checks the name, the password length and the network
 * before calling bindAccount, the presenter answers through the BindCallback methods, and
 * onDestroy detaches it.
 */
package com.daldaro.basefeature.modules.loginregister.login.caos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.modules.callback.LoginCallback;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.util.ClickGuard;

public class VerifyPwdOnBindCAOSActivity extends BaseActivity implements View.OnClickListener, BindCAOSContract.BindCallback {

    /**
     * CAOS 账号已注册过本平台时，验证本平台密码后绑定
     */
    public static void start(Context context, String customerId, String userName, ExecuteAuthority authority) {
        // The extra keys here must match the ones initData reads back; the authority extra is only
        // written when non-null, so in that case initData gets null for it.
        Intent intent = new Intent(context, VerifyPwdOnBindCAOSActivity.class);
        if (authority != null) {
            intent.putExtra("excute_authority_v2", authority);
        }
        intent.putExtra("caosCustomerId", customerId);
        intent.putExtra("caosUserName", userName);
        context.startActivity(intent);
    }
    private String customerId;
    private String userName;
    private String password;
    /**
     * Starts false; togglePasswordVisibility chooses the input type from its current value and
     * flips it on each tap.
     */
    private Boolean passwordVisible = false;
    private Boolean accountBound = true;
    /**
     * Created and attached in initData, detached in onDestroy.
     */
    private BindPresenter presenter;
    private ImageView errorCloseIcon;
    private ExecuteAuthority authority;
    private EditText passwordInput;
    private LinearLayout companyWordLayout;
    private ImageView showPasswordIcon;
    private Button loginButton;
    private RelativeLayout errorLayout;
    private TextView errorText;
    private TextView forgetPwdText;
    private TextView registerHint;
    private RelativeLayout forgetPwdLayout;
    private TextView firstLink;
    private TextView secondLink;
    /**
     * Drives the button state from the field contents: an empty field turns the text pale and
     * makes the button unclickable, and any other length restores white text and clickability.
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Copies the text on each edit, so submitPassword works from the latest input without
            // reading the view.
            password = passwordInput.getText().toString();
            if (editable.length() == 0) {
                loginButton.setTextColor(getResources().getColor(R.color.color_99C7EC));
                loginButton.setClickable(false);
            } else {
                loginButton.setTextColor(getResources().getColor(R.color.color_FFFFFF));
                loginButton.setClickable(true);
            }
            // Any edit hides the error banner, which also lifts the block submitPassword applies
            // while the banner is visible.
            errorLayout.setVisibility(View.GONE);
        }
    };


    private void hideErrorMessage() {
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_password;
    }

    @Override
    protected void initViews() {
        // initData writes into views found here, so this method has to run before initData.
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        loginButton.setClickable(false);
        passwordInput = (EditText) findViewById(R.id.et_create_password);
        passwordInput.addTextChangedListener(passwordWatcher);
        showPasswordIcon = (ImageView) findViewById(R.id.iv_isshow_pw);
        showPasswordIcon.setOnClickListener(this);
        setLeftButton(R.drawable.title_bar_back, "返回");
        companyWordLayout = (LinearLayout) findViewById(R.id.ll_company_word);
        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pw);
        forgetPwdText.setOnClickListener(this);
        registerHint = (TextView) findViewById(R.id.is_register_hint);
        errorLayout = (RelativeLayout) findViewById(R.id.rl_error_message);
        errorText = (TextView) findViewById(R.id.tv_error_message);
        errorCloseIcon = (ImageView) findViewById(R.id.login_error_close);
        errorCloseIcon.setOnClickListener(this);
        firstLink = (TextView) findViewById(R.id.textView1);
        firstLink.setOnClickListener(this);
        secondLink = (TextView) findViewById(R.id.textView2);
        secondLink.setOnClickListener(this);
        forgetPwdLayout = (RelativeLayout) findViewById(R.id.rl_forget_pw);
    }

    @Override
    protected void initData() {
        // With no extras, userName stays null, so the hint below shows the text "null" and
        // submitPassword returns before reaching the presenter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (null != authority) {
                // Registers this activity class with the authority received in the intent.
                authority.addActivity(getClass());
            }
            customerId = bundle.getString("caosCustomerId");
            userName = bundle.getString("caosUserName");
        }
        registerHint.setText("你已使用" + userName + "注册过示例平台\n请输入当时设置的密码");
        passwordInput.setHint("你在示例平台的登录密码");
        loginButton.setText(getResources().getString(R.string.login_btn_text));
        // Adapts the shared create-password layout: the company text is hidden and the
        // forget-password row is shown.
        companyWordLayout.setVisibility(View.GONE);
        forgetPwdLayout.setVisibility(View.VISIBLE);
        presenter = new BindPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoginError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onLoginFailed() {
        ToastUtil.showToast(CommonUtil.getString(this, R.string.login_fail));
    }

    @Override
    public void hideProgress() {
        dismissLoadingDialog();
    }

    @Override
    public void onBindSucceeded() {
        ToastUtil.showToast(CommonUtil.getString(this, R.string.caos_bind_succeed));
        // The callback comes from a static getter on CAOSLoginActivity; when it is null, success
        // only shows the toast and this screen stays open.
        LoginCallback loginStrategy = CAOSLoginActivity.getLoginCallback();
        if (loginStrategy != null) {
            loginStrategy.onLoginSuccess(this, authority);
        }
    }

    @Override
    public void showProgress(String msg) {
        showLoadingDialog(msg);
    }

    @Override
    public void showBindError(String message) {
        ToastUtil.showToast(message);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; an id with no branch here does nothing.
        int i = v.getId();
        if (i == R.id.login_error_close) {
            hideErrorMessage();

        } else if (i == R.id.ll_back) {
            goBack();

        } else if (i == R.id.btn_login) {
            submitPassword();

        } else if (i == R.id.iv_isshow_pw) {
            togglePasswordVisibility();

        } else if (i == R.id.tv_forget_pw) {
            openForgetPassword();

        }
    }

    private void submitPassword() {
        // An empty user name or password returns without any message.
        if ((!TextUtils.isEmpty(userName)) && (!TextUtils.isEmpty(password))) {
            // Both bounds are inclusive: 6 and 20 characters pass, while 5 or 21 show the length
            // error.
            if (password.length() >= 6 && password.length() <= 20) {
                // Without a network, the error banner is shown and no request is made.
                if (!ClickGuard.isNetworkAvailable()) {
                    errorLayout.setVisibility(View.VISIBLE);
                    errorText.setText(R.string.internet_error);
                } else {
                    accountBound = PhoneValidator.isMobile(userName);
                    // While an earlier error banner is still visible, the request is not sent and
                    // the button is made unclickable until the next edit hides the banner.
                    if (errorLayout.getVisibility() == View.VISIBLE) {
                        loginButton.setClickable(false);
                    } else {
                        presenter.bindAccount(userName, password, customerId);
                    }
                }
            } else {
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText("密码长度请保持在6-20位!");
            }
        }
    }

    private void goBack() {
        finish();
    }


    private void openForgetPassword() {
        ActivityNavigator.openRetrievePassword(this, authority);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    private void togglePasswordVisibility() {
        // When the flag is false the field switches to the masked password type and the flag
        // becomes true; otherwise it switches to the visible-password type and the flag becomes
        // false.
        if (!passwordVisible) {
            showPasswordIcon.setImageResource(R.drawable.login_ic_pw_hide);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable etable = passwordInput.getText();
            // Moves the caret back to the end of the text after the input type changes.
            Selection.setSelection(etable, etable.length());
            passwordVisible = true;
        } else {
            showPasswordIcon.setImageResource(R.drawable.login_ic_pw_show);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable etable = passwordInput.getText();
            Selection.setSelection(etable, etable.length());
            passwordVisible = false;
        }
    }
}
