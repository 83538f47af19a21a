/*
 * The account login screen collects a username and password and sends both to LoginPresenter,
 * which reports back through the LoginContract.LoginView methods implemented here. A single error
 * panel shows one message at a time. Each show method compares the visible text with strings
 * cached in initData and only rewrites it when it differs. Typing in a field hides the panel when
 * the shown error concerns that field. The ExecuteAuthority given to start travels in the intent,
 * is read in initData, and goes to the static LoginCallback on success. Network state comes from
 * NetChangeManager, which is registered in initData and unregistered in onDestroy.
 */
package com.daldaro.basefeature.modules.loginregister.login.caos;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.search.StringListAdapter;
import com.daldaro.basefeature.modules.callback.LoginCallback;
import com.daldaro.basefeature.modules.loginregister.login.LoginContract;
import com.daldaro.basefeature.modules.loginregister.login.LoginPresenter;
import com.daldaro.basefeature.modules.loginregister.login.model.LoginResponse;
import com.daldaro.netchangereceiver.NetChangeListener;
import com.daldaro.netchangereceiver.NetChangeManager;

import java.util.HashMap;

public class CAOSLoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView, NetChangeListener {

    /**
     * CAOS 账号登录
     */
    public static void start(Context context, ExecuteAuthority authority) {
        // The authority is optional. When it is null, no extra is added, the field stays null, and
        // onLoginSuccess and onAccountVerified pass null on.
        Intent intent = new Intent(context, CAOSLoginActivity.class);
        if (authority != null) {
            intent.putExtra("excute_authority_v2", authority);
        }
        context.startActivity(intent);
    }
    // 备选邮箱后缀
    private final String[] emailSuffixes = {"@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};
    private LoginPresenter presenter;
    private LinearLayout errorPanel;
    private AutoCompleteTextView nameInput;
    private EditText passwordInput;
    /**
     * These error strings are loaded from resources in initData. The is...Error checks compare the
     * panel text against them, so those checks must not run before initData.
     */
    private String internetErrorText;
    private String usernameFormatErrorText;
    private String usernameNullText;
    private String passwordNullText;
    private String passwordLengthErrorText;
    private String netErrorText;
    private String loginErrorText;
    /**
     * These mirror the two inputs. Each is updated in its own watcher's afterTextChanged and read
     * by the other watcher to decide whether the login button may be enabled.
     */
    private String username = "";
    private String password = "";
    private Button loginButton;
    private ImageView passwordToggle;
    private TextView errorMessage;
    private ExecuteAuthority authority;
    private ImageView userLogo;
    private ImageView passwordLogo;
    private ImageView passwordClear;
    private ImageView nameClear;
    private View nameLine;
    private View passwordLine;
    private StringListAdapter suggestionAdapter;
    /**
     * Static, so one callback set through setLoginCallback serves every instance of this screen
     * and outlives each of them.
     */
    private static LoginCallback loginCallback;

    // 清空用户名
    private void clearName() {
        this.nameInput.setText("");
    }

    // 清空密码
    private void clearPassword() {
        this.passwordInput.setText("");
    }

    // 是否为网络异常错误
    private boolean isInternetError() {
        String error = getErrorText();
        return error != null && internetErrorText.equals(error);
    }

    // 错误展示区是否显示用户名相关的错误
    private boolean isNameError() {
        // Net and login errors count as both name and password errors, so editing either field
        // clears them. A name-only error such as the format message stays when only the password
        // changes.
        return isUsernameNullError() || isUsernameFormatError() || isNetError() || isLoginError();
    }

    // 是否为用户名为空错误
    private boolean isUsernameNullError() {
        String error = getErrorText();
        return error != null && usernameNullText.equals(error);
    }

    // 是否为用户名格式错误
    private boolean isUsernameFormatError() {
        String error = getErrorText();
        return error != null && usernameFormatErrorText.equals(error);
    }

    // 错误展示区是否显示密码相关的错误
    private boolean isPasswordError() {
        return isPasswordNullError() || isPasswordLengthError() || isNetError() || isLoginError();
    }

    // 是否为密码为空错误
    private boolean isPasswordNullError() {
        String error = getErrorText();
        return error != null && passwordNullText.equals(error);
    }

    // 是否为密码长度错误
    private boolean isPasswordLengthError() {
        String error = getErrorText();
        return error != null && passwordLengthErrorText.equals(error);
    }

    // 是否为网络请求错误
    private boolean isNetError() {
        String error = getErrorText();
        return error != null && netErrorText.equals(error);
    }

    // 是否为登录错误
    private boolean isLoginError() {
        String error = getErrorText();
        return error != null && loginErrorText.equals(error);
    }

    // 获取错误文本信息
    private String getErrorText() {
        // Returns null while the panel is hidden or the activity is destroyed. In that state every
        // is...Error check is false, and a hidden stale message never matches.
        String error = null;
        if (!isDestroyed() && this.errorPanel.getVisibility() == View.VISIBLE) {
            error = CommonUtil.getText((TextView) this.errorMessage);
        }
        return error;
    }

    // 隐藏错误展示区
    private void hideError() {
        if (!isDestroyed() && this.errorPanel.getVisibility() == View.VISIBLE) {
            this.errorPanel.setVisibility(View.GONE);
        }
    }

    // 关闭页面
    private void closePage() {
        finish();
    }

    // 登录按钮点击执行
    private void onLoginClick(View view) {
        com.daldaro.commlibrary.log.Logger.debug("CaosLoginActivity", "on CAOS Login Or Register Button click" + view);
        // A tap that CommonUtil.isFastDoubleClick() reports as repeated sends no request.
        if (!CommonUtil.isFastDoubleClick()) {
            // Values are read again from the inputs rather than taken from the watcher copies,
            // then sent under the keys username and password.
            this.username = CommonUtil.getText(nameInput);
            this.password = CommonUtil.getText(passwordInput);
            HashMap<String, Object> map = new HashMap<>();
            map.put("username", this.username);
            map.put("password", this.password);
            this.presenter.login(map);
        }
    }

    public static void setLoginCallback(LoginCallback loginCallback) {
        // The callback passes through Preconditions.checkNotNull before it replaces the shared
        // static value that onLoginSuccess reads.
        CAOSLoginActivity.loginCallback = Preconditions.checkNotNull(loginCallback, "CAOSLoginCallback == null");
    }

    // 显示错误展示区
    @Override
    public void showError(String text) {
        // Empty or null text is ignored, which leaves any current message in place.
        if (!isDestroyed() && !TextUtils.isEmpty(text)) {
            if (this.errorPanel.getVisibility() != View.VISIBLE) {
                this.errorPanel.setVisibility(View.VISIBLE);
            }
            this.errorMessage.setText(text);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the five views registered in initViews.
        int id = view.getId();
        if (id == R.id.ll_back) {
            closePage();
        } else if (id == R.id.iv_passward_clear) {
            clearPassword();
        } else if (id == R.id.iv_name_clear) {
            clearName();
        } else if (id == R.id.btn_login_caos) {
            onLoginClick(view);
        } else if (id == R.id.iv_passward_show) {
            togglePasswordVisibility();
        }
    }

    // 监听姓名输入框
    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 有内容时显示清除按钮
            if (s.length() > 0) {
                nameClear.setVisibility(View.VISIBLE);
                // 当密码有文字时，开启登录按钮
                if (!TextUtils.isEmpty(password)) {
                    loginButton.setTextColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_FFFFFF));
                    loginButton.setClickable(true);
                    loginButton.setEnabled(true);
                }
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Updating username here is what lets the password watcher enable the button once both
            // fields have text.
            username = CommonUtil.getText(nameInput);
            if (s.length() == 0) {
                nameClear.setVisibility(View.GONE);
                loginButton.setTextColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_83C3EC));
                loginButton.setClickable(false);
                loginButton.setEnabled(false);
            }
            // 当错误展示区有内容时，隐藏
            if (isNameError()) {
                hideError();
            }
            // 输入框根据内容更新候选下拉数据
            String text = s.toString();
            // 每次在新字符串改变时，清除旧数据
            suggestionAdapter.items.clear();
            updateSuggestions(text);
            suggestionAdapter.notifyDataSetChanged();
            // The list is rebuilt from scratch on every change, so it always reflects the current
            // text.
            nameInput.showDropDown();
        }
    };
    /**
     * Starts false. The first toggle switches the input to the masked password type and sets the
     * flag true; the next switches it to the visible-password type and sets it false.
     */
    private Boolean passwordVisible = false;
    // 切换密码输入框的显示方式
    private void togglePasswordVisibility() {
        if (!passwordVisible) {
            passwordToggle.setImageResource(R.drawable.ciphertext_gary_2x);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            Editable text = passwordInput.getText();
            // Places the cursor after the last character so that typing continues at the end of
            // the existing text.
            Selection.setSelection(text, text.length());
            passwordVisible = true;
        } else {
            passwordToggle.setImageResource(R.drawable.expres_blue_2x);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            Editable text = passwordInput.getText();
            Selection.setSelection(text, text.length());
            passwordVisible = false;
        }
    }

    // 监听密码输入框
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // 无操作
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // 当密码有内容时，显示清除按钮
            if (s.length() > 0) {
                passwordClear.setVisibility(View.VISIBLE);
                // 当用户名有文字时，开启登录按钮
                if (!TextUtils.isEmpty(username)) {
                    loginButton.setTextColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_FFFFFF));
                    loginButton.setClickable(true);
                    loginButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The empty check mirrors the name watcher: clearing the password hides its clear
            // button and disables login.
            password = CommonUtil.getText(passwordInput);
            if (s.length() == 0) {
                passwordClear.setVisibility(View.GONE);
                loginButton.setTextColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_83C3EC));
                loginButton.setClickable(false);
                loginButton.setEnabled(false);
            }
            // 当错误展示区有内容时，隐藏
            if (isPasswordError()) {
                hideError();
            }
        }
    };

    private void updateSuggestions(String text) {
        if (text.length() > 0 && text.indexOf("@") > 0) {
            // 如果这个条目包含用户输入的长度就添加进自动补全候选中
            for (String emailSuffix : emailSuffixes) {
                // 当输入框内有@时，只匹配@之后的英文
                if (text.contains("@")) {
                    // filter is everything after the first '@'. The part before it is joined to
                    // each suffix whose text contains the filter.
                    String filter = text.substring(text.indexOf("@") + 1, text.length());
                    System.out.println("filter-->" + filter);
                    if (emailSuffix.contains(filter)) {
                        String addEmailSuffix = text.substring(0, text.indexOf("@")) + emailSuffix;
                        suggestionAdapter.items.add(addEmailSuffix);
                    }
                } else {
                    String addUsername = text + emailSuffix;
                    suggestionAdapter.items.add(addUsername);
                }
            }
        }
    }

    private void onSuggestionSelected() {
    }

    public void onThirdPartyAuthorized(String accessToken, String userId) {
    }

    public void showLoading() {
        // Posted to the UI thread so that it can be called from any thread. hideLoading is not
        // wrapped this way.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog();
            }
        });
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(message);
            }
        });
    }

    @Override
    public void onNetworkError(String message) {
        // The message passed in is ignored; the panel always shows the cached net error text.
        showNetError();
    }

    @Override
    public void showNetworkUnavailableError() {
        // Each show...Error method checks first so that a message already on screen is not set
        // again.
        if (!isInternetError()) {
            showError(internetErrorText);
        }
    }

    @Override
    public void showPhoneOrEmailError() {
        if (!isUsernameFormatError()) {
            showError(usernameFormatErrorText);
        }
    }

    @Override
    public void showUsernameNullError() {
        if (!isUsernameNullError()) {
            showError(usernameNullText);
        }
    }

    @Override
    public void showPwdLengthError() {
        if (!isPasswordLengthError()) {
            showError(passwordLengthErrorText);
        }
    }

    @Override
    public void showPwdNullError() {
        if (!isPasswordNullError()) {
            showError(passwordNullText);
        }
    }

    public void showPhoneNullError() {

    }

    public void showPhoneFormatError() {

    }

    @Override
    public void onNetworkChanged(boolean isValid, String type) {
        // Only the no-internet message is cleared when the network returns; other errors stay
        // visible.
        if (isValid) {
            if (isInternetError()) {
                hideError();
            }
        } else {
            showNetworkUnavailableError();
        }
    }

    public void showCodeNullError() {

    }

    public void showCodeFormatError() {

    }

    public void onCodeSendSuccess() {

    }

    public void onCodeSendFailed() {

    }

    public void onCodeCountdownFinish() {

    }

    @Override
    public void onRegisterSuccess() {

    }

    @Override
    public void onRegisterFailed() {

    }

    public void onAccountVerified(String username, String encryptedPassword) {
        // Hands the verified account and the same authority on to the binding screen. This screen
        // is not finished here.
        VerifyPwdOnBindCAOSActivity.start(this, encryptedPassword, username, this.authority);
    }

    public void onBindSuccess() {

    }

    public void onBindFailed() {

    }

    @Override
    public void onLoginFailed() {
        showLoginError();
    }

    @Override
    public void onLoginSuccess() {
        // When a callback is set, it receives this activity and the authority and decides what
        // happens next. This method does not finish the screen itself.
        ToastUtil.show(CommonUtil.getString(this, R.string.login_success));
        LoginCallback callBack = getLoginCallback();
        if (callBack != null) {
            callBack.onLoginSuccess(this, authority);
        }
    }

    public void onLogout() {

    }

    public void onRequestResult(String method, String uri, LoginResponse logResult) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_caos_login;
    }

    @Override
    protected void initViews() {
        LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
        loginButton = (Button) findViewById(R.id.btn_login_caos);
        passwordToggle = (ImageView) findViewById(R.id.iv_passward_show);
        nameInput = (AutoCompleteTextView) findViewById(R.id.edt_new_login_name);
        passwordInput = (EditText) findViewById(R.id.edt_new_login_passward);
        userLogo = (ImageView) findViewById(R.id.iv_user_logo);
        passwordLogo = (ImageView) findViewById(R.id.iv_passward_logo);
        errorPanel = (LinearLayout) findViewById(R.id.ll_login_fail_prompted);
        errorMessage = (TextView) findViewById(R.id.tv_error_message);
        passwordClear = (ImageView) findViewById(R.id.iv_passward_clear);
        nameClear = (ImageView) findViewById(R.id.iv_name_clear);
        nameLine = findViewById(R.id.new_login_line);
        passwordLine = findViewById(R.id.new_login_line2);
        ll_back.setOnClickListener(this);
        nameClear.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);

        // 初始登录按钮是否可点击
        loginButton.setClickable(false);
        loginButton.setTextColor(CommonUtil.getColor(this, R.color.color_99C7EC));
        // 初始密码切换按钮图标
        passwordToggle.setImageResource(R.drawable.expres_blue_2x);
        // 设置姓名输入框监听事件
        nameInput.addTextChangedListener(nameWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        nameInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                onSuggestionSelected();
            }
        });

        // The focus listeners swap the icon and underline colours and choose which clear or toggle
        // buttons show. A clear button appears on focus only when that field's cached text is
        // non-empty.
        nameInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userLogo.setImageResource(R.drawable.people_blue_2x);
                    passwordLogo.setImageResource(R.drawable.password_gray_2x);
                    if (!TextUtils.isEmpty(username)) {
                        nameClear.setVisibility(View.VISIBLE);
                    }
                    passwordClear.setVisibility(View.GONE);
                    passwordToggle.setVisibility(View.GONE);
                    passwordLine.setBackgroundColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_CDCDCD));
                    nameLine.setBackgroundColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_A5A5A5));
                } else {
                    userLogo.setImageResource(R.drawable.people_gray_2x);
                    nameClear.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    userLogo.setImageResource(R.drawable.people_gray_2x);
                    passwordLogo.setImageResource(R.drawable.password_blue_2x);
                    if (!TextUtils.isEmpty(password)) {
                        passwordClear.setVisibility(View.VISIBLE);
                    }
                    passwordToggle.setVisibility(View.VISIBLE);
                    nameClear.setVisibility(View.GONE);
                    nameLine.setBackgroundColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_CDCDCD));
                    passwordLine.setBackgroundColor(CommonUtil.getColor(CAOSLoginActivity.this, R.color.color_A5A5A5));
                } else {
                    passwordLogo.setImageResource(R.drawable.password_gray_2x);
                    passwordClear.setVisibility(View.GONE);
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });
        suggestionAdapter = new StringListAdapter(this);
        nameInput.setAdapter(suggestionAdapter);
        // A threshold of 1 lets the drop-down appear after a single character.
        nameInput.setThreshold(1);
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The key must match the one written in start.
            this.authority = (ExecuteAuthority) bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                // Records this screen's class on the authority that is later given to the login
                // callback and to the binding screen.
                authority.addActivity(this.getClass());
            }
        }
        this.internetErrorText = CommonUtil.getString(this, R.string.internet_error);
        this.usernameFormatErrorText = CommonUtil.getString(this, R.string.user_format_fail);
        this.usernameNullText = CommonUtil.getString(this, R.string.username_null);
        this.passwordNullText = CommonUtil.getString(this, R.string.userpwd_null);
        this.passwordLengthErrorText = CommonUtil.getString(this, R.string.password_length_is_wrong);
        this.netErrorText = CommonUtil.getString(this, R.string.net_error);
        this.loginErrorText = CommonUtil.getString(this, R.string.login_error);
        this.presenter = new LoginPresenter();
        this.presenter.attachView(this);
        // The key must match the one passed to unregister in onDestroy, otherwise the listener
        // stays registered.
        NetChangeManager.getInstance().register("CaosLoginActivity", this);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    public void showNetError() {
        if (!isNetError()) {
            showError(netErrorText);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here balances attachView in initData.
        this.presenter.detachView();
        NetChangeManager.getInstance().unregister("CaosLoginActivity");
    }

    public void showLoginError() {
        if (!isLoginError()) {
            showError(loginErrorText);
        }
    }

    public static LoginCallback getLoginCallback() {
        return loginCallback;
    }
}
