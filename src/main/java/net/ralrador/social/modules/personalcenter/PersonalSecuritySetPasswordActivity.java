/*
 * Screen where the signed-in user types a new password twice and sends it to the server. Two text
 * watchers track whether each field holds text, and the commit button is enabled only while both
 * do. Eye and clear icons toggle masking or empty a field. On commit, the first entry must be 6 to
 * 20 characters long and equal the second; otherwise an error banner appears and the labels turn
 * red, and any later edit, toggle or clear hides it again through passwordErrorCloseOnClick. A
 * valid pair goes through submitPassword to AuthenticationApi with the user id read in initData,
 * and on success the cached user is updated and the activity finishes.
 */
package net.ralrador.social.modules.personalcenter;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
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

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.User;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.listener.PasswordKeyListener;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CustomerUniteBean;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PersonalSecuritySetPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_personal_security_set_password)
    TextView tv_personal_security_set_password;
    @BindView(R.id.et_personal_security_set_password)
    EditText et_personal_security_set_password;
    @BindView(R.id.iv_personal_security_set_password_show)
    ImageView iv_personal_security_set_password_show;
    @BindView(R.id.iv_personal_security_set_password_remove)
    ImageView iv_personal_security_set_password_remove;
    @BindView(R.id.tv_personal_security_set_password_two)
    TextView tv_personal_security_set_password_two;
    @BindView(R.id.et_personal_security_set_password_two)
    EditText et_personal_security_set_password_two;
    @BindView(R.id.iv_personal_security_set_password_show_two)
    ImageView iv_personal_security_set_password_show_two;
    @BindView(R.id.iv_personal_security_set_password_remove_two)
    ImageView iv_personal_security_set_password_remove_two;
    @BindView(R.id.btn_personal_security_set_password)
    Button btn_personal_security_set_password;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_error_close;
    @BindView(R.id.tv_personal_security_set_password_title)
    TextView tv_personal_security_set_password_title;

    private ActivityHelper activityHelper;

    /**
     * Network entry point created in initData. submitPassword sends the update through it, and
     * onDestroy calls it without a null check, so initData must have run before the screen is
     * destroyed.
     */
    private AuthenticationApi presenter;

    //is password in visible state
    private boolean isPasswordVisible = false;
    /**
     * Mirrors isPasswordVisible for the confirmation field; each flag flips in its show handler
     * and decides which input type is applied on the next tap.
     */
    private boolean isPasswordTwoVisible = false;
    /**
     * Whether each field currently holds text, kept up to date by the two watchers;
     * updateCommitButton enables the button only when both are true.
     */
    private boolean isPasswordFilled = false;
    private boolean isPasswordTwoFilled = false;
    /**
     * Customer id read from AuthorityUserControl in initData and sent as the customerId parameter.
     */
    private String userId;
    /**
     * Set in commitOnClick from the first field just before validation, then read by
     * submitPassword as the passwd parameter; the second field is only compared against it.
     */
    private String newPassword;

    /**
     * One key listener per field, each given its own EditText in initViews and installed again
     * after every input-type change in the show handlers, because setInputType replaces a
     * TextView's key listener.
     */
    private PasswordKeyListener passwordKeyListener = new PasswordKeyListener(this);
    private PasswordKeyListener passwordTwoKeyListener = new PasswordKeyListener(this);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_security_set_password;
    }

    @Override
    protected void initEvents() {

    }

    /**
     * Applies fonts, then wires each field to its own watcher and key listener, passing each
     * listener the EditText it is installed on; ends by asking the window to show the keyboard.
     */
    @Override
    public void initViews() {
        tv_personal_security_set_password_title.setTypeface(FontManager.fontMedium);
        tv_personal_security_set_password.setTypeface(FontManager.fontLight);
        et_personal_security_set_password.setTypeface(FontManager.fontLight);
        tv_personal_security_set_password_two.setTypeface(FontManager.fontLight);
        et_personal_security_set_password_two.setTypeface(FontManager.fontLight);
        btn_personal_security_set_password.setTypeface(FontManager.fontMedium);
        tv_error_message.setTypeface(FontManager.fontNormal);

        initActivityHelper();

        et_personal_security_set_password.addTextChangedListener(passwordWatcher);
        passwordKeyListener.setEditText(et_personal_security_set_password);
        et_personal_security_set_password.setKeyListener(passwordKeyListener);

        et_personal_security_set_password_two.addTextChangedListener(passwordTwoWatcher);
        passwordTwoKeyListener.setEditText(et_personal_security_set_password_two);
        et_personal_security_set_password_two.setKeyListener(passwordTwoKeyListener);

        configureSoftInput();
    }

    @Override
    public void initData() {
        presenter = new AuthenticationApi();
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    private void initActivityHelper() {
        activityHelper = new ActivityHelper(PersonalSecuritySetPasswordActivity.this);
    }

    /**
     * After each edit this hides any error banner, switches between the empty and filled fonts,
     * records whether the field has text and refreshes the commit button; the clear icon shows
     * only while the field is non-empty. Example: deleting the last character sets
     * isPasswordFilled false, so the button disables even when the second field is filled.
     */
    TextWatcher passwordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            passwordErrorCloseOnClick();

            if (TextUtils.isEmpty(et_personal_security_set_password.getText())) {
                et_personal_security_set_password.setTypeface(FontManager.fontLight);
                isPasswordFilled = false;
                updateCommitButton();
                iv_personal_security_set_password_remove.setVisibility(View.GONE);
            } else {
                et_personal_security_set_password.setTypeface(FontManager.fontNormal);
                isPasswordFilled = true;
                updateCommitButton();
                iv_personal_security_set_password_remove.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Same flow as passwordWatcher for the confirmation field, updating isPasswordTwoFilled and
     * its own clear icon.
     */
    TextWatcher passwordTwoWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            passwordErrorCloseOnClick();

            if (TextUtils.isEmpty(et_personal_security_set_password_two.getText())) {
                et_personal_security_set_password_two.setTypeface(FontManager.fontLight);
                isPasswordTwoFilled = false;
                updateCommitButton();
                iv_personal_security_set_password_remove_two.setVisibility(View.GONE);
            } else {
                et_personal_security_set_password_two.setTypeface(FontManager.fontNormal);
                isPasswordTwoFilled = true;
                updateCommitButton();
                iv_personal_security_set_password_remove_two.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Only emptiness is checked here; length and equality are checked later in commitOnClick.
     */
    private void updateCommitButton() {
        if (isPasswordFilled && isPasswordTwoFilled) {
            btn_personal_security_set_password.setEnabled(true);
        } else {
            btn_personal_security_set_password.setEnabled(false);
        }
    }

    /**
     * Runs the aspect's destroy hook with this method's join point, then releases the presenter,
     * then calls the superclass.
     */
    @Override
    protected void onDestroy() {
        GlobalAspect.aspectOf().destroy(Factory.makeJP(onDestroyStaticPart, this, this));
        presenter.onDestroy();
        super.onDestroy();
    }

    // AspectJ join point describing onDestroy, passed to GlobalAspect
    private static JoinPoint.StaticPart onDestroyStaticPart = null;


    static {
        // Builds the join point once when the class loads, so onDestroyStaticPart is set before
        // any instance can reach onDestroy.
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PersonalSecuritySetPasswordActivity.java", PersonalSecuritySetPasswordActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.personalcenter.PersonalSecuritySetPasswordActivity", "", "", "", "void"), 137);
    }

    /**
     * Toggles masking of the first field. The text is read before the change so the cursor can be
     * placed after its last character, and the key listener is installed again because
     * setInputType replaced it.
     */
    @OnClick(R.id.iv_personal_security_set_password_show)
    public void showPasswordOnClick() {
        String password = et_personal_security_set_password.getText().toString();
        if (isPasswordVisible) {
            iv_personal_security_set_password_show.setImageResource(R.drawable.login_invisible);
            et_personal_security_set_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isPasswordVisible = false;
        } else {
            iv_personal_security_set_password_show.setImageResource(R.drawable.login_visible);
            et_personal_security_set_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            isPasswordVisible = true;
        }
        et_personal_security_set_password.setKeyListener(passwordKeyListener);
        et_personal_security_set_password.setSelection(password.length());
        passwordErrorCloseOnClick();
    }

    /**
     * Setting empty text fires passwordWatcher, which also clears isPasswordFilled and disables
     * the button; the icon is hidden here as well.
     */
    @OnClick(R.id.iv_personal_security_set_password_remove)
    public void removePasswordOnClick() {
        et_personal_security_set_password.setText("");
        iv_personal_security_set_password_remove.setVisibility(View.GONE);
        passwordErrorCloseOnClick();
    }

    /**
     * Same toggle as showPasswordOnClick, using the confirmation field with its own visibility
     * flag and key listener.
     */
    @OnClick(R.id.iv_personal_security_set_password_show_two)
    public void showPasswordTwoOnClick() {
        String password = et_personal_security_set_password_two.getText().toString();
        if (isPasswordTwoVisible) {
            iv_personal_security_set_password_show_two.setImageResource(R.drawable.login_invisible);
            et_personal_security_set_password_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            isPasswordTwoVisible = false;
        } else {
            iv_personal_security_set_password_show_two.setImageResource(R.drawable.login_visible);
            et_personal_security_set_password_two.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            isPasswordTwoVisible = true;
        }
        et_personal_security_set_password_two.setKeyListener(passwordTwoKeyListener);
        et_personal_security_set_password_two.setSelection(password.length());
        passwordErrorCloseOnClick();
    }

    /**
     * Clears the confirmation field; passwordTwoWatcher then resets isPasswordTwoFilled and the
     * button.
     */
    @OnClick(R.id.iv_personal_security_set_password_remove_two)
    public void removePasswordTwoOnClick() {
        et_personal_security_set_password_two.setText("");
        iv_personal_security_set_password_remove_two.setVisibility(View.GONE);
        passwordErrorCloseOnClick();
    }

    /**
     * Disables the button first to block repeat taps during the check; each failing branch
     * re-enables it. Example: "abc12" (5 characters) fails the length rule and only the first
     * field turns red; "abc123" against "abc124" passes length but fails equality, so both fields
     * turn red.
     */
    @OnClick(R.id.btn_personal_security_set_password)
    public void commitOnClick() {
        btn_personal_security_set_password.setEnabled(false);
        passwordErrorCloseOnClick();
        newPassword = et_personal_security_set_password.getText().toString();
        String password02 = et_personal_security_set_password_two.getText().toString();
        // Only the first entry's length is checked; the second only has to match it exactly, case
        // included.
        if (newPassword.length() < 6 || newPassword.length() > 20) {
            btn_personal_security_set_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.update_password_length_hint);
            tv_personal_security_set_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_set_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else if (!newPassword.equals(password02)) {
            btn_personal_security_set_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.reg_password_false);
            tv_personal_security_set_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_set_password.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            tv_personal_security_set_password_two.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
            et_personal_security_set_password_two.setTextColor(ContextCompat.getColor(this, R.color.error_red_background));
        } else {
            // Only this path leaves the button disabled; submitPassword or its callback enables it
            // again.
            submitPassword();
        }
    }

    /**
     * Resets the error state by hiding the banner and restoring the normal label and text colours
     * on both fields. Besides the close icon, every edit, toggle, clear and commit calls this, so
     * an earlier error never stays on screen.
     */
    @OnClick(R.id.iv_error_close)
    public void passwordErrorCloseOnClick() {
        rl_error_message.setVisibility(View.GONE);
        tv_personal_security_set_password.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_personal_security_set_password.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
        tv_personal_security_set_password_two.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
        et_personal_security_set_password_two.setTextColor(ContextCompat.getColor(this, R.color.text_black_default));
    }

    /**
     * Shows a progress dialog first, then checks connectivity. When getNetworkType returns -1 the
     * dialog is dismissed, the button re-enabled and the internet error shown, and no request is
     * sent.
     */
    public void submitPassword() {
        NetUtil2.showProgressDialog(PersonalSecuritySetPasswordActivity.this, NetUtil2.createCancelListener("PersonalSecuritySetPasswordActivity"));
        if (NetUtil2.getNetworkType(PersonalSecuritySetPasswordActivity.this) == -1) {
            NetUtil2.dismissProgressDialog();
            btn_personal_security_set_password.setEnabled(true);
            rl_error_message.setVisibility(View.VISIBLE);
            tv_error_message.setText(R.string.internet_error);
        } else {
            // Common request fields come from RequestParams, then the user id and new password are
            // added on top.
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("customerId", userId);
            params.put("passwd", newPassword);

            // onCompleted and onError both dismiss the dialog and re-enable the button;
            // onStatusFalse only shows a toast.
            CallBack<BaseResponse<CustomerUniteBean>> callBack = new CallBack<BaseResponse<CustomerUniteBean>>() {
                @Override
                public void onStatusFalse() {
                    ToastUtils.showToastRes(R.string.personal_security_edit_error);
                }

                @Override
                public void onSuccess(BaseResponse<CustomerUniteBean> customerUniteBeanBaseResponse) {
                    ToastUtils.showToastRes(R.string.personal_security_edit_success);
                    // The cached user is updated only when the response carries the customer
                    // record, using the password value the server returns, and is stored through
                    // applyUser; after any success the screen finishes.
                    if(customerUniteBeanBaseResponse.getResponseData()!=null && customerUniteBeanBaseResponse.getResponseData().getMedCustomerUnite()!=null) {
                        User user = AuthorityUserControl.getInstance().getCurrentUser();
                        user.setPassword(customerUniteBeanBaseResponse.getResponseData().getMedCustomerUnite().getInitPasswd());//保存修改の密码
                        AuthorityUserControl.getInstance().applyUser(user);
                    }
                    PersonalSecuritySetPasswordActivity.this.finish();
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_set_password.setEnabled(true);
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    btn_personal_security_set_password.setEnabled(true);
                    rl_error_message.setVisibility(View.VISIBLE);
                    tv_error_message.setText(R.string.internet_error);
                }
            };
            presenter.updateCustomerUniteV2(params, callBack);
        }
    }

    /**
     * Opens the keyboard on entry and resizes the window so the fields and button stay visible
     * above it.
     */
    public void configureSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }
}
