/*
 * Binds a WeChat sign-in to an account, either an existing one or a newly created one. The WeChat
 * access token, open id and authority object come from the launching intent in initData, where a
 * presenter is also built and attached with this activity as its view. Text watchers keep the
 * account and password mirrors, clear icons, bind-button state and email dropdown in step with the
 * inputs. Tapping bind sends the credentials, token and open id to the presenter, on a path chosen
 * by hasNumberMode. The presenter answers through the view callbacks, which write into one shared
 * error bar; the current error is identified by comparing the bar's text with the loaded strings.
 * A network observer is registered under a fixed key in initData, and onDestroy removes it and
 * detaches the presenter.
 */
package com.daldaro.basefeature.modules.loginregister.login.weixin;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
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
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.search.StringListAdapter;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.loginregister.login.callback.CompleteCallback;
import com.daldaro.netchangereceiver.NetworkChangeObserver;
import com.daldaro.netchangereceiver.NetChangeManager;
import com.daldaro.netchangereceiver.listener.NetworkChangeListener;

/**
 * 微信登录后绑定帐号页面
 */
public class WeiXinBindActivity extends BaseActivity implements View.OnClickListener
        , WeiXinLoginContract.WeixinLoginView {

    private LinearLayout backLayout;//返回
    private TextView titleText;//手机号绑定新帐号标题
    private TextView hintText;//提示文字
    private AutoCompleteTextView accountInput;//用户名输入框
    private ImageView accountClear;//用户名清除按钮
    private ImageView accountLogo;//用户名图标

    private EditText passwordInput;//密码输入框
    private ImageView passwordClear;//密码清除按钮
    private ImageView passwordToggle;//小眼睛
    private ImageView passwordLogo;//密码图标

    private TextView switchModeText;//模式切换按钮
    private LinearLayout errorLayout;//错误提示信息
    private TextView errorText;//错误信息

    private Button bindButton;//绑定按钮

    /**
     * Mirrors of the two inputs, refreshed by the text watchers after each edit and again in
     * submit. Each watcher reads the other field's mirror to decide whether to enable the bind
     * button, so both start as empty strings.
     */
    private String account = "";
    private String password = "";
    /**
     * Starts true, matching the blue eye icon set in initViews; each togglePasswordVisible call
     * flips it together with the field's input type.
     */
    private Boolean passwordVisible = true;

    /**
     * Read from the intent extras in initData and handed unchanged to the presenter on submit;
     * both stay null when the intent has no extras.
     */
    private String accessToken;
    private String openId;

    private WeixinLoginPresenter presenter;
    private ExecuteAuthority authority;
    /**
     * Stored by bindByMobile and run in onActivityResult when the verification screen it opened
     * returns RESULT_OK under request code 1.
     */
    private CompleteCallback completeCallback;//验证码验证成功返回时的回调

    /**
     * Loaded once in initData. They are also used to identify the error on screen: each is...Shown
     * check compares the bar's text with one of them, so two resources that resolve to the same
     * text cannot be told apart.
     */
    private String internetErrorText;
    private String phoneOrEmailText;
    private String usernameNullText;
    private String passwordNullText;
    private String passwordLengthText;
    private String userNotExistText;
    private String passwordErrorText;
    private String bindFailedText;
    private String requestErrorText;
    private StringListAdapter suggestionAdapter;//手动输入帐号时弹出的邮箱提示列表的适配器
    /**
     * Candidate domains for the account dropdown; filterEmailSuggestions joins the matching ones
     * to whatever the user typed before the '@'.
     */
    private final String[] emailSuffixes = {"@163.com", "@qq.com", "@126.com", "@sina.com",
            "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};

    //--------------------------记录当前界面条件的成员变量----------------------
    private boolean hasNumberMode = false;//当前界面是否处于绑定已有帐号模式

    /**
     * Called by the presenter after a successful registration; it sets the flag that bindAccount
     * clears again on each bind attempt.
     */
    @Override
    public void onRegisterSuccess() {
        registerSucceeded = true;
        ToastUtil.show(CommonUtil.getString(this, R.string.register_success));
    }

    @Override
    public void onRegisterFailure() {
        ToastUtil.show(CommonUtil.getString(this, R.string.register_failure));
    }

    /**
     * Set true by onRegisterSuccess and reset to false by bindAccount after each bind request is
     * handed to the presenter.
     */
    private boolean registerSucceeded = false;

    /**
     * 根据当前所处的状态更新界面，包括两种状态：
     * 1、绑定已有帐号
     * 2、绑定新帐号（就是默认模式，需要统一根据模式更新文本）
     */
    private void updateModeViews() {
        // Called from initViews for the default new-account mode, from onAccountExist, and from
        // both mode switches. The password hint is set from a resource id, while the other views
        // get resolved strings.
        if (hasNumberMode) {
            //主标题
            this.titleText.setText(CommonUtil.getString(this, R.string.have_number_title));
            //提示
            this.hintText.setText(CommonUtil.getString(this, R.string.have_caos_hint));
            this.passwordInput.setHint(R.string.text_pwd);
            //绑定按钮
            this.bindButton.setText(CommonUtil.getString(this, R.string.immediately_bind));
            //模式切换按钮
            this.switchModeText.setText(CommonUtil.getString(this, R.string.create_new_number));
        } else {
            this.titleText.setText(CommonUtil.getString(this, R.string.bind_new_number_title));
            this.hintText.setText(CommonUtil.getString(this, R.string.build_caos_hint));
            this.passwordInput.setHint(R.string.reset_passwordhinttext);
            this.bindButton.setText(CommonUtil.getString(this, R.string.btn_build_caos));
            this.switchModeText.setText(CommonUtil.getString(this, R.string.have_caos_num));
        }
    }

    //--------------------------监听用户名输入的监听，用于更改清除按钮的状态-------------------

    private TextWatcher accountWatcher = new TextWatcher() {
        // Runs after every edit, including the setText("") calls from the clear icon and the mode
        // switches. An empty field disables the bind button here. Enabling happens only in
        // onTextChanged, so the button is on only when both fields hold text.
        @Override
        public void afterTextChanged(Editable s) {
            //===实时保存当前帐号==
            account = CommonUtil.getText(accountInput);
            //==控制清除按钮显示与隐藏==
            if (s.length() == 0) {
                accountClear.setVisibility(View.GONE);
                //====动态设置绑定按钮状态========
                bindButton.setTextColor(CommonUtil.getColor(WeiXinBindActivity.this, R.color.color_83C3EC));
                bindButton.setClickable(false);
                bindButton.setEnabled(false);
            }
            //==自动隐藏请求错误提示===
            if (isAccountErrorShown()) {
                hideErrorLayout();
            }
            String editable = s.toString();
            // The suggestion list is rebuilt on every edit: it is emptied, refilled by
            // filterEmailSuggestions, the adapter is notified, and the dropdown is opened again.
            suggestionAdapter.items.clear();//刷新前先清空建议栏中的建议项
            filterEmailSuggestions(editable);
            suggestionAdapter.notifyDataSetChanged();
            accountInput.showDropDown();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the enabling half of the button rule lives here. When text is present the clear
            // icon appears, but the button is enabled only if the password mirror is already
            // non-empty. Example: typing "a" while the password is empty leaves the button
            // disabled until the password watcher sees input.
            if (s.length() > 0) {
                accountClear.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(password)) {
                    bindButton.setTextColor(CommonUtil.getColor(WeiXinBindActivity.this, R.color.color_FFFFFF));
                    bindButton.setClickable(true);
                    bindButton.setEnabled(true);
                }
            }
        }
    };

    //-------------------------监听密码输入的监听，用于更改清除按钮的状态-------------------------
    private TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Same rule as the account watcher with the roles swapped: the button is enabled only
            // when the account mirror is non-empty.
            if (s.length() > 0) {
                passwordClear.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(account)) {
                    bindButton.setTextColor(CommonUtil.getColor(WeiXinBindActivity.this, R.color.color_FFFFFF));
                    bindButton.setClickable(true);
                    bindButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The mirror is updated after the edit, so the account watcher's next check sees the
            // new password.
            password = CommonUtil.getText(passwordInput);
            if (s.length() == 0) {
                passwordClear.setVisibility(View.GONE);
                //====动态设置绑定按钮状态========
                bindButton.setTextColor(CommonUtil.getColor(WeiXinBindActivity.this, R.color.color_83C3EC));
                bindButton.setClickable(false);
                bindButton.setEnabled(false);
            }
            // Editing the password hides an empty-password, length, unknown-user, wrong-password,
            // bind-failure or request-error message. An empty-username, phone/email or network
            // message stays.
            if (isPasswordErrorShown()) {
                hideErrorLayout();
            }
        }
    };

    //====================密码输入框允许输入字符的键盘监听===================
    NumberKeyListener charKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            // The array is rebuilt on every call, and any character outside it is rejected by the
            // listener.
            char[] numberChars = ("*()%&+{}_|!#~<>、:'.@,;=?$-0123456789"
                    + "abcdefghijklmnopqrstuvwxyz"
                    + "ABCDEFGHIJKLIMNOPQRSTUVWXYZ").toCharArray();
            return numberChars;
        }

        @Override
        public int getInputType() {
            // Returns the field's current input type, so attaching this listener keeps the
            // password or visible-password variation chosen by togglePasswordVisible.
            return passwordInput.getInputType();
        }
    };

    //===============================实现接口方法=======================

    @Override
    public void onInternetError() {
        // Every error callback follows this pattern: its message is shown unless the bar already
        // shows that exact text. A different message replaces the one on screen.
        if (!isInternetErrorShown()) {
            showErrorMessage(internetErrorText);
        }
    }

    @Override
    public void onPhoneOrEmailInvalid() {
        if (!isPhoneOrEmailShown()) {
            showErrorMessage(phoneOrEmailText);
        }
    }

    @Override
    public void onUsernameNull() {
        if (!isUsernameNullShown()) {
            showErrorMessage(usernameNullText);
        }
    }

    @Override
    public void onPasswordLengthInvalid() {
        if (!isPasswordLengthShown()) {
            showErrorMessage(passwordLengthText);
        }
    }


    @Override
    public void onPasswordNull() {
        if (!isPasswordNullShown()) {
            showErrorMessage(passwordNullText);
        }
    }

    @Override
    public void onUserNotExist() {
        if (!isUserNotExistShown()) {
            showErrorMessage(userNotExistText);
        }
    }

    @Override
    public void onPasswordWrong() {
        if (!isPasswordWrongShown()) {
            showErrorMessage(passwordErrorText);
        }
    }

    @Override
    public void onBindFailed() {
        if (!isBindFailedShown()) {
            showErrorMessage(bindFailedText);
        }
    }

    @Override
    public void onRequestError() {
        if (!isRequestErrorShown()) {
            showErrorMessage(requestErrorText);
        }
    }

    @Override
    public void onLoginRequired() {
        // Passes the failure, with this screen's authority, to the globally registered
        // login/register callback; if none is registered, nothing happens.
        LoginAndRegisterCallback lrCallback = AuthManager.getLoginRegisterCallback();
        if (lrCallback != null) {
            lrCallback.onLoginFailed(this, authority);
        }
    }

    /**
     * Switches to bind-existing mode without clearing the fields, unlike switchToHaveNumberMode,
     * so the same account and password can be submitted again as a bind.
     */
    @Override
    public void onAccountExist() {
        ToastUtil.show(CommonUtil.getString(this, R.string.account_exist_bind));
        hasNumberMode = true;
        updateModeViews();
    }

    //==========================错误信息判断=====================

    private boolean isInternetErrorShown() {
        // The null test comes first because currentErrorText returns null when the bar is hidden
        // or the activity is destroyed; in that case every is...Shown check is false.
        return currentErrorText() != null && internetErrorText.equals(currentErrorText());
    }

    private boolean isAccountErrorShown() {
        return isUsernameNullShown() || isPhoneOrEmailShown() || isUserNotExistShown()
                || isPasswordWrongShown() || isBindFailedShown() || isRequestErrorShown();
    }

    private boolean isUsernameNullShown() {
        return currentErrorText() != null && usernameNullText.equals(currentErrorText());
    }

    private boolean isPhoneOrEmailShown() {
        return currentErrorText() != null && phoneOrEmailText.equals(currentErrorText());
    }

    private boolean isPasswordNullShown() {
        return currentErrorText() != null && passwordNullText.equals(currentErrorText());
    }

    private boolean isPasswordErrorShown() {
        return isPasswordNullShown() || isPasswordLengthShown() || isUserNotExistShown()
                || isPasswordWrongShown() || isBindFailedShown() || isRequestErrorShown();
    }

    private boolean isPasswordLengthShown() {
        return currentErrorText() != null && passwordLengthText.equals(currentErrorText());
    }

    private boolean isUserNotExistShown() {
        return currentErrorText() != null && userNotExistText.equals(currentErrorText());
    }

    private boolean isPasswordWrongShown() {
        return currentErrorText() != null && passwordErrorText.equals(currentErrorText());
    }

    private boolean isBindFailedShown() {
        return currentErrorText() != null && bindFailedText.equals(currentErrorText());
    }

    private boolean isRequestErrorShown() {
        return currentErrorText() != null && requestErrorText.equals(currentErrorText());
    }

    /**
     * 获取当前显示的错误信息
     *
     * @return 返回当前的错误信息，如果没有返回null
     */
    private String currentErrorText() {
        // Reads the bar's text only while the activity is alive and the bar is visible.
        return isDestroyed() || errorLayout.getVisibility() != View.VISIBLE
                ? null : CommonUtil.getText(errorText);
    }

    /**
     * 隐藏错误提示布局
     */
    private void hideErrorLayout() {
        // Does nothing after destruction or when the bar is already hidden, so the watchers and
        // network callbacks can call it without checking first.
        if (isDestroyed() || errorLayout.getVisibility() != View.VISIBLE) {
            return;
        }
        errorLayout.setVisibility(View.GONE);
    }

    //=======================处理登录组件中定义的业务逻辑=====================

    private void submit() {
        // Reads both fields again rather than relying on the watcher mirrors, then chooses the
        // path by mode. The outcome comes back through the view callbacks.
        this.account = CommonUtil.getText(accountInput);
        this.password = CommonUtil.getText(passwordInput);

        if (hasNumberMode) {
            bindAccount();
        } else {
            checkAccount();
        }
    }

    /**
     * 绑定已有帐号
     */
    private void bindAccount() {
        // The WeChat token and open id from the intent go with the credentials, and
        // registerSucceeded is cleared right after the request is handed over.
        presenter.verifyThenBind(account, password, accessToken, openId);
        registerSucceeded = false;
    }

    /**
     * 创建新帐号
     */
    private void checkAccount() {
        // Takes the same inputs as bindAccount but for the new-account path. If the presenter
        // reports that the account already exists, onAccountExist moves the screen to bind mode
        // and keeps the inputs.
        presenter.verifyThenCheckAccount(account, password, accessToken, openId);
    }

    /**
     * Both switches clear the fields before relabelling. Each clear runs the watchers, which
     * disable the bind button and empty the suggestion list.
     */
    private void switchToNewNumberMode() {
        this.hasNumberMode = false;
        clearAccount();
        clearPassword();
        updateModeViews();
    }

    private void switchToHaveNumberMode() {
        this.hasNumberMode = true;
        clearAccount();
        clearPassword();
        updateModeViews();
    }

    //============================密码输入框小眼睛的交互效果===================
    private void togglePasswordVisible() {
        // Visible goes to hidden with the grey icon, and hidden goes to visible with the blue one.
        // Each branch then puts the cursor at the end of the text. The character key listener is
        // reinstalled afterwards because the new input type replaced it.
        if (passwordVisible) {
            passwordToggle.setImageResource(R.drawable.ciphertext_gary_2x);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT//设置显示的类型：文本
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);//设置为：隐藏文本
            Editable editable = passwordInput.getText();//将光标移到末尾
            Selection.setSelection(editable, editable.length());
            passwordVisible = false;
        } else {
            passwordToggle.setImageResource(R.drawable.expres_blue_2x);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//设置为：显示文本
            Editable editable = passwordInput.getText();//将光标移到末尾
            Selection.setSelection(editable, editable.length());
            passwordVisible = true;
        }
        //设置按键监听器
        passwordInput.setKeyListener(charKeyListener);
    }

    /**
     * 清空已输入的用户名
     */
    private void clearAccount() {
        // Empty text runs accountWatcher, which hides the clear icon and disables the bind button.
        accountInput.setText("");
    }

    /**
     * 清空已输入的密码
     */
    private void clearPassword() {
        // Empty text runs passwordWatcher, which hides the clear icon and disables the bind
        // button.
        passwordInput.setText("");
    }

    /**
     * 返回
     */
    private void goBack() {
        // Only finishes the activity; onDestroy then detaches the presenter and unregisters the
        // network observer.
        finish();
    }

    //==============================其他杂项函数==============

    /**
     * 显示错误信息提示
     *
     * @param message 要显示的信息
     */
    private void showErrorMessage(String message) {
        // Ignores empty messages and calls made after destruction. Otherwise it makes the bar
        // visible and overwrites its single text, so only the latest message is shown.
        if (isDestroyed() || TextUtils.isEmpty(message)) {
            return;
        }
        if (this.errorLayout.getVisibility() != View.VISIBLE) {
            this.errorLayout.setVisibility(View.VISIBLE);
        }
        errorText.setText(message);
    }

    //邮箱智能提示列表
    private void filterEmailSuggestions(String currentText) {
        if (currentText.length() > 0) {
            int endIndexOfAccount = currentText.indexOf("@");
            if (endIndexOfAccount > 0) {
                for (String suffix : emailSuffixes) {
                    if (currentText.contains("@")) {
                        String sub = currentText.substring(currentText.indexOf("@") + 1, currentText.length());
                        System.out.println("filter-->" + sub);
                        if (suffix.contains(sub)) {
                            String content = currentText.substring(0, currentText.indexOf("@")) + suffix;
                            suggestionAdapter.items.add(content);
                        }
                    } else {
                        String content = currentText + suffix;
                        suggestionAdapter.items.add(content);
                    }
                }
            }
        }
    }

    /**
     * 当从下拉列表选择了邮箱后代表用户已经完成帐号输入
     */
    private void onSuggestionPicked() {
    }

    //========================实现Activity中的基本方法============

    @Override
    public void showLoading(String content) {
        showLoadingDialog(content);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    /**
     * General errors from the presenter appear as a toast rather than in the error bar used by the
     * specific callbacks.
     */
    @Override
    public void showError(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_new_number;
    }

    @Override
    protected void initViews() {
        this.accountInput = findViewById(R.id.edt_new_login_name);
        this.passwordInput = findViewById(R.id.edt_new_login_passward);
        this.bindButton = findViewById(R.id.btn_new_into);
        this.titleText = findViewById(R.id.caos_title);
        this.backLayout = findViewById(R.id.ll_bind_phone_back);
        this.hintText = findViewById(R.id.tv_phone_hint);
        this.accountClear = findViewById(R.id.iv_name_clear);
        this.passwordClear = findViewById(R.id.iv_pwd_clear);
        this.switchModeText = findViewById(R.id.build_caos_num);
        this.accountLogo = findViewById(R.id.iv_user_logo);
        this.passwordLogo = findViewById(R.id.iv_passward_logo);
        this.errorText = findViewById(R.id.tv_error_message);
        this.errorLayout = findViewById(R.id.ll_login_fail_prompted);
        this.passwordToggle = findViewById(R.id.iv_passward_show);


        // All six clickable views share this activity as their click listener, and onClick
        // dispatches on the view id.
        backLayout.setOnClickListener(this);
        switchModeText.setOnClickListener(this);
        accountClear.setOnClickListener(this);
        passwordClear.setOnClickListener(this);
        passwordToggle.setOnClickListener(this);
        bindButton.setOnClickListener(this);
        //设置初始状态（默认为创建新帐号状态）
        updateModeViews();
        //设置小眼睛图标
        passwordToggle.setImageResource(R.drawable.expres_blue_2x);
        //========为用户名和密码输入框添加实时监听器=======
        accountInput.addTextChangedListener(accountWatcher);
        passwordInput.addTextChangedListener(passwordWatcher);
        // Installs the character filter on the password field; togglePasswordVisible installs it
        // again each time it changes the input type.
        passwordInput.setKeyListener(charKeyListener);
        //选择邮箱列表项后的回调
        accountInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onSuggestionPicked();
            }
        });
        //输入框焦点变化时更新图标、清除按钮和小眼睛的显示状态
        accountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus changes swap the blue and grey icons. When the account field gains focus,
                // its clear icon shows only if its mirror holds text, and the password's clear and
                // eye icons are hidden. The password listener does the reverse, so the eye icon is
                // visible only while the password field has focus.
                if (hasFocus) {
                    accountLogo.setImageResource(R.drawable.people_blue_2x);
                    passwordLogo.setImageResource(R.drawable.password_gray_2x);
                    if (!"".equals(account) && account != null) {
                        accountClear.setVisibility(View.VISIBLE);
                    }
                    passwordClear.setVisibility(View.GONE);
                    passwordToggle.setVisibility(View.GONE);
                } else {
                    accountLogo.setImageResource(R.drawable.people_gray_2x);
                    accountClear.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    accountLogo.setImageResource(R.drawable.people_gray_2x);
                    passwordLogo.setImageResource(R.drawable.password_blue_2x);
                    if (!"".equals(password) && password != null) {
                        passwordClear.setVisibility(View.VISIBLE);
                    }
                    passwordToggle.setVisibility(View.VISIBLE);
                    accountClear.setVisibility(View.GONE);
                } else {
                    passwordLogo.setImageResource(R.drawable.password_gray_2x);
                    passwordClear.setVisibility(View.GONE);
                    passwordToggle.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {


        // The extras are optional; without them the authority, token and open id stay null. When
        // an authority is present, it records this activity's class.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            this.authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                authority.addActivity(this.getClass());
            }
            this.accessToken = bundle.getString("weixin_access_token");
            this.openId = bundle.getString("weixin_openid");
        }

        //加载文本资源
        this.internetErrorText = CommonUtil.getString(this, R.string.internet_error);
        this.phoneOrEmailText = CommonUtil.getString(this, R.string.please_phone_or_email);
        this.usernameNullText = CommonUtil.getString(this, R.string.username_null);
        this.passwordNullText = CommonUtil.getString(this, R.string.userpwd_null);
        this.passwordLengthText = CommonUtil.getString(this, R.string.pwd_length);
        this.userNotExistText = CommonUtil.getString(this, R.string.user_not_exist);
        this.passwordErrorText = CommonUtil.getString(this, R.string.current_password_is_error);
        this.bindFailedText = CommonUtil.getString(this, R.string.bind_weixin_fail);
        this.requestErrorText = CommonUtil.getString(this, R.string.request_error);

        // The account watcher fills this adapter's items list directly. A threshold of 1 lets a
        // single typed character trigger the dropdown.
        suggestionAdapter = new StringListAdapter(this);
        //设置邮箱联想的适配器
        accountInput.setAdapter(suggestionAdapter);
        //开始智能联想的最小输入字符串长度
        accountInput.setThreshold(1);

        // A new presenter is created for each activity instance and attached with this activity as
        // its view; onDestroy detaches it.
        presenter = new WeixinLoginPresenter();
        presenter.attachView(this);

        // Registered under a fixed key that onDestroy uses to unregister. Reconnecting by Wi-Fi or
        // mobile data hides the bar only when it shows the network message. Losing the connection
        // shows that message unless it is already on screen.
        NetChangeManager.getInstance().register("BindNewNumberActivity",
                new NetworkChangeObserver(new NetworkChangeListener() {
                    @Override
                    public void onWifiConnected() {
                        if (isInternetErrorShown()) {
                            hideErrorLayout();
                        }
                    }

                    @Override
                    public void onMobileConnected() {
                        if (isInternetErrorShown()) {
                            hideErrorLayout();
                        }
                    }

                    @Override
                    public void onDisconnected() {
                        onInternetError();
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one bindByMobile passes. Any other result, or a missing stored
        // callback, does nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (completeCallback != null) {
                completeCallback.onStart();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The mode link switches to the other mode, and each switch clears both fields.
        int id = v.getId();
        if (id == R.id.ll_bind_phone_back) {
            goBack();
        } else if (id == R.id.build_caos_num) {
            //切换模式
            if (hasNumberMode) {
                switchToNewNumberMode();
            } else {
                switchToHaveNumberMode();
            }
        } else if (id == R.id.iv_name_clear) {
            clearAccount();
        } else if (id == R.id.iv_pwd_clear) {
            clearPassword();
        } else if (id == R.id.iv_passward_show) {
            togglePasswordVisible();
        } else if (id == R.id.btn_new_into) {
            submit();
        }
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached and the observer removed under the same key used in initData,
        // so neither keeps calling back into this finished screen.
        super.onDestroy();
        presenter.detachView();
        NetChangeManager.getInstance().unregister("BindNewNumberActivity");
    }

    @Override
    public void bindByMobile(String account, String password, CompleteCallback callback) {
        // Keeps the callback for onActivityResult, then opens the verification-code screen with
        // the authority, a fixed tag, the account and request code 1.
        this.completeCallback = callback;
        ActivityNavigator.openVerificationCodeFromActivity(this,
                authority, "bindWeiXinByMobile", account, 1);
    }

}
