/*
 * Turns a parameter map that describes a navigation target into a screen change, through one
 * shared instance reached by getInstance. dispatchJump reads the "scene" and "type" entries as
 * integers and picks a destination for each pair. It then fills a Bundle and starts the activity,
 * either through the given fragment's navigateTo or through this class's startActivity on the
 * given activity. Some destinations go through private @ClickTrack methods: each builds an AspectJ
 * join point, caches its annotation in a static field and hands AbsoluteAspect.checkClick a
 * closure over its arguments. The static bodies those methods name read the context field that
 * dispatchJump stores, and getAuthorityContext forwards to the callback it stores, so both depend
 * on an earlier dispatchJump call on the shared instance.
 */
package net.ralrador.social.modules.homepage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.lang.annotation.Annotation;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.login.LoginPassActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicDocListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.DynamicVideoListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity;
import net.ralrador.social.modules.homepage.dynamicentrance.ProjectTogetherActivity;
import net.ralrador.social.modules.homepage.special.SpecialAllActivity;
import net.ralrador.social.modules.homepage.special.SpecialListActivity;
import net.ralrador.social.modules.mobilelive.LiveDetailActivity;
import net.ralrador.social.modules.product.BrandActivityActivity;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductCategoriesDetailListActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.product.SelectedArticleActivity;
import net.ralrador.social.modules.product.SelectedVideoActivity;
import net.ralrador.social.modules.search.SearchDetailActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.subscribe.MyLabelListActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 场景跳转统一处理类
 * 标注 @ClickTrack 的方法经 AbsoluteAspect 做点击检查
 */
public class ScenceTypeJump implements InteractInterface{


    /**
     * Replaced on every dispatchJump call and read only by getAuthorityContext. Because there is
     * one shared instance, it always holds the callback of the most recent call, whoever made it.
     */
    private InteractInterface interactCallback;
    /**
     * The fragment's context when a fragment is passed to dispatchJump, otherwise the activity
     * itself. The Navigator calls in dispatchJump and every static body below read it (the bodies
     * as jump.context), so each dispatchJump call overwrites whatever an earlier call left here.
     */
    private Context context;
    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * constructed object rather than a reference seen before the constructor finished.
     */
    private static volatile ScenceTypeJump instance = null;

    /**
     * Private, so getInstance is the only way to get an instance and the context and callback
     * fields are shared by all callers.
     */
    private ScenceTypeJump() {
    }

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test, run under the class lock, stops two threads that both saw null from each
     * creating an instance.
     */
    public static ScenceTypeJump getInstance() {
        if (instance == null) {
            synchronized (ScenceTypeJump.class) {
                if (instance == null) {
                    instance = new ScenceTypeJump();
                }
            }
        }
        return instance;
    }

    /**
     * 分发使用场景
     *
     * @param baseFragment          基础 fragment
     * @param appCompatActivity         容器activity
     * @param parameters                参数Map集合
     * @param mInteractCallback         交互回调，提供权限校验用的 Context
     */
    public void dispatchJump(BaseFragment baseFragment, AppCompatActivity appCompatActivity, Map parameters, InteractInterface mInteractCallback) {
        // Stored before any navigation, so getAuthorityContext answers with this call's callback
        // from here on, replacing any earlier caller's.
        this.interactCallback = mInteractCallback;
        //销毁登录页面
        ActivityStack.getInstance().finishActivity(LoginPassActivity.class);

        // The fragment takes priority over the activity here and in every branch below: whenever
        // baseFragment is non-null, navigation goes through it and appCompatActivity is ignored.
        // Callers therefore must pass at least one of the two, since context and every navigation
        // path come from one of them.
        if (baseFragment != null){
            this.context = baseFragment.getContext();
        }else {
            this.context = appCompatActivity;
        }

        // Created empty for this call; branches call clear() before adding their own keys, and
        // branches that skip clear() (such as scene 2 types 59 to 61, scene 3 type 9 and scene 5)
        // pass it with no extras at all.
        Bundle mBundle = new Bundle();   //跳转参数
        // The scene is read with 0 as the fallback value. No case handles 0, so a map without a
        // usable scene only finishes the login page and updates the two fields.
        int scence = AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(parameters, "scene"), 0);
        // The type is read with -1 as the fallback. No inner switch lists -1: under scene 1 no
        // fragmentIndex is put, and under scene 5 it reaches the default branch and selects tab 0.
        int skipType = AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(parameters, "type"), -1);
        // "keyword" carries more than search text. It is the search key in scene 1, the resourceId
        // for the list screens in scene 2, and the target id (video, document, user, live,
        // product, brand, label) in scene 3.
        String skipId = StringUtils.getCleanMapValue(parameters, "keyword");
        StringUtils.getCleanMapValue(parameters, "tplPath");
        // skipUrl is read by only a few branches: scene 3 types 14, 21 and 71, and scene 4, where
        // it becomes the browser Uri.
        String skipUrlStr = StringUtils.getCleanMapValue(parameters, "skipUrl");
        // Scenes 1 to 5 are handled; any other value, the fallback 0 included, leaves the switch
        // without navigating.
        switch (scence) {
            case 1:
                // 类型：搜索
                mBundle.clear();
                mBundle.putString("searchKey",skipId);
                // Maps the search type to the index of the result tab that SearchDetailActivity
                // opens on. For example, type 1 becomes index 2, type 2 becomes 1, 6 becomes 5 and
                // 41 becomes 6. Types not listed here put no fragmentIndex, so the screen gets
                // only searchKey.
                switch (skipType){
                    case 0:
                        mBundle.putInt("fragmentIndex", 0);
                        break;
                    case 1:
                        mBundle.putInt("fragmentIndex", 2);
                        break;
                    case 2:
                        mBundle.putInt("fragmentIndex", 1);
                        break;
                    case 6:
                        mBundle.putInt("fragmentIndex", 5);
                        break;
                    case 31:
                        // 产品
                        mBundle.putInt("fragmentIndex", 3);
                        break;
                    case 32:
                        // 品牌
                        mBundle.putInt("fragmentIndex", 4);
                        break;
                    case 41:
                        mBundle.putInt("fragmentIndex", 6);
                        break;
                }
                // Same two-way dispatch as every branch: the fragment's navigateTo when a fragment
                // was given, otherwise the startActivity helper below with the activity as
                // context.
                if (baseFragment != null){
                    baseFragment.navigateTo(SearchDetailActivity.class, mBundle);
                }else{
                    startActivity(appCompatActivity,SearchDetailActivity.class,mBundle);
                }

                break;
            case 2:
                // 类型：App（内部）
                MainActivity mainActivity;
                // Looked up before any navigation in this scene. Only types 59, 60 and 61 use it,
                // and they skip the tab switch when it is null. Without a fragment it comes from
                // ActivityStack, which may find no MainActivity.
                if (baseFragment != null){
                    mainActivity = (MainActivity) baseFragment.getActivity();
                }else {
                    mainActivity = (MainActivity) ActivityStack.getActivity(MainActivity.class);
                }
                // Types not listed here fall into default and do nothing; the scene still counts
                // as handled.
                switch (skipType){
                    case 3:
                        // 品牌活动
                        mBundle.clear();
                        mBundle.putString("NAME","品牌活动");
                        if (baseFragment != null){
                            baseFragment.navigateTo(MerchantActiveActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,MerchantActiveActivity.class,mBundle);
                        }
                        break;
                    case 31:
                        // 产品分类
                        mBundle.clear();
                        if (baseFragment != null){
                            baseFragment.navigateTo(ProductCategoriesDetailListActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,ProductCategoriesDetailListActivity.class,mBundle);

                        }
                        break;
                    case 39:
                        // 个人中心
                        String userId = AuthorityUserControl.getInstance().getUserId();
                        // The personal comment list opens only when a user id is present. Type 39
                        // opens it at position 0 and type 40 at position 1; with a blank or
                        // missing id nothing happens and no click check runs.
                        if (!StringUtils.isBlankOrEmpty(userId)) goPersonalComment(0);
                        break;
                    case 40:
                        // 个人中心
                        String userId1 = AuthorityUserControl.getInstance().getUserId();
                        if (!StringUtils.isBlankOrEmpty(userId1)) goPersonalComment(1);
                        break;
                    case 48:
                        // 话题跳转
                        mBundle.clear();
                        mBundle.putString("NAME","话题讨论");
                        if (baseFragment != null){
                            baseFragment.navigateTo(ForumActivity.class, mBundle);
                        }else {
                            startActivity(appCompatActivity,ForumActivity.class,mBundle);
                        }
                        break;
                    case 49:
                        // 我的发布
                        goMyPublish();
                        break;
                    case 34:
                        // 首页文档
                        mBundle.clear();
                        // The title comes from string resources through the context stored above,
                        // which is why context must be set before this switch runs.
                        mBundle.putString("actionBarTitle", context.getString(R.string.hot_doc));
                        mBundle.putString("resourceId", skipId);
                        // Types 34 and 35 send resourceType "4", while types 36 to 38 send "5".
                        // recommendType is "2" with SelectedArticleActivity, "1" with
                        // SelectedVideoActivity and "3" with BrandActivityActivity, and the
                        // keyword goes along as resourceId in all five.
                        mBundle.putString("resourceType", "4");
                        mBundle.putString("recommendType", "2");
                        if (baseFragment != null){
                            baseFragment.navigateTo(SelectedArticleActivity.class, mBundle);
                        }else {
                            startActivity(appCompatActivity,SelectedArticleActivity.class,mBundle);
                        }
                        break;
                    case 35:
                        // 首页视频
                        mBundle.clear();
                        mBundle.putString("actionBarTitle", context.getString(R.string.hot_video));
                        mBundle.putString("resourceId", skipId);
                        mBundle.putString("resourceType", "4");
                        mBundle.putString("recommendType", "1");
                        if (baseFragment != null){
                            baseFragment.navigateTo(SelectedVideoActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,SelectedVideoActivity.class,mBundle);
                        }
                        break;
                    case 36:
                        // 文档专区
                        mBundle.clear();
                        mBundle.putString("actionBarTitle", context.getString(R.string.selected_doc));
                        mBundle.putString("resourceId", skipId);
                        mBundle.putString("resourceType", "5");
                        mBundle.putString("recommendType", "2");
                        if (baseFragment != null){
                            baseFragment.navigateTo(SelectedArticleActivity.class, mBundle);
                        }else {
                            startActivity(appCompatActivity,SelectedArticleActivity.class,mBundle);
                        }
                        break;
                    case 37:
                        // 视频专区
                        mBundle.clear();
                        mBundle.putString("actionBarTitle", context.getString(R.string.selected_video));
                        mBundle.putString("resourceId", skipId);
                        mBundle.putString("resourceType", "5");
                        mBundle.putString("recommendType", "1");
                        if (baseFragment != null){
                            baseFragment.navigateTo(SelectedVideoActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,SelectedVideoActivity.class,mBundle);
                        }
                        break;
                    case 38:
                        // 运营活动
                        mBundle.clear();
                        mBundle.putString("actionBarTitle", context.getString(R.string.brand_activity));
                        mBundle.putString("resourceId", skipId);
                        mBundle.putString("resourceType", "5");
                        mBundle.putString("recommendType", "3");
                        if (baseFragment != null){
                            baseFragment.navigateTo(BrandActivityActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,BrandActivityActivity.class,mBundle);
                        }
                        break;
                    case 42:
                        mBundle.clear();
                        mBundle.putString("NAME","个人直播");
                        if (baseFragment != null){
                            baseFragment.navigateTo(MobileLiveListActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,MobileLiveListActivity.class,mBundle);
                        }
                        break;
                    case 43:
                        // 我的直播
                        goMyMobileLiveListActivity();
                        break;
                    case 44:
                        // 我的预约
                        goMyMobileLiveOrderActivity();
                        break;
                    case 59:
                        // Types 59, 60 and 61 differ only in the sub-tab: each opens MainActivity,
                        // switches the instance found earlier to tab 1 and sets the demand home
                        // fragment to tab 1, 2 or 3. For example, type 60 results in selectTab(1)
                        // followed by setTabIndex(2).
                        if (baseFragment != null){
                            baseFragment.navigateTo(MainActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,MainActivity.class,mBundle);
                        }
                        // Acts on the MainActivity found before the navigateTo/startActivity call
                        // above; when none was found, only the navigation happens.
                        if (mainActivity != null) {
                            mainActivity.selectTab(1);
                            mainActivity.getDemandHomeFragment().setTabIndex(1);
                        }
                        break;
                    case 60:
                        if (baseFragment != null){
                            baseFragment.navigateTo(MainActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,MainActivity.class,mBundle);
                        }
                        if (mainActivity != null) {
                            mainActivity.selectTab(1);
                            mainActivity.getDemandHomeFragment().setTabIndex(2);
                        }
                        break;
                    case 61:
                        if (baseFragment != null){
                            baseFragment.navigateTo(MainActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,MainActivity.class,mBundle);
                        }
                        if (mainActivity != null) {
                            mainActivity.selectTab(1);
                            mainActivity.getDemandHomeFragment().setTabIndex(3);
                        }
                        break;
                    case 64:
                        mBundle.clear();
                        mBundle.putString("NAME","我的订阅");
                        if (baseFragment != null){
                            baseFragment.navigateTo(MyLabelListActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,MyLabelListActivity.class,mBundle);
                        }
                        break;
                    case 65:
                        // 专题汇聚
                        mBundle.clear();
                        mBundle.putString("NAME","专题汇聚");
                        if (baseFragment != null){
                            baseFragment.navigateTo(ProjectTogetherActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,ProjectTogetherActivity.class,mBundle);
                        }
                        break;
                    case 66:
                        // 动态入口 手术操作
                        mBundle.clear();
                        // Types 66 and 67 open the same list screen and differ only in the integer
                        // under this key, 3 or 6, and in the title. Type 68 opens a different
                        // screen and sends no such integer.
                        mBundle.putInt("TYPE ",3);
                        mBundle.putString("NAME","手术操作");
                        if (baseFragment != null){
                            baseFragment.navigateTo(DynamicVideoListActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,DynamicVideoListActivity.class,mBundle);
                        }
                        break;
                    case 67:
                        // 动态入口  学术会议
                        mBundle.clear();
                        mBundle.putInt("TYPE ",6);
                        mBundle.putString("NAME","学术会议");
                        if (baseFragment != null){
                            baseFragment.navigateTo(DynamicVideoListActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,DynamicVideoListActivity.class,mBundle);
                        }
                        break;
                    case 68:
                        // 动态入口 行业动态
                        mBundle.clear();
                        mBundle.putString("NAME","行业动态");
                        if (baseFragment != null){
                            baseFragment.navigateTo(DynamicDocListActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,DynamicDocListActivity.class,mBundle);
                        }
                        break;
                    case 71:
                        // Calls Navigator directly, with no click check, and passes null where
                        // scene 3 type 71 passes skipUrl.
                        Navigator.openSpecialList(context, null, skipId);
                        break;
                    default:
                        break;
                }
                break;
            case 3:
                // No default branch: any type not listed in scene 3 does nothing.
                switch (skipType){
                    case 1:
                        //视频专区详情
                        goVideoTerminal(skipId);
                        break;
                    case 2:
                        //文档专区详情
                        goArticalTerminal(skipId);
                        break;
                    case 6:
                        //订阅
                        mBundle.clear();
                        // For labels, the keyword is sent under "propertyId", not under the
                        // resourceId or docId keys used elsewhere.
                        mBundle.putString("propertyId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(LabelDetailActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,LabelDetailActivity.class,mBundle);
                        }
                        break;
                    case 9:
                        // 个人中心
                        if (AuthorityUserControl.getInstance().getUserId().equals(skipId)) {
                            if (baseFragment != null){
                                baseFragment.navigateTo(MainActivity.class, mBundle);
                            }else{
                                startActivity(appCompatActivity,MainActivity.class,mBundle);
                            }
                            // On the fragment path the host activity is cast and used without a
                            // null test. On the activity path MainActivity is looked up in
                            // ActivityStack and the tab switch is skipped when none is found.
                            if (baseFragment != null) {
                                MainActivity mMainActivity = (MainActivity) baseFragment.getActivity();
                                mMainActivity.selectTab(3);
                            } else {
                                MainActivity mMainActivity = (MainActivity) ActivityStack.getActivity(MainActivity.class);
                                if (mMainActivity != null) mMainActivity.selectTab(3);
                            }
                        }else{
                            goOthersCentreActivity(skipId);
                        }
                        break;
                    case 11:// 会议直播
                    case 12:// 会议回放
                        // Types 11 and 12 read the same seven entries. Only the replay (12) uses
                        // the live id, and the conference id is the keyword.
                        String conPlayDomain = StringUtils.getCleanMapValue(parameters, "conPlayDomain");//服务器地址
                        String conPlayRoomNum = StringUtils.getCleanMapValue(parameters, "conPlayRoomNum");//房间号
                        String conPlayPassword = StringUtils.getCleanMapValue(parameters, "conPlayPassword");//房间密码
                        String conPlayConName = StringUtils.getCleanMapValue(parameters, "conName");//会议标题
                        String conPlayUserId = StringUtils.getCleanMapValue(parameters, "conPlayUserId");//会议userId
                        String conLiveId = StringUtils.getCleanMapValue(parameters, "conPlayLiveId");//会议liveId
                        String conPlayAuthority = StringUtils.getCleanMapValue(parameters, "conPlayAuthority");//会议观看权限
                        // The viewing rule is read with 1 as the fallback. 2 picks the login
                        // wrappers (ao 999), 3 picks the login-and-auth wrappers (ao 998), and any
                        // other value, the fallback included, calls Navigator directly with no
                        // click check. For example, "3" with type 12 reaches
                        // goCampaignLiveRePlayNeedLoginAndAuth.
                        int liveAuthority = AuthorshipIndexUtil.parseInt(conPlayAuthority, 1);
                        if (liveAuthority == 2) {
                            // 要登录
                            if (skipType == 12) {
                                goCampaignLiveRePlayNeedLogin(conPlayRoomNum, conPlayPassword, conPlayDomain, skipId, conPlayConName, conPlayUserId, conLiveId);
                            } else {
                                goCampaignLiveNeedLogin(conPlayRoomNum, conPlayPassword, conPlayDomain, skipId, conPlayConName, conPlayUserId);
                            }
                        }else if (liveAuthority == 3){
                            // 要登录 要认证
                            if (skipType == 12) {
                                goCampaignLiveRePlayNeedLoginAndAuth(conPlayRoomNum, conPlayPassword, conPlayDomain, skipId, conPlayConName, conPlayUserId, conLiveId);
                            }
                            if (skipType == 11) {
                                goCampaignLiveNeedLoginAndAuth(conPlayRoomNum, conPlayPassword, conPlayDomain, skipId, conPlayConName, conPlayUserId);
                            }
                        }else {
                            if (skipType == 12) {
                                // The direct path passes the same arguments, including "" as the
                                // fifth, as the static bodies of the wrappers do, so the three
                                // authority levels differ only in whether and how checkClick is
                                // involved.
                                Navigator.openConferenceReplay(context, conPlayRoomNum, conPlayPassword, conPlayDomain, "", skipId, conPlayConName, conPlayUserId, conLiveId);
                            }
                            if (skipType == 11) {
                                Navigator.startLiveBroadcast(context, conPlayRoomNum, conPlayPassword, conPlayDomain, "", skipId, conPlayConName, conPlayUserId);
                            }
                        }

                        break;
                    case 14:
                        //专题活动
                        mBundle.clear();
                        // Types 14 and 21 send the same two keys, skipUrl and resourceId, and
                        // differ only in the activity they open.
                        mBundle.putString("skipUrl",skipUrlStr);
                        mBundle.putString("resourceId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(SpecialAllActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,SpecialAllActivity.class,mBundle);

                        }
                        break;
                    case 21:
                        //专题活动列表
                        mBundle.clear();
                        mBundle.putString("skipUrl",skipUrlStr);
                        mBundle.putString("resourceId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(SpecialListActivity.class, mBundle);
                        }else {
                            startActivity(appCompatActivity,SpecialListActivity.class,mBundle);
                        }
                        break;
                    case 30:
                        // 议程
                        goCampaignAgenda(skipId);
                        break;
                    case 31:
                        // 产品
                        mBundle.clear();
                        // The category is read from the map with 0 as the fallback. The name is
                        // sent empty and jumpfrom names this class, while the keyword becomes
                        // productId.
                        mBundle.putInt("category", AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(parameters, "category"), 0));
                        mBundle.putString("jumpfrom", "ScenceTypeJump");
                        mBundle.putString("productName", "");
                        mBundle.putString("productId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(ProductHomeActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,ProductHomeActivity.class,mBundle);
                        }
                        break;
                    case 32:
                        // 品牌
                        mBundle.clear();
                        // Same bundle shape as the product case, with brandName and brandId in
                        // place of the product keys.
                        mBundle.putInt("category", AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(parameters, "category"), 0));
                        mBundle.putString("jumpfrom", "ScenceTypeJump");
                        mBundle.putString("brandName", "");
                        mBundle.putString("brandId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(BrandHomeActivity.class, mBundle);
                        }else{
                            startActivity(appCompatActivity,BrandHomeActivity.class,mBundle);
                        }
                        break;
                    case 45:// 横屏直播
                    case 46:// 竖屏直播
                        // These live entries reuse the conference key names. Type 45 opens the
                        // landscape viewer and 46 the portrait one, both through click-checked
                        // wrappers with the keyword as searchKey.
                        String mobileLiveDomain = StringUtils.getCleanMapValue(parameters, "conPlayDomain");
                        String mobileLiveNumber = StringUtils.getCleanMapValue(parameters, "conPlayRoomNum");
                        String mobileLiveJoinPwd = StringUtils.getCleanMapValue(parameters, "conPlayPassword");
                        String liveUserId = StringUtils.getCleanMapValue(parameters, "conPlayUserId");
                        if (skipType == 45) {
                            goWatchLandscapeLiveActivity(skipId, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId);
                        } else {
                            goWatchPortraitLiveActivity(skipId, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId);
                        }

                        break;
                    case 47:// 直播详情
                        mBundle.clear();
                        mBundle.putString("liveId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(LiveDetailActivity.class, mBundle);
                        }else {
                            startActivity(appCompatActivity, LiveDetailActivity.class, mBundle);
                        }
                        break;
                    case 48:
                        //转至文档详情
                        mBundle.clear();
                        // Here resourceType is an int (50) under the same key that scene 2 fills
                        // with strings, and the keyword travels as docId.
                        mBundle.putInt("resourceType", 50);
                        mBundle.putString("docId", skipId);
                        if (baseFragment != null) {
                            baseFragment.navigateTo(ArticalTerminalActivity.class, mBundle);
                        }else {
                            startActivity(appCompatActivity,ArticalTerminalActivity.class,mBundle);
                        }
                        break;
                    case 56://发起横屏直播
                        // The whole parameter map is passed on, and the static bodies take the
                        // domain, room number and password from it. Type 56 (landscape) ends in
                        // openLiveRoomPlayer and type 57 (portrait) in openLiveRoomReplay.
                        goReleaseLandscapeLiveActivity(skipId,parameters);
                        break;
                    case 57://发起竖屏直播
                        goReleasePortraitLiveActivity(skipId,parameters);
                        break;
                    case 59://商家
                        // Merchant and demand targets share the same @ClickTrack values (ao 31)
                        // but open different screens.
                        goTerminalMerchantsActivity(skipId);
                        break;
                    case 60:
                        // 求购终端
                        goDemandTerminal(skipId);
                        break;
                    case 61:
                        // 求购终端
                        goDemandTerminal(skipId);
                        break;
                    case 70:
                        // 标签详情
                        Navigator.openLabelDetail(context, skipId);
                        break;
                    case 71:
                        Navigator.openSpecialList(context, skipUrlStr, skipId);
                        break;
                }
                break;
            case 4:
                // 类型：Web（外部）
                // 描述：外链 跳转浏览器
                Intent action = new Intent();
                // An implicit ACTION_VIEW intent on skipUrl, wrapped in a chooser so the user
                // picks which installed app opens it rather than a default being used.
                action.setAction(Intent.ACTION_VIEW);
                action.setData(Uri.parse(skipUrlStr));
                if (baseFragment != null){
                    // On the fragment path the chooser starts from the fragment and otherwise from
                    // the activity, mirroring the rule for the other scenes.
                    baseFragment.startActivity(Intent.createChooser(action, "请选择浏览器"));
                }else{
                    appCompatActivity.startActivity(Intent.createChooser(action, "请选择浏览器"));
                }
                break;
            case 5:
                // 回到主页并切换标签
                if (baseFragment != null) {
                    // Opens MainActivity first and then looks it up in ActivityStack. If none is
                    // registered, the break skips the tab switch, so only the navigation happens.
                    baseFragment.navigateTo(MainActivity.class, mBundle);
                }else {
                    startActivity(appCompatActivity,MainActivity.class,mBundle);
                }
                MainActivity mMainActivity = (MainActivity) ActivityStack.getActivity(MainActivity.class);
                if (mMainActivity == null) break;
                // Type 9 selects tab 3 through the goMe click check, 31 selects tab 2 and 69
                // selects tab 1. Every other type, the fallback -1 included, selects tab 0
                // directly.
                switch (skipType) {
                    case 9:
                        // 个人中心
                        goMe(mMainActivity);
                        break;
                    case 31:
                        mMainActivity.selectTab(2);
                        break;
                    case 69:
                        mMainActivity.selectTab(1);
                        break;
                    default:
                        mMainActivity.selectTab(0);
                        break;
                }
                break;
        }



    }

    /**
     * 通过 StartActivity发起跳转，跳转统计由 GlobalAspect 在编译时织入
     * @param context     上下文
     * @param paramClass  跳转目的地类
     * @param paramBundle 跳转参数
     */
    public void startActivity(Context context, Class paramClass, Bundle paramBundle) {
        // Builds an explicit intent for paramClass. A null bundle simply means no extras. No
        // FLAG_ACTIVITY_NEW_TASK is added, so on Android the context passed in needs to be an
        // Activity.
        Intent in = new Intent();
        if (paramBundle != null) {
            in.putExtras(paramBundle);
        }
        in.setClass(context, paramClass);
        context.startActivity(in);
    }

    private static JoinPoint.StaticPart goMeJoinPoint;
    private static Annotation goMeAnnotation;
    private static JoinPoint.StaticPart goMyPublishJoinPoint;
    private static Annotation goMyPublishAnnotation;
    private static JoinPoint.StaticPart goMyMobileLiveListActivityJoinPoint;
    private static Annotation goMyMobileLiveListActivityAnnotation;
    private static JoinPoint.StaticPart goMyMobileLiveOrderActivityJoinPoint;
    private static Annotation goMyMobileLiveOrderActivityAnnotation;
    private static JoinPoint.StaticPart goPersonalCommentJoinPoint;
    private static Annotation goPersonalCommentAnnotation;
    private static JoinPoint.StaticPart goVideoTerminalJoinPoint;
    private static Annotation goVideoTerminalAnnotation;
    private static JoinPoint.StaticPart goArticalTerminalJoinPoint;
    private static Annotation goArticalTerminalAnnotation;
    private static JoinPoint.StaticPart goOthersCentreActivityJoinPoint;
    private static Annotation goOthersCentreActivityAnnotation;
    private static JoinPoint.StaticPart goTerminalMerchantsActivityJoinPoint;
    private static Annotation goTerminalMerchantsActivityAnnotation;
    private static JoinPoint.StaticPart goDemandTerminalJoinPoint;
    private static Annotation goDemandTerminalAnnotation;
    private static JoinPoint.StaticPart goReleasePortraitLiveActivityJoinPoint;
    private static Annotation goReleasePortraitLiveActivityAnnotation;
    private static JoinPoint.StaticPart goReleaseLandscapeLiveActivityJoinPoint;
    private static Annotation goReleaseLandscapeLiveActivityAnnotation;
    private static JoinPoint.StaticPart goWatchPortraitLiveActivityJoinPoint;
    private static Annotation goWatchPortraitLiveActivityAnnotation;
    private static JoinPoint.StaticPart goWatchLandscapeLiveActivityJoinPoint;
    private static Annotation goWatchLandscapeLiveActivityAnnotation;
    private static JoinPoint.StaticPart goCampaignAgendaJoinPoint;
    private static Annotation goCampaignAgendaAnnotation;
    private static JoinPoint.StaticPart goCampaignLiveNeedLoginAndAuthJoinPoint;
    private static Annotation goCampaignLiveNeedLoginAndAuthAnnotation;
    private static JoinPoint.StaticPart goCampaignLiveRePlayNeedLoginAndAuthJoinPoint;
    private static Annotation goCampaignLiveRePlayNeedLoginAndAuthAnnotation;
    private static JoinPoint.StaticPart goCampaignLiveNeedLoginJoinPoint;
    private static Annotation goCampaignLiveNeedLoginAnnotation;
    private static JoinPoint.StaticPart goCampaignLiveRePlayNeedLoginJoinPoint;
    private static Annotation goCampaignLiveRePlayNeedLoginAnnotation;

    static {
        // Runs once when the class loads. Each makeSJP entry describes the execution of one
        // private wrapper: its name, this class as declaring type, colon-separated parameter types
        // and names, and void as the return type. If a wrapper's name or parameters change, its
        // entry here and its getDeclaredMethod lookup must change with it.
        Factory factory = new Factory("ScenceTypeJump.java", ScenceTypeJump.class);
        goMeJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goMe",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "net.ralrador.social.modules.MainActivity", "mainActivity", "", "void"), 650);
        goMyPublishJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goMyPublish",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "", "", "", "void"), 658);
        goMyMobileLiveListActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goMyMobileLiveListActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "", "", "", "void"), 666);
        goMyMobileLiveOrderActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goMyMobileLiveOrderActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "", "", "", "void"), 674);
        // goPersonalComment is described with the primitive type name int, matching the int.class
        // used in its reflective lookup.
        goPersonalCommentJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goPersonalComment",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "int", "position", "", "void"), 682);
        goVideoTerminalJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goVideoTerminal",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String", "searchKey", "", "void"), 690);
        goArticalTerminalJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goArticalTerminal",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String", "searchKey", "", "void"), 698);
        goOthersCentreActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goOthersCentreActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String", "searchKey", "", "void"), 706);
        goTerminalMerchantsActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goTerminalMerchantsActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String", "searchKey", "", "void"), 714);
        goDemandTerminalJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goDemandTerminal",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String", "searchKey", "", "void"), 722);
        // The two release wrappers are described with a String and a java.util.Map, matching the
        // declarations that take the keyword and the whole parameter map.
        goReleasePortraitLiveActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goReleasePortraitLiveActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.util.Map", "searchKey:linkMap", "", "void"), 730);
        goReleaseLandscapeLiveActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goReleaseLandscapeLiveActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.util.Map", "searchKey:linkMap", "", "void"), 738);
        // The five-String entries for the watch wrappers must list parameter names in the same
        // order as the Object[] each wrapper passes to makeJP.
        goWatchPortraitLiveActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goWatchPortraitLiveActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "searchKey:mobileLiveDomain:mobileLiveNumber:mobileLiveJoinPwd:liveUserId", "", "void"), 746);
        goWatchLandscapeLiveActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goWatchLandscapeLiveActivity",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "searchKey:mobileLiveDomain:mobileLiveNumber:mobileLiveJoinPwd:liveUserId", "", "void"), 754);
        goCampaignAgendaJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goCampaignAgenda",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String", "searchKey", "", "void"), 762);
        // The four conference wrappers come in pairs: live variants with six String parameters and
        // replay variants with a seventh, liveId.
        goCampaignLiveNeedLoginAndAuthJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goCampaignLiveNeedLoginAndAuth",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "number:joinPwd:domain:searchKey:conName:userId", "", "void"), 770);
        goCampaignLiveRePlayNeedLoginAndAuthJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goCampaignLiveRePlayNeedLoginAndAuth",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "number:joinPwd:domain:searchKey:conName:userId:liveId", "", "void"), 778);
        goCampaignLiveNeedLoginJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goCampaignLiveNeedLogin",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "number:joinPwd:domain:searchKey:conName:userId", "", "void"), 786);
        goCampaignLiveRePlayNeedLoginJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goCampaignLiveRePlayNeedLogin",
                "net.ralrador.social.modules.homepage.ScenceTypeJump", "java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String:java.lang.String", "number:joinPwd:domain:searchKey:conName:userId:liveId", "", "void"), 794);
    }

    /**
     * 进入个人中心
     * Woven ClickTrack advice; the body itself is {@link #selectMineTab}.
     */
    @ClickTrack(ao = 13, as = "0001")
    private void goMe(MainActivity mainActivity) {
        // Every wrapper below follows this pattern: it builds a join point with this as both this
        // and target plus its arguments, fetches its @ClickTrack annotation once, and passes
        // checkClick a closure plus that annotation. It never calls its static body itself; here
        // the body is selectMineTab. Any Throwable leaves through sneakyThrow unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(goMeJoinPoint, this, this, mainActivity);
            Annotation annotation = goMeAnnotation;
            // The cache is a plain static field without locking, so concurrent first calls may
            // each do the reflective lookup, and both store the same annotation.
            if (annotation == null) {
                // getDeclaredMethod needs the exact name and parameter types. After a rename or
                // signature change, it throws NoSuchMethodException, which the catch below
                // rethrows unchanged.
                annotation = ScenceTypeJump.class.getDeclaredMethod("goMe", MainActivity.class).getAnnotation(ClickTrack.class);
                goMeAnnotation = annotation;
            }
            // The closure's array lists this, then the arguments, then the join point, the same
            // order as selectMineTab's parameters.
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpSelectMineTabClosure(new Object[]{this, mainActivity, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static and given the instance as its first parameter, as every body here is. Tab 3 is the
     * same tab that scene 3 type 9 selects for the user's own id.
     */
    static final void selectMineTab(ScenceTypeJump jump, MainActivity mainActivity, JoinPoint joinPoint) {
        mainActivity.selectTab(3);
    }

    /**
     * 进入我的发布
     * Woven ClickTrack advice; the body itself is {@link #openMyPublish}.
     */
    @ClickTrack(ao = 28, as = "0001")
    private void goMyPublish() {
        try {
            // With no arguments, makeJP is given only the static part, this and the target.
            JoinPoint joinPoint = Factory.makeJP(goMyPublishJoinPoint, this, this);
            Annotation annotation = goMyPublishAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goMyPublish").getAnnotation(ClickTrack.class);
                goMyPublishAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenMyPublishClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyPublish(ScenceTypeJump jump, JoinPoint joinPoint) {
        // Uses the context saved by the latest dispatchJump on the shared instance, not one passed
        // in.
        Navigator.openMyIssue(jump.context);
    }

    /**
     * 进入我的直播
     * Woven ClickTrack advice; the body itself is {@link #openMyMobileLive}.
     */
    @ClickTrack(ao = 27, as = "0001")
    private void goMyMobileLiveListActivity() {
        try {
            // Reached from scene 2 type 43. Same pattern with no arguments, and its own cached
            // annotation (ao 27).
            JoinPoint joinPoint = Factory.makeJP(goMyMobileLiveListActivityJoinPoint, this, this);
            Annotation annotation = goMyMobileLiveListActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goMyMobileLiveListActivity").getAnnotation(ClickTrack.class);
                goMyMobileLiveListActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenMyMobileLiveClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyMobileLive(ScenceTypeJump jump, JoinPoint joinPoint) {
        // Opens the user's own live list with the context from the latest dispatchJump.
        Navigator.openMyMobilelive(jump.context);
    }

    /**
     * 进入我的预约页
     * Woven ClickTrack advice; the body itself is {@link #openMyMobileLiveOrder}.
     */
    @ClickTrack(ao = 26, as = "0001")
    private void goMyMobileLiveOrderActivity() {
        try {
            // Reached from scene 2 type 44. It differs from the previous wrapper only in its
            // annotation (ao 26) and the closure it builds.
            JoinPoint joinPoint = Factory.makeJP(goMyMobileLiveOrderActivityJoinPoint, this, this);
            Annotation annotation = goMyMobileLiveOrderActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goMyMobileLiveOrderActivity").getAnnotation(ClickTrack.class);
                goMyMobileLiveOrderActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenMyMobileLiveOrderClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openMyMobileLiveOrder(ScenceTypeJump jump, JoinPoint joinPoint) {
        // Opens the user's live bookings with the stored context.
        Navigator.openMyMobileLiveOrder(jump.context);
    }

    /**
     * 进入个人中心列表
     * Woven ClickTrack advice; the body itself is {@link #openPersonalComments}.
     */
    @ClickTrack(ao = 12, as = "0001")
    private void goPersonalComment(int position) {
        try {
            // Conversions.intObject boxes the int position, since both the join point and the
            // closure array hold Objects.
            JoinPoint joinPoint = Factory.makeJP(goPersonalCommentJoinPoint, this, this, Conversions.intObject(position));
            Annotation annotation = goPersonalCommentAnnotation;
            if (annotation == null) {
                // int.class is required here; Integer.class would not find this method.
                annotation = ScenceTypeJump.class.getDeclaredMethod("goPersonalComment", int.class).getAnnotation(ClickTrack.class);
                goPersonalCommentAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenPersonalCommentsClosure(new Object[]{this, Conversions.intObject(position), joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openPersonalComments(ScenceTypeJump jump, int position, JoinPoint joinPoint) {
        // The position is 0 or 1, from scene 2 types 39 and 40 respectively.
        Navigator.openPersonalCommentAll(jump.context, position);
    }

    /**
     * 跳转视频终端页面
     * Woven ClickTrack advice; the body itself is {@link #openVideoTerminal}.
     */
    @ClickTrack(ao = 4, as = "0001")
    private void goVideoTerminal(String searchKey) {
        try {
            // Reached from scene 3 type 1 with the keyword as searchKey. A single argument is
            // passed to makeJP directly.
            JoinPoint joinPoint = Factory.makeJP(goVideoTerminalJoinPoint, this, this, searchKey);
            Annotation annotation = goVideoTerminalAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goVideoTerminal", String.class).getAnnotation(ClickTrack.class);
                goVideoTerminalAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenVideoTerminalClosure(new Object[]{this, searchKey, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openVideoTerminal(ScenceTypeJump jump, String searchKey, JoinPoint joinPoint) {
        // Opens the video terminal for the keyword id with the stored context.
        Navigator.openVideoTerminal(jump.context, searchKey);
    }

    /**
     * 跳转文档终端页面
     * Woven ClickTrack advice; the body itself is {@link #openArticleTerminal}.
     */
    @ClickTrack(ao = 3, as = "0001")
    private void goArticalTerminal(String searchKey) {
        try {
            // Reached from scene 3 type 2, with its own annotation (ao 3).
            JoinPoint joinPoint = Factory.makeJP(goArticalTerminalJoinPoint, this, this, searchKey);
            Annotation annotation = goArticalTerminalAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goArticalTerminal", String.class).getAnnotation(ClickTrack.class);
                goArticalTerminalAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenArticleTerminalClosure(new Object[]{this, searchKey, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openArticleTerminal(ScenceTypeJump jump, String searchKey, JoinPoint joinPoint) {
        // Opens the document terminal by id with the stored context.
        Navigator.openArticalTerminalById(jump.context, searchKey);
    }

    /**
     * 跳转他人个人中心页面
     * Woven ClickTrack advice; the body itself is {@link #openOthersCentre}.
     */
    @ClickTrack(ao = 101, as = "0001")
    private void goOthersCentreActivity(String searchKey) {
        try {
            // Reached only from scene 3 type 9, when the keyword differs from the logged-in user's
            // id.
            JoinPoint joinPoint = Factory.makeJP(goOthersCentreActivityJoinPoint, this, this, searchKey);
            Annotation annotation = goOthersCentreActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goOthersCentreActivity", String.class).getAnnotation(ClickTrack.class);
                goOthersCentreActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenOthersCentreClosure(new Object[]{this, searchKey, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openOthersCentre(ScenceTypeJump jump, String searchKey, JoinPoint joinPoint) {
        // The third argument is always the empty string here.
        Navigator.openOthersCentre(jump.context, searchKey, "");
    }

    /**
     * 跳转商家终端页面
     * Woven ClickTrack advice; the body itself is {@link #jumpToMerchant}.
     */
    @ClickTrack(ao = 31, as = "0001")
    private void goTerminalMerchantsActivity(String searchKey) {
        try {
            // Reached from scene 3 type 59. It shares its annotation values with goDemandTerminal,
            // but not its join point or cache.
            JoinPoint joinPoint = Factory.makeJP(goTerminalMerchantsActivityJoinPoint, this, this, searchKey);
            Annotation annotation = goTerminalMerchantsActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goTerminalMerchantsActivity", String.class).getAnnotation(ClickTrack.class);
                goTerminalMerchantsActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToMerchantClosure(new Object[]{this, searchKey, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToMerchant(ScenceTypeJump jump, String searchKey, JoinPoint joinPoint) {
        // Opens the merchant terminal for the keyword id with the stored context.
        Navigator.openTerminalMerchantsByResource(jump.context, searchKey);
    }

    /**
     * 跳转求购终端页面
     * Woven ClickTrack advice; the body itself is {@link #openDemandTerminal}.
     */
    @ClickTrack(ao = 31, as = "0001")
    private void goDemandTerminal(String searchKey) {
        try {
            // Reached from scene 3 types 60 and 61, both of which pass the keyword unchanged.
            JoinPoint joinPoint = Factory.makeJP(goDemandTerminalJoinPoint, this, this, searchKey);
            Annotation annotation = goDemandTerminalAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goDemandTerminal", String.class).getAnnotation(ClickTrack.class);
                goDemandTerminalAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenDemandTerminalClosure(new Object[]{this, searchKey, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openDemandTerminal(ScenceTypeJump jump, String searchKey, JoinPoint joinPoint) {
        // Uses the article terminal opener with the fixed integer 52, unlike openArticleTerminal,
        // which opens by id alone.
        Navigator.openArticalTerminal(jump.context, searchKey, 52);
    }

    /**
     * 发起竖屏直播
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomFromMap}.
     */
    @ClickTrack(ao = 22, as = "0001")
    private void goReleasePortraitLiveActivity(String searchKey, Map linkMap) {
        try {
            // Two arguments, the keyword and the map, are still passed to makeJP individually.
            JoinPoint joinPoint = Factory.makeJP(goReleasePortraitLiveActivityJoinPoint, this, this, searchKey, linkMap);
            Annotation annotation = goReleasePortraitLiveActivityAnnotation;
            if (annotation == null) {
                // The lookup uses Map.class because the parameter is declared as the raw Map type.
                annotation = ScenceTypeJump.class.getDeclaredMethod("goReleasePortraitLiveActivity", String.class, Map.class).getAnnotation(ClickTrack.class);
                goReleasePortraitLiveActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomFromMapClosure(new Object[]{this, searchKey, linkMap, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomFromMap(ScenceTypeJump jump, String searchKey, Map linkMap, JoinPoint joinPoint) {
        // Reads the domain, room number and password from the map at run time, so missing entries
        // arrive as whatever getCleanMapValue returns for them.
        Navigator.openLiveRoomReplay(jump.context, searchKey, StringUtils.getCleanMapValue(linkMap, "conPlayDomain"),
                StringUtils.getCleanMapValue(linkMap, "conPlayRoomNum"),
                StringUtils.getCleanMapValue(linkMap, "conPlayPassword"));
    }

    /**
     * 发起横屏直播
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomFromMapAlt}.
     */
    @ClickTrack(ao = 22, as = "0001")
    private void goReleaseLandscapeLiveActivity(String searchKey, Map linkMap) {
        try {
            // Reached from scene 3 type 56. Same annotation values (ao 22) as the portrait release
            // wrapper, but its own join point and cache.
            JoinPoint joinPoint = Factory.makeJP(goReleaseLandscapeLiveActivityJoinPoint, this, this, searchKey, linkMap);
            Annotation annotation = goReleaseLandscapeLiveActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goReleaseLandscapeLiveActivity", String.class, Map.class).getAnnotation(ClickTrack.class);
                goReleaseLandscapeLiveActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomFromMapAltClosure(new Object[]{this, searchKey, linkMap, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomFromMapAlt(ScenceTypeJump jump, String searchKey, Map linkMap, JoinPoint joinPoint) {
        // Same three map entries as the portrait body, but sent to openLiveRoomPlayer instead of
        // openLiveRoomReplay.
        Navigator.openLiveRoomPlayer(jump.context, searchKey, StringUtils.getCleanMapValue(linkMap, "conPlayDomain"),
                StringUtils.getCleanMapValue(linkMap, "conPlayRoomNum"),
                StringUtils.getCleanMapValue(linkMap, "conPlayPassword"));
    }

    /**
     * 观看竖屏直播
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomShort}.
     */
    @ClickTrack(ao = 24, as = "0001")
    private void goWatchPortraitLiveActivity(String searchKey, String mobileLiveDomain, String mobileLiveNumber, String mobileLiveJoinPwd, String liveUserId) {
        try {
            // With more than two arguments, the AspectJ Factory takes them as one Object[], in
            // declaration order.
            JoinPoint joinPoint = Factory.makeJP(goWatchPortraitLiveActivityJoinPoint, this, this,
                    new Object[]{searchKey, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId});
            Annotation annotation = goWatchPortraitLiveActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goWatchPortraitLiveActivity", String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                goWatchPortraitLiveActivityAnnotation = annotation;
            }
            // The closure array holds the instance, the five strings and the join point, matching
            // jumpToLiveRoomShort's seven parameters.
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomShortClosure(new Object[]{this, searchKey, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomShort(ScenceTypeJump jump, String searchKey, String mobileLiveDomain, String mobileLiveNumber, String mobileLiveJoinPwd, String liveUserId, JoinPoint joinPoint) {
        // Reached from scene 3 type 46. The user id is forwarded along with the room details.
        Navigator.openLiveRoomReplayWithUser(jump.context, searchKey, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId);
    }

    /**
     * 观看横屏直播
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomShortAlt}.
     */
    @ClickTrack(ao = 24, as = "0001")
    private void goWatchLandscapeLiveActivity(String searchKey, String mobileLiveDomain, String mobileLiveNumber, String mobileLiveJoinPwd, String liveUserId) {
        try {
            // Reached from scene 3 type 45, with the same annotation values (ao 24) as the
            // portrait viewer.
            JoinPoint joinPoint = Factory.makeJP(goWatchLandscapeLiveActivityJoinPoint, this, this,
                    new Object[]{searchKey, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId});
            Annotation annotation = goWatchLandscapeLiveActivityAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goWatchLandscapeLiveActivity", String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                goWatchLandscapeLiveActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomShortAltClosure(new Object[]{this, searchKey, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomShortAlt(ScenceTypeJump jump, String searchKey, String mobileLiveDomain, String mobileLiveNumber, String mobileLiveJoinPwd, String liveUserId, JoinPoint joinPoint) {
        // Same arguments as the portrait body, sent to the landscape player opener.
        Navigator.openLiveRoomPlayerWithUser(jump.context, searchKey, mobileLiveDomain, mobileLiveNumber, mobileLiveJoinPwd, liveUserId);
    }

    /**
     * 会议议程
     * Woven ClickTrack advice; the body itself is {@link #openCampaignAgenda}.
     */
    @ClickTrack(ao = 10, as = "0001")
    private void goCampaignAgenda(String searchKey) {
        try {
            // Reached from scene 3 type 30. The keyword is the only argument.
            JoinPoint joinPoint = Factory.makeJP(goCampaignAgendaJoinPoint, this, this, searchKey);
            Annotation annotation = goCampaignAgendaAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goCampaignAgenda", String.class).getAnnotation(ClickTrack.class);
                goCampaignAgendaAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpOpenCampaignAgendaClosure(new Object[]{this, searchKey, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openCampaignAgenda(ScenceTypeJump jump, String searchKey, JoinPoint joinPoint) {
        // The keyword goes as the second argument, and the first is always the empty string.
        Navigator.openCampaignAgenda(jump.context, "", searchKey);
    }

    /**
     * 会议直播--需登录并认证
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoom}.
     */
    @ClickTrack(ao = 998, as = "0001")
    private void goCampaignLiveNeedLoginAndAuth(String number, String joinPwd, String domain, String searchKey, String conName, String userId) {
        try {
            // Reached when the conference viewing rule is 3 and the type is 11. The six strings go
            // to makeJP as one array.
            JoinPoint joinPoint = Factory.makeJP(goCampaignLiveNeedLoginAndAuthJoinPoint, this, this,
                    new Object[]{number, joinPwd, domain, searchKey, conName, userId});
            Annotation annotation = goCampaignLiveNeedLoginAndAuthAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goCampaignLiveNeedLoginAndAuth", String.class, String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                goCampaignLiveNeedLoginAndAuthAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomClosure(new Object[]{this, number, joinPwd, domain, searchKey, conName, userId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoom(ScenceTypeJump jump, String number, String joinPwd, String domain, String searchKey, String conName, String userId, JoinPoint joinPoint) {
        // Calls startLiveBroadcast with the same arguments as the direct, unrestricted path in
        // dispatchJump, so the only difference is the click check with ao 998.
        Navigator.startLiveBroadcast(jump.context, number, joinPwd, domain, "", searchKey, conName, userId);
    }

    /**
     * 会议回放--需登录并认证
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomReplay}.
     */
    @ClickTrack(ao = 998, as = "0001")
    private void goCampaignLiveRePlayNeedLoginAndAuth(String number, String joinPwd, String domain, String searchKey, String conName, String userId, String liveId) {
        try {
            // Reached when the viewing rule is 3 and the type is 12. It adds liveId as the seventh
            // argument.
            JoinPoint joinPoint = Factory.makeJP(goCampaignLiveRePlayNeedLoginAndAuthJoinPoint, this, this,
                    new Object[]{number, joinPwd, domain, searchKey, conName, userId, liveId});
            Annotation annotation = goCampaignLiveRePlayNeedLoginAndAuthAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goCampaignLiveRePlayNeedLoginAndAuth", String.class, String.class, String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                goCampaignLiveRePlayNeedLoginAndAuthAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomReplayClosure(new Object[]{this, number, joinPwd, domain, searchKey, conName, userId, liveId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomReplay(ScenceTypeJump jump, String number, String joinPwd, String domain, String searchKey, String conName, String userId, String liveId, JoinPoint joinPoint) {
        // Same call as the unrestricted replay path in dispatchJump, with "" as the fifth
        // argument.
        Navigator.openConferenceReplay(jump.context, number, joinPwd, domain, "", searchKey, conName, userId, liveId);
    }

    /**
     * 会议直播--需登录
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomAlt}.
     */
    @ClickTrack(ao = 999, as = "0001")
    private void goCampaignLiveNeedLogin(String number, String joinPwd, String domain, String searchKey, String conName, String userId) {
        try {
            // Reached when the viewing rule is 2 and the type is not 12. It differs from the
            // login-and-auth live wrapper only in its annotation (ao 999) and its cache.
            JoinPoint joinPoint = Factory.makeJP(goCampaignLiveNeedLoginJoinPoint, this, this,
                    new Object[]{number, joinPwd, domain, searchKey, conName, userId});
            Annotation annotation = goCampaignLiveNeedLoginAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goCampaignLiveNeedLogin", String.class, String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                goCampaignLiveNeedLoginAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomAltClosure(new Object[]{this, number, joinPwd, domain, searchKey, conName, userId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomAlt(ScenceTypeJump jump, String number, String joinPwd, String domain, String searchKey, String conName, String userId, JoinPoint joinPoint) {
        // This body and jumpToLiveRoom make the identical startLiveBroadcast call.
        Navigator.startLiveBroadcast(jump.context, number, joinPwd, domain, "", searchKey, conName, userId);
    }

    /**
     * 会议回放--需登录
     * Woven ClickTrack advice; the body itself is {@link #jumpToLiveRoomReplayAlt}.
     */
    @ClickTrack(ao = 999, as = "0001")
    private void goCampaignLiveRePlayNeedLogin(String number, String joinPwd, String domain, String searchKey, String conName, String userId, String liveId) {
        try {
            // Reached when the viewing rule is 2 and the type is 12, with the same seven arguments
            // as the login-and-auth replay wrapper.
            JoinPoint joinPoint = Factory.makeJP(goCampaignLiveRePlayNeedLoginJoinPoint, this, this,
                    new Object[]{number, joinPwd, domain, searchKey, conName, userId, liveId});
            Annotation annotation = goCampaignLiveRePlayNeedLoginAnnotation;
            if (annotation == null) {
                annotation = ScenceTypeJump.class.getDeclaredMethod("goCampaignLiveRePlayNeedLogin", String.class, String.class, String.class, String.class, String.class, String.class, String.class).getAnnotation(ClickTrack.class);
                goCampaignLiveRePlayNeedLoginAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new ScenceTypeJumpJumpToLiveRoomReplayAltClosure(new Object[]{this, number, joinPwd, domain, searchKey, conName, userId, liveId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void jumpToLiveRoomReplayAlt(ScenceTypeJump jump, String number, String joinPwd, String domain, String searchKey, String conName, String userId, String liveId, JoinPoint joinPoint) {
        // This body and jumpToLiveRoomReplay make the identical openConferenceReplay call.
        Navigator.openConferenceReplay(jump.context, number, joinPwd, domain, "", searchKey, conName, userId, liveId);
    }

    /**
     * Because of type erasure the cast to T is never checked, so any Throwable, checked ones
     * included, leaves a method that does not declare it. The RuntimeException return type exists
     * only so callers can write throw sneakyThrow(...); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Forwards to the callback saved by the most recent dispatchJump on the shared instance.
     * Before the first such call that field is still null.
     */
    @Override
    public Context getAuthorityContext() {
        return interactCallback.getAuthorityContext();
    }
}
