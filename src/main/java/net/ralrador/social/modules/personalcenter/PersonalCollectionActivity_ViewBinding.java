/*
 * Connects the collection activity's layout to its fields. It looks up the indicator, the pager,
 * the delete bar and the delete total label by id and assigns them, and routes delete bar clicks
 * to deleteOnClick. unbind may be called at most once; it clears those fields and removes the
 * click listener.
 */
package net.ralrador.social.modules.personalcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.ViewPagerIndicator;

public class PersonalCollectionActivity_ViewBinding implements Unbinder {
  private PersonalCollectionActivity target;

  private View viewCollectionDelete;

  public PersonalCollectionActivity_ViewBinding(final PersonalCollectionActivity target,
      View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_subscribe_detail_content, "field 'mViewPager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.ll_collection_delete, "field 'll_collection_delete' and method 'deleteOnClick'");
    target.ll_collection_delete = Utils.castView(view, R.id.ll_collection_delete, "field 'll_collection_delete'", LinearLayout.class);
    // Kept so that unbind can still remove the listener after the target's field is cleared.
    viewCollectionDelete = view;
    // The debouncing listener ignores a click that comes too soon after another one, so a double
    // tap deletes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteOnClick();
      }
    });
    target.tv_collection_delete_total = Utils.findRequiredViewAsType(source, R.id.tv_collection_delete_total, "field 'tv_collection_delete_total'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalCollectionActivity target = this.target;
    // A second unbind fails here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mViewPager = null;
    target.ll_collection_delete = null;
    target.tv_collection_delete_total = null;

    viewCollectionDelete.setOnClickListener(null);
    viewCollectionDelete = null;
  }
}
