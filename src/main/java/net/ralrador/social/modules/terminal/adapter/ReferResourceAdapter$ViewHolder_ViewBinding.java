/*
 * Binds the nine views of one reference list row to the holder's fields by resource id, and nulls
 * the same fields on unbind so the holder no longer points at the row's views.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class ReferResourceAdapter$ViewHolder_ViewBinding implements Unbinder {

    private ReferResourceAdapter.ViewHolder target;


    /**
     * The source is the row view passed to ButterKnife.bind in the holder's constructor; every
     * lookup casts to the declared widget type and fails with the quoted field name when the id is
     * absent or the type does not match.
     */
    public ReferResourceAdapter$ViewHolder_ViewBinding(ReferResourceAdapter.ViewHolder target, View source) {
        this.target = target;
        // tv_header_tip, tv_checked and ll_item_content are the views the adapter shows, hides or
        // collapses depending on its mode and the row position.
        target.tv_header_tip = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_header_tip, "field 'tv_header_tip'", TextView.class);
        target.rl_item = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rl_item'", RelativeLayout.class);
        target.tv_ref_type = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_ref_type, "field 'tv_ref_type'", TextView.class);
        target.tv_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_author = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
        target.ll_scaned = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_scaned, "field 'll_scaned'", LinearLayout.class);
        target.tv_checked = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'tv_checked'", TextView.class);
        target.ll_item = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'll_item'", LinearLayout.class);
        target.ll_item_content = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.ll_item_content, "field 'll_item_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ReferResourceAdapter.ViewHolder target = this.target;
        // Unbinding twice throws, because the first call already set the target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target before clearing the fields makes any later unbind fail at once.
        this.target = null;
        target.tv_header_tip = null;
        target.rl_item = null;
        target.tv_ref_type = null;
        target.tv_title = null;
        target.tv_author = null;
        target.ll_scaned = null;
        target.tv_checked = null;
        target.ll_item = null;
        target.ll_item_content = null;
    }
}
