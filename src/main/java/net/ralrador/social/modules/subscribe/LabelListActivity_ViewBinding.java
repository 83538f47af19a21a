/*
 * Binds the single list view of the all-labels screen into LabelListActivity and nulls it on
 * unbind; a second unbind throws because the target reference is dropped on the first call.
 */
package net.ralrador.social.modules.subscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.TitledListView;

public class LabelListActivity_ViewBinding implements Unbinder {
    private LabelListActivity target;

    public LabelListActivity_ViewBinding(LabelListActivity target, View source) {
        this.target = target;

        // Fails at bind time if the layout lacks this id or the view there is not a
        // TitledListView.
        target.tlv_subscribe_alltable = Utils.findRequiredViewAsType(source, R.id.tlv_subscribe_alltable, "field 'tlv_subscribe_alltable'", TitledListView.class);
    }

    @Override
    public void unbind() {
        LabelListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tlv_subscribe_alltable = null;
    }
}
