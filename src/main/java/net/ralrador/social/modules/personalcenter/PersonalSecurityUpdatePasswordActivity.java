/*
 * Changes the signed-in user's password using a three-field form: current password, new password
 * and the new password repeated. A text watcher on each field records whether it is non-empty,
 * shows or hides its clear icon and enables the submit button only when all three are filled. Any
 * edit or icon tap also clears the error banner. On submit, local checks (length 6 to 20, matching
 * repeat, different from the current password) run first, and a failure shows the banner with the
 * offending labels and inputs in red. Input that passes either has the current password checked by
 * the server and then goes to updatePassword, or goes straight to submitPassword, depending on
 * user type; success stores the returned password on the user and finishes the activity.
 */
package net.ralrador.social.modules.personalcenter;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.listener.PasswordKeyListener;
import net.ralrador.social.comm.manager.ToastManager;
import net.ralrador.social.comm.utils.PhoneUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;
import net.ralrador.social.modules.entity.me.CustomerUniteWYBean;
import net.ralrador.social.modules.api.AuthenticationApi;

/**
 * 修改密码
 */
public class PersonalSecurityUpdatePasswordActivity extends BaseActivity {

    /**
     * Each view field below is injected by Butter Knife from the id in its annotation; the tv_
     * labels and et_ inputs come in pairs, and the error paths colour each pair together.
     */
    @BindView(R.id.tv_personal_security_update_password_title)
    TextView tv_personal_security_update_password_title;
    @BindView(R.id.tv_personal_security_update_present_password)
    TextView tv_personal_security_update_present_password;
    @BindView(R.id.et_personal_security_update_present_password)
    EditText et_personal_security_update_present_password;
    @BindView(R.id.tv_personal_security_update_password)
    TextView tv_personal_security_update_password;
    @BindView(R.id.et_personal_security_update_password)
    EditText et_personal_security_update_password;
    @BindView(R.id.tv_personal_security_update_password_two)
    TextView tv_personal_security_update_password_two;
    @BindView(R.id.et_personal_security_update_password_two)
    EditText et_personal_security_update_password_two;
    @BindView(R.id.btn_personal_security_update_password)
    Button btn_personal_security_update_password;
    /**
     * Error banner: the container is shown or hidden as a whole, the text view receives the
     * message resource, and the close icon is wired to passwordErrorCloseOnClick.
     */
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_error_close;
    /**
     * The show icons toggle masking of their field, and the remove icons clear it; the watchers
     * keep each remove icon visible only while its field has text.
     */
    @BindView(R.id.iv_personal_security_update_password_show)
    ImageView iv_personal_security_update_password_show;
    @BindView(R.id.iv_personal_security_update_password_show_two)
    ImageView iv_personal_security_update_password_show_two;
    @BindView(R.id.iv_personal_security_update_password_remove)
    ImageView iv_personal_security_update_password_remove;
    @BindView(R.id.iv_personal_security_update_password_remove_two)
    ImageView iv_personal_security_update_password_remove_two;
    @BindView(R.id.iv_personal_security_update_present_password_show)
    ImageView iv_personal_security_update_present_password_show;
    @BindView(R.id.iv_personal_security_update_present_password_remove)
    ImageView iv_personal_security_update_present_password_remove;

    /**
     * Masking state per field; each show handler reads its flag to pick the icon and input type,
     * then flips it, so the flag always matches what the field currently displays.
     */
    private boolean presentPasswordVisible = false;
    private boolean passwordVisible = false;
    private boolean passwordTwoVisible = false;

    /**
     * Written only by the three watchers and read by updateCommitButton; clearing a field through
     * a remove icon also lands here, because setText("") fires the watcher.
     */
    private boolean presentPasswordFilled = false;
    private boolean passwordFilled = false;
    private boolean passwordTwoFilled = false;

    /**
     * Created in initData and used by all three network requests, then released in onDestroy.
     */
    private AuthenticationApi securityModel;

    /**
     * One listener per field, each given its EditText in initViews and reinstalled after every
     * input type change in the show handlers.
     */
    private PasswordKeyListener presentKeyListener = new PasswordKeyListener(this);
    private PasswordKeyListener passwordKeyListener = new PasswordKeyListener(this);
    private PasswordKeyListener passwordTwoKeyListener = new PasswordKeyListener(this);

    /**
     * Captured in commitOnClick; verifyCurrentPassword's callback reads newPassword later, so it
     * holds the value from the last submit, not the live field text.
     */
    private String presentPassword, newPassword;
    private ToastManager toastHelper;

    /**
     * 监听当前密码编辑
     */
    TextWatcher presentWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // Reads the field itself rather than s, which holds the same content; unlike the two
        // new-password watchers, this one leaves the typeface unchanged.
        public void afterTextChanged(Editable s) {
            // Runs first on every edit so that red error colours vanish as soon as the user starts
            // correcting the input.
            passwordErrorCloseOnClick();
            if (TextUtils.isEmpty(et_personal_security_update_present_password.getText())) {
                presentPasswordFilled = false;
                // The flag must be set before this call, because updateCommitButton reads all
                // three flags to decide the button state.
                updateCommitButton();
                iv_personal_security_update_present_password_remove.setVisibility(View.GONE);
            } else {
                presentPasswordFilled = true;
                updateCommitButton();
                iv_personal_security_update_present_password_remove.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * <p/>
     * 监听新密码编辑
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {
            passwordErrorCloseOnClick();
            if (TextUtils.isEmpty(et_personal_security_update_password.getText())) {
                // Light font while empty and normal font once text exists, matching the light
                // typeface initViews gives this field.
                et_personal_security_update_password.setTypeface(AppState.fontLight);
                passwordFilled = false;
                updateCommitButton();
                iv_personal_security_update_password_remove.setVisibility(View.GONE);
            } else {
                et_personal_security_update_password.setTypeface(AppState.fontNormal);
                passwordFilled = true;
                updateCommitButton();
                iv_personal_security_update_password_remove.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * 监听重复新密码编辑
     */
    TextWatcher passwordTwoWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // Same pattern for the repeat field: clear errors, set the font by emptiness, update the
        // flag and the button, and show or hide the clear icon.
        public void afterTextChanged(Editable s) {
            passwordErrorCloseOnClick();
            if (TextUtils.isEmpty(et_personal_security_update_password_two.getText())) {
                et_personal_security_update_password_two.setTypeface(AppState.fontLight);
                passwordTwoFilled = false;
                updateCommitButton();
                iv_personal_security_update_password_remove_two.setVisibility(View.GONE);
            } else {
                et_personal_security_update_password_two.setTypeface(AppState.fontNormal);
                passwordTwoFilled = true;
                updateCommitButton();
                iv_personal_security_update_password_remove_two.setVisibility(View.VISIBLE);
            }
        }
    };

    protected boolean isLoginRequired() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_security_update_password;
    }

    /**
     * 用户类型为1时需先校验当前密码
     */
    private boolean isVisitor() {
        // Chooses the submit route in commitOnClick: a user type of 1 goes through
        // verifyCurrentPassword, and any other value goes straight to submitPassword.
        User user = AuthorityUserControl.getInstance().getCurrentUser();
        return user.getUserType() == 1;
    }

    /**
     * 初始化Views
     */
    @Override
    public void initViews() {
        // Fonts for labels, both new-password inputs, the button and the error text; the
        // current-password input keeps its layout font because its watcher never changes it.
        tv_personal_security_update_password_title.setTypeface(AppState.fontMedium);
        tv_personal_security_update_present_password.setTypeface(AppState.fontLight);
        tv_personal_security_update_password.setTypeface(AppState.fontLight);
        et_personal_security_update_password.setTypeface(AppState.fontLight);
        tv_personal_security_update_password_two.setTypeface(AppState.fontLight);
        et_personal_security_update_password_two.setTypeface(AppState.fontLight);
        btn_personal_security_update_password.setTypeface(AppState.fontMedium);
        tv_error_message.setTypeface(AppState.fontNormal);
        initToastHelper();

        // For each field the watcher is attached, then the key listener is given its EditText
        // before being installed on that same field.
        et_personal_security_update_present_password.addTextChangedListener(presentWatcher);
        presentKeyListener.setEditText(et_personal_security_update_present_password);
        et_personal_security_update_present_password.setKeyListener(presentKeyListener);

        et_personal_security_update_password.addTextChangedListener(passwordWatcher);
        passwordKeyListener.setEditText(et_personal_security_update_password);
        et_personal_security_update_password.setKeyListener(passwordKeyListener);

        et_personal_security_update_password_two.addTextChangedListener(passwordTwoWatcher);
        passwordTwoKeyListener.setEditText(et_personal_security_update_password_two);
        et_personal_security_update_password_two.setKeyListener(passwordTwoKeyListener);
        // Called last, after all fields are wired, so the window opens with the keyboard shown.
        configureSoftInput();
    }

    /**
     * 按钮可用状态
     */
    private void updateCommitButton() {
        // For example, after filling only the current and new fields the flags are true, true,
        // false, so the button stays disabled until the repeat field gets a character.
        if (presentPasswordFilled && passwordFilled && passwordTwoFilled) {
            btn_personal_security_update_password.setEnabled(true);
        } else {
            btn_personal_security_update_password.setEnabled(false);
        }
    }

    /**
     * 初始化 Event，如果是及时性事件，请在此方法内添加订阅
     */
    @Override
    protected void initEvents() {
    }

    /**
     * 初始化Data
     */
    @Override
    public void initData() {
        // Every submit path uses securityModel, so it has to exist here before the button can
        // trigger a request.
        securityModel = new AuthenticationApi();
    }

    /**
     * 《删除》当前密码按钮
     */
    @OnClick(R.id.iv_personal_security_update_present_password_remove)
    public void removePasswordPresentOnClick() {
        // setText("") already makes the watcher clear the flag, hide this icon and close the
        // banner; the two explicit calls repeat those effects directly.
        et_personal_security_update_present_password.setText("");
        iv_personal_security_update_present_password_remove.setVisibility(View.GONE);
        passwordErrorCloseOnClick();
    }

    /**
     * 《删除》新密码按钮
     */
    @OnClick(R.id.iv_personal_security_update_password_remove)
    public void removePasswordOnClick() {
        // Same as the current-password remove handler, applied to the new-password field.
        et_personal_security_update_password.setText("");
        iv_personal_security_update_password_remove.setVisibility(View.GONE);
        passwordErrorCloseOnClick();
    }

    /**
     * 《删除》重复新密码按钮
     */
    @OnClick(R.id.iv_personal_security_update_password_remove_two)
    public void removePasswordTwoOnClick() {
        // Same as the current-password remove handler, applied to the repeat field.
        et_personal_security_update_password_two.setText("");
        iv_personal_security_update_password_remove_two.setVisibility(View.GONE);
        passwordErrorCloseOnClick();
    }

    /**
     * 《显示》当前密码按钮
     */
    @OnClick(R.id.iv_personal_security_update_present_password_show)
    public void showPasswordPresentOnClick() {
        // The text is read before the input type changes so that the cursor can then go to its
        // end; for an 8-character entry the selection is set to 8.
        String pwd = et_personal_security_update_present_password.getText().toString();
        if (presentPasswordVisible) {
            iv_personal_security_update_present_password_show.setImageResource(R.drawable.login_invisible);
            // Input type 129 is paired with the invisible icon and 145 with the visible one; the
            // other show handlers use the same pair.
            et_personal_security_update_present_password.setInputType(129);
            presentPasswordVisible = false;
        } else {
            iv_personal_security_update_present_password_show.setImageResource(R.drawable.login_visible);
            et_personal_security_update_present_password.setInputType(145);
            presentPasswordVisible = true;
        }
        // Reinstalled because setInputType puts in its own key listener, which would otherwise
        // replace the custom one set in initViews.
        et_personal_security_update_present_password.setKeyListener(presentKeyListener);
        et_personal_security_update_present_password.setSelection(pwd.length());
        passwordErrorCloseOnClick();
    }

    /**
     * 《显示》新密码按钮
     */
    @OnClick(R.id.iv_personal_security_update_password_show)
    public void showPasswordOnClick() {
        String pwd = et_personal_security_update_password.getText().toString();
        if (passwordVisible) {
            iv_personal_security_update_password_show.setImageResource(R.drawable.login_invisible);
            et_personal_security_update_password.setInputType(129);
            passwordVisible = false;
        } else {
            iv_personal_security_update_password_show.setImageResource(R.drawable.login_visible);
            et_personal_security_update_password.setInputType(145);
            passwordVisible = true;
        }
        // Reinstalled after the input type change for the same reason as in the current-password
        // handler, then the cursor moves to the end.
        et_personal_security_update_password.setKeyListener(passwordKeyListener);
        et_personal_security_update_password.setSelection(pwd.length());
        passwordErrorCloseOnClick();
    }

    /**
     * 《显示》重复新密码按钮
     */
    @OnClick(R.id.iv_personal_security_update_password_show_two)
    public void showPasswordTwoOnClick() {
        String pwd = et_personal_security_update_password_two.getText().toString();
        if (passwordTwoVisible) {
            iv_personal_security_update_password_show_two.setImageResource(R.drawable.login_invisible);
            et_personal_security_update_password_two.setInputType(129);
            passwordTwoVisible = false;
        } else {
            iv_personal_security_update_password_show_two.setImageResource(R.drawable.login_visible);
            et_personal_security_update_password_two.setInputType(145);
            passwordTwoVisible = true;
        }

        // Same restore of the custom key listener and cursor position for the repeat field.
        et_personal_security_update_password_two.setKeyListener(passwordTwoKeyListener);
        et_personal_security_update_password_two.setSelection(pwd.length());
        passwordErrorCloseOnClick();
    }

    /**
     * 《提交》按钮
     */
    @OnClick(R.id.btn_personal_security_update_password)
    public void commitOnClick() {
        // The button is disabled at once so repeated taps cannot start a second request; each
        // failing branch below re-enables it, and the network paths re-enable it from their
        // callbacks.
        btn_personal_security_update_password.setEnabled(false);
        passwordErrorCloseOnClick();
        presentPassword = et_personal_security_update_present_password.getText().toString();
        newPassword = et_personal_security_update_password.getText().toString();
        String confirmPassword = et_personal_security_update_password_two.getText().toString();
        // Checks run in order and the first failure wins: "abc12" (5 characters) fails here even
        // if the new passwords also mismatch, and so would a 21-character entry.
        if (presentPassword.length() < 6 || presentPassword.length() > 20) {
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.update_password_length_hint);
            tv_personal_security_update_present_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_update_present_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else if (newPassword.length() < 6 || newPassword.length() > 20) {
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.update_password_length_hint);
            tv_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else if (!newPassword.equals(confirmPassword)) {
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.reg_password_false);
            tv_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            tv_personal_security_update_password_two.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_update_password_two.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else if (presentPassword.equals(newPassword)) {
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.reg_password_two_false);
            tv_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            tv_personal_security_update_password_two.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_update_password_two.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else {
            // Everything has passed locally; the user type decides whether the server checks the
            // current password first.
            if (isVisitor()) {
                verifyCurrentPassword(presentPassword);
            } else {
                submitPassword();
            }
        }
    }

    /**
     * 关闭错误提示
     */
    @OnClick(R.id.iv_error_close)
    public void passwordErrorCloseOnClick() {
        // Resets every label to hint gray and every input to default black, undoing whichever
        // fields a failed check reddened.
        rl_error_message.setVisibility(View.GONE);
        tv_personal_security_update_present_password.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_personal_security_update_present_password.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        tv_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_personal_security_update_password.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        tv_personal_security_update_password_two.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_personal_security_update_password_two.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    private void initToastHelper() {
        toastHelper = new ToastManager(this);
    }

    /**
     * 安全-修改密码接口(请求参数)
     */
    public void updatePassword(final String passwd, final String oldPasswd) {
        // The progress dialog is shown before the network check; when getNetworkType returns -1
        // the dialog is dismissed at once and the internet error banner appears, with no request
        // sent.
        NetUtil2.showProgressDialog(PersonalSecurityUpdatePasswordActivity.this, NetUtil2.createCancelListener("PersonalSecurityUpdatePasswordActivity"));
        if (NetUtil2.getNetworkType(PersonalSecurityUpdatePasswordActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.internet_error);
        } else {
            // Common parameters plus the customer id, the new password under passwd and the old
            // one under oldPasswd.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("customerId", AuthorityUserControl.getInstance().getUserId());
            params.put("passwd", passwd);
            params.put("oldPasswd", oldPasswd);
            securityModel.saveCustomerUniteWY(params, new CallBack<BaseResponse<CustomerUniteWYBean>>() {

                // Only a toast is shown here; the dialog and button are left to onCompleted.
                @Override
                public void onStatusFalse(String error) {
                    ToastUtils.showAppToastText(error);
                }

                @Override
                public void onSuccess(BaseResponse<CustomerUniteWYBean> response) {
                    // On success the password returned by the server (getInitPasswd) is stored on
                    // the current user and applied; without response data the user is left
                    // unchanged, but the activity still finishes.
                    ToastUtils.showToastRes(R.string.personal_security_edit_success);
                    if (response.getResponseData() != null) {
                        User user = AuthorityUserControl.getInstance().getCurrentUser();
                        user.setPassword(response.getResponseData().getInitPasswd());
                        AuthorityUserControl.getInstance().applyUser(user);
                    }
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request dismisses the dialog, re-enables submit and shows the
                    // internet error banner.
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_update_password.setEnabled(true);
                    rl_error_message.setVisibility(View.VISIBLE);
                    tv_error_message.setText(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_update_password.setEnabled(true);
                }
            });
        }
    }

    /**
     * 安全-变更确认要变更的账号和密码
     */
    public void verifyCurrentPassword(final String passwd) {
        // Same dialog and no-network handling as updatePassword, before any request is built.
        NetUtil2.showProgressDialog(PersonalSecurityUpdatePasswordActivity.this, NetUtil2.createCancelListener("PersonalSecurityUpdatePasswordActivity"));
        if (NetUtil2.getNetworkType(PersonalSecurityUpdatePasswordActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.internet_error);
        } else {
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            User user = AuthorityUserControl.getInstance().getCurrentUser();
            // With no current user the account stays empty; whatever the account holds is sent as
            // email when PhoneUtils.isEmail accepts it, otherwise as mobile.
            String account = "";
            if (user != null) {
                account = user.getUserName();
            }
            params.put("customerId", AuthorityUserControl.getInstance().getUserId());
            if (PhoneUtils.isEmail(account)) {
                params.put("email", account);
            } else {
                params.put("mobile", account);
            }
            // Only the current password is sent here; the new one is sent later by updatePassword.
            params.put("passwd", passwd);
            securityModel.loginCustomerUniteWY(params, new CallBack<BaseResponse<CustomerUniteWYBean>>() {

                // Set once the check succeeds, so that if onCompleted runs after onSuccess it
                // leaves the dialog and button to the updatePassword request it started.
                private boolean changeStarted = false;

                @Override
                public void onStatusFalse(String error) {
                    ToastUtils.showAppToastText(error);
                }

                @Override
                public void onSuccess(BaseResponse<CustomerUniteWYBean> response) {
                    changeStarted = true;
                    // Chains the actual change: the field newPassword captured at submit becomes
                    // passwd, and the verified current password becomes oldPasswd.
                    updatePassword(newPassword, passwd);
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_update_password.setEnabled(true);
                    rl_error_message.setVisibility(View.VISIBLE);
                    // A failed check shows the current-password error here, not the internet error
                    // the other two requests use.
                    tv_error_message.setText(R.string.current_password_is_error);
                }

                @Override
                public void onCompleted() {
                    if (changeStarted) {
                        return;
                    }
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_update_password.setEnabled(true);
                }
            });
        }
    }

    /**
     * 安全-修改密码接口（无需先校验当前密码）
     */
    public void submitPassword() {
        // Unlike updatePassword, the passwords come from the fields captured in commitOnClick
        // rather than from parameters.
        NetUtil2.showProgressDialog(PersonalSecurityUpdatePasswordActivity.this, NetUtil2.createCancelListener("PersonalSecurityUpdatePasswordActivity"));
        if (NetUtil2.getNetworkType(PersonalSecurityUpdatePasswordActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_security_update_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.internet_error);
        } else {
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("customerId", AuthorityUserControl.getInstance().getUserId());
            params.put("passwd", newPassword);
            params.put("oldPasswd", presentPassword);
            // Callback handling mirrors updatePassword, except the response wraps the password
            // inside getMedCustomerUnite.
            securityModel.updateCustomerUniteV2(params, new CallBack<BaseResponse<CustomerUniteBean>>() {

                @Override
                public void onStatusFalse(String error) {
                    ToastUtils.showAppToastText(error);
                }

                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> response) {
                    ToastUtils.showToastRes(R.string.personal_security_edit_success);
                    // Both levels are null-checked; if either is missing, the stored user keeps
                    // its old password and the activity still finishes.
                    if (response.getResponseData() != null && response.getResponseData().getMedCustomerUnite() != null) {
                        User user = AuthorityUserControl.getInstance().getCurrentUser();
                        user.setPassword(response.getResponseData().getMedCustomerUnite().getInitPasswd());
                        AuthorityUserControl.getInstance().applyUser(user);
                    }
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    // Network failure dismisses the dialog, re-enables submit and shows the
                    // internet error banner.
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_update_password.setEnabled(true);
                    rl_error_message.setVisibility(View.VISIBLE);
                    tv_error_message.setText(R.string.internet_error);
                }

                @Override
                public void onCompleted() {
                    // Dismisses the dialog and re-enables submit after the request ends.
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_update_password.setEnabled(true);
                }
            });
        }
    }

    /**
     * 显示软键盘并调整布局
     */
    public void configureSoftInput() {
        // Shows the keyboard when the window opens and resizes the layout so the form stays above
        // the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    protected void onDestroy() {
        // Releases the API object before the base class tears down the activity.
        securityModel.onDestroy();
        super.onDestroy();
    }
}
