/*
 * Maps screen keys, mostly fully qualified class names of activities and fragments, to integer
 * route codes. The map is filled once in a static initializer and read through getCode, which
 * returns 0 for unknown keys. Several keys share one code, such as the two conference live
 * activities on 13 or MyCenterFragment and OthersCentreActivity on 23, so a code cannot be mapped
 * back to a single screen. Some keys are a class name with a suffix appended (a digit, -1 or extra
 * words), which lets one class take several codes depending on how the caller builds the key.
 */
package net.ralrador.social.commbll.route;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册路由跳转CODE
 */
public class RouteCodes {
    /**
     * The final modifier fixes only the reference; the map itself is public and mutable, so any
     * code can put or remove entries at run time and change what getCode returns. The static block
     * below fills it when the class is first initialised, which happens before any getCode call
     * can run. A later put with an equal key replaces the earlier value, since HashMap keeps one
     * value per key. The codes are not contiguous: 1 to 3, 16, 17, 22, 87 and 100 to 102 are never
     * assigned.
     */
    public final static Map<String, Integer> routeCodes = new HashMap<>();

    static {
        // Codes do not follow key order, and no entry uses 0, so the 0 returned by getCode for a
        // miss cannot be confused with a registered screen. The article terminal keys show the
        // suffix pattern: ArticalTerminalActivity2, 50 and 52 map to 7, 34 and 43, and 43 is given
        // again to TerminalMerchantsActivity further down.
        routeCodes.put("net.ralrador.social.modules.fragment.VideoFragment",4);
        //学术会议视屏播放画面
        routeCodes.put("net.ralrador.social.modules.terminal.video.VideoTerminalActivity",5);
        //首页文档
        routeCodes.put("net.ralrador.social.modules.fragment.DocFragment",6);
        //文档终端
        routeCodes.put("net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity2",7);

        /**
         * 入口文档终端
         */
        routeCodes.put("net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity50",34);

        /**
         * 厂商文档终端
         */
        routeCodes.put("net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity52",43);
        //品牌表现形式
        routeCodes.put("net.ralrador.social.modules.search.fragment.BrandFragment",8);

        //品牌home页面
        routeCodes.put("net.ralrador.social.modules.product.BrandHomeActivity",9);
        //产品表现形式
        routeCodes.put("net.ralrador.social.modules.search.fragment.ProductFragment-1",10);
        // The same class name appears here with two suffixes, -1 giving 10 and 1 giving 60. The
        // bare search.fragment.ProductFragment name is not a key, and the separate
        // modules.fragment.ProductFragment maps to 51, so callers must append the suffix exactly
        // as stored.
        routeCodes.put("net.ralrador.social.modules.search.fragment.ProductFragment1",60);

        //产品home页面
        routeCodes.put("net.ralrador.social.modules.product.ProductHomeActivity",11);

        //厂商专场列表页
        routeCodes.put("net.ralrador.social.modules.homepage.dynamicentrance.MerchantActiveActivity",12);
        //厂家活动
        routeCodes.put("net.ralrador.social.modules.product.BrandActivityActivity",12);
        //直播中
        routeCodes.put("com.daldaro.livefeature.modules.live.ConferenceLiveActivity",13);
        //直播中
        routeCodes.put("com.daldaro.livefeature.modules.live.BaseConferenceLiveActivity",13);
        //回放
        routeCodes.put("com.daldaro.livefeature.modules.live.ConferenceLiveRePlayActivity",14);
        //专场日程
        routeCodes.put("net.ralrador.social.modules.campaign.CampaignAgendaActivity",15);
        //登录界面
        routeCodes.put("net.ralrador.social.modules.authentication.login.LoginAllinActivity",18);
        //忘记密码
        routeCodes.put("net.ralrador.social.modules.authentication.forget.ForgetPasswordActivity",19);
        //综合页面
        routeCodes.put("net.ralrador.social.modules.search.fragment.CompositeFragment",20);
        //标签详情
        routeCodes.put("net.ralrador.social.modules.subscribe.LabelDetailActivity",21);

        //个人中心
        routeCodes.put("net.ralrador.social.modules.fragment.MyCenterFragment",23);
        //他人中心
        routeCodes.put("net.ralrador.social.modules.personalcenter.OthersCentreActivity",23);

        //个人信息
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalProfileActivity",24);
        //个人--我的个人档案
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonCenterActivity",24);
        //移动直播首页
        routeCodes.put("net.ralrador.social.modules.mobilelive.MobileLiveOpenActivity",25);
        //移动直播列表
        routeCodes.put("net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity",26);
        //移动直播发布
        routeCodes.put("net.ralrador.social.modules.mobilelive.MyMobileliveActivity",27);
        //移动直播预约
        routeCodes.put("net.ralrador.social.modules.mobilelive.MyMobileLiveOrderActivity",28);
        //移动直播观看(横向)
        routeCodes.put("com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity",29);
        //移动直播观看(竖向)
        routeCodes.put("com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity",30);
        //移动直播详情
        routeCodes.put("net.ralrador.social.modules.mobilelive.LiveDetailActivity",31);
        //移动直播页面(横向)
        routeCodes.put("com.daldaro.livefeature.modules.mobilelive.ReleaseLandscapeLiveActivity",32);
        //移动直播页面(竖向)
        routeCodes.put("com.daldaro.livefeature.modules.mobilelive.ReleasePortraitLiveActivity",33);
        //讨论圈页面列表
        routeCodes.put("net.ralrador.social.modules.homepage.dynamicentrance.ForumActivity",35);
        //讨论圈，发表话题
        routeCodes.put("net.ralrador.social.modules.publish.forum.TopicPublishActivity",36);
        //讨论圈跳转的专题
        routeCodes.put("net.ralrador.social.modules.homepage.special.SpecialAllActivity",37);
        //首页-【更多按钮】-专题
        routeCodes.put("net.ralrador.social.modules.homepage.special.SpecialListActivity",38);

        //发布-推广
        routeCodes.put("net.ralrador.social.modules.publish.demand.fragment.PublishListFragment0",39);

        //发布-求助-求购
        routeCodes.put("net.ralrador.social.modules.publish.demand.fragment.PublishListFragment6",40);
        //发布-求助-询证
        routeCodes.put("net.ralrador.social.modules.publish.demand.fragment.PublishListFragment7",41);
        //发布-求助-帮助
        routeCodes.put("net.ralrador.social.modules.publish.demand.fragment.PublishListFragment8",42);
        //找厂商详情
        routeCodes.put("net.ralrador.social.modules.terminal.demand.TerminalMerchantsActivity",43);


        //首页Fragment
        routeCodes.put("net.ralrador.social.modules.fragment.HomePageFragment",44);

        //身份认证列表
        routeCodes.put("net.ralrador.social.modules.authentication.info.AuthInfoListActivity",45);
        //基础信息
        routeCodes.put("net.ralrador.social.modules.authentication.info.AuthInfoBasicActivity",46);
        //选择品牌
        routeCodes.put("net.ralrador.social.commbll.activity.SelectBrandsActivity",47);
        //搜索品牌
        routeCodes.put("net.ralrador.social.commbll.activity.SearchBrandsActivity",48);
        //选择证件
        routeCodes.put("net.ralrador.social.modules.authentication.info.AuthInfoSelectCertificateActivity",49);
        //搜索
        routeCodes.put("net.ralrador.social.modules.search.SearchActivity",50);
        //首页产品
        routeCodes.put("net.ralrador.social.modules.fragment.ProductFragment",51);

        //品牌-已选文档列表-5
        routeCodes.put("net.ralrador.social.modules.product.SelectedArticleActivity5",52);
        //品牌-已选文档列表-4
        routeCodes.put("net.ralrador.social.modules.product.SelectedArticleActivity4",56);


        //品牌-已选视频列表-5
        routeCodes.put("net.ralrador.social.modules.product.SelectedVideoActivity5",53);
        //品牌-已选视频列表-4
        routeCodes.put("net.ralrador.social.modules.product.SelectedVideoActivity4",57);
        //品牌-全部产品列表
        routeCodes.put("net.ralrador.social.modules.product.AllProductActivity",54);
        //品牌-产品更多介绍页面
        routeCodes.put("net.ralrador.social.modules.product.ProductMoreIntroActivity",55);
        //品牌-查看相关产品页面
        routeCodes.put("net.ralrador.social.modules.product.RelatedProductActivity", 58);
        //品牌-查看相关产品页面
        routeCodes.put("net.ralrador.social.modules.product.RelatedProductActivityNew", 58);

        //选择所在医院
        routeCodes.put("net.ralrador.social.commbll.activity.SelectHospitalActivity", 59);

        //个人信息-账号与安全
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalSecurityActivity", 61);
        //个人信息-我的发布
        routeCodes.put("net.ralrador.social.modules.personalcenter.MyIssueActivity", 62);
        //个人中心--我的评论--出评(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment",63);
        //个人中心--缓存的课元视频(课元)
        routeCodes.put("net.ralrador.social.modules.video.fragment.DownedVideoFragment",64);
        //个人中心--课元收藏
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.DocCollectionFragment",65);
        //标签列表详情
        routeCodes.put("net.ralrador.social.modules.subscribe.MyLabelListActivity", 66);
        //个人中心--浏览日志
        routeCodes.put("net.ralrador.social.modules.personalcenter.BrowseLogActivity", 67);
        //个人中心--草稿箱
        routeCodes.put("net.ralrador.social.modules.personalcenter.DraftBoxActivity", 68);
        //个人中心--移动直播预约提醒
        routeCodes.put("net.ralrador.social.modules.mobilelive.MyLiveRemindActivity", 69);
        //个人中心--设置
        routeCodes.put("net.ralrador.social.modules.personalcenter.SettingActivity", 70);
        //个人中心--设置--意见反馈
        routeCodes.put("net.ralrador.social.modules.personalcenter.SettingFeedbackActivity", 71);
        //个人中心--基础信息--修改工作单位
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalProfileBasicActivityusernamePostJobTypeKeyWorkUnit", 72);
        //个人中心--基础信息--修改岗位
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalProfileBasicActivityusernamePostJobTypeKeyJobTile", 73);

        //个人中心--头像实名认证
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalProfileAuthActivity", 74);

        //设置--账号与安全--绑定手机号
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalSecurityBindingPhoneActivity", 75);

        //设置--账号与安全--绑定邮箱
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalSecurityBindingEmailActivity", 76);

        //设置--账号与安全--修改密码
        routeCodes.put("net.ralrador.social.modules.personalcenter.PersonalSecurityUpdatePasswordActivity", 77);

        //发布--推广
        routeCodes.put("net.ralrador.social.modules.publish.demand.MerchantsPublishActivity", 78);

        //发布--求助--询证/帮助
        routeCodes.put("net.ralrador.social.modules.publish.demand.MediHelpPubActivity", 79);

        //发布--求助--询证/帮助
        routeCodes.put("net.ralrador.social.modules.publish.demand.MediDemandPubActivity", 80);

        //文档,课元回复页面
        routeCodes.put("net.ralrador.social.modules.terminal.reply.ReplyActivity", 81);

        //首页动态栏目->视频点播3（专场）活动
        routeCodes.put("net.ralrador.social.modules.homepage.dynamicentrance.DynamicVideoListActivity3", 82);
        //首页动态栏目->视频点播6（往期回顾）活动
        routeCodes.put("net.ralrador.social.modules.homepage.dynamicentrance.DynamicVideoListActivity6", 83);
        //首页动态栏目->文档更多活动
        routeCodes.put("net.ralrador.social.modules.homepage.dynamicentrance.DynamicDocListActivity", 84);
        //标签推荐列表
        routeCodes.put("net.ralrador.social.modules.subscribe.LabelListActivity", 85);

        //账号密码登录
        routeCodes.put("net.ralrador.social.modules.authentication.login.LoginPassActivity", 86);

        //详情-标签-点击标签列表
        routeCodes.put("net.ralrador.social.modules.search.fragment.LabelFragment", 88);

        //直播-综合-点击直播列表
        routeCodes.put("net.ralrador.social.modules.search.fragment.MobileLiveFragment", 89);

        //个人中心--我的评论--评论(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.CommentInFragment",90);

        //个人中心--缓存的课元视频3
        routeCodes.put("net.ralrador.social.modules.video.fragment.DowningVideoFragment",91);
        //个人中心-视频-收藏(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.VideoCollectionFragment",92);

        //个人中心-产品-收藏(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.ProductCollectionFragment",93);

        //个人中心-品牌-收藏(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.BrandCollectionFragment",94);

       //个人中心-media-收藏(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.ForumCollectionFragment",95);

        //个人中心-求助-收藏(课元)
        routeCodes.put("net.ralrador.social.modules.personalcenter.fragment.DemandCollectionFragment",96);

        //注册成功
        routeCodes.put("net.ralrador.social.modules.authentication.register.RegisterSucceedActivity", 97);
        
        //产品参数详情页
        routeCodes.put("net.ralrador.social.modules.product.ParametersDetailsActivity", 98);

        //产品分类列表页
        routeCodes.put("net.ralrador.social.modules.product.ProductCategoriesDetailListActivity", 99);

        //品牌简介页面跳转
        routeCodes.put("net.ralrador.social.modules.product.BrandMessageActivity", 103);

        //产品介绍页面跳转
        routeCodes.put("net.ralrador.social.modules.product.ProductPictureActivity", 104);

        //3D产品页面跳转
        routeCodes.put("net.ralrador.social.modules.product.picture3d.Picture3DProductActivity", 105);

        //产品、标签请求
        routeCodes.put("net.ralrador.social.modules.authentication.info.AuthInfoSelectLabelActivity", 106);

        // From here to the end of the block the codes run consecutively from 107 to 110, each on
        // its own key.
        routeCodes.put("net.ralrador.social.modules.personalcenter.SetTextLightActivity", 107);

        //首页广告tab页
        routeCodes.put("net.ralrador.social.modules.fragment.AdFragment", 108);

        //移动直播跳转LoginGuideActivity
        routeCodes.put("net.ralrador.social.commbll.guidance.LoginGuideActivity", 109);

        //RegisterPassActivity跳转
        routeCodes.put("net.ralrador.social.modules.authentication.register.RegisterPassActivity", 110);




    }

    /**
     * Looks up the route code for an exact key string. Matching is case-sensitive and covers the
     * whole string, so a class name with a different suffix or package falls through to 0. For
     * example, getCode("net.ralrador.social.modules.search.SearchActivity") returns 50. A null
     * path also returns 0, because HashMap allows a lookup with a null key and none is stored
     * here.
     */
    public static int getCode(String path) {
        // Prints the raw lookup result to standard output on every call. For an unknown key,
        // String.valueOf turns the null result into the text null, so the line reads
        // -------------null.
        System.out.println("-------------"+String.valueOf(routeCodes.get(path)));
        // containsKey guards the unboxing of the Integer from get, which would throw on a null
        // result. Every stored value is a non-null int literal, so a key that is present always
        // unboxes to its code.
        return routeCodes.containsKey(path) ? routeCodes.get(path) : 0;
    }
}
