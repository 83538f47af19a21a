/*
 * Connects SelectBrandsActivity's view fields and click handlers to views found in a given root
 * view, and undoes this in unbind. The constructor looks up each required view by id, casts it to
 * the field's type and stores it, then attaches debounced listeners that call selectFinish and
 * search. unbind clears the fields and listeners, and it can run only once.
 */
package net.ralrador.social.commbll.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class SelectBrandsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private SelectBrandsActivity target;

  /**
   * Kept so that unbind can remove the finish listener.
   */
  private View finishView;

  /**
   * Kept so that unbind can remove the search listener; the search view has no field on the
   * activity.
   */
  private View searchView;

  public SelectBrandsActivity_ViewBinding(final SelectBrandsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the quoted description if the layout has no view with this id.
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
    // tv_finish is both a field and a click target, so it is looked up once, then cast and stored.
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'selectFinish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    finishView = view;
    // Debounced, so repeated taps in quick succession trigger selectFinish only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectFinish();
      }
    });
    target.ll_search_footer = Utils.findRequiredViewAsType(source, R.id.ll_search_footer, "field 'll_search_footer'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.tv_add_my_hospital = Utils.findRequiredViewAsType(source, R.id.tv_add_my_hospital, "field 'tv_add_my_hospital'", TextView.class);
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "method 'search'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.search();
      }
    });
  }

  @Override
  public void unbind() {
    SelectBrandsActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefresh = null;
    target.mRecyclerView = null;
    target.tv_finish = null;
    target.ll_search_footer = null;
    target.tv_search = null;
    target.tv_add_my_hospital = null;
    target.tv_hint = null;

    // Removing the listeners stops the views from still calling into the activity.
    finishView.setOnClickListener(null);
    finishView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
