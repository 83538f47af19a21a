/*
 * Fills the activity's bound view fields from its layout and clears them on unbind. Every field is
 * looked up optionally, so any of them may be null when its id is absent, and the activity
 * null-checks most of them. The ViewStub is bound but left uninflated. unbind nulls all four
 * fields and the target reference.
 */
package net.ralrador.social.comm.base;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class BaseRecyclerListStickyHeadersActivity_ViewBinding implements Unbinder {
  private BaseRecyclerListStickyHeadersActivity target;

  public BaseRecyclerListStickyHeadersActivity_ViewBinding(BaseRecyclerListStickyHeadersActivity target, View source) {
    this.target = target;

    target.mPullToRefresh = Utils.findOptionalViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
    target.vs_buttom = Utils.findOptionalViewAsType(source, R.id.vs_buttom, "field 'vs_buttom'", ViewStub.class);
    target.v_partition_line = source.findViewById(R.id.v_partition_line);
  }

  @Override
  public void unbind() {
    BaseRecyclerListStickyHeadersActivity target = this.target;
    // Calling unbind twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefresh = null;
    target.mRecyclerView = null;
    target.vs_buttom = null;
    target.v_partition_line = null;
  }
}
