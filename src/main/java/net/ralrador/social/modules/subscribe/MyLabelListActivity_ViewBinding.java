/*
 * Extends the base list binding with the title field and two click targets of the my-labels
 * screen. The base binding runs first in the constructor and its unbind runs last, so this class
 * handles only its own views. The add button and the title row are bound for clicks only, so their
 * views are stored here just to remove the listeners on unbind.
 */
package net.ralrador.social.modules.subscribe;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListActivity_ViewBinding;

public class MyLabelListActivity_ViewBinding extends BaseRecyclerListActivity_ViewBinding {
    private MyLabelListActivity target;

    private View viewAddLabel;
    private View viewTitle;

    public MyLabelListActivity_ViewBinding(final MyLabelListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_add_label, "method 'addtableOnClick'");
        this.viewAddLabel = view;
        // Debounced, so rapid taps open the all-labels screen once rather than several times.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addtableOnClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_myLabel_title, "method 'goToTop'");
        this.viewTitle = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToTop();
            }
        });
    }

    @Override
    public void unbind() {
        MyLabelListActivity target = this.target;
        // The target is cleared first, so a repeated unbind throws before touching any view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;

        this.viewAddLabel.setOnClickListener(null);
        this.viewAddLabel = null;
        this.viewTitle.setOnClickListener(null);
        this.viewTitle = null;

        // The base fields are released after this class's own views.
        super.unbind();
    }
}
