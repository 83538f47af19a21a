/*
 * Binds ProductAtlasActivity's title, cancel button, add-label button and grid to its fields with
 * ButterKnife, and wires the two buttons to cancel and upload. The constructor looks up each
 * required view in source and casts it; unbind clears those fields and listeners and may run only
 * once.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;

public class ProductAtlasActivity_ViewBinding implements Unbinder {
  private ProductAtlasActivity target;

  private View tvCancelView;

  private View mAddLabelView;

  public ProductAtlasActivity_ViewBinding(final ProductAtlasActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // findRequiredView fails with the given description when the id is absent, naming both the
    // field and the click method.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_label, "field 'mAddLabel' and method 'upload'");
    target.mAddLabel = Utils.castView(view, R.id.iv_add_label, "field 'mAddLabel'", ImageView.class);
    mAddLabelView = view;
    // Debouncing listeners drop rapid repeat clicks, in addition to upload's own setClickable
    // guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.upload();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
  }

  @Override
  public void unbind() {
    ProductAtlasActivity target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.mAddLabel = null;
    target.mRecyclerView = null;

    // Removing the listeners drops their references to the activity, and nulling the views
    // releases them.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    mAddLabelView.setOnClickListener(null);
    mAddLabelView = null;
  }
}
