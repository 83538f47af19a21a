/*
 * Connects the comment activity's layout to its two fields by id: the scrolling tab indicator and
 * the pager. Both lookups are required and typed, so they fail if a view is absent or of another
 * class. unbind nulls both fields and may run only once.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.indicator.ScrollIndicatorView;

public class PersonalCommentAllActivity_ViewBinding implements Unbinder {
  private PersonalCommentAllActivity target;

  public PersonalCommentAllActivity_ViewBinding(PersonalCommentAllActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicator'", ScrollIndicatorView.class);
    target.mVpSubscribeDetailContent = Utils.findRequiredViewAsType(source, R.id.vp_subscribe_detail_content, "field 'mVpSubscribeDetailContent'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    PersonalCommentAllActivity target = this.target;
    // A second call throws here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mVpSubscribeDetailContent = null;
  }
}
