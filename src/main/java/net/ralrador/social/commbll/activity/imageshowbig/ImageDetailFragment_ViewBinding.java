/*
 * Finds the fragment's seven views in the inflated layout and assigns them to its fields, and
 * clears them again on unbind.
 */
package net.ralrador.social.commbll.activity.imageshowbig;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class ImageDetailFragment_ViewBinding implements Unbinder {
  private ImageDetailFragment target;

  /**
   * Each lookup is a required lookup of the given id cast to the field's type, and the quoted
   * field name is passed along with it.
   */
  public ImageDetailFragment_ViewBinding(ImageDetailFragment target, View source) {
    this.target = target;
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.iv_error_def = Utils.findRequiredViewAsType(source, R.id.iv_error_def, "field 'iv_error_def'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    target.tv_error_layout = Utils.findRequiredViewAsType(source, R.id.tv_error_layout, "field 'tv_error_layout'", TextView.class);
    target.tv_img_detail_desc = Utils.findRequiredViewAsType(source, R.id.tv_img_detail_desc, "field 'tv_img_detail_desc'", TextView.class);
    target.btn_reload = Utils.findRequiredViewAsType(source, R.id.btn_reload, "field 'btn_reload'", Button.class);
    target.mTvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
  }

  @Override
  public void unbind() {
    ImageDetailFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.iv_error_def = null;
    target.progressBar = null;
    target.tv_error_layout = null;
    target.tv_img_detail_desc = null;
    target.btn_reload = null;
    target.mTvDelete = null;
  }
}
