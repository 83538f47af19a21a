/*
 * Shows the user's comments in two tabs, sent comments first and received comments second, through
 * an indicator and pager helper. The starting tab comes from the intent's "position" extra, which
 * readIntentExtras reads and initViews applies. Each page selection stores the page's fragment
 * class name in classpath and reports it. Selecting the received tab also marks the received
 * comments as read. Leaving with back sets an OK result for the caller.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zhy.autolayout.utils.AutoUtils;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.indicator.ColorBar;
import net.ralrador.social.comm.widget.indicator.IndicatorViewPager;
import net.ralrador.social.comm.widget.indicator.ScrollIndicatorView;
import net.ralrador.social.comm.widget.indicator.OnTransitionTextListener;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.personalcenter.fragment.CommentInFragment;
import net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment;

public class PersonalCommentAllActivity extends BaseActivity {

    @BindView(R.id.indicator)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.vp_subscribe_detail_content)
    NoScrollViewPager mVpSubscribeDetailContent;
    /**
     * 传递过来的初始页位置
     */
    private int initialPosition;

    /**
     * Builds a new fragment on every call: 0 gives the sent-comment list, 1 the received list, and
     * any other position falls back to the sent list.
     */
    private Fragment createFragment(int position) {
        BaseRecyclerListFragment<ReviewDataBean> fragment;

        switch (position) {
            case 0:
                fragment = new CommentOutFragment();
                break;
            case 1:
                fragment = new CommentInFragment();
                break;
            default:
                fragment = new CommentOutFragment();
                break;
        }
        return fragment;
    }

    private class CommentTabAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        /**
         * Two titles, so getCount is 2 and positions run from 0 to 1.
         */
        private String[] tabTitles = {"发出的评论", "收到的评论"};

        CommentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public int getItemPosition(Object item) {
            return -1;
        }

        @Override
        public View getViewForTab(final int position, View convertView, ViewGroup parent) {
            // A recycled tab view is reused, and only a null one is inflated. The layout's root
            // must be a TextView, or the cast below throws ClassCastException.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_fragment_comment_tab, parent, false);
            }
            TextView textView = (TextView) convertView;
            // Applies AutoUtils' screen-size scaling to the tab view.
            AutoUtils.auto(textView);
            textView.setText(tabTitles[position]);
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            return createFragment(position);
        }
    }


    /**
     * 根据页面位置记录对应Fragment的统计页面名
     */
    private void loadFragmentByPosition(int position) {
        // Positions 0 and 1 store their fragment class name in classpath. A higher position keeps
        // the previous value and still reports it, and a negative one reports nothing.
        if (position >= 0) {
            switch (position) {
                case 0:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment";
                    break;
                case 1:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment";
                    break;

            }
            trackBrowse(classpath);
        }

    }


    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // Without extras, initialPosition stays 0, the sent tab.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            // Bundle.getInt returns 0 when the key is absent, so a missing extra also opens the
            // sent tab.
            initialPosition = bundle.getInt("position");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_comment_all;
    }

    @Override
    public void initViews() {
        setTitleResource(R.string.my_comments);
        setLeftText(0, false);
        setRightButton(0, 0, false);

        mIndicator.setOnTransitionListener(new OnTransitionTextListener().setColor(getColorValue(R.color.button_green_background), getColorValue(R.color.text_gray_default)));

        IndicatorViewPager viewPagerHelper = new IndicatorViewPager(mIndicator, mVpSubscribeDetailContent);
        final CommentTabAdapter tabAdapter = new CommentTabAdapter(getSupportFragmentManager());
        viewPagerHelper.setAdapter(tabAdapter);
        // Applies the starting tab read from the intent.
        viewPagerHelper.setCurrentItem(initialPosition, true);
        ColorBar scrollBar = new ColorBar(this, getColorValue(R.color.button_green_background), 4);
        // The green underline bar gets a width that AutoUtils scales from the value 170.
        scrollBar.setWidth(AutoUtils.getPercentWidthSize(170));
        mIndicator.setScrollBar(scrollBar);
        new ActivityHelper(this);

        mVpSubscribeDetailContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Of the two tabs, only the received-comments tab (position 1) gets markAsRead
                // when selected.
                loadFragmentByPosition(position);
                switch (position) {
                    case 1:

                        // getFragments is checked for null first. Only CommentInFragment instances
                        // that are still added get markAsRead, so a received list that was never
                        // created or was removed is skipped.
                        if (getSupportFragmentManager().getFragments() != null) {
                            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                                if (fragment instanceof CommentInFragment && fragment.isAdded()) {
                                    ((CommentInFragment) fragment).markAsRead();
                                }
                            }
                        }
                        break;


                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    protected String getPageName() {
        return classpath;
    }

    @Override
    public void onBackPressed() {
        // setResult comes before super.onBackPressed, so the OK result, with an empty intent, is
        // set before the activity finishes.
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the starting tab from the intent, not the tab currently shown.
        loadFragmentByPosition(initialPosition);
    }
}
