/*
 * Binds a LoginPassActivity to its layout. The constructor finds each view by id under source,
 * casts it and writes it into the activity's fields. For eleven clickable views it also sets a
 * debouncing listener that calls the matching handler on the activity. Each clickable view is held
 * in a field here, so unbind can remove its listener after it has nulled the activity's fields.
 * The error-close view is the only clickable view with no activity field; this binding reaches it
 * only through viewErrorClose. unbind may be called once after construction, and a second call
 * throws.
 */
package net.ralrador.social.modules.authentication.login;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class LoginPassActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. unbind clears this, and the cleared value marks the binding as
     * released.
     */
    private LoginPassActivity target;

    /**
     * One field per view that carries a listener. viewErrorClose is the only reference kept to the
     * error-close icon, since no activity field receives it.
     */
    private View viewClose;
    private View viewRegister;
    private View viewAccountRemove;
    private View viewPasswordShow;
    private View viewPasswordRemove;
    private View viewLogin;
    private View viewLoginAllin;
    private View viewVerificationCode;
    private View viewForgetPassword;
    private View viewWeChat;
    private View viewErrorClose;

    /**
     * target is final so the anonymous listeners can capture it. They call handlers through this
     * captured parameter, not through this.target, which unbind later nulls.
     */
    public LoginPassActivity_ViewBinding(final LoginPassActivity target, View source) {
        this.target = target;

        View view;
        // The root layout and the other views without handlers are fetched and type-checked in a
        // single findRequiredViewAsType call each.
        target.mRelativeLayoutRoot = Utils.findRequiredViewAsType(source, R.id.rl_login, "field 'mRelativeLayoutRoot'", RelativeLayout.class);
        // The description names both the field and the handler, so if rl_login_pass_close is
        // missing, the thrown error reports both bindings that failed.
        view = Utils.findRequiredView(source, R.id.rl_login_pass_close, "field 'mRelativeLayoutClose' and method 'closeOnClick'");
        target.mRelativeLayoutClose = Utils.castView(view, R.id.rl_login_pass_close, "field 'mRelativeLayoutClose'", RelativeLayout.class);
        viewClose = view;
        // The listener is debounced: after one tap, further taps are ignored until the main thread
        // re-enables clicks. The guard is shared across all DebouncingOnClickListener instances,
        // so a tap on close also briefly blocks taps on the other views bound here.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pass_register, "field 'mTextViewRegister' and method 'registerOnClick'");
        target.mTextViewRegister = Utils.castView(view, R.id.tv_login_pass_register, "field 'mTextViewRegister'", TextView.class);
        viewRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.registerOnClick();
            }
        });
        target.mImageViewLogo = Utils.findRequiredViewAsType(source, R.id.iv_login_pass_logo, "field 'mImageViewLogo'", ImageView.class);
        target.mRelativeLayoutContent = Utils.findRequiredViewAsType(source, R.id.rl_login_pass, "field 'mRelativeLayoutContent'", RelativeLayout.class);
        target.mImageViewAccount = Utils.findRequiredViewAsType(source, R.id.iv_login_pass_account, "field 'mImageViewAccount'", ImageView.class);
        target.mAutoCompleteTextViewAccount = Utils.findRequiredViewAsType(source, R.id.act_login_pass_account, "field 'mAutoCompleteTextViewAccount'", AutoCompleteTextView.class);
        // The account field is an AutoCompleteTextView. Its clear icon is a separate view whose
        // tap goes to accountRemoveOnClick rather than acting on the text view directly.
        view = Utils.findRequiredView(source, R.id.iv_login_pass_account_remove, "field 'mImageViewAccountRemove' and method 'accountRemoveOnClick'");
        target.mImageViewAccountRemove = Utils.castView(view, R.id.iv_login_pass_account_remove, "field 'mImageViewAccountRemove'", ImageView.class);
        viewAccountRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.accountRemoveOnClick();
            }
        });
        target.mImageViewPassword = Utils.findRequiredViewAsType(source, R.id.iv_login_pass_password, "field 'mImageViewPassword'", ImageView.class);
        target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pass_password, "field 'mEditTextPassword'", EditText.class);
        // The password remove and show icons are separate views with separate handlers. Each keeps
        // its own saved reference, so unbind can detach them independently.
        view = Utils.findRequiredView(source, R.id.iv_login_pass_password_remove, "field 'mImageViewPasswordRemove' and method 'passwordRemoveOnClick'");
        target.mImageViewPasswordRemove = Utils.castView(view, R.id.iv_login_pass_password_remove, "field 'mImageViewPasswordRemove'", ImageView.class);
        viewPasswordRemove = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordRemoveOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_login_pass_password_show, "field 'mImageViewPasswordShow' and method 'showPassWordOnClick'");
        target.mImageViewPasswordShow = Utils.castView(view, R.id.iv_login_pass_password_show, "field 'mImageViewPasswordShow'", ImageView.class);
        viewPasswordShow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showPassWordOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_login_pass, "field 'mButtonLogin' and method 'loginOnClick'");
        target.mButtonLogin = Utils.castView(view, R.id.btn_login_pass, "field 'mButtonLogin'", Button.class);
        viewLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.loginOnClick();
            }
        });
        // Two login buttons are bound side by side, each with its own handler: loginOnClick for
        // mButtonLogin and allinLoginOnClick for mButtonLoginAllin.
        view = Utils.findRequiredView(source, R.id.btn_login_pass_allin, "field 'mButtonLoginAllin' and method 'allinLoginOnClick'");
        target.mButtonLoginAllin = Utils.castView(view, R.id.btn_login_pass_allin, "field 'mButtonLoginAllin'", Button.class);
        viewLoginAllin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.allinLoginOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pass_verification_code, "field 'mTextViewVerificationCode' and method 'verificationCodeOnClick'");
        target.mTextViewVerificationCode = Utils.castView(view, R.id.tv_login_pass_verification_code, "field 'mTextViewVerificationCode'", TextView.class);
        viewVerificationCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.verificationCodeOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pass_forget_password, "field 'mTextViewForgetPassword' and method 'forgetPassWordOnClick'");
        target.mTextViewForgetPassword = Utils.castView(view, R.id.tv_login_pass_forget_password, "field 'mTextViewForgetPassword'", TextView.class);
        viewForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.forgetPassWordOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_login_pass_wechat, "field 'mTextViewWeChat' and method 'weChatLoginOnClick'");
        target.mTextViewWeChat = Utils.castView(view, R.id.tv_login_pass_wechat, "field 'mTextViewWeChat'", TextView.class);
        viewWeChat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.weChatLoginOnClick();
            }
        });
        // These are the same unprefixed error ids that the all-in login binding uses, so this
        // activity's layout must also define rl_error_message, tv_error_message and
        // iv_error_close.
        target.mRelativeLayoutErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRelativeLayoutErrorMessage'", RelativeLayout.class);
        target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTextViewErrorMessage'", TextView.class);
        // This view is found with findRequiredView and never cast. It must exist, but its type is
        // not checked, and it is stored only in viewErrorClose, not on the activity.
        view = Utils.findRequiredView(source, R.id.iv_error_close, "method 'errorCloseOnClick'");
        viewErrorClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.errorCloseOnClick();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy is taken before this.target is cleared. Calling unbind a second time
        // finds the field null and throws 'Bindings already cleared.'.
        LoginPassActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // These nineteen assignments match the nineteen activity fields the constructor set. The
        // error-close view has no activity field to clear.
        target.mRelativeLayoutRoot = null;
        target.mRelativeLayoutClose = null;
        target.mTextViewRegister = null;
        target.mImageViewLogo = null;
        target.mRelativeLayoutContent = null;
        target.mImageViewAccount = null;
        target.mAutoCompleteTextViewAccount = null;
        target.mImageViewAccountRemove = null;
        target.mImageViewPassword = null;
        target.mEditTextPassword = null;
        target.mImageViewPasswordRemove = null;
        target.mImageViewPasswordShow = null;
        target.mButtonLogin = null;
        target.mButtonLoginAllin = null;
        target.mTextViewVerificationCode = null;
        target.mTextViewForgetPassword = null;
        target.mTextViewWeChat = null;
        target.mRelativeLayoutErrorMessage = null;
        target.mTextViewErrorMessage = null;

        // Listeners are removed through this binding's own references because the activity fields
        // are already null. After this, taps on the eleven views no longer reach the activity
        // through these listeners.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewRegister.setOnClickListener(null);
        viewRegister = null;
        viewAccountRemove.setOnClickListener(null);
        viewAccountRemove = null;
        viewPasswordRemove.setOnClickListener(null);
        viewPasswordRemove = null;
        viewPasswordShow.setOnClickListener(null);
        viewPasswordShow = null;
        viewLogin.setOnClickListener(null);
        viewLogin = null;
        viewLoginAllin.setOnClickListener(null);
        viewLoginAllin = null;
        viewVerificationCode.setOnClickListener(null);
        viewVerificationCode = null;
        viewForgetPassword.setOnClickListener(null);
        viewForgetPassword = null;
        viewWeChat.setOnClickListener(null);
        viewWeChat = null;
        viewErrorClose.setOnClickListener(null);
        viewErrorClose = null;
    }
}
