/*
 * Connects the views of the verification-code login screen to fields of a
 * LoginPassAsVerificationCodeActivity and routes their clicks to its handler methods. The
 * constructor looks up each view in the given root by resource id and casts it into the activity's
 * field. For each clickable view it also keeps the view here and attaches a debounced listener
 * that calls the matching activity method. unbind reverses this: it nulls every field it set on
 * the activity and detaches each stored listener, and it may run only once per binding.
 */
package net.ralrador.social.modules.authentication.login;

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

/**
 * Holds the bound activity until unbind; target also serves as the flag that tells whether the
 * binding is still live.
 */
public class LoginPassAsVerificationCodeActivity_ViewBinding implements Unbinder {
  private LoginPassAsVerificationCodeActivity target;

  /**
   * This and the following view fields keep each clickable view found in the constructor, so
   * unbind can remove its listener later.
   */
  private View cancelView;

  private View accountRemoveView;

  private View verificationCodeView;

  private View codeRemoveView;

  private View passwordRemoveView;

  private View passwordShowView;

  private View loginOrRegisterView;

  private View errorCloseView;

  /**
   * Each lookup throws if the id is missing from source, and each cast throws if the view has
   * another type, so a layout without one of these views fails here rather than at first use. The
   * quoted strings only feed those error messages.
   */
  public LoginPassAsVerificationCodeActivity_ViewBinding(LoginPassAsVerificationCodeActivity target,
      View source) {
    this.target = target;

    // view is reused for every clickable lookup, so each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_login_pass_code_cancel, "field 'mTextViewCancel' and method 'cancelOnClick'");
    target.mTextViewCancel = Utils.castView(view, R.id.tv_login_pass_code_cancel, "field 'mTextViewCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable task has run on the
    // main thread, so rapid repeat taps do not each reach cancelOnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelOnClick();
      }
    });
    // Views that need only a field, with no click handler, are found and cast in one call and are
    // not kept in this binding.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_login_pass_code_title, "field 'mTextViewTitle'", TextView.class);
    target.mImageViewAccount = Utils.findRequiredViewAsType(source, R.id.iv_login_pass_code_account, "field 'mImageViewAccount'", ImageView.class);
    target.mEditTextAccount = Utils.findRequiredViewAsType(source, R.id.et_login_pass_code_account, "field 'mEditTextAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pass_code_account_remove, "field 'mImageViewAccountRemove' and method 'accountRemoveOnClick'");
    target.mImageViewAccountRemove = Utils.castView(view, R.id.iv_login_pass_code_account_remove, "field 'mImageViewAccountRemove'", ImageView.class);
    accountRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accountRemoveOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_pass_code_get, "field 'mButtonVerificationCode' and method 'getVerificationCodeOnClick'");
    target.mButtonVerificationCode = Utils.castView(view, R.id.btn_login_pass_code_get, "field 'mButtonVerificationCode'", Button.class);
    verificationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVerificationCodeOnClick();
      }
    });
    target.mImageViewVerificationCode = Utils.findRequiredViewAsType(source, R.id.iv_login_pass_code_code, "field 'mImageViewVerificationCode'", ImageView.class);
    target.mEditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_login_pass_code_code, "field 'mEditTextVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pass_code_code_remove, "field 'mImageViewVerificationCodeRemove' and method 'codeRemoveOnClick'");
    target.mImageViewVerificationCodeRemove = Utils.castView(view, R.id.iv_login_pass_code_code_remove, "field 'mImageViewVerificationCodeRemove'", ImageView.class);
    codeRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeRemoveOnClick();
      }
    });
    // The password row container is bound as a field only; listeners go on the remove and show
    // icons, not on the container.
    target.mRelativeLayoutPassword = Utils.findRequiredViewAsType(source, R.id.rl_login_pass_code_password, "field 'mRelativeLayoutPassword'", RelativeLayout.class);
    target.mImageViewPassword = Utils.findRequiredViewAsType(source, R.id.iv_login_pass_code_password, "field 'mImageViewPassword'", ImageView.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_login_pass_code_password, "field 'mEditTextPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_login_pass_code_password_remove, "field 'mImageViewPasswordRemove' and method 'passwordRemoveOnClick'");
    target.mImageViewPasswordRemove = Utils.castView(view, R.id.iv_login_pass_code_password_remove, "field 'mImageViewPasswordRemove'", ImageView.class);
    passwordRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passwordRemoveOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_login_pass_code_password_show, "field 'mImageViewPasswordShow' and method 'showPassWordOnClick'");
    target.mImageViewPasswordShow = Utils.castView(view, R.id.iv_login_pass_code_password_show, "field 'mImageViewPasswordShow'", ImageView.class);
    passwordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showPassWordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_pass_code, "field 'mButtonLoginOrRegister' and method 'verificationLoginOrRegisterOnClick'");
    target.mButtonLoginOrRegister = Utils.castView(view, R.id.btn_login_pass_code, "field 'mButtonLoginOrRegister'", Button.class);
    loginOrRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.verificationLoginOrRegisterOnClick();
      }
    });
    target.mRelativeLayoutErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRelativeLayoutErrorMessage'", RelativeLayout.class);
    target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTextViewErrorMessage'", TextView.class);
    // The error close icon is bound only for its click. No activity field receives it, so unbind
    // nulls no field for it but still clears its listener.
    view = Utils.findRequiredView(source, R.id.iv_error_close, "method 'errorCloseOnClick'");
    errorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorCloseOnClick();
      }
    });
  }

  /**
   * A second call throws IllegalStateException, because the first call set target to null.
   */
  @Override
  public void unbind() {
    LoginPassAsVerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so the binding has already dropped its reference to the
    // activity if a later step throws.
    this.target = null;

    target.mTextViewCancel = null;
    target.mTextViewTitle = null;
    target.mImageViewAccount = null;
    target.mEditTextAccount = null;
    target.mImageViewAccountRemove = null;
    target.mButtonVerificationCode = null;
    target.mImageViewVerificationCode = null;
    target.mEditTextVerificationCode = null;
    target.mImageViewVerificationCodeRemove = null;
    target.mRelativeLayoutPassword = null;
    target.mImageViewPassword = null;
    target.mEditTextPassword = null;
    target.mImageViewPasswordRemove = null;
    target.mImageViewPasswordShow = null;
    target.mButtonLoginOrRegister = null;
    target.mRelativeLayoutErrorMessage = null;
    target.mTextViewErrorMessage = null;

    // Setting each listener to null releases the anonymous listeners, each of which holds the
    // activity through the captured target.
    cancelView.setOnClickListener(null);
    cancelView = null;
    accountRemoveView.setOnClickListener(null);
    accountRemoveView = null;
    verificationCodeView.setOnClickListener(null);
    verificationCodeView = null;
    codeRemoveView.setOnClickListener(null);
    codeRemoveView = null;
    passwordRemoveView.setOnClickListener(null);
    passwordRemoveView = null;
    passwordShowView.setOnClickListener(null);
    passwordShowView = null;
    loginOrRegisterView.setOnClickListener(null);
    loginOrRegisterView = null;
    errorCloseView.setOnClickListener(null);
    errorCloseView = null;
  }
}
