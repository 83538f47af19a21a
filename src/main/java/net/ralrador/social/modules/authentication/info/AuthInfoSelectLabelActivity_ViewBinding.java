/*
 * Connects the activity's layout views to its fields and its two click handlers. The constructor
 * finds each required view in source by id, casts it to the field's type, and sets click listeners
 * on the submit and cancel views that call labelNoneOnClick and labelCancelOnClick. unbind undoes
 * this once, clearing the fields and listeners; calling it again throws IllegalStateException.
 */
package net.ralrador.social.modules.authentication.info;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoSelectLabelActivity_ViewBinding implements Unbinder {

  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private AuthInfoSelectLabelActivity target;

  /**
   * Kept so unbind can detach this view's listener.
   */
  private View labelNoneView;

  private View labelCancelView;

  public AuthInfoSelectLabelActivity_ViewBinding(final AuthInfoSelectLabelActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing from the
    // layout.
    target.rv_auth_info_select_label = Utils.findRequiredViewAsType(source, R.id.rv_auth_info_select_label, "field 'rv_auth_info_select_label'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_auth_info_select_label_none, "field 'tv_auth_info_select_label_none' and method 'labelNoneOnClick'");
    target.tv_auth_info_select_label_none = Utils.castView(view, R.id.tv_auth_info_select_label_none, "field 'tv_auth_info_select_label_none'", TextView.class);
    labelNoneView = view;
    // The debouncing listener ignores a quick second tap, so one press runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelNoneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth_info_select_label_cancel, "field 'tv_auth_info_select_label_cancel' and method 'labelCancelOnClick'");
    target.tv_auth_info_select_label_cancel = Utils.castView(view, R.id.tv_auth_info_select_label_cancel, "field 'tv_auth_info_select_label_cancel'", TextView.class);
    labelCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.labelCancelOnClick();
      }
    });
    target.tv_auth_info_select_label = Utils.findRequiredViewAsType(source, R.id.tv_auth_info_select_label, "field 'tv_auth_info_select_label'", TextView.class);
  }

  @Override
  public void unbind() {
    AuthInfoSelectLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails fast.
    this.target = null;

    target.rv_auth_info_select_label = null;
    target.tv_auth_info_select_label_none = null;
    target.tv_auth_info_select_label_cancel = null;
    target.tv_auth_info_select_label = null;

    // Detaching listeners stops the views from holding the activity through the anonymous
    // listeners.
    labelNoneView.setOnClickListener(null);
    labelNoneView = null;
    labelCancelView.setOnClickListener(null);
    labelCancelView = null;
  }
}
