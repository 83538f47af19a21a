/*
 * Runs the phone-number sign-up screen. It reads the caller's authority and an optional preset
 * number from the intent, builds the form and checks input locally. It then passes requests to a
 * MobileRegisterPresenter, and the results come back through the RegisterView methods. Requesting
 * a code records the number it was sent to, and a successful send stores the server session id in
 * validCodeInfo. Submit refuses to register until that object exists, and typing a different valid
 * number while the code field is in state 2 clears it again. Touch events pass through a
 * FocusTouchHelper, which learns the form's fields and controls from the FocusProvider methods.
 */
package com.daldaro.basefeature.modules.loginregister.register.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.activities.BaseActivity;
import com.daldaro.basefeature.common.utils.ActivityNavigator;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.FocusTouchHelper;
import com.daldaro.basefeature.common.utils.KeyboardVisibilityHelper;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.basefeature.common.utils.SiteUtil;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.basefeature.common.widget.StretchScrollView;
import com.daldaro.basefeature.modules.authority.AuthManager;
import com.daldaro.basefeature.modules.authority.LoginAndRegisterCallback;
import com.daldaro.basefeature.modules.authenticate.cardinfo.view.SubmitView;
import com.daldaro.basefeature.modules.authenticate.dialogs.HelpDialog;
import com.daldaro.basefeature.modules.loginregister.dialogs.ClickHandler;
import com.daldaro.basefeature.modules.loginregister.dialogs.MobileRegisteredPromptDialog;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.MobileIntent;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRValidCodeEditorLayout;
import com.daldaro.commlibrary.PhoneValidator;
import com.zhy.autolayout.utils.AutoUtils;

public class RegisterByMobileActivity extends BaseActivity implements View.OnClickListener, FocusTouchHelper.FocusProvider, SubmitView.OnSubmitListener, RegisterContract.RegisterView {
    /**
     * Caller's authority, or null when none was passed. It is forwarded to mail registration, the
     * login screen and the register callback.
     */
    private ExecuteAuthority authority;
    private String defaultMobile;
    private LRCleanableEditorLayout mobileEditor;
    private LRValidCodeEditorLayout validCodeEditor;
    private LRCleanableAndVisibilityEditorLayout passwordEditor;
    private StretchScrollView scrollView;
    private SubmitView submitView;
    private FocusTouchHelper touchHandler;
    private MobileRegisterPresenter presenter;
    /**
     * Set only in onValidCodeSent and cleared by the mobile watcher when a new valid number is
     * typed. onSubmit needs it for the session id.
     */
    private ValidCodeInfo validCodeInfo;
    /**
     * Number the last code request went to. The mobile watcher compares fresh input against it to
     * decide whether the stored code still applies.
     */
    private String requestedMobile;
    private HelpDialog helpDialog;
    /**
     * Created on first use and shared by onMobileRegistered and showRegisteredPrompt, so both show
     * the same dialog instance.
     */
    private MobileRegisteredPromptDialog registeredPromptDialog;

    /**
     * Bundles what a successful send returned: the number it was sent to, the server session id
     * and the code length.
     */
    private static class ValidCodeInfo {
        private String mobile;
        private String sessionId;
        private int codeLength;

        ValidCodeInfo(String mobile, String sessionId, int codeLength) {
            this.mobile = mobile;
            this.sessionId = sessionId;
            this.codeLength = codeLength;
        }

        static ValidCodeInfo create(String mobile, String sessionId, int codeLength) {
            return new ValidCodeInfo(mobile, sessionId, codeLength);
        }
    }

    /**
     * Creates the dialog lazily. showHelp and the permission result forwarding both go through
     * here, so there is only one instance.
     */
    private HelpDialog getHelpDialog() {
        if (helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }

    private void showHelp() {
        if (!getHelpDialog().isShowing()) {
            getHelpDialog().show();
        }
    }

    private void openRegisterByMail() {
        ActivityNavigator.openRegisterByMail(this, authority);
    }

    /**
     * Cuts the layout's text back to maxLength and shows the toast. For example, pasting 13 digits
     * into the mobile field with the cursor at 13 leaves the first 11 digits and puts the cursor
     * at 11. If setText re-enters the calling watcher, that second pass finds the length equal to
     * maxLength and changes nothing.
     */
    private void limitInputLength(final int maxLength, String toastMsg, LREditorLayout layout) {
        Editable editable = layout.getText();
        if (editable.length() > maxLength) {//如果输入的字符串长度大于了最大字符数
            ToastUtil.show(toastMsg);
            // The cursor end is read before the text is replaced, because setText resets the
            // Editable. It is then clamped to the shorter length.
            int selection = Selection.getSelectionEnd(editable);
            String text = editable.toString();
            layout.setText(text.substring(0, maxLength));
            editable = layout.getText();
            Selection.setSelection(editable, selection > editable.length() ? editable.length() : selection);
        }
    }

    /**
     * Puts each extra into the bundle only when present: a null authority or an empty mobile is
     * simply left out. The receiving side then reads null for it.
     */
    public static void start(Context context, ExecuteAuthority authority, String mobile) {
        Preconditions.checkNotNull(context, "context == null");
        Intent intent = new Intent(context, RegisterByMobileActivity.class);
        Bundle mBundle = new Bundle();
        if (authority != null) {
            mBundle.putParcelable("excute_authority_v2", authority);
        }
        if (!TextUtils.isEmpty(mobile)) {
            mBundle.putString("defaultMobile", mobile);
        }
        intent.putExtras(mBundle);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // The key must match the one written in start. The activity class is registered with
            // the authority only when one arrived.
            authority = mBundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                authority.addActivity(this.getClass());
            }
            // Read before initViews, which puts this value into the mobile field. It stays null
            // when the extra was absent.
            defaultMobile = mBundle.getString("defaultMobile");
        }
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Returns the raw field text without trimming, or null only when the editor returns no
     * Editable. getValidCode and getPassword work the same way.
     */
    private String getMobile() {
        String mobile = null;
        Editable editable = mobileEditor.getText();
        if (editable != null) {
            mobile = editable.toString();
        }
        return mobile;
    }

    private String getValidCode() {
        String validCode = null;
        Editable editable = validCodeEditor.getText();
        if (editable != null) {
            validCode = editable.toString();
        }
        return validCode;
    }

    private String getPassword() {
        String password = null;
        Editable editable = passwordEditor.getText();
        if (editable != null) {
            password = editable.toString();
        }
        return password;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the helper first, which can manage focus and the keyboard for the
        // fields and views listed below.
        return getTouchHandler().handleTouchEvent(ev);
    }

    /**
     * Gives the helper access to the framework's own dispatch through the FocusProvider interface.
     * Calling dispatchTouchEvent here instead would loop back into the helper.
     */
    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bf_register_by_mobile;
    }

    /**
     * The mobile field is filled from defaultMobile, so the intent extras must already have been
     * read when this runs.
     */
    @Override
    protected void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        FrameLayout fl_back = findViewById(R.id.fl_back);
        fl_back.setOnClickListener(this);

        mobileEditor = findViewById(R.id.et_mobile);
        mobileEditor.setText(defaultMobile);
        mobileEditor.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // State 2 is the one the code button ignores; changing the number is handled here
                // instead. A reset needs 11 characters, a valid number and a difference from
                // requestedMobile. For example, after requesting 13800000000, editing one digit
                // re-enables the button and clears validCodeInfo, while typing the same number
                // back leaves everything as it was.
                if (validCodeEditor.getCurrent().first == 2) {
                    int len = getMobile() != null ? getMobile().length() : 0;
                    if (len == 11 && !Preconditions.isEqual(getMobile(), requestedMobile) && PhoneValidator.isMobileNumber(getMobile())) {
                        validCodeEditor.setEnabledState(true);
                        validCodeEditor.resetRetryCount();
                        validCodeInfo = null;
                    }
                }
                // Runs on every change, after the reset check, so a paste longer than 11
                // characters is trimmed and the toast appears.
                limitInputLength(11, CommonUtil.getString(RegisterByMobileActivity.this, R.string.bf_please_enter_11_bit_mobile), mobileEditor);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        validCodeEditor = findViewById(R.id.et_valid_code);
        validCodeEditor.setOnGetValidCodeViewClickListener(new LRValidCodeEditorLayout.OnGetValidCodeClickListener() {
            @Override
            public void onClick(View v, int state, boolean isEnabled) {
                // Only states 0 and 2 are expected. Any other state reaching this listener throws.
                switch (state) {
                    case 0:
                        if (isEnabled) {
                            String mobile = getMobile();
                            // Length is checked before format, so a short number gets the 11-digit
                            // message and a wrong 11-digit one gets the correct-number message.
                            if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
                                ToastUtil.show(CommonUtil.getString(RegisterByMobileActivity.this, R.string.bf_please_enter_11_bit_mobile));
                                return;
                            }
                            if (PhoneValidator.isMobileNumber(mobile)) {
                                // The number is recorded before the request is sent, so the mobile
                                // watcher can tell later whether the input still matches it. The
                                // countdown starts right away, without waiting for the server's
                                // reply.
                                requestedMobile = mobile;
                                presenter.sendValidCode(mobile);
                                validCodeEditor.restartCountdown();
                            } else {
                                ToastUtil.show(CommonUtil.getString(RegisterByMobileActivity.this, R.string.bf_please_enter_correct_mobile));
                            }
                        }
                        break;
                    case 2:
                        // 更换手机号，重写获取验证码。在onTextChanged处理
                        break;
                    default:
                        throw new IllegalStateException("invalid state: " + state);
                }
            }
        });

        passwordEditor = findViewById(R.id.et_password);
        passwordEditor.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the password at 20 characters. The minimum of 6 is checked only in
                // onSubmit.
                limitInputLength(20, CommonUtil.getString(RegisterByMobileActivity.this, R.string.bf_pwd_length), passwordEditor);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        submitView = findViewById(R.id.submit_entry_immediately);
        // The button is always enabled. All input checks happen in onSubmit, which answers with a
        // toast.
        submitView.setSubmittable(true);
        submitView.setOnSubmitListener(this);

        TextView encounterProblemTv = findViewById(R.id.tv_encounter_problem);
        encounterProblemTv.setOnClickListener(this);

        TextView registerByMailTv = findViewById(R.id.tv_register_by_mail);
        registerByMailTv.setOnClickListener(this);

        TextView privacyTv = findViewById(R.id.tv_privacy_terms_description);
        SpannableString spannableString;
        // Both texts have the same length and layout, so the span offsets below fit either site.
        if (SiteUtil.isSiteNineteen()) {
            spannableString = new SpannableString("创建账号即表示同意 服务条款 及 免责声明");
        } else {
            spannableString = new SpannableString("创建账号即表示同意 服务条款 及 隐私声明");
        }
        // Base style for the whole text: normal weight, a size scaled by screen width and grey.
        // The clickable spans below then paint their ranges black and underlined.
        spannableString.setSpan(new TextAppearanceSpan(null, Typeface.NORMAL, AutoUtils.getPercentWidthSize(24), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_AAAAAA)), null), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPrivacyTerms(RegisterByMobileActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(CommonUtil.getColor(RegisterByMobileActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        }, 10, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPrivacyTermsH5(RegisterByMobileActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(CommonUtil.getColor(RegisterByMobileActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        }, 17, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // Without LinkMovementMethod the TextView would not pass clicks to the ClickableSpans.
        privacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        privacyTv.setText(spannableString);

        new KeyboardVisibilityHelper(this, scrollView).setListener(new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                // The variable named statusBarHeight holds the scroll view's own Y. With the
                // mobile field at Y 600 and the scroll view at Y 80, the content is scrolled to
                // 520, which lifts the mobile field to the top of the scroll view.
                int top = CommonUtil.getViewY(mobileEditor), statusBarHeight = CommonUtil.getViewY(scrollView);

                scrollView.getChildAt(0).scrollTo(0, top - statusBarHeight);
            }

            @Override
            public void onKeyboardHidden() {
                int top = CommonUtil.getViewY(mobileEditor), statusBarHeight = CommonUtil.getViewY(scrollView);

                scrollView.getChildAt(0).scrollTo(0, statusBarHeight - top);
            }
        });
    }

    @Override
    protected void initListeners() {
        // The presenter is created and attached here and detached in onDestroy. The code button
        // listener and onSubmit both use it.
        presenter = new MobileRegisterPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showLoading(final String message) {
        // The loading methods go through runOnUiThread, so they can be called from any thread. On
        // the main thread the work runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(message);
            }
        });
    }

    @Override
    public void onSendCodeFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A failed send does not close the dialog. It replaces the dialog's message with
                // the failure text.
                updateLoadingMessage(message);
            }
        });
    }

    @Override
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void onValidCodeSent(String mobile, int codeLength, String sessionId) {
        ToastUtil.show("获取验证码成功");
        // The keyboard is opened for the code field 200 ms later by posting on that field's view,
        // rather than immediately.
        validCodeEditor.getEditText().postDelayed(new Runnable() {
            @Override
            public void run() {
                getTouchHandler().showKeyboard(validCodeEditor.getEditText());
            }
        }, 200);
        // Stores the session id that onSubmit needs. The code length returned by the server is
        // also passed to the editor through setRetryCount.
        validCodeInfo = ValidCodeInfo.create(mobile, sessionId, codeLength);
        validCodeEditor.setRetryCount(codeLength);
    }

    @Override
    public void onCodeCheckFailed(String message) {
        ToastUtil.show(message);
        // Re-enables the code button so the user can ask again after a failed check.
        validCodeEditor.setEnabledState(true);
    }

    @Override
    public void onMobileRegistered() {
        // The code button is re-enabled first, so the user can also enter a different number and
        // request again.
        validCodeEditor.setEnabledState(true);
        if (registeredPromptDialog == null) {
            registeredPromptDialog = MobileRegisteredPromptDialog.newMobileInstance();
            registeredPromptDialog.setClickListener(new ClickHandler<View, Integer>() {
                @Override
                public boolean onViewClick(View v, Integer data) {
                    boolean consumed = true;
                    // The dialog reports 0 to open the login screen with the current number and 1
                    // to clear the mobile field. Any other value is left unconsumed.
                    if (data == 0) {
                        LoginMainActivity.start(RegisterByMobileActivity.this, authority, 0, false,
                                new MobileIntent(getMobile(), true));
                    } else if (data == 1) {
                        mobileEditor.setText(null);
                    } else {
                        consumed = false;
                    }
                    return consumed;
                }
            });
        }
        // isVisible keeps repeated calls from stacking a second copy of the dialog while it is
        // showing.
        if (!registeredPromptDialog.isVisible()) {
            registeredPromptDialog.show(getSupportFragmentManager(), "MobileRegisteredPromptDialog");
        }
    }

    @Override
    public void onValidCodeWrong() {
        ToastUtil.show("验证码错误");
    }

    @Override
    public void onValidCodeExpired() {
        ToastUtil.show("验证码已过期");
    }

    @Override
    public void onRegisterSuccess() {
        ToastUtil.show(CommonUtil.getString(this, R.string.bf_register_success));
        // Registration success only shows a toast here. Any further step, such as leaving the
        // screen, is left to the registered callback, which receives the authority.
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if (callback != null) {
            callback.onRegisterCheck(this, authority);
        }
    }

    @Override
    public void onRegisterFailure() {
        ToastUtil.show(CommonUtil.getString(this, R.string.bf_register_failure));
    }

    @Override
    public void showRegisteredPrompt() {
        // Creates and shows the same shared dialog as onMobileRegistered, with the same click
        // handling, but leaves the code button's state alone.
        if (registeredPromptDialog == null) {
            registeredPromptDialog = MobileRegisteredPromptDialog.newMobileInstance();
            registeredPromptDialog.setClickListener(new ClickHandler<View, Integer>() {
                @Override
                public boolean onViewClick(View v, Integer data) {
                    boolean consumed = true;
                    if (data == 0) {
                        LoginMainActivity.start(RegisterByMobileActivity.this, authority, 0, false,
                                new MobileIntent(getMobile(), true));
                    } else if (data == 1) {
                        mobileEditor.setText(null);
                    } else {
                        consumed = false;
                    }
                    return consumed;
                }
            });
        }
        if (!registeredPromptDialog.isVisible()) {
            registeredPromptDialog.show(getSupportFragmentManager(), "MobileRegisteredPromptDialog");
        }
    }

    @Override
    public void showError(String message) {
        ToastUtil.show(message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so its later results no longer reach this finished activity.
        presenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded to the help dialog, which is created here if it does not exist yet.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Integer[] getIgnoredIds() {
        // An empty array means the helper is given no ids to ignore.
        return new Integer[0];
    }

    @Override
    public EditText[] getEditTexts() {
        // The arrays are rebuilt on each call from the three editor layouts. The views must
        // already have been found, so these work only after initViews.
        return new EditText[]{mobileEditor.getEditText(), validCodeEditor.getEditText(), passwordEditor.getEditText()};
    }

    @Override
    public View[] getViews() {
        return new View[]{mobileEditor.getClearIcon(), validCodeEditor.getValidCodeStateTextView(),
                passwordEditor.getClearIcon(), passwordEditor.getVisibilityControlView(), submitView};
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_back) {
            closeActivity();
        } else if (id == R.id.tv_encounter_problem) {
            showHelp();
        } else if (id == R.id.tv_register_by_mail) {
            openRegisterByMail();
        }
    }

    @Override
    public void onSubmit(SubmitView submitView) {
        // Checks run in a fixed order and only the first failure is shown. The mobile is checked
        // for emptiness only, since its length and format are checked when a code is requested.
        // For example, "abc12" fails at the 6-character minimum before the format rule is reached.
        String mobile = getMobile(), validCode = getValidCode(), password = getPassword();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(CommonUtil.getString(this, R.string.bf_please_enter_11_bit_mobile));
        } else if (validCodeInfo == null) {
            ToastUtil.show(CommonUtil.getString(this, R.string.please_obtain_valid_code));
        } else if (TextUtils.isEmpty(validCode)) {
            ToastUtil.show(CommonUtil.getString(this, R.string.bf_please_enter_valid_code));
        } else if (TextUtils.isEmpty(password)) {
            ToastUtil.show(CommonUtil.getString(this, R.string.bf_please_enter_pwd));
        } else if (password.length() < 6) {
            ToastUtil.show(CommonUtil.getString(this, R.string.bf_pwd_length));
        } else if (!PhoneValidator.isValidPassword(password)) {
            ToastUtil.show(this, R.string.bf_password_limit);
        } else {
            // The session id comes from the last successful send. The clearing in the mobile
            // watcher means it belongs to the number the code was sent to.
            presenter.register(mobile, validCodeInfo.sessionId, validCode, password);
        }
    }

    /**
     * Created on first touch with this activity as both context and focus provider, then reused.
     */
    protected FocusTouchHelper getTouchHandler() {
        if (touchHandler == null) {
            touchHandler = new FocusTouchHelper(this, this);
        }
        return touchHandler;
    }
}
