/*
 * Binds the email-binding screen's views from a root view onto the target activity's fields and
 * sends taps on three of them to the activity's clear, commit and close handlers. The constructor
 * does all lookups and wiring in one pass, and unbind undoes it. Between the two, this object
 * keeps the target and the three clickable views so their listeners can be detached later. Unbind
 * works once only.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

/**
 * View bindings for {@link PersonalSecurityBindingEmailActivity}
 */
public class PersonalSecurityBindingEmailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also serves as the marker that the bindings are already cleared.
   */
  private PersonalSecurityBindingEmailActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners.
   */
  private View viewRemove;
  private View viewCommit;
  private View viewClose;

  public PersonalSecurityBindingEmailActivity_ViewBinding(
      final PersonalSecurityBindingEmailActivity target, View source) {
    this.target = target;

    View view;
    target.iv_personal_security_binding_email =
        Utils.findRequiredViewAsType(source,
            R.id.iv_personal_security_binding_email, "field 'iv_personal_security_binding_email'",
            ImageView.class);
    // This view backs both a field and a click method, so it is looked up once, cast separately,
    // and its description names both for the lookup's error message.
    view =
        Utils.findRequiredView(source,
            R.id.iv_personal_security_binding_email_remove,
            "field 'iv_personal_security_binding_email_remove' and method 'clearOnClick'");
    target.iv_personal_security_binding_email_remove =
        Utils.castView(view, R.id.iv_personal_security_binding_email_remove,
            "field 'iv_personal_security_binding_email_remove'", ImageView.class);
    viewRemove = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearOnClick();
      }
    });
    target.et_personal_security_binding_email =
        Utils.findRequiredViewAsType(source,
            R.id.et_personal_security_binding_email, "field 'et_personal_security_binding_email'",
            AutoCompleteTextView.class);
    view =
        Utils.findRequiredView(source,
            R.id.btn_personal_security_binding_email,
            "field 'btn_personal_security_binding_email' and method 'commitOnClick'");
    target.btn_personal_security_binding_email =
        Utils.castView(view, R.id.btn_personal_security_binding_email,
            "field 'btn_personal_security_binding_email'", Button.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.commitOnClick();
      }
    });
    // The error banner fields are bound from the generic ids rl_error_message, tv_error_message
    // and iv_error_close, not from ids that match the field names.
    target.rl_binding_error_message =
        Utils.findRequiredViewAsType(source,
            R.id.rl_error_message, "field 'rl_binding_error_message'", RelativeLayout.class);
    target.tv_binding_error_message =
        Utils.findRequiredViewAsType(source,
            R.id.tv_error_message, "field 'tv_binding_error_message'", TextView.class);
    view =
        Utils.findRequiredView(source,
            R.id.iv_error_close, "field 'iv_binding_error_close' and method 'closeOnClick'");
    target.iv_binding_error_close =
        Utils.castView(view, R.id.iv_error_close, "field 'iv_binding_error_close'",
            ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeOnClick();
      }
    });
    target.tv_personal_security_email_title =
        Utils.findRequiredViewAsType(source,
            R.id.tv_personal_security_email_title, "field 'tv_personal_security_email_title'",
            TextView.class);
    target.tv_personal_security_email_message =
        Utils.findRequiredViewAsType(source,
            R.id.tv_personal_security_email_message, "field 'tv_personal_security_email_message'",
            TextView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local before clearing it, so the fields can still be nulled after
    // this.target is gone.
    PersonalSecurityBindingEmailActivity target = this.target;
    // A second unbind call throws instead of touching fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_personal_security_binding_email = null;
    target.iv_personal_security_binding_email_remove = null;
    target.et_personal_security_binding_email = null;
    target.btn_personal_security_binding_email = null;
    target.rl_binding_error_message = null;
    target.tv_binding_error_message = null;
    target.iv_binding_error_close = null;
    target.tv_personal_security_email_title = null;
    target.tv_personal_security_email_message = null;

    // Detaching the listeners releases the anonymous listeners, which still reference the
    // activity.
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
