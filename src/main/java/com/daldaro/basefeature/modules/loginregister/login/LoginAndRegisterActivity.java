/*
 * Runs a combined login and registration screen that reads username and password, checks them
 * through a LoginPresenter and reports the outcome to host callbacks held in static fields. Field
 * text watchers copy input into the username and password fields, enable the submit button only
 * when both are non-empty, feed email-suffix suggestions to the name box and clear stale error
 * text. The loginMode flag, set only by switchToLoginMode and switchToRegisterMode, decides
 * whether a submit logs in or registers, and which views and tracking page are shown. Tracked
 * clicks build an AspectJ ProceedingJoinPoint with pointcut data prepared in a static initializer
 * and hand it, with a cached ClickTrack annotation, to AbsoluteAspect.checkClick. The presenter
 * calls back through the LoginContract.LoginView methods, which show inline errors, toasts,
 * loading dialogs or invoke the stored callbacks.
 */
package com.daldaro.basefeature.modules.loginregister.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.aspectlibrary.authority.core.ExecuteDelegate;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseEditorInputActivity;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.modules.loginregister.login.caos.CAOSLoginActivity;
import com.daldaro.basefeature.common.utils.KeyboardVisibilityHelper;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.common.widget.search.StringListAdapter;
import com.daldaro.basefeature.modules.callback.LoginModuleCallback;
import com.daldaro.basefeature.modules.loginregister.login.model.LoginResponse;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.netchangereceiver.NetChangeListener;
import com.daldaro.netchangereceiver.NetChangeManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * LoginAndRegisterActivity
 * Description: 登录注册页面
 */
public class LoginAndRegisterActivity extends BaseEditorInputActivity implements
        View.OnClickListener, LoginContract.LoginView, NetChangeListener {

    //LoginAndRegisterActivity 登录回调
    private static LoginModuleCallback loginCallback;
    //微信登录回调
    private static LoginModuleCallback wxLoginCallback;
    //LoginAndRegisterActivity 注册回调
    private static LoginModuleCallback registerCallback;
    //过路人体验回调
    private static LoginModuleCallback experienceCallback;
    //返回按钮回调
    private static LoginModuleCallback backPressedCallback;
    //微信登录前校验回调
    private static LoginModuleCallback weixinCallback;
    //邮箱域名后缀列表
    private final String[] emailSuffixes = {"@163.com", "@qq.com", "@126.com", "@sina.com", "@yahoo.com", "@sohu.com", "@hotmail.com", "@gmail.com", "@tom.com", "@139.com"};
    //Presenter层
    private LoginPresenter presenter;
    //登录/注册错误提示
    private TextView errorMessageView;
    //用户名输入框
    private AutoCompleteTextView nameEdit;
    //用户名清除按钮
    private ImageView nameClearIcon;
    //密码输入框
    private EditText passwordEdit;
    //密码清除按钮
    private ImageView passwordClearIcon;
    //密码切换显示/隐藏按钮
    private ImageView passwordShowIcon;
    /**
     * Tracks whether the password is shown as plain text; togglePasswordVisible flips it and swaps
     * the eye icon and input type together, and initViews sets the matching visible-text icon.
     */
    private Boolean isShowPwd = true;
    /**
     * True means login mode and false means register mode: switchToLoginMode sets it true and
     * switchToRegisterMode sets it false. The page starts in login mode unless the intent's turn
     * key is 2.
     */
    private Boolean loginMode = true;
    //通行证登录按钮
    private Button loginButton;
    //通行证登录界面滚动View
    private ScrollView scrollView;
    private ImageView passwordIcon;
    private ImageView nameIcon;
    private View loginTabLine;
    private View registerTabLine;
    /**
     * Optional authority read from the launching intent; when present it changes the tourist
     * label, is passed to every navigation and callback, and turns the experience action into a
     * failure report instead of a tourist entry.
     */
    private ExecuteAuthority authority;
    /**
     * Consecutive login failures; onLoginFailed raises it and onLoginSuccess resets it to zero.
     */
    private int loginFailCount = 0;
    private LinearLayout errorLayout;
    /**
     * Two separate DialogFactory instances so the failure dialog and the options list it opens do
     * not share one helper.
     */
    private DialogFactory loginFailDialog;
    private DialogFactory selectDialog;
    /**
     * Read from the intent extra LoginAndRegisterTurnKey; 2 opens the page in register mode, and
     * any other value, including the default 0 when the extra is missing, keeps login mode.
     */
    private int loginTurnKey;
    private TextView noLoginTv;
    private LinearLayout bottomWhiteView;
    private TextView tvRegister;
    private TextView tvLogin;
    private View nameLine;
    private View passwordLine;
    private LinearLayout bottomWord_aboutCompany;
    private LinearLayout caosLoginLayout;
    private LinearLayout weixinLoginLayout;
    /**
     * Its items list is cleared and refilled on every name change by nameWatcher before
     * notifyDataSetChanged.
     */
    private StringListAdapter emailAdapter;  // 邮箱后缀建议框

    /**
     * Cached ClickTrack annotations, one per tracked click method, filled by reflection on the
     * first click and reused on later clicks by every instance.
     */
    private static Annotation experienceAnnotation;
    private static Annotation cannotLoginAnnotation;
    private static Annotation registerTabAnnotation;
    private static Annotation loginTabAnnotation;
    private static Annotation registerActionAnnotation;
    private static Annotation caosLoginAnnotation;

    /**
     * Copies of the current field texts kept up to date by the two text watchers; each watcher
     * reads the other field's copy to decide whether the submit button may be enabled.
     */
    private String username;
    private String password;

    /**
     * Error messages loaded from resources in initData; the isXShown checks compare the visible
     * error text against these strings, so they must be loaded before any watcher or presenter
     * callback runs.
     */
    private String internetErrorMsg;
    private String usernameNullMsg;
    private String phoneOrEmailMsg;
    private String passwordNullMsg;
    private String pwdLengthMsg;
    private String notThisNumMsg;
    private String loginFailPromptedMsg;
    private TextView tvOtherLoginTitle;

    /**
     * Set by onRegisterRequest and refreshed when the registration web page returns with request
     * code 2 and RESULT_OK.
     */
    private LoginResponse mobileRegisterListener;//手机注册回调

    /**
     * Static getters return whichever callback was last set for any instance, or null when none
     * was set, so each caller checks for null before use.
     */
    public static LoginModuleCallback getLoginCallback() {
        return loginCallback;
    }

    public static LoginModuleCallback getWxLoginCallback() {
        return wxLoginCallback;
    }

    public static LoginModuleCallback getRegisterCallback() {
        return registerCallback;
    }

    public static LoginModuleCallback getExperienceCallback() {
        return experienceCallback;
    }

    public static LoginModuleCallback getBackPressedCallback() {
        return backPressedCallback;
    }

    public static LoginModuleCallback getWeixinCallback() {
        return weixinCallback;
    }

    /**
     * 用户名输入框监听器
     */
    private final TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Enables the button only when the name is non-empty and the password copy is already
        // non-empty; the disable path lives in afterTextChanged.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                nameClearIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(password)) {
                    loginButton.setTextColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_FFFFFF));
                    loginButton.setClickable(true);
                    loginButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the username copy first so passwordWatcher and the submit logic see the
            // latest name.
            username = CommonUtil.getText(nameEdit);
            // An empty name always disables the submit button, whatever the password holds, for
            // example after clearName sets the text to "".
            if (s.length() == 0) {
                nameClearIcon.setVisibility(View.INVISIBLE);
                loginButton.setTextColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_83C3EC));
                loginButton.setClickable(false);
                loginButton.setEnabled(false);
            }
            // Errors tied to the name field, including the shared not-this-number and login-failed
            // messages, are hidden as soon as the user edits the name.
            if (isUsernameErrorShown()) {
                hideLoginError();
            }

            // Suggestions are rebuilt from scratch on each change: clear, refill, notify, then
            // force the drop-down open.
            String textStr = s.toString(); // 邮箱后缀建议
            emailAdapter.items.clear();
            updateEmailSuggestions(textStr);
            emailAdapter.notifyDataSetChanged();
            nameEdit.showDropDown();

        }
    };

    /**
     * 聚焦到密码
     */
    private void focusPassword() {
        // Clearing focus first lets the name field's focus listener restore its gray icon before
        // the password field takes over.
        nameEdit.clearFocus();
        passwordEdit.requestFocus();
    }

    /**
     * 清除用户名
     */
    private void clearName() {
        nameEdit.setText("");
    }

    /**
     * 清除密码
     */
    private void clearPassword() {
        passwordEdit.setText("");
    }

    /**
     * 切换密码可视Icon
     */
    private void togglePasswordVisible() {
        // Going from plain text to hidden: setInputType moves the caret, so the selection is put
        // back at the end of the current text.
        if (isShowPwd) { // 切换到密文
            this.passwordShowIcon.setImageResource(R.drawable.ciphertext_gary_2x);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密文
            Editable etable = passwordEdit.getText();
            Selection.setSelection(etable, etable.length());
            isShowPwd = false;
        } else {// 切换到明文
            this.passwordShowIcon.setImageResource(R.drawable.expres_blue_2x);
            passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//明文
            Editable etable = passwordEdit.getText();
            Selection.setSelection(etable, etable.length());
            isShowPwd = true;
        }
        // setInputType installs its own key listener, so the character filter is attached again
        // after every toggle; without this any character could be typed after the first toggle.
        passwordEdit.setKeyListener(this.passwordKeyListener);
    }

    /**
     * 打开隐私条款页面
     */
    private void openPrivacy() {
        ActivityNavigator.openPrivacyTermsH5(this);
    }

    /**
     * 打开条款页面
     */
    private void openArticles() {
        ActivityNavigator.openPrivacyTerms(this);
    }

    /**
     * 过路人体验
     */
    private void startExperience() {
        // Site id 6 asks the user to choose between registering and continuing as a tourist; any
        // other site goes straight to the experience callback when one is set.
        if (AspectLibApp.getmVisitSiteId() == 6) {
            showRegisterOrExperienceDialog();
        } else {
            LoginModuleCallback c = getExperienceCallback();
            if (c != null) {
                c.onExperience(this, authority);
            }
        }
    }

    /**
     * 设置包外通用回调
     *
     * @param callback
     */
    public static void setLoginCallback(LoginModuleCallback callback) {
        // Stores a static login-success callback shared by all instances, passed through
        // Preconditions.checkNotNull with a message naming it.
        loginCallback = Preconditions.checkNotNull(callback, "AllinLoginCallback == null");
    }

    /**
     * Body of the tracked CAOS login click, written as a static method taking the activity
     * explicitly; it opens the CAOS login page with the current authority.
     */
    static final void onCaosLoginClickAdvice(final LoginAndRegisterActivity instance, View v, JoinPoint thizJp) {
        Logger.log("LoginAndRegisterActivity", "on CAOS Login Button click" + v);
        CAOSLoginActivity.start(instance, instance.authority);
    }

    /**
     * Body of the tracked register action; the parameter map built in onLoginButtonClick goes to
     * presenter.register unchanged.
     */
    static final void onRegisterActionAdvice(final LoginAndRegisterActivity instance, final HashMap hashMap, JoinPoint thizJp) {
        instance.presenter.register(hashMap);
    }

    /**
     * Body of the tracked experience click, checked in order: register mode with any typed text
     * asks to abandon first, an authority reports failure through ExecuteDelegate, otherwise
     * startExperience runs.
     */
    static final void onExperienceAdvice(final LoginAndRegisterActivity instance, JoinPoint thizJp) {
        if (!instance.loginMode && (!TextUtils.isEmpty(instance.username) || !TextUtils.isEmpty(instance.password))) {
            instance.showAbandonRegisterDialog();
        } else if (instance.authority != null) {
            ExecuteDelegate.getCallback().onFailure(instance.authority, true);
        } else {
            instance.startExperience();
        }
    }

    /**
     * 登录请求
     *
     * @param params
     */
    private void loginWithParams(final HashMap<String, Object> params) {
        // Only login goes through this helper; registration is routed through the tracked
        // onRegisterAction.
        presenter.login(params);
    }

    /**
     * 显示放弃注册对话框
     */
    private void showAbandonRegisterDialog() {
        DialogFactory helper = new DialogFactory(this);
        // Only the negative-button callback acts: it enters tourist mode when there is no
        // authority, or reports failure for the authority when there is one.
        helper.showGeneralDialog(CommonUtil.getString(this, R.string.common_dialog_titleHint),
                CommonUtil.getString(this, R.string.abandon_register), CommonUtil.getString(this, R.string.cancel),
                CommonUtil.getString(this, R.string.draft_affirm), false, new DialogFactory.DialogCallback() {

                    @Override
                    public void onPositiveButton() {
                    }

                    @Override
                    public void onNegativeButton() {
                        if (authority == null) {
                            LoginModuleCallback c = getExperienceCallback();
                            if (c != null) {
                                c.onExperience(LoginAndRegisterActivity.this, authority);
                            }
                        } else {
                            ExecuteDelegate.getCallback().onFailure(authority, true);
                        }
                    }
                });
    }

    /**
     * 显示找回密码、手机快捷登录对话框
     */
    private void showLoginOptionsDialog() {
        // Each item carries a display name and an integer id, 0 for password retrieval and 1 for
        // phone quick login, which onItemSelected uses to choose the action.
        List<Map<String, Object>> list = new ArrayList<>();
        Map<String, Object> retrievePasswordItem = new HashMap<>();
        retrievePasswordItem.put("name", CommonUtil.getString(this, R.string.retrieve_password));
        retrievePasswordItem.put("id", 0);

        Map<String, Object> quickLoginItem = new HashMap<>();
        quickLoginItem.put("name", CommonUtil.getString(this, R.string.phone_quick_login));
        quickLoginItem.put("id", 1);
        list.add(retrievePasswordItem);
        list.add(quickLoginItem);

        selectDialog.showList(getResources().getString(R.string.common_select_photo_title), list, true, new DialogFactory.DialogCallback() {
            @Override
            public void onPositiveButton() {
            }

            @Override
            public void onItemSelected(ArrayList<Object> selected) {
                // Only the first selected entry is read; its id is read back through toString and
                // parseInt, so both Integer and String ids work.
                HashMap<String, Object> selectMap = (HashMap<String, Object>) selected.get(0);
                if (selectMap != null) {
                    int id = Integer.parseInt(selectMap.get("id").toString());
                    if (0 == id) {
                        //找回密码
                        startRetrievePassword();
                    } else if (1 == id) {
                        //手机快捷登录
                        startPhoneQuickLogin();
                    }
                }
            }
        });
    }

    /**
     * 开始找回密码流程
     */
    private void startRetrievePassword() {
        ActivityNavigator.openRetrievePassword(this, authority);
    }

    /**
     * 开始手机快捷登录流程
     */
    private void startPhoneQuickLogin() {
        // Opens the login main page with the authority, 0 and false as its extra arguments.
        ActivityNavigator.openLoginMain(this, authority, 0, false);
    }

    /**
     * 统计登录页面
     */
    private void trackLoginPage() {
        //统计
        String pageName = this.getClass().getName();
        // Login-page tracking runs only from switchToLoginMode, not from onResume.
        trackPage(pageName);
    }

    /**
     * 统计创建账号页面
     */
    private void trackRegisterPage() {
        //统计
        String pageName = this.getClass().getName() + "_p1";
        // Uses the class name plus "_p1", for example
        // com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity_p1, so
        // register views are counted apart from login views.
        trackPage(pageName);
    }

    /**
     * 获取其他应用的标题
     *
     * @return
     */
    private String getOtherAppTitle() {
        AspectLibApp.getmVisitSiteId();
        // The result is always the other_app_title_2 string whatever the site id.
        return CommonUtil.getString(this, R.string.other_app_title_2);
    }

    private boolean isInternetErrorShown() {
        // Each isXShown check compares the visible error text with one stored message; a hidden or
        // destroyed page yields null and therefore false.
        return getCurrentErrorText() != null && internetErrorMsg.equals(getCurrentErrorText());
    }

    /**
     * 用户名是否有错误显示
     *
     * @return
     */
    private boolean isUsernameErrorShown() {
        // True for the name-only messages and also for the two messages shared with the password
        // field.
        return isUsernameNullShown() || isPhoneOrEmailShown() || isNotThisNumShown() || isLoginFailPromptedShown();
    }

    private boolean isUsernameNullShown() {
        return getCurrentErrorText() != null && usernameNullMsg.equals(getCurrentErrorText());
    }

    private boolean isPhoneOrEmailShown() {
        return getCurrentErrorText() != null && phoneOrEmailMsg.equals(getCurrentErrorText());
    }

    /**
     * 密码是否有错误显示
     *
     * @return
     */
    private boolean isPasswordErrorShown() {
        // Mirrors isUsernameErrorShown for the password field, sharing the not-this-number and
        // login-failed messages.
        return isPwdNullShown() || isPwdLengthShown() || isNotThisNumShown() || isLoginFailPromptedShown();
    }

    private boolean isPwdNullShown() {
        return getCurrentErrorText() != null && passwordNullMsg.equals(getCurrentErrorText());
    }

    private boolean isPwdLengthShown() {
        return getCurrentErrorText() != null && pwdLengthMsg.equals(getCurrentErrorText());
    }

    private boolean isNotThisNumShown() {
        return getCurrentErrorText() != null && notThisNumMsg.equals(getCurrentErrorText());
    }

    private boolean isLoginFailPromptedShown() {
        return getCurrentErrorText() != null && loginFailPromptedMsg.equals(getCurrentErrorText());
    }

    /**
     * 获取当前展示的错误提示内容，若隐藏返回null
     *
     * @return
     */
    private String getCurrentErrorText() {
        // Returns null after destroy so late presenter callbacks do not read views of a finished
        // page.
        if (!isDestroyed()) {
            if (errorLayout.getVisibility() == View.VISIBLE) {
                return CommonUtil.getText(errorMessageView);
            }
        }
        return null;
    }

    /**
     * hide Login error Layout
     */
    private void hideLoginError() {
        // Hides the error row only if it is visible and the page is not destroyed.
        if (!isDestroyed()) {
            if (errorLayout.getVisibility() == View.VISIBLE) {
                errorLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_register;
    }

    @Override
    protected void initViews() {
        // Views and listeners are wired here; the mode switch at the end runs last so it can
        // update views that are already found.
        loginFailDialog = new DialogFactory(this);
        selectDialog = new DialogFactory(this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        TextView tvTourist = (TextView) findViewById(R.id.tv_experience);
        tvOtherLoginTitle = (TextView) findViewById(R.id.tv_other_login);
        tvLogin = (TextView) findViewById(R.id.tv_new_login);
        tvRegister = (TextView) findViewById(R.id.tv_new_register);
        loginTabLine = findViewById(R.id.view_login_line);
        registerTabLine = findViewById(R.id.view_register_line);
        nameIcon = (ImageView) findViewById(R.id.iv_user_logo);
        passwordIcon = (ImageView) findViewById(R.id.iv_passward_logo);
        bottomWord_aboutCompany = (LinearLayout) findViewById(R.id.ll_company_word);
        nameClearIcon = (ImageView) findViewById(R.id.iv_name_clear);
        passwordClearIcon = (ImageView) findViewById(R.id.iv_passward_clear);
        passwordShowIcon = (ImageView) findViewById(R.id.iv_passward_show);
        noLoginTv = (TextView) findViewById(R.id.tv_cannot_login);
        errorLayout = (LinearLayout) findViewById(R.id.ll_login_fail_prompted);
        errorMessageView = (TextView) findViewById(R.id.tv_error_message);
        View close_btn = findViewById(R.id.view_close);
        nameLine = findViewById(R.id.new_login_line);
        passwordLine = findViewById(R.id.new_login_line2);
        nameEdit = (AutoCompleteTextView) findViewById(R.id.edt_new_login_name);
        passwordEdit = (EditText) findViewById(R.id.edt_new_login_passward);
        loginButton = (Button) findViewById(R.id.btn_new_into);
        caosLoginLayout = (LinearLayout) findViewById(R.id.ll_login_caos);
        weixinLoginLayout = (LinearLayout) findViewById(R.id.ll_login_weixin);
        ImageView iv_logo = (ImageView) findViewById(R.id.iv_logo);
        ImageView iv_yiding = (ImageView) findViewById(R.id.iv_logo_ralrador);
        ImageView iv_yidinghai = (ImageView) findViewById(R.id.iv_logo_yiding);
        ImageView iv_tocure = (ImageView) findViewById(R.id.iv_logo_tocure);
        TextView privacy_tv = (TextView) findViewById(R.id.tv_privacy);
        bottomWhiteView = (LinearLayout) findViewById(R.id.ll_other_app);
        // The extras bundle may be missing; then authority stays null and loginTurnKey stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            authority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            loginTurnKey = bundle.getInt("LoginAndRegisterTurnKey");
            if (authority != null) {
                // Registers this activity class with the authority.
                authority.addActivity(this.getClass());
            }
        }
        // The tourist entry label depends on whether an authority came with the intent.
        if (authority != null) {
            tvTourist.setText(getResources().getString(R.string.again_experience));
        } else {
            tvTourist.setText(getResources().getString(R.string.login_experience));
        }

        // The close button is hidden, although onClick still handles it and would finish the page.
        close_btn.setVisibility(View.GONE);
        // Site id 19 uses another privacy text and hides the tourist entry; every other site shows
        // it.
        if (19 == AspectLibApp.getmVisitSiteId()) {
            privacy_tv.setText(CommonUtil.getString(this, R.string.activity_create_privacy_tocure));
            tvTourist.setVisibility(View.GONE);
        } else {
            privacy_tv.setText(CommonUtil.getString(this, R.string.activity_create_privacy));
            tvTourist.setVisibility(View.VISIBLE);
        }
        passwordShowIcon.setImageResource(R.drawable.expres_blue_2x);

        //邮箱后缀建议相关初始化
        emailAdapter = new StringListAdapter(this);
        nameEdit.setAdapter(emailAdapter);
        // A threshold of 1 lets suggestions appear from the first typed character.
        nameEdit.setThreshold(1); // 输入第一个字符就开始进行匹配
        nameEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                focusPassword(); // 选择邮箱建议后聚焦到密码
            }
        });

        // Focus moves the highlight between the two fields: the focused field gets the blue icon
        // and darker underline, and the clear icon shows only when that field's copy is non-empty.
        nameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//focus
                    nameIcon.setImageResource(R.drawable.people_blue_2x);
                    passwordIcon.setImageResource(R.drawable.password_gray_2x);
                    if (!TextUtils.isEmpty(username)) {
                        nameClearIcon.setVisibility(View.VISIBLE);
                    }
                    passwordClearIcon.setVisibility(View.INVISIBLE);
                    passwordShowIcon.setVisibility(View.GONE);
                    passwordLine.setBackgroundColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_CDCDCD));
                    nameLine.setBackgroundColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_A5A5A5));
                } else {
                    nameIcon.setImageResource(R.drawable.people_gray_2x);
                    nameClearIcon.setVisibility(View.INVISIBLE);
                }
            }
        });
        passwordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {//focus
                    nameIcon.setImageResource(R.drawable.people_gray_2x);
                    passwordIcon.setImageResource(R.drawable.password_blue_2x);
                    if (!TextUtils.isEmpty(password)) {
                        passwordClearIcon.setVisibility(View.VISIBLE);
                    }
                    passwordShowIcon.setVisibility(View.VISIBLE);
                    nameClearIcon.setVisibility(View.INVISIBLE);
                    nameLine.setBackgroundColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_CDCDCD));
                    passwordLine.setBackgroundColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_A5A5A5));
                } else {//lost focus
                    passwordIcon.setImageResource(R.drawable.password_gray_2x);
                    passwordClearIcon.setVisibility(View.INVISIBLE);
                    passwordShowIcon.setVisibility(View.GONE);
                }
            }
        });

        // Sites 9, 15 and 19 each show one alternative logo and hide the default; any other id
        // keeps the layout's defaults.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 9:
                iv_logo.setVisibility(View.GONE);
                iv_yiding.setVisibility(View.VISIBLE);
                iv_yidinghai.setVisibility(View.GONE);
                iv_tocure.setVisibility(View.GONE);
                break;
            case 15:
                iv_logo.setVisibility(View.GONE);
                iv_yiding.setVisibility(View.GONE);
                iv_yidinghai.setVisibility(View.VISIBLE);
                iv_tocure.setVisibility(View.GONE);
                break;
            case 19:
                iv_logo.setVisibility(View.GONE);
                iv_yiding.setVisibility(View.GONE);
                iv_yidinghai.setVisibility(View.GONE);
                iv_tocure.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // One onClick dispatches every clickable view by id.
        loginButton.setOnClickListener(this);
        caosLoginLayout.setOnClickListener(this);
        weixinLoginLayout.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        noLoginTv.setOnClickListener(this);
        tvTourist.setOnClickListener(this);
        privacy_tv.setOnClickListener(this);
        findViewById(R.id.tv_articles).setOnClickListener(this);
        passwordShowIcon.setOnClickListener(this);
        nameClearIcon.setOnClickListener(this);
        passwordClearIcon.setOnClickListener(this);
        close_btn.setOnClickListener(this);
        // The password watcher is attached here, while the name watcher is attached in
        // onWindowFocusChanged.
        passwordEdit.addTextChangedListener(this.passwordWatcher);
        passwordEdit.setKeyListener(this.passwordKeyListener);
        // Scrolls the form up when the keyboard opens: with a 1920-pixel-high display, moveY is
        // 1920 / 5 = 384 pixels, animated over 500 ms.
        new KeyboardVisibilityHelper(this, scrollView).setListener(new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Point size = new Point();
                wm.getDefaultDisplay().getSize(size);
                final int moveY = size.y / 5;
                ObjectAnimator oja_softInput = ObjectAnimator.ofInt(scrollView, "scrollY", 0, moveY);
                oja_softInput.setDuration(500).start();
            }

            @Override
            public void onKeyboardHidden() {
                // Animates scrollY from 0 to 0, which in effect sets the scroll back to the top
                // when the keyboard hides.
                ObjectAnimator oja_hideInput = ObjectAnimator.ofInt(scrollView, "scrollY", 0, 0);
                oja_hideInput.setDuration(500).start();
                // Refreshes the suggestion list after the keyboard closes, guarded in case the
                // adapter is not yet created.
                if (emailAdapter != null) {
                    emailAdapter.notifyDataSetChanged();
                }
            }
        });

        // Only value 2 starts in register mode; login mode needs no call because loginMode already
        // starts true.
        if (loginTurnKey == 2) {
            switchToRegisterMode();
        }

    }

    @Override
    protected void initData() {
        // Caches every inline error string used by the isXShown comparisons before the presenter
        // is attached.
        internetErrorMsg = CommonUtil.getString(this, R.string.internet_error);
        phoneOrEmailMsg = CommonUtil.getString(this, R.string.please_phone_or_email);
        usernameNullMsg = CommonUtil.getString(this, R.string.username_null);
        passwordNullMsg = CommonUtil.getString(this, R.string.userpwd_null);
        pwdLengthMsg = CommonUtil.getString(this, R.string.pwd_length);
        notThisNumMsg = CommonUtil.getString(this, R.string.not_this_num);
        loginFailPromptedMsg = CommonUtil.getString(this, R.string.login_fail_prompted);
        presenter = new LoginPresenter();
        // The presenter is attached here and detached in onDestroy, so view callbacks only arrive
        // while the page is alive.
        presenter.attachView(this);
        // Registered under a fixed key that onDestroy uses to unregister.
        NetChangeManager.getInstance().register("LoginAndRegisterActivity", this);
    }

    protected boolean isAccountEditEnabled() {
        return false;
    }

    @Override
    protected Integer[] getEditIds() {
        // Hands both field ids to the base editor class.
        return new Integer[]{nameEdit.getId(), passwordEdit.getId()};
    }

    @Override
    protected void setupActionBar(ActionBar actionBar) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 matches the code used by onRegisterRequest when it opens the registration
        // web page.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                if(mobileRegisterListener !=null){
                    mobileRegisterListener.refresh();
                }
            }
        }
    }

    /**
     * on Back button click
     */
    @Override
    public void onBackPressed() {
        LoginModuleCallback c = getBackPressedCallback();
        // A back-pressed callback may consume the event; without one, or when it returns false,
        // the default back handling runs.
        if (c == null || !c.interceptBackPressed(this, authority)) {
            super.onBackPressed();
        }
    }

    /**
     * Static pointcut data for the experience click, built once in initStaticParts.
     */
    private static JoinPoint.StaticPart experienceViewPointcut;

    @ClickTrack(actionId = "10005",
            desc = "\u4f53\u9a8c\u4e00\u4e0b",
            triggerType = Event.CLICK)
    private void onExperienceViewClick() {
        //AspectJ注解的点击事件
        try {
            // Builds the join point, packs the activity and join point into a closure, and lets
            // AbsoluteAspect.checkClick decide with the method's ClickTrack annotation; the same
            // pattern repeats for each tracked click.
            JoinPoint joinPoint = Factory.makeJP(experienceViewPointcut, this, this);
            AbsoluteAspect objectAspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ExperienceClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = experienceAnnotation;
            // The annotation is looked up by reflection only on the first call and then cached in
            // the static field.
            if (annotation == null) {
                annotation = LoginAndRegisterActivity.class.getDeclaredMethod("onExperienceViewClick").getAnnotation(ClickTrack.class);
                experienceAnnotation = annotation;
            }
            objectAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is thrown again unchanged through rethrow.
            throw rethrow(throwable);
        }
    }

    private static JoinPoint.StaticPart registerActionPointcut;

    @ClickTrack(actionId = "10006",
            desc = "\u521b\u5efa\u552f\u533b\u8d26\u53f7",
            triggerType = Event.CLICK)
    private void onRegisterAction(HashMap<String, Object> params) {
        //AspectJ注解的点击事件
        try {
            // The params map is passed both into the join point and into the closure arguments, so
            // the register advice receives the same map.
            JoinPoint joinPoint = Factory.makeJP(registerActionPointcut, this, this, params);
            AbsoluteAspect objectAspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, params, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new RegisterActionClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = registerActionAnnotation;
            if (annotation == null) {
                annotation = LoginAndRegisterActivity.class.getDeclaredMethod("onRegisterAction", HashMap.class).getAnnotation(ClickTrack.class);
                registerActionAnnotation = annotation;
            }
            objectAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private void onLoginButtonClick(View view) {
        Logger.log("LoginAndRegisterActivity", "on Allin Login Or Register Button click" + view);
        // Rapid repeat taps are ignored entirely; nothing is read or sent.
        final boolean fastClick = CommonUtil.isFastClick();
        if (!fastClick) {
            // Reads both fields directly instead of trusting the watcher copies, then sends them
            // under the keys username and password.
            username = CommonUtil.getText(nameEdit);
            password = CommonUtil.getText(passwordEdit);
            HashMap<String, Object> params = new HashMap<>();
            params.put("username", username);
            params.put("password", password);
            // Registration goes through the tracked onRegisterAction.
            if (loginMode) {//登录情况的点击
                loginWithParams(params);
            } else {//注册情况的点击
                this.onRegisterAction(params);
            }
        }
    }

    /**
     * 设置微信登录回调
     *
     * @param callback 微信登录回调
     */
    public static void setWxLoginCallback(LoginModuleCallback callback) {
        // Stores the static callback used after a successful WeChat login, passed through
        // Preconditions.checkNotNull.
        wxLoginCallback = Preconditions.checkNotNull(callback, "WxLoginCallback == null");
    }

    /**
     * Body for the options dialog with password retrieval and phone quick login.
     */
    static final void onShowLoginOptionsAdvice(final LoginAndRegisterActivity instance, JoinPoint thizJp) {
        instance.showLoginOptionsDialog();
    }

    private void onWeixinLoginClick(View view) {
        Logger.log("LoginAndRegisterActivity", "on Weixin Login Button click" + view);
        LoginModuleCallback cb = getWeixinCallback();
        // Without a WeChat pre-check callback the login starts at once; with one it starts only
        // when isAuthorized returns true and is otherwise skipped silently.
        if (cb == null) {
            presenter.wechatLogin();
        } else {
            //判断授权
            if (cb.isAuthorized()) {
                presenter.wechatLogin();
            }
        }
    }

    /**
     * 设置注册回调
     *
     * @param callback
     */
    public static void setRegisterCallback(LoginModuleCallback callback) {
        // Stores the static callback run after a successful registration.
        registerCallback = Preconditions.checkNotNull(callback, "AllinRegisterCallback == null");
    }

    /**
     * Static bodies for the tab clicks, each calling the matching mode switch on the given
     * instance.
     */
    static final void switchToRegisterModeAdvice(final LoginAndRegisterActivity instance, JoinPoint thizJp) {
        instance.switchToRegisterMode();
    }

    /**
     * 设置过路人体验回调
     *
     * @param callback experience回调
     */
    public static void setExperienceCallback(LoginModuleCallback callback) {
        // Stores the static callback used whenever the page enters tourist mode.
        experienceCallback = Preconditions.checkNotNull(callback, "ExperienceClickCallback == null");
    }

    static final void switchToLoginModeAdvice(final LoginAndRegisterActivity instance, JoinPoint thizJp) {
        instance.switchToLoginMode();
    }

    /**
     * 设置返回监听
     *
     * @param callback 返回回调
     */
    public static void setBackPressedCallback(LoginModuleCallback callback) {
        // Stores the static callback that may intercept the back key.
        backPressedCallback = Preconditions.checkNotNull(callback, "BackPressedCallback == null");
    }

    /**
     * Null or empty messages are ignored, so an empty error from the presenter leaves the current
     * error visible.
     */
    private void showLoginError(String error) {
        if (!this.isDestroyed()) {
            if (!TextUtils.isEmpty(error)) {
                if (errorLayout.getVisibility() != View.VISIBLE) {
                    errorLayout.setVisibility(View.VISIBLE);
                }
                this.errorMessageView.setText(error);
            }
        }
    }

    /**
     * 根据用户输入更新邮箱后缀建议
     *
     * @param input 用户输入的字符串
     */
    private void updateEmailSuggestions(String input) {
        if (input.length() > 0) {
            int index = input.indexOf("@");
            if (index != 0) { // 首字符不能为@
                for (String suffix : this.emailSuffixes) {
                    if (input.contains("@")) {
                        // The typed part after the first @ is matched against the whole suffix
                        // text with contains, not as a prefix.
                        String typedSuffix = input.substring(index + 1, input.length());
                        if (suffix.contains(typedSuffix)) {
                            String result = input.substring(0, input.indexOf("@")) + suffix;
                            this.emailAdapter.items.add(result);
                        }
                    } else {
                        String result = input + suffix;
                        this.emailAdapter.items.add(result);
                    }
                }
            }
        }
    }

    /**
     * 密码输入框监听器
     */
    private final TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Mirrors nameWatcher: a non-empty password enables the button only when the name copy is
        // also non-empty.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                passwordClearIcon.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(username)) {//监听到s大于0
                    loginButton.setTextColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_FFFFFF));
                    loginButton.setClickable(true);
                    loginButton.setEnabled(true);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Refreshes the password copy before any check so nameWatcher reads the current value.
            password = CommonUtil.getText(passwordEdit);
            if (s.length() == 0) {//监听到s等于0
                passwordClearIcon.setVisibility(View.INVISIBLE);
                loginButton.setTextColor(CommonUtil.getColor(LoginAndRegisterActivity.this, R.color.color_83C3EC));
                loginButton.setClickable(false);
                loginButton.setEnabled(false);

            }
            // Editing the password hides password-related and shared errors.
            if (isPasswordErrorShown()) {
                hideLoginError();
            }
        }
    };

    /**
     * Static pointcut data for the CAOS login click.
     */
    private static JoinPoint.StaticPart caosLoginPointcut;

    @ClickTrack(actionId = "10003",
            desc = "CAOS\u4f1a\u5458\u767b\u5f55",
            triggerType = Event.CLICK)
    private void onCAOSLoginBtnClick(View view) {
        //AspectJ注解的点击事件
        try {
            // Same tracked-click pattern, with the clicked view included in the join point and
            // closure arguments.
            JoinPoint joinPoint = Factory.makeJP(caosLoginPointcut, this, this, view);
            AbsoluteAspect objectAspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CaosLoginClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = caosLoginAnnotation;
            if (annotation == null) {
                annotation = LoginAndRegisterActivity.class.getDeclaredMethod("onCAOSLoginBtnClick", View.class).getAnnotation(ClickTrack.class);
                caosLoginAnnotation = annotation;
            }
            objectAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Static pointcut data for the cannot-login click.
     */
    private static JoinPoint.StaticPart cannotLoginPointcut;

    @ClickTrack(actionId = "10004",
            desc = "\u65e0\u6cd5\u767b\u5f55",
            triggerType = Event.CLICK)
    private void onCannotLoginViewClick() {
        //AspectJ注解的点击事件
        try {
            // Same tracked-click pattern for the cannot-login link, without arguments.
            JoinPoint joinPoint = Factory.makeJP(cannotLoginPointcut, this, this);
            AbsoluteAspect objectAspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new CannotLoginClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = cannotLoginAnnotation;
            if (annotation == null) {
                annotation = LoginAndRegisterActivity.class.getDeclaredMethod("onCannotLoginViewClick").getAnnotation(ClickTrack.class);
                cannotLoginAnnotation = annotation;
            }
            objectAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Limits password input to the listed characters; it is reattached after each input-type
     * change in togglePasswordVisible.
     */
    private final NumberKeyListener passwordKeyListener = new NumberKeyListener() {

        /**
         * 限制密码输入框输入标准
         */
        @Override
        protected char[] getAcceptedChars() {
            return "*()%&+{}_|!#~<>、:'.@,;=?$-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ".toCharArray();
        }

        @Override
        public int getInputType() {
            // Reports the field's current input type so the keyboard variant matches the visible
            // or hidden password mode.
            return passwordEdit.getInputType();
        }
    };

    /**
     * Static pointcut data for the register tab click.
     */
    private static JoinPoint.StaticPart registerTabPointcut;

    @ClickTrack(actionId = "10002",
            desc = "\u901a\u884c\u8bc1-\u6ce8\u518c",
            triggerType = Event.CLICK)
    private void onRegisterTabViewClick() {
        //AspectJ注解的点击事件
        try {
            // Same tracked-click pattern for switching to the register tab.
            JoinPoint joinPoint = Factory.makeJP(registerTabPointcut, this, this);
            AbsoluteAspect objectAspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new RegisterTabClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = registerTabAnnotation;
            if (annotation == null) {
                annotation = LoginAndRegisterActivity.class.getDeclaredMethod("onRegisterTabViewClick").getAnnotation(ClickTrack.class);
                registerTabAnnotation = annotation;
            }
            objectAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 切换到登录模式
     */
    public void switchToLoginMode() {
        // Sets the mode flag first, then restores login-only views: the cannot-login link, CAOS
        // and WeChat entries, and the login hint and button text.
        loginMode = true;
        tvRegister.setTextColor(CommonUtil.getColor(this, R.color.color_6E6E6E));
        passwordEdit.setHint(R.string.activity_login_allmdHintpw);
        tvLogin.setTextColor(CommonUtil.getColor(this, R.color.color_309BDF));
        loginTabLine.setVisibility(View.VISIBLE);
        registerTabLine.setVisibility(View.INVISIBLE);
        noLoginTv.setVisibility(View.VISIBLE);
        bottomWord_aboutCompany.setVisibility(View.GONE);
        loginButton.setText(R.string.new_immediately_login);
        tvOtherLoginTitle.setText(getString(R.string.other_login_title));
        bottomWhiteView.setVisibility(View.GONE);
        caosLoginLayout.setVisibility(View.VISIBLE);
        weixinLoginLayout.setVisibility(View.VISIBLE);
        trackLoginPage();
    }

    /**
     * 切换到创建账号模式
     */
    public void switchToRegisterMode() {
        // Register mode hides the login-only entries and also hides any visible error, since login
        // errors do not apply to registration.
        loginMode = false;
        tvRegister.setTextColor(CommonUtil.getColor(this, R.color.color_309BDF));
        passwordEdit.setHint(R.string.reset_passwordhinttext);
        tvLogin.setTextColor(CommonUtil.getColor(this, R.color.color_6E6E6E));
        loginTabLine.setVisibility(View.INVISIBLE);
        registerTabLine.setVisibility(View.VISIBLE);
        noLoginTv.setVisibility(View.GONE);
        bottomWord_aboutCompany.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        loginButton.setText(R.string.activity_create_passwordtext);
        tvOtherLoginTitle.setText(getOtherAppTitle());
        bottomWhiteView.setVisibility(View.VISIBLE);
        caosLoginLayout.setVisibility(View.GONE);
        weixinLoginLayout.setVisibility(View.GONE);
        trackRegisterPage();
    }

    @Override
    public void showNetworkUnavailableError() {
        // Each show*Error skips the update when the same message is already visible.
        if (!isInternetErrorShown()) {
            showLoginError(internetErrorMsg);
        }
    }

    @Override
    public void showPhoneOrEmailError() {
        if (!isPhoneOrEmailShown()) {
            showLoginError(phoneOrEmailMsg);
        }
    }

    @Override
    public void showUsernameNullError() {
        if (!isUsernameNullShown()) {
            showLoginError(usernameNullMsg);
        }
    }

    @Override
    public void showPwdLengthError() {
        if (!isPwdLengthShown()) {
            showLoginError(pwdLengthMsg);
        }
    }

    @Override
    public void showPwdNullError() {
        if (!isPwdNullShown()) {
            showLoginError(passwordNullMsg);
        }
    }

    @Override
    public void showNotThisNumError() {
        if (!isNotThisNumShown()) {
            showLoginError(notThisNumMsg);
        }
    }

    @Override
    public void showLoading(String tip) {
        showLoadingDialog(tip);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void showError(String msg) {
        showLoginError(msg);
    }

    @Override
    public void onAccountExist() {
        ToastUtil.show(CommonUtil.getString(this, R.string.account_exist));
    }

    @Override
    public void onLoginTip(final String tip) {
        // Switches to the UI thread so callers off the main thread can safely show the loading
        // dialog.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoading(tip);
            }
        });
    }

    @Override
    public void onLoginFailed() {
        // The failure message is shown once; the counter still increases on every failure.
        if (!isLoginFailPromptedShown()) {
            showLoginError(loginFailPromptedMsg);
        }
        loginFailCount++;
        // The options dialog offer appears only on exactly the second consecutive failure; the
        // third and later failures do not show it again until a success resets the count.
        if (loginFailCount == 2) {
            showLoginFailDialog();
        }
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.show(CommonUtil.getString(this, R.string.register_success));
        LoginModuleCallback c = getRegisterCallback();
        if (c != null) {
            // The success toast shows even when no register callback is set.
            c.onRegisterSuccess(this, authority);
        }
    }

    @Override
    public void onRegisterFailed() {
        ToastUtil.show(CommonUtil.getString(this, R.string.register_failure));
    }

    @Override
    public void onLoginSuccess() {
        // Resets the failure counter so a later failure sequence starts from one again.
        loginFailCount = 0;
        ToastUtil.show(CommonUtil.getString(this, R.string.login_success));
        LoginModuleCallback c = getLoginCallback();
        if (c != null) {
            c.onLoginSuccess(this, authority);
        }
    }

    public void onLoginRequest(String loginUrl, String encryptUrl) {
        // Opens the login URL in a web page; encryptUrl is not used here.
        ActivityNavigator.openWebPage(this, loginUrl);
    }

    public void onRegisterRequest(String createMobileUrl, String encryptId,LoginResponse mobileRegisterListener) {
        // The listener must be stored before the page opens, since onActivityResult reads it when
        // the page returns.
        this.mobileRegisterListener = mobileRegisterListener;
        ActivityNavigator.openWebPageForResult(this, createMobileUrl, 2);
    }

    @Override
    public void onAuthCancel() {
        // The WeChat-related notices are posted to the UI thread before toasting, because the
        // presenter may report them from other threads.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginAndRegisterActivity.this,
                        CommonUtil.getString(LoginAndRegisterActivity.this, R.string.auth_cancel),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onWeChatNotInstalled() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginAndRegisterActivity.this,
                        CommonUtil.getString(LoginAndRegisterActivity.this, R.string.weixin_client_not_exist),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onWeChatLoginSuccess() {
        ToastUtil.show(CommonUtil.getString(this, R.string.wx_login_success));
        LoginModuleCallback c = getWxLoginCallback();
        if (c != null) {
            c.onLoginSuccess(this, authority);
        }
    }

    @Override
    public void onWeixinClientMissing() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginAndRegisterActivity.this,
                        CommonUtil.getString(LoginAndRegisterActivity.this, R.string.weixin_client_not_exist),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPlatformLogin(String code, String email) {

    }

    @Override
    public void onAuthError() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(LoginAndRegisterActivity.this,
                        CommonUtil.getString(LoginAndRegisterActivity.this, R.string.auth_error),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onWxAuthStart() {

    }

    public void onWxAuthEnd() {

    }

    /**
     * A passing check hides only the network error, so other visible errors stay; a failing check
     * shows the network error unless it is already visible.
     */
    public void onCheckResult(boolean result, String resultInfo) {
        if (result) {
            if (isInternetErrorShown()) {
                hideLoginError();
            }
        } else {
            showNetworkUnavailableError();
        }
    }

    @Override
    public void onNetworkError(final String tip) {
        //网络请求错误
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Debug builds show the raw tip; release builds show the generic internet error
                // string.
                if (AspectLibApp.isDebug()) {
                    ToastUtil.show(tip);
                } else {
                    ToastUtil.show(CommonUtil.getString(LoginAndRegisterActivity.this, R.string.internet_error));
                }
            }
        });
    }

    /**
     * Static pointcut data for the login tab click.
     */
    private static JoinPoint.StaticPart loginTabPointcut;

    @ClickTrack(actionId = "10001",
            desc = "\u901a\u884c\u8bc1-\u767b\u5f55",
            triggerType = Event.CLICK)
    private void onLoginTabViewClick() {
        //AspectJ注解的点击事件
        try {
            // Same tracked-click pattern for switching to the login tab.
            JoinPoint joinPoint = Factory.makeJP(loginTabPointcut, this, this);
            AbsoluteAspect objectAspect = AbsoluteAspect.aspectOf();
            Object[] args = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LoginTabClosure(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = loginTabAnnotation;
            if (annotation == null) {
                annotation = LoginAndRegisterActivity.class.getDeclaredMethod("onLoginTabViewClick").getAnnotation(ClickTrack.class);
                loginTabAnnotation = annotation;
            }
            objectAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The name watcher is attached when the window gains focus, not in initViews.
        if (hasFocus) {
            //add text watcher
            nameEdit.addTextChangedListener(this.nameWatcher);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Register mode is tracked again on each resume; login mode is tracked only when switched
        // into.
        if (!loginMode) {
            trackRegisterPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter and unregisters from network changes under the same key used in
        // initData.
        presenter.detachView();
        NetChangeManager.getInstance().unregister("LoginAndRegisterActivity");
    }

    @Override
    public void onNetworkChanged(boolean isConnected, String type) {
        // Losing the connection is ignored; regaining it dismisses any loading dialog on the UI
        // thread.
        if (!isConnected) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Ids not listed below are ignored.
        int id = v.getId();
        if (id == R.id.btn_new_into) {//登录
            onLoginButtonClick(v);
        } else if (id == R.id.ll_login_weixin) {//微信
            onWeixinLoginClick(v);
        } else if (id == R.id.ll_login_caos) {//caos
            onCAOSLoginBtnClick(v);
        } else if (id == R.id.tv_new_login) {
            onLoginTabViewClick();
        } else if (id == R.id.tv_new_register) {
            onRegisterTabViewClick();
        } else if (id == R.id.tv_cannot_login) {
            onCannotLoginViewClick();
        } else if (id == R.id.tv_privacy) {
            openPrivacy();
        } else if (id == R.id.tv_articles) {
            openArticles();
        } else if (id == R.id.tv_experience) {
            onExperienceViewClick();
        } else if (id == R.id.iv_passward_show) {
            togglePasswordVisible();
        } else if (id == R.id.iv_name_clear) {
            clearName();
        } else if (id == R.id.iv_passward_clear) {
            clearPassword();
        } else if (id == R.id.view_close) {
            finish();
        }
    }

    @Override
    public View[] getTouchViews() {
        // Gives the base editor class the two clear icons as touch views.
        return new View[]{nameClearIcon, passwordClearIcon};
    }

    /**
     * 创建账号的dialog
     */
    public void showRegisterOrExperienceDialog() {
        DialogFactory helper = new DialogFactory(this);
        // Positive switches to register mode; negative continues as a tourist through the
        // experience callback when one is set.
        helper.showGeneralDialog(CommonUtil.getString(this, R.string.warm_prompt),
                CommonUtil.getString(this, R.string.onclick_login_experience),
                CommonUtil.getString(this, R.string.new_register),
                CommonUtil.getString(this, R.string.no_inter_hint_iknoew), false, new DialogFactory.DialogCallback() {
                    @Override
                    public void onPositiveButton() {
                        switchToRegisterMode();
                    }

                    @Override
                    public void onNegativeButton() {
                        LoginModuleCallback c = getExperienceCallback();
                        if (c != null) {
                            c.onExperience(LoginAndRegisterActivity.this, authority);
                        }
                    }
                });
    }

    public void showLoginFailDialog() {
        // Only the negative callback acts, opening the password retrieval and quick login options.
        loginFailDialog.showGeneralDialog(CommonUtil.getString(this, R.string.login_fail),
                CommonUtil.getString(this, R.string.activity_login_allmdforgetpw),
                CommonUtil.getString(this, R.string.no),
                CommonUtil.getString(this, R.string.yes),
                false, new DialogFactory.DialogCallback() {

                    @Override
                    public void onNegativeButton() {
                        showLoginOptionsDialog();
                    }

                    @Override
                    public void onPositiveButton() {
                    }
                });
    }

    static {
        // Runs when the class loads, so every pointcut field is set before any click builds a join
        // point.
        initStaticParts();
    }

    // 初始化各AspectJ连接点的静态信息
    private static void initStaticParts() {
        // Each makeSJP call records a method-execution signature with the method name, declaring
        // class, parameter types and names, and void return, used by Factory.makeJP in the click
        // methods.
        Factory factory = new Factory("LoginAndRegisterActivity.java", LoginAndRegisterActivity.class);
        experienceViewPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onExperienceViewClick",
                        "com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "", "", "", "void"), 570);
        cannotLoginPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onCannotLoginViewClick",
                        "com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "", "", "", "void"), 671);
        registerTabPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onRegisterTabViewClick",
                        "com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "", "", "", "void"), 730);
        loginTabPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onLoginTabViewClick",
                        "com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "", "", "", "void"), 738);
        registerActionPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onRegisterAction",
                        "com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "java.util.HashMap",
                        "params", "", "void"), 900);
        caosLoginPointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "onCAOSLoginBtnClick",
                        "com.daldaro.basefeature.modules.loginregister.login.LoginAndRegisterActivity", "android.view.View", "v",
                        "", "void"), 1117);
    }

    // 不经包装地重新抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked generic cast lets any Throwable leave without being wrapped or declared;
        // the method never returns, and its RuntimeException return type only lets callers write
        // throw rethrow(t).
        throw (T) thrown;
    }

}
