/*
 * Connects PersonalSecuritySetPasswordActivity to its layout. The constructor looks up each view
 * by id in the source view, raises an error naming the field when it is missing or of the wrong
 * type, and assigns it to the activity's field. Six of the views also get click listeners that
 * forward to the activity's handlers, and those views are kept here so unbind can detach them.
 * unbind clears every field and listener and may run only once.
 */
package net.ralrador.social.modules.personalcenter;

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

public class PersonalSecuritySetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; nulled in unbind, which also uses it to detect a second call.
   */
  private PersonalSecuritySetPasswordActivity target;

  /**
   * The six clickable views are held only so unbind can remove their listeners.
   */
  private View removePasswordView;

  private View showPasswordView;

  private View showPasswordTwoView;

  private View removePasswordTwoView;

  private View commitView;

  private View errorCloseView;

  /**
   * For each clickable id, findRequiredView fetches a plain View, castView checks it against the
   * field's type, and that same View receives the click listener. The description strings end up
   * in the exception raised when an id is missing or mistyped.
   */
  public PersonalSecuritySetPasswordActivity_ViewBinding(final PersonalSecuritySetPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_personal_security_set_password = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_set_password, "field 'tv_personal_security_set_password'", TextView.class);
    target.et_personal_security_set_password = Utils.findRequiredViewAsType(source, R.id.et_personal_security_set_password, "field 'et_personal_security_set_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_personal_security_set_password_remove, "field 'iv_personal_security_set_password_remove' and method 'removePasswordOnClick'");
    target.iv_personal_security_set_password_remove = Utils.castView(view, R.id.iv_personal_security_set_password_remove, "field 'iv_personal_security_set_password_remove'", ImageView.class);
    removePasswordView = view;
    // DebouncingOnClickListener ignores a click that follows an accepted one too closely, so a
    // quick double tap runs removePasswordOnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.removePasswordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_security_set_password_show, "field 'iv_personal_security_set_password_show' and method 'showPasswordOnClick'");
    target.iv_personal_security_set_password_show = Utils.castView(view, R.id.iv_personal_security_set_password_show, "field 'iv_personal_security_set_password_show'", ImageView.class);
    showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPasswordOnClick();
      }
    });
    target.tv_personal_security_set_password_two = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_set_password_two, "field 'tv_personal_security_set_password_two'", TextView.class);
    target.et_personal_security_set_password_two = Utils.findRequiredViewAsType(source, R.id.et_personal_security_set_password_two, "field 'et_personal_security_set_password_two'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_personal_security_set_password_show_two, "field 'iv_personal_security_set_password_show_two' and method 'showPasswordTwoOnClick'");
    target.iv_personal_security_set_password_show_two = Utils.castView(view, R.id.iv_personal_security_set_password_show_two, "field 'iv_personal_security_set_password_show_two'", ImageView.class);
    showPasswordTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.showPasswordTwoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_security_set_password_remove_two, "field 'iv_personal_security_set_password_remove_two' and method 'removePasswordTwoOnClick'");
    target.iv_personal_security_set_password_remove_two = Utils.castView(view, R.id.iv_personal_security_set_password_remove_two, "field 'iv_personal_security_set_password_remove_two'", ImageView.class);
    removePasswordTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.removePasswordTwoOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_personal_security_set_password, "field 'btn_personal_security_set_password' and method 'commitOnClick'");
    target.btn_personal_security_set_password = Utils.castView(view, R.id.btn_personal_security_set_password, "field 'btn_personal_security_set_password'", Button.class);
    commitView = view;
    // commitOnClick also disables the button itself; the debounce only covers taps landing almost
    // together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.commitOnClick();
      }
    });
    target.rl_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_error_message'", RelativeLayout.class);
    target.tv_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_error_message'", TextView.class);
    // The close icon calls the same method the activity uses to reset errors after edits, toggles
    // and clears.
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_error_close' and method 'passwordErrorCloseOnClick'");
    target.iv_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_error_close'", ImageView.class);
    errorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.passwordErrorCloseOnClick();
      }
    });
    target.tv_personal_security_set_password_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_set_password_title, "field 'tv_personal_security_set_password_title'", TextView.class);
  }

  /**
   * Detaches everything bound in the constructor. Example: a second call finds target already null
   * and throws IllegalStateException before touching any view.
   */
  @Override
  public void unbind() {
    PersonalSecuritySetPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the guard above still trips on a later call even if
    // a step below throws.
    this.target = null;

    target.tv_personal_security_set_password = null;
    target.et_personal_security_set_password = null;
    target.iv_personal_security_set_password_remove = null;
    target.iv_personal_security_set_password_show = null;
    target.tv_personal_security_set_password_two = null;
    target.et_personal_security_set_password_two = null;
    target.iv_personal_security_set_password_show_two = null;
    target.iv_personal_security_set_password_remove_two = null;
    target.btn_personal_security_set_password = null;
    target.rl_error_message = null;
    target.tv_error_message = null;
    target.iv_error_close = null;
    target.tv_personal_security_set_password_title = null;

    // Each anonymous listener captured target, so removing them drops the views' references to the
    // activity.
    removePasswordView.setOnClickListener(null);
    removePasswordView = null;
    showPasswordView.setOnClickListener(null);
    showPasswordView = null;
    showPasswordTwoView.setOnClickListener(null);
    showPasswordTwoView = null;
    removePasswordTwoView.setOnClickListener(null);
    removePasswordTwoView = null;
    commitView.setOnClickListener(null);
    commitView = null;
    errorCloseView.setOnClickListener(null);
    errorCloseView = null;
  }
}
