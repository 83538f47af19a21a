/*
 * Connects the registration screen's layout to its activity. The constructor finds each view by id
 * in the source view, assigns it to the matching activity field, and attaches debounced click
 * listeners that forward taps to eleven activity handlers. Two clickable views, the close icon and
 * the error-close icon, are bound only for their handler and never stored in the activity. Every
 * clickable view is also stored here, so unbind() can strip its listener. After unbind() clears
 * the target, a second call throws.
 */
package net.ralrador.social.modules.authentication.register;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class RegisterPassActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null to detect a repeated call.
     */
    private RegisterPassActivity target;

    /**
     * Each of these eleven fields exists only so unbind() can detach that view's click listener.
     */
    private View loginView;
    private View accountRemoveView;
    private View verificationCodeButtonView;
    private View codeRemoveView;
    private View passwordRemoveView;
    private View passwordShowView;
    private View registerButtonView;
    private View hintBView;
    private View hintDView;
    /**
     * closeView and errorCloseView have no matching activity field, so these saved references are
     * the only place this class holds them.
     */
    private View closeView;
    private View errorCloseView;

    public RegisterPassActivity_ViewBinding(final RegisterPassActivity target, View source) {
        this.target = target;

        View view;
        // The root layout is bound for the activity's use only and has no handler here.
        target.mRelativeLayoutRoot = Utils.findRequiredViewAsType(source, R.id.rl_register, "field 'mRelativeLayoutRoot'", RelativeLayout.class);
        // The message names both the field and the handler, so a missing id reports both in the
        // exception thrown by findRequiredView.
        view = Utils.findRequiredView(source, R.id.tv_register_pass_login, "field 'mTextViewLogin' and method 'loginOnClick'");
        target.mTextViewLogin = Utils.castView(view, R.id.tv_register_pass_login, "field 'mTextViewLogin'", TextView.class);
        loginView = view;
        // The debounced listener ignores a second click that arrives before the first debounced
        // click has been handled, so loginOnClick is not run twice by a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnClick();
            }
        });
        // Plain findRequiredViewAsType lookups like this one look up the view and check its type
        // in one step, and they add no listener.
        target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_logo, "field 'mImageViewLogo'", ImageView.class);
        target.mRelativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.rl_register_pass, "field 'mRelativeLayoutContent'", RelativeLayout.class);
        target.mImageViewAccount = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_account, "field 'mImageViewAccount'", ImageView.class);
        target.mEditTextAccount = Utils.findRequiredViewAsType(source, R.id.et_register_pass_account, "field 'mEditTextAccount'", EditText.class);
        // The account, verification code and password fields each have a remove icon with its own
        // handler, bound in the same way below.
        view = Utils.findRequiredView(source, R.id.iv_register_pass_account_remove, "field 'mImageViewAccountRemove' and method 'accountRemoveOnClick'");
        target.mImageViewAccountRemove = Utils.castView(view, R.id.iv_register_pass_account_remove, "field 'mImageViewAccountRemove'", ImageView.class);
        accountRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accountRemoveOnClick();
            }
        });
        // The verification code button and the register button are typed as Button; castView
        // throws if the layout supplies a different type.
        view = Utils.findRequiredView(source, R.id.btn_register_pass_verification_code, "field 'mButtonVerificationCode' and method 'getVerificationCodeOnClick'");
        target.mButtonVerificationCode = Utils.castView(view, R.id.btn_register_pass_verification_code, "field 'mButtonVerificationCode'", Button.class);
        verificationCodeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.getVerificationCodeOnClick();
            }
        });
        target.mImageViewVerificationCode = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_verification_code, "field 'mImageViewVerificationCode'", ImageView.class);
        target.mEditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_register_pass_verification_code, "field 'mEditTextVerificationCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_register_pass_verification_code_remove, "field 'mImageViewVerificationCodeRemove' and method 'codeRemoveOnClick'");
        target.mImageViewVerificationCodeRemove = Utils.castView(view, R.id.iv_register_pass_verification_code_remove, "field 'mImageViewVerificationCodeRemove'", ImageView.class);
        codeRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.codeRemoveOnClick();
            }
        });
        target.mImageViewPassword = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_password, "field 'mImageViewPassword'", ImageView.class);
        target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pass_password, "field 'mEditTextPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_register_pass_password_remove, "field 'mImageViewPasswordRemove' and method 'passwordRemoveOnClick'");
        target.mImageViewPasswordRemove = Utils.castView(view, R.id.iv_register_pass_password_remove, "field 'mImageViewPasswordRemove'", ImageView.class);
        passwordRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordRemoveOnClick();
            }
        });
        // The password row has two clickable icons, remove and show, each with its own saved view
        // and handler.
        view = Utils.findRequiredView(source, R.id.iv_register_pass_password_show, "field 'mImageViewPasswordShow' and method 'showPassWordOnClick'");
        target.mImageViewPasswordShow = Utils.castView(view, R.id.iv_register_pass_password_show, "field 'mImageViewPasswordShow'", ImageView.class);
        passwordShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPassWordOnClick();
            }
        });
        // If any lookup fails, construction aborts with an exception, and fields assigned earlier
        // in the constructor stay set on the activity.
        view = Utils.findRequiredView(source, R.id.btn_register_pass, "field 'mButtonRegister' and method 'registerOnClick'");
        target.mButtonRegister = Utils.castView(view, R.id.btn_register_pass, "field 'mButtonRegister'", Button.class);
        registerButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerOnClick();
            }
        });
        // Only hints B and D are clickable; hints A and C below are bound as plain text views.
        view = Utils.findRequiredView(source, R.id.tv_login_hint_b, "field 'mTextViewHintB' and method 'messageOneOnClick'");
        target.mTextViewHintB = Utils.castView(view, R.id.tv_login_hint_b, "field 'mTextViewHintB'", TextView.class);
        hintBView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.messageOneOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_hint_d, "field 'mTextViewHintD' and method 'messageTwoOnClick'");
        target.mTextViewHintD = Utils.castView(view, R.id.tv_login_hint_d, "field 'mTextViewHintD'", TextView.class);
        hintDView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.messageTwoOnClick();
            }
        });
        target.mTextViewHintA = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_a, "field 'mTextViewHintA'", TextView.class);
        target.mTextViewHintC = Utils.findRequiredViewAsType(source, R.id.tv_login_hint_c, "field 'mTextViewHintC'", TextView.class);
        // The error banner and its text share ids with the other register screen's layout and are
        // bound here under different field names.
        target.mRelativeLayoutErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRelativeLayoutErrorMessage'", RelativeLayout.class);
        target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTextViewErrorMessage'", TextView.class);
        // Bound for its handler only: nothing is written to the activity, so closeView is the sole
        // reference this class keeps.
        view = Utils.findRequiredView(source, R.id.iv_register_pass_close, "method 'closeOnClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeOnClick();
            }
        });
        // Also bound only for its handler; it is cleared in unbind() with the other listeners.
        view = Utils.findRequiredView(source, R.id.iv_error_close, "method 'errorCloseOnClick'");
        errorCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.errorCloseOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read into a local before this.target is cleared, so the activity's fields can still be
        // reset afterwards.
        RegisterPassActivity target = this.target;
        // A repeated unbind() reaches this point with a null target and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each activity field set in the constructor is set to null, so the activity no longer
        // holds the views after unbinding.
        target.mRelativeLayoutRoot = null;
        target.mTextViewLogin = null;
        target.mImageViewLogo = null;
        target.mRelativeLayoutContent = null;
        target.mImageViewAccount = null;
        target.mEditTextAccount = null;
        target.mImageViewAccountRemove = null;
        target.mButtonVerificationCode = null;
        target.mImageViewVerificationCode = null;
        target.mEditTextVerificationCode = null;
        target.mImageViewVerificationCodeRemove = null;
        target.mImageViewPassword = null;
        target.mEditTextPassword = null;
        target.mImageViewPasswordRemove = null;
        target.mImageViewPasswordShow = null;
        target.mButtonRegister = null;
        target.mTextViewHintB = null;
        target.mTextViewHintD = null;
        target.mTextViewHintA = null;
        target.mTextViewHintC = null;
        target.mRelativeLayoutErrorMessage = null;
        target.mTextViewErrorMessage = null;

        // Listeners are removed before the saved references are dropped, because each anonymous
        // listener captures the activity.
        loginView.setOnClickListener(null);
        loginView = null;
        accountRemoveView.setOnClickListener(null);
        accountRemoveView = null;
        verificationCodeButtonView.setOnClickListener(null);
        verificationCodeButtonView = null;
        codeRemoveView.setOnClickListener(null);
        codeRemoveView = null;
        passwordRemoveView.setOnClickListener(null);
        passwordRemoveView = null;
        passwordShowView.setOnClickListener(null);
        passwordShowView = null;
        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        hintBView.setOnClickListener(null);
        hintBView = null;
        hintDView.setOnClickListener(null);
        hintDView = null;
        // The close and error-close views can only be reached through these saved fields, since
        // the activity never stored them.
        closeView.setOnClickListener(null);
        closeView = null;
        errorCloseView.setOnClickListener(null);
        errorCloseView = null;
    }
}
