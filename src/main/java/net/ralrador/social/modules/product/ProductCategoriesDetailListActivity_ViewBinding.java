/*
 * Binds the activity's views from the given layout root. The pull-to-refresh layout is looked up
 * as optional; the drop-down menu and title are required. The search row calls activity.search
 * through a debouncing click listener. unbind clears the fields and detaches the listener, and
 * fails if called twice.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baiiu.filter.DropDownMenu;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity_ViewBinding;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class ProductCategoriesDetailListActivity_ViewBinding extends BaseRecyclerListActivity_ViewBinding {

    private ProductCategoriesDetailListActivity activity;
    private View search;

    public ProductCategoriesDetailListActivity_ViewBinding(ProductCategoriesDetailListActivity activity, View source) {
        super(activity, source);
        this.activity = activity;
        // An optional lookup leaves the field null when the layout lacks this view, while the
        // required lookups below throw.
        activity.pullToRefresh = Utils.findOptionalViewAsType(source, R.id.mFilterContentView, "field 'pullToRefresh'", PullToRefreshLayout.class);
        activity.dropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'dropDownMenu'", DropDownMenu.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_product_search, "method 'search'");
        search = view;
        // Repeated taps in quick succession are collapsed so search opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                activity.search();
            }
        });
    }

    @Override
    public void unbind() {
        ProductCategoriesDetailListActivity activity=this.activity;
        // The nulled activity field marks the binding as released, so a second unbind throws here.
        if(activity==null){throw new IllegalStateException("Bindings already cleared.");}
        this.activity=null;
        activity.pullToRefresh = null;
        activity.dropDownMenu= null;
        activity.mTvTitle = null;

        // The listener is detached so the view no longer refers back to the activity.
        this.search.setOnClickListener(null);
        search=null;

        // The base class releases its own bindings after this class's fields are cleared.
        super.unbind();
    }
}
