/*
 * Wires a ForgetPasswordPassActivity to the widgets of its layout and forwards their clicks to the
 * activity. The constructor looks up each view by resource id under the given root, casts it to
 * its expected widget type and stores it in a field of the activity. Clickable views also get a
 * debouncing listener that calls one activity method, and the binder keeps its own reference to
 * each of them. unbind reverses all of this and may run only once per binder; a second call
 * throws.
 */
package net.ralrador.social.modules.authentication.forget;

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

/**
 * Holds the bound activity and the clickable views so their listeners can be detached later, even
 * after the activity's fields have been cleared.
 */
public class ForgetPasswordPassActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * released.
   */
  private ForgetPasswordPassActivity target;

  /**
   * The ten view fields from here down are kept only for unbind, so it can remove the click
   * listeners set on those views.
   */
  private View viewCancel;

  private View viewAccountRemove;

  private View viewVerificationCode;

  private View viewVerificationCodeRemove;

  private View viewPasswordRemove;

  private View viewPasswordShow;

  private View viewPasswordNewRemove;

  private View viewPasswordShowNew;

  private View viewUpdate;

  /**
   * The error close icon has no field in the activity, so this reference is the only handle unbind
   * has on it.
   */
  private View viewErrorClose;

  /**
   * The root passed as source must contain every id looked up below; if one is missing,
   * ButterKnife's required lookup fails and the activity is left partly bound.
   */
  public ForgetPasswordPassActivity_ViewBinding(final ForgetPasswordPassActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string names the activity field and click method, and ButterKnife uses it in
    // the error when the view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.tv_forget_pass_cancel, "field 'mTextViewCancel' and method 'cancelOnClick'");
    target.mTextViewCancel = Utils.castView(view, R.id.tv_forget_pass_cancel, "field 'mTextViewCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener drops a click that arrives right after another debounced click, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor's final target parameter, not the field, so it
        // keeps calling the activity until unbind removes the listener.
        target.cancelOnClick();
      }
    });
    // Views that only need a field and no click handler are looked up and cast in a single call.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_forget_pass_title, "field 'mTextViewTitle'", TextView.class);
    target.mImageViewAccount = Utils.findRequiredViewAsType(source, R.id.iv_forget_pass_account, "field 'mImageViewAccount'", ImageView.class);
    target.mEditTextAccount = Utils.findRequiredViewAsType(source, R.id.act_forget_pass_account, "field 'mEditTextAccount'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_forget_pass_account_remove, "field 'mImageViewAccountRemove' and method 'accountRemoveOnClick'");
    target.mImageViewAccountRemove = Utils.castView(view, R.id.iv_forget_pass_account_remove, "field 'mImageViewAccountRemove'", ImageView.class);
    viewAccountRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accountRemoveOnClick();
      }
    });
    // This button's listener forwards to getVerificationCodeOnClick, so each accepted tap makes
    // one call there.
    view = Utils.findRequiredView(source, R.id.btn_forget_pass_code_get, "field 'mButtonVerificationCode' and method 'getVerificationCodeOnClick'");
    target.mButtonVerificationCode = Utils.castView(view, R.id.btn_forget_pass_code_get, "field 'mButtonVerificationCode'", Button.class);
    viewVerificationCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.getVerificationCodeOnClick();
      }
    });
    target.mImageViewVerificationCode = Utils.findRequiredViewAsType(source, R.id.iv_forget_pass_code, "field 'mImageViewVerificationCode'", ImageView.class);
    target.mEditTextVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_forget_pass_code, "field 'mEditTextVerificationCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_forget_pass_code_remove, "field 'mImageViewVerificationCodeRemove' and method 'codeRemoveOnClick'");
    target.mImageViewVerificationCodeRemove = Utils.castView(view, R.id.iv_forget_pass_code_remove, "field 'mImageViewVerificationCodeRemove'", ImageView.class);
    viewVerificationCodeRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.codeRemoveOnClick();
      }
    });
    target.mImageViewPassword = Utils.findRequiredViewAsType(source, R.id.iv_forget_pass_password, "field 'mImageViewPassword'", ImageView.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_forget_pass_password, "field 'mEditTextPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_forget_pass_password_remove, "field 'mImageViewPasswordRemove' and method 'passwordRemoveOnClick'");
    target.mImageViewPasswordRemove = Utils.castView(view, R.id.iv_forget_pass_password_remove, "field 'mImageViewPasswordRemove'", ImageView.class);
    viewPasswordRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordRemoveOnClick();
      }
    });
    // The show-password icon is stored in a field and also bound to a click method, so the
    // activity can both react to taps and change the icon.
    view = Utils.findRequiredView(source, R.id.iv_forget_pass_password_show, "field 'mImageViewPasswordShow' and method 'showPassWordOnClick'");
    target.mImageViewPasswordShow = Utils.castView(view, R.id.iv_forget_pass_password_show, "field 'mImageViewPasswordShow'", ImageView.class);
    viewPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPassWordOnClick();
      }
    });
    target.mImageViewPasswordNew = Utils.findRequiredViewAsType(source, R.id.iv_forget_pass_password_new, "field 'mImageViewPasswordNew'", ImageView.class);
    target.mEditTextPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_forget_pass_password_new, "field 'mEditTextPasswordNew'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_forget_pass_password_new_remove, "field 'mImageViewPasswordNewRemove' and method 'passwordNewRemoveOnClick'");
    target.mImageViewPasswordNewRemove = Utils.castView(view, R.id.iv_forget_pass_password_new_remove, "field 'mImageViewPasswordNewRemove'", ImageView.class);
    viewPasswordNewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordNewRemoveOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_forget_pass_password_show_new, "field 'mImageViewPasswordShowNew' and method 'showNewPassWordOnClick'");
    target.mImageViewPasswordShowNew = Utils.castView(view, R.id.iv_forget_pass_password_show_new, "field 'mImageViewPasswordShowNew'", ImageView.class);
    viewPasswordShowNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showNewPassWordOnClick();
      }
    });
    // The update button follows the same pattern: the field is cast to Button and a click calls
    // upDateOnClick once per accepted tap.
    view = Utils.findRequiredView(source, R.id.btn_forget_pass_update, "field 'mButtonUpdate' and method 'upDateOnClick'");
    target.mButtonUpdate = Utils.castView(view, R.id.btn_forget_pass_update, "field 'mButtonUpdate'", Button.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upDateOnClick();
      }
    });
    // The error banner's container and text are stored as fields only; the banner is closed
    // through the close icon bound below.
    target.mRelativeLayoutErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRelativeLayoutErrorMessage'", RelativeLayout.class);
    target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTextViewErrorMessage'", TextView.class);
    // This icon is bound only to a method, so there is no cast and no activity field to fill.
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
    // A local copy is taken because the field is cleared before the activity's fields are nulled
    // through it.
    ForgetPasswordPassActivity target = this.target;
    // Calling unbind twice, or after the target is gone, ends here rather than failing later with
    // a NullPointerException on the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's widget fields drops its references to the view hierarchy after
    // unbinding.
    target.mTextViewCancel = null;
    target.mTextViewTitle = null;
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
    target.mImageViewPasswordNew = null;
    target.mEditTextPasswordNew = null;
    target.mImageViewPasswordNewRemove = null;
    target.mImageViewPasswordShowNew = null;
    target.mButtonUpdate = null;
    target.mRelativeLayoutErrorMessage = null;
    target.mTextViewErrorMessage = null;

    // Each listener captured the activity, so removing it drops the reference from the view back
    // to the activity, and nulling the field releases the view itself.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAccountRemove.setOnClickListener(null);
    viewAccountRemove = null;
    viewVerificationCode.setOnClickListener(null);
    viewVerificationCode = null;
    viewVerificationCodeRemove.setOnClickListener(null);
    viewVerificationCodeRemove = null;
    viewPasswordRemove.setOnClickListener(null);
    viewPasswordRemove = null;
    viewPasswordShow.setOnClickListener(null);
    viewPasswordShow = null;
    viewPasswordNewRemove.setOnClickListener(null);
    viewPasswordNewRemove = null;
    viewPasswordShowNew.setOnClickListener(null);
    viewPasswordShowNew = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    // The error close icon is cleared last, the same way as the other clickable views.
    viewErrorClose.setOnClickListener(null);
    viewErrorClose = null;
  }
}
