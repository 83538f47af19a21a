/*
 * Binds the activity's refresh layout, list, floating section view and light view stub from the
 * inflated layout through ButterKnife, and nulls those fields again on unbind.
 */
package net.ralrador.social.modules.terminal.artical;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;

public class ArticalTerminalActivity_ViewBinding implements Unbinder {
    private ArticalTerminalActivity target;

    public ArticalTerminalActivity_ViewBinding(ArticalTerminalActivity target, View source) {
        this.target = target;
        // The findRequiredView helpers throw IllegalStateException with the quoted field text when
        // an id is missing or, for the typed variant, the view has another class.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.float_section_view = Utils.findRequiredView(source, R.id.float_section_view, "field 'float_section_view'");
        target.vs_light = Utils.findRequiredViewAsType(source, R.id.vs_light, "field 'vs_light'", ViewStub.class);
    }

    @Override
    public void unbind() {
        ArticalTerminalActivity target = this.target;
        // A second unbind, after target was cleared, fails loudly instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means this binding no longer holds the activity once unbind
        // returns.
        this.target = null;
        target.refreshLayout = null;
        target.recyclerView = null;
        target.float_section_view = null;
        target.vs_light = null;
    }
}
