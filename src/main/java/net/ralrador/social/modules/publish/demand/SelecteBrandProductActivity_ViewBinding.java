/*
 * Binds six views of the brand product picker into its fields and routes clicks on the cancel and
 * search views to onClickCancle and onClickSearch. unbind clears every field and listener and
 * throws if it is called a second time.
 */
package net.ralrador.social.modules.publish.demand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SelecteBrandProductActivity_ViewBinding implements Unbinder {
  private SelecteBrandProductActivity target;

  private View cancelView;

  private View searchView;

  public SelecteBrandProductActivity_ViewBinding(final SelecteBrandProductActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or belongs to a different view type, so the layout
    // must contain all six views.
    target.mTvSelectFinish = Utils.findRequiredViewAsType(source, R.id.tv_select_finish, "field 'mTvSelectFinish'", TextView.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    target.mRvAllProductTitle = Utils.findRequiredViewAsType(source, R.id.rv_all_product_title, "field 'mRvAllProductTitle'", RecyclerView.class);
    target.mRvAllProductContent = Utils.findRequiredViewAsType(source, R.id.rv_all_product_content, "field 'mRvAllProductContent'", RecyclerView.class);
    // The local view variable is reused for each clickable view; cancelView and searchView keep
    // them so that unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.tv_reply_cancel, "method 'onClickCancle'");
    cancelView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has finished handling
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancle();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'onClickSearch'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearch();
      }
    });
  }

  @Override
  public void unbind() {
    SelecteBrandProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind hit the check above instead of clearing the
    // fields twice.
    this.target = null;

    target.mTvSelectFinish = null;
    target.mTvSelectNum = null;
    target.mTvTitle = null;
    target.mTvSearch = null;
    target.mRvAllProductTitle = null;
    target.mRvAllProductContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
