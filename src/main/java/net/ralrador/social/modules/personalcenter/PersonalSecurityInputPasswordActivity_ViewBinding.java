/*
 * Connects a PersonalSecurityInputPasswordActivity to its inflated layout. The constructor looks
 * up ten views by id into the activity's fields. It routes clicks on five of them to
 * buttonOnClick, showPasswordOnClick, removePasswordOnClick, passwordErrorCloseOnClick and
 * upOnClick. Each clickable view is also kept in a field here, so unbind can detach its listener.
 * unbind clears the target reference, all ten fields and the five listeners, and can succeed only
 * once.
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

public class PersonalSecurityInputPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind. A null here marks the bindings as already released.
   */
  private PersonalSecurityInputPasswordActivity target;

  /**
   * One stored view per click handler, kept only so that unbind can remove the listener it was
   * given.
   */
  private View viewButton;

  private View viewShowPassword;

  private View viewRemovePassword;

  private View viewErrorClose;

  private View viewUp;

  /**
   * Each lookup throws if source lacks the id or if the view has another type, and the quoted text
   * naming the field and method goes into that error. So a layout missing any of the ten ids fails
   * during construction.
   */
  public PersonalSecurityInputPasswordActivity_ViewBinding(
      final PersonalSecurityInputPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.et_personal_security_input_password = Utils.findRequiredViewAsType(source, R.id.et_personal_security_input_password, "field 'et_personal_security_input_password'", EditText.class);
    // A clickable view is found untyped, cast into the activity field and kept here. The field and
    // the stored view are therefore one instance.
    view = Utils.findRequiredView(source, R.id.btn_personal_security_input_password, "field 'btn_personal_security_input_password' and method 'buttonOnClick'");
    target.btn_personal_security_input_password = Utils.castView(view, R.id.btn_personal_security_input_password, "field 'btn_personal_security_input_password'", Button.class);
    viewButton = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, so a double
    // tap reaches buttonOnClick once. buttonOnClick also disables the button itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_security_input_password_show, "field 'iv_personal_security_input_password_show' and method 'showPasswordOnClick'");
    target.iv_personal_security_input_password_show = Utils.castView(view, R.id.iv_personal_security_input_password_show, "field 'iv_personal_security_input_password_show'", ImageView.class);
    viewShowPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showPasswordOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_personal_security_input_password_remove, "field 'iv_personal_security_input_password_remove' and method 'removePasswordOnClick'");
    target.iv_personal_security_input_password_remove = Utils.castView(view, R.id.iv_personal_security_input_password_remove, "field 'iv_personal_security_input_password_remove'", ImageView.class);
    viewRemovePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.removePasswordOnClick();
      }
    });
    target.iv_personal_security_input_password = Utils.findRequiredViewAsType(source, R.id.iv_personal_security_input_password, "field 'iv_personal_security_input_password'", ImageView.class);
    // The error banner uses the shared ids rl_error_message, tv_error_message and iv_error_close.
    // The binding-phone screen's binding also looks these up, under its own field names.
    target.rl_personal_security_input_password_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_personal_security_input_password_error_message'", RelativeLayout.class);
    target.tv_personal_security_input_password_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_personal_security_input_password_error_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_personal_security_input_password_error_close' and method 'passwordErrorCloseOnClick'");
    target.iv_personal_security_input_password_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_personal_security_input_password_error_close'", ImageView.class);
    viewErrorClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordErrorCloseOnClick();
      }
    });
    // The title and the banner parts are typed lookups only. Only views with a handler get stored
    // and given a listener.
    target.tv_personal_security_input_password_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_input_password_title, "field 'tv_personal_security_input_password_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_personal_security_input_password_up, "field 'tv_personal_security_input_password_up' and method 'upOnClick'");
    target.tv_personal_security_input_password_up = Utils.castView(view, R.id.tv_personal_security_input_password_up, "field 'tv_personal_security_input_password_up'", TextView.class);
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSecurityInputPasswordActivity target = this.target;
    // A second call throws, because the first call set target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so that the activity no longer holds any views after it unbinds.
    target.et_personal_security_input_password = null;
    target.btn_personal_security_input_password = null;
    target.iv_personal_security_input_password_show = null;
    target.iv_personal_security_input_password_remove = null;
    target.iv_personal_security_input_password = null;
    target.rl_personal_security_input_password_error_message = null;
    target.tv_personal_security_input_password_error_message = null;
    target.iv_personal_security_input_password_error_close = null;
    target.tv_personal_security_input_password_title = null;
    target.tv_personal_security_input_password_up = null;

    // Removing the listeners drops the anonymous listeners, and with them the target captured in
    // the constructor. The activity is then no longer reachable through these views.
    viewButton.setOnClickListener(null);
    viewButton = null;
    viewShowPassword.setOnClickListener(null);
    viewShowPassword = null;
    viewRemovePassword.setOnClickListener(null);
    viewRemovePassword = null;
    viewErrorClose.setOnClickListener(null);
    viewErrorClose = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
  }
}
