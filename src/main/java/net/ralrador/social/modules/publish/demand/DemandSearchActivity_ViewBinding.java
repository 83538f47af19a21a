/*
 * Connects the views of a DemandSearchActivity layout to that activity's fields, wires three click
 * handlers, and undoes all of it in unbind. The constructor looks up each view by resource id in
 * source. ButterKnife's Utils lookups throw if an id is missing or the view has another type, and
 * the quoted description names the field in the message. The back, clear-history and clear-input
 * views also get DebouncingOnClickListener instances that call close, clearnRecentySearch and
 * cleanSearchEdit. unbind may run only once: a second call finds target null and throws.
 */
package net.ralrador.social.modules.publish.demand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.refreshlayoutandload.CustomLoadingRecyclerView;
import net.ralrador.social.comm.widget.refreshlayoutandload.PullToRefreshLayout;

public class DemandSearchActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a repeated unbind is detected.
     */
    private DemandSearchActivity target;

    /**
     * The three click-handling views are kept here because unbind nulls the target's fields before
     * it removes the listeners.
     */
    private View backView;
    private View searchClearView;
    private View searchRemoveView;

    public DemandSearchActivity_ViewBinding(final DemandSearchActivity target, View source) {
        this.target = target;

        View view;
        // If tv_back is absent from source, the description string goes into the error message.
        // The same view is then cast, stored and given the close handler.
        view = Utils.findRequiredView(source, R.id.tv_back, "field 'tv_back' and method 'close'");
        target.tv_back = Utils.castView(view, R.id.tv_back, "field 'tv_back'", TextView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.close();
            }
        });
        // From here on, views without handlers are looked up and typed in one call each.
        target.mRecyclerViewRecently = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerViewRecently'", RecyclerView.class);
        target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_search_clear, "field 'mSearchClear' and method 'clearnRecentySearch'");
        target.mSearchClear = Utils.castView(view, R.id.tv_search_clear, "field 'mSearchClear'", TextView.class);
        searchClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clearnRecentySearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_search_remove, "field 'iv_search_remove' and method 'cleanSearchEdit'");
        target.iv_search_remove = Utils.castView(view, R.id.iv_search_remove, "field 'iv_search_remove'", ImageView.class);
        searchRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cleanSearchEdit();
            }
        });
        // view_serach_1 is stored as a plain View, so no cast is done.
        target.view_serach_1 = Utils.findRequiredView(source, R.id.view_serach_1, "field 'view_serach_1'");
        target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RelativeLayout.class);
        target.tv_serach_recently = Utils.findRequiredViewAsType(source, R.id.tv_serach_recently, "field 'tv_serach_recently'", TextView.class);
        target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.mPullToRefresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", CustomLoadingRecyclerView.class);
        target.ll_search_recent_serach = Utils.findRequiredViewAsType(source, R.id.ll_search_recent_serach, "field 'll_search_recent_serach'", LinearLayout.class);
        target.mRecentlySearch = Utils.findRequiredViewAsType(source, R.id.ll_recently_search, "field 'mRecentlySearch'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        DemandSearchActivity target = this.target;
        // Copying target to a local and nulling the field first makes a second call fail at once
        // instead of clearing an already released activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_back = null;
        target.mRecyclerViewRecently = null;
        target.et_search = null;
        target.mSearchClear = null;
        target.iv_search_remove = null;
        target.view_serach_1 = null;
        target.rl_list = null;
        target.tv_serach_recently = null;
        target.mPullToRefresh = null;
        target.mRecyclerView = null;
        target.ll_search_recent_serach = null;
        target.mRecentlySearch = null;

        // Listeners are removed through the kept views, because the target fields are already null
        // at this point.
        backView.setOnClickListener(null);
        backView = null;
        searchClearView.setOnClickListener(null);
        searchClearView = null;
        searchRemoveView.setOnClickListener(null);
        searchRemoveView = null;
    }
}
