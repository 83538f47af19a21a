/*
 * Shows one brand's page. It loads the brand's page data from the server and builds a single
 * scrolling column from it: a banner or a placeholder image, four entry rows (introduction,
 * articles, videos, activities), then hot products, conferences, articles and videos, each under a
 * title row. Pull to refresh and a tap on the retry view run the same load, which first clears
 * every list and view so nothing is added twice. A scroll listener reads the title rows' positions
 * to keep a floating copy of the current section title at the top. Header buttons share, collect
 * or call the brand, rows collect or like single items, and results from the opened pages are
 * written back into the rows found by their resource-id tag.
 */
package net.ralrador.social.modules.product;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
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
import net.ralrador.social.comm.utils.DeviceUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.GridViewCustom;
import net.ralrador.social.comm.widget.ObservableScrollView;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBanner;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.BrandPageModel;
import net.ralrador.social.modules.campaign.CampaignPrecticeActivity;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.AttachmentCarouselBean;
import net.ralrador.social.modules.entity.BrandConferenceBean;
import net.ralrador.social.modules.entity.BrandPageDataBean;
import net.ralrador.social.modules.entity.BrandResourceBean;
import net.ralrador.social.modules.entity.RecommendConferenceBean;
import net.ralrador.social.modules.entity.RecommendProductListBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;
import net.ralrador.social.modules.entity.ResourceAttachmentPdfBean;
import net.ralrador.social.modules.entity.RewindScheduleBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.homepage.fragment.banner.BannerImageHolder;
import net.ralrador.social.modules.product.adapter.RecommendProductAdapter;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.artical.PDFTerminalActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

/**
 * The activity serves as its own authority context (getAuthorityContext), as the pull-to-refresh
 * delegate (onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore) and as the
 * banner's item-click listener (onItemClick).
 */
public class BrandHomeActivity extends BaseActivity implements InteractInterface, BGARefreshLayout.BGARefreshLayoutDelegate, OnItemClickListener {

    /**
     * Butter Knife binds these views from activity_brand_home. rl_title_float and the title text,
     * "all" link and icon bound below are the floating section header that the scroll listener
     * moves, relabels and shows or hides.
     */
    @BindView(R.id.tv_actionBar)
    TextView tv_actionBar;
    @BindView(R.id.view_actionbar_line)
    View view_actionbar_line;
    @BindView(R.id.rl_title_float)
    RelativeLayout rl_title_float;
    @BindView(R.id.tv_product_home_title)
    TextView tv_product_home_title;
    @BindView(R.id.tv_product_home_title_all)
    TextView tv_product_home_title_all;
    @BindView(R.id.iv_brand_home_title_icon)
    ImageView iv_brand_home_title_icon;

    /**
     * Holds the inflated scroll content added in inflateContentView, and LoadAndRetryHelper is
     * created on it to show the loading, empty and error states.
     */
    @BindView(R.id.fl_framelayout)
    FrameLayout fl_framelayout;
    /**
     * Shown only when the loaded brand state is "1". Hidden otherwise.
     */
    @BindView(R.id.iv_product_tlv_v)
    ImageView iv_product_tlv_v;

    /**
     * Created in createBanner only when at least one carousel image came back. When there are none
     * it stays null and a plain ImageView takes its place.
     */
    private ConvenientBanner banner;
    /**
     * The banner receives this same list object when it is created, and updateBannerUrls later
     * refills it in place. Clearing or replacing it changes what the banner pages through.
     */
    private List<String> bannerUrls = new ArrayList<>();
    /**
     * One model per carousel image, in banner order, so the position the banner reports on a click
     * is also the start index of the full-screen preview.
     */
    private List<PhotoWallModel> photoModels = new ArrayList<>();
    /**
     * One map per carousel image with the keys "adAttUrl" and "desc". It is created in initViews,
     * filled in onSuccess and read by updateBannerUrls. clearViews empties it, so it must exist
     * before the first load finishes.
     */
    private List<HashMap> bannerData;
    /**
     * Parallel to titleViews and titleTexts: index i holds the top of the i-th title row added by
     * addTitleBar. The scroll listener rebuilds this list on every scroll event, because the rows
     * move after layout.
     */
    private List<Integer> titleOffsets;
    /**
     * Title rows and their texts in the order they were added. addTitleBar appends to both, so
     * index i in one list always matches index i in the other.
     */
    private List<View> titleViews = new ArrayList<>();
    private List<String> titleTexts = new ArrayList<>();
    /**
     * References to the loaded article and video beans, so onActivityResult can update the bean at
     * clickPosition when a detail page returns.
     */
    private List<RecommendResourceListBean> docList;
    private List<RecommendResourceListBean> videoList;
    private List<RecommendConferenceBean> conferenceList;
    private List<BrandPageDataBean> pageDataList;
    private RelativeLayout.LayoutParams titleLayoutParams;
    private ObservableScrollView scrollView;
    private RelativeLayout introLayout;
    private RelativeLayout docLayout;
    private RelativeLayout videoLayout;
    private RelativeLayout activityLayout;
    private int titleHeight;
    private LinearLayout contentLayout;
    /**
     * Resource id of every article and video row, which is also that row's view tag. Results from
     * the list pages (22, 23) touch only rows whose id is in this list.
     */
    private List<String> resourceIds = new ArrayList<>();
    /**
     * Index of the last tapped row within its own list (docList or videoList). Article and video
     * rows share this field, so only the latest tap counts. It stays -1 until a row is tapped.
     */
    private int clickPosition = -1;
    /**
     * Id of the article or video last opened for a result. When that page returns,
     * contentLayout.findViewWithTag uses it to find the row.
     */
    private String currentResourceId;
    /**
     * False when the server sent no hot products. The scroll listener then keeps the floating
     * header's "all" link and icon hidden, because the first section is not the product section.
     */
    private boolean hasProducts = true;

    private BGARefreshLayout refreshLayout;
    protected LoadAndRetryHelper loadRetryHelper;

    private DialogHelper dialogHelper;
    private Dialog callDialog;
    /**
     * Category passed in by an external jump. trackBrowse reads it once and resets it to 0.
     */
    private int jumpCategory;
    protected GuideManager placeholderView;
    /**
     * brandPhone is filled at the end of a successful load and may be replaced by a fallback in
     * callNumberDialog. collectionRelationship is "1" when the brand is collected, and
     * collectionOperate and its callback read it and flip it.
     */
    String brandPhone, collectionRelationship;
    /**
     * Set from the loaded brand's id in onSuccess. It is the refId sent by collectionOperate and
     * the resourceId passed to the introduction, article, video and activity pages.
     */
    @FieldTrack(fieldName = "refId")
    private String resourceId;
    /**
     * brandName and brandId come from the launching intent. onSuccess reads the server's brand
     * name into a local variable of the same name, so this field keeps the intent value that
     * openAllProducts passes on.
     */
    private String brandId, brandName, brandState, userId;
    ActivityHelper actionMenu;
    private ResourceActionHelper operateService;
    /**
     * Built in initLayoutParams before the first load, and shared by every separator, title row
     * and list row added afterwards.
     */
    private ViewGroup.LayoutParams lineParams;
    private ViewGroup.LayoutParams titleParams;
    private ViewGroup.LayoutParams itemParams;

    @Override
    protected void trackBrowse(String pageName) {
        // After the base class fills the browse record, this overrides its resource id and URL
        // with the brand id and the fixed suffix "/5".
        super.trackBrowse(pageName);
        browseLog.setResourceId(brandId);
        // A jump category of 6 adds "?visitSiteId=6" to the URL once. The category is then reset
        // to 0, so later browse records for this page use the plain form, for example
        // "<brandId>/5".
        if (jumpCategory == 6) {
            browseLog.setBrowseUrl(brandId + "/5?visitSiteId=" + jumpCategory);
            jumpCategory = 0;
        } else {
            browseLog.setBrowseUrl(brandId + "/5");
        }
    }

    @OnClick(R.id.ll_brand_message)
    @ClickTrack(ao = 32)
    public void brandMessage() {
        // Opens the brand message page for the intent's brandId. The ClickTrack annotation records
        // the tap.
        Bundle bundle = new Bundle();
        bundle.putString("brandId", brandId);
        navigateTo(BrandMessageActivity.class, bundle);
    }

    // 分享
    private ActivityHelper.ActionBarListener shareListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // Shares only when a network is available, otherwise it shows the network-error toast.
            // The collect listener follows the same rule.
            if (NetUtil2.isNetworkAvailable() == true) {
                shareOperate();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    @ClickTrack(ao = 6)
    private void shareOperate() {
        // Starts from the common request parameters and adds the brand id as resourceId, resource
        // type 5 and this class's name. The share dialog receives these with the route code for
        // this activity.
        HashMap<String, Object> params = (HashMap) RequestParams.fillCommonParams(null);
        //参数准备
        params.put("resourceId", brandId);
        params.put("attUseFlag", "1");
        params.put("resourceType", 5);
        params.put("actionIdType", 1);

        params.put("classPath", "net.ralrador.social.modules.product.BrandHomeActivity");
        ShareDefaultDialog shareDefaultDialog = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(BrandHomeActivity.this.getClass().getName()));
        // The dialog is added as a fragment with commitAllowingStateLoss, so the share still shows
        // if the activity state was already saved, at the risk of losing the transaction on
        // restore.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(shareDefaultDialog, "ShareDefaultDialog");
        ft.commitAllowingStateLoss();
    }

    // 点击收藏
    private ActivityHelper.ActionBarListener collectListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            if (NetUtil2.isNetworkAvailable() == true) {
                collectionOperate();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    @ClickTrack(ao = 1)
    private void collectionOperate() {

        // The brand is collected under refType 5. The article and video collect methods use 2 and
        // 1 for the same key.
        Map<String, Object> params = new HashMap<>();
        params.put("refId", resourceId);
        params.put("refType", 5);
        // "1" means collected and sends the uncollect operation. Any other value, null included,
        // sends the collect operation, as the icon shows.
        if (!"1".equals(collectionRelationship)) {//0 未收藏；1 已收藏
            params.put("operateType", "OP0B013");//添加收藏
        } else {
            params.put("operateType", "OP0B016");//取消收藏
        }
        // Uses the shared operateService created in bindActionBarListeners, so the header actions
        // must be bound before the first tap.
        operateService.collect("BrandHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String operateType) {
                // Like the list items, the brand's own flag is flipped only after the server
                // call succeeds. The request type is chosen from the value before the flip.
                if (!"1".equals(collectionRelationship)) {
                    collectionRelationship = "1";
                    actionMenu.setIcon(R.drawable.collection_white_liked);
                } else {
                    collectionRelationship = "0";
                    actionMenu.setIcon(R.drawable.collection_white);
                }

            }
        });
    }

    // 拨打电话
    private ActivityHelper.ActionBarListener callListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            callNumberDialog();
        }
    };

    // 拨打电话提示框
    @ClickTrack(actionId = "2209")
    private void callNumberDialog() {
        // Any dialog already showing is dismissed and dropped, so tapping the call button twice
        // never stacks two dialogs.
        if (callDialog != null && callDialog.isShowing()) {
            callDialog.dismiss();
            callDialog = null;
        }
        String message;
        // With no phone number, a fixed fallback number is stored into brandPhone itself. Later
        // calls, and the number dialled in callPhone, then use that fallback. The message text is
        // built from fixed escaped text, the brand name and the number.
        if (TextUtils.isEmpty(brandPhone)) {
            brandPhone = "010-12345678";
            message = "\u62e8\u6253\u793a\u4f8b\u54a8\u8be2\u7535\u8bdd" + brandPhone;
        } else {
            message = "\u62e8\u6253" + brandName + "\u54a8\u8be2\u7535\u8bdd" + brandPhone;
        }
        // The dialog's confirm button runs callPhone. Cancel only closes the dialog.
        callDialog = dialogHelper.showDialog(getString(R.string.remine), message,
                getString(R.string.calling), getString(R.string.cancel), false,
                new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        callPhone();
                    }
                });
    }

    // 6.0以上动态授权检查
    @ClickTrack(actionId = "2210")
    final void callPhone() {
        // Asks for the CALL_PHONE permission, showing the rationale string. Only after the
        // permission is granted does it start ACTION_CALL with a "tel:" URI built from brandPhone
        // as it is at that moment. Cancelling does nothing.
        new PermissionHelper().requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + brandPhone)));
            }

            @Override
            public void onCancel() {

            }
        }, false, false, getString(R.string.rationale_setting_call_phone), "android.permission.CALL_PHONE");
    }

    // banner 点击查看大图
    @Override
    @ClickTrack(actionId = "1004")
    public void onItemClick(@ParamTrack(tagName = "itemIndex") int position) {
        // The preview is built from photoModels, not from bannerUrls. Each entry's local photo URL
        // is used unless it is blank, in which case its network URL is used. onSuccess fills only
        // the first, so loaded banners preview by that URL.
        if (photoModels != null && photoModels.size() > 0) {
            List<ImageMedia> medias = new ArrayList<>();
            for (PhotoWallModel photoModel : photoModels) {
                ImageMedia imageMedia = new ImageMedia();
                if (StringUtils.isBlankOrEmpty(photoModel.getPhotoUrl())) {
                    imageMedia.setPath(photoModel.getPhotoNetUrl());
                } else {
                    imageMedia.setPath(photoModel.getPhotoUrl());
                }
                medias.add(imageMedia);
            }
            // The clicked banner position becomes the preview's start page. For example, a tap on
            // the third of five images opens the preview at index 2, with an indicator and a save
            // button but no delete.
            ImagePreview.Builder options = new ImagePreview.Builder(BrandHomeActivity.this).setPosition(position)
                    .setShowIndicator(true).setShowDelete(false).setShowSave(true).setImages(medias);
            // Saved images go to the app directory that FileUtil.ralradorDir points to.
            String brandImageCachePath = FileUtil.ralradorDir;
            options.setSaveDir(brandImageCachePath).show();
        }
    }

    // 打开文章详情
    @ClickTrack(ao = 3)
    private void hotDocClick(RecommendResourceListBean recommendDoc, String resourceId) {
        Bundle bundle = new Bundle();
        // currentResourceId is stored before navigating, so that when request 20 returns,
        // onActivityResult can find this row by its tag. The caller has already set clickPosition.
        RecommendResourceBean docBean = recommendDoc.getRecommendResource();
        currentResourceId = resourceId;
        bundle.putString("docId", resourceId);
        bundle.putString("resourceContentType", docBean.getResourceContentType());
        navigateToForResult(ArticalTerminalActivity.class, bundle, 20);
    }

    // 收藏文章
    @ClickTrack(ao = 1)
    private void collecHotDocItemClick(final RecommendResourceListBean recommendDoc, final TextView tv_item_subscribe_praise_num,
                                       final ImageView iv_item_subscribe_praise, ImageView iv_item_subscribe_praise_up) {
        // Articles are collected under refType 2. The change request is sent and the row's icon
        // and count change only in the success callback.
        final RecommendResourceBean recommendResourceBean = recommendDoc.getRecommendResource();
        String resourceId = recommendResourceBean.getResourceId();
        ResourceActionHelper operateService = new ResourceActionHelper(this);
        Map<String, Object> params = new HashMap<>();
        params.put("refId", resourceId);
        params.put("refType", 2);
        // The local flag is flipped in the success callback, which then reads the new state to
        // pick the icon and the count direction.
        if ("1".equals(recommendDoc.getRecommendCollectionRelationship())) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        operateService.collect("BrandHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String operateType) {
                // The callback's operateType decides the new state: "OP0B013" means collected
                // ("1"), anything else means not collected ("0").
                recommendDoc.setRecommendCollectionRelationship("OP0B013".equals(operateType) ? "1" : "0");
                // The count is taken from the bean at callback time and adjusted by one. For
                // example "12" becomes "13" when collecting and "11" when uncollecting. A zero or
                // empty count becomes "1" when collecting and stays "0" when uncollecting. The
                // count must be numeric, because Integer.parseInt throws on any other text.
                String collectionNum = recommendResourceBean.getResourceCollectionNum();
                if ("1".equals(recommendDoc.getRecommendCollectionRelationship())) {
                    iv_item_subscribe_praise.setImageResource(R.drawable.home_collected);
                    if (StringUtils.isZeroOrEmpty(collectionNum)) {
                        collectionNum = "1";
                    } else {
                        collectionNum = String.valueOf(Integer.parseInt(collectionNum) + 1);
                    }
                } else {
                    iv_item_subscribe_praise.setImageResource(R.drawable.home_collection);
                    if (StringUtils.isZeroOrEmpty(collectionNum)) {
                        collectionNum = "0";
                    } else {
                        collectionNum = String.valueOf(Integer.parseInt(collectionNum) - 1);
                    }
                }
                recommendResourceBean.setResourceCollectionNum(collectionNum);
                tv_item_subscribe_praise_num.setText(StringUtils.formatWan(collectionNum));
                // The count text is hidden when the new count is zero or empty. The icon alone
                // then shows the state.
                if (StringUtils.isZeroOrEmpty(collectionNum)) {
                    tv_item_subscribe_praise_num.setVisibility(View.GONE);
                } else {
                    tv_item_subscribe_praise_num.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 打开视频详情
    @ClickTrack(ao = 4)
    private void hotVideoItemClick(String videoAttUrl, String resourceId) {
        // Passes the video URL and id to the video page and stores the id for the result lookup,
        // as hotDocClick does with request code 20.
        Bundle bundle = new Bundle();
        bundle.putString("videoUrl", videoAttUrl);
        bundle.putString("videoId", resourceId);
        currentResourceId = resourceId;
        navigateToForResult(VideoTerminalActivity.class, bundle, 21);
    }

    // 收藏视频
    @ClickTrack(ao = 1)
    private void collectVideoItemClick(final RecommendResourceListBean recommendVideo, final TextView tv_search_video_praise_count,
                                       final ImageView iv_search_video_praise, ImageView iv_search_video_praise_up) {
        // Videos are collected under refType 1. Otherwise this mirrors collecHotDocItemClick, with
        // the video row's views.
        ResourceActionHelper operateService = new ResourceActionHelper(this);
        final RecommendResourceBean recommendResourceBean = recommendVideo.getRecommendResource();
        Map<String, Object> params = new HashMap<>();
        params.put("refId", recommendResourceBean.getResourceId());
        params.put("refType", 1);
        // Same pattern as the article version: the flag is flipped in the success callback, which
        // then reads the new value.
        if ("1".equals(recommendVideo.getRecommendCollectionRelationship())) {
            params.put("operateType", "OP0B016");
        } else {
            params.put("operateType", "OP0B013");
        }
        operateService.collect("BrandHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String operateType) {
                recommendVideo.setRecommendCollectionRelationship("OP0B013".equals(operateType) ? "1" : "0");
                String collectionNum = recommendResourceBean.getResourceCollectionNum();
                if ("1".equals(recommendVideo.getRecommendCollectionRelationship())) {
                    iv_search_video_praise.setImageResource(R.drawable.home_collected);
                    if (StringUtils.isZeroOrEmpty(collectionNum)) {
                        collectionNum = "1";
                    } else {
                        collectionNum = String.valueOf(Integer.parseInt(collectionNum) + 1);
                    }
                } else {
                    iv_search_video_praise.setImageResource(R.drawable.home_collection);
                    if (StringUtils.isZeroOrEmpty(collectionNum)) {
                        collectionNum = "0";
                    } else {
                        collectionNum = String.valueOf(Integer.parseInt(collectionNum) - 1);
                    }
                }
                recommendResourceBean.setResourceCollectionNum(collectionNum);
                tv_search_video_praise_count.setText(StringUtils.formatWan(collectionNum));
                if (StringUtils.isZeroOrEmpty(collectionNum)) {
                    tv_search_video_praise_count.setVisibility(View.GONE);
                } else {
                    tv_search_video_praise_count.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    // 点赞
    @ClickTrack(ao = 20)
    private void preferHotItemClick(final RecommendResourceListBean recommendItem, View ll_item_subscribe_prefer, String resource) {
        // Finds the like icon and count inside the row's like area by id, so article and video
        // rows must both contain these ids in that area.
        final TextView like = (TextView) ll_item_subscribe_prefer.findViewById(R.id.tv_terminal_comment_like);
        TextView like_incr = (TextView) ll_item_subscribe_prefer.findViewById(R.id.tv_terminal_comment_like_plus);
        final ImageView iv_terminal_comment_like = (ImageView) ll_item_subscribe_prefer.findViewById(R.id.iv_terminal_comment_like);
        final RecommendResourceBean recommendResource = recommendItem.getRecommendResource();
        String resourceId = recommendResource.getResourceId();
        // The like state and count are captured before the request. The callback's direction
        // depends on this captured value, not on the operateType returned. For example, a captured
        // "0" with count "4" becomes liked with count "5".
        final String recommendIsPrefer = recommendItem.getRecommendIsPrefer();
        final String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
        Map<String, Object> params = new HashMap<>();
        // The resource string selects refType: "docId" gives 2 and "videoId" gives 1. Any other
        // string sends no refType.
        if ("docId".equals(resource)) {
            params.put("refType", 2);
        } else if ("videoId".equals(resource)) {
            params.put("refType", 1);
        }
        params.put("refId", resourceId);
        if ("1".equals(recommendIsPrefer)) {
            params.put("operateType", "OP0B017");
        } else {
            params.put("operateType", "OP0B014");
        }
        // Uses the shared operateService, which bindActionBarListeners must have created first.
        operateService.vote("BrandHomeActivity", params, new ActionCallback() {
            @Override
            public void showMessage(String msg, String operateType) {
                String preferNum;
                if ("1".equals(recommendIsPrefer)) {//取消赞
                    recommendItem.setRecommendIsPrefer("0");
                    iv_terminal_comment_like.setImageResource(R.drawable.like_home);
                    if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                        preferNum = "0";
                    } else {
                        preferNum = String.valueOf(Integer.parseInt(resourcePreferUpNum) - 1);
                    }
                } else {//点赞
                    recommendItem.setRecommendIsPrefer("1");
                    iv_terminal_comment_like.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                        preferNum = "1";
                    } else {
                        preferNum = String.valueOf(Integer.parseInt(resourcePreferUpNum) + 1);
                    }
                }
                recommendResource.setResourcePreferUpNum(preferNum);
                //赞数目的更新
                if (StringUtils.isZeroOrEmpty(preferNum)) {
                    like.setVisibility(View.GONE);
                } else {
                    like.setVisibility(View.VISIBLE);
                    like.setText(StringUtils.formatWanOrZero(preferNum));
                }
            }
        });
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The progress dialog gets a cancel listener tagged with this activity's name. onCompleted
        // of the load callback dismisses it and ends the refresh animation.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener("BrandHomeActivity"));
        loadBrandData();
    }

    @Override
    @SlideTrack(triggerType = Event.LIST_UP)
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // This page has no paged loading, so it always returns false.
        return false;
    }

    // 品牌介绍
    @ClickTrack(actionId = "1507")
    private void productBrandIntroClick() {
        // Reads the PDF attachments of the first page-data entry, so a successful load must have
        // happened first. The intro row this click comes from exists only after one. The list size
        // chooses the path: none shows a toast, one opens that file directly, and more open a list
        // page.
        List<ResourceAttachmentPdfBean> pdfBeanList = pageDataList.get(0).getResourceAttachmentPdfList();
        if (pdfBeanList.size() == 0) {
            ToastUtils.showAppToastText(getString(R.string.no_brand_intro));
        } else if (pdfBeanList.size() == 1) {
            // For a single file the attachment's attSpec decides how it opens. "1" opens the PDF
            // URL in an external viewer, "2" opens the in-app PDF page, and any other value does
            // nothing.
            switch (pdfBeanList.get(0).getAttSpec()) {
                case "1":
                    // The viewer is opened only with a network and a non-blank URL. A blank URL
                    // shows the no-file toast, and no network shows the network-error toast.
                    if (NetUtil2.isNetworkAvailable()) {
                        String pdfViewerUrl = pdfBeanList.get(0).getPdfUrl();
                        if (StringUtils.isBlankOrEmpty(pdfViewerUrl)) {
                            ToastUtils.showAppToastText(getString(R.string.no_pdf_file));
                            break;
                        }
                        Navigator.openPdfViewer(this, pdfViewerUrl, 0);
                        break;
                    }
                    ToastUtils.showToastRes(R.string.internet_error);
                    break;
                case "2":
                    //在线查看
                    Bundle bundle = new Bundle();
                    bundle.putString("attId", pdfBeanList.get(0).getPdfId());
                    bundle.putString("resourceId", resourceId);
                    bundle.putString("resourceType", "5");
                    bundle.putBoolean("isShowDown", false);
                    navigateTo(PDFTerminalActivity.class, bundle);
                    break;
                default:
                    break;
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("actionBarTitle", getString(R.string.brand_intro));
            bundle.putString("resourceId", resourceId);
            // Each attachment bean is turned into a map, and the list is passed as a Serializable
            // extra to the "more intro" page along with the title and brand resource id.
            List data_list = new ArrayList<>();
            for (ResourceAttachmentPdfBean pdfBean : pdfBeanList) {
                data_list.add(AuthorshipIndexUtil.toMap(pdfBean));
            }
            bundle.putSerializable("data_list", (Serializable) data_list);
            navigateTo(BrandMoreIntroActivity.class, bundle);
        }
    }

    private void bindActionBarListeners() {
        // The three listener slots and the three icons line up by index: share, collect and call.
        actionMenu = new ActivityHelper(this, true);
        ActivityHelper.ActionBarListener[] actions = {shareListener, collectListener, callListener};
        actionMenu.setActions(actions);
        int[] icons = {R.drawable.reprint_white, R.drawable.collection_white, R.drawable.brand_phone};
        actionMenu.setIcons(icons);
        actionMenu.show();
        // This shared helper serves collectionOperate and preferHotItemClick. The article and
        // video collect methods create their own.
        operateService = new ResourceActionHelper(this);
    }

    //添加分组标题
    private void addTitleBar(String title, boolean hideAllLink) {
        // The title text and the inflated title row are appended at the same index of titleTexts
        // and titleViews, which keeps the two lists parallel for the scroll listener.
        titleTexts.add(title);
        View titleView = inflateLayout(R.layout.ll_title_float);
        TextView tv_product_home_title = (TextView) titleView.findViewById(R.id.tv_product_home_title);
        ImageView iv_brand_home_icon = (ImageView) titleView.findViewById(R.id.iv_brand_home_icon);
        TextView tv_product_home_title_all = (TextView) titleView.findViewById(R.id.tv_product_home_title_all);
        // Only the hot products section passes false, which shows the "all" link and its icon and
        // lets the link open the full product list. Other sections hide the icon with INVISIBLE,
        // so it keeps its space, and remove the link with GONE.
        if (hideAllLink) {
            iv_brand_home_icon.setVisibility(View.INVISIBLE);
            tv_product_home_title_all.setVisibility(View.GONE);
        } else {
            iv_brand_home_icon.setVisibility(View.VISIBLE);
            tv_product_home_title_all.setVisibility(View.VISIBLE);
            tv_product_home_title_all.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    openAllProducts();
                }
            });
        }
        tv_product_home_title.setText(title);
        tv_product_home_title.setTypeface(FontManager.fontNormal);
        // All title rows share the 49dp titleParams, so titleParams must be built before any
        // section is added.
        titleView.setLayoutParams(titleParams);
        contentLayout.addView(titleView);
        titleViews.add(titleView);
    }

    private void loadBrandData() {
        requestBrandData();
    }

    /**
     * The current user id is refreshed on every load and sent as sessionCustomerId, so a refresh
     * after a login change asks for that user's data.
     */
    private void requestBrandData() {
        userId = AuthorityUserControl.getInstance().getUserId();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("brandId", brandId);
        params.put("sessionCustomerId", userId);
        params.put("attUseFlag", "1");
        // lifecycleComponent must already hold a BrandPageModel, which initData assigns before
        // initLayoutParams starts the first load.
        BrandPageModel brandPageModel = (BrandPageModel) lifecycleComponent;
        brandPageModel.fetchBrandPages(params, new CallBack<BaseResponse<DataListBase<BrandPageDataBean>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<BrandPageDataBean>> response) {
                // Only the first entry of the returned list is used. Every section below reads
                // from pageDataList.get(0).
                pageDataList = response.getResponseData().getData_list();
                BrandResourceBean resource = pageDataList.get(0).getResource();
                String isValid = resource.getIsValid();
                // Everything from the previous load is cleared before any view is added, so a
                // refresh rebuilds the page instead of adding to it.
                clearViews();
                // A valid flag of "1" builds the page. Any other value shows the empty state and
                // creates a GuideManager.
                if (isValid.equals("1")) {
                    resourceId = resource.getBrandId();
                    String brandName = resource.getBrandName();
                    //显示品牌的标题
                    if (tv_actionBar.getVisibility() == View.GONE) {
                        tv_actionBar.setVisibility(View.VISIBLE);
                        tv_actionBar.setTypeface(FontManager.fontNormal);
                        tv_actionBar.setText(brandName);
                        view_actionbar_line.setVisibility(View.VISIBLE);
                    }
                    brandState = resource.getBrandState();
                    if ("1".equals(brandState)) {
                        iv_product_tlv_v.setVisibility(View.VISIBLE);
                    } else {
                        iv_product_tlv_v.setVisibility(View.GONE);
                    }

                    // The brand's own collection state sets the header collect icon, and
                    // collectionOperate and its callback keep reading and flipping this field.
                    collectionRelationship = pageDataList.get(0).getCollectionRelationship();
                    if ("1".equals(collectionRelationship)) {
                        actionMenu.setIcon(R.drawable.collection_white_liked);
                    } else {
                        actionMenu.setIcon(R.drawable.collection_white);
                    }
                    List<AttachmentCarouselBean> list = pageDataList.get(0).getResourceAttachmentCarouselList();
                    int listSize = list.size();
                    // Each carousel image is added both as a map to bannerData, which supplies the
                    // banner URLs, and as a PhotoWallModel to photoModels, which supplies the
                    // preview. Both lists keep the same order.
                    for (int i = 0; i < listSize; i++) {
                        String adAttUrl = list.get(i).getImageUrl();
                        String adDesc = list.get(i).getImageDesc();
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("adAttUrl", adAttUrl);
                        hashMap.put("desc", adDesc);
                        bannerData.add(hashMap);
                        PhotoWallModel photoWallModel = new PhotoWallModel();
                        photoWallModel.setPhotoUrl(adAttUrl);
                        photoWallModel.setImageDescription(adDesc);
                        photoModels.add(photoWallModel);
                    }
                    // The sections are added in a fixed order: header and banner, hot products,
                    // conferences, articles, videos, then a tall separator. The scroll listener's
                    // title indexes follow this order.
                    addHeaderViews();
                    //热门产品
                    List<RecommendProductListBean> recommendProductList = pageDataList.get(0).getRecommendProductList();
                    // hasProducts records whether the hot products section, the only one with an
                    // "all" link, exists on this load.
                    if (recommendProductList.size() > 0) {
                        addHotProducts(recommendProductList);
                        hasProducts = true;
                    } else {
                        hasProducts = false;
                    }
                    //品牌活动
                    conferenceList = pageDataList.get(0).getRecommendConferenceList();
                    if (conferenceList != null && conferenceList.size() > 0) {
                        addConferenceViews();
                    }
                    //精选文章
                    docList = pageDataList.get(0).getRecommendDocList();
                    if (docList != null && docList.size() > 0) {
                        addDocViews(docList);
                    }
                    //精选视频
                    videoList = pageDataList.get(0).getRecommendVideoList();
                    if (null != videoList && videoList.size() > 0) {
                        addVideoViews(videoList);
                    }

                    addHighLineView();
                    // The scroll listener is bound after the title rows exist. It reads titleViews
                    // when the user scrolls, so it reflects the current load.
                    bindScrollListener();
                    brandPhone = resource.getBrandPhone();
                } else {
                    loadRetryHelper.showEmpty();
                    placeholderView = new GuideManager(BrandHomeActivity.this);
                }
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                // A response with a false status shows the empty state. A thrown error shows the
                // retry view and a toast instead.
                loadRetryHelper.showEmpty();
                placeholderView = new GuideManager(BrandHomeActivity.this);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadRetryHelper.showError();
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText(getString(R.string.checkNetContect));
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
                // Runs after every result, and clears the loading overlay, the progress dialog and
                // the refresh animation.
                loadRetryHelper.hideLoading();
                refreshLayout.endRefreshing();
            }
        });
    }

    private void addHeaderViews() {
        // With no carousel images a fixed default image takes the banner's place, and the banner
        // field stays unset. Otherwise the banner is created, its URLs are filled, and its data is
        // refreshed.
        if (bannerData.size() == 0) {
            LinearLayout.LayoutParams bannderLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView imageView = new ImageView(BrandHomeActivity.this);
            imageView.setLayoutParams(bannderLayoutParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.mipmap.ralrador_looper_image_default_320);
            contentLayout.addView(imageView);
        } else {
            contentLayout.addView(createBanner(BrandHomeActivity.this));
            updateBannerUrls();
            startBanner();
        }
        // The intro layout supplies the four entry rows. Their references are stored in fields
        // before bindIntroClicks attaches the listeners.
        View introView = inflateLayout(R.layout.activity_product_brand_home_scr_top);
        introLayout = (RelativeLayout) introView.findViewById(R.id.rl_brand_home_intro);
        docLayout = (RelativeLayout) introView.findViewById(R.id.rl_brand_home_doc);
        videoLayout = (RelativeLayout) introView.findViewById(R.id.rl_brand_home_vedio);
        activityLayout = (RelativeLayout) introView.findViewById(R.id.rl_brand_home_activity);
        ((TextView) introView.findViewById(R.id.tv_brand_intro)).setTypeface(FontManager.fontNormal);
        ((TextView) introView.findViewById(R.id.tv_select_doc)).setTypeface(FontManager.fontNormal);
        ((TextView) introView.findViewById(R.id.tv_select_video)).setTypeface(FontManager.fontNormal);
        ((TextView) introView.findViewById(R.id.tv_brand_act)).setTypeface(FontManager.fontNormal);
        bindIntroClicks();
        contentLayout.addView(introView);
    }

    //热门产品
    private void addHotProducts(final List<RecommendProductListBean> products) {
        addTitleBar(getString(R.string.hot_product), false);
        LinearLayout hotProductsLayout = (LinearLayout) inflateLayout(R.layout.ll_product_home_hot_product);
        GridViewCustom gvProductHot = (GridViewCustom) hotProductsLayout.findViewById(R.id.gv_product_home_hot);
        gvProductHot.setFocusable(false);
        // The adapter and the item-click listener share the same products list, so a grid position
        // indexes straight into it in openProductDetail.
        RecommendProductAdapter adapter = new RecommendProductAdapter(this, products);
        gvProductHot.setAdapter(adapter);
        gvProductHot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openProductDetail(position, products);
            }
        });
        contentLayout.addView(hotProductsLayout);
        // Every section except the conference rows' inner dividers ends with a 7dp separator from
        // addLineView.
        addLineView();
    }

    //品牌活动
    private void addConferenceViews() {
        addTitleBar(getString(R.string.selected_activity), true);
        RelativeLayout merchantActiveLayout;
        TextView merchantTitle, merchantAddress, merchantTimeTV;
        ImageView mAddressIcon, mTimeIcon, mActivePic, mActiveStatus, iv_video_pic;
        RelativeLayout rl_merchant_pic;
        String mTimeNumber, mActiveTitle, mAddress, mPicUrl;
        int conStatus;//会议状态
        // Each conference gets its own inflated row. The status badge is read from the first entry
        // of its schedule sub-list.
        for (int i = 0, isize = conferenceList.size(); i < isize; i++) {
            RecommendConferenceBean conference = conferenceList.get(i);
            merchantActiveLayout = (RelativeLayout) inflateLayout(R.layout.activity_merchant_active);
            rl_merchant_pic = (RelativeLayout) merchantActiveLayout.findViewById(R.id.rl_merchant_pic);
            mAddressIcon = (ImageView) merchantActiveLayout.findViewById(R.id.iv_merchant_address);
            mTimeIcon = (ImageView) merchantActiveLayout.findViewById(R.id.iv_merchant_time);
            mActivePic = (ImageView) merchantActiveLayout.findViewById(R.id.iv_merchant_pic);
            mActiveStatus = (ImageView) merchantActiveLayout.findViewById(R.id.iv_merchant_status);
            iv_video_pic = (ImageView) merchantActiveLayout.findViewById(R.id.iv_video_pic);
            merchantTitle = (TextView) merchantActiveLayout.findViewById(R.id.stv_merchant_title);
            merchantAddress = (TextView) merchantActiveLayout.findViewById(R.id.tv_merchant_address);
            merchantTimeTV = (TextView) merchantActiveLayout.findViewById(R.id.tv_merchant_time);
            merchantTitle.setTypeface(FontManager.fontMedium);
            merchantAddress.setTypeface(FontManager.fontNormal);
            merchantTimeTV.setTypeface(FontManager.fontNormal);
            BrandConferenceBean recommendResource = conference.getRecommendResource();
            mAddress = recommendResource.getResourcePlace();//会议地址
            mPicUrl = recommendResource.getResourceLogoUrl();//会议图片
            mActiveTitle = recommendResource.getResourceName();//会议名称
            mTimeNumber = recommendResource.getResourceTime();//会议时间
            List<RewindScheduleBean> mRewindScheduleBeen = recommendResource.getResourceSubList();
            // A fresh RewindScheduleBean stands in when the sub-list is null or empty, so the
            // status and the calls after it work on an empty bean instead of failing.
            RewindScheduleBean mRewindScheduleBean = new RewindScheduleBean();
            if (mRewindScheduleBeen != null && mRewindScheduleBeen.size() != 0) {
                mRewindScheduleBean = mRewindScheduleBeen.get(0);
            }
            String conferenceState = mRewindScheduleBean.getConferenceStatus();
            // An empty or missing status becomes "0" before Integer.decode, because decoding ""
            // or null throws. Status 0 falls to the default case.
            if (TextUtils.isEmpty(conferenceState)) {
                conferenceState = "0";
            }
            conStatus = Integer.decode(conferenceState);
            merchantTitle.setText(mActiveTitle);
            // The address and time rows, with their icons, are hidden when the value fails
            // StringUtils.isValidString. The picture block is hidden the same way when there is no
            // picture URL.
            if (!StringUtils.isValidString(mAddress)) {
                mAddressIcon.setVisibility(View.GONE);
                merchantAddress.setVisibility(View.GONE);
            } else {
                mAddressIcon.setVisibility(View.VISIBLE);
                merchantAddress.setVisibility(View.VISIBLE);
                merchantAddress.setText(mAddress);
            }

            if (StringUtils.isValidString(mTimeNumber)) {
                mTimeIcon.setVisibility(View.VISIBLE);
                merchantTimeTV.setVisibility(View.VISIBLE);
                merchantTimeTV.setText(DateUtils.formatDotDateMinute(mTimeNumber));
            } else {
                mTimeIcon.setVisibility(View.GONE);
                merchantTimeTV.setVisibility(View.GONE);
            }

            if (StringUtils.isValidString(mPicUrl)) {
                rl_merchant_pic.setVisibility(View.VISIBLE);
                ImageUtils.loadVideoThumbnail(BrandHomeActivity.this, mActivePic, mPicUrl);
            } else {
                rl_merchant_pic.setVisibility(View.GONE);
            }

            // Status 2 shows the live badge and status 3 shows the playback badge. Statuses 1 and
            // 4 and every other value hide the badge and the video picture. The 2 and 3 cases
            // leave the video picture's visibility as the layout sets it.
            switch (conStatus) {
                case 1:
                    mActiveStatus.setVisibility(View.GONE);
                    iv_video_pic.setVisibility(View.GONE);
                    break;
                case 2:
                    mActiveStatus.setVisibility(View.VISIBLE);
                    mActiveStatus.setImageResource(R.drawable.merchant_direct_seeding);
                    break;
                case 3:
                    mActiveStatus.setVisibility(View.VISIBLE);
                    mActiveStatus.setImageResource(R.drawable.merchant_playback);
                    break;
                case 4:
                    mActiveStatus.setVisibility(View.GONE);
                    iv_video_pic.setVisibility(View.GONE);
                    break;
                default:
                    mActiveStatus.setVisibility(View.GONE);
                    iv_video_pic.setVisibility(View.GONE);
                    break;
            }
            // The conference is copied to a final local so the click listener of this row captures
            // this row's bean.
            final RecommendConferenceBean finalConference = conference;
            merchantActiveLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    handleConferenceClick(finalConference);
                }
            });
            contentLayout.addView(merchantActiveLayout);
            // A thin line follows each conference row, and one 7dp separator follows the whole
            // section.
            contentLayout.addView(inflateLayout(R.layout.line_view));
        }

        addLineView();
    }

    /**
     * The first schedule entry, or an empty bean when the list is null or empty, supplies the
     * sub-conference id, status and live authority.
     */
    private void handleConferenceClick(RecommendConferenceBean conference) {
        BrandConferenceBean brandConferenceBean = conference.getRecommendResource();

        List<RewindScheduleBean> rewindScheduleBeans = brandConferenceBean.getResourceSubList();

        RewindScheduleBean rewindScheduleBean;
        if (rewindScheduleBeans != null && rewindScheduleBeans.size() > 0) {
            rewindScheduleBean = rewindScheduleBeans.get(0);

        } else {
            rewindScheduleBean = new RewindScheduleBean();
        }

        String isSubCon = brandConferenceBean.getIsSubCon();
        String subConCount = brandConferenceBean.getSubConCount();
        String conSubId = rewindScheduleBean.getConSubId();
        String conState = rewindScheduleBean.getConferenceStatus();
        String userId = brandConferenceBean.getUserId();
        String liveId = brandConferenceBean.getLiveId();
        String conSubRoom = brandConferenceBean.getConSubRoom();
        brandConferenceBean.getPlayBackId();

        // An empty status becomes "0", and parseIntOrDefault also maps text it cannot parse to 0,
        // so such conferences fall to a default branch and nothing opens.
        if ("".equals(conState)) {
            conState = "0";
        }

        int conStatus = AuthorshipIndexUtil.parseIntOrDefault(conState, 0);

        Bundle bundle = new Bundle();
        // isSubCon "0" with a sub-conference count other than "1" opens the practice page with the
        // conference and sub-conference ids. isSubCon "0" with a count of "1", and isSubCon "1",
        // both go through the same status switch. Any other isSubCon value does nothing.
        switch (isSubCon) {
            case "0":
                if (!subConCount.equals("1")) {//多分会
                    bundle.putString("conId", brandConferenceBean.getResourceId());
                    bundle.putString("conSubId", conSubId);
                    navigateTo(CampaignPrecticeActivity.class, bundle);
                } else {
                    // Status 1 and status 4 open the agenda. Statuses 2 and 3 open the live
                    // broadcast or the replay. For example, status 3 with authority 0 calls
                    // Navigator.openConferenceReplay directly.
                    switch (conStatus) {
                        case 1:
                            goCampaignAgendaActivity(brandConferenceBean.getResourceId(), conSubId);
                            break;
                        case 2://直播
                        case 3://回放
                            String mLiveAuthority = rewindScheduleBean.getAuthority();//	直播权限
                            int liveAuthority = AuthorshipIndexUtil.parseIntOrDefault(mLiveAuthority, 0);
                            // Authority 2 and authority 3 both reach openLiveRoom through the two
                            // wrapper methods, which differ only in their ClickTrack annotations.
                            // Any other authority opens the replay or the live broadcast directly,
                            // by status.
                            if (liveAuthority == 2) {
                                openLiveNeedLogin(conStatus, conSubRoom, brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId, liveId);
                            } else if (liveAuthority == 3) {
                                openLiveNeedLoginAndAuth(conStatus, conSubRoom, brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId, liveId);
                            } else if (conStatus == 3) {
                                Navigator.openConferenceReplay(this, conSubRoom, "", "",
                                        brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId, liveId);
                            } else if (conStatus == 2) {
                                Navigator.startLiveBroadcast(this, conSubRoom, "", "",
                                        brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId);
                            }
                            break;
                        case 4:
                            goCampaignAgendaActivity(brandConferenceBean.getResourceId(), conSubId);
                            break;
                        default:
                            break;
                    }
                }
                break;
            case "1":
                switch (conStatus) {
                    case 1:
                        goCampaignAgendaActivity(brandConferenceBean.getResourceId(), conSubId);
                        break;
                    case 2://直播
                    case 3://回放
                        String mLiveAuthority = rewindScheduleBean.getAuthority();//	直播权限
                        int liveAuthority = AuthorshipIndexUtil.parseIntOrDefault(mLiveAuthority, 0);
                        if (liveAuthority == 2) {
                            openLiveNeedLogin(conStatus, conSubRoom, brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId, liveId);
                        } else if (liveAuthority == 3) {
                            openLiveNeedLoginAndAuth(conStatus, conSubRoom, brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId, liveId);
                        } else if (conStatus == 3) {
                            Navigator.openConferenceReplay(this, conSubRoom, "", "",
                                    brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId, liveId);
                        } else if (conStatus == 2) {
                            Navigator.startLiveBroadcast(this, conSubRoom, "", "",
                                    brandConferenceBean.getResourceId(), conSubId, rewindScheduleBean.getConSubName(), userId);
                        }
                        break;
                    case 4:
                        goCampaignAgendaActivity(brandConferenceBean.getResourceId(), conSubId);
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @ClickTrack(ao = 10, as = "11*1")
    private void goCampaignAgendaActivity(String resourceId, String conSubId) {
        // This wrapper exists so the ClickTrack annotation records the agenda open. The navigation
        // itself is a single Navigator call.
        Navigator.openCampaignAgenda(this, resourceId, conSubId);
    }

    //热门文章
    private void addDocViews(final List<RecommendResourceListBean> docList) {
        // Each article row is tagged with its id and recorded in resourceIds, and its position is
        // captured so that clicks set clickPosition to the matching docList index.
        addTitleBar(getString(R.string.hot_doc), true);
        for (int i = 0, isize = docList.size(); i < isize; i++) {
            final int pos = i;
            final RecommendResourceListBean doc = docList.get(i);
            LinearLayout docLayout = (LinearLayout) inflateLayout(R.layout.item_comm_doc);
            docLayout.setLayoutParams(itemParams);
            TextView tv_item_subscribe_time = (TextView) docLayout.findViewById(R.id.tv_item_subscribe_time);
            TextView tv_item_subscribe_title = (TextView) docLayout.findViewById(R.id.tv_item_subscribe_title);
            TextView tv_item_subscribe_describe = (TextView) docLayout.findViewById(R.id.tv_item_subscribe_describe);
            final TextView tv_item_subscribe_praise_num = (TextView) docLayout.findViewById(R.id.tv_item_subscribe_praise_num);
            final ImageView iv_item_subscribe_praise = (ImageView) docLayout.findViewById(R.id.iv_item_subscribe_praise);
            final ImageView iv_item_subscribe_praise_up = (ImageView) docLayout.findViewById(R.id.iv_item_subscribe_praise_up);
            ImageView iv_item_subscribe_photo = (ImageView) docLayout.findViewById(R.id.iv_item_subscribe_photo);
            final ImageView iv_item_subscribe_read = (ImageView) docLayout.findViewById(R.id.iv_item_subscribe_read);
            final View rl_item_subscribe_praise = docLayout.findViewById(R.id.rl_item_subscribe_praise);
            final View ll_item_subscribe_prefer = docLayout.findViewById(R.id.ll_item_subscribe_prefer);
            TextView tv_terminal_comment_like = (TextView) docLayout.findViewById(R.id.tv_terminal_comment_like);
            ImageView iv_terminal_comment_like = (ImageView) docLayout.findViewById(R.id.iv_terminal_comment_like);
            View docLineView = docLayout.findViewById(R.id.view_line);

            String recommendCollectionRelationship = doc.getRecommendCollectionRelationship();
            String recommendIsPrefer = doc.getRecommendIsPrefer();
            String recommendIsBrowse = doc.getRecommendIsBrowse();
            String recommendResourceAttachmentLogo = doc.getRecommendResourceAttachmentLogo();

            RecommendResourceBean recommendResource = doc.getRecommendResource();
            String resourceAbstract = recommendResource.getResourceAbstract();
            String resourceCollectionNum = recommendResource.getResourceCollectionNum();
            String resourcePreferUpNum = recommendResource.getResourcePreferUpNum();
            final String docId = recommendResource.getResourceId();
            String resourceName = recommendResource.getResourceName();
            String mTimeNumber = recommendResource.getResourceTime();

            tv_item_subscribe_time.setText(DateUtils.formatTimeAgo(mTimeNumber));
            tv_item_subscribe_title.setText(resourceName);
            tv_item_subscribe_describe.setText(resourceAbstract);
            tv_item_subscribe_time.setTypeface(FontManager.fontLight);
            tv_item_subscribe_title.setTypeface(FontManager.fontMedium);
            tv_item_subscribe_describe.setTypeface(FontManager.fontNormal);

            tv_item_subscribe_praise_num.setText(StringUtils.formatWan(resourceCollectionNum));
            docLineView.setVisibility(View.VISIBLE);

            docLayout.setTag(docId);
            resourceIds.add(docId);
            // A collected article whose count is "0" shows "1", so the collected icon never sits
            // next to an empty count. The local count also becomes "1", so the visibility check
            // below keeps it shown.
            if ("1".equals(recommendCollectionRelationship)) {
                iv_item_subscribe_praise.setImageResource(R.drawable.home_collected);
                if ("0".equals(resourceCollectionNum)) {
                    resourceCollectionNum = "1";
                    tv_item_subscribe_praise_num.setText(StringUtils.formatWan("1"));
                }
            } else {
                iv_item_subscribe_praise.setImageResource(R.drawable.home_collection);
            }

            if ("".equals(recommendResourceAttachmentLogo)) {
                iv_item_subscribe_photo.setVisibility(View.GONE);
            } else {
                iv_item_subscribe_photo.setVisibility(View.VISIBLE);
                ImageUtils.loadDocImage(BrandHomeActivity.this, iv_item_subscribe_photo, recommendResourceAttachmentLogo);
            }

            // Only "0" counts as unread. Any other value, null included, shows the read check
            // mark.
            if ("0".equals(recommendIsBrowse)) {
                iv_item_subscribe_read.setImageResource(R.drawable.unread_square);
            } else {
                iv_item_subscribe_read.setImageResource(R.drawable.read_check_mark);
            }

            if ("0".equals(resourceCollectionNum) || "".equals(resourceCollectionNum)) {
                tv_item_subscribe_praise_num.setVisibility(View.GONE);
            } else {
                tv_item_subscribe_praise_num.setVisibility(View.VISIBLE);
            }
            //点赞
            if ("1".equals(recommendIsPrefer)) {//已赞
                iv_terminal_comment_like.setImageResource(R.drawable.like_green);
                if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                    resourcePreferUpNum = "1";
                }
            } else {
                iv_terminal_comment_like.setImageResource(R.drawable.like_home);
            }
            if (StringUtils.isZeroOrEmpty(resourcePreferUpNum)) {
                tv_terminal_comment_like.setVisibility(View.GONE);
            } else {
                tv_terminal_comment_like.setVisibility(View.VISIBLE);
                tv_terminal_comment_like.setText(StringUtils.formatWanOrZero(resourcePreferUpNum));
            }
            // Opening, collecting and liking all record this row's index in clickPosition first,
            // so a later result from a detail page is applied to this row's bean.
            docLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickPosition = pos;
                    hotDocClick(doc, docId);
                }
            });
            rl_item_subscribe_praise.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickPosition = pos;
                    collecHotDocItemClick(doc, tv_item_subscribe_praise_num, iv_item_subscribe_praise, iv_item_subscribe_praise_up);
                }
            });
            ll_item_subscribe_prefer.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickPosition = pos;
                    preferHotItemClick(doc, ll_item_subscribe_prefer, "docId");
                }
            });
            contentLayout.addView(docLayout);
        }
        addLineView();
    }

    //热门视频
    private void addVideoViews(final List<RecommendResourceListBean> videoList) {
        // Builds the video rows the same way as addDocViews, with the video layout's view ids and
        // with the captured video URL passed to the player page.
        addTitleBar(getString(R.string.hot_video), true);
        for (int i = 0, isize = videoList.size(); i < isize; i++) {
            final int pos = i;
            final RelativeLayout videoLayout = (RelativeLayout) inflateLayout(R.layout.item_search_video);
            videoLayout.setLayoutParams(itemParams);
            TextView tv_search_video_time = (TextView) videoLayout.findViewById(R.id.tv_search_video_time);
            TextView tv_search_video_title = (TextView) videoLayout.findViewById(R.id.tv_search_video_title);
            TextView tv_search_video_abstract = (TextView) videoLayout.findViewById(R.id.tv_search_video_abstract);
            final TextView tv_search_video_praise_count = (TextView) videoLayout.findViewById(R.id.tv_search_video_praise_count);
            ImageView iv_search_video = (ImageView) videoLayout.findViewById(R.id.iv_search_video);
            final ImageView iv_search_video_praise = (ImageView) videoLayout.findViewById(R.id.iv_search_video_praise);
            final ImageView iv_search_video_praise_up = (ImageView) videoLayout.findViewById(R.id.iv_search_video_praise_up);
            final ImageView iv_search_video_read = (ImageView) videoLayout.findViewById(R.id.iv_search_video_read);
            final View rl_search_video_praise = videoLayout.findViewById(R.id.rl_search_video_praise);
            final View ll_item_subscribe_prefer = videoLayout.findViewById(R.id.ll_item_subscribe_prefer);
            ImageView iv_terminal_comment_like = (ImageView) videoLayout.findViewById(R.id.iv_terminal_comment_like);
            TextView tv_terminal_comment_like = (TextView) videoLayout.findViewById(R.id.tv_terminal_comment_like);
            View videoLineView = videoLayout.findViewById(R.id.view_line);

            final RecommendResourceListBean video = videoList.get(i);
            String recommendCollectionRelationship = video.getRecommendCollectionRelationship();
            String recommendIsPrefer = video.getRecommendIsPrefer();
            String recommendIsBrowse = video.getRecommendIsBrowse();
            String recommendResourceAttachmentLogo = video.getRecommendResourceAttachmentLogo();
            RecommendResourceBean recommendResource = video.getRecommendResource();
            String describe = recommendResource.getResourceAbstract();
            String collectionNumber = recommendResource.getResourceCollectionNum();
            String preferNumber = recommendResource.getResourcePreferUpNum();
            final String videoId = recommendResource.getResourceId();
            String videoTitle = recommendResource.getResourceName();
            String broadcastTime = recommendResource.getResourceTime();
            String videoUrl = video.getRecommendResourceVideoUrl();

            final String finalVideoUrl = videoUrl;
            tv_search_video_time.setText(DateUtils.formatTimeAgo(broadcastTime));
            tv_search_video_title.setText(videoTitle);
            tv_search_video_abstract.setText(describe);
            tv_search_video_time.setTypeface(FontManager.fontLight);
            tv_search_video_title.setTypeface(FontManager.fontMedium);
            tv_search_video_abstract.setTypeface(FontManager.fontNormal);
            tv_search_video_praise_count.setText(StringUtils.formatWan(collectionNumber));

            ImageUtils.loadVideoImage(BrandHomeActivity.this, iv_search_video, recommendResourceAttachmentLogo);
            videoLineView.setVisibility(View.VISIBLE);

            videoLayout.setTag(videoId);
            resourceIds.add(videoId);

            if ("1".equals(recommendCollectionRelationship)) {//收藏
                iv_search_video_praise.setImageResource(R.drawable.home_collected);
                // A collected video whose count is "0" shows "1".
                if ("0".equals(collectionNumber)) {
                    collectionNumber = "1";
                    tv_search_video_praise_count.setText(StringUtils.formatWan("1"));
                }

            } else {
                iv_search_video_praise.setImageResource(R.drawable.home_collection);
            }

            // Only "1" counts as read here. The article rows instead treat only "0" as unread.
            if ("1".equals(recommendIsBrowse)) {//已阅
                iv_search_video_read.setImageResource(R.drawable.read_check_mark);
            } else {//未阅
                iv_search_video_read.setImageResource(R.drawable.unread_square);
            }
            // Video counts are also hidden on "-1", as well as on "0" and "".
            if ("0".equals(collectionNumber) || "".equals(collectionNumber) || "-1".equals(collectionNumber)) {
                tv_search_video_praise_count.setVisibility(View.GONE);
            } else {
                tv_search_video_praise_count.setVisibility(View.VISIBLE);
            }
            if ("1".equals(recommendIsPrefer)) {//已赞
                iv_terminal_comment_like.setImageResource(R.drawable.like_green);
                if (StringUtils.isZeroOrEmpty(preferNumber)) {
                    preferNumber = "1";
                }
            } else {
                iv_terminal_comment_like.setImageResource(R.drawable.like_home);
            }
            if (StringUtils.isZeroOrEmpty(preferNumber)) {
                tv_terminal_comment_like.setVisibility(View.GONE);
            } else {
                tv_terminal_comment_like.setVisibility(View.VISIBLE);
                tv_terminal_comment_like.setText(StringUtils.formatWanOrZero(preferNumber));
            }
            videoLayout.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickPosition = pos;
                    hotVideoItemClick(finalVideoUrl, videoId);
                }
            });
            rl_search_video_praise.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickPosition = pos;
                    collectVideoItemClick(video, tv_search_video_praise_count, iv_search_video_praise, iv_search_video_praise_up);
                }
            });
            ll_item_subscribe_prefer.setOnClickListener(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    clickPosition = pos;
                    preferHotItemClick(video, ll_item_subscribe_prefer, "videoId");
                }
            });
            contentLayout.addView(videoLayout);
        }
        addLineView();
    }

    private View createBanner(Context mContext) {
        // The banner pages through bannerUrls with a new BannerImageHolder per page, uses the two
        // indicator drawables, centres the indicator, and reports clicks to this activity's
        // onItemClick.
        banner = new ConvenientBanner(mContext);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, bannerUrls).setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed}).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign
                .CENTER_HORIZONTAL).setOnItemClickListener(this);
        return banner;
    }

    private void startBanner() {
        // Hands the current URL list to the banner again and notifies it, so the pages shown match
        // what updateBannerUrls just filled.
        banner.setmDatas(bannerUrls);
        banner.notifyDataSetChanged();
    }

    private void initLayoutParams() {
        // Separators are 7dp tall and title rows 49dp. titleLayoutParams gives the floating header
        // the same 49dp height, and the scroll listener changes its top margin.
        lineParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 7.0F));
        titleParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 49.0F));
        itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(getApplicationContext(), 49.0F));
        // The first load starts only after these parameters exist, because every section added by
        // the load uses them.
        loadBrandData();
    }

    private void clearViews() {
        // Clears all the shared lists and removes every child of the content column. contentLayout
        // and the lists created in initViews must already exist.
        titleOffsets.clear();
        titleViews.clear();
        titleTexts.clear();
        resourceIds.clear();
        bannerData.clear();
        contentLayout.removeAllViews();
        photoModels.clear();
    }

    private void bindScrollListener() {
        scrollView.setScrollViewListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
                // Nothing happens until at least one title row exists. The first title row's
                // height is then used as the height of every title row.
                if (titleViews.size() > 0) {
                    titleHeight = titleViews.get(0).getHeight();
                    int offsetSize = titleViews.size();//悬浮环节的数目
                    titleOffsets.clear();
                    for (int i = 0; i < offsetSize; i++) {//获取每个悬浮环节的位置
                        titleOffsets.add(titleViews.get(i).getTop());
                    }
                    // When a title row is within one title height below the top (offset minus
                    // height up to the offset), the floating header is pushed up by the overlap.
                    // For example, with offsets 300 and 900, a height of 50 and y = 870, the
                    // second title matches and the top margin becomes 900 - 870 - 50 = -20. Past
                    // the first title, with no overlap, the margin is 0.
                    for (int i = 0, isize = titleViews.size(); i < isize; i++) {
                        if (y >= (titleOffsets.get(i) - titleHeight) && y < titleOffsets.get(i)) {
                            titleLayoutParams.setMargins(0, titleOffsets.get(i) - y - titleHeight, 0, 0);
                            rl_title_float.setLayoutParams(titleLayoutParams);
                            break;
                        } else if (y >= titleOffsets.get(0)) {
                            titleLayoutParams.setMargins(0, 0, 0, 0);
                            rl_title_float.setLayoutParams(titleLayoutParams);
                        }
                    }

                    // The header text is the section whose range [offset j, offset j+1] holds y.
                    // For example, with offsets 300 and 900, a y of 500 picks the first text and a
                    // y of 950 picks the last, through the check after the loop. Past the second
                    // title the "all" link and icon are hidden, and they come back in the first
                    // section.
                    int jsize = titleOffsets.size();
                    for (int j = 0; j < jsize - 1; j++) {
                        if (y >= titleOffsets.get(j) && y <= titleOffsets.get(j + 1)) {
                            tv_product_home_title.setText(titleTexts.get(j));
                            if (j == 0) {
                                tv_product_home_title_all.setVisibility(View.VISIBLE);
                                iv_brand_home_title_icon.setVisibility(View.VISIBLE);
                            }
                            break;
                        } else {
                            if (titleOffsets.size() >= 2 && y > titleOffsets.get(1)) {
                                tv_product_home_title_all.setVisibility(View.GONE);
                                iv_brand_home_title_icon.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (y >= titleOffsets.get(jsize - 1)) {
                        tv_product_home_title.setText(titleTexts.get(jsize - 1));
                    }
                    // The floating header is shown only once the first title has scrolled to the
                    // top. Above that point the real title row is visible.
                    if (y >= titleOffsets.get(0)) {
                        rl_title_float.setVisibility(View.VISIBLE);
                    } else {
                        rl_title_float.setVisibility(View.INVISIBLE);
                    }
                    // Without hot products the first title has no "all" link, so the floating copy
                    // hides it whatever section is shown.
                    if (!hasProducts) {
                        tv_product_home_title_all.setVisibility(View.GONE);
                        iv_brand_home_title_icon.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Tapping the brand title scrolls smoothly back to the top.
        tv_actionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });
    }

    /**
     * 动画功能 滑动到顶部
     */
    private void scrollToTop() {
        scrollView.smoothScrollTo(0, 0);
    }

    private void inflateContentView() {
        // The scroll content is inflated into fl_framelayout, and the column, scroll view and
        // refresh layout are kept as fields for the later steps. initViews uses refreshLayout
        // right after this runs.
        setLeftText(0, false);
        View contentView = inflateLayout(R.layout.activity_product_home_scr);
        contentLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        scrollView = (ObservableScrollView) contentView.findViewById(R.id.scrollView);
        refreshLayout = (BGARefreshLayout) contentView.findViewById(R.id.refreshLayout);
        fl_framelayout.addView(contentView);
        bindTitleAllClick();
    }

    // 跳转至全部产品
    private void bindTitleAllClick() {
        // This listener sits on the floating header's "all" link and acts only while the link is
        // visible, because the scroll listener hides the link outside the product section.
        tv_product_home_title_all.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (tv_product_home_title_all.getVisibility() == View.VISIBLE) {
                    openAllProducts();
                }
            }
        });
    }

    private void openAllProducts() {
        Bundle bundle = new Bundle();
        // Passes the intent's brand name, not the one loaded from the server.
        bundle.putString("brandName", brandName);
        bundle.putString("brandId", brandId);
        navigateTo(AllProductActivity.class, bundle);
    }

    // 跳转至单个产品
    private void openProductDetail(int position, List<RecommendProductListBean> products) {
        // position is a grid position, and it indexes the same list the adapter displays.
        RecommendResourceBean recommendResource = products.get(position).getRecommendResource();
        Bundle bundle = new Bundle();
        bundle.putString("productId", recommendResource.getResourceId());
        bundle.putString("productName", recommendResource.getResourceName());
        navigateTo(ProductHomeActivity.class, bundle);
    }

    // 绑定品牌介绍、文章、视频、活动点击事件
    private void bindIntroClicks() {
        // Each of the four entry rows opens one page. The article and video pages return results
        // with codes 22 and 23.
        introLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                productBrandIntroClick();
            }
        });
        docLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openSelectedDocPage();
            }
        });
        videoLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openSelectedVideoPage();
            }
        });
        activityLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                openBrandActivityPage();
            }
        });
    }

    private void openSelectedDocPage() {
        Bundle bundle = new Bundle();
        bundle.putString("actionBarTitle", getString(R.string.selected_doc));
        bundle.putString("resourceId", resourceId);
        bundle.putString("resourceType", "5");
        // recommendType "2" asks for articles and "1", on the video page, asks for videos. Both
        // pages receive the brand's resourceId with resource type "5".
        bundle.putString("recommendType", "2");
        navigateToForResult(SelectedArticleActivity.class, bundle, 22);
    }

    private void openSelectedVideoPage() {
        Bundle bundle = new Bundle();
        bundle.putString("actionBarTitle", getString(R.string.selected_video));
        bundle.putString("resourceId", resourceId);
        bundle.putString("resourceType", "5");
        bundle.putString("recommendType", "1");
        navigateToForResult(SelectedVideoActivity.class, bundle, 23);
    }

    private void openBrandActivityPage() {
        Bundle bundle = new Bundle();
        bundle.putString("actionBarTitle", getString(R.string.brand_activity));
        bundle.putString("resourceId", resourceId);
        bundle.putString("resourceType", "5");
        bundle.putString("recommendType", "3");
        navigateTo(BrandActivityActivity.class, bundle);
    }

    // 更新 banner 图片地址，多于一张时自动轮播
    private void updateBannerUrls() {
        // The list is rebuilt from bannerData, and null or unclean values are read through
        // StringUtils.getCleanMapValue. Inside the loop the name banner is the local map. After
        // the loop it is the banner field again.
        bannerUrls.clear();
        for (int i = 0; i < bannerData.size(); i++) {
            Map<String, Object> banner = bannerData.get(i);
            String bannerUrl = StringUtils.getCleanMapValue(banner, "adAttUrl");
            bannerUrls.add(bannerUrl);
        }
        // One image or none stops auto turning. Two or more turn every 3000 ms.
        if (bannerUrls.size() <= 1) {
            banner.stopTurning();
        } else {
            banner.startTurning(3000L);
        }
    }

    // 横线分隔符
    private void addLineView() {
        View lineTitleView = inflateLayout(R.layout.view_line);
        lineTitleView.setLayoutParams(lineParams);
        contentLayout.addView(lineTitleView);
    }

    //高的线
    private void addHighLineView() {
        // The tall separator closes the column, and AutoUtils.autoPadding scales its padding.
        View lineTitleView = inflateLayout(R.layout.view_line_high);
        com.zhy.autolayout.utils.AutoUtils.autoPadding(lineTitleView);
        contentLayout.addView(lineTitleView);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // The launching intent must carry extras, since brandName, brandId and the jump source are
        // read from them with no null check on the bundle.
        Bundle bundle = getIntent().getExtras();
        brandName = bundle.getString("brandName");
        brandId = bundle.getString("brandId");
        userId = AuthorityUserControl.getInstance().getUserId();
        String jumpFrom = bundle.getString("jumpfrom");
        // Only a jump marked "ScenceTypeJump" reads a category. Category 6 then shows the floating
        // back view if it is not attached. On platform type 8 with a device that
        // DeviceUtils.isSpecialDevice matches, a permission dialog is shown instead. An existing
        // floatView is reused.
        if ("ScenceTypeJump".equals(jumpFrom)) {//外部跳转的参数和处理
            jumpCategory = bundle.getInt("category");
            FloatViewBackAllin.getInstance(this).setCategory(jumpCategory);
            if (jumpCategory == 6) {
                if (DeviceUtils.getPlatformType() == 8) {
                    if (DeviceUtils.isSpecialDevice(getApplicationContext())) {
                        if (floatView == null)
                            floatView = FloatViewBackAllin.getInstance(this);
                        floatView.showPermissionDialog(this);
                    } else {
                        if (!FloatViewBackAllin.getInstance(this).isAttached) {
                            if (floatView == null)
                                floatView = FloatViewBackAllin.getInstance(this);
                            floatView.show();
                        }
                    }
                } else {
                    if (!FloatViewBackAllin.getInstance(this).isAttached) {
                        if (floatView == null)
                            floatView = FloatViewBackAllin.getInstance(this);
                        floatView.show();
                    }
                }

            }
        }
    }

    @Override
    public Context getAuthorityContext() {
        // Provides this activity as the context that InteractInterface asks for.
        return this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_home;
    }

    @Override
    protected boolean hasActionBar() {
        // No base action bar is used. This page draws its own title and the ActivityHelper header
        // icons.
        return false;
    }

    @Override
    public void initViews() {
        // These two lists are created here, not at declaration, and must exist before the first
        // load's clearViews. The header actions are bound and the content inflated before
        // refreshLayout is used below.
        bannerData = new ArrayList<>();
        titleOffsets = new ArrayList<>();
        bindActionBarListeners();
        inflateContentView();
        refreshLayout.setDelegate(this);
        RefreshViewHolder refreshViewHolder =
                new RefreshViewHolder(this, true, new RefreshCallback() {
                    @Override
                    public void onRefreshReset() {
                        RefreshTimeHelper.saveRefreshTime(BrandHomeActivity.this,
                                "refreshBrandHomeActivity");
                    }

                    @Override
                    public void bindStatusText(TextView tvStatus) {
                        tvStatus.setText(RefreshTimeHelper.getRefreshTimeText(BrandHomeActivity.this,
                                "refreshBrandHomeActivity"));
                    }
                });//设置下拉刷新和上拉加载更多的风格
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        refreshLayout.setBackgroundResource(R.color.window_background);
        loadRetryHelper = LoadAndRetryHelper.create(fl_framelayout, new LoadRetryCallback() {
            @Override
            public void onBind(View retryView) {
                // Tapping the retry view shows the loading state again and runs the same load as
                // pull to refresh.
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        loadBrandData();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
        // An empty intent brand name hides the title and its line. onSuccess shows them again with
        // the server's brand name.
        if ("".equals(brandName)) {
            tv_actionBar.setVisibility(View.GONE);
            view_actionbar_line.setVisibility(View.GONE);
        }
        dialogHelper = new DialogHelper(this);
    }

    @Override
    public void initData() {
        // A visible title shows the intent's brand name until a load runs.
        if (tv_actionBar.getVisibility() == View.VISIBLE) {
            tv_actionBar.setTypeface(FontManager.fontNormal);
            tv_actionBar.setText(brandName);
        }
        // The model is assigned before initLayoutParams starts the load, because requestBrandData
        // casts lifecycleComponent to BrandPageModel.
        lifecycleComponent = new BrandPageModel();
        initLayoutParams();
    }

    @ClickTrack(ao = 999, as = "11*1")
    private void openLiveNeedLogin(int conStatus, String conSubRoom, String resourceId, String conSubId, String conSubName, String userId, String liveId) {
        // Both wrappers call openLiveRoom with the same arguments. Only the ao value in their
        // ClickTrack annotations differs.
        openLiveRoom(conStatus, conSubRoom, resourceId, conSubId, conSubName, userId, liveId);
    }

    @ClickTrack(ao = 998, as = "11*1")
    private void openLiveNeedLoginAndAuth(int conStatus, String conSubRoom, String resourceId, String conSubId, String conSubName, String userId, String liveId) {
        openLiveRoom(conStatus, conSubRoom, resourceId, conSubId, conSubName, userId, liveId);
    }

    // 3 进入回放，2 进入直播
    private void openLiveRoom(int conType, String conSubRoom, String conId, String conSubId, String conSubName, String userId, String liveId) {
        // Type 3 opens the replay with the live id. Type 2 starts the live broadcast without it.
        // Any other type opens nothing.
        if (conType == 3) {
            Navigator.openConferenceReplay(this, conSubRoom, "", "", conId, conSubId, conSubName, userId, liveId);
        }
        if (conType == 2) {
            Navigator.startLiveBroadcast(this, conSubRoom, "", "", conId, conSubId, conSubName, userId);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only OK results are handled. Codes 20 and 21 come from the article and video detail
        // pages, 22 and 23 from the article and video list pages, and 101 brings back the floating
        // back view.
        if (resultCode == Activity.RESULT_OK) {
            if (20 == requestCode) {
                // The detail page returns the collection and like state and their counts. If any
                // of the four extras is missing, or no articles were loaded, the method returns
                // without changing anything.
                Bundle bundle = data.getExtras();
                String collect = bundle.getString("collectionRelationship");
                String collectNum = bundle.getString("collectionNum");
                String prefRelation = bundle.getString("preferRelationship");
                String preferNum = bundle.getString("preferUpNum");
                if (docList == null || docList.size() == 0) {
                    return;
                }
                if (docList.get(clickPosition) == null || collect == null || collectNum == null
                        || prefRelation == null || preferNum == null) {
                    return;
                }
                // The bean at clickPosition is updated first, so later collect or like taps start
                // from the returned state. The row is then found by currentResourceId and marked
                // as read.
                docList.get(clickPosition).setRecommendIsPrefer(prefRelation);
                docList.get(clickPosition).setRecommendCollectionRelationship(collect);
                docList.get(clickPosition).getRecommendResource().setResourcePreferUpNum(preferNum);
                docList.get(clickPosition).getRecommendResource().setResourceCollectionNum(collectNum);
                View mLayout = contentLayout.findViewWithTag(currentResourceId);
                ImageView praise = (ImageView) mLayout.findViewById(R.id.iv_item_subscribe_praise);
                TextView tv_item_subscribe_praise_num = (TextView) mLayout.findViewById(R.id
                        .tv_item_subscribe_praise_num);
                ImageView iv_item_subscribe_read = (ImageView) mLayout.findViewById(R.id
                        .iv_item_subscribe_read);
                ImageView iv_terminal_comment_like = (ImageView) mLayout.findViewById(R.id.ll_item_subscribe_prefer).findViewById(R.id.iv_terminal_comment_like);
                TextView like_incr = (TextView) mLayout.findViewById(R.id.tv_terminal_comment_like_plus);
                TextView like_sumNum = (TextView) mLayout.findViewById(R.id.tv_terminal_comment_like);
                iv_item_subscribe_read.setImageResource(R.drawable.read_check_mark);
                if ("1".equals(collect)) { //收藏状态
                    praise.setImageResource(R.drawable.home_collected);
                    if ("0".equals(collectNum)) {//收藏数为0时显示1
                        collectNum = "1";
                    }
                } else {
                    praise.setImageResource(R.drawable.home_collection);
                }
                // A collected item with count "0" shows "1". The count is hidden on "0", "-1" or
                // "". The like icon and count follow the same rule as in addDocViews.
                tv_item_subscribe_praise_num.setText(StringUtils.formatWan(collectNum));

                if ("0".equals(collectNum) || "-1".equals(collectNum) || "".equals(collectNum)) {
                    tv_item_subscribe_praise_num.setVisibility(View.GONE);
                } else {
                    tv_item_subscribe_praise_num.setVisibility(View.VISIBLE);
                }
                if (prefRelation.equals("1")) {//赞
                    iv_terminal_comment_like.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(preferNum)) {
                        preferNum = "1";
                    }
                } else {
                    iv_terminal_comment_like.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(preferNum)) {
                    like_sumNum.setVisibility(View.GONE);
                } else {
                    like_sumNum.setVisibility(View.VISIBLE);
                    like_sumNum.setText(StringUtils.formatWanOrZero(preferNum));
                }
            }

            // Request code 21 comes from hotVideoItemClick, the video row. It is handled the same
            // way as 20, but with the video row's view ids.
            if (21 == requestCode) {
                Bundle bundle = data.getExtras();
                String collect = bundle.getString("collectionRelationship");
                String collectNum = bundle.getString("collectionNum");
                String prefRelation = bundle.getString("preferRelationship");
                String preferNum = bundle.getString("preferUpNum");
                if (videoList == null || videoList.size() == 0) {
                    return;
                }
                if (videoList.get(clickPosition) == null || collect == null || collectNum == null
                        || prefRelation == null || preferNum == null) {
                    return;
                }
                // Unlike request 20, this branch finds the row before updating the bean. It then
                // updates the same fields, with the video row's view ids. Here the count text is
                // set only when the count is shown.
                View mLayout = contentLayout.findViewWithTag(currentResourceId);
                ImageView praise = (ImageView) mLayout.findViewById(R.id.iv_search_video_praise);
                TextView iv_search_video_praise_count = (TextView) mLayout.findViewById(R.id
                        .tv_search_video_praise_count);
                ImageView iv_search_video_read = (ImageView) mLayout.findViewById(R.id
                        .iv_search_video_read);
                ImageView iv_terminal_comment_like = (ImageView) mLayout.findViewById(R.id.ll_item_subscribe_prefer).findViewById(R.id.iv_terminal_comment_like);
                TextView like_incr = (TextView) mLayout.findViewById(R.id.tv_terminal_comment_like_plus);
                TextView like_sumNum = (TextView) mLayout.findViewById(R.id.tv_terminal_comment_like);
                videoList.get(clickPosition).setRecommendIsPrefer(prefRelation);
                videoList.get(clickPosition).setRecommendCollectionRelationship(collect);
                videoList.get(clickPosition).getRecommendResource().setResourcePreferUpNum(preferNum);
                videoList.get(clickPosition).getRecommendResource().setResourceCollectionNum(collectNum);
                iv_search_video_read.setImageResource(R.drawable.read_check_mark);
                if ("1".equals(collect)) { //收藏状态
                    praise.setImageResource(R.drawable.home_collected);
                    if ("0".equals(collectNum)) {
                        collectNum = "1";
                    }
                } else {
                    praise.setImageResource(R.drawable.home_collection);
                }
                if ("0".equals(collectNum) || "-1".equals(collectNum) || "".equals(collectNum)) {
                    iv_search_video_praise_count.setVisibility(View.GONE);
                } else {
                    iv_search_video_praise_count.setVisibility(View.VISIBLE);
                    iv_search_video_praise_count.setText(StringUtils.formatWan(collectNum));
                }
                if (prefRelation.equals("1")) {//赞
                    iv_terminal_comment_like.setImageResource(R.drawable.like_green);
                    if (StringUtils.isZeroOrEmpty(preferNum)) {
                        preferNum = "1";
                    }
                } else {
                    iv_terminal_comment_like.setImageResource(R.drawable.like_home);
                }
                if (StringUtils.isZeroOrEmpty(preferNum)) {
                    like_sumNum.setVisibility(View.GONE);
                } else {
                    like_sumNum.setVisibility(View.VISIBLE);
                    like_sumNum.setText(StringUtils.formatWanOrZero(preferNum));
                }
            }

            if (22 == requestCode) {
                // "clickList" holds one map per changed item, each keyed by resource id with a map
                // of values. An entry missing its count or collection state ends the whole method,
                // so the entries after it are not applied.
                List list = (List) data.getExtras().get("clickList");
                for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                    HashMap<String, HashMap> map = (HashMap<String, HashMap>) iter.next();
                    for (Map.Entry<String, HashMap> entry : map.entrySet()) {
                        String key = entry.getKey();
                        HashMap value = entry.getValue();
                        String collectionNum = StringUtils.getCleanMapValue(value, "resourceCollectionNum");
                        String recommendCollectionRelationship = StringUtils.getCleanMapValue(value, "recommendCollectionRelationship");
                        String recommendIsBrowse = StringUtils.getCleanMapValue(value, "recommendIsBrowse");
                        if (collectionNum == null || recommendCollectionRelationship == null) {
                            return;
                        }
                        // Only keys that belong to a row on this page are applied, and the row is
                        // found by its tag. The read mark is only ever set here, never cleared.
                        for (String resId : resourceIds) {
                            if (key.equals(resId)) {
                                View mLayout = contentLayout.findViewWithTag(key);
                                ImageView praise = (ImageView) mLayout.findViewById(R.id.iv_item_subscribe_praise);
                                TextView tv_item_subscribe_praise_num = (TextView) mLayout.findViewById(R.id
                                        .tv_item_subscribe_praise_num);
                                ImageView iv_item_subscribe_read = (ImageView) mLayout.findViewById(R.id
                                        .iv_item_subscribe_read);
                                if ("1".equals(recommendIsBrowse)) {
                                    iv_item_subscribe_read.setImageResource(R.drawable.read_check_mark);
                                }
                                if (collectionRelationship == null || collectionNum == null) {
                                    return;
                                }
                                if ("1".equals(recommendCollectionRelationship)) {
                                    praise.setImageResource(R.drawable.home_collected);
                                    if ("0".equals(collectionNum)) {
                                        collectionNum = "1";
                                    }

                                } else {
                                    praise.setImageResource(R.drawable.home_collection);
                                }
                                tv_item_subscribe_praise_num.setText(StringUtils.formatWan(collectionNum));
                                if ("0".equals(collectionNum) || "-1".equals(collectionNum) || "".equals(collectionNum)) {
                                    tv_item_subscribe_praise_num.setVisibility(View.GONE);
                                } else {
                                    tv_item_subscribe_praise_num.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
            if (23 == requestCode) {
                // Same handling as code 22, with the video row's view ids.
                List list = (List) data.getExtras().get("clickList");
                for (Iterator iter = list.iterator(); iter.hasNext(); ) {
                    HashMap<String, HashMap> map = (HashMap<String, HashMap>) iter.next();
                    for (Map.Entry<String, HashMap> entry : map.entrySet()) {
                        String key = entry.getKey();
                        HashMap value = entry.getValue();
                        String collectionNum = StringUtils.getCleanMapValue(value, "resourceCollectionNum");
                        String recommendCollectionRelationship = StringUtils.getCleanMapValue(value, "recommendCollectionRelationship");
                        String recommendIsBrowse = StringUtils.getCleanMapValue(value, "recommendIsBrowse");
                        if (collectionNum == null || recommendCollectionRelationship == null) {
                            return;
                        }
                        for (String resId : resourceIds) {
                            if (key.equals(resId)) {
                                View mLayout = contentLayout.findViewWithTag(key);
                                ImageView praise = (ImageView) mLayout.findViewById(R.id.iv_search_video_praise);
                                TextView tv_search_video_praise_count = (TextView) mLayout.findViewById(R.id
                                        .tv_search_video_praise_count);
                                ImageView iv_search_video_read = (ImageView) mLayout.findViewById(R.id.iv_search_video_read);
                                if ("1".equals(recommendIsBrowse)) {
                                    iv_search_video_read.setImageResource(R.drawable.read_check_mark);
                                }
                                if (collectionRelationship == null || collectionNum == null) {
                                    return;
                                }
                                if ("1".equals(recommendCollectionRelationship)) {
                                    praise.setImageResource(R.drawable.home_collected);
                                    if ("0".equals(collectionNum)) {
                                        collectionNum = "1";
                                    }

                                } else {
                                    praise.setImageResource(R.drawable.home_collection);
                                }
                                tv_search_video_praise_count.setText(StringUtils.formatWan(collectionNum));
                                if ("0".equals(collectionNum) || "-1".equals(collectionNum) || "".equals(collectionNum)) {
                                    tv_search_video_praise_count.setVisibility(View.GONE);
                                } else {
                                    tv_search_video_praise_count.setVisibility(View.VISIBLE);
                                }

                            }
                        }
                    }
                }
            }

            // Request 101 shows the floating back view again if it is not attached.
            if (101 == requestCode && !FloatViewBackAllin.getInstance(this).isAttached) {
                floatView = FloatViewBackAllin.getInstance(this);
                floatView.show();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClickActionBar(View view) {
        super.onClickActionBar(view);
        // Tapping the action bar jumps to the top at once. The brand title uses a smooth scroll
        // instead.
        scrollView.scrollTo(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
