/*
 * Connects ParametersDetailsActivity to its layout. The constructor looks up the titled list and
 * the content layout and assigns them to the activity's fields, throwing if either id is missing
 * or has the wrong type. unbind nulls both fields and throws if called after the binding was
 * already cleared.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.TitledListView;

public class ParametersDetailsActivity_ViewBinding implements Unbinder {
  private ParametersDetailsActivity target;

  public ParametersDetailsActivity_ViewBinding(ParametersDetailsActivity target, View source) {
    this.target = target;

    target.tlv_parameters_alltable = Utils.findRequiredViewAsType(source, R.id.tlv_parameters_alltable, "field 'tlv_parameters_alltable'", TitledListView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ParametersDetailsActivity target = this.target;
    // The target is nulled on the first call, so a second unbind fails here rather than clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlv_parameters_alltable = null;
    target.mLlContent = null;
  }
}
