/*
 * Connects ImageSelectFragment's @BindView fields and @OnClick methods to the views of its
 * inflated layout using ButterKnife's runtime helpers. The constructor looks up each required
 * view, assigns it to the fragment and attaches click listeners for finish, the album header and
 * cancel. unbind reverses this by clearing the fragment's view fields and removing those
 * listeners. It may run only once per binding.
 */
package net.ralrador.social.commbll.ImageSelector;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class ImageSelectFragment_ViewBinding implements Unbinder {
  private ImageSelectFragment target;

  /**
   * References to the three clickable views are kept so unbind can later detach their listeners.
   */
  private View viewFinish;

  private View viewSelectPicture;

  private View viewCancel;

  public ImageSelectFragment_ViewBinding(final ImageSelectFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers fail with the given description if the layout lacks the ID or the
    // view has the wrong type.
    target.mIvArrowDrwn = Utils.findRequiredViewAsType(source, R.id.iv_arrow_drwn, "field 'mIvArrowDrwn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'onClick'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    viewFinish = view;
    // DebouncingOnClickListener ignores further clicks that come in before the current click has
    // finished being handled, so repeat taps don't open the preview twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mRecyDir = Utils.findRequiredViewAsType(source, R.id.recy_dir, "field 'mRecyDir'", RecyclerView.class);
    target.mRecyPreview = Utils.findRequiredViewAsType(source, R.id.recy_preview, "field 'mRecyPreview'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_selected_picture, "field 'mTvSelectPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_picture, "method 'clickClassfy'");
    viewSelectPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClassfy();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'clickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    ImageSelectFragment target = this.target;
    // target is cleared first, so a second call to unbind fails here instead of clearing the views
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArrowDrwn = null;
    target.mTvFinish = null;
    target.mRecyDir = null;
    target.mRecyPreview = null;
    target.mTvTitle = null;
    target.mTvSelectPhoto = null;

    viewFinish.setOnClickListener(null);
    viewFinish = null;
    viewSelectPicture.setOnClickListener(null);
    viewSelectPicture = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
