/*
 * Connects a PersonalSecurityBindingPhoneActivity to its inflated layout. The constructor looks up
 * each view by id, stores it in the activity's fields, and routes clicks on three of those views
 * to the activity's handler methods. unbind later reverses all of this. The three stored views are
 * kept only so that unbind can detach the listeners that the constructor set.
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

public class PersonalSecurityBindingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * The activity being filled in. unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private PersonalSecurityBindingPhoneActivity target;

  /**
   * One stored view per click handler set in the constructor. unbind needs these to remove each
   * listener again.
   */
  private View viewBindingPhoneRemove;

  private View viewBindingPhoneButton;

  private View viewErrorClose;

  /**
   * source is the root view that is searched for each id. findRequiredView and
   * findRequiredViewAsType throw when an id is absent, and the quoted text names the field, and
   * any method, in that error. So a layout that lacks any of these ids fails here rather than
   * later.
   */
  public PersonalSecurityBindingPhoneActivity_ViewBinding(
      final PersonalSecurityBindingPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.iv_personal_security_binding_phone = Utils.findRequiredViewAsType(source, R.id.iv_personal_security_binding_phone, "field 'iv_personal_security_binding_phone'", ImageView.class);
    // A view that also gets a click handler is fetched untyped first. That one instance can then
    // be cast into the activity field and also kept for unbind. castView checks the view's type.
    view = Utils.findRequiredView(source, R.id.iv_personal_security_binding_phone_remove, "field 'iv_personal_security_binding_phone_remove' and method 'bingdingPhoneOnClick'");
    target.iv_personal_security_binding_phone_remove = Utils.castView(view, R.id.iv_personal_security_binding_phone_remove, "field 'iv_personal_security_binding_phone_remove'", ImageView.class);
    viewBindingPhoneRemove = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself. So a rapid
    // double tap reaches bingdingPhoneOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bingdingPhoneOnClick();
      }
    });
    target.et_personal_security_binding_phone = Utils.findRequiredViewAsType(source, R.id.et_personal_security_binding_phone, "field 'et_personal_security_binding_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_personal_security_binding_phone, "field 'btn_personal_security_binding_phone' and method 'buttonOnClick'");
    target.btn_personal_security_binding_phone = Utils.castView(view, R.id.btn_personal_security_binding_phone, "field 'btn_personal_security_binding_phone'", Button.class);
    viewBindingPhoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.buttonOnClick();
      }
    });
    target.tv_personal_security_phone_message = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_phone_message, "field 'tv_personal_security_phone_message'", TextView.class);
    // rl_error_message, tv_error_message and iv_error_close are the same ids that the password
    // screen's binding uses. The error banner is found by the same ids here, under different field
    // names.
    target.rl_binding_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_binding_error_message'", RelativeLayout.class);
    target.tv_binding_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_binding_error_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_binding_error_close' and method 'errorCloseOnClick'");
    target.iv_binding_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_binding_error_close'", ImageView.class);
    viewErrorClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.errorCloseOnClick();
      }
    });
    target.tv_personal_security_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_personal_security_phone_title, "field 'tv_personal_security_phone_title'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalSecurityBindingPhoneActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the layout's views.
    target.iv_personal_security_binding_phone = null;
    target.iv_personal_security_binding_phone_remove = null;
    target.et_personal_security_binding_phone = null;
    target.btn_personal_security_binding_phone = null;
    target.tv_personal_security_phone_message = null;
    target.rl_binding_error_message = null;
    target.tv_binding_error_message = null;
    target.iv_binding_error_close = null;
    target.tv_personal_security_phone_title = null;

    // Removing the listeners breaks the link from each view back to the anonymous listener, which
    // holds the target it captured.
    viewBindingPhoneRemove.setOnClickListener(null);
    viewBindingPhoneRemove = null;
    viewBindingPhoneButton.setOnClickListener(null);
    viewBindingPhoneButton = null;
    viewErrorClose.setOnClickListener(null);
    viewErrorClose = null;
  }
}
