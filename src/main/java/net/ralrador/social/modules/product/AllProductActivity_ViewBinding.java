/*
 * Connects AllProductActivity's annotated views and its search click to the inflated layout, and
 * undoes that in unbind. The constructor fills the three view fields and routes taps on the search
 * icon to searchProduct. unbind clears those fields and drops the click listener.
 */
package net.ralrador.social.modules.product;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class AllProductActivity_ViewBinding implements Unbinder {
  private AllProductActivity target;

  private View searchView;

  public AllProductActivity_ViewBinding(final AllProductActivity target, View source) {
    this.target = target;

    View view;
    target.rv_all_product_title = Utils.findRequiredViewAsType(source, R.id.rv_all_product_title, "field 'rv_all_product_title'", RecyclerView.class);
    target.rv_all_product_content = Utils.findRequiredViewAsType(source, R.id.rv_all_product_content, "field 'rv_all_product_content'", RecyclerView.class);
    target.rl_load = Utils.findRequiredView(source, R.id.rl_load, "field 'rl_load'");
    view = Utils.findRequiredView(source, R.id.iv_all_product_search, "method 'searchProduct'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.searchProduct();
      }
    });
  }

  @Override
  public void unbind() {
    AllProductActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_all_product_title = null;
    target.rv_all_product_content = null;
    target.rl_load = null;

    // searchView is kept only so this listener can be removed here.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
