/*
 * Looks up each of PhotoItemFragment's bound views by id in the inflated layout and assigns it to
 * the matching field, then releases those references in unbind. It must be built after the layout
 * is inflated and unbound at most once.
 */
package net.ralrador.social.modules.terminal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.photoview.PhotoView;

public class PhotoItemFragment_ViewBinding implements Unbinder {
  private PhotoItemFragment target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has a different type; the
   * quoted field name is used in that error message.
   */
  public PhotoItemFragment_ViewBinding(PhotoItemFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.pv_item_terminal_pdf, "field 'imageView'", PhotoView.class);
    target.relativeLayoutLoading = Utils.findRequiredViewAsType(source, R.id.rl_item_terminal_pdf_loading, "field 'relativeLayoutLoading'", RelativeLayout.class);
    target.imageViewLoading = Utils.findRequiredViewAsType(source, R.id.iv_item_terminal_pdf_rotate, "field 'imageViewLoading'", ImageView.class);
    target.relativeLayoutError = Utils.findRequiredViewAsType(source, R.id.rl_item_terminal_pdf_error, "field 'relativeLayoutError'", RelativeLayout.class);
    target.imageViewError = Utils.findRequiredViewAsType(source, R.id.iv_item_terminal_pdf_error, "field 'imageViewError'", ImageView.class);
    target.textViewRefresh = Utils.findRequiredViewAsType(source, R.id.tv_item_terminal_pdf, "field 'textViewRefresh'", TextView.class);
  }

  /**
   * A second call throws IllegalStateException because target was cleared on the first. Nulling
   * the fields lets the fragment's load callbacks see that the views are gone.
   */
  @Override
  public void unbind() {
    PhotoItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.relativeLayoutLoading = null;
    target.imageViewLoading = null;
    target.relativeLayoutError = null;
    target.imageViewError = null;
    target.textViewRefresh = null;
  }
}
