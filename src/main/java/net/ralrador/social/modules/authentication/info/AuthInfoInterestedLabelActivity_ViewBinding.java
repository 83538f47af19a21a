/*
 * Binds the button and the text field of AuthInfoInterestedLabelActivity and sends debounced
 * button clicks to interestedLabelOnClick. unbind reverses this once and throws if it is called
 * again.
 */
package net.ralrador.social.modules.authentication.info;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AuthInfoInterestedLabelActivity_ViewBinding implements Unbinder {
  private AuthInfoInterestedLabelActivity target;

  private View interestedLabelView;

  public AuthInfoInterestedLabelActivity_ViewBinding(final AuthInfoInterestedLabelActivity target,
      View source) {
    this.target = target;

    View view;
    // The same view fills the button field and receives the listener; it is kept in
    // interestedLabelView so that unbind can detach it.
    view = Utils.findRequiredView(source, R.id.btn_auth_info_interested_label, "field 'btn_auth_info_interested_label' and method 'interestedLabelOnClick'");
    target.btn_auth_info_interested_label = Utils.castView(view, R.id.btn_auth_info_interested_label, "field 'btn_auth_info_interested_label'", Button.class);
    interestedLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.interestedLabelOnClick();
      }
    });
    // The id starts with et_ but the field is typed TextView; the cast succeeds for any TextView
    // subclass, EditText included.
    target.et_auth_info_interested_label = Utils.findRequiredViewAsType(source, R.id.et_auth_info_interested_label, "field 'et_auth_info_interested_label'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled first, so a repeated unbind hits the null check and throws.
    AuthInfoInterestedLabelActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_auth_info_interested_label = null;
    target.et_auth_info_interested_label = null;

    // Removing the listener drops its reference to the activity before the stored view is
    // released.
    interestedLabelView.setOnClickListener(null);
    interestedLabelView = null;
  }
}
