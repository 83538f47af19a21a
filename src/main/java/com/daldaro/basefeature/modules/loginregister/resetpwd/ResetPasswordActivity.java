/*
 * Screen where a verified user sets a new password. initData reads the verification data from the
 * intent extras and attaches a ResetPasswordPresenterImpl. The two text watchers enable the submit
 * button when both fields hold text and disable it when either is emptied. submit runs
 * checkPasswordValid before handing customer id, account, password and verification code to the
 * presenter, which answers through the ResetPasswordView methods. The success dialog's buttons go
 * through AbsoluteAspect.checkClick with MailBindTrackAdvice or ResetSuccessAdvice closures that
 * call back into SetSuccessDialogCallback, and initViews must run before initData because initData
 * uses the views it looks up.
 */
package com.daldaro.basefeature.modules.loginregister.resetpwd;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.dialog.DialogFactory;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.commlibrary.StringUtil;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.lang.annotation.Annotation;

/**
 * Serves both as the click listener for the back, submit, clear and show controls and as the
 * ResetPasswordView the presenter reports to.
 */
public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener, ResetPasswordContract.ResetPasswordView {
    private TextView phoneHintView;
    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button submitButton;
    private LinearLayout errorLayout;
    private TextView errorMessageView;
    private ImageView newPwdClearButton;
    private ImageView newPwdShowButton;
    private ImageView confirmPwdClearButton;
    private ImageView confirmPwdShowButton;
    /**
     * Underline views whose colors the focus listeners set.
     */
    private View confirmPwdLine;
    private View loginLine;
    private DialogFactory dialogFactory;

    /**
     * Restricts typing in the new-password field to the characters of the listed set; getInputType
     * returns the field's current type, so installing this listener keeps the masked or plain
     * state chosen in onClick.
     */
    NumberKeyListener newPwdKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return "*()%&+{}_|!#~<>、:'.@,;=?$-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ".toCharArray();
        }

        @Override
        public int getInputType() {
            return newPwdInput.getInputType();
        }

    };

    /**
     * Same character filter for the confirmation field, reporting that field's current input type.
     */
    NumberKeyListener confirmPwdKeyListener = new NumberKeyListener() {
        @Override
        protected char[] getAcceptedChars() {
            return "*()%&+{}_|!#~<>、:'.@,;=?$-0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLIMNOPQRSTUVWXYZ".toCharArray();
        }

        @Override
        public int getInputType() {
            return confirmPwdInput.getInputType();
        }
    };

    /**
     * Created and attached in initData and detached in onDestroy.
     */
    private ResetPasswordPresenterImpl presenter;
    /**
     * Starts true, so the first tap on a show button takes the else branch in onClick, switches
     * the field to plain text (145) and sets the flag false; the next tap masks it again (129).
     */
    private Boolean newPwdVisible = true;
    private Boolean confirmPwdVisible = true;
    /**
     * Mirrors of the two fields' text: each watcher stores its own field's text in
     * afterTextChanged and reads the other mirror in onTextChanged, while submit and
     * checkPasswordValid re-read both from the fields.
     */
    private String newPwd = "";
    private String confirmPwd = "";
    private String account;
    /**
     * Overwritten from the extras in initData; Bundle.getString gives null for a missing key, so
     * these may end up null rather than empty.
     */
    private String customerId = "";
    private String verifyCodeId = "";
    private String verifyCode = "";
    /**
     * Package-private so SetSuccessDialogCallback can pass it to the mail-bind entry; it is also
     * handed to onLogout after a successful reset.
     */
    ExecuteAuthority executeAuthority;
    //新密码输入框监听
    private TextWatcher newPwdWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // afterTextChanged runs after onTextChanged, so this mirror is updated only after the
            // enable check; any edit hides the error row, and emptying the field disables submit
            // and hides its clear and show buttons.
            newPwd = newPwdInput.getText().toString();
            errorLayout.setVisibility(View.GONE);
            if (s.length() == 0) {
                submitButton.setTextColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_83C3EC));
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                newPwdClearButton.setVisibility(View.GONE);
                newPwdShowButton.setVisibility(View.GONE);
            } else {
                newPwdClearButton.setVisibility(View.VISIBLE);
                newPwdShowButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Enables submit only when this field is non-empty and the other field's mirror
            // already holds text; for example, with the confirmation field holding "ab", typing
            // the first character here enables it.
            if (s.length() > 0 && !TextUtils.isEmpty(confirmPwd)) {
                submitButton.setTextColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_FFFFFF));
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
            }


        }
    };

    //再次密码输入框监听
    private TextWatcher confirmPwdWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            // Same handling as the new-password watcher, with the roles of the two fields swapped.
            confirmPwd = confirmPwdInput.getText().toString();
            errorLayout.setVisibility(View.GONE);
            if (s.length() == 0) {
                submitButton.setTextColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_83C3EC));
                submitButton.setClickable(false);
                submitButton.setEnabled(false);
                confirmPwdClearButton.setVisibility(View.GONE);
                confirmPwdShowButton.setVisibility(View.GONE);
            } else {
                confirmPwdClearButton.setVisibility(View.VISIBLE);
                confirmPwdShowButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (s.length() > 0 && !TextUtils.isEmpty(newPwd)) {
                submitButton.setTextColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_FFFFFF));
                submitButton.setClickable(true);
                submitButton.setEnabled(true);
            }

        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    /**
     * Left empty because hasActionBar returns false.
     */
    @Override
    protected void setupActionBar(ActionBar actionBar) {

    }

    @Override
    protected void initViews() {
        // The back control is needed only for its click listener, so it stays a local.
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.ll_bind_phone_back);
        phoneHintView = (TextView) findViewById(R.id.tv_phone_hint);
        newPwdInput = (EditText) findViewById(R.id.edt_pwd_one);
        confirmPwdInput = (EditText) findViewById(R.id.edt_pwd_two);
        submitButton = (Button) findViewById(R.id.btn_new_into);
        errorLayout = (LinearLayout) findViewById(R.id.ll_login_fail_prompted);
        errorMessageView = (TextView) findViewById(R.id.tv_error_message);
        newPwdClearButton = (ImageView) findViewById(R.id.iv_new_password_clear);
        newPwdShowButton = (ImageView) findViewById(R.id.iv_new_password_show);
        confirmPwdClearButton = (ImageView) findViewById(R.id.iv_confirm_password_clear);
        confirmPwdShowButton = (ImageView) findViewById(R.id.iv_confirm_password_show);
        confirmPwdLine = findViewById(R.id.view_line2);
        loginLine = (View) findViewById(R.id.new_login_line);
        // Used by showSetSuccessDialog.
        dialogFactory = new DialogFactory(this);
        // All six controls route to onClick, which dispatches on the view id.
        backLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        newPwdClearButton.setOnClickListener(this);
        newPwdShowButton.setOnClickListener(this);
        confirmPwdClearButton.setOnClickListener(this);
        confirmPwdShowButton.setOnClickListener(this);
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void initData() {
        // Without extras the verification fields keep their initial values and account stays null.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The execute authority, if present, is given this activity's class and is later
            // forwarded to onLogout and to the mail-bind entry.
            executeAuthority = extras.getParcelable("excute_authority_v2");
            if (null != executeAuthority) {
                executeAuthority.addActivity(getClass());
            }
            verifyCodeId = extras.getString("verifyCodeId");
            verifyCode = extras.getString("verifyCode");
            account = extras.getString("account");
            customerId = extras.getString("VerificationCustomerId");
        }
        // The presenter reports back through this activity's ResetPasswordView methods until
        // onDestroy detaches it.
        presenter = new ResetPasswordPresenterImpl();
        presenter.attachView(this);

        // If account is null, string concatenation inserts the text "null" between the two hint
        // strings.
        phoneHintView.setText(getString(R.string.reset_pwd_hint1) + account + getString(R.string.reset_pwd_hint2));
        newPwdInput.addTextChangedListener(newPwdWatcher);
        confirmPwdInput.addTextChangedListener(confirmPwdWatcher);
        // Setting a NumberKeyListener also sets the field's input type from its getInputType,
        // which returns the current type, so the type the layout gave the field is kept.
        newPwdInput.setKeyListener(newPwdKeyListener);
        confirmPwdInput.setKeyListener(confirmPwdKeyListener);

        // The two focus listeners show the clear and show buttons only for the focused field, and
        // only when it holds text; both apply the same two line colors, and losing focus changes
        // nothing.
        newPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    confirmPwdClearButton.setVisibility(View.GONE);
                    confirmPwdShowButton.setVisibility(View.GONE);
                    if (newPwdInput.getText().length() > 0) {
                        newPwdClearButton.setVisibility(View.VISIBLE);
                        newPwdShowButton.setVisibility(View.VISIBLE);
                    }
                    confirmPwdLine.setBackgroundColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_CDCDCD));
                    loginLine.setBackgroundColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_A5A5A5));
                }
            }
        });
        confirmPwdInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    newPwdClearButton.setVisibility(View.GONE);
                    newPwdShowButton.setVisibility(View.GONE);
                    if (confirmPwdInput.getText().length() > 0) {
                        confirmPwdClearButton.setVisibility(View.VISIBLE);
                        confirmPwdShowButton.setVisibility(View.VISIBLE);
                    }
                    confirmPwdLine.setBackgroundColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_CDCDCD));
                    loginLine.setBackgroundColor(CommonUtil.getColor(ResetPasswordActivity.this, R.color.color_A5A5A5));
                }
            }
        });

    }

    /**
     * 校验客户ID及两次输入的密码：不能为空、两次须一致、长度为6到20位
     *
     * @return 校验是否通过
     */
    private Boolean checkPasswordValid() {
        dismissLoadingDialog();
        newPwd = CommonUtil.getText(newPwdInput);
        confirmPwd = CommonUtil.getText(confirmPwdInput);
        // Checks run in a fixed order (customer id, emptiness, equality, then length), and only
        // the first failing check sets its message.
        if (!StringUtil.isValid(customerId)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorMessageView.setText(com.daldaro.basefeature.R.string.pwd_fill_update);
            return false;
        }
        if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            errorLayout.setVisibility(View.VISIBLE);
            errorMessageView.setText(com.daldaro.basefeature.R.string.pwd_not_null);
            return false;
        }

        // Both fields are cleared before the error row is shown, because setText fires the
        // watchers, whose afterTextChanged hides the error row and disables submit; the reverse
        // order would hide the message again.
        if (!newPwd.equals(confirmPwd)) {
            newPwdInput.setText("");
            confirmPwdInput.setText("");
            errorLayout.setVisibility(View.VISIBLE);
            errorMessageView.setText(com.daldaro.basefeature.R.string.twice_different_pwd);
            return false;
        }

        // Bounds are inclusive: 6 or 20 characters pass, 5 or 21 fail; the two strings are equal
        // at this point, so both lengths are the same.
        if (newPwd.length() < 6 || newPwd.length() > 20 || confirmPwd.length() < 6 || confirmPwd.length() > 20) {
            errorLayout.setVisibility(View.VISIBLE);
            errorMessageView.setText(com.daldaro.basefeature.R.string.password_length_is_error);
            return false;
        }
        return true;
    }

    /**
     * 清除第二次输入密码框的值
     */
    private void clearConfirmPwd() {
        confirmPwdInput.setText("");
    }

    /**
     * 清除第一次输入密码框的值
     */
    private void clearNewPwd() {
        newPwdInput.setText("");
    }

    /**
     * 提交
     */
    private void submit() {
        newPwd = CommonUtil.getText(newPwdInput);
        confirmPwd = CommonUtil.getText(confirmPwdInput);
        if (checkPasswordValid()) {
            // Sends confirmPwd as the new password, which checkPasswordValid has just confirmed
            // equals newPwd; the arguments are customer id, account, password, code id and code,
            // in that order.
            presenter.resetPassword(customerId, account, confirmPwd, verifyCodeId, verifyCode);
        }
    }

    /**
     * 点击退出
     */
    private void goBack() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the tapped view; an unmatched id does nothing.
        int id = v.getId();

        if (id == R.id.ll_bind_phone_back) {
            goBack();

        } else if (id == R.id.btn_new_into) {
            submit();

        } else if (id == R.id.iv_new_password_clear) {
            clearNewPwd();

        } else if (id == R.id.iv_new_password_show) {
            // 129 is TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (masked). 145 is
            // TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_VISIBLE_PASSWORD (plain).
            if (!newPwdVisible) {
                newPwdShowButton.setBackground(ContextCompat.getDrawable(this, com.daldaro.basefeature.R.drawable.login_ic_pw_hide));
                newPwdInput.setInputType(129);
                Editable editable = newPwdInput.getText();
                // Puts the cursor back at the end of the text after the input type change.
                Selection.setSelection(editable, editable.length());
                newPwdVisible = true;
            } else {
                newPwdShowButton.setBackground(ContextCompat.getDrawable(this, com.daldaro.basefeature.R.drawable.login_ic_pw_show));
                newPwdInput.setInputType(145);
                Editable editable = newPwdInput.getText();
                Selection.setSelection(editable, editable.length());
                newPwdVisible = false;
            }
            // setInputType installs a key listener for the new type, replacing the character
            // filter, so the filter is set again; since its getInputType returns the field's
            // current type, the 129 or 145 just chosen is kept.
            newPwdInput.setKeyListener(newPwdKeyListener);

        } else if (id == R.id.iv_confirm_password_clear) {
            clearConfirmPwd();

        } else if (id == R.id.iv_confirm_password_show) {
            // Same toggle for the confirmation field, driven by confirmPwdVisible.
            if (!confirmPwdVisible) {
                confirmPwdShowButton.setBackground(ContextCompat.getDrawable(this, com.daldaro.basefeature.R.drawable.login_ic_pw_hide));
                confirmPwdInput.setInputType(129);
                Editable editable = confirmPwdInput.getText();
                Selection.setSelection(editable, editable.length());
                confirmPwdVisible = true;
            } else {
                confirmPwdShowButton.setBackground(ContextCompat.getDrawable(this, com.daldaro.basefeature.R.drawable.login_ic_pw_show));
                confirmPwdInput.setInputType(145);
                Editable editable = confirmPwdInput.getText();
                Selection.setSelection(editable, editable.length());
                confirmPwdVisible = false;
            }
            confirmPwdInput.setKeyListener(confirmPwdKeyListener);
        }
    }

    @Override
    public void showLoading(String message) {
        showLoadingDialog(message);
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();

    }

    @Override
    public void showError(String error) {

        ToastUtil.show(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every presenter callback checks getView() for null before touching this screen.
        presenter.detachView();
    }

    @Override
    public void onResetSuccess() {
        // Reached from the presenter and also from the success dialog's negative button through
        // goToNextAfterReset; after the toast, a registered login/register callback receives this
        // activity and the execute authority through onLogout.
        ToastUtil.show(CommonUtil.getString(this, R.string.reset_password_success));

        LoginAndRegisterCallback loginAndRegisterCallback = AuthManager.getLoginRegisterCallback();
        if (null != loginAndRegisterCallback) {
            loginAndRegisterCallback.onLogout(this, executeAuthority);
        }
    }

    @Override
    public void onResetError() {
        // Reached when the model reports onUserInfoFinished.
        ToastUtil.show(CommonUtil.getString(this, R.string.reset_password_error));
    }

    /**
     * The dialog's button clicks are handled by SetSuccessDialogCallback with this activity.
     */
    @Override
    public void showSetSuccessDialog() {
        // The dialog shows a title, a hint and two button labels; SetSuccessDialogCallback keeps a
        // reference to this activity for the button actions.
        dialogFactory.showGeneralDialog(CommonUtil.getString(this, R.string.setting_succeed), CommonUtil.getString(this, R.string.setting_succeed_hint), CommonUtil.getString(this, R.string.try_to),
                CommonUtil.getString(this, R.string.prefer_trouble), false, new SetSuccessDialogCallback(this));
    }

    /**
     * Static nested class holding an explicit activity reference, so its static helpers can reach
     * the activity's authority and methods when the closures run them.
     */
    static class SetSuccessDialogCallback extends DialogFactory.DialogCallback {
        /**
         * Join point descriptions built once in the static initializer, alongside each button's
         * ClickTrack annotation, which is looked up by reflection on the first click and then
         * cached.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;
        private static Annotation ajc$anno$0;
        private static JoinPoint.StaticPart ajc$tjp_1 = null;
        private static Annotation ajc$anno$1;

        final ResetPasswordActivity activity;

        static {
            initJoinPointStaticParts();
        }

        SetSuccessDialogCallback(ResetPasswordActivity activity) {
            this.activity = activity;
        }

        private static void initJoinPointStaticParts() {
            // Each static part describes the execution of one button method; Factory.makeJP
            // combines it with this callback at click time.
            Factory factory = new Factory("ResetPasswordActivity.java", SetSuccessDialogCallback.class);
            ajc$tjp_0 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onPositiveButton",
                            "com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity$7", "", "", "", "void"),
                    356);
            ajc$tjp_1 = factory.makeSJP("method-execution",
                    factory.makeMethodSig("1", "onNegativeButton",
                            "com.daldaro.basefeature.modules.loginregister.resetpwd.ResetPasswordActivity$7", "", "", "", "void"),
                    370);
        }

        @Override
        @ClickTrack(desc = "重置成功对话框推荐绑定手机号点击去试试", locationId = "6000003", triggerType = Event.CLICK)
        public void onPositiveButton() {
            try {
                // Wraps the button's action in a MailBindTrackAdvice closure holding this callback
                // and a fresh join point, then hands it with the method's ClickTrack annotation to
                // AbsoluteAspect.checkClick; when the closure runs, it calls trackMailBindClick.
                AbsoluteAspect.aspectOf().checkClick(new MailBindTrackAdvice(new Object[]{this, Factory.makeJP(ajc$tjp_0, this, this)}).linkClosureAndJoinPoint(69648)
                        , (ClickTrack) (ajc$anno$0 == null ? (ajc$anno$0 = SetSuccessDialogCallback.class.getDeclaredMethod("onPositiveButton").getAnnotation(ClickTrack.class)) : ajc$anno$0));
            } catch (Throwable throwable) {
                // Any Throwable, including the checked NoSuchMethodException that
                // getDeclaredMethod declares, is rethrown unchanged through sneakyThrow.
                throw sneakyThrow(throwable);
            }
        }

        @Override
        @ClickTrack(desc = "重置成功对话框推荐绑定手机号点击宁愿麻烦", locationId = "6000003", triggerType = Event.CLICK)
        public void onNegativeButton() {
            try {
                // Same pattern with a ResetSuccessAdvice closure, whose run ends in
                // goToNextAfterReset.
                AbsoluteAspect.aspectOf().checkClick(new ResetSuccessAdvice(new Object[]{this, Factory.makeJP(ajc$tjp_1, this, this)}).linkClosureAndJoinPoint(69648)
                        , (ClickTrack) (ajc$anno$1 == null ? (ajc$anno$1 = SetSuccessDialogCallback.class.getDeclaredMethod("onNegativeButton").getAnnotation(ClickTrack.class)) : ajc$anno$1));
            } catch (Throwable throwable) {
                throw sneakyThrow(throwable);
            }
        }

        static final void trackMailBindClick(SetSuccessDialogCallback callback, JoinPoint jp) {
            // Action behind the positive button, run by MailBindTrackAdvice; it uses the
            // activity's execute authority, which stays null if the extras carried none.
            ActivityNavigator.openMobileOrMailEnter(callback.activity, callback.activity.executeAuthority, "mailBindMobile");
        }

        static final void goToNextAfterReset(SetSuccessDialogCallback callback, JoinPoint jp) {
            // Action behind the negative button, run by ResetSuccessAdvice; it ends the flow the
            // same way a reset without the dialog does, through onResetSuccess.
            callback.activity.onResetSuccess();
        }

        /**
         * 不经包装地重新抛出任意异常（包括受检异常）
         */
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The cast to T is erased, so the original throwable leaves unwrapped; the
            // RuntimeException return type only lets callers write throw sneakyThrow(...), since
            // this method never returns normally.
            throw (T) thrown;
        }
    }
}
