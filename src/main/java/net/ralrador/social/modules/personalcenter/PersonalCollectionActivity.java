/*
 * Shows the user's collected items in six tabs, each page a fragment in a pager whose swiping can
 * be locked, under a tab indicator. initViews builds the fragments and the adapter, binds the
 * pager and the indicator, and listens for page changes. Each page change stores the page's
 * fragment class name in classpath and reports it through trackBrowse. The action bar click, the
 * right button and the delete bar all act on whichever fragment is current: scroll it to the top,
 * toggle its edit mode, or delete its selection. Edit mode is state shared between this activity
 * and that one fragment, so the tab cannot change while it is on.
 */
package net.ralrador.social.modules.personalcenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.NoScrollViewPager;
import net.ralrador.social.comm.widget.ViewPagerIndicator;
import net.ralrador.social.modules.personalcenter.fragment.BrandCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.DemandCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.DocCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.ForumCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.ProductCollectionFragment;
import net.ralrador.social.modules.personalcenter.fragment.VideoCollectionFragment;

public class PersonalCollectionActivity extends BaseActivity {
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    /**
     * True while edit mode is on. toggleEditMode flips it; while true, tab clicks and
     * swiping are disabled.
     */
    private boolean editMode = false;
    @BindView(R.id.vp_subscribe_detail_content)
    NoScrollViewPager mViewPager;
    private FragmentPagerAdapter pagerAdapter;
    private DocCollectionFragment docFragment;
    private VideoCollectionFragment videoFragment;
    private ProductCollectionFragment productFragment;
    private BrandCollectionFragment brandFragment;
    private ForumCollectionFragment forumFragment;
    private DemandCollectionFragment demandFragment;
    private ActivityHelper manager;
    /**
     * Holds the six pages in the order the pager shows them: index 0 is docFragment and index 5 is
     * demandFragment. This is the same order as tabTitles and as the case numbers in the dispatch
     * switches below, so reordering one without the others sends clicks to the wrong tab.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Its size, 6, sets both the indicator's visible tab count and the pager's offscreen limit in
     * initViews.
     */
    private List<String> tabTitles = Arrays.asList("文章", "视频", "产品", "品牌", "讨论", "需求");
    @BindView(R.id.ll_collection_delete)
    LinearLayout ll_collection_delete;
    @BindView(R.id.tv_collection_delete_total)
    TextView tv_collection_delete_total;
    /**
     * Creates each fragment once, keeps a typed reference for direct calls, and appends each to
     * fragments in tab order before wrapping the list in the adapter. It must run before
     * mViewPager.setAdapter. The list is never cleared, so a second call would append six more
     * entries.
     */
    private void initFragments() {
        docFragment = new DocCollectionFragment();
        videoFragment = new VideoCollectionFragment();
        productFragment = new ProductCollectionFragment();
        brandFragment = new BrandCollectionFragment();
        forumFragment = new ForumCollectionFragment();
        demandFragment = new DemandCollectionFragment();

        fragments.add(docFragment);
        fragments.add(videoFragment);
        fragments.add(productFragment);
        fragments.add(brandFragment);
        fragments.add(forumFragment);
        fragments.add(demandFragment);

        // The adapter hands out the prebuilt instances instead of creating new ones, so the pages
        // shown are the objects the typed fields refer to.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        };
    }

    /**
     * 根据页面位置记录对应Fragment的统计页面名
     */
    private void loadFragmentByPosition(int position) {
        // A negative position records nothing. For 0 to 5, the matching fragment class name goes
        // into the inherited classpath field; position 2, for example, records the
        // ProductCollectionFragment name. Any other position leaves classpath unchanged and still
        // reports it.
        if (position >= 0) {
            switch (position) {
                case 0:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.DocCollectionFragment";
                    break;
                case 1:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.VideoCollectionFragment";
                    break;
                case 2:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.ProductCollectionFragment";
                    break;
                case 3:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.BrandCollectionFragment";
                    break;
                case 4:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.ForumCollectionFragment";
                    break;
                case 5:
                    classpath = "net.ralrador.social.modules.personalcenter.fragment.DemandCollectionFragment";
                    break;
                default:
                    break;
            }
            // getPageName returns this same value, so the reported name and the page name stay in
            // step.
            trackBrowse(classpath);
        }

    }

    /**
     * Sends an action-bar click to the current tab's fragment by calling its scrollToTop.
     * Indexes outside 0–5 do nothing.
     */
    private void scrollCurrentToTop() {
        // The pager's current index picks the fragment. The typed fields are set in initFragments,
        // so this relies on initViews having run.
        int currentIndex = mViewPager.getCurrentItem();

        switch (currentIndex) {
            case 0: // 文章
                docFragment.scrollToTop();
                break;
            case 1: // 视频
                videoFragment.scrollToTop();
                break;
            case 2: // 产品
                productFragment.scrollToTop();
                break;
            case 3: // 品牌
                brandFragment.scrollToTop();
                break;
            case 4: // 讨论
                forumFragment.scrollToTop();
                break;
            case 5: // 需求
                demandFragment.scrollToTop();
                break;
            default:

                break;
        }
    }
    /**
     * Runs after every edit-mode toggle and calls toggleEditMode on the current tab's fragment
     * only.
     */
    private void toggleCurrentEditMode() {
        int currentIndex = mViewPager.getCurrentItem();
        switch (currentIndex) {
            case 0: // 文章
                docFragment.toggleEditMode();
                break;
            case 1: // 视频
                videoFragment.toggleEditMode();
                break;
            case 2: // 产品
                productFragment.toggleEditMode();
                break;
            case 3: // 品牌
                brandFragment.toggleEditMode();
                break;
            case 4: // 讨论
                forumFragment.toggleEditMode();
                break;
            case 5: // 需求
                demandFragment.toggleEditMode();
                break;
            default:

                break;
        }

    }
    /**
     * Delete-bar work goes only to the current tab's fragment, through deleteSelected. Edit mode
     * keeps the user on that tab.
     */
    private void deleteCurrent() {
        int currentIndex = mViewPager.getCurrentItem();
        switch (currentIndex) {
            case 0: // 文章
                docFragment.deleteSelected();
                break;
            case 1: // 视频
                videoFragment.deleteSelected();
                break;
            case 2: // 产品
                productFragment.deleteSelected();
                break;
            case 3: // 品牌
                brandFragment.deleteSelected();
                break;
            case 4: // 讨论
                forumFragment.deleteSelected();
                break;
            case 5: // 需求
                demandFragment.deleteSelected();
                break;
            default:

                break;
        }
    }
    /**
     * Replaces the delete bar's label with the given text. It is public so code outside this class
     * can update it, and toggleEditMode puts back the default text when edit mode ends.
     */
    public void setDeleteTotal(String param){
        tv_collection_delete_total.setText(param);
    }
    /**
     * Wired to the delete bar by the view binding class; the bar is visible only while edit mode
     * is on.
     */
    @OnClick(R.id.ll_collection_delete)
    public void deleteOnClick(){
        deleteCurrent();

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_personal_collection;
    }

    @Override
    public void initViews() {

        tv_collection_delete_total.setTypeface(FontManager.fontNormal);

        setTitleResource(R.string.collect);
        setLeftText(0, false);
        // The right button starts with the edit label. toggleEditMode swaps it between
        // this label and cancel.
        setRightButton(R.string.collection_edit, R.color.text_cancel, true);
        mIndicator.setVisibleTabCount(tabTitles.size());
        mIndicator.setTabItemTitles(tabTitles);
        initFragments();

        // A limit of six on each side covers all five other pages, so once created no page's
        // fragment is torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(tabTitles.size());
        mViewPager.setAdapter(pagerAdapter);
        mIndicator.setViewPager(mViewPager, 0);

        // toggleEditMode uses this to start and stop edit mode.
        manager = new ActivityHelper(this);

        // Added after the adapter and the starting tab are set, so it sees only later page
        // changes; onResume reports the page shown first.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                loadFragmentByPosition(position);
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

    /**
     * ActionBar的点击事件交给当前页的Fragment处理
     */
    @Override
    public void onClickActionBar(View v) {
        // The base handling runs first, then the current tab scrolls to its top.
        super.onClickActionBar(v);

        scrollCurrentToTop();
    }

    @Override
    public void onForward(View view) {
        toggleEditMode();

    }
    @Override
    protected void onResume() {
        super.onResume();

        // Reports the current page each time the activity comes back to the foreground, including
        // the first page shown.
        loadFragmentByPosition(mViewPager.getCurrentItem());
    }
    /**
     * Flips edit mode. Turning it on disables tab clicks and paging, shows cancel on the right
     * button, shows the delete bar and calls ActivityHelper.startEditMode. Turning it off undoes
     * each of these, restores the edit label and resets the delete label. In both cases the
     * current fragment is toggled last, after editMode has already changed.
     */
    public void toggleEditMode() {
        if (editMode) {
            mIndicator.setItemClickEnable(true);
            mViewPager.setisCanScroll(true);
            setRightButton(R.string.collection_edit, R.color.text_cancel, true);
            editMode = false;
            ll_collection_delete.setVisibility(View.GONE);
            // Puts back the default label in case setDeleteTotal changed it during edit mode.
            setDeleteTotal("删除");
            manager.stopEditMode();
        } else {
            mIndicator.setItemClickEnable(false);
            mViewPager.setisCanScroll(false);
            setRightButton(R.string.cancel, R.color.text_cancel, true);
            editMode = true;
            ll_collection_delete.setVisibility(View.VISIBLE);
            manager.startEditMode();
        }
        // Paging is locked while editing, so the fragment toggled off here is the same one that
        // was toggled on.
        toggleCurrentEditMode();
    }
}
