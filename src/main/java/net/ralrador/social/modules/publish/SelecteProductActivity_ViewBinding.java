/*
 * Connects SelecteProductActivity's bound fields and click methods to views found under a source
 * view. Each required view is looked up by id and cast to its field's type. The finish, cancel and
 * search views get debouncing listeners that call onClickFinish, onClickCancel and onClick. unbind
 * reverses this exactly once, clearing the fields and removing the listeners.
 */
package net.ralrador.social.modules.publish;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.QuickIndexBar;

public class SelecteProductActivity_ViewBinding implements Unbinder {
  private SelecteProductActivity target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners.
   */
  private View viewReplyCancel;

  private View viewSelectFinish;

  private View viewSearch;

  public SelecteProductActivity_ViewBinding(final SelecteProductActivity target, View source) {
    this.target = target;

    View view;
    // The finish view serves both as the mTvSelectFinish field and as the onClickFinish click
    // target.
    view = Utils.findRequiredView(source, R.id.tv_select_finish, "field 'mTvSelectFinish' and method 'onClickFinish'");
    target.mTvSelectFinish = Utils.castView(view, R.id.tv_select_finish, "field 'mTvSelectFinish'", TextView.class);
    viewSelectFinish = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so onClickFinish
    // cannot fire twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish();
      }
    });
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mTitledText = Utils.findRequiredViewAsType(source, R.id.titled_text, "field 'mTitledText'", TextView.class);
    target.mRvSelectProduct = Utils.findRequiredViewAsType(source, R.id.rv_select_product, "field 'mRvSelectProduct'", RecyclerView.class);
    target.mParentView = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mParentView'", LinearLayout.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mQuickIndexbar = Utils.findRequiredViewAsType(source, R.id.quickIndexbar, "field 'mQuickIndexbar'", QuickIndexBar.class);
    // The cancel and search views are used only for clicks and are not stored in any activity
    // field.
    view = Utils.findRequiredView(source, R.id.tv_reply_cancel, "method 'onClickCancel'");
    viewReplyCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SelecteProductActivity target = this.target;
    // A null target means unbind has already run, so a second call throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectFinish = null;
    target.mTvSearch = null;
    target.mTitledText = null;
    target.mRvSelectProduct = null;
    target.mParentView = null;
    target.mTvSelectNum = null;
    target.mTvTitle = null;
    target.mQuickIndexbar = null;

    viewSelectFinish.setOnClickListener(null);
    viewSelectFinish = null;
    viewReplyCancel.setOnClickListener(null);
    viewReplyCancel = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
