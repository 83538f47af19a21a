/*
 * Connects SelectHospitalActivity's fields and its add-hospital click to views in the given root
 * view, and disconnects them again. The constructor looks up each required view and assigns it
 * straight into the activity's package-visible fields. It also wires tv_add_my_hospital to
 * addMyHospital. unbind nulls those fields and removes the click listener. It may run only once
 * per binding.
 */
package net.ralrador.social.commbll.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class SelectHospitalActivity_ViewBinding implements Unbinder {
    private SelectHospitalActivity target;
    private View addHospitalView;

    /**
     * Each required lookup throws if its view is absent or of the wrong type, so the layout must
     * contain every id.
     */
    public SelectHospitalActivity_ViewBinding(SelectHospitalActivity target, View source) {
        this.target = target;
        target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
        target.tv_select_title = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'tv_select_title'", TextView.class);
        target.ll_search_footer = Utils.findRequiredViewAsType(source, R.id.ll_search_footer, "field 'll_search_footer'", LinearLayout.class);
        target.view_span = Utils.findRequiredView(source, R.id.view_span, "field 'view_span'");
        // The clickable view is kept in a field so unbind can clear its listener.
        View view = Utils.findRequiredView(source, R.id.tv_add_my_hospital, "method 'addMyHospital'");
        addHospitalView = view;
        // The debouncing listener drops rapid repeat clicks before calling addMyHospital.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.addMyHospital();
            }
        });
    }

    @Override
    public void unbind() {
        SelectHospitalActivity target = this.target;
        // A second call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPullToRefresh = null;
        target.mRecyclerView = null;
        target.tv_select_title = null;
        target.ll_search_footer = null;
        target.view_span = null;
        addHospitalView.setOnClickListener(null);
        addHospitalView = null;
    }
}
