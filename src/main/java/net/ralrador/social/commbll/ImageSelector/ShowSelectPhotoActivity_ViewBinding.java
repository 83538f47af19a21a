/*
 * Connects ShowSelectPhotoActivity's annotated fields and click methods to views found under a
 * given root view, and undoes this in unbind. The constructor looks up each required view by id,
 * casts it to its field's type, and keeps the two clickable views so unbind can detach their
 * listeners. unbind may run only once: it clears the target reference first and throws
 * IllegalStateException on a second call.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBannerSevenHeight;

public class ShowSelectPhotoActivity_ViewBinding implements Unbinder {
  private ShowSelectPhotoActivity target;

  private View view2131690231;

  private View view2131690168;

  public ShowSelectPhotoActivity_ViewBinding(final ShowSelectPhotoActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the error raised when the view is missing or has the
    // wrong type.
    target.mCbImage = Utils.findRequiredViewAsType(source, R.id.cb_iamge, "field 'mCbImage'", ConvenientBannerSevenHeight.class);
    target.mHsvPhoto = Utils.findRequiredViewAsType(source, R.id.hsv_photo, "field 'mHsvPhoto'", HorizontalScrollView.class);
    target.mLlPhotoList = Utils.findRequiredViewAsType(source, R.id.ll_photolist, "field 'mLlPhotoList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onFinishClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    view2131690168 = view;
    // Clicks on the finish view reach onFinishClick through ButterKnife's
    // DebouncingOnClickListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFinishClick();
      }
    });
    target.mTvSelectedPicture = Utils.findRequiredViewAsType(source, R.id.tv_selected_num, "field 'mTvSelectedPicture'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // This view has no field of its own; it is kept only so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_select_preview, "method 'onClick'");
    view2131690231 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShowSelectPhotoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCbImage = null;
    target.mHsvPhoto = null;
    target.mLlPhotoList = null;
    target.mTvFinish = null;
    target.mTvSelectedPicture = null;
    target.mTvTitle = null;

    // Clearing the listeners leaves the views holding no reference back to the activity.
    view2131690168.setOnClickListener(null);
    view2131690168 = null;
    view2131690231.setOnClickListener(null);
    view2131690231 = null;
  }
}
