/*
 * Wires the activity's refresh layout, recycler list, floating section view and light view stub to
 * their views in the inflated layout, and clears those references again when unbind is called.
 */
package net.ralrador.social.modules.terminal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;

public class BaseTerminalActivity_ViewBinding implements Unbinder {

    private BaseTerminalActivity target;

    public BaseTerminalActivity_ViewBinding(BaseTerminalActivity target, View source) {
        this.target = target;

        // Each lookup fails with the quoted field name if the id is missing from the source view
        // or has the wrong type, so the layout must contain all four views.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", BGARefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRecyclerView'", RecyclerView.class);
        target.float_section_view = Utils.findRequiredView(source, R.id.float_section_view, "field 'float_section_view'");
        target.vs_light = Utils.findRequiredViewAsType(source, R.id.vs_light, "field 'vs_light'", ViewStub.class);

    }

    @Override
    public void unbind() {
        BaseTerminalActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.float_section_view = null;
        target.vs_light = null;

    }
}
