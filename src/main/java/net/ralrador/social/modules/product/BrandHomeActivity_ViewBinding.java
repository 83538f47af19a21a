/*
 * Binds BrandHomeActivity's view fields to views found in a given source view and routes clicks on
 * the brand message row to the activity's brandMessage method, in the shape ButterKnife's Unbinder
 * uses. The constructor looks up each required view by id and assigns it to the matching field on
 * the target; unbind clears those fields and the click listener again. unbind works once, and a
 * second call throws because target is already null.
 */
package net.ralrador.social.modules.product;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class BrandHomeActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private BrandHomeActivity target;

    /**
     * Kept so that unbind can detach its click listener.
     */
    private View viewBrandMessage;

    public BrandHomeActivity_ViewBinding(final BrandHomeActivity target, View source) {
        this.target = target;

        // Each lookup requires the id to exist with the given type; the description string names
        // the field in the error raised otherwise.
        target.fl_framelayout = Utils.findRequiredViewAsType(source, R.id.fl_framelayout, "field 'fl_framelayout'",
                FrameLayout.class);
        target.rl_title_float = Utils.findRequiredViewAsType(source, R.id.rl_title_float, "field 'rl_title_float'",
                RelativeLayout.class);
        target.tv_product_home_title = Utils.findRequiredViewAsType(source, R.id.tv_product_home_title,
                "field 'tv_product_home_title'", TextView.class);
        target.tv_product_home_title_all = Utils.findRequiredViewAsType(source, R.id.tv_product_home_title_all,
                "field 'tv_product_home_title_all'", TextView.class);
        target.iv_brand_home_title_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_home_title_icon,
                "field 'iv_brand_home_title_icon'", ImageView.class);
        target.tv_actionBar = Utils.findRequiredViewAsType(source, R.id.tv_actionBar, "field 'tv_actionBar'",
                TextView.class);
        target.iv_product_tlv_v = Utils.findRequiredViewAsType(source, R.id.iv_product_tlv_v, "field 'iv_product_tlv_v'",
                ImageView.class);
        target.view_actionbar_line = Utils.findRequiredView(source, R.id.view_actionbar_line, "field 'view_actionbar_line'");
        viewBrandMessage = Utils.findRequiredView(source, R.id.ll_brand_message, "method 'brandMessage'");
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        viewBrandMessage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.brandMessage();
            }
        });
    }

    @Override
    public void unbind() {
        BrandHomeActivity target = this.target;
        // Guards against a second unbind after the fields were cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.fl_framelayout = null;
        target.rl_title_float = null;
        target.tv_product_home_title = null;
        target.tv_product_home_title_all = null;
        target.iv_brand_home_title_icon = null;
        target.tv_actionBar = null;
        target.iv_product_tlv_v = null;
        target.view_actionbar_line = null;

        // Removes the listener before dropping the reference, so the view no longer holds the
        // anonymous listener that captures target.
        viewBrandMessage.setOnClickListener(null);
        viewBrandMessage = null;
    }
}
