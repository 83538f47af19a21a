/*
 * Connects OthersCentreActivity's annotated view fields to views in a layout, and later clears
 * them. The constructor looks up each view by id in source, checks its type and stores it on the
 * target. unbind drops the target and sets every field to null. The constructor must run first,
 * and unbind may run at most once.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.indicator.ScrollIndicatorView;

public class OthersCentreActivity_ViewBinding implements Unbinder {
  private OthersCentreActivity target;

  public OthersCentreActivity_ViewBinding(OthersCentreActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when an id is missing or the view has
    // another type. So a layout that lacks any of these nine views cannot bind.
    target.tv_others_centre_name = Utils.findRequiredViewAsType(source, R.id.tv_others_centre_name, "field 'tv_others_centre_name'", TextView.class);
    target.ll_others_centre_account_message = Utils.findRequiredViewAsType(source, R.id.ll_others_centre_account_message, "field 'll_others_centre_account_message'", LinearLayout.class);
    target.tv_others_centre_account_message_a = Utils.findRequiredViewAsType(source, R.id.tv_others_centre_account_message_a, "field 'tv_others_centre_account_message_a'", TextView.class);
    target.tv_others_centre_account_message_b = Utils.findRequiredViewAsType(source, R.id.tv_others_centre_account_message_b, "field 'tv_others_centre_account_message_b'", TextView.class);
    target.iv_other_photo_background = Utils.findRequiredViewAsType(source, R.id.iv_other_photo_background, "field 'iv_other_photo_background'", ImageView.class);
    target.iv_others_centre_photo_up_back = Utils.findRequiredViewAsType(source, R.id.iv_others_centre_photo_up_back, "field 'iv_others_centre_photo_up_back'", ImageView.class);
    target.iv_others_centre_photo_v = Utils.findRequiredViewAsType(source, R.id.iv_others_centre_photo_v, "field 'iv_others_centre_photo_v'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'mViewPager'", NoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ScrollIndicatorView.class);
  }

  @Override
  public void unbind() {
    // Reading and clearing target first makes a second call throw instead of clearing the fields
    // again. After this runs, all nine view fields on the activity are null.
    OthersCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_others_centre_name = null;
    target.ll_others_centre_account_message = null;
    target.tv_others_centre_account_message_a = null;
    target.tv_others_centre_account_message_b = null;
    target.iv_other_photo_background = null;
    target.iv_others_centre_photo_up_back = null;
    target.iv_others_centre_photo_v = null;
    target.mViewPager = null;
    target.mIndicator = null;
  }
}
