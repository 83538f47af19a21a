/*
 * Binds the nine view fields of the anchor info fragment from its inflated layout, and clears them
 * again in unbind.
 */
package net.ralrador.social.modules.mobilelive.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.togglebutton.ToggleButton;

public class AnchorInfoFragment_ViewBinding implements Unbinder {
  private AnchorInfoFragment target;

  /**
   * Each id must exist in source with the stated class, or the lookup throws. The field named
   * remind receives an ImageView, which the fragment uses for the avatar.
   */
  public AnchorInfoFragment_ViewBinding(AnchorInfoFragment target, View source) {
    this.target = target;

    target.remind = Utils.findRequiredViewAsType(source, R.id.iv_my_live_remind, "field 'remind'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_my_live_remind_name, "field 'name'", TextView.class);
    target.att = Utils.findRequiredViewAsType(source, R.id.iv_my_live_name_att, "field 'att'", ImageView.class);
    target.role = Utils.findRequiredViewAsType(source, R.id.tv_my_live_remind_type, "field 'role'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_my_live_title, "field 'title'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.tv_my_live_type, "field 'type'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.tv_my_live_follow_number, "field 'follow'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.tv_my_live_notice, "field 'notice'", TextView.class);
    target.toogle = Utils.findRequiredViewAsType(source, R.id.tb_my_live_remind_type, "field 'toogle'", ToggleButton.class);
  }

  @Override
  public void unbind() {
    AnchorInfoFragment target = this.target;
    // A second unbind finds target already null and throws, so unbind must be called once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the fragment no longer holds references to its views.
    target.remind = null;
    target.name = null;
    target.att = null;
    target.role = null;
    target.title = null;
    target.type = null;
    target.follow = null;
    target.notice = null;
    target.toogle = null;
  }
}
