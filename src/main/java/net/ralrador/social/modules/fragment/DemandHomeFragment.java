/*
 * Runs the demand home screen: a collapsible ad banner above four swipeable tabs of
 * PublishListFragment lists, created with the type codes "0", "6", "7" and "8". initViews adds the
 * app-bar offset listener, builds the banner and tabs, then calls loadData. loadData fetches the
 * ads and registers a receiver that passes list-update broadcasts to the matching tab and always
 * to the latest tab. Search, publish, ad and publish-type clicks each build a JoinPoint and pass
 * it, with the method's ClickTrack annotation, to AbsoluteAspect.checkClick. The static helper
 * beside each of those methods holds the navigation or dialog logic.
 */
package net.ralrador.social.modules.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.ViewPagerIndicator;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBanner;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.dialogs.CategoryDialog;
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.rep.HomePageDataListBase;
import net.ralrador.social.modules.homepage.ScenceTypeJump;
import net.ralrador.social.modules.homepage.fragment.banner.BannerImageHolder;
import net.ralrador.social.modules.publish.demand.DemandSearchActivity;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;
import net.ralrador.social.modules.publish.demand.MediHelpPubActivity;
import net.ralrador.social.modules.publish.demand.MerchantsPublishActivity;
import net.ralrador.social.modules.publish.demand.fragment.PublishListFragment;
import net.ralrador.social.modules.api.AdvertisementRepository;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class DemandHomeFragment extends BaseFragment implements InteractInterface, OnItemClickListener {


    @BindView(R.id.abl_book_detail)
    AppBarLayout mAppBarLayout;

    @BindView(R.id.cb_convenient_banner)
    public ConvenientBanner mConvenientBanner;
    @BindView(R.id.id_indicator)
    ViewPagerIndicator mIndicator;
    @BindView(R.id.id_vp)
    ViewPager mViewPager;
    /**
     * Tab order must match the order fragments are added in initTabs: latest ("0"), merchants
     * ("6"), help ("7"), requirements ("8").
     */
    private List<String> tabTitles = Arrays.asList(
            "最新发布",
            "招商发布",
            "药械求助",
            "药械需求");
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 广告图
     */
    private List<AdvertisementBean> adList = new ArrayList<>();
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * Last position reported by the indicator's pageSelected callback; 0 until a page is selected,
     * and setTabIndex does not change it.
     */
    private int currentPage;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Auto-turn period in milliseconds, passed to startTurning in refreshBanner and onResume.
     */
    private int bannerInterval = 3000;

    AdvertisementRepository homeRepository = new AdvertisementRepository();
    PublishListFragment helpFragment;
    PublishListFragment requirementFragment;
    PublishListFragment merchantFragment;
    PublishListFragment latestFragment;
    /**
     * Read only in initTabs, so a value from setTabIndex takes effect only if it is set before
     * initViews runs.
     */
    private int tabIndex = 0;
    private String selectedPublishType;

    /**
     * Handed to every list fragment in initTabs; when a list calls reload, the banner ads are
     * requested again.
     */
    public PublishListFragment.Reloadable refreshListener = new PublishListFragment.Reloadable() {
        @Override
        public void reload() {
            requestAdvertisements();
        }
    };

    /**
     * Join-point descriptors and their ClickTrack annotations, shared by all instances; the
     * descriptors are built once in the static block below, and the annotations are looked up on
     * the first call.
     */
    private static JoinPoint.StaticPart kipeJoinPoint;
    private static Annotation kipeAnnotation;
    private static JoinPoint.StaticPart createPublishJoinPoint;
    private static Annotation createPublishAnnotation;
    private static JoinPoint.StaticPart loogperJumpJoinPoint;
    private static Annotation loogperJumpAnnotation;
    private static JoinPoint.StaticPart publishTypeJoinPoint;
    private static Annotation publishTypeAnnotation;

    static {
        // Each makeSJP records the method's name, declaring class, parameter types and names, and
        // return type, so the aspect can report which tracked method ran.
        Factory factory = new Factory("DemandHomeFragment.java", DemandHomeFragment.class);
        kipeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("0", "kipe",
                "net.ralrador.social.modules.fragment.DemandHomeFragment", "", "", "", "void"), 104);
        createPublishJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("1", "createPublish",
                "net.ralrador.social.modules.fragment.DemandHomeFragment", "", "", "", "void"), 117);
        loogperJumpJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "loogperJump",
                "net.ralrador.social.modules.fragment.DemandHomeFragment", "java.lang.String:java.lang.String:java.util.Map:int",
                "linkUrl:keyWord:linkMap:position", "", "void"), 150);
        publishTypeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "publishType",
                "net.ralrador.social.modules.fragment.DemandHomeFragment", "java.lang.String", "publishType", "", "void"), 164);
    }

    /**
     * 打开需求搜索页
     * Woven ClickTrack advice; the body itself is {@link #startSearch}.
     */
    @ClickTrack(actionId = "1801")
    @OnClick({R.id.iv_publish_search})
    void kipe() {
        try {
            JoinPoint joinPoint = Factory.makeJP(kipeJoinPoint, this, this);
            Annotation annotation = kipeAnnotation;
            // The annotation is read once by reflection and then cached in the static field; a
            // concurrent first call just repeats the same lookup.
            if (annotation == null) {
                annotation = DemandHomeFragment.class.getDeclaredMethod("kipe").getAnnotation(ClickTrack.class);
                kipeAnnotation = annotation;
            }
            // The closure carries this fragment and the join point; checkClick receives it
            // together with the annotation, which holds the action id.
            AbsoluteAspect.aspectOf().checkClick(new DemandHomeFragmentAspectOne(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the search activity with TYPE set to "demand", so the search page searches demands.
     */
    static final void startSearch(DemandHomeFragment fragment, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("TYPE", "demand");
        fragment.navigateTo(DemandSearchActivity.class, bundle);
    }

    /**
     * 招商发布/药械求助/药械需求
     * 点击【发布】按钮执行。
     * Woven ClickTrack advice; the body itself is {@link #checkNetworkAndOpenDialog}.
     */
    @ClickTrack(actionId = "1206", ao = 29)
    @OnClick({R.id.ib_publish_issue})
    public void createPublish() {
        try {
            JoinPoint joinPoint = Factory.makeJP(createPublishJoinPoint, this, this);
            Annotation annotation = createPublishAnnotation;
            if (annotation == null) {
                annotation = DemandHomeFragment.class.getDeclaredMethod("createPublish").getAnnotation(ClickTrack.class);
                createPublishAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new DemandHomeFragmentAspectTwo(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void checkNetworkAndOpenDialog(DemandHomeFragment fragment, JoinPoint joinPoint) {
        // A network type of -1 is treated as no connection: a toast is shown instead of the
        // dialog.
        if (NetUtil2.getNetworkType(fragment.getContext()) == -1) {
            ToastUtils.showToastRes(R.string.internet_error);
        } else {
            fragment.showPublishDialog();
        }
    }

    /**
     * 广告点击，按链接跳转
     */
    @Override
    public void onItemClick(int position) {
        // Does nothing when the ad list is null or empty; position is used as-is, so it must index
        // into adList.
        if (adList != null && adList.size() != 0) {
            HashMap advertisement = AuthorshipIndexUtil.toMap(adList.get(position));
            String adTitle = StringUtils.getCleanMapValue(advertisement, "adAttName");
            String linkUrl = adList.get(position).getLinkUrl();
            // Query parameters from the ad's link become the jump map; the ad title is added under
            // "conName", and the keyword is also passed on separately for tracking.
            Map<String, Object> params = StringUtils.parseQueryMap(linkUrl);
            String keyword = StringUtils.getCleanMapValue(params, "keyword");
            params.put("conName", adTitle);
            // The index is 1-based for tracking: the first banner item (position 0) is reported as
            // 1.
            loogperJump(linkUrl, keyword, params, position + 1);
        }
    }

    /**
     * 按链接中的场景类型分发跳转
     * Woven ClickTrack advice; the body itself is {@link #jumpToScene}.
     */
    @ClickTrack(actionId = "1002")
    private void loogperJump(
            @ParamTrack(tagName = "params") String linkUrl,
            @ParamTrack(tagName = "keyword") String keyWord,
            Map linkMap,
            @ParamTrack(tagName = "itemIndex") int position) {
        try {
            // The int position is boxed so it can travel in the join point's argument array and in
            // the closure state, whose order is this, the four arguments, then the join point.
            JoinPoint joinPoint = Factory.makeJP(loogperJumpJoinPoint, this, this,
                    new Object[]{linkUrl, keyWord, linkMap, Conversions.intObject(position)});
            Object[] state = {this, linkUrl, keyWord, linkMap, Conversions.intObject(position), joinPoint};
            Annotation annotation = loogperJumpAnnotation;
            if (annotation == null) {
                annotation = DemandHomeFragment.class.getDeclaredMethod("loogperJump", String.class, String.class,
                        Map.class, int.class).getAnnotation(ClickTrack.class);
                loogperJumpAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new DemandHomeFragmentAspectFour(state).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToScene(DemandHomeFragment fragment, String linkUrl, String keyWord, Map linkMap, int position, JoinPoint joinPoint) {
        // Only linkMap decides the target screen; the host activity must be a MainActivity or the
        // cast throws ClassCastException.
        ScenceTypeJump.getInstance().dispatchJump(null, (MainActivity) fragment.getActivity(), linkMap, fragment);
    }

    /**
     * 根据所选类型跳转到对应的发布页面
     * Woven ClickTrack advice; the body itself is {@link #startPublishActivity}.
     */
    @ClickTrack(ao = 29)
    private void publishType(String publishType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(publishTypeJoinPoint, this, this, publishType);
            Annotation annotation = publishTypeAnnotation;
            if (annotation == null) {
                annotation = DemandHomeFragment.class.getDeclaredMethod("publishType", String.class).getAnnotation(ClickTrack.class);
                publishTypeAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new DemandHomeFragmentAspectThree(new Object[]{this, publishType, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void startPublishActivity(DemandHomeFragment fragment, String publishType, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("come_from", "DemandHomeFragment");
        // Matches the chosen label against the same string resources showPublishDialog offered;
        // the merchants page gets no extras, the other two get come_from, and an unmatched label
        // opens nothing.
        if (publishType.equals(fragment.getString(R.string.medical_instrument_merchants_publish))) {
            fragment.navigateTo(MerchantsPublishActivity.class, null);
        } else if (publishType.equals(fragment.getString(R.string.medical_instrument_for_help))) {
            fragment.navigateTo(MediHelpPubActivity.class, bundle);
        } else if (publishType.equals(fragment.getString(R.string.mechanical_requirements))) {
            fragment.navigateTo(MediDemandPubActivity.class, bundle);
        }
    }

    /**
     * Generic erasure lets a checked Throwable escape without being declared; returning
     * RuntimeException lets callers write throw sneakyThrow(e) so the compiler sees the method
     * ends.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** 返回当前显示的页面 **/
    public int getCurrentPage() {
        // Used by callers to find the selected tab, as set by the indicator's pageSelected.
        return currentPage;
    }

    @Override

    protected void initViews(View parentView) {
        super.initViews(parentView);
        // Pull-to-refresh is allowed in the lists only while the app bar is fully expanded (offset
        // 0) and there are banner images; with no images, every list may refresh at any offset.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Log.i("DemandHomeFragment", "onOffsetChanged: " + verticalOffset);
                if (bannerUrls != null && bannerUrls.size() != 0) {
                    // For example, scrolling the app bar up to -120 disables refresh in all four
                    // lists until the offset returns to 0.
                    latestFragment.setRefreshEnabled(verticalOffset == 0);
                    merchantFragment.setRefreshEnabled(verticalOffset == 0);
                    helpFragment.setRefreshEnabled(verticalOffset == 0);
                    requirementFragment.setRefreshEnabled(verticalOffset == 0);
                } else {
                    lockFragments();
                }
            }
        });
        // Order matters: the fragment fields used by the listeners are assigned in
        // initTabs. loadData then fills the banner.
        initBanner();
        initTabs();
        loadData();
    }

    private void initBanner() {
        // The banner keeps bannerUrls itself as its data; each page is drawn by a new
        // BannerImageHolder, and clicks come back to onItemClick.
        mConvenientBanner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new BannerImageHolder();
            }
        }, bannerUrls).setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);
    }

    private void initTabs() {
        mIndicator.setVisibleTabCount(tabTitles.size());
        mIndicator.setTabItemTitles(tabTitles);
        // The first setViewPager call runs before the adapter exists; it is repeated with tabIndex
        // once the adapter is set.
        mIndicator.setViewPager(mViewPager, 0);

        // The type code given to each list must match the codes handleBroadcast switches on.
        latestFragment = PublishListFragment.newInstance("0", refreshListener);
        merchantFragment = PublishListFragment.newInstance("6", refreshListener);
        helpFragment = PublishListFragment.newInstance("7", refreshListener);
        requirementFragment = PublishListFragment.newInstance("8", refreshListener);
        fragments.add(latestFragment);
        fragments.add(merchantFragment);
        fragments.add(helpFragment);
        fragments.add(requirementFragment);

        mIndicator.setOnPageChangeListener(new ViewPagerIndicator.PageChangeListener() {
            @Override
            public void pageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void pageSelected(int position) {
                // Stores the selected tab and records a browse of that tab's page name.
                currentPage = position;
                showPageFragment(currentPage);
            }

            @Override
            public void scrollStateChanged(int state) {
            }
        });

        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        // A limit of 4 with only four pages keeps every tab's fragment alive, so the lists keep
        // their state and can receive broadcasts while off screen.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);

        mIndicator.setViewPager(mViewPager, tabIndex);
    }

    private void showPageFragment(int position) {
        // Maps a tab position to a page name and records a browse; a negative position records
        // nothing, and a position above 3 records the previous name again.
        if (position >= 0) {
            switch (position) {
                case 0:
                    classpath = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment0";
                    break;
                case 1:
                    classpath = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment6";
                    break;
                case 2:
                    classpath = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment7";
                    break;
                case 3:
                    classpath = "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment8";
                    break;
                default:
                    break;
            }
            recordBrowse(classpath);
        }
    }

    private void loadData() {
        requestAdvertisements();
        registerReceiver();
    }

    /**
     * 获取广告数据
     */
    private void requestAdvertisements() {

        // Common request parameters plus scene "1" select the ads for this screen.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("scene", "1");

        homeRepository.loadAdvertisements(params, new CallBack<HomePageDataListBase<AdvertisementBean>>() {
            @Override
            public void onError(Throwable e) {
                // On a failure only the progress dialog is closed; the banner keeps whatever it
                // last showed.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(HomePageDataListBase<AdvertisementBean> response) {
                // The response list replaces adList and may be null or empty, which refreshBanner
                // handles by collapsing the banner.
                adList = response.getData_list();
                refreshBanner();
                startBanner();
                NetUtil2.dismissProgressDialog();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in registerReceiver on the same activity.
        getActivity().unregisterReceiver(receiver);
    }

    private void refreshBanner() {
        //广告图片数据
        if (adList == null || adList.size() == 0) {
            mAppBarLayout.setExpanded(false);
            bannerUrls.clear();
            lockFragments();
            return;
        }
        // bannerUrls is cleared and refilled, never reassigned, so the list handed to the banner
        // in initBanner stays the one being filled.
        bannerUrls.clear();
        for (int i = 0; i < adList.size(); i++) {
            bannerUrls.add(adList.get(i).getAdAttUrl());
        }
        // With one ad the banner stands still; with two or more it turns every bannerInterval ms,
        // for example 3 ads rotate every 3000 ms.
        if (bannerUrls.size() <= 1) {
            mConvenientBanner.stopTurning();
        } else {
            mConvenientBanner.startTurning(bannerInterval);
        }
        mAppBarLayout.setExpanded(true);
    }

    private void startBanner() {
        // Pushes the refilled list into the banner and redraws it; called right after
        // refreshBanner.
        mConvenientBanner.setmDatas(bannerUrls);
        mConvenientBanner.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        //停止翻页
        mConvenientBanner.stopTurning();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts turning whatever the number of ads, and records the current tab as browsed
        // again on each resume.
        mConvenientBanner.startTurning(bannerInterval);
        showPageFragment(currentPage);
    }

    private void registerReceiver() {
        // A new receiver is made on each call; only the one in the field is unregistered in
        // onDestroy.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleBroadcast(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.daldaro.social.publis_demand_update_list");

        getActivity().registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver;

    private void handleBroadcast(Intent broadIntent) {
        String resourceObjectType = broadIntent.getStringExtra("keyForumDemandBroadcastReceiverResourceObjectType");
        // A missing or blank type becomes "0", so the update goes only to the latest tab.
        if (StringUtils.isBlankOrEmpty(resourceObjectType))
            resourceObjectType = "0";
        // Types "6", "7" and "8" update their own tab first; the latest tab is updated for every
        // broadcast, so a "7" update reaches the help tab and then the latest tab.
        switch (resourceObjectType) {
            case "6":
                merchantFragment.handleDemandBroadcast(broadIntent);
                break;
            case "7":
                helpFragment.handleDemandBroadcast(broadIntent);
                break;
            case "8":
                requirementFragment.handleDemandBroadcast(broadIntent);
                break;
            default:
                break;
        }
        latestFragment.handleDemandBroadcast(broadIntent);
    }

    /***
     * 弹出选择发布类型的对话框。
     */
    private void showPublishDialog() {
        // The three labels must match the strings compared in startPublishActivity, or a choice
        // opens nothing.
        ArrayList<String> categories = new ArrayList<>();
        categories.add(getString(R.string.medical_instrument_merchants_publish));
        categories.add(getString(R.string.medical_instrument_for_help));
        categories.add(getString(R.string.mechanical_requirements));
        CategoryDialog dialog = CategoryDialog
                .newInstance(categories, getString(R.string.finish), getString(R.string.choose_type));
        dialog.setOnCategorySelectedListener(new CategoryDialog.OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(String category) {
                selectedPublishType = category;
                // The chosen label is kept in selectedPublishType and passed on through the
                // tracked publishType call.
                publishType(selectedPublishType);
            }
        });
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(dialog, "CategoryDialog");
        // The dialog is added through the host activity's fragment manager;
        // commitAllowingStateLoss does not throw if the activity state is already saved, and the
        // dialog may be lost then.
        transaction.commitAllowingStateLoss();
    }


    @Override
    protected String getPageName() {
        // Returns the page name last set by showPageFragment, so it follows the selected tab.
        return classpath;
    }


    /**
     * Despite the name, this turns pull-to-refresh on in all four lists; it needs initTabs to have
     * created them.
     */
    private void lockFragments() {
        latestFragment.setRefreshEnabled(true);
        merchantFragment.setRefreshEnabled(true);
        helpFragment.setRefreshEnabled(true);
        requirementFragment.setRefreshEnabled(true);
    }

    /**
     * 用于设置当前的fragment的tab位置
     *
     * @param index tab位置
     */
    public void setTabIndex(int index) {
        this.tabIndex = index;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_mainpage;
    }

    @Override
    public Context getAuthorityContext() {
        // The host activity serves as the context for the InteractInterface checks.
        return getActivity();
    }

}
