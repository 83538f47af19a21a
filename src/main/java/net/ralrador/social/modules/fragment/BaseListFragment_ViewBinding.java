/*
 * Connects the two views of a BaseListFragment to its fields from the inflated root, and fails if
 * either ID is missing or has the wrong type. unbind nulls those fields, and a second unbind
 * throws.
 */
package net.ralrador.social.modules.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.widget.CustomRecyclerView;

public class BaseListFragment_ViewBinding implements Unbinder {
    private BaseListFragment target;

    public BaseListFragment_ViewBinding(BaseListFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        BaseListFragment target = this.target;
        // The target is cleared below, so this detects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
