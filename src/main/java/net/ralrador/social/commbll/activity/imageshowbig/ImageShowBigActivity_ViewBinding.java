/*
 * Finds the activity's pager, indicator, total count, title layout and back button in the layout
 * and assigns them to its fields, and clears them on unbind.
 */
package net.ralrador.social.commbll.activity.imageshowbig;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.photoview.photo.HackyViewPager;

public class ImageShowBigActivity_ViewBinding implements Unbinder {
  private ImageShowBigActivity target;

  /**
   * Each view is a required lookup checked against the field's type; the title layout found here
   * is what the adapter hands to each page as its popup anchor.
   */
  public ImageShowBigActivity_ViewBinding(ImageShowBigActivity target, View source) {
    this.target = target;
    target.mPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'mPager'", HackyViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", TextView.class);
    target.tv_total_count = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tv_total_count'", TextView.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
    target.rl_back = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rl_back'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ImageShowBigActivity target = this.target;
    // Unbinding twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPager = null;
    target.indicator = null;
    target.tv_total_count = null;
    target.ll_title = null;
    target.rl_back = null;
  }
}
