/*
 * Connects a SearchActivity to the views of its layout and back out again. The constructor looks
 * up each required view by id under the given root, casts it where a typed field needs it and
 * assigns it to the activity's fields. Three of those views also get debounced click listeners
 * that call close, clearnRecentySearch and cleanSearchEdit on the activity. unbind clears the
 * fields and removes the listeners, and it may run only once per binding.
 */
package net.ralrador.social.modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.FlowLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private SearchActivity target;

  /**
   * The views that carry click listeners are kept here only so unbind can remove those listeners;
   * the matching fields on the activity are cleared separately.
   */
  private View viewTvBack;

  private View viewTvSearchClear;

  private View viewIvSearchRemove;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with a message naming the field and method when the id is not in the
    // layout, so a layout that drops one of these ids breaks binding at construction.
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'close'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap on back
    // reaches close only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv'", RecyclerView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.fl_hot = Utils.findRequiredViewAsType(source, R.id.fl_hot, "field 'fl_hot'", FlowLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search_clear, "field 'tv_search_clear' and method 'clearnRecentySearch'");
    target.tv_search_clear = Utils.castView(view, R.id.tv_search_clear, "field 'tv_search_clear'", TextView.class);
    viewTvSearchClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearnRecentySearch();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_search_remove, "field 'iv_search_remove' and method 'cleanSearchEdit'");
    target.iv_search_remove = Utils.castView(view, R.id.iv_search_remove, "field 'iv_search_remove'", ImageView.class);
    viewIvSearchRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanSearchEdit();
      }
    });
    // These views are bound as plain View without a cast, because the activity fields need no more
    // specific type.
    target.view_search_line_up = Utils.findRequiredView(source, R.id.view_search_line_up, "field 'view_search_line_up'");
    target.ll_search_recent_serach = Utils.findRequiredView(source, R.id.ll_search_recent_serach, "field 'll_search_recent_serach'");
    target.view_serach_1 = Utils.findRequiredView(source, R.id.view_serach_1, "field 'view_serach_1'");
    target.view_serach_2 = Utils.findRequiredView(source, R.id.view_serach_2, "field 'view_serach_2'");
    target.ll_search = Utils.findRequiredView(source, R.id.ll_search, "field 'll_search'");
    target.tv_serach_hot = Utils.findRequiredViewAsType(source, R.id.tv_serach_hot, "field 'tv_serach_hot'", TextView.class);
    target.tv_serach_recently = Utils.findRequiredViewAsType(source, R.id.tv_serach_recently, "field 'tv_serach_recently'", TextView.class);
    target.ll_load = Utils.findRequiredView(source, R.id.ll_load, "field 'll_load'");
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // Reading target into a local lets the method clear the binder's own reference before nulling
    // the fields; a second call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_back = null;
    target.rv = null;
    target.et_search = null;
    target.fl_hot = null;
    target.tv_search_clear = null;
    target.iv_search_remove = null;
    target.view_search_line_up = null;
    target.ll_search_recent_serach = null;
    target.view_serach_1 = null;
    target.view_serach_2 = null;
    target.ll_search = null;
    target.tv_serach_hot = null;
    target.tv_serach_recently = null;
    target.ll_load = null;

    // Removing the listeners drops the anonymous classes that capture the final target, so these
    // views no longer reference the activity.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewTvSearchClear.setOnClickListener(null);
    viewTvSearchClear = null;
    viewIvSearchRemove.setOnClickListener(null);
    viewIvSearchRemove = null;
  }
}
