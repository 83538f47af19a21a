/*
 * Binds a SearchDetailActivity to its layout. It finds six required views by id, stores them in
 * the activity's fields and attaches debounced click listeners to the back text and the clear
 * icon, which call close and cleanEditSearch. unbind reverses this once, nulling the fields and
 * removing both listeners; calling it again throws IllegalStateException.
 */
package net.ralrador.social.modules.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.ViewPagerIndicator;

public class SearchDetailActivity_ViewBinding implements Unbinder {
  private SearchDetailActivity target;

  private View viewTvBack;

  private View viewIvSearchRemove;

  public SearchDetailActivity_ViewBinding(final SearchDetailActivity target, View source) {
    this.target = target;

    View view;
    // The pager and indicator are cast to the custom widget classes; if the layout holds a
    // different view type under these ids, binding fails at this cast.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp, "field 'mViewPager'", NoScrollViewPager.class);
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'close'");
    target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
    viewTvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    // The click on the clear icon goes to cleanEditSearch, which empties the search field.
    view = Utils.findRequiredView(source, R.id.iv_search_remove, "field 'iv_search_remove' and method 'cleanEditSearch'");
    target.iv_search_remove = Utils.castView(view, R.id.iv_search_remove, "field 'iv_search_remove'", ImageView.class);
    viewIvSearchRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanEditSearch();
      }
    });
    target.ll_search_title = Utils.findRequiredView(source, R.id.ll_search_title, "field 'll_search_title'");
  }

  @Override
  public void unbind() {
    SearchDetailActivity target = this.target;
    // A second unbind finds the null target and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mIndicator = null;
    target.et_search = null;
    target.tv_back = null;
    target.iv_search_remove = null;
    target.ll_search_title = null;

    // Removing the listeners releases the anonymous classes that capture the activity, so the
    // views stop referencing it.
    viewTvBack.setOnClickListener(null);
    viewTvBack = null;
    viewIvSearchRemove.setOnClickListener(null);
    viewIvSearchRemove = null;
  }
}
