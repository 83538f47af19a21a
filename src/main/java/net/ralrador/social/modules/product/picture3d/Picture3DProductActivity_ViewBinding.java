/*
 * Binds the activity's five view fields to their layout views and clears them again. The
 * constructor looks up each id in source and fails with the given field name if a view is missing
 * or has the wrong type. unbind nulls the same fields and may be called only once; a second call
 * throws IllegalStateException.
 */
package net.ralrador.social.modules.product.picture3d;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class Picture3DProductActivity_ViewBinding implements Unbinder {

  private Picture3DProductActivity target;

  public Picture3DProductActivity_ViewBinding(Picture3DProductActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    target.mCrossTouchView = Utils.findRequiredViewAsType(source, R.id.crossTouchView, "field 'mCrossTouchView'", CrossSlipTouchView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'mSeekBar'", SeekBar.class);
    target.mImageView3D = Utils.findRequiredViewAsType(source, R.id.iv_picture_3d, "field 'mImageView3D'", ImageView.class);
    target.mTvSensor = Utils.findRequiredViewAsType(source, R.id.tv_sensor, "field 'mTvSensor'", TextView.class);
  }

  @Override
  public void unbind() {
    Picture3DProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the guard above.
    this.target = null;

    target.mImageView = null;
    target.mCrossTouchView = null;
    target.mSeekBar = null;
    target.mImageView3D = null;
    target.mTvSensor = null;
  }
}
