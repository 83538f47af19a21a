/*
 * Wires a tab row and a ViewPager to each other in both directions. A tab tap calls the pager's
 * setCurrentItem with animation. The pager's selection callback then marks the tab, and its scroll
 * callback feeds the page and fraction that the bar is drawn from. setAdapter builds all tabs once
 * from the adapter and wraps it in a FragmentPagerAdapter that reads the count and the fragments
 * from it.
 */
package net.ralrador.social.comm.widget.indicator;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Joins a {@link ScrollIndicatorView} to a ViewPager: the adapter gives each page its fragment and its tab, a tap
 * on a tab turns to its page, and turning the pages moves the selection and the bar.
 */
public class IndicatorViewPager {

    /** Gives the pages (fragments) and their tabs. */
    public abstract static class IndicatorFragmentPagerAdapter {
        /**
         * Handed to the wrapping FragmentPagerAdapter in setAdapter, which manages the page
         * fragments with it.
         */
        private final FragmentManager fragmentManager;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        public abstract Fragment getFragmentForPage(int position);

        /**
         * POSITION_UNCHANGED keeps the pager's existing fragments in place when the data set is
         * reported changed; override it to move or drop pages.
         */
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_UNCHANGED;
        }
    }

    private final ScrollIndicatorView indicatorView;
    private final ViewPager viewPager;

    public IndicatorViewPager(ScrollIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setOnItemSelectListener(new ScrollIndicatorView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                IndicatorViewPager.this.viewPager.setCurrentItem(position, true);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only the page index and fraction reach the indicator; pixel offsets and scroll
                // states are not used.
                IndicatorViewPager.this.indicatorView.onPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicatorView.setCurrentItem(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void setAdapter(final IndicatorFragmentPagerAdapter adapter) {
        // Each tab is built once, with no view to reuse and the indicator as its container, and
        // the adapter's count is read again on every pass.
        List<View> tabs = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            tabs.add(adapter.getViewForTab(i, null, indicatorView));
        }
        indicatorView.setTabs(tabs);
        viewPager.setAdapter(new FragmentPagerAdapter(adapter.fragmentManager) {
            @Override
            public Fragment getItem(int position) {
                return adapter.getFragmentForPage(position);
            }

            @Override
            public int getCount() {
                return adapter.getCount();
            }

            @Override
            public int getItemPosition(Object object) {
                return adapter.getItemPosition(object);
            }
        });
        // Setting the pager's adapter is not followed here by a selection callback, so the
        // indicator is set to the pager's current page directly.
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
    }

    public void setCurrentItem(int item, boolean anim) {
        viewPager.setCurrentItem(item, anim);
        // The indicator is set directly as well; when the page changes, the pager's listener sets
        // the same item again, which only repeats the same state.
        indicatorView.setCurrentItem(item);
    }
}
