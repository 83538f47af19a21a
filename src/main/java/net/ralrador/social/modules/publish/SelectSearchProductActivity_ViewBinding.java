/*
 * Connects the four views of the product search layout to fields of SelectSearchProductActivity.
 * Taps on the finish view go to onClickFinish through a debounced listener. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package net.ralrador.social.modules.publish;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SelectSearchProductActivity_ViewBinding implements Unbinder {
    private SelectSearchProductActivity target;
    private View finishView;

    public SelectSearchProductActivity_ViewBinding(final SelectSearchProductActivity target, View view) {
        this.target = target;

        target.mEtSearch = Utils.findRequiredViewAsType(view, R.id.et_search, "field 'mEtSearch'", EditText.class);
        target.mRvForumSearchProduct = Utils.findRequiredViewAsType(view, R.id.fl_forum_serach_product, "field 'mRvForumSearchProduct'", FrameLayout.class);
        View selectFinish = Utils.findRequiredView(view, R.id.tv_select_finish, "field 'mTvSelectFinish' and method 'onClickFinish'");
        target.mTvSelectFinish = Utils.castView(selectFinish, R.id.tv_select_finish, "field 'mTvSelectFinish'", TextView.class);
        // Kept only so unbind can remove the listener, which holds the activity.
        finishView = selectFinish;
        selectFinish.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFinish();
            }
        });
        target.mTvSelectNum = Utils.findRequiredViewAsType(view, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    }


    @Override
    public void unbind() {
        SelectSearchProductActivity target = this.target;
        // target is cleared before the fields, so a repeated unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEtSearch = null;
        target.mRvForumSearchProduct = null;
        target.mTvSelectFinish = null;
        target.mTvSelectNum = null;
        finishView.setOnClickListener(null);
        finishView = null;
    }
}
