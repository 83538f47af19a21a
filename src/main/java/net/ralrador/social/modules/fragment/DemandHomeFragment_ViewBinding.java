/*
 * Binds DemandHomeFragment's views and click handlers from an inflated layout, and releases them
 * again. The constructor looks up each required view by id, stores it in the fragment's fields,
 * and sends the search and publish clicks to kipe and createPublish. unbind reverses this and may
 * be called only once.
 */
package net.ralrador.social.modules.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.ViewPagerIndicator;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBanner;

public class DemandHomeFragment_ViewBinding implements Unbinder {
    private DemandHomeFragment target;

    private View searchView;

    private View publishView;

    public DemandHomeFragment_ViewBinding(final DemandHomeFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // text names the field for that error.
        target.mConvenientBanner = Utils.findRequiredViewAsType(source, R.id.cb_convenient_banner, "field 'mConvenientBanner'", ConvenientBanner.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.id_vp, "field 'mViewPager'", ViewPager.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.abl_book_detail, "field 'mAppBarLayout'", AppBarLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_publish_search, "method 'kipe'");
        searchView = view;
        // DebouncingOnClickListener drops further clicks while one is being handled, so a fast
        // double tap calls kipe only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.kipe();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_publish_issue, "method 'createPublish'");
        publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.createPublish();
            }
        });
    }

    @Override
    public void unbind() {
        DemandHomeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mConvenientBanner = null;
        target.mIndicator = null;
        target.mViewPager = null;
        target.mAppBarLayout = null;

        // Both clicked views' listeners are removed and the references dropped, so the views no
        // longer point back at the fragment.
        searchView.setOnClickListener(null);
        searchView = null;
        publishView.setOnClickListener(null);
        publishView = null;
    }
}
