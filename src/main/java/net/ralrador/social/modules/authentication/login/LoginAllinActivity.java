package net.ralrador.social.modules.authentication.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.adapter.SearchPopAdapter;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.authentication.register.RegisterSetPhoneActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;

/**
 * Login screen for an account identified by phone number or email plus a password. The login
 * button is enabled only while both fields hold text, and an error banner is shown for local or
 * server failures.
 */
public class LoginAllinActivity extends LoginRegisterBaseActivity {

    private String accountName = "";
    private String accountPassword = "";
    private int accountType = -1;
    private boolean hasUsername = false;
    private boolean hasPassword = false;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_login_allin_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_login_allin_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_login_allin_error_close;
    @BindView(R.id.btn_login_allin)
    Button btn_login_allin;
    @BindView(R.id.iv_login_allin_username)
    ImageView iv_login_allin_username;
    @BindView(R.id.iv_login_allin_password)
    ImageView iv_login_allin_password;
    @BindView(R.id.tv_login_allin_cancel)
    TextView tv_login_allin_cancel;
    @BindView(R.id.tv_login_allin_title)
    TextView tv_login_allin_title;
    @BindView(R.id.et_login_allin_password)
    EditText et_login_allin_password;
    @BindView(R.id.iv_login_allin_password_show)
    ImageView iv_login_allin_password_show;
    @BindView(R.id.iv_login_allin_password_remove)
    ImageView iv_login_allin_password_remove;
    @BindView(R.id.iv_login_allin_username_remove)
    ImageView iv_login_allin_username_remove;
    @BindView(R.id.et_login_allin_username)
    AutoCompleteTextView et_login_allin_username;
    @BindView(R.id.tv_login_hint_a)
    TextView tv_login_hint_a;
    @BindView(R.id.tv_login_hint_b)
    TextView tv_login_hint_b;
    @BindView(R.id.tv_login_hint_c)
    TextView tv_login_hint_c;
    @BindView(R.id.tv_login_hint_d)
    TextView tv_login_hint_d;

    /**
     * 更新登录按钮状态
     */
    private void updateLoginButtonState() {
        // Both flags are set only by the username and password change handlers, so the button
        // follows the field contents rather than validity.
        if (hasUsername && hasPassword) {
            btn_login_allin.setEnabled(true);
        } else {
            btn_login_allin.setEnabled(false);
        }
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {

    }

    @Override
    protected boolean shouldShowToolbar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_allin;
    }

    @Override
    protected Class<?> getActivityClass() {
        return LoginAllinActivity.this.getClass();
    }

    @Override
    protected void initViews() {
        // 字体样式设置
        tv_login_allin_cancel.setTypeface(AppState.fontNormal);
        tv_login_allin_title.setTypeface(AppState.fontMedium);
        et_login_allin_username.setTypeface(AppState.fontLight);
        et_login_allin_password.setTypeface(AppState.fontLight);
        btn_login_allin.setTypeface(AppState.fontMedium);
        tv_login_allin_error_message.setTypeface(AppState.fontNormal);

        tv_login_hint_a.setTypeface(AppState.fontLight);
        tv_login_hint_b.setTypeface(AppState.fontLight);
        tv_login_hint_c.setTypeface(AppState.fontLight);
        tv_login_hint_d.setTypeface(AppState.fontLight);

        // 增加输入框监听
        et_login_allin_username.addTextChangedListener(usernameTextWatcher);
        et_login_allin_password.addTextChangedListener(passwordTextWatcher);

        searchAdapter = new SearchPopAdapter(this);
        et_login_allin_username.setAdapter(searchAdapter);
        // Suggestions appear from the first typed character.
        et_login_allin_username.setThreshold(1);

        // The field's key listener is set after binding. showPWDOnClick sets it again because
        // setInputType replaces a TextView's key listener.
        passwordKeyListener.bindTo(et_login_allin_password);
        et_login_allin_password.setKeyListener(passwordKeyListener);
        configureSoftInput();
    }

    @Override
    protected void onPostInit() {

    }

    /**
     * 设置软键盘显示并调整布局
     */
    public void configureSoftInput() {
        // The keyboard opens on entry and the window resizes, so the fields and the button stay
        // above it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onUsernameChanged(Editable s) {
        // Any edit hides the error banner. The suggestion list is then rebuilt from the current
        // text and shown again.
        rl_login_allin_error_message.setVisibility(View.GONE);
        String search = s.toString();
        searchAdapter.items.clear();
        filterItems(search);
        searchAdapter.notifyDataSetChanged();
        et_login_allin_username.showDropDown();
        if (android.text.TextUtils.isEmpty(et_login_allin_username.getText())) {
            et_login_allin_username.setTypeface(AppState.fontLight);
            hasUsername = false;
            updateLoginButtonState();
            iv_login_allin_username_remove.setVisibility(View.GONE);
            ivCloseOnClick();
        } else {
            et_login_allin_username.setTypeface(AppState.fontNormal);
            hasUsername = true;
            updateLoginButtonState();
            iv_login_allin_username_remove.setVisibility(View.VISIBLE);
            ivCloseOnClick();
        }
    }

    @Override
    protected void onPasswordChanged(Editable s) {
        rl_login_allin_error_message.setVisibility(View.GONE);
        if (android.text.TextUtils.isEmpty(et_login_allin_password.getText())) {
            et_login_allin_password.setTypeface(AppState.fontLight);
            iv_login_allin_password_remove.setVisibility(View.GONE);
            ivCloseOnClick();
            hasPassword = false;
            updateLoginButtonState();
        } else {
            et_login_allin_password.setTypeface(AppState.fontNormal);
            iv_login_allin_password_remove.setVisibility(View.VISIBLE);
            ivCloseOnClick();
            hasPassword = true;
            updateLoginButtonState();
        }
    }

    @OnClick(R.id.iv_login_allin_password_remove)
    @ClickTrack
    public void removePasswordOnClick() {
        // setText fires the attached text watchers. The icon is also hidden and the error state
        // reset here directly.
        et_login_allin_password.setText("");
        iv_login_allin_password_remove.setVisibility(View.GONE);
        ivCloseOnClick();
    }

    @OnClick(R.id.iv_login_allin_username_remove)
    @ClickTrack
    public void removeUsernameOnClick() {
        et_login_allin_username.setText("");
        iv_login_allin_username_remove.setVisibility(View.GONE);
        ivCloseOnClick();
    }

    @OnClick(R.id.iv_error_close)
    @ClickTrack
    public void ivCloseOnClick() {
        rl_login_allin_error_message.setVisibility(View.GONE);
        if (android.text.TextUtils.isEmpty(et_login_allin_username.getText().toString())) {
            iv_login_allin_username.setImageResource(R.drawable.id_inactive);
        } else {
            iv_login_allin_username.setImageResource(R.drawable.id_active);
        }
        if (android.text.TextUtils.isEmpty(et_login_allin_password.getText().toString())) {
            iv_login_allin_password.setImageResource(R.drawable.password_inactive);
        } else {
            iv_login_allin_password.setImageResource(R.drawable.password_active);
        }
        et_login_allin_username.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        et_login_allin_password.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    @OnClick(R.id.iv_login_allin_password_show)
    @ClickTrack
    public void showPWDOnClick() {
        // The length is read before the input type changes, so the cursor can be put back at the
        // end of the text afterwards.
        String old_pwd = et_login_allin_password.getText().toString();
        if (passwordVisible) {
            iv_login_allin_password_show.setImageResource(R.drawable.login_invisible);
            // Hidden mode needs the text class plus the password variation. Visible mode uses the
            // visible-password variation alone.
            et_login_allin_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            passwordVisible = false;
        } else {
            iv_login_allin_password_show.setImageResource(R.drawable.login_visible);
            et_login_allin_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordVisible = true;
        }
        et_login_allin_password.setKeyListener(passwordKeyListener);
        et_login_allin_password.setSelection(old_pwd.length());
        ivCloseOnClick();
    }

    @OnClick(R.id.tv_login_allin_cancel)
    @ClickTrack
    public void loginBackOnClick() {
        onBackPressed();
    }

    @OnClick(R.id.tv_register_agreement_a)
    @ClickTrack
    public void userAgreementOnClick() {
        Bundle bundle = new Bundle();
        // Type 1 opens the user agreement and type 2 the confidentiality agreement in the same
        // screen.
        bundle.putInt("type", 1);
        openActivity(UserAgreementAndSecrecyActivity.class, bundle);
    }

    @OnClick(R.id.tv_register_agreement_c)
    @ClickTrack
    public void confidentialityAgreementOnClick() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        openActivity(UserAgreementAndSecrecyActivity.class, bundle);
    }

    @OnClick(R.id.btn_login_allin)
    @ClickTrack
    public void butLoginOnClick() {

        // Disabled on tap so the request is not sent twice. Every early return, the offline
        // branch, onError and onCompleted turn it back on.
        btn_login_allin.setEnabled(false);
        ivCloseOnClick();
        btn_login_allin.getTag().toString();
        accountName = et_login_allin_username.getText().toString();
        accountPassword = et_login_allin_password.getText().toString();

        // Phone is checked before email. Any other input is rejected here without a request, so
        // accountType is 1 for phone, 2 for email and -1 for neither.
        if (PhoneUtils.isPhoneNumber(accountName)) {
            accountType = 1;
        } else if (PhoneUtils.isEmail(accountName)) {
            accountType = 2;
        } else {
            accountType = -1;
            rl_login_allin_error_message.setVisibility(View.VISIBLE);
            tv_login_allin_error_message.setText(R.string.username_error);
            et_login_allin_username.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            iv_login_allin_username.setImageResource(R.drawable.id_wrong);
            btn_login_allin.setEnabled(true);
            return;
        }
        // The bounds are inclusive: 6 to 20 characters go to the server, so a 5-character password
        // is rejected here and a 20-character one is sent.
        if (accountPassword.length() >= 6 && accountPassword.length() <= 20) {
            doLogin();
        } else {
            btn_login_allin.setEnabled(true);
            rl_login_allin_error_message.setVisibility(View.VISIBLE);
            tv_login_allin_error_message.setText(R.string.password_length_hint);
            et_login_allin_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            iv_login_allin_password.setImageResource(R.drawable.password_wrong);
        }
    }

    public void doLogin() {
        // The dialog is shown before the connectivity check, so the offline branch must dismiss it
        // itself. Otherwise onCompleted dismisses it.
        NetUtil2.showProgressDialog(LoginAllinActivity.this, NetUtil2.createCancelListener((Object) "LoginAllinActivity"));
        int networkType = NetUtil2.getNetworkType2(LoginAllinActivity.this);
        // A type of -1 is handled as no connection, and no request is sent.
        if (networkType == -1) {
            NetUtil2.dismissProgressDialog();
            btn_login_allin.setEnabled(true);
            rl_login_allin_error_message.setVisibility(View.VISIBLE);
            tv_login_allin_error_message.setText(R.string.internet_error);
        } else {

            // Account fields are added on top of the shared request parameters.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("accountAllin", accountName);
            params.put("passwdAllin", accountPassword);
            params.put("siteId", "9");
            customerApiService.loginAllin(
                    params,
                    new CallBack<BaseResponse<CustomerUniteBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<CustomerUniteBean> data) {
                            ToastUtils.showToastResWithContext(LoginAllinActivity.this, R.string.login_succeed);
                            AppFlags.isDebugMode = true;
                            CustomerUniteBean customerUniteBean = data.getResponseData();
                            // A missing response body does nothing here. The button and the dialog
                            // are restored by onCompleted.
                            if (customerUniteBean != null) {
                                MedCustomerUniteBean medCustomerUniteBean = customerUniteBean.getMedCustomerUnite();
                                // With a customer record the session is saved and the screen
                                // closes. Without one, the credentials and any pending authority
                                // callback go to the phone-binding screen.
                                if (medCustomerUniteBean != null) {
                                    medCustomerUniteBean.setAccountName(loginAccount);
                                    medCustomerUniteBean.setLoginFlag("unite_flag_allinmd");
                                    saveCustomer(customerUniteBean);
                                    // A pending callback resumes the interrupted action, except
                                    // when its code is 105, where the main screen is opened
                                    // instead.
                                    if (authorityCallback != null && authorityCallback.getCode() != 105) {
                                        authorityCallback.onSuccess();
                                    } else {
                                        openActivity(MainActivity.class, null);
                                    }
                                    RequestParams.registerDeviceToken();
                                    finish();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("username", accountName);
                                    bundle.putString("password", accountPassword);
                                    bundle.putString("PhoneBindType", "AllinmdPhoneBindType");
                                    if (authorityCallback != null) {
                                        bundle.putParcelable("excute_authority_v2", authorityCallback);
                                    }
                                    openActivity(RegisterSetPhoneActivity.class, bundle);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            btn_login_allin.setEnabled(true);
                            rl_login_allin_error_message.setVisibility(View.VISIBLE);
                            tv_login_allin_error_message.setText(R.string.allin_error);
                        }

                        @Override
                        public void onCompleted() {
                            NetUtil2.dismissProgressDialog();
                            btn_login_allin.setEnabled(true);
                        }

                        @Override
                        public void onStatusFalse(String code) {
                            ToastUtils.showAppToastText(code);
                        }
                    }
            );
        }
    }

}
