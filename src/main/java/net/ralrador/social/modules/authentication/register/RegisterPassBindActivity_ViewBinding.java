/*
 * Connects the activity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each required view by id and casts it into the matching activity field.
 * Each clickable view gets a debouncing listener that forwards to its handler and is kept in a
 * field here. unbind then nulls the target and every view field and detaches every listener. It
 * may run only once per binding.
 */
package net.ralrador.social.modules.authentication.register;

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

public class RegisterPassBindActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private RegisterPassBindActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners; plain views without
   * handlers need no field here.
   */
  private View viewCancel;

  private View viewAccountRemove;

  private View viewPasswordRemove;

  private View viewPasswordShow;

  private View viewBind;

  private View viewCreate;

  private View viewErrorClose;

  public RegisterPassBindActivity_ViewBinding(final RegisterPassBindActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, using the description string
    // to name the field and handler in the message.
    view = Utils.findRequiredView(source, R.id.tv_register_pass_bind_cancel, "field 'mTextViewCancel' and method 'cancelOnClick'");
    // castView checks that the found view is of the expected class before it is assigned to the
    // activity field.
    target.mTextViewCancel = Utils.castView(view, R.id.tv_register_pass_bind_cancel, "field 'mTextViewCancel'", TextView.class);
    viewCancel = view;
    // The debouncing listener drops rapid repeat clicks and calls doClick once for the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelOnClick();
      }
    });
    // Views without click handlers are found and cast in a single call, and no reference to them
    // is kept here.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_register_pass_bind_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewMessage = Utils.findRequiredViewAsType(source, R.id.tv_register_pass_bind_message, "field 'mTextViewMessage'", TextView.class);
    target.mImageViewAccount = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_bind_account, "field 'mImageViewAccount'", ImageView.class);
    target.mAutoCompleteTextViewAccount = Utils.findRequiredViewAsType(source, R.id.act_register_pass_bind_account, "field 'mAutoCompleteTextViewAccount'", AutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.iv_register_pass_bind_account_remove, "field 'mImageViewAccountRemove' and method 'accountRemoveOnClick'");
    target.mImageViewAccountRemove = Utils.castView(view, R.id.iv_register_pass_bind_account_remove, "field 'mImageViewAccountRemove'", ImageView.class);
    viewAccountRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.accountRemoveOnClick();
      }
    });
    target.mImageViewPassword = Utils.findRequiredViewAsType(source, R.id.iv_register_pass_bind_password, "field 'mImageViewPassword'", ImageView.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_register_pass_bind_password, "field 'mEditTextPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_register_pass_bind_password_remove, "field 'mImageViewPasswordRemove' and method 'passwordRemoveOnClick'");
    target.mImageViewPasswordRemove = Utils.castView(view, R.id.iv_register_pass_bind_password_remove, "field 'mImageViewPasswordRemove'", ImageView.class);
    viewPasswordRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordRemoveOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_register_pass_bind_password_show, "field 'mImageViewPasswordShow' and method 'showPassWordOnClick'");
    target.mImageViewPasswordShow = Utils.castView(view, R.id.iv_register_pass_bind_password_show, "field 'mImageViewPasswordShow'", ImageView.class);
    viewPasswordShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPassWordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register_pass_bind, "field 'mButtonBind' and method 'bindOnClick'");
    target.mButtonBind = Utils.castView(view, R.id.btn_register_pass_bind, "field 'mButtonBind'", Button.class);
    viewBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_pass_bind_create, "field 'mTextViewCreate' and method 'createOnClick'");
    target.mTextViewCreate = Utils.castView(view, R.id.tv_register_pass_bind_create, "field 'mTextViewCreate'", TextView.class);
    viewCreate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createOnClick();
      }
    });
    target.mRelativeLayoutErrorMessage = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'mRelativeLayoutErrorMessage'", RelativeLayout.class);
    target.mTextViewErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'mTextViewErrorMessage'", TextView.class);
    // The error-close view has no field on the activity; it is looked up only so the handler can
    // be attached.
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
    RegisterPassBindActivity target = this.target;
    // A second call fails here instead of silently clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so it holds no view references after unbind.
    target.mTextViewCancel = null;
    target.mTextViewTitle = null;
    target.mTextViewMessage = null;
    target.mImageViewAccount = null;
    target.mAutoCompleteTextViewAccount = null;
    target.mImageViewAccountRemove = null;
    target.mImageViewPassword = null;
    target.mEditTextPassword = null;
    target.mImageViewPasswordRemove = null;
    target.mImageViewPasswordShow = null;
    target.mButtonBind = null;
    target.mTextViewCreate = null;
    target.mRelativeLayoutErrorMessage = null;
    target.mTextViewErrorMessage = null;

    // Removing each listener drops the anonymous listener's hold on the activity, then the kept
    // view reference is cleared.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewAccountRemove.setOnClickListener(null);
    viewAccountRemove = null;
    viewPasswordRemove.setOnClickListener(null);
    viewPasswordRemove = null;
    viewPasswordShow.setOnClickListener(null);
    viewPasswordShow = null;
    viewBind.setOnClickListener(null);
    viewBind = null;
    viewCreate.setOnClickListener(null);
    viewCreate = null;
    viewErrorClose.setOnClickListener(null);
    viewErrorClose = null;
  }
}
