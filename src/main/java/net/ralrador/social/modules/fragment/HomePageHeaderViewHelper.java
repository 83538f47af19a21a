/*
 * Builds and fills the home page header: an auto-scrolling advertisement banner above a grid of
 * navigation entries. createHeaderView inflates the layout and must run first, because bindData
 * writes into the banner and grid fields that it sets. bindData copies the ad image URLs into
 * adUrls, which is the same list the banner was given at setup, and then builds a fresh grid
 * adapter. A banner tap goes through onItemClick to the tracked loogperJump and reaches
 * ScenceTypeJump via openScene. A grid tap is routed by the scene and type parsed from the entry's
 * navigation path, and type 4 goes through the tracked label-list method.
 */
package net.ralrador.social.modules.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.MyGridView;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBanner;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.entity.AdvertisementBean;
import net.ralrador.social.modules.entity.HomePageDynamicBean;
import net.ralrador.social.modules.homepage.ScenceTypeJump;
import net.ralrador.social.modules.homepage.adapter.HomeMenuAdapter;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicDocListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicVideoListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.ProjectTogetherActivity;
import net.ralrador.social.modules.homepage.fragment.banner.BannerImageHolder;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * HomePage Item View List Information Setup
 */
public class HomePageHeaderViewHelper implements InteractInterface, OnItemClickListener {

    /**
     * Set by initViews, together with gridView. Both are null until createHeaderView has run.
     */
    public ConvenientBanner banner;
    public MyGridView gridView;
    private LinearLayout bottomLayout;
    /**
     * bindData replaces this by reference, so it may hold the caller's list or null. Banner taps
     * index into it by banner position.
     */
    private List<AdvertisementBean> adBeans = new ArrayList<>();
    /**
     * The same list instance is handed to the banner in initBanner and again in setmDatas.
     * refreshBannerData clears and refills it in place rather than replacing it.
     */
    private List<String> adUrls = new ArrayList<>();
    /**
     * Auto-scroll period in milliseconds, 3000. It is used only when there are at least two ads.
     */
    private int intervalMillis = 3 * 1000;
    /**
     * Rebuilt on every bindData call, so a reference held elsewhere goes stale after the next
     * bind.
     */
    public HomeMenuAdapter adapter;
    private Context context;
    /**
     * Passed to ScenceTypeJump.dispatchJump as the first argument for banner jumps.
     */
    private HomePageFragment fragment;

    public HomePageHeaderViewHelper(Context context, HomePageFragment fragment) {
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Returns the constructor's context. Grid navigation casts the same context to MainActivity.
     */
    @Override
    public Context getAuthorityContext() {
        return context;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    /**
     * Carries a FieldTrack annotation under the name "classpath". Only setClassPath writes it.
     */
    @FieldTrack(fieldName = "classpath")
    private String classPath;


    /**
     * 首页头部
     *
     * @return View v
     */
    public View createHeaderView() {
        // Inflated with a null parent, so the caller must attach the returned view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.fragment_homepage_headerview, null);
        //AutoLayout
        com.zhy.autolayout.utils.AutoUtils.auto(v);
        // Looks up and wires the child views, so the returned header already has its banner bound
        // to adUrls.
        initViews(v);

        return v;
    }

    private void initViews(View v) {
        banner = (ConvenientBanner) v.findViewById(R.id.cb_convenient_banner);
        gridView = (MyGridView) v.findViewById(R.id.gv_home_header);
        bottomLayout = (LinearLayout) v.findViewById(R.id.ll_type_bottom);
        // Forced visible on every inflation, whatever the layout declares.
        bottomLayout.setVisibility(View.VISIBLE);
        initBanner();
    }

    /**
     * 初始化 BANNER
     **/
    private void initBanner() {
        // Registers adUrls as the banner's data and this helper as its item click listener. Each
        // page gets its own BannerImageHolder.
        banner.setPages(
                new CBViewHolderCreator() {
                    @Override
                    public Object createHolder() {
                        return new BannerImageHolder();
                    }
                }
                , adUrls).setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(this);
    }


    //刷新 BANNER数据
    private void refreshBannerData() {
        // With no ads, stale URLs are cleared and the method returns before the scroll decision,
        // so the banner's turning state is not changed here.
        if (adBeans == null || adBeans.size() == 0) {
            adUrls.clear();
            return;
        }

        adUrls.clear();//每次刷新广告数据清空已有广告数据
        // One URL per ad, in ad order, so banner page i matches adBeans index i. onItemClick
        // relies on this.
        for (int i = 0; i < adBeans.size(); i++) {
            adUrls.add(adBeans.get(i).getAdAttUrl());
        }

        // Example: one ad gives a size of 1 and stops turning. Three ads give a size of 3 and
        // start turning every 3000 ms.
        if (adUrls.size() <= 1) {
            banner.stopTurning();//停止滚动
        } else {
            //开始自动滚屏  3秒
            banner.startTurning(intervalMillis);
        }
    }

    private void startBanner() {
        // Hands the banner the refilled list and asks it to redraw. This must follow
        // refreshBannerData, which fills adUrls.
        banner.setmDatas(adUrls);
        banner.notifyDataSetChanged();
    }

    private void setupGrid(final List<HomePageDynamicBean> list) {
        // navList must be non-null, since size() is read first. Columns by size: 3 or 6 items give
        // 3 columns; 5, 9 or 10 give 5; anything else (for example 4, 8 or 12) gives 4.
        int size = list.size();
        if (size == 6 || size == 3) {
            gridView.setNumColumns(3);
        } else if (size == 5 || size == 9 || size == 10) {
            gridView.setNumColumns(5);
        } else if (size > 10) {
            gridView.setNumColumns(4);
        } else {
            gridView.setNumColumns(4);
        }
        // The tap position indexes the same list the adapter below is built from, so a cell and
        // its entry always match.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onNavigationClick(list, position);
            }
        });
        adapter = new HomeMenuAdapter(context, list);
        gridView.setAdapter(adapter);
    }


    /**
     * createHeaderView must have run first. adUrls is filled before the banner is told to redraw,
     * and then the grid is rebuilt.
     */
    void bindData(List<AdvertisementBean> adList, List<HomePageDynamicBean> navList) {
        this.adBeans = adList;
        refreshBannerData();
        startBanner();
        setupGrid(navList);
    }


    private void onNavigationClick(List<HomePageDynamicBean> list, int position) {
        // Both "scene" and "type" must be present in the parsed map, and "type" must parse as an
        // int; otherwise the tap throws.
        String navigationPath = list.get(position).getNavigationPath();

        Map<String, Object> map = StringUtils.parseQueryMap(navigationPath);
        // Only scene "1" opens anything. Any other scene is ignored.
        if (map.get("scene").toString().equals("1")) {
            String navigationName = list.get(position).getNavigationName();
            Bundle bundle = new Bundle();
            // Example: scene "1" with type "7" opens MobileLiveListActivity with the entry name
            // under "NAME". Types outside 1 to 8 do nothing. Every case except 4 needs the context
            // to be a MainActivity.
            switch (Integer.parseInt(map.get("type").toString())) {
                case 1:
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(MerchantActiveActivity.class, bundle);
                    break;
                case 2:
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(ProjectTogetherActivity.class, bundle);
                    break;
                case 3:
                    // Types 3 and 6 open the same list activity and differ only by this int, which
                    // is stored under the same key.
                    bundle.putInt("TYPE ", 3);
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(DynamicVideoListActivity.class, bundle);
                    break;
                // Type 4 goes through the tracked label-list method instead of navigateTo.
                case 4:
                    goMyLabelListActivity(navigationName);
                    break;
                case 5:
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(DynamicDocListActivity.class, bundle);
                    break;
                case 6:
                    bundle.putInt("TYPE ", 6);
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(DynamicVideoListActivity.class, bundle);
                    break;
                case 7:
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(MobileLiveListActivity.class, bundle);
                    break;
                case 8:
                    bundle.putString("NAME", navigationName);
                    ((MainActivity) context).navigateTo(ForumActivity.class, bundle);
                    break;
            }
        }
    }


    @Override
    public void onItemClick(int position) {
        // Ignores taps that arrive before any ads are bound.
        if (adBeans == null || adBeans.size() == 0) {
            return;
        }
        // position indexes adBeans directly, which relies on adUrls having been built in the same
        // order.
        AdvertisementBean bean = adBeans.get(position);
        // The ad name is read through a map view of the bean. The cast requires toMap to return a
        // HashMap at runtime.
        Map<String, Object> bannerOfMap = AuthorshipIndexUtil.toMap(bean);
        String adName = StringUtils
                .getCleanMapValue((java.util.HashMap<String, Object>) bannerOfMap, "adAttName");
        String linkUrl = adBeans.get(position).getLinkUrl();
        Map<String, Object> linkMap = StringUtils.parseQueryMap(linkUrl);
        // Adds the ad name to the parsed link parameters, so it travels inside linkMap to
        // dispatchJump.
        linkMap.put("conName", adName);
        String keyWord = StringUtils.getCleanMapValue(linkMap, "keyword").trim();
        // A blank keyword becomes "0", so the value passed on is never empty.
        if (TextUtils.isEmpty(keyWord) || "0".equals(keyWord)) {
            keyWord = "0";
        }

        // Argument order matters here. adName fills the keyWord parameter (tagged keyword), and
        // the cleaned keyword fills pushMessageId (tagged actionRefId). position + 1 makes the
        // first banner report itemIndex 1.
        loogperJump(linkUrl, adName, linkMap, position + 1, keyWord);


    }

    /**
     * The join point descriptors are built once in the static block below. The annotation fields
     * start null and are filled on the first call of each method.
     */
    private static JoinPoint.StaticPart loogperJumpJoinPoint;
    private static Annotation loogperJumpAnnotation;
    private static JoinPoint.StaticPart goMyLabelListJoinPoint;
    private static Annotation goMyLabelListAnnotation;

    static {
        // Describes each tracked method for the join points given to AbsoluteAspect: its name,
        // declaring type, parameter types and names, and return type.
        Factory factory = new Factory("HomePageHeaderViewHelper.java", HomePageHeaderViewHelper.class);
        loogperJumpJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "loogperJump",
                "net.ralrador.social.modules.fragment.HomePageHeaderViewHelper",
                "java.lang.String:java.lang.String:java.util.Map:int:java.lang.String",
                "linkUrl:keyWord:linkMap:position:pushMessageId", "", "void"), 280);
        goMyLabelListJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goMyLabelListActivity",
                "net.ralrador.social.modules.fragment.HomePageHeaderViewHelper", "java.lang.String", "nameTitle", "", "void"), 285);
    }

    /**
     * Only linkMap reaches dispatchJump. The other arguments exist for the tracking annotations.
     * Woven ClickTrack advice; the body itself is {@link #openScene}.
     */
    @ClickTrack(actionId = "1001")//埋点
    private void loogperJump(@ParamTrack(tagName = "params") String linkUrl, @ParamTrack(tagName = "keyword") String keyWord, Map linkMap, @ParamTrack(tagName = "itemIndex") int position, @ParamTrack(tagName = "actionRefId") String pushMessageId) {
        // Packs the arguments into a JoinPoint and a state array for HomePageHeaderAspectOne. It
        // then passes that closure and this method's ClickTrack annotation to
        // AbsoluteAspect.checkClick.
        try {
            JoinPoint joinPoint = Factory.makeJP(loogperJumpJoinPoint, this, this,
                    new Object[]{linkUrl, keyWord, linkMap, Conversions.intObject(position), pushMessageId});
            Object[] state = {this, linkUrl, keyWord, linkMap, Conversions.intObject(position), pushMessageId, joinPoint};
            Annotation annotation = loogperJumpAnnotation;
            // The reflective annotation lookup runs only on the first call. Later calls reuse the
            // static field.
            if (annotation == null) {
                annotation = HomePageHeaderViewHelper.class.getDeclaredMethod("loogperJump", String.class, String.class,
                        Map.class, int.class, String.class).getAnnotation(ClickTrack.class);
                loogperJumpAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageHeaderAspectOne(state).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Rethrows any throwable, checked ones included, without wrapping, so callers see the
            // original exception.
            throw sneakyThrow(throwable);
        }
    }

    static final void openScene(HomePageHeaderViewHelper helper, String linkUrl, String keyWord, Map linkMap, int position, String pushMessageId, JoinPoint joinPoint) {
        // Passes the helper's fragment as the host, null as the second argument and the helper
        // itself as the last argument.
        ScenceTypeJump.getInstance().dispatchJump(helper.fragment, null, linkMap, helper);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openUrl}.
     */
    @ClickTrack(ao = 11)//埋点
    private void goMyLabelListActivity(String nameTitle) {
        try {
            // Follows the same pattern as loogperJump, except the state array holds only this,
            // nameTitle and the join point.
            JoinPoint joinPoint = Factory.makeJP(goMyLabelListJoinPoint, this, this, nameTitle);
            Annotation annotation = goMyLabelListAnnotation;
            if (annotation == null) {
                annotation = HomePageHeaderViewHelper.class.getDeclaredMethod("goMyLabelListActivity", String.class)
                        .getAnnotation(ClickTrack.class);
                goMyLabelListAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageHeaderAspectTwo(new Object[]{this, nameTitle, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openUrl(HomePageHeaderViewHelper helper, String nameTitle, JoinPoint joinPoint) {
        // Opens the label list with the helper's context, using the grid entry's navigation name
        // as the title.
        Navigator.openMyLabelList(helper.context, nameTitle);
    }

    /**
     * Relies on erasure: the cast to T is not checked at runtime, so any Throwable is thrown as
     * is. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
