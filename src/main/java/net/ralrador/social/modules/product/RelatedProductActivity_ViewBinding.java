/*
 * Binds RelatedProductActivity's list for ButterKnife: the constructor finds rv_releted_product in
 * the source view as a CustomRecyclerView, and unbind clears it.
 */
package net.ralrador.social.modules.product;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.CustomRecyclerView;

public class RelatedProductActivity_ViewBinding implements Unbinder {
    private RelatedProductActivity target;

    public RelatedProductActivity_ViewBinding(RelatedProductActivity target, View source) {
        this.target = target;
        // Fails with an error naming the field when the view is absent or of another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_releted_product, "field 'recyclerView'", CustomRecyclerView.class);
    }

    @Override
    public void unbind() {
        RelatedProductActivity target = this.target;
        // A second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
    }
}
