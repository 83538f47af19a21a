/*
 * Wires the six views of a SelecteProductAdapter.BrandViewHolder into its fields from a source
 * view using ButterKnife, and clears them again in unbind. Each lookup is a required one, so the
 * source layout must contain every listed id with a matching view type. unbind may run only once
 * per binding.
 */
package net.ralrador.social.modules.publish.forum.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SelecteProductAdapter$BrandViewHolder_ViewBinding implements Unbinder {
  private SelecteProductAdapter.BrandViewHolder target;

  public SelecteProductAdapter$BrandViewHolder_ViewBinding(SelecteProductAdapter.BrandViewHolder target,
      View source) {
    this.target = target;

    // Only this first field is taken as a plain View; the others are checked against their widget
    // class.
    target.mViewLineTitleTop = Utils.findRequiredView(source, R.id.view_line_title_top, "field 'mViewLineTitleTop'");
    target.iv_product_tlv_v = Utils.findRequiredViewAsType(source, R.id.iv_product_tlv_v, "field 'iv_product_tlv_v'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mIvProductTlv2Icon = Utils.findRequiredViewAsType(source, R.id.iv_product_tlv_2_icon, "field 'mIvProductTlv2Icon'", ImageView.class);
    target.mTvProductTlv2Content = Utils.findRequiredViewAsType(source, R.id.tv_product_tlv_2_content, "field 'mTvProductTlv2Content'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SelecteProductAdapter.BrandViewHolder target = this.target;
    // A second unbind throws rather than doing nothing, since the first call drops the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewLineTitleTop = null;
    target.iv_product_tlv_v = null;
    target.mTitle = null;
    target.mIvProductTlv2Icon = null;
    target.mTvProductTlv2Content = null;
    target.mContent = null;
  }
}
