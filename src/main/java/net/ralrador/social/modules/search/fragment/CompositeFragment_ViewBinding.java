/*
 * Binds CompositeFragment's view fields to views in a source layout and later clears them. The
 * constructor looks up each id and assigns the typed view to its field, and unbind nulls those
 * fields once.
 */
package net.ralrador.social.modules.search.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.widget.FlowLayout;
import net.ralrador.social.comm.widget.ObservableScrollView;

public class CompositeFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private CompositeFragment target;

    public CompositeFragment_ViewBinding(CompositeFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so the layout must hold all eight views.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", BGARefreshLayout.class);
        target.osv_search_composite = Utils.findRequiredViewAsType(source, R.id.osv_search_composite, "field 'osv_search_composite'", ObservableScrollView.class);
        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
        target.rl_title = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rl_title'", RelativeLayout.class);
        // Field and id names differ here: tv_titled_float comes from titled_text, and the next
        // field from iv_search_com_title.
        target.tv_titled_float = Utils.findRequiredViewAsType(source, R.id.titled_text, "field 'tv_titled_float'", TextView.class);
        target.iv_titled__float = Utils.findRequiredViewAsType(source, R.id.iv_search_com_title, "field 'iv_titled__float'", ImageView.class);
        target.rl_search_no_result = Utils.findRequiredViewAsType(source, R.id.rl_search_no_result, "field 'rl_search_no_result'", RelativeLayout.class);
        target.fl_search_no_result_com = Utils.findRequiredViewAsType(source, R.id.fl_search_no_result_com, "field 'fl_search_no_result_com'", FlowLayout.class);
    }

    @Override
    public void unbind() {
        CompositeFragment target = this.target;
        // A second call to unbind throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so the binding keeps no reference
        // to the fragment.
        this.target = null;

        target.refreshLayout = null;
        target.osv_search_composite = null;
        target.ll_content = null;
        target.rl_title = null;
        target.tv_titled_float = null;
        target.iv_titled__float = null;
        target.rl_search_no_result = null;
        target.fl_search_no_result_com = null;
    }
}
