/*
 * Connects ProductHomeActivity's view fields to views found under a source view in Butterknife's
 * Unbinder form, and wires the into-brand view's click to target.intoBrand. The constructor does
 * every lookup and the listener setup, and unbind reverses them once and fails if called again.
 * The binder keeps both the target and the clickable view so unbind can clear both.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class ProductHomeActivity_ViewBinding implements Unbinder {
    private ProductHomeActivity target;

    /**
     * Held so unbind can detach the click listener, which keeps a reference to the target through
     * its anonymous class.
     */
    private View intoBrandView;

    public ProductHomeActivity_ViewBinding(final ProductHomeActivity target, View source) {
        this.target = target;

        // Each lookup is required: findRequiredViewAsType throws if the id is missing or the view
        // is of another type, and the quoted string names the field in that error.
        target.fl_framelayout = Utils.findRequiredViewAsType(source, R.id.fl_framelayout, "field 'fl_framelayout'", FrameLayout.class);
        target.rl_title_float = Utils.findRequiredViewAsType(source, R.id.rl_title_float, "field 'rl_title_float'", RelativeLayout.class);
        target.tv_product_home_title = Utils.findRequiredViewAsType(source, R.id.tv_product_home_title, "field 'tv_product_home_title'", TextView.class);
        target.tv_product_home_title_all = Utils.findRequiredViewAsType(source, R.id.tv_product_home_title_all, "field 'tv_product_home_title_all'", TextView.class);
        target.iv_brand_home_title_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_home_title_icon, "field 'iv_brand_home_title_icon'", ImageView.class);
        target.tv_actionBar = Utils.findRequiredViewAsType(source, R.id.tv_actionBar, "field 'tv_actionBar'", TextView.class);
        // The view is found as a plain View first because the same view serves both the field cast
        // and the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_into_brand, "field 'mTvIntoBrand' and method 'intoBrand'");
        target.mTvIntoBrand = Utils.castView(view, R.id.tv_into_brand, "field 'mTvIntoBrand'", TextView.class);
        intoBrandView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a quick burst of taps calls
        // intoBrand once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.intoBrand();
            }
        });
        target.mLlCompare = Utils.findRequiredViewAsType(source, R.id.ll_compare, "field 'mLlCompare'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProductHomeActivity target = this.target;
        // target is nulled right after this check, so a second unbind fails here instead of
        // clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_framelayout = null;
        target.rl_title_float = null;
        target.tv_product_home_title = null;
        target.tv_product_home_title_all = null;
        target.iv_brand_home_title_icon = null;
        target.tv_actionBar = null;
        target.mTvIntoBrand = null;
        target.mLlCompare = null;

        // Removing the listener releases the target held by the anonymous listener. The view
        // reference is cleared afterwards because this is its only use.
        intoBrandView.setOnClickListener(null);
        intoBrandView = null;
    }
}
