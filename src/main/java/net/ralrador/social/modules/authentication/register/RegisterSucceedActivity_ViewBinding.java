/*
 * Connects a RegisterSucceedActivity to its inflated layout. The constructor looks up four
 * required TextViews by id and wires the two clickable ones to btnAuthOnClick and authLaterOnClick
 * through DebouncingOnClickListener. unbind reverses this and can run only once.
 */
package net.ralrador.social.modules.authentication.register;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class RegisterSucceedActivity_ViewBinding implements Unbinder {
  private RegisterSucceedActivity target;

  /**
   * Kept so unbind can detach the listener after the activity's fields are nulled.
   */
  private View btnRegAuthView;

  private View tvAuthLaterView;

  public RegisterSucceedActivity_ViewBinding(final RegisterSucceedActivity target, View source) {
    this.target = target;

    View view;
    target.tv_reg_succeed = Utils.findRequiredViewAsType(source, R.id.tv_reg_succeed, "field 'tv_reg_succeed'", TextView.class);
    target.tv_reg_succeed1 = Utils.findRequiredViewAsType(source, R.id.tv_reg_succeed1, "field 'tv_reg_succeed1'", TextView.class);
    // One lookup serves both the field and the listener; the description string names both for the
    // error raised if the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_reg_auth, "field 'btn_reg_auth' and method 'btnAuthOnClick'");
    target.btn_reg_auth = Utils.castView(view, R.id.btn_reg_auth, "field 'btn_reg_auth'", TextView.class);
    btnRegAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnAuthOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_later, "field 'tv_auth_later' and method 'authLaterOnClick'");
    target.tv_auth_later = Utils.castView(view, R.id.tv_auth_later, "field 'tv_auth_later'", TextView.class);
    tvAuthLaterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authLaterOnClick();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterSucceedActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_reg_succeed = null;
    target.tv_reg_succeed1 = null;
    target.btn_reg_auth = null;
    target.tv_auth_later = null;

    // Removing the listeners stops later clicks from calling back into the activity.
    btnRegAuthView.setOnClickListener(null);
    btnRegAuthView = null;
    tvAuthLaterView.setOnClickListener(null);
    tvAuthLaterView = null;
  }
}
