/*
 * Binds and releases BaseRecyclerListActivity's view fields. The constructor looks each id up
 * under source and assigns the result to target. unbind nulls those same fields and drops target.
 * findOptionalViewAsType and findViewById leave a field null when the id is missing instead of
 * failing, so subclasses with layouts lacking these ids still bind.
 */
package net.ralrador.social.comm.base;

import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class BaseRecyclerListActivity_ViewBinding implements Unbinder {
  private BaseRecyclerListActivity target;

  public BaseRecyclerListActivity_ViewBinding(BaseRecyclerListActivity target, View source) {
    this.target = target;

    target.mPullToRefresh = Utils.findOptionalViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
    target.v_upper_limb_line = source.findViewById(R.id.v_upper_limb_line);
    target.v_partition_line = source.findViewById(R.id.v_partition_line);
    target.vs_buttom = Utils.findOptionalViewAsType(source, R.id.vs_buttom, "field 'vs_buttom'", ViewStub.class);
  }

  @Override
  public void unbind() {
    BaseRecyclerListActivity target = this.target;
    // A second unbind finds target already cleared and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPullToRefresh = null;
    target.mRecyclerView = null;
    target.v_upper_limb_line = null;
    target.v_partition_line = null;
    target.vs_buttom = null;
  }
}
