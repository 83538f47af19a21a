/*
 * Runs a login screen where the user enters a phone number or email and a password, checks both
 * locally, and sends them to the customer API. Text watchers keep hasUsername and hasPassword in
 * step with the two fields; these drive the login button, the clear icons and the font weight, and
 * every change also calls ivCloseOnClick to hide the error banner and reset icons and colours.
 * Each click handler builds an AspectJ join point and passes a closure to the ClickTrack aspect's
 * checkClick, while the visible work of that click sits in the matching static method after it. A
 * login click checks the input, stores accountName and accountPassword, then doLogin posts them.
 * On success it either saves the customer and leaves, or forwards the credentials to the
 * phone-binding screen.
 */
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

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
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

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LoginAllinActivity extends LoginRegisterBaseActivity {

    /**
     * Filled from the fields by attemptLogin and read later by doLogin and its callback, so they
     * hold the values from the last login attempt rather than the live text.
     */
    private String accountName = "";
    private String accountPassword = "";
    /**
     * Set to -1 when the account is neither kind, 1 for a phone number and 2 for an email; phone
     * is tested first, so a string matching both gets 1.
     */
    private int accountType = -1;
    /**
     * Kept by the two text watchers; the login button is enabled only while both flags are true.
     */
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
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_allin;
    }

    @Override
    protected Class<?> getActivityClass() {
        // Returns the runtime class, so a subclass would report itself rather than
        // LoginAllinActivity.
        return LoginAllinActivity.this.getClass();
    }

    @Override
    protected void setupViews() {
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
        et_login_allin_username.addTextChangedListener(accountTextWatcher);
        // From here on, every edit of either field runs onAccountTextChanged or
        // onPasswordTextChanged, which update the flags and the button.
        et_login_allin_password.addTextChangedListener(passwordTextWatcher);

        searchAdapter = new SearchPopAdapter(this);
        et_login_allin_username.setAdapter(searchAdapter);
        // A threshold of 1 lets the suggestion dropdown open after a single typed character.
        et_login_allin_username.setThreshold(1);

        // The listener is given the field before it is installed; togglePasswordVisibility
        // installs the same listener again after each input-type change.
        passwordKeyListener.setEditText(et_login_allin_password);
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
        // Shows the keyboard when the screen opens and resizes the window, so the form stays
        // visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onAccountTextChanged(Editable s) {
        rl_login_allin_error_message.setVisibility(View.GONE);
        String search = s.toString();
        // Suggestions are rebuilt from scratch on each edit: the old items are cleared,
        // fillAccountSuggestions adds entries for the new text, and the adapter is notified before
        // the dropdown is shown.
        searchAdapter.items.clear();
        fillAccountSuggestions(search);
        searchAdapter.notifyDataSetChanged();
        et_login_allin_username.showDropDown();
        // An empty field uses the light font and hides its clear icon; any text switches to the
        // normal font and shows the icon.
        if (android.text.TextUtils.isEmpty(et_login_allin_username.getText())) {
            et_login_allin_username.setTypeface(AppState.fontLight);
            hasUsername = false;
            updateLoginButtonState();
            iv_login_allin_username_remove.setVisibility(View.GONE);
            // Refreshes the leading icons and resets the text colours, which also clears any red
            // error colour left by an earlier failed attempt.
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
    protected void onPasswordTextChanged(Editable s) {
        rl_login_allin_error_message.setVisibility(View.GONE);
        // Mirrors the username branch for the password field and keeps hasPassword in step.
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
        try {
            // The join point and the cached ClickTrack annotation are passed with a closure over
            // this activity to checkClick; the try block exists because getDeclaredMethod throws a
            // checked exception, which sneakyThrow rethrows unchanged.
            JoinPoint joinPoint = Factory.makeJP(removePasswordOnClickJoinPoint, this, this);
            Annotation annotation = removePasswordOnClickAnnotation;
            if (annotation == null) {
                // The annotation is looked up by reflection only on the first click and cached in
                // the static field for later clicks.
                annotation = LoginAllinActivity.class.getDeclaredMethod("removePasswordOnClick").getAnnotation(ClickTrack.class);
                removePasswordOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityClearPasswordClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Clearing the text also fires the password watcher, which clears hasPassword and disables the
     * login button.
     */
    static final void clearPassword(LoginAllinActivity activity, JoinPoint joinPoint) {
        activity.et_login_allin_password.setText("");
        activity.iv_login_allin_password_remove.setVisibility(View.GONE);
        activity.ivCloseOnClick();
    }


    @OnClick(R.id.iv_login_allin_username_remove)
    @ClickTrack
    public void removeUsernameOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(removeUsernameOnClickJoinPoint, this, this);
            Annotation annotation = removeUsernameOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("removeUsernameOnClick").getAnnotation(ClickTrack.class);
                removeUsernameOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityClearUsernameClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Clearing the text fires the account watcher too, which clears hasUsername, empties the
     * suggestions and disables the login button.
     */
    static final void clearUsername(LoginAllinActivity activity, JoinPoint joinPoint) {
        activity.et_login_allin_username.setText("");
        activity.iv_login_allin_username_remove.setVisibility(View.GONE);
        activity.ivCloseOnClick();
    }


    @OnClick(R.id.iv_error_close)
    @ClickTrack
    public void ivCloseOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(ivCloseOnClickJoinPoint, this, this);
            Annotation annotation = ivCloseOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("ivCloseOnClick").getAnnotation(ClickTrack.class);
                ivCloseOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityRefreshInputIconsClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called after most field and button actions in this screen, so it acts as the shared reset of
     * the error state.
     */
    static final void refreshInputIcons(LoginAllinActivity activity, JoinPoint joinPoint) {
        activity.rl_login_allin_error_message.setVisibility(View.GONE);
        // Each leading icon shows its active image only while its field has text, so after an
        // error it goes back from the wrong image.
        if (android.text.TextUtils.isEmpty(activity.et_login_allin_username.getText().toString())) {
            activity.iv_login_allin_username.setImageResource(R.drawable.id_inactive);
        } else {
            activity.iv_login_allin_username.setImageResource(R.drawable.id_active);
        }
        if (android.text.TextUtils.isEmpty(activity.et_login_allin_password.getText().toString())) {
            activity.iv_login_allin_password.setImageResource(R.drawable.password_inactive);
        } else {
            activity.iv_login_allin_password.setImageResource(R.drawable.password_active);
        }
        // Undoes the red colour that attemptLogin sets on a field it rejects.
        activity.et_login_allin_username.setTextColor(ContextCompat.getColor(activity, R.color.text_black_default));
        activity.et_login_allin_password.setTextColor(ContextCompat.getColor(activity, R.color.text_black_default));
    }


    @OnClick(R.id.iv_login_allin_password_show)
    @ClickTrack
    public void showPWDOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(showPWDOnClickJoinPoint, this, this);
            Annotation annotation = showPWDOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("showPWDOnClick").getAnnotation(ClickTrack.class);
                showPWDOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityTogglePasswordVisibilityClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void togglePasswordVisibility(LoginAllinActivity activity, JoinPoint joinPoint) {
        // The length is read before setInputType, and the cursor is then put back at the end of
        // the text.
        String old_pwd = activity.et_login_allin_password.getText().toString();
        // Flips between hidden and visible password input and swaps the eye icon to match.
        if (activity.passwordVisible) {
            activity.iv_login_allin_password_show.setImageResource(R.drawable.login_invisible);
            activity.et_login_allin_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordVisible = false;
        } else {
            activity.iv_login_allin_password_show.setImageResource(R.drawable.login_visible);
            activity.et_login_allin_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.passwordVisible = true;
        }
        // setInputType replaces the field's key listener, so the custom listener must be installed
        // again or it would stop applying.
        activity.et_login_allin_password.setKeyListener(activity.passwordKeyListener);
        activity.et_login_allin_password.setSelection(old_pwd.length());
        activity.ivCloseOnClick();
    }


    @OnClick(R.id.tv_login_allin_cancel)
    @ClickTrack
    public void loginBackOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(loginBackOnClickJoinPoint, this, this);
            Annotation annotation = loginBackOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("loginBackOnClick").getAnnotation(ClickTrack.class);
                loginBackOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityGoBackClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void goBack(LoginAllinActivity activity, JoinPoint joinPoint) {
        // Cancel behaves like the system back button.
        activity.onBackPressed();
    }


    @OnClick(R.id.tv_register_agreement_a)
    @ClickTrack
    public void userAgreementOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(userAgreementOnClickJoinPoint, this, this);
            Annotation annotation = userAgreementOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("userAgreementOnClick").getAnnotation(ClickTrack.class);
                userAgreementOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityOpenUserAgreementClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openUserAgreement(LoginAllinActivity activity, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // Both agreement links open the same screen; the user-agreement link passes type 1 and the
        // confidentiality link passes type 2.
        bundle.putInt("type", 1);
        activity.navigateTo(UserAgreementAndSecrecyActivity.class, bundle);
    }


    @OnClick(R.id.tv_register_agreement_c)
    @ClickTrack
    public void confidentialityAgreementOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(confidentialityAgreementOnClickJoinPoint, this, this);
            Annotation annotation = confidentialityAgreementOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("confidentialityAgreementOnClick").getAnnotation(ClickTrack.class);
                confidentialityAgreementOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityOpenConfidentialityAgreementClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openConfidentialityAgreement(LoginAllinActivity activity, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 2);
        activity.navigateTo(UserAgreementAndSecrecyActivity.class, bundle);
    }


    @OnClick(R.id.btn_login_allin)
    @ClickTrack
    public void butLoginOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(butLoginOnClickJoinPoint, this, this);
            Annotation annotation = butLoginOnClickAnnotation;
            if (annotation == null) {
                annotation = LoginAllinActivity.class.getDeclaredMethod("butLoginOnClick").getAnnotation(ClickTrack.class);
                butLoginOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new LoginAllinActivityAttemptLoginClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void attemptLogin(LoginAllinActivity activity, JoinPoint joinPoint) {

        // The button stays disabled while the input is checked; each failing branch re-enables it,
        // and on the network path doLogin's callbacks do.
        activity.btn_login_allin.setEnabled(false);
        // Clears the banner and red colours from any earlier attempt before the new check can set
        // them again.
        activity.ivCloseOnClick();
        activity.btn_login_allin.getTag().toString();
        activity.accountName = activity.et_login_allin_username.getText().toString();
        activity.accountPassword = activity.et_login_allin_password.getText().toString();

        if (PhoneUtils.isPhoneNumber(activity.accountName)) {
            activity.accountType = 1;
        } else if (PhoneUtils.isEmail(activity.accountName)) {
            activity.accountType = 2;
        } else {
            // Neither a phone number nor an email: the banner and the username field are marked as
            // errors and no request is sent.
            activity.accountType = -1;
            activity.rl_login_allin_error_message.setVisibility(View.VISIBLE);
            activity.tv_login_allin_error_message.setText(R.string.username_error);
            activity.et_login_allin_username.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
            activity.iv_login_allin_username.setImageResource(R.drawable.id_wrong);
            activity.btn_login_allin.setEnabled(true);
            return;
        }
        // Allowed lengths are 6 to 20 inclusive. For example, 5 characters shows the length hint,
        // 6 or 20 characters go on to doLogin, and 21 characters show the hint.
        if (activity.accountPassword.length() >= 6 && activity.accountPassword.length() <= 20) {
            activity.doLogin();
        } else {
            activity.btn_login_allin.setEnabled(true);
            activity.rl_login_allin_error_message.setVisibility(View.VISIBLE);
            activity.tv_login_allin_error_message.setText(R.string.password_length_hint);
            activity.et_login_allin_password.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
            activity.iv_login_allin_password.setImageResource(R.drawable.password_wrong);
        }
    }


    /**
     * Needs accountName and accountPassword to be set first, as attemptLogin does; the callback
     * reads these same fields again when the response arrives.
     */
    public void doLogin() {
        // The progress dialog is shown before the network check, so the offline branch has to
        // dismiss it itself.
        NetUtil2.showProgressDialog(LoginAllinActivity.this, NetUtil2.createCancelListener("LoginAllinActivity"));
        int networkType = NetUtil2.getNetworkType(LoginAllinActivity.this);
        // A network type of -1 stops the request: the dialog is closed, the button re-enabled and
        // the internet error shown in the banner.
        if (networkType == -1) {
            NetUtil2.dismissProgressDialog();
            btn_login_allin.setEnabled(true);
            rl_login_allin_error_message.setVisibility(View.VISIBLE);
            tv_login_allin_error_message.setText(R.string.internet_error);
        } else {

            // The common request parameters are built first, then the account, password and site
            // id are added to the same map.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("accountAllin", accountName);
            params.put("passwdAllin", accountPassword);
            params.put("siteId", "9");
            customerApiService.loginAllinAuthorization(
                    params,
                    new CallBack<BaseResponse<CustomerUniteBean>>() {
                        @Override
                        public void onSuccess(BaseResponse<CustomerUniteBean> data) {
                            ToastUtils.showToastResWithContext(LoginAllinActivity.this, R.string.login_succeed);
                            // Sets the global labelsChanged flag on every successful reply, before
                            // the response data is checked.
                            AppFlags.labelsChanged = true;
                            CustomerUniteBean customerUniteBean = data.getResponseData();
                            // If the reply carries no data, nothing more happens here; the dialog
                            // and button are then handled only by onCompleted.
                            if (customerUniteBean != null) {
                                MedCustomerUniteBean medCustomerUniteBean = customerUniteBean.getMedCustomerUnite();
                                // A reply with the inner customer record means a complete login:
                                // the record is tagged with the account name and login flag,
                                // saved, and the screen finishes.
                                if (medCustomerUniteBean != null) {
                                    medCustomerUniteBean.setAccountName(accountName);
                                    medCustomerUniteBean.setLoginFlag("unite_flag_allinmd");
                                    saveCustomerUnite(customerUniteBean);
                                    // A pending executeAuthority runs its own onSuccess unless its
                                    // code is 105; if there is none, or it has code 105, the app
                                    // goes to MainActivity.
                                    if (executeAuthority != null && executeAuthority.getCode() != 105) {
                                        executeAuthority.onSuccess();
                                    } else {
                                        navigateTo(MainActivity.class, null);
                                    }
                                    RequestParams.registerDeviceToken();
                                    finish();
                                } else {
                                    // With no inner record, the typed account and password and a
                                    // bind type are passed to RegisterSetPhoneActivity, along with
                                    // any pending executeAuthority, so it can finish the login
                                    // after a phone is set.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("username", accountName);
                                    bundle.putString("password", accountPassword);
                                    bundle.putString("PhoneBindType", "AllinmdPhoneBindType");
                                    if (executeAuthority != null) {
                                        bundle.putParcelable("excute_authority_v2", executeAuthority);
                                    }
                                    navigateTo(RegisterSetPhoneActivity.class, bundle);
                                    finish();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            // A failed request leaves the user on the screen with the button
                            // usable and the error banner showing.
                            btn_login_allin.setEnabled(true);
                            rl_login_allin_error_message.setVisibility(View.VISIBLE);
                            tv_login_allin_error_message.setText(R.string.allin_error);
                        }

                        @Override
                        public void onCompleted() {
                            // Closes the dialog that doLogin opened and re-enables the button that
                            // attemptLogin disabled.
                            NetUtil2.dismissProgressDialog();
                            btn_login_allin.setEnabled(true);
                        }

                        @Override
                        public void onStatusFalse(String code) {
                            // The status code string itself is shown as the toast text.
                            ToastUtils.showAppToastText(code);
                        }
                    }
            );
        }
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart loginBackOnClickJoinPoint;
    /**
     * Each click handler has a pair of static fields: a join-point part that the static block sets
     * when the class loads, and an annotation that the handler fills on its first click.
     */
    private static Annotation loginBackOnClickAnnotation;
    private static JoinPoint.StaticPart showPWDOnClickJoinPoint;
    private static Annotation showPWDOnClickAnnotation;
    private static JoinPoint.StaticPart ivCloseOnClickJoinPoint;
    private static Annotation ivCloseOnClickAnnotation;
    private static JoinPoint.StaticPart removeUsernameOnClickJoinPoint;
    private static Annotation removeUsernameOnClickAnnotation;
    private static JoinPoint.StaticPart butLoginOnClickJoinPoint;
    private static Annotation butLoginOnClickAnnotation;
    private static JoinPoint.StaticPart confidentialityAgreementOnClickJoinPoint;
    private static Annotation confidentialityAgreementOnClickAnnotation;
    private static JoinPoint.StaticPart userAgreementOnClickJoinPoint;
    private static Annotation userAgreementOnClickAnnotation;
    private static JoinPoint.StaticPart removePasswordOnClickJoinPoint;
    private static Annotation removePasswordOnClickAnnotation;

    static {
        // Runs once when the class loads, so every static part exists before any handler calls
        // Factory.makeJP; each signature describes a public method with no parameters that returns
        // void.
        Factory factory = new Factory("LoginAllinActivity.java", LoginAllinActivity.class);
        loginBackOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "loginBackOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 333);
        showPWDOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showPWDOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 296);
        ivCloseOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "ivCloseOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 263);
        removeUsernameOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removeUsernameOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 240);
        butLoginOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "butLoginOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 342);
        confidentialityAgreementOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "confidentialityAgreementOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 319);
        userAgreementOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "userAgreementOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 294);
        removePasswordOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removePasswordOnClick", "net.ralrador.social.modules.authentication.login.LoginAllinActivity", "", "", "", "void"), 211);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method never returns normally; its RuntimeException return type only lets callers
        // write it after throw.
        throw (T) thrown;
    }
}
