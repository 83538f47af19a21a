/*
 * Binds the activity's views with ButterKnife: the constructor finds each view in source by id,
 * casts it, stores it in the target's field, and wires four of them to the target's click handlers
 * through debouncing listeners. Those four views are also kept here so unbind can detach their
 * listeners after nulling every target field.
 */
package net.ralrador.social.modules.mobilelive;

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

public class ReleaseLiveBindingPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Set to null first in unbind, so a second unbind call throws IllegalStateException instead of
   * clearing again.
   */
  private ReleaseLiveBindingPhoneActivity target;

  /**
   * Kept only so unbind can remove the click listeners installed on them.
   */
  private View btnLoginPhoneView;
  private View cancelView;
  private View removePhoneView;
  private View errorCloseView;

  public ReleaseLiveBindingPhoneActivity_ViewBinding(ReleaseLiveBindingPhoneActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from source or the view has another
    // type; the description string names the field in that error.
    target.et_login_phone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'et_login_phone'", EditText.class);
    // Clickable views are found first and cast separately so the uncast view can be kept and given
    // a listener.
    view = Utils.findRequiredView(source, R.id.btn_login_phone, "field 'btn_login_phone' and method 'regSetPhoneNextOnClick'");
    target.btn_login_phone = Utils.castView(view, R.id.btn_login_phone, "field 'btn_login_phone'", Button.class);
    btnLoginPhoneView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, which forwards
    // to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regSetPhoneNextOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_phone_cancel, "field 'tv_login_phone_cancel' and method 'regSetPhoneUpOnClick'");
    target.tv_login_phone_cancel = Utils.castView(view, R.id.tv_login_phone_cancel, "field 'tv_login_phone_cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.regSetPhoneUpOnClick();
      }
    });
    target.iv_login_phone = Utils.findRequiredViewAsType(source, R.id.iv_login_phone, "field 'iv_login_phone'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_login_phone_remove, "field 'iv_login_phone_remove' and method 'removePhoneOnClick'");
    target.iv_login_phone_remove = Utils.castView(view, R.id.iv_login_phone_remove, "field 'iv_login_phone_remove'", ImageView.class);
    removePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.removePhoneOnClick();
      }
    });
    // The layout ids rl_error_message and tv_error_message bind to fields with different names.
    target.rl_login_phone_error_message = Utils.findRequiredViewAsType(source, R.id.rl_error_message, "field 'rl_login_phone_error_message'", RelativeLayout.class);
    target.tv_login_phone_error_message = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tv_login_phone_error_message'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_error_close, "field 'iv_login_phone_error_close' and method 'errorCloseOnClick'");
    target.iv_login_phone_error_close = Utils.castView(view, R.id.iv_error_close, "field 'iv_login_phone_error_close'", ImageView.class);
    errorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.errorCloseOnClick();
      }
    });
    target.tv_login_phone_title = Utils.findRequiredViewAsType(source, R.id.tv_login_phone_title, "field 'tv_login_phone_title'", TextView.class);
  }

  @Override
  public void unbind() {
    ReleaseLiveBindingPhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target fields are nulled so the activity stops holding view references after unbind.
    target.et_login_phone = null;
    target.btn_login_phone = null;
    target.tv_login_phone_cancel = null;
    target.iv_login_phone = null;
    target.iv_login_phone_remove = null;
    target.rl_login_phone_error_message = null;
    target.tv_login_phone_error_message = null;
    target.iv_login_phone_error_close = null;
    target.tv_login_phone_title = null;

    // Each anonymous listener captures the constructor's target parameter, so without this the
    // view would keep the activity reachable.
    btnLoginPhoneView.setOnClickListener(null);
    btnLoginPhoneView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    removePhoneView.setOnClickListener(null);
    removePhoneView = null;
    errorCloseView.setOnClickListener(null);
    errorCloseView = null;
  }
}
