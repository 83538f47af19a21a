/*
 * Shows one product's home page: it asks ProductRequests for the product identified by the
 * "productId" extra and builds a scrolling page from the first returned ProductHomePageBean. Each
 * successful load clears and rebuilds, in a fixed order, the page's rows inside contentLayout:
 * image banner header, name, shortcut row, manuals, hot documents, hot videos. Rows of the three
 * lists are tagged with their resource id, and their positions are kept in clickIndex. This lets
 * collect and like state returned from the article and video screens by onActivityResult be
 * written back into both the beans and the visible rows. Section titles are recorded so the scroll
 * listener can move and relabel a floating title bar. Pull-to-refresh and the retry view both call
 * loadProductDetail again.
 */
package net.ralrador.social.modules.product;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.manager.ActivityHelper.ActionBarListener;
import net.ralrador.social.comm.manager.GuideManager;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.refreshlayout.RefreshViewHolder;
import net.ralrador.social.comm.refreshlayout.callback.RefreshCallback;
import net.ralrador.social.comm.refreshlayout.util.RefreshTimeHelper;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.app.DeviceInfo;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.ObservableScrollView;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBanner;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.ProductRequests;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.AttachmentCarouselBean;
import net.ralrador.social.modules.entity.ManualBean;
import net.ralrador.social.modules.entity.ProductHomePageBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;
import net.ralrador.social.modules.homepage.fragment.banner.BannerProductHolder;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

/**
 * 产品首页
 */


public class ProductHomeActivity extends BaseActivity implements InteractInterface, BGARefreshLayout.BGARefreshLayoutDelegate, OnItemClickListener {
    /**
     * Host container: initContentViews adds the scrolling content view to it, and
     * LoadAndRetryHelper is created on it so loading, empty and retry states can replace that
     * content.
     */
    @BindView(R.id.fl_framelayout)
    FrameLayout fl_framelayout;
    /**
     * Built in initLayoutParams, which each successful load calls before any row is added; the
     * divider helpers and addTitleView depend on these being non-null at that point.
     */
    private ViewGroup.LayoutParams thickDividerParams;
    private ViewGroup.LayoutParams thinDividerParams;

    /**
     * 加载.刷新控件
     */
    protected LoadAndRetryHelper loadingHelper;
    /**
     * 无数据时 提示数据
     */
    protected GuideManager guideManager;

    // 在产品首页请求的对象
    @FieldTrack(fieldName = "refId")
    private String productId;
    // 用户id
    private String userId;
    // 品牌id
    private String brandId;
    // 品牌名称
    private String brandName;
    // 产品名
    private String productName;
    // 是否有参数
    private String hasParam;
    // 收藏关系
    private String collectionRelationship;
    // 产品说明书
    private List<ManualBean> manualList;
    // 进入分类
    private int jumpCategory;
    // 产品介绍文本
    private TextView introText;
    // 产品推荐文章列表
    private List<RecommendResourceListBean> recommendDocList;
    //产品推荐视频列表
    private List<RecommendItemBean> recommendVideoList;
    //描述字符串
    private List<String> titleList = new ArrayList<>();
    /**
     * These three lists are kept in step, each index referring to one navigatable section title.
     * titleViews holds the title views, titleList their texts, and titleOffsets their tops, which
     * the scroll listener recomputes on every scroll. titleCounter only supplies the tag given to
     * each recorded title view.
     */
    private List<Integer> titleOffsets = new ArrayList<>();
    private List<View> titleViews = new ArrayList<>();
    private int titleCounter = 0;
    // 列表点击项位置
    private int clickIndex;
    /**
     * Index 0 is the share action and index 1 the collect action, matching the order of the icons
     * passed in bindActionBarListeners.
     */
    private ActionBarListener[] actionMenuItems;
    private LayoutInflater layoutInflater;
    private View contentView;
    /**
     * All page rows are appended to this layout in build order; findViewWithTag on it is how
     * result handling locates a row by resource id, and clearContent empties it before each
     * rebuild.
     */
    private LinearLayout contentLayout;
    @BindView(R.id.tv_actionBar)
    TextView tv_actionBar;

    /**
     * Floating section title bar; the scroll listener moves it by changing its top margin and
     * shows it only once the first recorded section title has scrolled past.
     */
    @BindView(R.id.rl_title_float)
    RelativeLayout rl_title_float;
    private ObservableScrollView scrollView;
    private BGARefreshLayout refreshLayout;
    /**
     * Resource ids of every manual, document and video row in the order they were added. The
     * list-result branches of onActivityResult use it to check that a returned id belongs to a row
     * currently shown.
     */
    private List<String> docIds = new ArrayList<String>();
    @BindView(R.id.tv_product_home_title)
    TextView tv_product_home_title;
    @BindView(R.id.tv_product_home_title_all)
    TextView tv_product_home_title_all;
    // 产品详情页面轮播图
    private ConvenientBanner<AttachmentCarouselBean> banner;
    /**
     * Carousel images of the current product; starts as an empty list in initViews and is replaced
     * by the response's carousel list on each successful load, so onItemClick positions index into
     * it.
     */
    private List<AttachmentCarouselBean> attachments;
    /**
     * Response pages from the last load; only element 0 is ever read to build the page.
     */
    private List<ProductHomePageBean> productPages = new ArrayList<ProductHomePageBean>();
    /**
     * Assigned from the shortcut row inflated in addIntroMudView; it stays null until that runs,
     * so bindClickListeners must come after it.
     */
    private RelativeLayout introLayout;
    private RelativeLayout paramLayout;
    private RelativeLayout articleLayout;
    private RelativeLayout videoLayout;
    /**
     * Layout params reused for the floating title on every scroll event; only their top margin
     * changes after creation.
     */
    private RelativeLayout.LayoutParams floatTitleParams;
    /**
     * Action-bar listeners handed to ActivityHelper; they delegate to shareProduct and
     * collectProduct, which first check the network.
     */
    private ActionBarListener shareAction = new ActionBarListener() {
        @Override
        public void onClick() {
            shareProduct();
        }
    };
    private ActionBarListener collectAction = new ActionBarListener() {
        @Override
        public void onClick() {
            collectProduct();

        }

    };
    /**
     * Created in bindActionBarListeners during initViews, before any load, so the load and collect
     * callbacks can switch the collection icon through setActionIcon.
     */
    private ActivityHelper actionMenuManager;
    private RelativeLayout headerLayout;
    @BindView(R.id.ll_compare)
    LinearLayout mLlCompare;
    @BindView(R.id.tv_into_brand)
    TextView mTvIntoBrand;
    @BindView(R.id.iv_brand_home_title_icon)
    ImageView iv_brand_home_title_icon;
    /**
     * Height of every section title row (50dp), applied in addTitleView.
     */
    private ViewGroup.LayoutParams titleParams;
    /**
     * 当前操作的资源Id
     */
    private String currentResourceId;
    /**
     * One model per carousel image, built in the same order as attachments so an index from
     * onItemClick points at the matching image in the preview.
     */
    List<PhotoWallModel> photoWallModels = new ArrayList<>();
    /**
     * Shared helper for like and product-collect requests, created in initViews; document, video
     * and manual collect clicks build their own ResourceActionHelper instead.
     */
    private ResourceActionHelper collectionRequester;

    /**
     * 初始化布局参数
     */
    private void initLayoutParams() {
        // dp2px turns density-independent sizes into pixels for the screen: 7dp thick dividers,
        // 0.5dp thin dividers, 50dp section titles and a 49dp floating title.
        thickDividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 7));
        thinDividerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 0.5f));
        titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 50));
        floatTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getApplicationContext(), 49));
    }

    /**
     * 界面点击事件
     */
    private void bindClickListeners() {
        // 产品说明书点击事件
        introLayout.setOnClickListener(new NoDoubleClickListener() {
            // Precondition: the four shortcut layouts are assigned only in addIntroMudView, so
            // this method is called at the end of the rebuild in the load callback and would fail
            // with null fields if called earlier.
            @Override
            public void onNoDoubleClick(View v) {
                openProductNotebook();
            }
        });
        // 热门文档点击事件
        articleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openHotDocList();
            }
        });
        // 热门视频点击事件
        videoLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openHotVideoList();
            }
        });
        //参数详情点击事件
        paramLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openProductParameters();
            }
        });
    }

    /**
     * 打开热门视频列表
     */
    private void openHotVideoList() {
        // 跳转热门视频列表
        Bundle bundle = new Bundle();
        bundle.putString("actionBarTitle", getString(R.string.hot_video));
        bundle.putString("resourceId", productId);
        bundle.putString("resourceType", "4");
        bundle.putString("recommendType", "1");
        // Request code 23 is matched by the video-list branch of onActivityResult, which reads a
        // "clickList" extra to refresh the video rows.
        navigateToForResult(SelectedVideoActivity.class, bundle, 23);

    }

    /**
     * 打开热门文档列表
     */
    private void openHotDocList() {
        // 跳转热门文章列表
        Bundle bundle = new Bundle();
        bundle.putString("actionBarTitle", getString(R.string.hot_doc));
        bundle.putString("resourceId", productId);
        bundle.putString("resourceType", "4");
        bundle.putString("recommendType", "2");
        // Request code 22 is matched by the document-list branch of onActivityResult, which
        // refreshes document rows from the returned "clickList".
        navigateToForResult(SelectedArticleActivity.class, bundle, 22);

    }


    /**
     * 打开参数详情
     */
    private void openProductParameters() {
        // Needs productName to have been set, from the intent extras or the last successful load.
        Navigator.openParametersDetails(this, productId, productName);
    }

    /**
     * 打开产品说明书
     */
    private void openProductNotebook() {
        // 跳转产品介绍列表
        Bundle bundle = new Bundle();
        bundle.putString("resourceId", productId);
        bundle.putString("actionBarTitle", getString(R.string.product_notebook));
        // Started with navigateTo rather than for a result, so nothing from the manual list flows
        // back into this page.
        navigateTo(ProductMoreIntroActivity.class, bundle);
    }

    /**
     * 添加分割线
     */
    private void addDividerLine() {
        // Inflated with no parent, so the inflated view carries no parent-derived layout params;
        // the explicit 7dp params set next define its height.
        View divider = layoutInflater.inflate(R.layout.view_line, null);
        divider.setLayoutParams(thickDividerParams);
        contentLayout.addView(divider);
    }

    /**
     * 添加线
     */
    private void addThinDividerLine() {
        // 分割线
        View divider = layoutInflater.inflate(R.layout.view_line_1, null);
        divider.setLayoutParams(thinDividerParams);
        contentLayout.addView(divider);
    }

    /**
     * 显示分享dialog
     */
    private void showShareDialog() {
        // Common request fields plus the product's resource fields; resourceType 4 matches the
        // refType used when collecting the product itself. The class name lets the dialog route
        // back to this screen.
        HashMap<String, Object> params = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        params.put("resourceId", productId);
        params.put("attUseFlag", "1");
        params.put("resourceType", 4);
        params.put("actionIdType", 1);
        params.put("classPath", ProductHomeActivity.class.getName());
        ShareDefaultDialog dialog = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(getClass().getName()));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(dialog, "ShareDefaultDialog");
        // commitAllowingStateLoss lets the dialog be added even after the activity has saved its
        // state, accepting that the dialog may be lost if that state is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * @param recomIntroMap 说明书
     * @param praiseUpText  收藏数
     * @param praiseIcon    未收藏图标
     * @param praiseUpIcon  已收藏图标
     */
    @ClickTrack(ao = 1)
    private void IntroPariseClick(final ManualBean recomIntroMap, final TextView praiseUpText, final ImageView praiseIcon, final ImageView praiseUpIcon) {
        // The count is read here, at click time, and the callback derives the new count from this
        // captured value; the bean is then updated so the next click starts from the new count.
        String isCollction;
        String docId;
        final String collectionNum;
        docId = recomIntroMap.getDocId();
        collectionNum = recomIntroMap.getCollectionNum();
        isCollction = recomIntroMap.getIsCollection();
        // Collection actions
        ResourceActionHelper requester = new ResourceActionHelper(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("refId", docId);
        params.put("refType", 2);
        // The request is chosen from the bean's current state: an item marked "1" sends OP0B016,
        // any other value sends OP0B013, and the callback treats OP0B013 as the collect branch.
        if ("1".equals(isCollction)) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        // A fresh helper per click; the callback updates the bean, swaps the two icons' visibility
        // and redraws the count, hiding the text when the new count is zero or empty.
        requester.collect("ProductHomeActivity", params, new ActionCallback() {

            @Override
            public void showMessage(String msg, String changeType) {
                ToastUtils.showAppToastText(msg);
                String count;

                // Example: a collect with captured count "4" yields "5"; an uncollect from "1"
                // yields "0", which hides the count text.
                if ("OP0B013".equals(changeType)) {
                    // 收藏成功
                    count = handleVoteCount(collectionNum, 1);
                    recomIntroMap.setIsCollection("1");

                    praiseIcon.setVisibility(View.INVISIBLE);
                    praiseUpIcon.setVisibility(View.VISIBLE);
                } else {
                    // 取消收藏成功
                    count = handleVoteCount(collectionNum, 0);
                    recomIntroMap.setIsCollection("0");

                    praiseIcon.setVisibility(View.VISIBLE);
                    praiseUpIcon.setVisibility(View.INVISIBLE);
                }
                // The bean is written back so later clicks, and any result from the article
                // screen, start from the count now shown.
                recomIntroMap.setCollectionNum(count);
                if (StringUtils.isZeroOrEmpty(count)) {
                    praiseUpText.setVisibility(View.GONE);
                } else {
                    praiseUpText.setVisibility(View.VISIBLE);
                    praiseUpText.setText(StringUtils.formatWan(count));
                }

            }

        });
    }

    /**
     * @param recomIntroMap 说明书
     * @param perferView    点赞View
     * @param res           资源标识
     */
    @ClickTrack(ao = 20)
    private void IntroPerferClick(final ManualBean recomIntroMap, View perferView, String res) {
        // The like row is passed in whole and its count text and icon are found inside it, so the
        // same layout ids must exist in the manual item layout.
        final TextView preferUpText = (TextView) perferView.findViewById(R.id.tv_terminal_comment_like);
        final TextView preferPX = (TextView) perferView.findViewById(R.id.tv_terminal_comment_like_plus);
        final ImageView preferIcon = (ImageView) perferView.findViewById(R.id.iv_terminal_comment_like);
        String docId = recomIntroMap.getDocId();
        String isPrefer = recomIntroMap.getIsPrefer();
        final String preferUpNum = recomIntroMap.getPreferUpNum();

        Map<String, Object> params = new HashMap<>();
        params.put("refType", 2);
        params.put("refId", docId);
        // A liked item ("1") sends OP0B017 and anything else sends OP0B014; the callback counts
        // OP0B014 as a like (+1) and any other changeType as an unlike (-1).
        if ("1".equals(isPrefer)) {
            params.put("operateType", "OP0B017");
        } else {
            params.put("operateType", "OP0B014");
        }

        // 点赞事件
        collectionRequester.vote("ProductHomeActivity", params, new ActionCallback() {
            // The bean's like flag and the icon change only inside this callback, so the row stays
            // as it was until the helper calls back.
            @Override
            public void showMessage(String msg, String changeType) {
                int voteType;
                ToastUtils.showAppToastText(msg);
                if ("OP0B014".equals(changeType)) {
                    voteType = 1;
                    // 点赞成功
                    recomIntroMap.setIsPrefer("1");
                    preferIcon.setImageResource(R.drawable.like_green);
                } else {
                    voteType = 0;
                    // 取消点赞成功
                    recomIntroMap.setIsPrefer("0");
                    preferIcon.setImageResource(R.drawable.like_home);
                }

                // The count captured at click time is adjusted, e.g. "9" with a like becomes "10",
                // then stored on the bean and shown through formatWanOrZero.
                String praiseCount = handleVoteCount(preferUpNum, voteType);
                recomIntroMap.setPreferUpNum(praiseCount);
                if (StringUtils.isZeroOrEmpty(praiseCount)) {
                    preferUpText.setVisibility(View.GONE);
                } else {
                    preferUpText.setVisibility(View.VISIBLE);
                    preferUpText.setText(StringUtils.formatWanOrZero(praiseCount));
                }
            }
        });
    }


    /**
     * 更新或取消收藏
     */
    private void updateCollectState() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("refId", productId);
        params.put("refType", 4);
        // Only "1" counts as collected here and sends OP0B016. Any other value, null included,
        // sends OP0B013.
        if (!"1".equals(collectionRelationship)) {
            // 未收藏的状态，则收藏
            params.put("operateType", "OP0B013");
        } else {
            params.put("operateType", "OP0B016");
        }

        // The callback flips collectionRelationship, so the next tap sends the opposite request;
        // the icon is switched through actionMenuManager at the same time.
        collectionRequester.collect("ProductHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String changeType) {
                ToastUtils.showAppToastText(msg);
                // 收藏图标切换
                if ("OP0B013".equals(changeType)) {
                    // 收藏成功
                    actionMenuManager.setActionIcon(R.drawable.collection_white_liked);
                    collectionRelationship = "1";
                } else {
                    // 取消收藏成功
                    actionMenuManager.setActionIcon(R.drawable.collection_white);
                    collectionRelationship = "0";
                }
            }
        });
    }

    /**
     * 添加底部分割线
     */
    private void addThickDividerLine() {
        // 分割线
        View divider = layoutInflater.inflate(R.layout.view_line_high, null);
        // Thick bottom divider added after all sections; unlike the other divider helpers it sets
        // no layout params and keeps whatever the inflated view has.
        contentLayout.addView(divider);
    }

    /**
     * 添加头部视图
     */
    private void addHeaderView() {
        // Header row: the product picture opens the product picture screen, and when carousel
        // images exist the default image is hidden and a banner is added inside the header.
        headerLayout = (RelativeLayout) layoutInflater.inflate(R.layout.view_product_home_header, null);
        LinearLayout headerContent = (LinearLayout) headerLayout.findViewById(R.id.ll_product_home_header_content);
        // 产品详细信息
        ImageView iv_product_home_picture = (ImageView) headerLayout.findViewById(R.id.iv_product_home_picture);
        iv_product_home_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openProductPicture(ProductHomeActivity.this, productId);
            }
        });
        // attachments must already hold the new carousel list; bindProductHome assigns it just
        // before calling this method.
        if (attachments.size() != 0) {
            // 隐藏默认详情页面
            ImageView iv_product_home_header_default = (ImageView) headerLayout.findViewById(R.id.iv_product_home_header_default);
            iv_product_home_header_default.setVisibility(View.GONE);
            View bannerView = createBanner(this);
            headerContent.addView(bannerView);
            // startBanner begins turning with the library default, and configureBannerPlayback
            // then either stops it or sets a 3000ms interval depending on the image count.
            startBanner();
            configureBannerPlayback();
        }
        contentLayout.addView(headerLayout);

    }

    /**
     * 添加产品介绍
     */
    private void addIntroView() {
        // The local introLayout here shadows the field of the same name; the field is a
        // RelativeLayout set in addIntroMudView and is not touched by this method.
        LinearLayout introLayout = (LinearLayout) layoutInflater.inflate(R.layout.activity_product_product_home_intro, null);
        introText = (TextView) introLayout.findViewById(R.id.tv_product_product_intro);
        introText.setTypeface(AppState.fontNormal);
        // The name row and its divider are skipped only when productName is exactly the empty
        // string.
        if (!"".equals(productName)) {
            introText.setText(productName);
            contentLayout.addView(introLayout);
            addDividerLine();
        }
    }


    /**
     * Inflates the shortcut row and stores its four clickable sections in fields for
     * bindClickListeners to wire up later.
     */
    private void addIntroMudView() {
        RelativeLayout introMudLayout = (RelativeLayout) layoutInflater.inflate(R.layout.activity_product_product_home_intro_mud, null);
        introLayout = (RelativeLayout) introMudLayout.findViewById(R.id.rl_product_home_intro);
        articleLayout = (RelativeLayout) introMudLayout.findViewById(R.id.rl_product_home_article);
        videoLayout = (RelativeLayout) introMudLayout.findViewById(R.id.rl_product_home_video);
        paramLayout = (RelativeLayout) introMudLayout.findViewById(R.id.rl_product_parma);
        // The parameters shortcut is shown only when the response's hasParam is "1"; any other
        // value, including null, hides it.
        if ("1".equals(hasParam)) {
            paramLayout.setVisibility(View.VISIBLE);
        } else {
            paramLayout.setVisibility(View.GONE);
        }
        TextView intro = (TextView) introMudLayout.findViewById(R.id.tv_product_intro);
        TextView article = (TextView) introMudLayout.findViewById(R.id.tv_hot_doc);
        TextView video = (TextView) introMudLayout.findViewById(R.id.tv_hot_video);
        TextView parama = (TextView) introMudLayout.findViewById(R.id.tv_product_parma);
        intro.setTypeface(AppState.fontLight);
        article.setTypeface(AppState.fontLight);
        video.setTypeface(AppState.fontLight);
        parama.setTypeface(AppState.fontLight);
        contentLayout.addView(introMudLayout);
        addDividerLine();
    }


    /**
     * 清除内容
     */
    private void clearContent() {
        // Clears everything the previous load built so a refresh does not duplicate rows, leave
        // stale ids in docIds or add extra entries to the title lists used by the scroll listener.
        attachments.clear();
        titleOffsets.clear();
        titleViews.clear();
        titleList.clear();
        docIds.clear();
        contentLayout.removeAllViews();
        photoWallModels.clear();
    }

    /**
     * 启动图片循环
     */
    private void startBanner() {
        // Points the banner at the current attachments list and starts turning;
        // configureBannerPlayback then sets the final behaviour.
        banner.setmDatas(attachments);
        banner.startTurning();
    }

    private void configureBannerPlayback() {
        // With zero or one image the banner does not turn; with two or more it turns every 3000
        // milliseconds.
        if (attachments.size() <= 1) {
            banner.stopTurning();
        } else {
            banner.startTurning(3000L);
        }
    }

    private void reloadProductDetail() {
        // Single entry point used by initData, pull-to-refresh and the retry view.
        loadProductDetail();
    }

    private void addManualItems(final List<ManualBean> recommendManualList) {
        // Builds one row per manual, each followed by a thin divider, and one thick divider after
        // the last. Each row is tagged with its docId and its index is captured in position, so
        // clickIndex lines up with manualList for the request-24 result.
        for (int i = 0, size = recommendManualList.size(); i < size; i++) {
            final int position = i;
            final ManualBean recomIntroMap = recommendManualList.get(i);
            String browseNum = recomIntroMap.getBrowseNum();
            String collectionNum = recomIntroMap.getCollectionNum();
            String preferUpNum = recomIntroMap.getPreferUpNum();
            String isCollection = recomIntroMap.getIsCollection();
            String isPrefer = recomIntroMap.getIsPrefer();
            String recommendResourceAttachmentLogo = recomIntroMap.getDocLogoUrl();
            String resourceName = recomIntroMap.getDocName();
            final String docId = recomIntroMap.getDocId();
            View introItemView = layoutInflater.inflate(R.layout.item_product_intro, null);
            TextView resourceTitle = (TextView) introItemView.findViewById(R.id.tv_item_product_title);
            ImageView resourcePhotoView = (ImageView) introItemView.findViewById(R.id.iv_item_intro);
            final View praiseCountLayout = introItemView.findViewById(R.id.ll_item_subscribe_prefer);
            View praiseLayout = introItemView.findViewById(R.id.rl_item_subscribe_praise);
            final TextView praiseUpText = (TextView) introItemView.findViewById(R.id.tv_item_subscribe_praise_num);
            final ImageView praiseIcon = (ImageView) introItemView.findViewById(R.id.iv_item_subscribe_praise);
            final ImageView praiseUpIcon = (ImageView) introItemView.findViewById(R.id.iv_item_subscribe_praise_up);
            // 点赞
            TextView praiseCountText = (TextView) introItemView.findViewById(R.id.tv_terminal_comment_like);
            ImageView praiseCountIcon = (ImageView) introItemView.findViewById(R.id.iv_terminal_comment_like);
            TextView browseTextView = (TextView) introItemView.findViewById(R.id.tv_item_subscribe_scan);
            ImageUtils.loadProductImage160(this, resourcePhotoView, recommendResourceAttachmentLogo);
            // 收藏
            if ("1".equals(isCollection)) {
                praiseIcon.setVisibility(View.INVISIBLE);
                praiseUpIcon.setVisibility(View.VISIBLE);
                // A manual already collected but reporting a zero or empty count is shown as "1".
                // Only the local value changes; the bean keeps its original count, which the
                // collect click then reads.
                if (StringUtils.isZeroOrEmpty(collectionNum)) {
                    collectionNum = "1";
                }
            } else {
                praiseIcon.setVisibility(View.VISIBLE);
                praiseUpIcon.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.isZeroOrEmpty(collectionNum)) {
                praiseUpText.setVisibility(View.GONE);
            } else {
                praiseUpText.setText(StringUtils.formatWan(collectionNum));
            }

            // 点赞
            if (isPrefer.equals("1")) {
                praiseCountIcon.setImageResource(R.drawable.like_green);
                // As with collections, a liked manual whose like count is zero or empty shows "1";
                // the bean itself is not changed.
                if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                    preferUpNum = "1";
                }
            } else {
                praiseCountIcon.setImageResource(R.drawable.like_home);
            }

            if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                praiseCountText.setVisibility(View.GONE);
            } else {
                praiseCountText.setVisibility(View.VISIBLE);
                praiseCountText.setText(StringUtils.formatWanOrZero(preferUpNum));
            }
            // 浏览
            browseTextView.setText(StringUtils.formatWanOrZero(browseNum));
            // isPrefer is compared with equals on the value itself, so a manual with a null
            // isPrefer would throw here, unlike the null-safe "1".equals checks used for the other
            // flags.
            resourceTitle.setTypeface(AppState.fontMedium);
            resourceTitle.setText(resourceName);
            // The docId tag lets onActivityResult find this row again with findViewWithTag; docIds
            // records the same id for the list-result branches.
            introItemView.setTag(docId);
            docIds.add(docId);
            introItemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    // Every click handler stores its row's index before acting, so the matching
                    // branch of onActivityResult knows which manualList entry to update.
                    clickIndex = position;
                    // 说明书点击
                    openManualArticle(docId);
                }
            });

            praiseLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    // 收藏点击
                    IntroPariseClick(recomIntroMap, praiseUpText, praiseIcon, praiseUpIcon);
                }
            });


            praiseCountLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    // 点赞点击
                    IntroPerferClick(recomIntroMap, praiseCountLayout, "docId");
                }
            });

            contentLayout.addView(introItemView);
            addThinDividerLine();
        }
        // Closes the manual section with a thick divider after the last row's thin divider.
        addDividerLine();
    }

    /**
     * 计数为空时按操作类型给出初始计数
     *
     * @param changeType 操作类型，1 为增加
     * @return 计数
     */
    private static String handleVotePlusCount(int changeType) {
        // Starting count used when there is no usable count: "1" for an increase (changeType 1),
        // "0" for anything else.
        String count = "0";
        if (changeType == 1) {
            count = "1";//点赞 +1
        }
        return count;
    }

    /**
     * 按操作类型增减计数
     *
     * @param count      原计数
     * @param changeType 操作类型，1 为增加，否则减少
     */
    private static String handleVoteCount(String count, int changeType) {
        // Returns the new count as a string: zero or empty input falls back to
        // handleVotePlusCount. Otherwise the number is parsed and moved by one, e.g. "12" with
        // changeType 1 gives "13", and "7" with 0 gives "6". A count that is not a number makes
        // Integer.parseInt throw NumberFormatException.
        if (StringUtils.isZeroOrEmpty(count)) {
            count = handleVotePlusCount(changeType);
        } else {
            int countIndex = Integer.parseInt(count);
            if (changeType == 1) {
                countIndex++;
            } else {
                countIndex--;
            }
            // Results of zero or below are replaced by the starting count, so "1" with changeType
            // 0 becomes "0", not a negative value.
            if (countIndex > 0) {
                count = String.valueOf(countIndex);
            } else {
                count = handleVotePlusCount(changeType);
            }
        }
        return count;
    }

    private View createBanner(Context context) {
        // Each page uses a BannerProductHolder, and item clicks come back to this activity's
        // onItemClick with the page position.
        banner = new ConvenientBanner<>(context);
        banner.setPages(new CBViewHolderCreator<BannerProductHolder>() {
            @Override
            public BannerProductHolder createHolder() {
                return new BannerProductHolder();
            }
        }, attachments);
        // Page dots are added only when there is more than one image.
        if (attachments.size() > 1) {
            banner.setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed});
        }
        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL).setOnItemClickListener(this);
        return banner;
    }

    /**
     * 添加热门视频列表
     */
    private void addHotVideoItems(List<RecommendItemBean> videoList) {
        // Builds one row per recommended video and adds a thick divider after the list. Rows are
        // tagged with the resource id, and each row's index is captured for clickIndex so the
        // request-21 result can update recommendVideoList at the right index.
        int size = videoList.size();
        for (int i = 0; i < size; i++) {
            final RecommendItemBean recommendItemBean = videoList.get(i);
            RelativeLayout videoItemView = (RelativeLayout) layoutInflater.inflate(R.layout.item_search_video, null);
            TextView timeText = (TextView) videoItemView.findViewById(R.id.tv_search_video_time);
            TextView titleText = (TextView) videoItemView.findViewById(R.id.tv_search_video_title);
            TextView abstractText = (TextView) videoItemView.findViewById(R.id.tv_search_video_abstract);
            final TextView collectionCountText = (TextView) videoItemView.findViewById(R.id.tv_search_video_praise_count);
            ImageView videoImage = (ImageView) videoItemView.findViewById(R.id.iv_search_video);
            final ImageView collectionIcon = (ImageView) videoItemView.findViewById(R.id.iv_search_video_praise);
            final ImageView collectedIcon = (ImageView) videoItemView.findViewById(R.id.iv_search_video_praise_up);
            ImageView readIcon = (ImageView) videoItemView.findViewById(R.id.iv_search_video_read);
            View collectionLayout = videoItemView.findViewById(R.id.rl_search_video_praise);
            final View preferLayout = videoItemView.findViewById(R.id.ll_item_subscribe_prefer);
            TextView preferCountText = (TextView) preferLayout.findViewById(R.id.tv_terminal_comment_like);
            ImageView preferIcon = (ImageView) preferLayout.findViewById(R.id.iv_terminal_comment_like);
            View lineView = videoItemView.findViewById(R.id.view_line);
            String recommendCollectionRelationship = recommendItemBean.getRecommendCollectionRelationship();
            String recommendIsPrefer = recommendItemBean.getRecommendIsPrefer();
            String recommendIsBrowse = recommendItemBean.getRecommendIsBrowse();
            String recommendResourceAttachmentLogo = recommendItemBean.getRecommendResourceAttachmentLogo();
            RecommendItemResourceBean recommendResource = recommendItemBean.getRecommendResource();
            String resourceAbstract = recommendResource.getResourceAbstract();
            String resourceCollectionNum = recommendResource.getResourceCollectionNum();
            String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
            final String resourceId = recommendResource.getResourceId();
            String resourceName = recommendResource.getResourceName();
            String resourceTime = recommendResource.getResourceTime();
            final String videoUrl = recommendItemBean.getRecommendResourceVideoUrl();
            timeText.setText(DateUtils.formatTimeAgo(resourceTime));
            titleText.setText(resourceName);
            abstractText.setText(resourceAbstract);
            timeText.setTypeface(AppState.fontLight);
            titleText.setTypeface(AppState.fontMedium);
            abstractText.setTypeface(AppState.fontNormal);
            // Every bean is expected to carry a recommendResource; a missing one would fail on the
            // getters above.
            collectionCountText.setText(StringUtils.formatWan(resourceCollectionNum));
            ImageUtils.loadVideoImage(this, videoImage, recommendResourceAttachmentLogo);
            lineView.setVisibility(View.VISIBLE);
            videoItemView.setTag(resourceId);
            // Video ids go into the same docIds list as manual and document ids; the video-list
            // result branch searches this combined list.
            docIds.add(resourceId);
            // 收藏
            if ("1".equals(recommendCollectionRelationship)) {
                collectionIcon.setImageResource(R.drawable.home_collected);
                // A collected video whose count is exactly "0" is shown as "1"; here, unlike
                // manual rows, only the literal "0" is replaced.
                if ("0".equals(resourceCollectionNum)) {
                    resourceCollectionNum = "1";
                    collectionCountText.setText("1");
                }
            } else {
                collectionIcon.setImageResource(R.drawable.home_collection);
            }
            // 已读
            if ("1".equals(recommendIsBrowse)) {
                // Videos show the read mark only when the browse flag is "1"; document rows use
                // the opposite test, treating only "0" as unread.
                readIcon.setImageResource(R.drawable.read_check_mark);
            } else {
                readIcon.setImageResource(R.drawable.unread_square);
            }
            // 点赞
            if ("1".equals(recommendIsPrefer)) {
                preferIcon.setImageResource(R.drawable.like_green);
                if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                    resourcePreferUpNum = "1";
                }
            } else {
                preferIcon.setImageResource(R.drawable.like_home);
            }
            // Like count is hidden when zero or empty; a liked item with no count was already
            // raised to "1" just above.
            if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                preferCountText.setVisibility(View.GONE);
            } else {
                preferCountText.setVisibility(View.VISIBLE);
                preferCountText.setText(StringUtils.formatWanOrZero(resourcePreferUpNum));
            }
            final int position = i;
            videoItemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    hotVideoTerminalClick(videoUrl, resourceId);
                }
            });
            // The collection count is shown unless it is "0", "", or "-1", so a null count would
            // still make the text visible.
            if (!"0".equals(resourceCollectionNum) && !"".equals(resourceCollectionNum)
                    && !"-1".equals(resourceCollectionNum)) {
                collectionCountText.setVisibility(View.VISIBLE);
            } else {
                collectionCountText.setVisibility(View.GONE);
            }
            collectionLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    // Initial collect state is drawn by swapping collectionIcon's image, while the
                    // click callback toggles the visibility of collectionIcon and collectedIcon.
                    hotVideoCollectClick(recommendItemBean, collectionCountText, collectionIcon, collectedIcon);
                }
            });
            preferLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    perferHotVideoItemClick(recommendItemBean, preferLayout);
                }
            });
            contentLayout.addView(videoItemView);
        }
        // Thick divider closing the video section.
        addDividerLine();
    }

    /**
     * 添加热门文章列表
     */
    private void addHotDocItems(List<RecommendResourceListBean> docList) {
        // Builds one row per recommended document in the same way as videos, with document layout
        // ids. The captured position feeds clickIndex for the request-20 result.
        int size = docList.size();
        for (int i = 0; i < size; i++) {
            final RecommendResourceListBean recommendDocBean = docList.get(i);
            String recommendCollectionRelationship = recommendDocBean.getRecommendCollectionRelationship();
            String recommendIsPrefer = recommendDocBean.getRecommendIsPrefer();
            String recommendIsBrowse = recommendDocBean.getRecommendIsBrowse();
            String recommendResourceAttachmentLogo = recommendDocBean.getRecommendResourceAttachmentLogo();
            RecommendResourceBean recommendResource = recommendDocBean.getRecommendResource();
            String resourceAbstract = recommendResource.getResourceAbstract();
            String resourceCollectionNum = recommendResource.getResourceCollectionNum();
            String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
            final String resourceId = recommendResource.getResourceId();
            String resourceName = recommendResource.getResourceName();
            String resourceTime = recommendResource.getResourceTime();
            LinearLayout docItemView = (LinearLayout) layoutInflater.inflate(R.layout.item_comm_doc, null);
            TextView timeText = (TextView) docItemView.findViewById(R.id.tv_item_subscribe_time);
            TextView titleText = (TextView) docItemView.findViewById(R.id.tv_item_subscribe_title);
            TextView describeText = (TextView) docItemView.findViewById(R.id.tv_item_subscribe_describe);
            final TextView collectionCountText = (TextView) docItemView.findViewById(R.id.tv_item_subscribe_praise_num);
            ImageView photoView = (ImageView) docItemView.findViewById(R.id.iv_item_subscribe_photo);
            final ImageView collectionIcon = (ImageView) docItemView.findViewById(R.id.iv_item_subscribe_praise);
            final ImageView collectedIcon = (ImageView) docItemView.findViewById(R.id.iv_item_subscribe_praise_up);
            View collectionLayout = docItemView.findViewById(R.id.rl_item_subscribe_praise);
            final View preferLayout = docItemView.findViewById(R.id.ll_item_subscribe_prefer);
            TextView preferCountText = (TextView) preferLayout.findViewById(R.id.tv_terminal_comment_like);
            ImageView preferIcon = (ImageView) preferLayout.findViewById(R.id.iv_terminal_comment_like);
            ImageView readIcon = (ImageView) docItemView.findViewById(R.id.iv_item_subscribe_read);
            View lineView = docItemView.findViewById(R.id.view_line);
            timeText.setText(DateUtils.formatTimeAgo(resourceTime));
            titleText.setText(resourceName);
            describeText.setText(resourceAbstract);
            timeText.setTypeface(AppState.fontLight);
            titleText.setTypeface(AppState.fontMedium);
            describeText.setTypeface(AppState.fontNormal);
            collectionCountText.setText(StringUtils.formatWan(resourceCollectionNum));
            // The logo image is loaded here for every row, and again in the visibility check below
            // when the logo is not empty.
            ImageUtils.loadDocImage(this, photoView, recommendResourceAttachmentLogo);
            lineView.setVisibility(View.VISIBLE);
            docItemView.setTag(resourceId);
            docIds.add(resourceId);
            // 收藏
            if ("1".equals(recommendCollectionRelationship)) {
                collectionIcon.setImageResource(R.drawable.home_collected);
                // A collected document whose count is "0" is shown as "1" through formatWan; the
                // bean's count is left unchanged.
                if ("0".equals(resourceCollectionNum)) {
                    resourceCollectionNum = "1";
                    collectionCountText.setText(StringUtils.formatWan("1"));
                }
            } else {
                collectionIcon.setImageResource(R.drawable.home_collection);
            }
            if ("".equals(recommendResourceAttachmentLogo)) {
                // The photo is hidden only for an empty logo string; a null logo leaves it
                // visible.
                photoView.setVisibility(View.GONE);
            } else {
                photoView.setVisibility(View.VISIBLE);
                ImageUtils.loadDocImage(this, photoView, recommendResourceAttachmentLogo);
            }
            // 已读
            if ("0".equals(recommendIsBrowse)) {
                // Any browse value other than "0", null included, shows the read mark.
                readIcon.setImageResource(R.drawable.unread_square);
            } else {
                readIcon.setImageResource(R.drawable.read_check_mark);
            }
            // Documents hide the count only for "0" or "", whereas videos also hide "-1".
            if (!"0".equals(resourceCollectionNum) && !"".equals(resourceCollectionNum)) {
                collectionCountText.setVisibility(View.VISIBLE);
            } else {
                collectionCountText.setVisibility(View.GONE);
            }
            // 点赞
            if ("1".equals(recommendIsPrefer)) {
                preferIcon.setImageResource(R.drawable.like_green);
                if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                    resourcePreferUpNum = "1";
                }
            } else {
                preferIcon.setImageResource(R.drawable.like_home);
            }
            if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                preferCountText.setVisibility(View.GONE);
            } else {
                preferCountText.setVisibility(View.VISIBLE);
                preferCountText.setText(StringUtils.formatWanOrZero(resourcePreferUpNum));
            }
            final int position = i;
            docItemView.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    hotDocItemClick(recommendDocBean, resourceId);
                }
            });
            collectionLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    hotDoPariseClick(recommendDocBean, collectionCountText, collectionIcon, collectedIcon);
                }
            });
            preferLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickIndex = position;
                    perferHotDocItemClick(recommendDocBean, preferLayout);
                }
            });
            contentLayout.addView(docItemView);
        }
        // Thick divider closing the document section.
        addDividerLine();
    }

    /**
     * 热门文章收藏
     */
    @ClickTrack(ao = 1)
    private void hotDoPariseClick(final RecommendResourceListBean recommendDocList, final TextView resourcePraiseNView, final ImageView praiseImageView, final ImageView praiseUpImageView) {

        // The count is captured at click time, as in IntroPariseClick, and the callback adjusts
        // that value rather than re-reading the bean.
        final RecommendResourceBean recommendResource = recommendDocList.getRecommendResource();
        final String resourceId = recommendResource.getResourceId();
        final String collectionNum = recommendResource.getResourceCollectionNum();
        ResourceActionHelper helper = new ResourceActionHelper(this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("refId", resourceId);
        params.put("refType", 2);
        // The relationship flips on the bean once the server has accepted the change, together
        // with the icons and the count.
        if ("1".equals(recommendDocList.getRecommendCollectionRelationship())) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        helper.collect("ProductHomeActivity", params, new ActionCallback() {

            @Override
            public void showMessage(String msg, String changeType) {
                ToastUtils.showAppToastText(msg);
                String count;
                // Sets the bean's relationship to "1" for an OP0B013 result and "0" otherwise, so
                // the next tap on this row sends the opposite request.
                recommendDocList.setRecommendCollectionRelationship("OP0B013".equals(changeType) ? "1" : "0");
                if ("OP0B013".equals(changeType)) {
                    // 收藏成功
                    count = handleVoteCount(collectionNum, 1);
                    praiseImageView.setVisibility(View.INVISIBLE);
                    praiseUpImageView.setVisibility(View.VISIBLE);
                } else {
                    // 取消收藏成功
                    count = handleVoteCount(collectionNum, 0);
                    praiseImageView.setVisibility(View.VISIBLE);
                    praiseUpImageView.setVisibility(View.INVISIBLE);
                }
                // The new count is stored on the nested resource bean, where the request-20 result
                // would also write.
                recommendResource.setResourceCollectionNum(count);
                if (StringUtils.isZeroOrEmpty(count)) {
                    resourcePraiseNView.setVisibility(View.GONE);
                } else {
                    resourcePraiseNView.setVisibility(View.VISIBLE);
                    resourcePraiseNView.setText(StringUtils.formatWan(count));
                }
            }

        });
    }

    /**
     * 热门文章点击进入文章终端
     *
     * @param recommendDocList 推荐文章
     * @param docId            文章id
     */
    @ClickTrack(ao = 3)
    private void hotDocItemClick(RecommendResourceListBean recommendDocList, String docId) {
        // 跳转文章终端
        Bundle bundle = new Bundle();
        // currentResourceId is what the request-20 branch of onActivityResult uses to find this
        // row again.
        RecommendResourceBean recommendResource = recommendDocList.getRecommendResource();
        currentResourceId = docId;
        bundle.putString("docId", docId);
        bundle.putString("resourceContentType", recommendResource.getResourceContentType());
        // The content type is passed through so the article screen can handle this kind of
        // document; request code 20 ties the result back to recommendDocList.
        navigateToForResult(ArticalTerminalActivity.class, bundle, 20);
    }

    /**
     * 热门视频收藏
     */
    @ClickTrack(ao = 1)
    private void hotVideoCollectClick(final RecommendItemBean recommendVideoBean, final TextView recommendVideoNum, final ImageView video_praise, final ImageView video_praise_up) {
        // 产品推荐视频收藏
        ResourceActionHelper helper = new ResourceActionHelper(this);
        // refType 1 is sent for videos, where documents and manuals send 2 and the product itself
        // 4.
        final RecommendItemResourceBean recommendResource = recommendVideoBean.getRecommendResource();
        HashMap<String, Object> params = new HashMap<>();
        params.put("refId", recommendResource.getResourceId());
        params.put("refType", 1);
        // As with hot documents, the bean's relationship flips once the request succeeds.
        if ("1".equals(recommendVideoBean.getRecommendCollectionRelationship())) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        helper.collect("ProductHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String changeType) {
                ToastUtils.showAppToastText(msg);
                String count;
                // Unlike the document version, the count is read from the bean when the callback
                // runs, so any change the bean received in between is included.
                recommendVideoBean.setRecommendCollectionRelationship("OP0B013".equals(changeType) ? "1" : "0");
                if ("OP0B013".equals(changeType)) {
                    // 收藏成功
                    count = handleVoteCount(recommendResource.getResourceCollectionNum(), 1);
                    video_praise.setVisibility(View.INVISIBLE);
                    video_praise_up.setVisibility(View.VISIBLE);
                } else {
                    // 取消收藏成功
                    count = handleVoteCount(recommendResource.getResourceCollectionNum(), 0);
                    video_praise.setVisibility(View.VISIBLE);
                    video_praise_up.setVisibility(View.INVISIBLE);
                }
                // Stored back on the nested resource so later clicks and the request-21 result
                // work from the new value.
                recommendResource.setResourceCollectionNum(count);
                if (StringUtils.isZeroOrEmpty(count)) {
                    recommendVideoNum.setVisibility(View.GONE);
                } else {
                    recommendVideoNum.setVisibility(View.VISIBLE);
                    recommendVideoNum.setText(StringUtils.formatWan(count));
                }
            }
        });
    }

    /**
     * 打开热门视频
     *
     * @param videoAttUrl 视频地址
     * @param resourceId  视频id
     */
    @ClickTrack(ao = 4)
    private void hotVideoTerminalClick(String videoAttUrl, String resourceId) {
        Bundle bundle = new Bundle();
        // Request code 21 matches the single-video branch of onActivityResult, which uses
        // currentResourceId and clickIndex.
        bundle.putString("videoUrl", videoAttUrl);
        bundle.putString("videoId", resourceId);
        currentResourceId = resourceId;
        navigateToForResult(VideoTerminalActivity.class, bundle, 21);

    }

    /**
     * 打开说明书文章
     */
    @ClickTrack(ao = 3)
    private void openManualArticle(String docId) {
        // Request code 24 ties the article screen's result to manualList; resourceType 2 is passed
        // as an int here, while the bundle for hot documents carries resourceContentType instead.
        currentResourceId = docId;
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        bundle.putInt("resourceType", 2);
        navigateToForResult(ArticalTerminalActivity.class, bundle, 24);
    }


    /**
     * Same like flow as IntroPerferClick, applied to a recommended document with refType 2 and
     * using the shared collectionRequester.
     */
    @ClickTrack(ao = 20)
    private void perferHotDocItemClick(final RecommendResourceListBean recommendDocHashMap, View resourceClickView) {
        // 产品推荐文档点赞
        final TextView preferUpText = (TextView) resourceClickView.findViewById(R.id.tv_terminal_comment_like);
        final TextView preferPX = (TextView) resourceClickView.findViewById(R.id.tv_terminal_comment_like_plus);
        final ImageView preferIcon = (ImageView) resourceClickView.findViewById(R.id.iv_terminal_comment_like);
        final RecommendResourceBean recommendResource = recommendDocHashMap.getRecommendResource();
        final String resourceId = recommendResource.getResourceId();
        String recommendIsPrefer = recommendDocHashMap.getRecommendIsPrefer();
        // Captured at click time; the callback adjusts this value and stores it on the nested
        // resource bean.
        final String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
        Map<String, Object> params = new HashMap<>();
        params.put("refType", 2);
        params.put("refId", resourceId);
        if ("1".equals(recommendIsPrefer)) {
            params.put("operateType", "OP0B017");
        } else {
            params.put("operateType", "OP0B014");
        }

        // 点赞事件
        collectionRequester.vote("ProductHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String changeType) {
                int voteType;
                ToastUtils.showAppToastText(msg);
                if ("OP0B014".equals(changeType)) {
                    voteType = 1;
                    // 点赞成功
                    recommendDocHashMap.setRecommendIsPrefer("1");
                    preferIcon.setImageResource(R.drawable.like_green);
                } else {
                    voteType = 0;
                    // 取消点赞成功
                    recommendDocHashMap.setRecommendIsPrefer("0");
                    preferIcon.setImageResource(R.drawable.like_home);
                }

                // Example: captured "0" with a like gives "1" through handleVotePlusCount;
                // captured "3" with an unlike gives "2".
                String praiseUpNum = handleVoteCount(resourcePreferUpNum, voteType);
                recommendResource.setResourcePreferUpNum(praiseUpNum);
                if (StringUtils.isZeroOrEmpty(praiseUpNum)) {
                    preferUpText.setVisibility(View.GONE);
                } else {
                    preferUpText.setVisibility(View.VISIBLE);
                    preferUpText.setText(StringUtils.formatWanOrZero(praiseUpNum));
                }
            }
        });


    }


    /**
     * Like flow for a recommended video; identical to the document version apart from refType 1
     * and the bean types.
     */
    @ClickTrack(ao = 20)
    private void perferHotVideoItemClick(final RecommendItemBean mRecommendItemBean, View perferView) {
        final TextView praiseUpText = (TextView) perferView.findViewById(R.id.tv_terminal_comment_like);
        final TextView preferPX = (TextView) perferView.findViewById(R.id.tv_terminal_comment_like_plus);
        final ImageView preferIcon = (ImageView) perferView.findViewById(R.id.iv_terminal_comment_like);
        final RecommendItemResourceBean recommendResource = mRecommendItemBean.getRecommendResource();
        final String resourceId = recommendResource.getResourceId();
        String recommendIsPrefer = mRecommendItemBean.getRecommendIsPrefer();
        final String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
        Map<String, Object> params = new HashMap<>();
        // refType 1 marks a video here as well, matching hotVideoCollectClick.
        params.put("refType", 1);
        params.put("refId", resourceId);
        if ("1".equals(recommendIsPrefer)) {
            params.put("operateType", "OP0B017");
        } else {
            params.put("operateType", "OP0B014");
        }

        // 点赞事件
        collectionRequester.vote("ProductHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String changeType) {
                int voteType;
                ToastUtils.showAppToastText(msg);
                if ("OP0B014".equals(changeType)) {
                    voteType = 1;
                    // 点赞成功
                    mRecommendItemBean.setRecommendIsPrefer("1");
                    preferIcon.setImageResource(R.drawable.like_green);
                } else {
                    voteType = 0;
                    // 取消点赞成功
                    mRecommendItemBean.setRecommendIsPrefer("0");
                    preferIcon.setImageResource(R.drawable.like_home);
                }

                String praiseUpNum = handleVoteCount(resourcePreferUpNum, voteType);
                recommendResource.setResourcePreferUpNum(praiseUpNum);
                if (StringUtils.isZeroOrEmpty(praiseUpNum)) {
                    praiseUpText.setVisibility(View.GONE);
                } else {
                    praiseUpText.setVisibility(View.VISIBLE);
                    praiseUpText.setText(StringUtils.formatWanOrZero(praiseUpNum));
                }
            }
        });
    }

    @ClickTrack(ao = 1)
    private void collectProduct() {
        // Without a network the request is not attempted and only a toast is shown, so
        // collectionRelationship and the icon stay unchanged.
        if (NetUtil2.isNetworkAvailable()) {
            updateCollectState();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @ClickTrack(ao = 6)
    private void shareProduct() {
        // Same network check as collectProduct before the share dialog is built.
        if (NetUtil2.isNetworkAvailable()) {
            showShareDialog();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    private void bindActionBarListeners() {
        // The second constructor argument is passed as true; the items, icons and show call must
        // follow creation because load callbacks later call setActionIcon on this manager.
        actionMenuManager = new ActivityHelper(this, true);
        actionMenuItems = new ActionBarListener[]{shareAction, collectAction};
        actionMenuManager.setMenuItems(actionMenuItems);
        // Icons are given in the same order as actionMenuItems: share first, collection second.
        actionMenuManager.setMenuIcons(new int[]{
                R.drawable.reprint_white, R.drawable.collection_white
        });
        actionMenuManager.show();
    }

    private void bindScrollListener() {
        // The floating title depends on titleViews, titleOffsets and titleList staying
        // index-aligned; addTitleView fills all of them and clearContent empties all of them.
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            private int titleHeight;

            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Before any section title exists, as before the first load or for a product
                // without lists, scrolling does nothing.
                if (titleViews.size() == 0) return;
                // 计算悬浮标题位置
                titleHeight = titleViews.get(0).getHeight();
                int titleCount = titleViews.size();

                // Offsets are rebuilt on every scroll from the views' current tops, so they follow
                // layout changes such as images loading later.
                titleOffsets.clear();
                for (int i = 0; i < titleCount; ++i) {
                    titleOffsets.add(titleViews.get(i).getTop());
                }
                for (int i = 0; i < titleCount; ++i) {
                    // When y is within one title height above section i's top, the floating bar is
                    // pushed up by a negative margin. Example: height 50, top 400, y 370 gives a
                    // margin of 400-370-50 = -20, so the next title appears to push it out.
                    if (y >= titleOffsets.get(i) - titleHeight && y < titleOffsets.get(i)) {
                        floatTitleParams.setMargins(0, titleOffsets.get(i) - y - titleHeight, 0, 0);
                        rl_title_float.setLayoutParams(floatTitleParams);
                        break;
                    } else if (y >= titleOffsets.get(0)) {
                        floatTitleParams.setMargins(0, 0, 0, 0);
                        rl_title_float.setLayoutParams(floatTitleParams);
                    }
                }
                // Configure text
                int titleOffsetSize = titleOffsets.size();
                // Picks the text of the section whose top range contains y; with a single title
                // this loop does not run and the last-title check below sets the text.
                for (int i = 0; i < titleOffsetSize - 1; ++i) {
                    if (y >= titleOffsets.get(i) && y <= titleOffsets.get(i + 1)) {
                        tv_product_home_title.setText(titleList.get(i));
                        break;
                    }
                }

                // The floating bar appears only once the first section title has been reached.
                if (y >= titleOffsets.get(0)) {
                    rl_title_float.setVisibility(View.VISIBLE);
                } else {
                    rl_title_float.setVisibility(View.INVISIBLE);
                }
                // 滚动到底部
                if (y >= titleOffsets.get(titleOffsetSize - 1)) {
                    // Past the last section's top the last title is used, since the loop above
                    // only covers ranges between two titles.
                    tv_product_home_title.setText(titleList.get(titleOffsetSize - 1));
                }

            }
        });

        // Configure font
        tv_actionBar.setTypeface(AppState.fontNormal);
        // Tapping the title text scrolls smoothly back to the top.
        tv_actionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    private void initContentViews() {
        // Inflated content contains the scroll view, refresh layout and the content column; the
        // fields set here must exist before initViews configures the refresh layout and scroll
        // listener.
        setLeftText(0, false);
        layoutInflater = LayoutInflater.from(this);
        contentView = layoutInflater.inflate(R.layout.activity_product_home_scr, null);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        scrollView = (ObservableScrollView) contentView.findViewById(R.id.scrollView);
        refreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.refreshLayout);
        fl_framelayout.addView(contentView);
    }

    /**
     * Load product detail
     */
    private void loadProductDetail() {
        // The request component is created lazily and reused, so the refresh cancel listener and
        // later reloads all refer to the same ProductRequests instance.
        if (lifecycleComponent == null) {
            lifecycleComponent = new ProductRequests();
        }
        // The user id is read again on every load so a changed login is included in
        // sessionCustomerId.
        userId = AuthorityUserControl.getInstance().getUserId();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("productId", productId); // 添加产品ID
        params.put("sessionCustomerId", userId); // 添加用户ID
        params.put("attUseFlag", "1");
        ((ProductRequests) lifecycleComponent).loadProductHomePage(params, new CallBack<BaseResponse<DataListBase<ProductHomePageBean>>>() {

            private void bindProductHome(BaseResponse<DataListBase<ProductHomePageBean>> response) {
                // Replaces productPages with the response's list; the previous views stay on
                // screen until clearContent runs below.
                productPages = response.getResponseData().getData_list();
                // Layout params are rebuilt here because every divider and title added below uses
                // them.
                initLayoutParams();
                // An empty list shows the empty state and does not rebuild the page.
                if (CollectionUtil.isEmpty(productPages)) {
                    // 空页面处理
                    loadingHelper.showEmpty();

                    guideManager = new GuideManager(ProductHomeActivity.this);
                    NetUtil2.dismissProgressDialog();
                } else {
                    // Only the first page is used; the rest of the list is ignored.
                    ProductHomePageBean product = productPages.get(0);
                    loadingHelper.showContent();
                    refreshLayout.endRefreshing();
                    // A resource whose valid flag is not "1" shows the empty state instead of
                    // content, even though showContent was just called.
                    if (product.getResource().getIsValid().equals("1")) {
                        // 清理几个存放数据的集合
                        clearContent();
                        // 获取品牌id，品牌名称，产品名
                        brandId = product.getResource().getBrandId();
                        brandName = product.getResource().getBrandName();
                        productName = product.getResource().getProductName();
                        // 是否有参数
                        hasParam = product.getHasParam();
                        // 产品收藏
                        collectionRelationship = product.getCollectionRelationship();
                        // The collection icon follows the server's relationship: "1" shows the
                        // liked icon, any other value the plain one.
                        if ("1".equals(collectionRelationship)) {
                            actionMenuManager.setActionIcon(R.drawable.collection_white_liked);
                        } else {
                            actionMenuManager.setActionIcon(R.drawable.collection_white);
                        }
                        // 顶部轮播图
                        List<AttachmentCarouselBean> attachmentCarouselList = productPages.get(0).getResourceAttachmentCarouselList();
                        // Builds photo models from the carousel list in order, so preview
                        // positions match banner positions in onItemClick.
                        int productCarouseSize = attachmentCarouselList.size();
                        for (int i = 0; i < productCarouseSize; i++) {
                            String photoUrl = attachmentCarouselList.get(i).getImageUrl();
                            String description = attachmentCarouselList.get(i).getImageDesc();
                            PhotoWallModel photoWallModel = new PhotoWallModel();
                            photoWallModel.setPhotoUrl(photoUrl);
                            photoWallModel.setImageDescription(description);
                            photoWallModels.add(photoWallModel);
                        }
                        // clearContent above emptied the previous attachments list; the field now
                        // points at the new carousel list, which addHeaderView and the banner
                        // read.
                        attachments = attachmentCarouselList;

                        // 添加头部详情
                        addHeaderView();

                        // 添加产品介绍栏
                        addIntroView();

                        // 添加产品可点击跳转信息
                        addIntroMudView();

                        // 产品说明书
                        manualList = product.getManualList();
                        // Each optional section is added only when its list is non-null and
                        // non-empty; its title is registered for the floating title bar.
                        if (manualList != null && manualList.size() > 0) {
                            addTitleView(getString(R.string.product_notebook_recommend), false, true);
                            addManualItems(manualList);
                        }

                        // 文档列表
                        recommendDocList = product.getRecommendDocList();
                        if (recommendDocList != null && recommendDocList.size() > 0) {
                            addTitleView(getString(R.string.hot_doc_recommend), false, true);
                            addHotDocItems(recommendDocList);
                        }

                        // 视频列表
                        recommendVideoList = product.getRecommendVideoList();
                        if (recommendVideoList != null && recommendVideoList.size() > 0) {
                            addTitleView(getString(R.string.hot_video_recommend), false, true);
                            addHotVideoItems(recommendVideoList);
                        }
                        // The thick divider goes after the last section, whichever sections were
                        // present.
                        addThickDividerLine();
                        // Click wiring comes last because the shortcut layouts it uses were only
                        // just created in addIntroMudView.
                        bindClickListeners();
                    } else {
                        loadingHelper.showEmpty();
                        guideManager = new GuideManager(ProductHomeActivity.this);
                    }
                    // Closes the refresh progress dialog whether or not the product was valid.
                    NetUtil2.dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {
                // Closing the dialog here as well covers completion paths that did not reach
                // onSuccess.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // A failed request shows the empty state; the retry view bound in initViews can
                // start another load.
                loadingHelper.showEmpty();
                guideManager = new GuideManager(ProductHomeActivity.this);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A response with a false status is handled like an error: empty state and dialog
                // closed.
                loadingHelper.showEmpty();
                guideManager = new GuideManager(ProductHomeActivity.this);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse<DataListBase<ProductHomePageBean>> stringBaseResponse) {
                // All page building happens in bindProductHome, inside this callback.
                bindProductHome(stringBaseResponse);
            }
        });

    }

    private void addTitleView(String title, boolean showRightText, boolean navigatable) {
        // Adds a section title row; when navigatable is true it is also recorded in titleViews and
        // titleList so the scroll listener can track it.
        RelativeLayout titleView = (RelativeLayout) layoutInflater.inflate(R.layout.ll_title_float, null);
        TextView titleText = (TextView) titleView.findViewById(R.id.tv_product_home_title);
        TextView rightTitleText = (TextView) titleView.findViewById(R.id.tv_product_home_title_all);
        ImageView iv_brand_home_icon = (ImageView) titleView.findViewById(R.id.iv_brand_home_icon);
        titleText.setText(title);
        titleText.setTypeface(AppState.fontNormal);
        if (showRightText) {
            rightTitleText.setVisibility(View.VISIBLE);
            iv_brand_home_icon.setVisibility(View.VISIBLE);

        } else {
            rightTitleText.setVisibility(View.GONE);
            iv_brand_home_icon.setVisibility(View.GONE);

        }
        // Uses the 50dp titleParams set in initLayoutParams; the scroll listener reads the first
        // title's height as the push distance.
        titleView.setLayoutParams(titleParams);
        contentLayout.addView(titleView);
        if (navigatable) {
            // Tags grow with titleCounter, which clearContent does not reset, so tags keep rising
            // across reloads.
            titleView.setTag(titleCounter++);
            titleViews.add(titleView);
            titleList.add(title);
        }
    }

    @Override
    protected void trackBrowse(String path) {
        // Sets the browse log to this product. The URL is productId + "/4", plus the visit site
        // parameter for category 6; for productId "p1" that is "p1/4?visitSiteId=6".
        super.trackBrowse(path);
        browseLog.setResourceId(productId);
        if (jumpCategory == 6) {
            // jumpCategory is reset after use, so only the first browse record after such a jump
            // carries the visitSiteId parameter.
            browseLog.setBrowseUrl(productId + "/4?visitSiteId=" + jumpCategory);
            jumpCategory = 0;
        } else {
            browseLog.setBrowseUrl(productId + "/4");
        }
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // getExtras must not be null here; productId and productName are read before any load uses
        // them.
        Bundle fragmentArgs = getIntent().getExtras();
        productId = fragmentArgs.getString("productId");
        productName = fragmentArgs.getString("productName");

        // Category and float-view handling happen only when "jumpfrom" is "ScenceTypeJump"; for
        // other entries jumpCategory stays 0.
        if ("ScenceTypeJump".equals(fragmentArgs.getString("jumpfrom"))) {
            jumpCategory = fragmentArgs.getInt("category");
            FloatViewBackAllin.getInstance(this).setCategory(jumpCategory);

            // Only category 6 leads to the float view; other categories are just passed to
            // FloatViewBackAllin.
            if (jumpCategory == 6) {
                // When the network type is 8 and Wi-Fi is connected, the permission dialog is
                // shown instead of the float view.
                if (DeviceInfo.getNetworkType() == 8) {
                    if (DeviceInfo.isWifiConnected(getApplicationContext())) {
                        if (floatView == null) {
                            floatView = FloatViewBackAllin.getInstance(this);
                        }

                        floatView.showPermissionDialog(this);
                    } else {
                        // The float view is shown only if it is not already attached, so a
                        // repeated entry does not add it twice.
                        if (!FloatViewBackAllin.getInstance(this).isAttached) {
                            if (floatView == null) {
                                floatView = FloatViewBackAllin.getInstance(this);
                            }
                            floatView.show();
                        }
                    }
                } else {
                    if (!FloatViewBackAllin.getInstance(this).isAttached) {
                        if (floatView == null) {
                            floatView = FloatViewBackAllin.getInstance(this);
                        }

                        floatView.show();
                    }
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        // Layout holding fl_framelayout and the floating title views that ButterKnife binds.
        return R.layout.activity_product_home;
    }

    @Override
    public void initViews() {
        // The brand and compare controls are shown and the right-hand parts of the floating title
        // hidden, matching addTitleView with showRightText false.
        mTvIntoBrand.setVisibility(View.VISIBLE);
        mLlCompare.setVisibility(View.VISIBLE);
        tv_product_home_title_all.setVisibility(View.GONE);
        iv_brand_home_title_icon.setVisibility(View.GONE);
        // initialize
        userId = AuthorityUserControl.getInstance().getUserId();
        // An empty list is set first so clearContent and addHeaderView never see a null
        // attachments field.
        attachments = new ArrayList<>();
        // Must come before any load so the load callback can call setActionIcon.
        bindActionBarListeners();

        // Configure views
        initContentViews();
        refreshLayout.setBackgroundResource(R.color.window_background);
        // This activity is the refresh delegate, so a pull calls
        // onBGARefreshLayoutBeginRefreshing.
        refreshLayout.setDelegate(this);
        refreshLayout.setRefreshViewHolder(new RefreshViewHolder(this, true, new RefreshCallback() {

            @Override
            public void onRefreshReset() {
                // The refresh time is stored and read under the same key, so the header text shows
                // the last refresh of this screen.
                RefreshTimeHelper.saveRefreshTime(ProductHomeActivity.this, "refreshProductHomeActivity");
            }

            @Override
            public void bindStatusText(TextView mTextView) {
                mTextView.setText(RefreshTimeHelper.getRefreshTimeText(ProductHomeActivity.this, "refreshProductHomeActivity"));
            }
        }));
        // Created before the first load so like clicks on any built row have a helper to use.
        collectionRequester = new ResourceActionHelper(this);
        bindScrollListener();
        // Wraps fl_framelayout so loading, empty and retry views replace the content; the retry
        // view shows loading and reloads.
        loadingHelper = LoadAndRetryHelper.create(fl_framelayout, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View mRetryView) {
                mRetryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadingHelper.showLoading();
                        reloadProductDetail();
                    }
                });
            }

        });

        // Loading state is shown until the load callback switches to content or empty.
        loadingHelper.showLoading();
    }


    @Override
    public void initData() {
        // The first load starts here; initViews has already set the loading state.
        reloadProductDetail();

    }

    @Override
    public Context getAuthorityContext() {
        // Supplies the context for InteractInterface.
        return this;
    }


    @Override
    protected boolean hasActionBar() {
        // No action bar from the base class; the screen uses its own floating title and
        // tv_actionBar.
        return false;
    }


    @ClickTrack(actionId = "2201")
    @OnClick(R.id.tv_into_brand)
    public void intoBrand() {
        // brandId and brandName come from the last successful load and are null before one has
        // completed.
        Bundle bundle = new Bundle();
        bundle.putString("brandId", brandId);
        bundle.putString("brandName", brandName);
        navigateTo(BrandHomeActivity.class, bundle);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when RESULT_OK. Each request code has its own branch: 24 manual
        // article, 20 hot document, 21 hot video, 22 document list, 23 video list, 101 float view.
        if (resultCode == RESULT_OK) {
            // Manual result: the guard drops results with missing extras or no manual list. Then
            // the bean at clickIndex and the row tagged with currentResourceId are updated from
            // the returned collect and like state.
            if (24 == requestCode) {
                Bundle resultBundle = data.getExtras();
                String isCollection = resultBundle.getString("collectionRelationship");
                String collectionNum = resultBundle.getString("collectionNum");
                String isPrefer = resultBundle.getString("preferRelationship");
                String preferUpNum = resultBundle.getString("preferUpNum");
                if (manualList == null || manualList.size() == 0 || manualList.get(clickIndex) == null || clickIndex >= manualList.size() || isCollection == null || collectionNum == null || isPrefer == null || preferUpNum == null) {
                    return;
                }
                manualList.get(clickIndex).setIsCollection(isCollection);
                manualList.get(clickIndex).setIsPrefer(isPrefer);
                manualList.get(clickIndex).setCollectionNum(collectionNum);
                manualList.get(clickIndex).setPreferUpNum(preferUpNum);
                // The row is found by the id stored in openManualArticle; clickIndex and
                // currentResourceId must refer to the same manual.
                View clickView = contentLayout.findViewWithTag(currentResourceId);
                // 更新收藏和点赞状态
                ImageView praiseIcon = (ImageView) clickView.findViewById(R.id.iv_item_subscribe_praise);
                ImageView praiseUpIcon = (ImageView) clickView.findViewById(R.id.iv_item_subscribe_praise_up);
                TextView praiseUpText = (TextView) clickView.findViewById(R.id.tv_item_subscribe_praise_num);
                View preferView = clickView.findViewById(R.id.ll_item_subscribe_prefer);
                ImageView preferIcon = (ImageView) preferView.findViewById(R.id.iv_terminal_comment_like);
                TextView preferPX = (TextView) clickView.findViewById(R.id.tv_terminal_comment_like_plus);
                TextView preferUpText = (TextView) clickView.findViewById(R.id.tv_terminal_comment_like);
                // 收藏
                praiseUpIcon.setVisibility(View.GONE);
                // Collected state is shown on one icon by image swap, with the "up" icon hidden,
                // unlike addManualItems, which toggles the two icons' visibility.
                praiseIcon.setVisibility(View.VISIBLE);
                if ("1".equals(isCollection)) {
                    praiseIcon.setImageResource(R.drawable.home_collected);
                    if (StringUtils.isZeroOrEmpty(collectionNum)) {
                        collectionNum = "1";
                    }
                } else {
                    praiseIcon.setImageResource(R.drawable.home_collection);
                }

                // A collected item with a zero or empty count is raised to "1" before it is
                // formatted and shown.
                praiseUpText.setText(StringUtils.formatWan(collectionNum));
                if (StringUtils.isZeroOrEmpty(collectionNum)) {
                    praiseUpText.setVisibility(View.GONE);
                } else {
                    praiseUpText.setVisibility(View.VISIBLE);
                }

                // 点赞
                if (isPrefer.equals("1")) {
                    preferIcon.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                        preferUpNum = "1";
                    }
                } else {
                    preferIcon.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                    preferUpText.setVisibility(View.GONE);
                } else {
                    preferUpText.setVisibility(View.VISIBLE);
                    preferUpText.setText(StringUtils.formatWanOrZero(preferUpNum));
                }
            }

            // Single document result: same guard and bean update as the manual branch, applied to
            // recommendDocList at clickIndex and the row tagged currentResourceId.
            if (20 == requestCode) {
                Bundle resultBundle = data.getExtras();
                String isCollection = resultBundle.getString("collectionRelationship");
                String collectionNum = resultBundle.getString("collectionNum");
                String isPrefer = resultBundle.getString("preferRelationship");
                String preferUpNum = resultBundle.getString("preferUpNum");
                if (recommendDocList == null || recommendDocList.size() == 0 || recommendDocList.get(clickIndex) == null || clickIndex >= recommendDocList.size() || isCollection == null || collectionNum == null || isPrefer == null || preferUpNum == null) {
                    return;
                }
                // 更新推荐文章数据
                recommendDocList.get(clickIndex).setRecommendIsPrefer(isPrefer);
                recommendDocList.get(clickIndex).setRecommendCollectionRelationship(isCollection);
                recommendDocList.get(clickIndex).getRecommendResource().setResourcePreferUpNum(preferUpNum);
                recommendDocList.get(clickIndex).getRecommendResource().setResourceCollectionNum(collectionNum);
                View clickView = contentLayout.findViewWithTag(currentResourceId);
                ImageView praiseIcon = (ImageView) clickView.findViewById(R.id.iv_item_subscribe_praise);
                TextView praiseUpText = (TextView) clickView.findViewById(R.id.tv_item_subscribe_praise_num);
                ImageView readIcon = (ImageView) clickView.findViewById(R.id.iv_item_subscribe_read);
                View preferView = clickView.findViewById(R.id.ll_item_subscribe_prefer);
                ImageView preferIcon = (ImageView) preferView.findViewById(R.id.iv_terminal_comment_like);
                TextView preferPX = (TextView) clickView.findViewById(R.id.tv_terminal_comment_like_plus);
                TextView preferUpText = (TextView) clickView.findViewById(R.id.tv_terminal_comment_like);
                // Returning from the article screen always marks the row as read.
                readIcon.setImageResource(R.drawable.read_check_mark);
                // 收藏
                if ("1".equals(isCollection)) {
                    praiseIcon.setImageResource(R.drawable.home_collected);
                    if ("0".equals(collectionNum)) {
                        collectionNum = "1";
                    }
                } else {
                    praiseIcon.setImageResource(R.drawable.home_collection);
                }
                praiseUpText.setText(StringUtils.formatWan(collectionNum));
                // Visibility uses the literal checks "0", "-1" and "", matching the video rows
                // rather than isZeroOrEmpty.
                if ("0".equals(collectionNum) || "-1".equals(collectionNum) || "".equals(collectionNum)) {
                    praiseUpText.setVisibility(View.GONE);
                } else {
                    praiseUpText.setVisibility(View.VISIBLE);
                }
                // 点赞
                if (isPrefer.equals("1")) {
                    preferIcon.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                        preferUpNum = "1";
                    }
                } else {
                    preferIcon.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                    preferUpText.setVisibility(View.GONE);
                } else {
                    preferUpText.setVisibility(View.VISIBLE);
                    preferUpText.setText(StringUtils.formatWanOrZero(preferUpNum));
                }
            }

            // Single video result: same as the document branch but with video layout ids.
            if (21 == requestCode) {
                Bundle resultBundle = data.getExtras();
                String isCollection = resultBundle.getString("collectionRelationship");
                String collectionNum = resultBundle.getString("collectionNum");
                String isPrefer = resultBundle.getString("preferRelationship");
                String preferUpNum = resultBundle.getString("preferUpNum");
                if (recommendVideoList == null || recommendVideoList.size() == 0 || recommendVideoList.get(clickIndex) == null || clickIndex >= recommendVideoList.size() || isCollection == null || collectionNum == null || isPrefer == null || preferUpNum == null) {
                    return;
                }
                // 更新推荐视频数据
                recommendVideoList.get(clickIndex).setRecommendIsPrefer(isPrefer);
                recommendVideoList.get(clickIndex).setRecommendCollectionRelationship(isCollection);
                recommendVideoList.get(clickIndex).getRecommendResource().setResourcePreferUpNum(preferUpNum);
                recommendVideoList.get(clickIndex).getRecommendResource().setResourceCollectionNum(collectionNum);
                View clickView = contentLayout.findViewWithTag(currentResourceId);
                ImageView praiseIcon = (ImageView) clickView.findViewById(R.id.iv_search_video_praise);
                TextView praiseUpText = (TextView) clickView.findViewById(R.id.tv_search_video_praise_count);
                ImageView readIcon = (ImageView) clickView.findViewById(R.id.iv_search_video_read);
                View preferView = clickView.findViewById(R.id.ll_item_subscribe_prefer);
                ImageView preferIcon = (ImageView) preferView.findViewById(R.id.iv_terminal_comment_like);
                TextView preferPX = (TextView) clickView.findViewById(R.id.tv_terminal_comment_like_plus);
                TextView preferUpText = (TextView) clickView.findViewById(R.id.tv_terminal_comment_like);
                readIcon.setImageResource(R.drawable.read_check_mark);
                // 收藏
                if ("1".equals(isCollection)) {
                    praiseIcon.setImageResource(R.drawable.home_collected);
                    if ("0".equals(collectionNum)) {
                        collectionNum = "1";
                    }
                } else {
                    praiseIcon.setImageResource(R.drawable.home_collection);
                }
                // The video collection count is shown raw here, not through formatWan as in the
                // other branches.
                praiseUpText.setText(collectionNum);
                if ("0".equals(collectionNum) || "-1".equals(collectionNum) || "".equals(collectionNum)) {
                    praiseUpText.setVisibility(View.GONE);
                } else {
                    praiseUpText.setVisibility(View.VISIBLE);
                }
                // 点赞
                if (isPrefer.equals("1")) {
                    preferIcon.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                        preferUpNum = "1";
                    }
                } else {
                    preferIcon.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(preferUpNum)) {
                    preferUpText.setVisibility(View.GONE);
                } else {
                    preferUpText.setVisibility(View.VISIBLE);
                    preferUpText.setText(StringUtils.formatWanOrZero(preferUpNum));
                }
            }

            if (22 == requestCode) {

                //文档列表请求
                final Bundle resultBundle = data.getExtras();

                // Expects a list of maps, each keyed by resource id with that resource's field map
                // as value.
                List<HashMap<String, HashMap<String, String>>> arrayList = (List<HashMap<String, HashMap<String, String>>>) resultBundle.get("clickList");

                // 更新文档列表
                for (HashMap<String, HashMap<String, String>> clickMap : arrayList) {

                    for (Map.Entry<String, HashMap<String, String>> entry : clickMap.entrySet()) {
                        String resourceId = entry.getKey();
                        HashMap<String, String> clickVOMap = entry.getValue();
                        String collecionNum = StringUtils.getCleanMapValue(clickVOMap, "resourceCollectionNum");
                        final String isCollection = StringUtils.getCleanMapValue(clickVOMap, "recommendCollectionRelationship");
                        String isRead = StringUtils.getCleanMapValue(clickVOMap, "recommendIsBrowse");
                        // An entry missing its count or relationship ends the whole method,
                        // skipping the remaining entries and the like update below.
                        if (collecionNum == null || isCollection == null) {
                            return;
                        }
                        // The returned id is matched against every id on the page; each match
                        // updates the row found by that tag.
                        Iterator<String> iterator = docIds.iterator();
                        while (iterator.hasNext()) {
                            if (resourceId.equals(iterator.next())) {
                                final View clickView = contentLayout.findViewWithTag(resourceId);
                                ImageView praiseImageView = (ImageView) clickView.findViewById(R.id.iv_item_subscribe_praise);
                                TextView praiseNumView = (TextView) clickView.findViewById(R.id.tv_item_subscribe_praise_num);
                                ImageView readImageView = (ImageView) clickView.findViewById(R.id.iv_item_subscribe_read);
                                if ("1".equals(isRead)) {
                                    readImageView.setImageResource(R.drawable.read_check_mark);
                                }

                                // Also returns when the product's own collectionRelationship is
                                // still null, as before any successful load.
                                if (collectionRelationship == null || collecionNum == null) {
                                    return;
                                }
                                // 收藏
                                if ("1".equals(isCollection)) {
                                    praiseImageView.setImageResource(R.drawable.home_collected);
                                    if ("0".equals(collecionNum)) {
                                        collecionNum = "1";
                                    }
                                } else {
                                    praiseImageView.setImageResource(R.drawable.home_collection);
                                }

                                praiseNumView.setText(StringUtils.formatWan(collecionNum));
                                if ("0".equals(collecionNum) || "-1".equals(collecionNum) || "".equals(collecionNum)) {
                                    praiseNumView.setVisibility(View.GONE);
                                } else {
                                    praiseNumView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }


                // The like update covers only one resource: the "clickResourceId" row's like icon
                // follows "clickPerfer", and its count is left unchanged.
                String isPrefer = resultBundle.getString("clickPerfer");
                String praiseResourceId = resultBundle.getString("clickResourceId");

                if (StringUtils.isBlankOrEmpty(isPrefer) || StringUtils.isBlankOrEmpty(praiseResourceId)) {
                    return;
                }
                // findViewWithTag returns the first view in the content tree with this tag.
                View clickView = contentLayout.findViewWithTag(praiseResourceId);
                View preferView = clickView.findViewById(R.id.ll_item_subscribe_prefer);
                ImageView preferIcon = (ImageView) preferView.findViewById(R.id.iv_terminal_comment_like);

                // 点赞
                if (isPrefer.equals("1")) {
                    preferIcon.setImageResource(R.drawable.like_green);
                } else {
                    preferIcon.setImageResource(R.drawable.like_home);
                }


            }

            // Video-list result: same flow as the document list branch, but using the video row
            // ids and showing the count without formatWan.
            if (23 == requestCode) {
                //视频列表请求
                final Bundle resultBundle = data.getExtras();
                List<HashMap<String, HashMap<String, String>>> arrayList = (List<HashMap<String, HashMap<String, String>>>) resultBundle.get("clickList");
                // 更新视频列表
                for (HashMap<String, HashMap<String, String>> clickMap : arrayList) {

                    for (Map.Entry<String, HashMap<String, String>> entry : clickMap.entrySet()) {
                        String resourceId = entry.getKey();
                        HashMap<String, String> clickVOMap = entry.getValue();
                        String collecionNum = StringUtils.getCleanMapValue(clickVOMap, "resourceCollectionNum");
                        String isCollection = StringUtils.getCleanMapValue(clickVOMap, "recommendCollectionRelationship");
                        String isRead = StringUtils.getCleanMapValue(clickVOMap, "recommendIsBrowse");
                        if (isCollection == null || collecionNum == null) {
                            return;
                        }
                        Iterator<String> iterator = docIds.iterator();
                        while (iterator.hasNext()) {
                            //循环比对
                            if (resourceId.equals(iterator.next())) {
                                final View clickView = contentLayout.findViewWithTag(resourceId);
                                ImageView praiseImageView = (ImageView) clickView.findViewById(R.id.iv_search_video_praise);
                                TextView praiseNumView = (TextView) clickView.findViewById(R.id.tv_search_video_praise_count);
                                ImageView readImageView = (ImageView) clickView.findViewById(R.id.iv_search_video_read);
                                if ("1".equals(isRead)) {
                                    readImageView.setImageResource(R.drawable.read_check_mark);
                                }
                                if (collectionRelationship == null || collecionNum == null) {
                                    return;
                                }
                                // 收藏
                                if ("1".equals(isCollection)) {
                                    praiseImageView.setImageResource(R.drawable.home_collected);
                                    if ("0".equals(collecionNum)) {
                                        collecionNum = "1";
                                    }
                                } else {
                                    praiseImageView.setImageResource(R.drawable.home_collection);
                                }

                                // Count is set raw, as in the single-video branch.
                                praiseNumView.setText(collecionNum);
                                if ("0".equals(collecionNum) || "-1".equals(collecionNum) || "".equals(collecionNum)) {
                                    praiseNumView.setVisibility(View.GONE);
                                } else {
                                    praiseNumView.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }


                String isPrefer = resultBundle.getString("clickPerfer");
                String praiseResourceId = resultBundle.getString("clickResourceId");

                if (StringUtils.isBlankOrEmpty(isPrefer) || StringUtils.isBlankOrEmpty(praiseResourceId)) {
                    return;
                }
                View clickView = contentLayout.findViewWithTag(praiseResourceId);
                View preferView = clickView.findViewById(R.id.ll_item_subscribe_prefer);
                ImageView preferIcon = (ImageView) preferView.findViewById(R.id.iv_terminal_comment_like);

                // 点赞
                if (isPrefer.equals("1")) {
                    preferIcon.setImageResource(R.drawable.like_green);
                } else {
                    preferIcon.setImageResource(R.drawable.like_home);
                }
            }

            // Shows the float view after a request-101 result, unless it is already attached.
            if (101 == requestCode) {
                if (!FloatViewBackAllin.getInstance(this).isAttached) {
                    floatView = FloatViewBackAllin.getInstance(this);
                    floatView.show();
                }
            }
        }
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_UP)
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns false, so no load-more is started; the page is built only from a full reload.
        return false;
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The progress dialog's cancel listener is bound to lifecycleComponent, which the first
        // load created; bindProductHome and the error callbacks close the dialog.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        reloadProductDetail();
    }

    @Override
    public void onClickActionBar(View view) {
        super.onClickActionBar(view);
        // Jumps to the top at once, where the tv_actionBar tap scrolls smoothly.
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Only calls super; there is no extra cleanup for the banner or requests here.
        super.onDestroy();
    }

    @Override
    @ClickTrack(actionId = "1003")
    public void onItemClick(@ParamTrack(tagName = "itemIndex") int position) {
        // 轮播图点击：全景图或查看图集
        if ("1".equals(attachments.get(position).getIsPanorama())) {
            // A panorama image opens the 3D viewer with that attachment's download URL and
            // attachment id.
            Navigator.openPicture3DProduct(this, attachments.get(position).getImgDownloadUrl(), attachments.get(position).getAttId());
        } else if (photoWallModels != null && photoWallModels.size() > 0) {
            // Otherwise all images open in the preview, starting at the tapped position; this
            // relies on photoWallModels following the same order as attachments.
            List<ImageMedia> imageMedias = new ArrayList<>();
            for (PhotoWallModel photoWallModel : photoWallModels) {
                ImageMedia media = new ImageMedia();
                // The preview path falls back to the network URL when the photo URL is blank; the
                // load only fills in the photo URL.
                if (StringUtils.isBlankOrEmpty(photoWallModel.getPhotoUrl())) {
                    media.setPath(photoWallModel.getPhotoNetUrl());
                } else {
                    media.setPath(photoWallModel.getPhotoUrl());
                }
                imageMedias.add(media);
            }
            // Preview shows an indicator, no delete action, and saves images into
            // FileUtil.ralradorDir.
            new ImagePreview.Builder(this)
                    .setPosition(position)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setImages(imageMedias)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
        }
    }

    @Override
    protected void onResume() {
        // Only calls super; the page is not reloaded when the activity resumes.
        super.onResume();
    }


}
