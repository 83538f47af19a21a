/*
 * Builds the header view of a merchant resource detail page, fills it from a MerchantsDataBean and
 * runs sharing to five channels. createView inflates the layout and finds every view, so it must
 * run before bindData, which writes the resource, author and banner images into those views and
 * then marks the helper loaded. Each share button first checks the network. It then either fetches
 * share info once from the server (loadShareData, then shareToChannel, which fills shareParams)
 * or, when shareParams is already filled, reuses it and only changes "shareChannel". The same
 * shareParams map is handed to the lazily created ShareOperateManager, whose cancel, error and
 * success callbacks come back here and post toasts on the UI thread.
 */
package net.ralrador.social.modules.terminal.demand;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.ShareOperateManager;
import cn.sharesdk.framework.Platform;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.download.retrofit.ServiceProvider;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.TextSizeUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.convenientbanner.ConvenientBannerSevenHeight;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolderCreator;
import net.ralrador.social.comm.widget.convenientbanner.holder.DefaultImageHolder;
import net.ralrador.social.comm.widget.convenientbanner.listener.OnItemClickListener;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.ShareService;
import net.ralrador.social.modules.entity.AuthorBean;
import net.ralrador.social.modules.entity.MerchantResourceBean;
import net.ralrador.social.modules.entity.MerchantResourceContentListBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.ShareBean;

/**
 * Builds the header view of the terminal merchants detail page: image banner,
 * resource details and share buttons.
 */
public class TerminalMerchantsHeaderViewHelper implements ShareOperateManager.ShareCancelListener,
        ShareOperateManager.ShareErrorListener, ShareOperateManager.ShareSuccessListener, InteractInterface {
    private int switchInterval = 3000;
    private ConvenientBannerSevenHeight banner;
    private ImageView bannerImage;
    private ImageView authorPhoto, authorVerifiedIcon;
    /**
     * Replaced by bindData with the bean's content list; its size decides whether the banner or
     * the single static image is shown.
     */
    private List<MerchantResourceContentListBean> contentList = new ArrayList<>();
    /**
     * The same list object is given to the banner in initBanner and again in bindData. bindData
     * appends to it without clearing it, so each call adds its URLs after any already present.
     */
    private List<String> imageUrls = new ArrayList<>();
    private HeaderListener headerListener;
    private Context context;
    /**
     * Cast to ShareService when share info is requested; when null, no request is sent.
     */
    private ServiceProvider presenter;
    public TextView title;
    private TextView authorName, publishDate, browseNumber, productTypeContent, brandContent, productContent,
            regionContent, modelContent, validityContent, contactsContent, remarksContent, instrumentInfo;
    private TextView productTypeLabel, brandLabel, productLabel, regionLabel, modelLabel, validityLabel,
            contactsLabel, remarksLabel;
    private ImageView typeIcon;
    private Button pastDueButton;
    /**
     * Both are null until bindData runs; they are sent in the share-info request, and resourceId
     * is also written into shareParams.
     */
    private String resourceId, resourceType;
    private LinearLayout shareWeChatLayout, sharePYQLayout, shareWeiboLayout, shareQQLayout, shareKJLayout;
    private TextView shareWeChatText, sharePYQText, shareWeiboText, shareQQText, shareKJText;
    private boolean loaded;
    private ShareOperateManager shareManager;
    /**
     * Stays empty until a share-info fetch succeeds and shareToChannel fills it. Every share
     * method treats size 0 as "fetch first" and any other size as "reuse and only switch the
     * channel".
     */
    private HashMap<String, Object> shareParams = new HashMap<>();

    /**
     * context is later cast to Activity and to TerminalMerchantsActivity, so it must be that
     * activity.
     */
    public TerminalMerchantsHeaderViewHelper(Context context, ServiceProvider presenter) {
        this.context = context;
        this.presenter = presenter;
    }

    /**
     * Callbacks from the header to its host page. onAuthorPhotoClick calls onAuthorClick
     * with no null check.
     */
    public interface HeaderListener {
        /**
         * position is the banner page index passed on by bannerItemListener.
         */
        void onBannerItemClick(int position);

        void onAuthorClick();
    }

    /**
     * imageUrls is still empty here; the banner is given the list object now, and bindData fills
     * it later. DefaultImageHolder renders each page, and the two drawables are the indicator dot
     * states.
     */
    private void initBanner(View headerView) {
        bannerImage = (ImageView) headerView.findViewById(R.id.iv_terminal_merchants_header_banner);
        banner = (ConvenientBannerSevenHeight) headerView.findViewById(R.id.cb_terminal_merchants_header_banner);
        banner.setPages(new CBViewHolderCreator() {
            @Override
            public Object createHolder() {
                return new DefaultImageHolder();
            }

        }, imageUrls);

        banner.setPageIndicator(new int[]{R.drawable.switch_point, R.drawable.switch_ed});
        banner.setPageIndicatorAlign(ConvenientBannerSevenHeight.PageIndicatorAlign.CENTER_HORIZONTAL);
        banner.setOnItemClickListener(bannerItemListener);
    }

    private OnItemClickListener bannerItemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position) {
            // Clicks are dropped until setHeaderListener has been called.
            if (headerListener != null)
                headerListener.onBannerItemClick(position);
        }
    };

    /**
     * Builds the request from the common parameters plus resourceId, attUseFlag "1" and
     * resourceType. The shareChannel code is held by the callback and used only once a non-empty
     * list arrives.
     */
    private void loadShareData(final String shareChannel) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("resourceId", resourceId);
        params.put("attUseFlag", "1");
        params.put("resourceType", resourceType);
        NetUtil2.showProgressDialog(context, NetUtil2.createCancelListener("ContentValues"));
        if (null != presenter) {
            ((ShareService) presenter).getShareList(params, new CallBack<DataListBase<ShareBean>>() {
                @Override
                public void onSuccess(DataListBase<ShareBean> response) {
                    handleShareList(response);
                }

                @Override
                public void onStatusFalse() {

                }

                @Override
                public void onError(Throwable t) {
                    // The progress dialog opened above is dismissed here on failure and in
                    // onCompleted otherwise.
                    NetUtil2.dismissProgressDialog();
                }

                // Only the first ShareBean is used. On a null or empty list a failure toast is
                // shown and shareParams stays empty, so the next tap fetches again.
                private void handleShareList(DataListBase<ShareBean> response) {
                    List<ShareBean> data = response.getData_list();
                    if (data == null || data.isEmpty()) {
                        ToastUtils.showToastRes(R.string.ssdk_oks_share_failed);
                        return;
                    }
                    ShareBean shareBean = data.get(0);
                    shareToChannel(shareBean, shareChannel);
                }

                @Override
                public void onCompleted() {
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }

    /**
     * The int argument only feeds the tracking annotation; the channel code is the fixed "2", sent
     * to shareWxCircle. The network check comes first, and taps that Navigator.isFastClick reports
     * as too quick are ignored.
     */
    @ClickTrack(actionId = "1903", ao = 6)
    private void sharePYQ(@ParamTrack(tagName = "keyword") int shareType) {
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        if (!Navigator.isFastClick()) {
            if (shareParams.size() == 0) {
                loadShareData("2");
            } else {
                ensureShareManager();
                shareParams.put("shareChannel", "2");
                shareManager.shareWxCircle();
            }
        }
    }

    /**
     * Channel "4", sent to shareQQ. Unlike the other share methods this one has no
     * Navigator.isFastClick check, so the NoDoubleClickListener on its button is its only guard
     * against repeated taps.
     */
    @ClickTrack(actionId = "1903", ao = 6)
    private void shareQQ(@ParamTrack(tagName = "keyword") int shareType) {
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        if (shareParams.size() == 0) {
            loadShareData("4");
        } else {
            ensureShareManager();
            shareParams.put("shareChannel", "4");
            shareManager.shareQQ();
        }
    }

    /**
     * Fills shareParams from the fetched ShareBean and then shares. shareType and resourceType are
     * written as the integer 2 whatever the resourceType field holds, and the same name and
     * abstract serve as title and content for the WeChat, WeChat circle, QQ and QQ Zone keys.
     */
    private void shareToChannel(ShareBean shareBean, String shareChannel) {
        shareParams.put("shareType", 2);
        shareParams.put("shareSence", RouteCodes.getCode(getClass().getName()));
        shareParams.put("resourceId", resourceId);
        shareParams.put("resourceType", 2);
        shareParams.put("refId", resourceId);
        shareParams.put("refCustomerId", "");
        String resourceShareAttUrl = shareBean.getResourceShareAttUrl();
        // Without an attachment URL, the logo bundled in the assets is used; it is copied out only
        // when the target file does not yet exist.
        if (StringUtils.isBlankOrEmpty(resourceShareAttUrl)) {
            // Fall back to the bundled logo, copied out of the assets once
            if (!FileUtil.fileExists(FileUtil.ralradorDir + "logo.png")) {
                ShareOperateManager.copyAssets(context, "logo.png", FileUtil.ralradorDir
                        + "logo.png");
            }

            shareParams.put("photoPath", FileUtil.ralradorDir + "logo.png");
        } else {
            shareParams.put("photoPath", resourceShareAttUrl);
        }

        shareParams.put("refUrl", shareBean.getResourceShareUrl());
        shareParams.put("sinaContentString", shareBean.getShareSina());
        shareParams.put("wxTitleString", shareBean.getResourceName());
        shareParams.put("wxCircleTitleString", shareBean.getResourceName());
        shareParams.put("qqTitleString", shareBean.getResourceName());
        shareParams.put("qqZoneTitleString", shareBean.getResourceName());
        shareParams.put("wxContentString", shareBean.getResourceAbstract());
        shareParams.put("wxCircleContentString", shareBean.getResourceAbstract());
        shareParams.put("qqContentString", shareBean.getResourceAbstract());
        shareParams.put("qqZoneContentString", shareBean.getResourceAbstract());
        // The manager is created on the first share and reused afterwards.
        ensureShareManager();

        // Codes map as 1 WeChat, 2 WeChat circle, 3 Sina Weibo, 4 QQ and 5 QQ Zone, matching the
        // numbers the share buttons pass. Any other code leaves shareParams filled but starts no
        // share and sets no "shareChannel".
        switch (shareChannel) {
            case "4":
                shareParams.put("shareChannel", "4");
                shareManager.shareQQ();
                break;
            case "5":
                shareParams.put("shareChannel", "5");
                shareManager.shareQQZone();
                break;
            case "3":
                shareParams.put("shareChannel", "3");
                shareManager.shareSinaWeibo();
                break;
            case "1":
                shareParams.put("shareChannel", "1");
                shareManager.shareWeixin();
                break;
            case "2":
                shareParams.put("shareChannel", "2");
                shareManager.shareWxCircle();
                break;
        }
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareWeibo(@ParamTrack(tagName = "keyword") int shareType) {
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        if (!Navigator.isFastClick()) {
            if (shareParams.size() == 0) {
                loadShareData("3");
            } else {
                ensureShareManager();
                shareParams.put("shareChannel", "3");
                shareManager.shareSinaWeibo();
            }
        }
    }

    /**
     * Needs bindViews to have run, since every view used here is found there. Each button passes
     * its own channel number, which only the tracking annotation reads.
     */
    private void bindClickListeners() {
        authorPhoto.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onAuthorPhotoClick();
            }
        });

        shareWeChatLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareWeChat(1);
            }
        });

        sharePYQLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                sharePYQ(2);
            }
        });

        shareWeiboLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareWeibo(3);
            }
        });

        shareQQLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareQQ(4);
            }
        });

        shareKJLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareKJ(5);
            }
        });
    }

    /**
     * Looks up every header view by id and gives titles a medium font, labels and meta text a
     * light font, and field contents a normal font.
     */
    private void bindViews(View headerView) {
        title = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_title);
        authorPhoto = (ImageView) headerView.findViewById(R.id.iv_terminal_merchants_header_author_photo);
        authorVerifiedIcon = (ImageView) headerView.findViewById(R.id.iv_terminal_merchants_header_author_photo_v);
        authorName = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_author);
        publishDate = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_date);
        browseNumber = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_number);
        instrumentInfo = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_instrument_info);
        productTypeLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_product_type);
        productTypeContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_product_type_content);
        brandLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_brand);
        brandContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_brand_content);
        productLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_product);
        productContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_product_content);
        regionLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_region);
        regionContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_region_content);
        modelLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_model);
        modelContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_model_content);
        validityLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_validity);
        validityContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_validity_content);
        typeIcon = (ImageView) headerView.findViewById(R.id.iv_terminal_merchants_header_type);
        pastDueButton = (Button) headerView.findViewById(R.id.btn_branddynamic_past_due);
        contactsLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_contacts);
        contactsContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_contacts_content);
        remarksLabel = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_remarks);
        remarksContent = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_remarks_content);

        shareWeChatLayout = (LinearLayout) headerView.findViewById(R.id.ll_terminal_merchants_header_share_wechat);
        sharePYQLayout = (LinearLayout) headerView.findViewById(R.id.ll_terminal_merchants_header_share_pyq);
        shareWeiboLayout = (LinearLayout) headerView.findViewById(R.id.ll_terminal_merchants_header_share_weibo);
        shareQQLayout = (LinearLayout) headerView.findViewById(R.id.ll_terminal_merchants_header_share_qq);
        shareKJLayout = (LinearLayout) headerView.findViewById(R.id.ll_terminal_merchants_header_share_kj);

        shareWeChatText = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_share_wechat);
        sharePYQText = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_share_pyq);
        shareWeiboText = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_share_weibo);
        shareQQText = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_share_qq);
        shareKJText = (TextView) headerView.findViewById(R.id.tv_terminal_merchants_header_share_kj);

        title.setTypeface(FontManager.fontMedium);
        authorName.setTypeface(FontManager.fontLight);
        publishDate.setTypeface(FontManager.fontLight);
        browseNumber.setTypeface(FontManager.fontLight);

        instrumentInfo.setTypeface(FontManager.fontNormal);
        productTypeLabel.setTypeface(FontManager.fontLight);
        productTypeContent.setTypeface(FontManager.fontNormal);
        brandLabel.setTypeface(FontManager.fontLight);
        brandContent.setTypeface(FontManager.fontNormal);
        productLabel.setTypeface(FontManager.fontLight);
        productContent.setTypeface(FontManager.fontNormal);
        regionLabel.setTypeface(FontManager.fontLight);
        regionContent.setTypeface(FontManager.fontNormal);
        modelLabel.setTypeface(FontManager.fontLight);
        modelContent.setTypeface(FontManager.fontNormal);
        validityLabel.setTypeface(FontManager.fontLight);
        validityContent.setTypeface(FontManager.fontNormal);
        contactsLabel.setTypeface(FontManager.fontLight);
        contactsContent.setTypeface(FontManager.fontNormal);
        remarksLabel.setTypeface(FontManager.fontLight);
        remarksContent.setTypeface(FontManager.fontNormal);

        shareWeChatText.setTypeface(FontManager.fontLight);
        sharePYQText.setTypeface(FontManager.fontLight);
        shareWeiboText.setTypeface(FontManager.fontLight);
        shareQQText.setTypeface(FontManager.fontLight);
        shareKJText.setTypeface(FontManager.fontLight);
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareWeChat(@ParamTrack(tagName = "keyword") int shareType) {
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        if (!Navigator.isFastClick()) {
            if (shareParams.size() == 0) {
                loadShareData("1");
            } else {
                ensureShareManager();
                shareParams.put("shareChannel", "1");
                shareManager.shareWeixin();
            }
        }
    }

    private void onAuthorPhotoClick() {
        headerListener.onAuthorClick();
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareKJ(@ParamTrack(tagName = "keyword") int shareType) {
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.internet_error);
            return;
        }
        if (!Navigator.isFastClick()) {
            if (shareParams.size() == 0) {
                loadShareData("5");
            } else {
                ensureShareManager();
                shareParams.put("shareChannel", "5");
                shareManager.shareQQZone();
            }
        }
    }

    /**
     * Needs createView first, a non-null resource and publisher, and a non-null getIsExpired
     * value, because each is dereferenced. When the author or its state is null, the verified icon
     * keeps its layout visibility and the author name is not set.
     */
    public void bindData(MerchantsDataBean merchantsDataBean) {
        MerchantResourceBean merchantResourceBean = merchantsDataBean.getResource();
        contentList = merchantsDataBean.getResourceContentList();

        AuthorBean author = merchantsDataBean.getResourcePublisher().getAuthor();
        if (null != author && null != author.getState()) {
            // States "1", "2", "7", "8" and "9" show the verified icon; any other non-null state
            // hides it.
            switch (author.getState()) {
                case "1":
                case "2":
                case "7":
                case "8":
                case "9": {
                    authorVerifiedIcon.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    authorVerifiedIcon.setVisibility(View.GONE);
                    break;
                }
            }

            // Java string concatenation writes "null" for a missing last or first name.
            final String name = author.getLastName() + author.getFirstName();

            // When StringUtils reports the name as longer than 8, the name view is fixed to the
            // width AutoUtils scales from 150, instead of its layout width.
            if (StringUtils.isLengthExceeding(name, 8)) {
                ViewGroup.LayoutParams layoutParams = authorName.getLayoutParams();
                layoutParams.width = AutoUtils.getPercentWidthSize(150);
                authorName.setLayoutParams(layoutParams);
            }

            authorName.setText(name);
        }
        resourceId = merchantResourceBean.getResourceObjectId();
        resourceType = merchantResourceBean.getResourceType();
        title.setText(merchantResourceBean.getResourceObjectName());
        ImageUtils.loadPortraitImage(context, authorPhoto, merchantsDataBean.getResourcePublisherLogo());
        publishDate.setText(DateUtils.formatTimeAgo(merchantResourceBean.getPublishTime()));
        // The formatted count is followed by a Chinese suffix meaning "people viewed".
        browseNumber.setText(StringUtils.formatWan(merchantResourceBean.getBrowseNum()) + "人浏览");
        productTypeContent.setText(merchantResourceBean.getProductTypeName());
        brandContent.setText(merchantResourceBean.getBrandName());
        productContent.setText(merchantResourceBean.getProductName());
        // Province and city are joined with no separator.
        regionContent.setText(merchantResourceBean.getProvince() + merchantResourceBean.getCity());
        modelContent.setText(merchantResourceBean.getProductSpecification());
        // The expiry time is parsed as "yyyy-MM-dd HH:mm:ss" and shown as year, month and day with
        // Chinese unit characters.
        validityContent.setText(DateUtils.convertDateFormat(merchantResourceBean.getExpireDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日"));
        contactsContent.setText(merchantResourceBean.getPhone());
        remarksContent.setText(merchantResourceBean.getResourceObjectAbstract());

        // Only "1" changes the views; INVISIBLE keeps the type icon's space, and nothing resets
        // the two views for other values.
        if (merchantResourceBean.getIsExpired().equals("1")) {
            typeIcon.setVisibility(View.INVISIBLE);
            pastDueButton.setVisibility(View.VISIBLE);
        }

        // An empty list shows the single static image. Otherwise each item's content string
        // becomes one banner page URL, and the banner is refreshed.
        if (contentList.size() == 0) {
            bannerImage.setVisibility(View.VISIBLE);
            banner.setVisibility(View.GONE);
        } else {
            bannerImage.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);

            for (int i = 0; i < contentList.size(); i++) {
                imageUrls.add(contentList.get(i).getContent());
            }

            banner.setmDatas(imageUrls);
            banner.notifyDataSetChanged();
        }
        setLoaded(true);
    }

    public void setHeaderListener(HeaderListener listener) {
        headerListener = listener;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Creates the manager at most once, with shareParams and a base URL, and registers this helper
     * for the success, error and cancel callbacks.
     */
    public void ensureShareManager() {
        if (shareManager == null) {
            shareManager = new ShareOperateManager(context, shareParams, "https://m.healthsite.example");
            shareManager.setShareSuccessListener(this);
            shareManager.setShareErrorListener(this);
            shareManager.setShareCancelListener(this);
        }
    }

    /**
     * Inflates with no parent, then scales it with AutoUtils. initBanner and bindViews must come
     * before showDetailFields and bindClickListeners, because those two use the views found by
     * bindViews.
     */
    public View createView() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_terminal_merchants_headerview, null);
        AutoUtils.auto(headerView);
        initBanner(headerView);
        bindViews(headerView);
        showDetailFields();
        bindClickListeners();
        return headerView;
    }

    /**
     * Applies text size level 0 to the instrument info and to every detail label and content. The
     * title, author lines and share texts are left as they are.
     */
    public void showDetailFields() {
        TextSizeUtils.setTextSizeByLevel(instrumentInfo, 0);
        TextSizeUtils.setTextSizeByLevel(productTypeLabel, 0);
        TextSizeUtils.setTextSizeByLevel(productTypeContent, 0);
        TextSizeUtils.setTextSizeByLevel(brandLabel, 0);
        TextSizeUtils.setTextSizeByLevel(brandContent, 0);
        TextSizeUtils.setTextSizeByLevel(productLabel, 0);
        TextSizeUtils.setTextSizeByLevel(productContent, 0);
        TextSizeUtils.setTextSizeByLevel(regionLabel, 0);
        TextSizeUtils.setTextSizeByLevel(regionContent, 0);
        TextSizeUtils.setTextSizeByLevel(modelLabel, 0);
        TextSizeUtils.setTextSizeByLevel(modelContent, 0);
        TextSizeUtils.setTextSizeByLevel(validityLabel, 0);
        TextSizeUtils.setTextSizeByLevel(validityContent, 0);
        TextSizeUtils.setTextSizeByLevel(contactsLabel, 0);
        TextSizeUtils.setTextSizeByLevel(contactsContent, 0);
        TextSizeUtils.setTextSizeByLevel(remarksLabel, 0);
        TextSizeUtils.setTextSizeByLevel(remarksContent, 0);
    }

    @Override
    public Context getAuthorityContext() {
        // Needs context to be an Activity, or this cast throws ClassCastException.
        return (Activity) context;
    }

    @Override
    public void shareCancel(Platform platform, int i) {
        ((TerminalMerchantsActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes(R.string.ssdk_oks_share_canceled);
            }
        });
    }

    @Override
    public void shareError(final Platform platform, int i, final Throwable throwable) {
        ((TerminalMerchantsActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The failure kind is told by the exception's class name
                String errorName = throwable == null ? "" : throwable.getClass().getSimpleName();
                int resId;
                // Missing WeChat clients and unsupported timeline sharing get the
                // WeChat-unavailable message; both QQ exception names get the QQ-unavailable
                // message.
                if ("WechatClientNotExistException".equals(errorName) ||
                        "WechatTimelineNotSupportedException".equals(errorName)) {
                    resId = R.string.ssdk_wechat_client_inavailable;
                } else if ("QQClientNotExistException".equals(errorName)) {
                    resId = R.string.ssdk_qq_client_inavailable;
                } else if ("QQClientTimelineNotSupportedException".equals(errorName)) {
                    resId = R.string.ssdk_qq_client_inavailable;
                } else {
                    resId = R.string.ssdk_oks_share_failed;
                }
                ToastUtils.showToastRes(resId);
            }
        });
    }

    @Override
    public void shareSuccess(Platform platform, int i, HashMap<String, Object> hashMap) {
        ((TerminalMerchantsActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs shareParams, including the "shareChannel" written by the last share call,
                // and only after a success.
                BehaviorLogger.logShare(shareParams);
                ToastUtils.showToastRes(R.string.ssdk_oks_share_completed);
            }
        });
    }
}
