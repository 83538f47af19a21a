/*
 * Binds the five views of SetTextLightActivity from its layout through ButterKnife's Unbinder
 * contract. The constructor looks up each required id and casts it to the field's type, failing on
 * a missing or mismatched view. No listeners are attached here; the activity sets its sliders'
 * listeners itself. unbind, allowed once, clears the target and nulls the fields.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.SlidViewTextface;

public class SetTextLightActivity_ViewBinding implements Unbinder {
  private SetTextLightActivity target;

  public SetTextLightActivity_ViewBinding(SetTextLightActivity target, View source) {
    this.target = target;

    target.slidView_text = Utils.findRequiredViewAsType(source, R.id.slidView_text, "field 'slidView_text'", SlidViewTextface.class);
    target.slidView_light = Utils.findRequiredViewAsType(source, R.id.slidView_light, "field 'slidView_light'", SlidViewTextface.class);
    target.tv_setting_text_example = Utils.findRequiredViewAsType(source, R.id.tv_setting_text_example, "field 'tv_setting_text_example'", TextView.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", TextView.class);
    target.ll_light_show = Utils.findRequiredViewAsType(source, R.id.ll_light_show, "field 'll_light_show'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SetTextLightActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references into the view tree, so the views can be
    // collected with the layout.
    target.slidView_text = null;
    target.slidView_light = null;
    target.tv_setting_text_example = null;
    target.seekBar = null;
    target.ll_light_show = null;
  }
}
