/*
 * Screen that asks for an existing account password and, when it matches the password passed in,
 * binds the phone number either to an Allinmd account or to a WeChat login through the customer
 * API. Start values come from the launching Bundle in onInitData, and setupViews wires up the
 * password field. Edits run onPasswordTextChanged, which enables submit only for non-empty text.
 * Each tap handler builds an AspectJ join point and hands AbsoluteAspect.checkClick a closure over
 * this activity, with the body kept in a matching static method. A successful bind saves the
 * returned unite record, routes onward and finishes this screen.
 */
package net.ralrador.social.modules.authentication.register;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.LoginRegisterBaseActivity;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.authentication.MedCustomerUniteBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 用户注册  输入页面
 */
public class RegisterInputPasswordActivity extends LoginRegisterBaseActivity {

    /**
     * Shown in the intro text and sent as the bind account in both requests.
     */
    private String mobile;//手机号
    /**
     * Allinmd credentials from the Bundle, sent only by bindAllinmdAccount as accountAllin and
     * passwdAllin.
     */
    private String allinAccount;//用户名
    private String allinPassword;//密码

    /**
     * 绑定类型 PhoneBindType
     */
    private String phoneBindType;
    /**
     * The typed password must equal this before any bind request is made; it is then sent as the
     * login password in both requests.
     */
    private String initialPassword;//初始密码

    /**
     * openId and accessToken are read only by bindWechatAccount.
     */
    private String openId;//微信用的
    private String accessToken;//微信用的

    /**
     * Error banner: failed validation or failed requests show it, and resetPasswordErrorState
     * hides it again.
     */
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_error_close;
    @BindView(R.id.tv_error_message)
    TextView tv_error_message;//显示错误消息

    @BindView(R.id.tv_register_input_password_cancel)
    TextView tv_register_input_password_cancel;
    @BindView(R.id.tv_register_password_title)
    TextView tv_register_password_title;

    @BindView(R.id.tv_register_input_password_message)
    TextView tv_register_input_password_message;

    /**
     * Lock icon whose drawable tracks the field: inactive when empty, active when it has text,
     * wrong after a rejected password.
     */
    @BindView(R.id.iv_register_input_password)
    ImageView iv_register_input_password;//密码
    @BindView(R.id.iv_register_input_password_show)
    ImageView iv_register_input_password_show;//显示 密码  眼睛
    @BindView(R.id.iv_register_input_password_remove)
    ImageView iv_register_input_password_remove;//清除内容

    @BindView(R.id.et_register_input_password)
    EditText et_register_input_password;//密码


    /**
     * Submit button: enabled only while the field has text, and disabled during validation and
     * requests until a failure branch or callback turns it back on.
     */
    @BindView(R.id.btn_register_input_password)
    Button btn_register_input_password;//下一步

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_input_password;
    }

    @Override
    protected Class<?> getActivityClass() {
        return getClass();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }


    @Override
    protected void onInitData(Bundle args) {
        allinAccount = args.getString("allinUsername");
        allinPassword = args.getString("password");
        mobile = args.getString("username");
        initialPassword = args.getString("initPasswd");
        phoneBindType = args.getString("PhoneBindType");
        accessToken = args.getString("token");
        openId = args.getString("openid");


    }

    @Override
    protected void setupViews() {
        // Fonts come from shared AppState; onPasswordTextChanged later switches the field between
        // the light and normal faces.
        tv_register_input_password_cancel.setTypeface(AppState.fontNormal);
        tv_register_password_title.setTypeface(AppState.fontMedium);

        tv_register_input_password_message.setTypeface(AppState.fontLight);
        et_register_input_password.setTypeface(AppState.fontLight);
        btn_register_input_password.setTypeface(AppState.fontMedium);


        tv_register_input_password_message.setText("手机号: " + mobile + "已在医栈注册，正确输入医栈密码即可绑定");


        // passwordTextWatcher, passwordKeyListener and passwordVisible come from the base class
        // hierarchy; the key listener is given this field before it is installed on it.
        et_register_input_password.addTextChangedListener(passwordTextWatcher);
        passwordKeyListener.setEditText(et_register_input_password);
        et_register_input_password.setKeyListener(passwordKeyListener);
        configureSoftInputMode();


    }

    @Override
    protected void onPostInit() {
    }


    @Override
    protected void onPasswordTextChanged(Editable s) {
        if (TextUtils.isEmpty(et_register_input_password.getText())) {
            et_register_input_password.setTypeface(AppState.fontLight);
            btn_register_input_password.setEnabled(false);
            iv_register_input_password_remove.setVisibility(View.GONE);
            // This goes through the public tap method, so the reset passes through
            // AbsoluteAspect.checkClick exactly like a tap on the close icon.
            passwordErrorCloseOnClick();
        } else {
            et_register_input_password.setTypeface(AppState.fontNormal);
            btn_register_input_password.setEnabled(true);
            iv_register_input_password_remove.setVisibility(View.VISIBLE);
            passwordErrorCloseOnClick();
        }

    }



    /**
     * Bound by Butter Knife to the cancel text. Like the other tap handlers, it builds a JoinPoint
     * from its static part, caches the ClickTrack annotation on first use and gives checkClick a
     * closure holding {this, joinPoint}; the body is in handleUpClick.
     */
    @OnClick(R.id.tv_register_input_password_cancel)
    @ClickTrack
    public void upOnClick() {
        try {
            // Pairs the static part built in the static block with this activity as both this and
            // target.
            JoinPoint joinPoint = Factory.makeJP(upOnClickJoinPoint, this, this);
            Annotation annotation = upOnClickAnnotation;
            if (annotation == null) {
                // Looked up by reflection only while the cache is empty; later taps reuse the
                // stored annotation.
                annotation = RegisterInputPasswordActivity.class.getDeclaredMethod("upOnClick").getAnnotation(ClickTrack.class);
                upOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new RegisterInputPasswordActivityHandleUpClickClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow, so this
            // void method needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Hides the keyboard first, while the field is still on screen, and then goes back.
     */
    static final void handleUpClick(RegisterInputPasswordActivity activity, JoinPoint joinPoint) {
        activity.hideSoftInput();
        activity.onBackPressed();
    }


    /**
     * Bound to the eye icon and uses the same checkClick pattern, with the body in
     * togglePasswordVisibility.
     */
    @OnClick(R.id.iv_register_input_password_show)
    @ClickTrack
    public void showPasswordOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(showPasswordOnClickJoinPoint, this, this);
            Annotation annotation = showPasswordOnClickAnnotation;
            if (annotation == null) {
                annotation = RegisterInputPasswordActivity.class.getDeclaredMethod("showPasswordOnClick").getAnnotation(ClickTrack.class);
                showPasswordOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new RegisterInputPasswordActivityTogglePasswordVisibilityClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Flips the field between masked and plain text. The text is saved first so the cursor can be
     * moved to its end after the input type changes; a 6-character password, for example, gets
     * selection 6. The key listener is installed again because setInputType replaces it, and the
     * font is set again based on whether the field is empty.
     */
    static final void togglePasswordVisibility(RegisterInputPasswordActivity activity, JoinPoint joinPoint) {


        String tempPasswordText = activity.et_register_input_password.getText().toString();
        if (activity.passwordVisible) {
            activity.iv_register_input_password_show.setImageResource(R.drawable.login_invisible);
            activity.et_register_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            activity.passwordVisible = false;
        } else {
            activity.iv_register_input_password_show.setImageResource(R.drawable.login_visible);
            activity.et_register_input_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            activity.passwordVisible = true;
        }
        activity.et_register_input_password.setKeyListener(activity.passwordKeyListener);
        activity.et_register_input_password.setSelection(tempPasswordText.length());
        if (TextUtils.isEmpty(tempPasswordText)) {
            activity.et_register_input_password.setTypeface(AppState.fontLight);
        } else {
            activity.et_register_input_password.setTypeface(AppState.fontNormal);
        }
        // Clears any shown error, the same as after an edit.
        activity.passwordErrorCloseOnClick();
    }


    /**
     * Bound to the clear icon; the body is in clearPasswordInput.
     */
    @OnClick(R.id.iv_register_input_password_remove)
    @ClickTrack
    public void removePasswordOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(removePasswordOnClickJoinPoint, this, this);
            Annotation annotation = removePasswordOnClickAnnotation;
            if (annotation == null) {
                annotation = RegisterInputPasswordActivity.class.getDeclaredMethod("removePasswordOnClick").getAnnotation(ClickTrack.class);
                removePasswordOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new RegisterInputPasswordActivityClearPasswordInputClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void clearPasswordInput(RegisterInputPasswordActivity activity, JoinPoint joinPoint) {
        activity.et_register_input_password.setText("");
        activity.iv_register_input_password_remove.setVisibility(View.GONE);
        activity.passwordErrorCloseOnClick();
    }


    /**
     * Bound to the banner's close icon, and also called from code after edits, toggles, clears and
     * submits; the body is in resetPasswordErrorState.
     */
    @OnClick(R.id.iv_error_close)
    @ClickTrack
    public void passwordErrorCloseOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(passwordErrorCloseOnClickJoinPoint, this, this);
            Annotation annotation = passwordErrorCloseOnClickAnnotation;
            if (annotation == null) {
                annotation = RegisterInputPasswordActivity.class.getDeclaredMethod("passwordErrorCloseOnClick").getAnnotation(ClickTrack.class);
                passwordErrorCloseOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new RegisterInputPasswordActivityResetPasswordErrorStateClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Undoes the error styling: hides the banner, sets the lock icon to inactive or active
     * depending on whether the field is empty, and restores the default text colour. It leaves the
     * submit button as it is.
     */
    static final void resetPasswordErrorState(RegisterInputPasswordActivity activity, JoinPoint joinPoint) {
        activity.rl_error_message.setVisibility(View.GONE);

        if (TextUtils.isEmpty(activity.et_register_input_password.getText().toString()))
            activity.iv_register_input_password.setImageResource(R.drawable.password_inactive);
        else
            activity.iv_register_input_password.setImageResource(R.drawable.password_active);
        activity.et_register_input_password.setTextColor(ContextCompat.getColor(activity, R.color.text_black_default));


    }


    /**
     * Bound to the submit button; the body is in validateAndSubmitPassword.
     */
    @OnClick(R.id.btn_register_input_password)
    @ClickTrack
    public void butLoginPasswordOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(butLoginPasswordOnClickJoinPoint, this, this);
            Annotation annotation = butLoginPasswordOnClickAnnotation;
            if (annotation == null) {
                annotation = RegisterInputPasswordActivity.class.getDeclaredMethod("butLoginPasswordOnClick").getAnnotation(ClickTrack.class);
                butLoginPasswordOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new RegisterInputPasswordActivityValidateAndSubmitPasswordClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Checks the typed password locally, then starts the bind chosen by phoneBindType.
     */
    static final void validateAndSubmitPassword(RegisterInputPasswordActivity activity, JoinPoint joinPoint) {


        // Disabled at once so repeated taps cannot start a second check or request; the failure
        // branches here and the request callbacks enable it again.
        activity.btn_register_input_password.setEnabled(false);
        // Clears any earlier error before the new check.
        activity.passwordErrorCloseOnClick();



        String whichBtn = activity.btn_register_input_password.getTag().toString();
        String password = activity.et_register_input_password.getText().toString();
        // Length must be 6 to 20 inclusive: 5 characters is rejected, 6 and 20 pass, and 21 is
        // rejected.
        if (password.length() < 6 || password.length() > 20) {
            activity.btn_register_input_password.setEnabled(true);
            activity.rl_error_message.setVisibility(View.VISIBLE);
            activity.tv_error_message.setText(R.string.password_length_hint);
            activity.iv_register_input_password.setImageResource(R.drawable.password_wrong);
            activity.et_register_input_password.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));


            return;
        }

        // The comparison is local against initialPassword from the Bundle; on a match the request
        // sends initialPassword, which equals the typed text.
        if (activity.initialPassword.equals(password)) {
             // Matches the exact type string: WeiXinPhoneBindType leads to the WeChat bind and
             // AllinmdPhoneBindType to the Allinmd bind, while any other value starts no request.
             switch (activity.phoneBindType) {
                case "WeiXinPhoneBindType":
                    activity.bindWechatAccount();
                    break;
                case "AllinmdPhoneBindType":
                    activity.bindAllinmdAccount();
                    break;


            }

        } else {//密码错误

            // Mismatch: the same red styling as the length check, with the wrong-password message.
            activity.btn_register_input_password.setEnabled(true);
            activity.rl_error_message.setVisibility(View.VISIBLE);
            activity.tv_error_message.setText(R.string.personal_security_edit_error);
            activity.iv_register_input_password.setImageResource(R.drawable.password_wrong);
            activity.et_register_input_password.setTextColor(ContextCompat.getColor(activity, R.color.error_red_background));
        }


    }



    /**
     * Binds the phone number to an Allinmd account. The progress dialog is shown before the
     * network check, so the offline branch has to dismiss it itself.
     */
    private void bindAllinmdAccount() {
        NetUtil2.showProgressDialog(this,NetUtil2.createCancelListener("RegisterInputPasswordActivity"));
        int netType = NetUtil2.getNetworkType(this);
        // A network type of -1 counts as offline: no request is sent, the button is re-enabled and
        // internet_error is shown.
        if (netType == -1) {
            NetUtil2.dismissProgressDialog();
            btn_register_input_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.internet_error);
            return;
        }

        // Starts from the common request parameters and adds the bind fields.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("mobile", mobile);
        params.put("passwd", initialPassword);//登录用的密码

        params.put("accountAllin",allinAccount);//医栈账号
        params.put("passwdAllin",allinPassword);//医栈密码

        params.put("isAllinBind", "1");

        customerApiService.saveCustomerUnite(params, new CallBack<BaseResponse<CustomerUniteBean>>() {


            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                // Marks the saved unite record as an Allinmd bind.
                String flag = "unite_flag_allinmd";
                handleBindResponse(response, flag);
            }

            // Shows the server's message, but this branch neither dismisses the dialog nor
            // re-enables the button; onCompleted does both.
            @Override
            public void onStatusFalse(String errorMessage) {
                rl_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(errorMessage);
            }

            // A failed call cleans up here directly and shows internet_error.
            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                btn_register_input_password.setEnabled(true);
                rl_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                btn_register_input_password.setEnabled(true);
            }
        });
    }

    /**
     * WeChat bind: the same dialog, offline check and callbacks as bindAllinmdAccount, but it
     * sends account, password, accessToken and openId to createWxUnionIdBind.
     */
    private void bindWechatAccount() {//微信的
        NetUtil2.showProgressDialog(this,NetUtil2.createCancelListener("RegisterInputPasswordActivity"));
        int netType = NetUtil2.getNetworkType(this);
        if (netType == -1) {
            NetUtil2.dismissProgressDialog();
            btn_register_input_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.internet_error);
            return;
        }

        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("account", mobile);
        params.put("password", initialPassword);
        params.put("accessToken", accessToken);
        params.put("openId", openId);

        customerApiService.createWxUnionIdBind(params, new CallBack<BaseResponse<CustomerUniteBean>>() {


            @Override
            public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                // Stored as the login flag so the saved record is marked as a WeChat bind.
                String flag = "unite_flag_wechat";
                handleBindResponse(response, flag);
            }

            @Override
            public void onStatusFalse(String errorMessage) {
                rl_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(errorMessage);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                btn_register_input_password.setEnabled(true);
                rl_error_message.setVisibility(View.VISIBLE);
                tv_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                btn_register_input_password.setEnabled(true);
            }
        });
    }

    /**
     * Shared success path for both binds; flag becomes the record's login flag, for example
     * unite_flag_wechat after a WeChat bind. The toast and labelsChanged happen before the data
     * checks, so they still run when the response has no unite record, and in that case the screen
     * stays open.
     */
    private void handleBindResponse(BaseResponse<CustomerUniteBean> response, String flag) {
        ToastUtils.showToastRes(R.string.personal_security_bind_success);
        AppFlags.labelsChanged = true;
        CustomerUniteBean customerUniteBean = response.getResponseData();
        if (customerUniteBean != null) {
            MedCustomerUniteBean customerUnite = customerUniteBean.getMedCustomerUnite();
            if (customerUnite != null) {
                // Account name and login flag are set before saveCustomerUnite so the saved record
                // carries them.
                customerUnite.setAccountName(mobile);
                customerUnite.setLoginFlag(flag);
                saveCustomerUnite(customerUniteBean);

                // A pending executeAuthority with any code other than 105 is resumed; no
                // executeAuthority, or code 105, opens MainActivity instead.
                if (executeAuthority != null && executeAuthority.getCode() != 105) {
                    executeAuthority.onSuccess();
                } else {
                    navigateTo(MainActivity.class, null);
                }
                // Runs after routing, then closes this screen.
                RequestParams.registerDeviceToken();
                finish();
            }
        }
    }

 /**
  * Resizes the window around the keyboard and asks for the keyboard to be shown when the screen
  * opens.
  */
 public void configureSoftInputMode() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
    /**
     * Hides the keyboard for the window that holds the password field.
     */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) et_register_input_password.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(et_register_input_password.getWindowToken(), 0);
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart butLoginPasswordOnClickJoinPoint;
    /**
     * Each tap handler has one static part and one lazily cached annotation; the static parts are
     * set once in the static block below.
     */
    private static Annotation butLoginPasswordOnClickAnnotation;
    private static JoinPoint.StaticPart passwordErrorCloseOnClickJoinPoint;
    private static Annotation passwordErrorCloseOnClickAnnotation;
    private static JoinPoint.StaticPart removePasswordOnClickJoinPoint;
    private static Annotation removePasswordOnClickAnnotation;
    private static JoinPoint.StaticPart showPasswordOnClickJoinPoint;
    private static Annotation showPasswordOnClickAnnotation;
    private static JoinPoint.StaticPart upOnClickJoinPoint;
    private static Annotation upOnClickAnnotation;

    static {
        // Builds each method-execution static part at class load, with modifier "1" (public), the
        // declaring class name, no parameters and a void return type, so each tap only needs
        // makeJP.
        Factory factory = new Factory("RegisterInputPasswordActivity.java", RegisterInputPasswordActivity.class);
        butLoginPasswordOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "butLoginPasswordOnClick", "net.ralrador.social.modules.authentication.register.RegisterInputPasswordActivity", "", "", "", "void"), 301);
        passwordErrorCloseOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "passwordErrorCloseOnClick", "net.ralrador.social.modules.authentication.register.RegisterInputPasswordActivity", "", "", "", "void"), 270);
        removePasswordOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "removePasswordOnClick", "net.ralrador.social.modules.authentication.register.RegisterInputPasswordActivity", "", "", "", "void"), 246);
        showPasswordOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "showPasswordOnClick", "net.ralrador.social.modules.authentication.register.RegisterInputPasswordActivity", "", "", "", "void"), 202);
        upOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "upOnClick", "net.ralrador.social.modules.authentication.register.RegisterInputPasswordActivity", "", "", "", "void"), 174);
    }

    /**
     * Erasure makes the cast to T unchecked, so any Throwable is rethrown without a throws clause.
     * The RuntimeException return type only lets callers write throw sneakyThrow(...), since the
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
