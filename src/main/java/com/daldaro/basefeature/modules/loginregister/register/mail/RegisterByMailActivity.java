/*
 * Registration screen where a user enters a mail address and password, checks them locally, and
 * hands them to MailRegisterPresenter through submitRegister. The presenter is created and
 * attached in initPresenter and detached in onDestroy. It reports back through the RegisterView
 * methods: loading and error display, success or failure, and a prompt for an address that is
 * already registered. The ExecuteAuthority given to start travels in the intent extras, is read
 * back in readIntentExtras, and is passed on to the login screen and the global register callback.
 * Touches go through a lazily built FocusTouchHelper, and input lengths are clamped as the user
 * types.
 */
package com.daldaro.basefeature.modules.loginregister.register.mail;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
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
import com.daldaro.basefeature.modules.loginregister.dialogs.MailRegisteredPromptDialog;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.basefeature.modules.loginregister.login.MailIntent;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableAndVisibilityEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LRCleanableEditorLayout;
import com.daldaro.basefeature.modules.loginregister.widget.LREditorLayout;
import com.daldaro.commlibrary.PhoneValidator;
import com.daldaro.commlibrary.util.ClickGuard;

public class RegisterByMailActivity extends BaseActivity implements View.OnClickListener, FocusTouchHelper.FocusProvider, SubmitView.OnSubmitListener, RegisterContract.RegisterView {

    private StretchScrollView scrollView;
    private LRCleanableEditorLayout mailLayout;
    private LRCleanableAndVisibilityEditorLayout passwordLayout;
    private SubmitView submitView;

    private HelpDialog helpDialog;
    private MailRegisteredPromptDialog mailPromptDialog;
    private FocusTouchHelper touchHelper;
    /**
     * Read from the intent extras, and stays null when start was given null.
     */
    private ExecuteAuthority authority;
    /**
     * Set in initPresenter. onDestroy dereferences it directly, so initPresenter must have run
     * before the activity is destroyed.
     */
    private   MailRegisterPresenter  presenter;
    /**
     * Requires a non-null context. The authority is stored only when non-null, under the same key
     * readIntentExtras reads, so the two keys must stay equal. A bundle is attached even when it
     * is empty.
     */
    public static void start(Context context, ExecuteAuthority authority) {
        Preconditions.checkNotNull(context, "context == null");
        Intent intent = new Intent(context, RegisterByMailActivity.class);
        Bundle bundle = new Bundle();
        if (authority != null) {
            bundle.putParcelable("excute_authority_v2", authority);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getParcelable gives null when the key is absent, which skips the addActivity call
            // below.
            this.authority = bundle.getParcelable("excute_authority_v2");
            if (authority != null) {
                authority.addActivity(this.getClass());
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is given to FocusTouchHelper first, built with this activity as its
        // FocusProvider.
        return getTouchHelper().handleTouchEvent(ev);
    }

    private void goBack() {
        finish();
    }

    /**
     * Created on first use and reused afterwards, so show state and permission forwarding act on
     * one instance.
     */
    private HelpDialog getHelpDialog() {
        if(helpDialog == null) {
            helpDialog = new HelpDialog(this);
        }
        return helpDialog;
    }

    private void showHelpDialog() {
        // Shows the dialog only when it is not already on screen, so repeated taps do not stack
        // windows.
        if(!getHelpDialog().isShowing()) {
            getHelpDialog().show();
        }
    }

    private String getMailText() {
        Editable editable = mailLayout.getText();
        // Null when the layout has no Editable. onSubmit treats null and empty alike through
        // TextUtils.isEmpty.
        return editable != null ? editable.toString() : null;
    }

    private String getPasswordText() {
        Editable editable = passwordLayout.getText();
        return editable != null ? editable.toString() : null;
    }


    /**
     * Truncates the field to length characters and toasts text when it is longer. The caret is
     * restored but capped at the new end. Example with length 50: 53 characters with the caret at
     * 53 leave 50 characters with the caret at 50, while a caret at 12 stays at 12. The Editable
     * is fetched again after setText so the selection is set on the new text.
     */
    private void limitInputLength(int length, String text, LREditorLayout editorLayout) {
        Editable editable = editorLayout.getText();
        if (editable.length() > length) {
            ToastUtil.show(text);
            int selEndIndex = Selection.getSelectionEnd(editable);
            editorLayout.setText(editable.toString().substring(0, length));
            editable = editorLayout.getText();
            Selection.setSelection(editable, selEndIndex > editable.length() ? editable.length() : selEndIndex);
        }
    }

    @Override
    public void hideLoading() {
        // Posted with runOnUiThread so the presenter may call this from any thread. The same holds
        // for showLoading and showMailError.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public void showLoading(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLoadingDialog(msg);
            }
        });
    }

    @Override
    public boolean handleTouchEvent(MotionEvent ev) {
        // Uses super so the event reaches normal activity dispatch. Calling
        // this.dispatchTouchEvent instead would send it to the touch helper again.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showMailError(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message goes into the open loading dialog rather than a toast.
                updateLoadingMessage(msg);
            }
        });
    }

    @Override
    public void showError(String msg) {
        // Toasts directly, without the runOnUiThread wrapping the loading methods use.
        ToastUtil.show(msg);
    }

    @Override
    public Integer[] getIgnoredIds() {
        // No view ids are excluded.
        return new Integer[0];
    }

    @Override
    public EditText[] getEditTexts() {
        // The two input fields, mail first.
        return new EditText[] { mailLayout.getEditText(), passwordLayout.getEditText() };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bf_register_by_mail;
    }

    @Override
    protected void initViews() {

        scrollView = (StretchScrollView) findViewById(R.id.scroll_view);

        FrameLayout flBack = (FrameLayout) findViewById(R.id.fl_back);
        flBack.setOnClickListener(this);

        TextView tvEncounterProblem = (TextView) findViewById(R.id.tv_encounter_problem);
        tvEncounterProblem.setOnClickListener(this);

        mailLayout = (LRCleanableEditorLayout) findViewById(R.id.et_mail);
        passwordLayout = (LRCleanableAndVisibilityEditorLayout) findViewById(R.id.et_password);

        submitView = (SubmitView) findViewById(R.id.submit_entry_immediately);
        // The button starts enabled. Field contents are checked only when it is pressed.
        submitView.setSubmittable(true);
        submitView.setOnSubmitListener(this);

        TextView tipTV = (TextView) findViewById(R.id.tv_privacy_terms_description);
        SpannableString spannableString;
        // Site 19 uses a different label for the second link. Both strings have 21 characters with
        // the same spacing, so the span indices below fit either one.
        if (SiteUtil.isSiteNineteen()){
            spannableString = new SpannableString("创建账号即表示同意 服务条款 及 免责声明");
        }else {
            spannableString = new SpannableString("创建账号即表示同意 服务条款 及 隐私声明");
        }
        // Greys the whole line at a size scaled from 24 by AutoUtils' width ratio. The link spans
        // below redraw their ranges in black.
        TextAppearanceSpan tipAppearance = new TextAppearanceSpan(null, 0, com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(24), ColorStateList.valueOf(CommonUtil.getColor(this, R.color.color_AAAAAA)), null);
        spannableString.setSpan(tipAppearance, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mailLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change and caps the mail at 50 characters.
                limitInputLength(50, CommonUtil.getString(RegisterByMailActivity.this, R.string.bf_mail_length), mailLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        passwordLayout.addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the password at 20 characters, the same upper bound onSubmit checks.
                limitInputLength(20, CommonUtil.getString(RegisterByMailActivity.this, R.string.bf_pwd_length), passwordLayout);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Covers indices 10 to 13, the four characters between the first two spaces, and opens the
        // in-app privacy terms screen. Both links set black underlined text in updateDrawState.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPrivacyTerms(RegisterByMailActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(CommonUtil.getColor(RegisterByMailActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        }, 10, 14, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // Runs from index 17, the first character after the space that follows 及, to the end.
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge join the span.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                ActivityNavigator.openPrivacyTermsH5(RegisterByMailActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(CommonUtil.getColor(RegisterByMailActivity.this, R.color.color_000000));
                ds.setUnderlineText(true);
            }
        }, 17, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        // LinkMovementMethod makes the ClickableSpans respond to taps.
        tipTV.setMovementMethod(LinkMovementMethod.getInstance());
        tipTV.setText(spannableString);
        // When the keyboard shows, the scroll view's child is scrolled by the mail field's offset
        // below the scroll view's top. For example, a mail top of 700 and a scroll view top of 200
        // give scrollTo(0, 500). onKeyboardHidden uses the reversed difference.
        new KeyboardVisibilityHelper(this, scrollView).setListener(new KeyboardVisibilityHelper.KeyboardVisibilityListener() {
            @Override
            public void onKeyboardShown() {
                int mail = CommonUtil.getLocationTop(mailLayout);
                int stc = CommonUtil.getLocationTop(scrollView);
                scrollView.getChildAt(0).scrollTo(0, mail - stc);
            }

            @Override
            public void onKeyboardHidden() {
                int mail = CommonUtil.getLocationTop(mailLayout);
                int stc = CommonUtil.getLocationTop(scrollView);
                scrollView.getChildAt(0).scrollTo(0, stc - mail);
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new MailRegisterPresenter();
        // attachView links the presenter to this view, and detachView in onDestroy undoes it.
        presenter.attachView(this);
    }

    @Override
    public View[] getViews() {
        // The two clear icons, the password visibility toggle and the submit button.
        return new View[] { mailLayout.getClearIcon(), passwordLayout.getClearIcon(), passwordLayout.getVisibilityControlView(), submitView };
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.fl_back) {
            goBack();
        } else if(viewId == R.id.tv_encounter_problem) {
            showHelpDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the help dialog, which getHelpDialog creates here if
        // it does not exist yet.
        getHelpDialog().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onSubmit(SubmitView v) {
        String mail = getMailText();
        String password = getPasswordText();
        // Checks run in order and stop at the first failure, each with its own toast: mail
        // present, password present, mail passing either address check, password of 6 to 20
        // characters, then isValidPassword. Example: a valid mail with password "abc12" stops at
        // the length check. When ClickGuard refuses the click, nothing is shown at all.
        if(ClickGuard.isClickAllowed()) {
            if(!TextUtils.isEmpty(mail)) {
                if(!TextUtils.isEmpty(password)) {
                    if(PhoneValidator.isEmail(mail) || PhoneValidator.isMailAddress(mail)) {
                        // Too short and too long share the same length message.
                        if(password.length() >= 6) {
                            if(password.length() <= 20) {
                                if (PhoneValidator.isValidPassword(password)) {
                                    presenter.submitRegister(mail, password);
                                } else {
                                    ToastUtil.show(this, R.string.bf_password_limit);
                                }
                            } else {
                                ToastUtil.show(CommonUtil.getString(this, R.string.bf_pwd_length));
                            }
                        } else {
                            ToastUtil.show(CommonUtil.getString(this, R.string.bf_pwd_length));
                        }
                    } else {
                        ToastUtil.show(CommonUtil.getString(this, R.string.bf_please_enter_correct_mail));
                    }
                } else {
                    ToastUtil.show(CommonUtil.getString(this, R.string.bf_please_enter_pwd));
                }
            } else {
                ToastUtil.show(CommonUtil.getString(this, R.string.bf_please_enter_mail));
            }
        }
    }

    @Override
    public void showRegisteredPrompt() {
        // The dialog and its listener are created once and reused. Later calls only show it again
        // when it is not visible.
        if(mailPromptDialog == null) {
            mailPromptDialog = MailRegisteredPromptDialog.newMailInstance();
            mailPromptDialog.setClickListener(new ClickHandler<View, Integer>() {
                @Override
                public boolean onViewClick(View view, Integer integer) {
                    boolean processed = false;
                    // Button 0 opens the login screen with the mail read at click time, and button
                    // 1 clears the mail field. Any other index returns false as unhandled.
                    if(integer == 0) {
                        LoginMainActivity.start(RegisterByMailActivity.this, authority, 0, false, new MailIntent(getMailText(), true));
                        processed = true;
                    } else if(integer == 1) {
                        mailLayout.setText(null);
                        processed = true;
                    }
                    return processed;
                }
            });
        }
        if(!mailPromptDialog.isVisible()) {
            mailPromptDialog.show(getSupportFragmentManager(), MailRegisteredPromptDialog.class.getSimpleName());
        }
    }

    @Override
    public void onRegisterSuccess() {
        // The activity stays open here. What follows is left to the global callback, which gets
        // the authority from the intent.
        ToastUtil.show(CommonUtil.getString(this, R.string.bf_register_success));
        LoginAndRegisterCallback callback = AuthManager.getLoginRegisterCallback();
        if (null != callback) {
            callback.onRegisterCheck(this, authority);
        }
    }

    @Override
    public void onRegisterFailure() {
        ToastUtil.show(CommonUtil.getString(this, R.string.bf_register_failure));
    }

    @Override
    public void showRegisteredPromptOnError() {
        // Same dialog field and handling as showRegisteredPrompt. Whichever method runs first
        // creates the dialog both of them use.
        if(mailPromptDialog == null) {
            mailPromptDialog = MailRegisteredPromptDialog.newMailInstance();
            mailPromptDialog.setClickListener(new ClickHandler<View, Integer>() {
                @Override
                public boolean onViewClick(View view, Integer integer) {
                    boolean processed = false;
                    if(integer == 0) {
                        LoginMainActivity.start(RegisterByMailActivity.this, authority, 0, false, new MailIntent(getMailText(), true));
                        processed = true;
                    } else if(integer == 1) {
                        mailLayout.setText(null);
                        processed = true;
                    }
                    return processed;
                }
            });
        }
        if(!mailPromptDialog.isVisible()) {
            mailPromptDialog.show(getSupportFragmentManager(), MailRegisteredPromptDialog.class.getSimpleName());
        }
    }

    protected FocusTouchHelper getTouchHelper() {
        // Built on the first touch and kept for the life of the activity.
        if(touchHelper == null) {
            touchHelper = new FocusTouchHelper(this, this);
        }
        return touchHelper;
    }

}
