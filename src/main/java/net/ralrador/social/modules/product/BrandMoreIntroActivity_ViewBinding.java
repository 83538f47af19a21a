/*
 * Connects BrandMoreIntroActivity to its layout. The constructor looks up the recycler view and
 * the refresh layout and assigns them to the activity's fields, throwing if either id is missing
 * or has the wrong type. unbind nulls both fields and throws if called a second time.
 */
package net.ralrador.social.modules.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.widget.CustomRecyclerView;

public class BrandMoreIntroActivity_ViewBinding implements Unbinder {
  private BrandMoreIntroActivity target;

  public BrandMoreIntroActivity_ViewBinding(BrandMoreIntroActivity target, View source) {
    this.target = target;

    target.rv_brand_home = Utils.findRequiredViewAsType(source, R.id.rv_brand_home, "field 'rv_brand_home'", CustomRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
  }

  @Override
  public void unbind() {
    BrandMoreIntroActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_brand_home = null;
    target.refreshLayout = null;
  }
}
