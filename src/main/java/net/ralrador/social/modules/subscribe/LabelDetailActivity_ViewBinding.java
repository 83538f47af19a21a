/*
 * Binds the views of the label detail screen into fields of a LabelDetailActivity and wires its
 * subscribe button. The constructor finds each view in the given source by id, casts it to the
 * field's type and assigns it; a required view that is missing or of the wrong type fails at bind
 * time instead of leaving a null field. unbind reverses this once: it nulls every assigned field
 * and detaches the one click listener, so a second unbind throws.
 */
package net.ralrador.social.modules.subscribe;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.AutoToolbar;

public class LabelDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fields; the first unbind sets it to null, which is how a
     * second call is detected.
     */
    private LabelDetailActivity target;

    /**
     * The subscribe button is kept separately because it carries a listener that unbind must
     * remove; the field assignment alone would not let it do so.
     */
    private View viewSubscribeBtn;

    public LabelDetailActivity_ViewBinding(final LabelDetailActivity target, View source) {
        this.target = target;

        View view;
        target.ll_resource_list = Utils.findRequiredViewAsType(source, R.id.ll_resource_list, "field 'll_resource_list'", LinearLayout.class);
        target.vp_subscribe_detail_content = Utils.findRequiredViewAsType(source, R.id.vp_subscribe_detail_content, "field 'vp_subscribe_detail_content'", ViewPager.class);
        target.iv_subscribe_detail_photo = Utils.findRequiredViewAsType(source, R.id.iv_subscribe_detail_photo, "field 'iv_subscribe_detail_photo'", ImageView.class);
        target.tv_subscribe_detail_title = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_detail_title, "field 'tv_subscribe_detail_title'", TextView.class);
        target.tv_subscribe_detail_num = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_detail_num, "field 'tv_subscribe_detail_num'", TextView.class);
        // This one view is both a field and a click target, so it is found untyped once and then
        // cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_subscribe_btn, "field 'iv_subscribe_btn' and method 'subscribe'");
        target.iv_subscribe_btn = Utils.castView(view, R.id.iv_subscribe_btn, "field 'iv_subscribe_btn'", ImageView.class);
        this.viewSubscribeBtn = view;
        // A debouncing listener ignores taps that arrive before it re-enables, so rapid repeated
        // taps do not each call subscribe.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.subscribe();
            }
        });
        target.appbarlayout = Utils.findRequiredViewAsType(source, R.id.appbarlayout, "field 'appbarlayout'", AppBarLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", AutoToolbar.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
        target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
        target.toolbar_sub = Utils.findRequiredViewAsType(source, R.id.toolbar_sub, "field 'toolbar_sub'", TextView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
    }

    @Override
    public void unbind() {
        LabelDetailActivity target = this.target;
        // Clearing this.target before nulling the fields makes a repeated unbind throw instead of
        // running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_resource_list = null;
        target.vp_subscribe_detail_content = null;
        target.iv_subscribe_detail_photo = null;
        target.tv_subscribe_detail_title = null;
        target.tv_subscribe_detail_num = null;
        target.iv_subscribe_btn = null;
        target.appbarlayout = null;
        target.mToolbar = null;
        target.mCollapsingToolbarLayout = null;
        target.toolbar_title = null;
        target.toolbar_sub = null;
        target.mIndicator = null;

        // Removing the listener drops the anonymous class's reference back to the activity from
        // the button.
        this.viewSubscribeBtn.setOnClickListener(null);
        this.viewSubscribeBtn = null;
    }
}
