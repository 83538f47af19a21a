/*
 * Binds the search list, search box and clear icon of a SearchBrandActivity and routes taps on its
 * back control to onClick; unbind reverses this once.
 */
package net.ralrador.social.modules.publish.demand;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SearchBrandActivity_ViewBinding implements Unbinder {
	private SearchBrandActivity target;

	/**
	 * Kept only so unbind can remove the back control's listener, because this view is not stored
	 * on the activity.
	 */
	private View viewBack;

	public SearchBrandActivity_ViewBinding(final SearchBrandActivity target, View source) {
		this.target = target;

		target.mRvPublishProduct = Utils.findRequiredViewAsType(source, R.id.rv_publish_product, "field 'mRvPublishProduct'", RecyclerView.class);
		target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
		target.mIvSearchRemove = Utils.findRequiredViewAsType(source, R.id.iv_search_remove, "field 'mIvSearchRemove'", ImageView.class);
		View view;
		view = Utils.findRequiredView(source, R.id.tv_back, "method 'onClick'");
		viewBack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick();
			}
		});
	}

	@Override
	public void unbind() {
		SearchBrandActivity target = this.target;
		// A second unbind finds the target already null and throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRvPublishProduct = null;
		target.mEtSearch = null;
		target.mIvSearchRemove = null;

		viewBack.setOnClickListener(null);
		viewBack = null;
	}
}
