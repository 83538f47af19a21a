/*
 * Connects SearchBrandsActivity's annotated fields to the views found in the layout and routes
 * four clicks (back, finish, add brand, clear search) to its handler methods. The constructor does
 * the lookups and attaches the listeners, keeping each clicked view in a field. unbind later
 * clears the activity's fields and those listeners, and it may run only once.
 */
package net.ralrador.social.commbll.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class SearchBrandsActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; set to null by unbind, which makes a second unbind throw.
   */
  private SearchBrandsActivity target;

  /**
   * The four views with click handlers are kept so that unbind can detach their listeners.
   */
  private View view2131689828;

  private View view2131690168;

  private View view2131691311;

  private View view2131690933;

  public SearchBrandsActivity_ViewBinding(final SearchBrandsActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the given description if the id is missing, and the cast
    // checks the view's type.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'tvBack'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    view2131689828 = view;
    // Debounced, so a quick second tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tvBack();
      }
    });
    target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.ll_search_footer = Utils.findRequiredViewAsType(source, R.id.ll_search_footer, "field 'll_search_footer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tv_finish' and method 'selectFinish'");
    target.tv_finish = Utils.castView(view, R.id.tv_finish, "field 'tv_finish'", TextView.class);
    view2131690168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectFinish();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_my_hospital, "field 'tv_add_my_hospital' and method 'addMyHospital'");
    target.tv_add_my_hospital = Utils.castView(view, R.id.tv_add_my_hospital, "field 'tv_add_my_hospital'", TextView.class);
    view2131691311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addMyHospital();
      }
    });
    target.tv_hint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tv_hint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_search_remove, "field 'iv_search_remove' and method 'ivSearchRemove'");
    target.iv_search_remove = Utils.castView(view, R.id.iv_search_remove, "field 'iv_search_remove'", ImageView.class);
    view2131690933 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivSearchRemove();
      }
    });
  }

  @Override
  public void unbind() {
    SearchBrandsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so the null check above catches any later call.
    this.target = null;

    // After this the activity's view fields are null; its finishLoading checks the two it uses.
    target.tv_back = null;
    target.mPullToRefresh = null;
    target.mRecyclerView = null;
    target.et_search = null;
    target.ll_search_footer = null;
    target.tv_finish = null;
    target.tv_add_my_hospital = null;
    target.tv_hint = null;
    target.iv_search_remove = null;

    // Removing the listeners drops their references to the activity.
    view2131689828.setOnClickListener(null);
    view2131689828 = null;
    view2131690168.setOnClickListener(null);
    view2131690168 = null;
    view2131691311.setOnClickListener(null);
    view2131691311 = null;
    view2131690933.setOnClickListener(null);
    view2131690933 = null;
  }
}
