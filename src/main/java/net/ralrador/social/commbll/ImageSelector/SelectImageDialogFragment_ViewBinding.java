/*
 * Finds the dialog's views by id in a given root, stores them in the fragment's fields and
 * attaches debounced click handlers for finish, preview and the album title. unbind reverses this.
 * ButterKnife.bind locates this class by its name, and onDestroyView calls unbind on the result.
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

public class SelectImageDialogFragment_ViewBinding implements Unbinder {
  private SelectImageDialogFragment target;

  /**
   * These click-bound views are kept so unbind can detach their listeners.
   */
  private View finishView;

  private View previewView;

  private View selectPictureView;

  public SelectImageDialogFragment_ViewBinding(final SelectImageDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or has the wrong type; the quoted text names the field in that
    // error.
    target.mIvArrowDrwn = Utils.findRequiredViewAsType(source, R.id.iv_arrow_drwn, "field 'mIvArrowDrwn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'mTvFinish' and method 'clickFinish'");
    target.mTvFinish = Utils.castView(view, R.id.tv_finish, "field 'mTvFinish'", TextView.class);
    finishView = view;
    // The debouncing listener drops a click that comes right after another one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFinish();
      }
    });
    target.mRecyDir = Utils.findRequiredViewAsType(source, R.id.recy_dir, "field 'mRecyDir'", RecyclerView.class);

    target.mRecyPreview = Utils.findRequiredViewAsType(source, R.id.recy_preview, "field 'mRecyPreview'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSelectPhoto = Utils.findRequiredViewAsType(source, R.id.tv_selected_picture, "field 'mTvSelectPhoto'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_preview, "field 'mTvSelectPreview' and method 'clickPreview'");
    target.mTvSelectPreview = Utils.castView(view, R.id.tv_select_preview, "field 'mTvSelectPreview'", TextView.class);
    previewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPreview();
      }
    });
    // This view carries only a click method, with no field.
    view = Utils.findRequiredView(source, R.id.ll_select_picture, "method 'clickClassfy'");
    selectPictureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClassfy();
      }
    });
  }

  @Override
  public void unbind() {
    SelectImageDialogFragment target = this.target;
    // A second unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvArrowDrwn = null;
    target.mTvFinish = null;
    target.mRecyDir = null;
    target.mRecyPreview = null;
    target.mTvTitle = null;
    target.mTvSelectPhoto = null;
    target.mTvSelectPreview = null;

    finishView.setOnClickListener(null);
    finishView = null;
    previewView.setOnClickListener(null);
    previewView = null;
    selectPictureView.setOnClickListener(null);
    selectPictureView = null;
  }
}
