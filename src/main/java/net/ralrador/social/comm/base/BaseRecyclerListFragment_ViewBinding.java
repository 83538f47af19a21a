/*
 * Fills the fragment's bound view fields from its inflated layout and clears them on unbind. The
 * refresh layout and recycler are looked up as required views, so a layout missing either fails at
 * bind time. The two line views use plain findViewById and may be null, which is why the fragment
 * null-checks them.
 */
package net.ralrador.social.comm.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class BaseRecyclerListFragment_ViewBinding implements Unbinder {
  private BaseRecyclerListFragment target;

  public BaseRecyclerListFragment_ViewBinding(BaseRecyclerListFragment target, View source) {
    this.target = target;

    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
    target.v_upper_limb_line = source.findViewById(R.id.v_upper_limb_line);
    target.v_partition_line = source.findViewById(R.id.v_partition_line);
  }

  @Override
  public void unbind() {
    BaseRecyclerListFragment target = this.target;
    // A second unbind throws, because the target reference is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefresh = null;
    target.mRecyclerView = null;
    target.v_upper_limb_line = null;
    target.v_partition_line = null;
  }
}
