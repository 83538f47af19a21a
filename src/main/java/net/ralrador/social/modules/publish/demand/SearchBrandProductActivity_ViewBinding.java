/*
 * Binds the search screen's list, search field and clear button into its fields and routes clicks
 * on the back view to onClick; unbind releases them and may run only once.
 */
package net.ralrador.social.modules.publish.demand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SearchBrandProductActivity_ViewBinding implements Unbinder {
  private SearchBrandProductActivity target;

  private View backView;

  public SearchBrandProductActivity_ViewBinding(final SearchBrandProductActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.mRvPublishProduct = Utils.findRequiredViewAsType(source, R.id.rv_publish_product, "field 'mRvPublishProduct'", RecyclerView.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    target.mIvSearchRemove = Utils.findRequiredViewAsType(source, R.id.iv_search_remove, "field 'mIvSearchRemove'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBrandProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPublishProduct = null;
    target.mEtSearch = null;
    target.mIvSearchRemove = null;

    // The listener is removed before the reference is dropped, so the view no longer holds on to
    // this binding's target.
    backView.setOnClickListener(null);
    backView = null;
  }
}
