/*
 * Connects ForumActivity's annotated fields and click handlers to views in its layout, and undoes
 * that on unbind. The constructor looks up each required view and assigns title, mIndicator and
 * mViewPager. It then attaches debouncing listeners that call kipe and onPublish, keeping the two
 * clicked views so unbind can detach their listeners.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.ViewPagerIndicator;

public class ForumActivity_ViewBinding implements Unbinder {
    private ForumActivity target;

    private View publishSearchView;
    private View publishIssueView;

    public ForumActivity_ViewBinding(final ForumActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is missing or the view has
        // another type, so a layout lacking any of these views fails here.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mIndicator = Utils.findRequiredViewAsType(source, R.id.id_indicator, "field 'mIndicator'", ViewPagerIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_subscribe_detail_content, "field 'mViewPager'", NoScrollViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_publish_search, "method 'kipe'");
        publishSearchView = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first has been
        // handled, so a rapid double tap calls kipe once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.kipe();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_publish_issue, "method 'onPublish'");
        publishIssueView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onPublish();
            }
        });
    }

    @Override
    public void unbind() {
        ForumActivity target = this.target;
        // A second unbind throws. target is cleared before the other fields, so any later call
        // sees the cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mIndicator = null;
        target.mViewPager = null;

        // The listeners are removed so the views no longer call into the activity.
        publishSearchView.setOnClickListener(null);
        publishSearchView = null;
        publishIssueView.setOnClickListener(null);
        publishIssueView = null;
    }
}
