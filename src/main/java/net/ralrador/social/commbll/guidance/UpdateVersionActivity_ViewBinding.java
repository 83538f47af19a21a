/*
 * Binds the update screen's logo image, description text and update button from a root view into
 * the activity's fields, and routes debounced button clicks to the activity's update method.
 * unbind clears those fields and the listener, and it throws if called a second time.
 */
package net.ralrador.social.commbll.guidance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class UpdateVersionActivity_ViewBinding implements Unbinder {
  private UpdateVersionActivity target;

  private View updateView;

  public UpdateVersionActivity_ViewBinding(final UpdateVersionActivity target, View source) {
    this.target = target;

    View view;
    target.iv_guideLogo = Utils.findRequiredViewAsType(source, R.id.iv_guideLogo, "field 'iv_guideLogo'", ImageView.class);
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
    // The button is both a field and a click target, so it is found once, cast for the field, and
    // kept in updateView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_update, "field 'btn_update' and method 'update'");
    target.btn_update = Utils.castView(view, R.id.btn_update, "field 'btn_update'", Button.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.update();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateVersionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_guideLogo = null;
    target.tv_update_content = null;
    target.btn_update = null;

    // Removing the listener drops its reference to the activity.
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
