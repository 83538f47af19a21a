/*
 * Wires a download-video screen's views to its fields and click handlers, and undoes that wiring.
 * The constructor looks up each view by id in the given source view, casts it to the field's type
 * and stores it on the target. Six of those views also get a debouncing click listener that
 * forwards to a target method. Those six views are kept here so unbind can detach their listeners,
 * and unbind must run at most once, since a second call throws.
 */
package net.ralrador.social.modules.video;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.NoScrollViewPager;

public class DownLoadVideoActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can reach the fields to clear; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  private DownLoadVideoActivity target;

  /**
   * This and the next five fields keep the clickable views themselves, including two that have no
   * matching target field, so their listeners can be removed in unbind.
   */
  private View viewTvDownloaded;

  private View viewTvDownloading;

  private View viewRlErrorMessage;

  private View viewIvErrorClose;

  private View viewLlDelete;

  private View viewLlSelectAll;

  public DownLoadVideoActivity_ViewBinding(final DownLoadVideoActivity target, View source) {
    this.target = target;

    // Reused for each view that gets a click listener: first found untyped, then cast, then stored
    // and given its listener.
    View view;
    // Fails with the quoted description if the id is absent or the view has another type, so the
    // layout must contain every id bound here.
    target.tvSelectAll = Utils.findRequiredViewAsType(source, R.id.tv_select_all, "field 'tvSelectAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_downloaded, "field 'tvDownloaded' and method 'onClickDownLoaded'");
    target.tvDownloaded = Utils.castView(view, R.id.tv_downloaded, "field 'tvDownloaded'", TextView.class);
    viewTvDownloaded = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches the
    // target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownLoaded();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_downloading, "field 'tvDownloading' and method 'onClickDownLoading'");
    target.tvDownloading = Utils.castView(view, R.id.tv_downloading, "field 'tvDownloading'", TextView.class);
    viewTvDownloading = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDownLoading();
      }
    });
    target.tvDeleteTotal = Utils.findRequiredViewAsType(source, R.id.tv_delete_total, "field 'tvDeleteTotal'", TextView.class);
    target.tvOccupancySpaceTip = Utils.findRequiredViewAsType(source, R.id.tv_occupancy_space_tip, "field 'tvOccupancySpaceTip'", TextView.class);
    target.cursor = Utils.findRequiredViewAsType(source, R.id.iv_cursor, "field 'cursor'", ImageView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.ckSelectAll = Utils.findRequiredViewAsType(source, R.id.ck_select_all, "field 'ckSelectAll'", CheckBox.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llOccupancySpace = Utils.findRequiredViewAsType(source, R.id.ll_occupancy_space, "field 'llOccupancySpace'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_error_message, "field 'rlDownloadErrorMessage' and method 'onClickErrorMessageView'");
    target.rlDownloadErrorMessage = Utils.castView(view, R.id.rl_error_message, "field 'rlDownloadErrorMessage'", RelativeLayout.class);
    viewRlErrorMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickErrorMessageView();
      }
    });
    target.tvDownloadErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvDownloadErrorMessage'", TextView.class);
    // Only the click method is bound here; the close icon is not stored on the target.
    view = Utils.findRequiredView(source, R.id.iv_error_close, "method 'onClickErrorClose'");
    viewIvErrorClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickErrorClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_delete, "method 'onClickDelete'");
    viewLlDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_select_all, "method 'onClickSelectAll'");
    viewLlSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSelectAll();
      }
    });
  }

  @Override
  public void unbind() {
    DownLoadVideoActivity target = this.target;
    // Reading target into a local before nulling the field lets the clears below still reach it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectAll = null;
    target.tvDownloaded = null;
    target.tvDownloading = null;
    target.tvDeleteTotal = null;
    target.tvOccupancySpaceTip = null;
    target.cursor = null;
    target.viewPager = null;
    target.ckSelectAll = null;
    target.llBottom = null;
    target.llOccupancySpace = null;
    target.rlDownloadErrorMessage = null;
    target.tvDownloadErrorMessage = null;

    // Removing the listeners stops these views from referencing the target through the inner
    // listener classes.
    viewTvDownloaded.setOnClickListener(null);
    viewTvDownloaded = null;
    viewTvDownloading.setOnClickListener(null);
    viewTvDownloading = null;
    viewRlErrorMessage.setOnClickListener(null);
    viewRlErrorMessage = null;
    viewIvErrorClose.setOnClickListener(null);
    viewIvErrorClose = null;
    viewLlDelete.setOnClickListener(null);
    viewLlDelete = null;
    viewLlSelectAll.setOnClickListener(null);
    viewLlSelectAll = null;
  }
}
