/*
 * Builds and fills the header of an article screen: title, author, view and like counts, a web
 * page or an attachment card, related products, recommendations and labels, plus share and PDF
 * actions. createView inflates the layout and wires the listeners. bindData then fills it from the
 * first MerchantsDataBean and sets resourceLoaded; pageReady is set either there or by
 * HeaderHandler after a background check of storagePath, and notifyIfReady calls the LoadListener
 * once both flags are true. Share clicks go through tracked methods to static bodies that fetch
 * share data once through ShareService, cache it in shareParams and hand it to
 * ShareOperateManager, whose callbacks report back here. PDF clicks check the stored download
 * record and then open a viewer, bind VideoDecodeService to decode, or ask ArticalTerminalActivity
 * to download; downloadReceiver opens the decoded result and unbinds.
 */
package net.ralrador.social.modules.terminal.artical;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.ShareOperateManager;
import cn.sharesdk.framework.Platform;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.io.File;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.service.VideoDecodeService;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.TextSizeUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.MyListView;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.commbll.encapsulation.AppJsKit;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.ShareService;
import net.ralrador.social.modules.entity.AuthorBean;
import net.ralrador.social.modules.entity.LabelDataItemBean;
import net.ralrador.social.modules.entity.MerchantResourceBean;
import net.ralrador.social.modules.entity.MerchantsDataBean;
import net.ralrador.social.modules.entity.RecommendResourceBean;
import net.ralrador.social.modules.entity.RecommendResourceListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.ShareBean;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.product.RelatedProductActivity;
import net.ralrador.social.modules.terminal.adapter.RecommendResourceAdapter;
import net.ralrador.social.modules.terminal.callback.ActionListener;
import net.ralrador.social.modules.terminal.callback.LoadListener;
import net.ralrador.social.modules.terminal.tools.LabelFlowHelper;
import net.ralrador.social.modules.terminal.tools.MyFlowLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as the result listener for ShareOperateManager and as an InteractInterface whose context is
 * the hosting activity; view fields refer to the views found by the last createView.
 */
public class ArticalTerminalHeaderViewHelper implements ShareOperateManager.ShareCancelListener, ShareOperateManager.ShareErrorListener,
        ShareOperateManager.ShareSuccessListener, InteractInterface {

    /**
     * Static join point descriptors and lazily cached ClickTrack annotations, one pair per tracked
     * method; the descriptors are filled by initAspectJoinPoints in the static initializer, and
     * each annotation on the first call of its method.
     */
    private static JoinPoint.StaticPart pdfButtonOnClickPointcut;
    private static Annotation pdfButtonOnClickAnnotation;
    private static JoinPoint.StaticPart shareQQZonePointcut;
    private static Annotation shareQQZoneAnnotation;
    private static JoinPoint.StaticPart shareWeixinPointcut;
    private static Annotation shareWeixinAnnotation;
    private static JoinPoint.StaticPart shareWXCirclePointcut;
    private static Annotation shareWXCircleAnnotation;
    private static JoinPoint.StaticPart shareWeiboPointcut;
    private static Annotation shareWeiboAnnotation;
    private static JoinPoint.StaticPart shareQQPointcut;
    private static Annotation shareQQAnnotation;
    private static JoinPoint.StaticPart relativeRecommentPointcut;
    private static Annotation relativeRecommentAnnotation;
    private static JoinPoint.StaticPart kipeProductHomePointcut;
    private static Annotation kipeProductHomeAnnotation;

    /**
     * Set by bindData once it has filled the views; together with pageReady it gates
     * notifyIfReady.
     */
    public boolean resourceLoaded;
    /**
     * Set when the page decision is made: directly in bindData for tplPath 110 and 108, or by
     * HeaderHandler after the background check for the HTML templates.
     */
    private boolean pageReady;
    public boolean downloadStarted;
    /**
     * Page address from the resource's app storage path; it starts empty, so HeaderHandler hides
     * the WebView if bindData never replaced it, and a null from the resource is treated as empty
     * there too.
     */
    private String storagePath = "";
    public String collectionNum;
    public String docAbstract;
    public String collectionFlag;
    /**
     * Set back to true by the like, collect and comment-like results.
     */
    public boolean canOperate = true;

    private LinearLayout sharePhotoWxLayout;
    private LinearLayout sharePhotoPyqLayout;
    private LinearLayout sharePhotoWbLayout;
    private LinearLayout sharePhotoQqLayout;
    private LinearLayout sharePhotoQkLayout;

    /**
     * Channel codes passed to requestShareInfo and matched by shareByChannel's switch; each
     * selects one share call and one shareChannel value, e.g. 203 selects Weibo with shareChannel
     * "3".
     */
    int qqShareCode = 201;
    private int qqZoneShareCode = 202;
    private int weiboShareCode = 203;
    private int weixinShareCode = 204;
    private int wxCircleShareCode = 205;

    private LoadListener terminalView;
    /**
     * Several paths cast this to ArticalTerminalActivity or Activity, so it must be that activity.
     */
    private Context context;
    private TextView titleView;
    private TextView authorView;
    private MyFlowLayout labelFlowLayout;
    private TextView timeView;
    private TextView skimTimeView;
    private ImageView photoView;
    private ImageView verifiedView;
    private ImageView typeIconView;
    private Button pastDueButton;
    private ImageView pointView;
    private WebView webView;
    private TextView shareView;
    private LinearLayout tagListLayout;
    private ImageView praiseIconView;
    private TextView praiseCountView;
    private RelativeLayout praiseLayout;
    private LinearLayout contextLayout;
    private ImageView contextImageView;
    private TextView contextView;
    private LinearLayout middleLayout;
    private RelativeLayout subscribeProductLayout;
    private ShareOperateManager shareManager;
    private TextView popupPraiseView;
    private TextView popupRewardView;
    private TextView popupTextView;
    private TextView popupLightView;
    private TextView popupShareView;
    private LinearLayout productLayout;
    private LinearLayout recommendLayout;
    private MyListView recommendListView;
    private TextView recommendTitleView;
    private TextView productNumView;
    private TextView allProductView;
    private ShareService shareRequest;
    @FieldTrack(fieldName = "classpath")
    private String classPath;
    private RecommendResourceAdapter recommendAdapter;
    private WebSettings webSettings;
    private VideoInfo videoInfo;
    private VideoInfoService videoInfoService;
    private TextView editView;

    private String publisherLogo;    //publisher portrait

    private String attId;
    private String publishTime;
    private String browseNum;
    /**
     * Request code handed to the PDF viewer, both when opening a finished decode and when opening
     * a saved .pdf directly.
     */
    public int pdfRequestCode = 1000;
    /**
     * PDF address taken from the bean's resource content; it leaves this class only through
     * openPdfActivity's bundle.
     */
    public String pdfUrl = "";
    public String articalName;
    public Button contextButton;
    public String collectionRelationship;
    public String preferRelationship;
    /**
     * Like count kept as text; togglePraise parses it with default 0 and writes it back as a
     * string.
     */
    public String preferUpNum;
    /**
     * docId and resourceType are read by the tracking aspect as refId and refType; docId also keys
     * the share request and the download record lookup.
     */
    @FieldTrack(fieldName = "refId")
    private String docId;
    @FieldTrack(fieldName = "refType")
    private int resourceType;
    /**
     * Template code from the resource; bindData calls equals on it and pdfButtonOnClickBody
     * switches on it, so it must be non-null by then.
     */
    public String tplPath;
    public String docTypeName;
    public String attachmentLogo;
    public String platformRole;
    /**
     * Set only in startDecode, as the PDF dir plus a hidden per-customer folder; clearCachedFile
     * builds its path from it.
     */
    private String attachmentDir;
    /**
     * Must be set through setClickListener before the praise or photo views are tapped, because
     * their listeners call it without a null check.
     */
    public HeaderClickListener clickListener;
    /**
     * Filled when the service connects; startDecode uses it right away.
     */
    public VideoDecodeService decodeService;
    /**
     * Built in the constructor; on connect it stores the service and starts decoding, so binding
     * alone triggers a decode.
     */
    ServiceConnection serviceConnection;

    /**
     * Replaced wholesale by bindData with the bean's lists, which may be null; the view-building
     * code in bindData checks for null or empty before using them.
     */
    List<RecommendResourceListBean> relatedProducts = new ArrayList<>();
    List<RecommendResourceListBean> recommendItems = new ArrayList<>();
    List<LabelDataItemBean> labelItems = new ArrayList<>();
    public String publisherName = "";
    public String authorCustomerId;

    /**
     * True while no binding to VideoDecodeService is outstanding; bindDecodeService clears it, and
     * the finish receiver unbinds only when it is false and then sets it back.
     */
    public boolean serviceUnbound = true;

    /**
     * Raw map of share fields for ShareOperateManager; it is empty until the first share info
     * arrives, and once it is non-empty later share clicks skip the network request.
     */
    private HashMap shareParams = new HashMap();
    /**
     * Created on the constructing thread, so messages posted by the background thread in bindData
     * are handled on that thread's Looper.
     */
    private Handler uiHandler;
    /**
     * Registered and unregistered by the owning screen through registerDownloadReceiver and
     * unregisterDownloadReceiver.
     */
    private BroadcastReceiver downloadReceiver;

    static {
        // The join point descriptors must exist before any tracked method runs; the class
        // initializer guarantees that.
        initAspectJoinPoints();
    }

    /**
     * Only wires the receiver, service connection and handler and stores the context, listener and
     * resource type; the views exist only after createView.
     */
    public ArticalTerminalHeaderViewHelper(Context context, LoadListener terminalView, int resourceType, ActionListener actionListener) {
        this.uiHandler = new HeaderHandler(this);
        this.downloadReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context2, Intent intent) {
                // Broadcasts are ignored once the activity is destroyed, and so is every action
                // but decode-finish; progress broadcasts, which the filter also admits, fall
                // through with no effect. The cast requires the context to be an
                // ArticalTerminalActivity.
                if (!((ArticalTerminalActivity) ArticalTerminalHeaderViewHelper.this.context).isDestroyed() && "net.ralrador.social.comm.download.action.PDFDECODEFINISH".equals(intent.getAction())) {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        // The decoded file's location arrives as the "path" extra; without extras
                        // no viewer opens, but the service is still unbound.
                        String path = bundle.getString("path");
                        Navigator.openPdfViewer(ArticalTerminalHeaderViewHelper.this.context, path, ArticalTerminalHeaderViewHelper.this.pdfRequestCode);
                    }
                    // Unbinding only while bound keeps a second finish broadcast from calling
                    // unbindService on a connection that is no longer bound, which Android rejects
                    // with an exception.
                    if (!ArticalTerminalHeaderViewHelper.this.serviceUnbound) {
                        ArticalTerminalHeaderViewHelper.this.context.unbindService(ArticalTerminalHeaderViewHelper.this.serviceConnection);
                        ArticalTerminalHeaderViewHelper.this.serviceUnbound = true;
                    }
                }
            }
        };
        this.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // The binder is cast to VideoDecodeService.DecodeBinder, so this connection works
                // only with that service's local binder.
                ArticalTerminalHeaderViewHelper.this.decodeService = ((VideoDecodeService.DecodeBinder) service).getService();
                // Decoding starts as soon as the service connects; startDecode reads videoInfo,
                // which pdfButtonOnClickBody loaded before binding.
                ArticalTerminalHeaderViewHelper.this.startDecode();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        this.context = context;
        this.terminalView = terminalView;
        this.resourceType = resourceType;
    }

    /**
     * Makes the page-visibility decision for the HTML templates on the handler's thread. It holds
     * the helper weakly, so a queued message does not keep a finished screen reachable, and it
     * drops the message if the helper is already gone.
     */
    private static class HeaderHandler extends Handler {
        private WeakReference<ArticalTerminalHeaderViewHelper> helperRef;

        public HeaderHandler(ArticalTerminalHeaderViewHelper mainView) {
            this.helperRef = new WeakReference<>(mainView);
        }

        @Override
        public void handleMessage(Message msg) {
            ArticalTerminalHeaderViewHelper mainView = helperRef.get();
            if (mainView != null) {
                // Each branch sets pageReady so notifyIfReady can fire once bindData has set
                // resourceLoaded.
                if (msg.what == 404) {
                    // A what of 404 comes from the background check when storagePath ends with
                    // 404.html; the page is hidden instead of loaded.
                    mainView.webView.setVisibility(View.GONE);
                    mainView.pageReady = true;
                    mainView.notifyIfReady();
                } else if (TextUtils.isEmpty(mainView.storagePath)) {
                    // An empty or null storagePath also hides the page; the worker leaves what at
                    // its default 0 in that case, so this branch is the one that catches it.
                    mainView.webView.setVisibility(View.GONE);
                    mainView.pageReady = true;
                    mainView.notifyIfReady();
                } else if (!StringUtils.isBlankOrEmpty(mainView.storagePath)) {
                    // Any other path is loaded; onPageFinished later applies the font size and
                    // calls hideLoading.
                    mainView.webView.loadUrl(mainView.storagePath);
                    mainView.webView.setVisibility(View.VISIBLE);
                    mainView.pageReady = true;
                    mainView.notifyIfReady();
                }
            }
        }
    }

    /**
     * Fetches share details for docId and resourceType, with a progress dialog that is dismissed
     * on completion or error. The callback captures channel, so the click that started the request
     * is the one shared once data arrives. Example: shareWeibo with an empty shareParams passes
     * 203, and a successful reply reaches shareByChannel with 203. A status-false reply does
     * nothing here.
     */
    private void requestShareInfo(final int channel) {
        // The common request fields come from fillCommonParams; this request adds the resource id
        // and type plus attUseFlag.
        Map params = RequestParams.fillCommonParams(null);
        params.put("resourceId", docId);
        params.put("attUseFlag", "1");
        params.put("resourceType", resourceType);
        NetUtil2.showProgressDialog(context, NetUtil2.createCancelListener("ArticalTerminalHeaderVi"));
        this.shareRequest = new ShareService();
        this.shareRequest.getShareList(params, new CallBack<DataListBase<ShareBean>>() {

            @Override
            public void onSuccess(DataListBase<ShareBean> t) {
                handleShareList(t);
            }

            @Override
            public void onStatusFalse() {

            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            private void handleShareList(DataListBase<ShareBean> r) {
                // Only the first entry is used; an empty list is shown as a share failure.
                List<ShareBean> tl = r.getData_list();
                if (tl == null || tl.isEmpty()) {
                    ToastUtils.showToastRes(R.string.ssdk_oks_share_failed);
                    return;
                }
                // The first bean is turned into a map so that shareByChannel can read fields by
                // key, such as resourceShareUrl and resourceName.
                shareByChannel((HashMap) AuthorshipIndexUtil.toMap(tl.get(0)), channel);
            }
        });
    }

    /**
     * Looks up every header view by id and applies the app fonts, then configures the WebView. It
     * must run before bindClickListeners and bindData, which use these fields without null checks.
     */
    private void bindViews(View view) {
        // The inflated tree is scaled with AutoUtils before any lookup.
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        this.titleView = (TextView) view.findViewById(R.id.tv_artical_terminal_title);
        this.titleView.setTypeface(AppState.fontMedium);
        this.photoView = (ImageView) view.findViewById(R.id.iv_artical_terminal_photo);
        this.verifiedView = (ImageView) view.findViewById(R.id.iv_artical_terminal_photo_v);
        this.typeIconView = (ImageView) view.findViewById(R.id.iv_terminal_article_header_type);
        this.pastDueButton = (Button) view.findViewById(R.id.btn_past_due);
        this.pointView = (ImageView) view.findViewById(R.id.iv_artical_terminal_point);
        this.authorView = (TextView) view.findViewById(R.id.tv_artical_terminal_auther);
        this.authorView.setTypeface(AppState.fontLight);
        this.timeView = (TextView) view.findViewById(R.id.tv_artical_terminal_time);
        this.timeView.setTypeface(AppState.fontLight);
        this.skimTimeView = (TextView) view.findViewById(R.id.tv_artical_terminal_skimtime);
        this.skimTimeView.setTypeface(AppState.fontLight);
        this.shareView = (TextView) view.findViewById(R.id.article_share);
        this.shareView.setTypeface(AppState.fontLight);
        this.productNumView = (TextView) view.findViewById(R.id.tv_subscribe_product_num);
        this.productNumView.setTypeface(AppState.fontNormal);
        this.allProductView = (TextView) view.findViewById(R.id.tv_subscribe_all_product);
        this.allProductView.setTypeface(AppState.fontLight);
        this.labelFlowLayout = (MyFlowLayout) view.findViewById(R.id.fl_artical_terminal_label);
        this.tagListLayout = (LinearLayout) view.findViewById(R.id.ll_artical_terminal_tag_list);
        this.webView = (WebView) view.findViewById(R.id.wv_joa_page);
        this.praiseLayout = (RelativeLayout) view.findViewById(R.id.rl_artical_praise);
        this.praiseIconView = (ImageView) view.findViewById(R.id.iv_artical_praise);
        this.praiseCountView = (TextView) view.findViewById(R.id.tv_artical_praise);
        this.contextLayout = (LinearLayout) view.findViewById(R.id.ll_artical_terminal_context);
        this.contextView = (TextView) view.findViewById(R.id.tv_artical_terminal_context);
        this.contextView.setTypeface(AppState.fontNormal);
        this.contextImageView = (ImageView) view.findViewById(R.id.iv_artical_terminal_context);
        this.contextButton = (Button) view.findViewById(R.id.btn_artical_terminal_context);
        this.contextButton.setTypeface(AppState.fontLight);
        this.middleLayout = (LinearLayout) view.findViewById(R.id.middle_layout);
        this.subscribeProductLayout = (RelativeLayout) view.findViewById(R.id.rl_subscribe_product);
        this.sharePhotoWxLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_share_photo_wx);
        this.popupPraiseView = (TextView) view.findViewById(R.id.tv_popwindow_praise);
        this.popupPraiseView.setTypeface(AppState.fontLight);
        this.sharePhotoPyqLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_share_photo_pyq);
        this.popupRewardView = (TextView) view.findViewById(R.id.tv_popwindow_reward);
        this.popupRewardView.setTypeface(AppState.fontLight);
        this.sharePhotoWbLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_share_photo_wb);
        this.popupTextView = (TextView) view.findViewById(R.id.tv_popwindow_text);
        this.popupTextView.setTypeface(AppState.fontLight);
        this.sharePhotoQqLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_share_photo_qq);
        this.popupLightView = (TextView) view.findViewById(R.id.tv_popwindow_light);
        this.popupLightView.setTypeface(AppState.fontLight);
        this.sharePhotoQkLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_share_photo_qk);
        this.popupShareView = (TextView) view.findViewById(R.id.tv_popwindow_share);
        this.popupShareView.setTypeface(AppState.fontLight);
        this.productLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_product);
        this.editView = (TextView) view.findViewById(R.id.tv_article_terminal_edit);
        this.editView.setTypeface(AppState.fontLight);
        this.recommendLayout = (LinearLayout) view.findViewById(R.id.ll_subscribe_recommend);
        this.recommendListView = (MyListView) view.findViewById(R.id.lv_subscribe_recommend);
        this.recommendTitleView = (TextView) view.findViewById(R.id.tv_subscribe_recommend);
        this.recommendTitleView.setTypeface(AppState.fontNormal);
        initWebView();
    }

    /**
     * Rebuilds shareParams from the fetched share data and then starts the share for one channel.
     * Titles for the Weixin, circle, QQ and QQ Zone channels come from resourceName and their
     * texts from resourceAbstract; Weibo uses shareSina. Both resourceType and shareType are sent
     * as 2, whatever the resourceType field holds.
     */
    private void shareByChannel(HashMap srcShareData, int channel) {
        // A fresh map replaces the old one; initShareManager below builds a manager with this map
        // only if none exists yet.
        this.shareParams = new HashMap();
        this.shareParams.put("shareType", 2);
        this.shareParams.put("shareSence", RouteCodes.getCode(getClass().getName()));
        this.shareParams.put("resourceId", this.docId);
        this.shareParams.put("resourceType", 2);
        this.shareParams.put("refId", this.docId);
        this.shareParams.put("refCustomerId", "");
        String resourceShareAttUrl = StringUtils.getCleanMapValue(srcShareData, "resourceShareAttUrl");
        // Without a share image the bundled logo.png is copied into ralradorDir the first time and
        // reused afterwards.
        if (StringUtils.isBlankOrEmpty(resourceShareAttUrl)) {
            if (!FileUtil.fileExists(FileUtil.ralradorDir + "logo.png")) {
                ShareOperateManager.copyAssets(this.context, "logo.png", FileUtil.ralradorDir + "logo.png");
            }
            this.shareParams.put("photoPath", FileUtil.ralradorDir + "logo.png");
        } else {
            this.shareParams.put("photoPath", resourceShareAttUrl);
        }
        this.shareParams.put("refUrl", StringUtils.getCleanMapValue(srcShareData, "resourceShareUrl"));
        this.shareParams.put("sinaContentString", StringUtils.getCleanMapValue(srcShareData, "shareSina"));
        this.shareParams.put("wxTitleString", StringUtils.getCleanMapValue(srcShareData, "resourceName"));
        this.shareParams.put("wxCircleTitleString", StringUtils.getCleanMapValue(srcShareData, "resourceName"));
        this.shareParams.put("qqTitleString", StringUtils.getCleanMapValue(srcShareData, "resourceName"));
        this.shareParams.put("qqZoneTitleString", StringUtils.getCleanMapValue(srcShareData, "resourceName"));
        this.shareParams.put("wxContentString", StringUtils.getCleanMapValue(srcShareData, "resourceAbstract"));
        this.shareParams.put("wxCircleContentString", StringUtils.getCleanMapValue(srcShareData, "resourceAbstract"));
        this.shareParams.put("qqContentString", StringUtils.getCleanMapValue(srcShareData, "resourceAbstract"));
        this.shareParams.put("qqZoneContentString", StringUtils.getCleanMapValue(srcShareData, "resourceAbstract"));
        // The manager is created only after the map is fully filled.
        initShareManager();
        // Each channel code stores its shareChannel text before calling the matching share method;
        // e.g. 204 stores "1" and calls shareWeixin. An unknown code leaves the map filled but
        // shares nothing.
        switch (channel) {
            case 201:
                this.shareParams.put("shareChannel", "4");
                this.shareManager.shareQQ();
                return;
            case 202:
                this.shareParams.put("shareChannel", "5");
                this.shareManager.shareQQZone();
                return;
            case 203:
                this.shareParams.put("shareChannel", "3");
                this.shareManager.shareSinaWeibo();
                return;
            case 204:
                this.shareParams.put("shareChannel", "1");
                this.shareManager.shareWeixin();
                return;
            case 205:
                this.shareParams.put("shareChannel", "2");
                this.shareManager.shareWxCircle();
                return;
            default:
                return;
        }
    }

    // Body of shareQQZone, run by the click aspect through its closure
    static final void shareQQZoneBody(ArticalTerminalHeaderViewHelper helper, int shareType, JoinPoint joinPoint) {
        // Without a network connection this only shows a toast; a fast repeat click is dropped
        // silently by Navigator.isFastClick.
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes((int) R.string.internet_error);
        } else if (!Navigator.isFastClick()) {
            // An empty map means no share data has been fetched yet, so the request path ends in
            // shareByChannel with qqZoneShareCode. Afterwards the cached map is reused and only
            // shareChannel changes, here to "5".
            if (helper.shareParams.size() == 0) {
                helper.requestShareInfo(helper.qqZoneShareCode);
            } else {
                helper.initShareManager();
                helper.shareParams.put("shareChannel", "5");
                helper.shareManager.shareQQZone();
            }
        }
    }

    // Body of relativeRecomment, run by the click aspect through its closure
    static final void relativeRecommentBody(ArticalTerminalHeaderViewHelper helper, String resourceId, String recommendResourceType, int position, String resourceName, JoinPoint joinPoint) {
        // Type "1" opens the video screen and "2" the article screen; any other type does nothing.
        // A null type throws here, since equals is called on it.
        if (recommendResourceType.equals("1")) {
            Navigator.openVideoTerminal(helper.context, resourceId);
        } else if (recommendResourceType.equals("2")) {
            Navigator.openArticalTerminalById(helper.context, resourceId);
        }
    }

    // Body of kipeProductHome, run by the click aspect through its closure
    static final void kipeProductHomeBody(ArticalTerminalHeaderViewHelper helper, String productId, String productName, int index, JoinPoint joinPoint) {
        // Opens the product home page with the id and name; index is not read here and only
        // reaches the tracking annotations.
        Bundle bundle = new Bundle();
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        ((ArticalTerminalActivity) helper.context).navigateTo(ProductHomeActivity.class, bundle);
    }

    // Body of pdfButtonOnClick, run by the click aspect through its closure
    static final void pdfButtonOnClickBody(ArticalTerminalHeaderViewHelper helper, JoinPoint joinPoint) {
        // Only templates 110 and 108 react; a null tplPath throws, because a string switch hashes
        // its value. Both cases first check the stored download record: it must exist and have a
        // non-empty save path, status 6 and a non-blank source URL.
        switch (helper.tplPath) {
            case "110":
                helper.loadVideoInfo();
                // With such a record and no fast repeat click, what happens depends on the saved
                // file. An existing file inside the PDF dir is decoded through the service,
                // another existing file ending in .pdf opens directly in the viewer, and any other
                // existing file is decoded too. Example: a saved a.pdf outside the PDF dir skips
                // decoding and opens at once.
                if (helper.videoInfo != null && !TextUtils.isEmpty(helper.videoInfo.getVideoSaveUrl())
                        && helper.videoInfo.getDownStatus().intValue() == 6
                        && !StringUtils.isBlankOrEmpty(helper.videoInfo.getVideoURL())) {
                    if (!Navigator.isFastClick()) {
                        String videoSaveUrl = helper.videoInfo.getVideoSaveUrl();
                        if (!TextUtils.isEmpty(videoSaveUrl)) {
                            if (FileUtil.fileExists(videoSaveUrl)) {
                                if (videoSaveUrl.contains(FilePaths.getPdfDir())) {
                                    if (helper.videoInfo.getDownStatus().intValue() == 6) {
                                        helper.bindDecodeService();
                                    }
                                    break;
                                }
                                if (videoSaveUrl.endsWith(".pdf")) {
                                    Navigator.openPdfViewer(helper.context, videoSaveUrl, helper.pdfRequestCode);
                                    break;
                                }
                                helper.bindDecodeService();
                                break;
                            }
                            // A record whose file is gone falls back to the online PDF screen, the
                            // same as having no record at all.
                            helper.openPdfActivity();
                        }
                    }
                    break;
                }
                // Without a usable record, the PDF screen opens with the attachment id and URL
                // gathered by bindData.
                helper.openPdfActivity();
                break;
            // Template 108 runs the same checks, but without a local file it downloads instead of
            // opening the PDF screen.
            case "108":
                helper.loadVideoInfo();
                if (helper.videoInfo != null && !TextUtils.isEmpty(helper.videoInfo.getVideoSaveUrl())
                        && helper.videoInfo.getDownStatus().intValue() == 6
                        && !StringUtils.isBlankOrEmpty(helper.videoInfo.getVideoURL())) {
                    if (!Navigator.isFastClick()) {
                        String videoSaveUrl = helper.videoInfo.getVideoSaveUrl();
                        if (!TextUtils.isEmpty(videoSaveUrl)) {
                            if (FileUtil.fileExists(videoSaveUrl)) {
                                if (videoSaveUrl.contains(FilePaths.getPdfDir())) {
                                    if (helper.videoInfo.getDownStatus().intValue() == 6) {
                                        helper.bindDecodeService();
                                    }
                                    break;
                                }
                                if (videoSaveUrl.endsWith(".pdf")) {
                                    Navigator.openPdfViewer(helper.context, videoSaveUrl, helper.pdfRequestCode);
                                    break;
                                }
                                helper.bindDecodeService();
                                break;
                            }
                            // The button is made unclickable while the activity downloads, so a
                            // second tap cannot start another download.
                            helper.contextButton.setClickable(false);
                            ((ArticalTerminalActivity) helper.context).downLoadPDF();
                        }
                    }
                    break;
                }
                helper.contextButton.setClickable(false);
                ((ArticalTerminalActivity) helper.context).downLoadPDF();
                break;
            default:
                break;
        }
    }

    // Body of shareWeixin, run by the click aspect through its closure
    static final void shareWeixinBody(ArticalTerminalHeaderViewHelper helper, int shareType, JoinPoint joinPoint) {
        // Same flow as the QQ Zone body, with weixinShareCode and shareChannel "1".
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes((int) R.string.internet_error);
        } else if (!Navigator.isFastClick()) {
            if (helper.shareParams.size() == 0) {
                helper.requestShareInfo(helper.weixinShareCode);
            } else {
                helper.initShareManager();
                helper.shareParams.put("shareChannel", "1");
                helper.shareManager.shareWeixin();
            }
        }
    }

    // Body of shareWXCircle, run by the click aspect through its closure
    static final void shareWXCircleBody(ArticalTerminalHeaderViewHelper helper, int shareType, JoinPoint joinPoint) {
        // Same flow, with wxCircleShareCode and shareChannel "2".
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes((int) R.string.internet_error);
        } else if (!Navigator.isFastClick()) {
            if (helper.shareParams.size() == 0) {
                helper.requestShareInfo(helper.wxCircleShareCode);
            } else {
                helper.initShareManager();
                helper.shareParams.put("shareChannel", "2");
                helper.shareManager.shareWxCircle();
            }
        }
    }

    // Body of shareWeibo, run by the click aspect through its closure
    static final void shareWeiboBody(ArticalTerminalHeaderViewHelper helper, int shareType, JoinPoint joinPoint) {
        // Same flow, with weiboShareCode and shareChannel "3", calling shareSinaWeibo.
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes((int) R.string.internet_error);
        } else if (!Navigator.isFastClick()) {
            if (helper.shareParams.size() == 0) {
                helper.requestShareInfo(helper.weiboShareCode);
            } else {
                helper.initShareManager();
                helper.shareParams.put("shareChannel", "3");
                helper.shareManager.shareSinaWeibo();
            }
        }
    }

    // Body of shareQQ, run by the click aspect through its closure
    static final void shareQQBody(ArticalTerminalHeaderViewHelper helper, int shareType, JoinPoint joinPoint) {
        // Same flow, with qqShareCode and shareChannel "4", but without the isFastClick check; the
        // QQ layout's NoDoubleClickListener is the guard against repeats here.
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes((int) R.string.internet_error);
        } else if (helper.shareParams.size() == 0) {
            helper.requestShareInfo(helper.qqShareCode);
        } else {
            helper.initShareManager();
            helper.shareParams.put("shareChannel", "4");
            helper.shareManager.shareQQ();
        }
    }

    /**
     * Sets up the page view before any content loads. JavaScript is enabled because font changes
     * are sent as javascript: URLs and the page may call the appjs bridge, and caching is off, so
     * each load goes to the network.
     */
    private void initWebView() {
        this.webSettings = this.webView.getSettings();
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // setMixedContentMode exists from API 21 on; compatibility mode blocks insecure scripts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // A scale of 0 leaves the initial zoom to the WebView default, which together with wide
        // viewport and overview mode fits the page to its width.
        this.webView.setInitialScale(0);
        this.webView.setFocusable(false);
        // The three removed names are interfaces that some WebView versions add on their own;
        // after this only appjs is exposed to page scripts.
        this.webView.removeJavascriptInterface("searchBoxJavaBridge_");
        this.webView.removeJavascriptInterface("accessibilityTraversal");
        this.webView.removeJavascriptInterface("accessibility");
        this.webView.addJavascriptInterface(new AppJsKit(this.context), "appjs");
        this.webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // When a page finishes, the stored font size is applied and the listener's loading
                // indicator is hidden.
                super.onPageFinished(view, url);
                ArticalTerminalHeaderViewHelper.this.applyFontSize();
                ArticalTerminalHeaderViewHelper.this.terminalView.hideLoading();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps links in the page from navigating, since no handling is
                // done here.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // On a load error the view is blanked with an empty document and hidden.
                view.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                ArticalTerminalHeaderViewHelper.this.webView.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // SSL errors cancel the load instead of letting it proceed.
                handler.cancel();
            }
        });
    }

    /**
     * Wires header taps to actions. The share layouts call the tracked share methods with values 1
     * to 5, which feed only the tracking keyword, and the praise and photo taps forward to
     * clickListener.
     */
    private void bindClickListeners() {
        this.subscribeProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticalTerminalHeaderViewHelper.this.openRelatedProducts();
            }
        });
        this.contextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticalTerminalHeaderViewHelper.this.pdfButtonOnClick();
            }
        });

        //分享到微信
        this.sharePhotoWxLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeixin(1);
            }
        });

        //分享到朋友圈
        this.sharePhotoPyqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWXCircle(2);
            }
        });

        //分享到微博
        this.sharePhotoWbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareWeibo(3);
            }
        });

        // QQ and QQ Zone use NoDoubleClickListener; the other channels depend on isFastClick in
        // their bodies.
        this.sharePhotoQqLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareQQ(4);
            }
        });

        //分享到QQ空间
        this.sharePhotoQkLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                shareQQZone(5);
            }
        });

        this.praiseLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                clickListener.onPraiseClicked();
            }
        });

        this.photoView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Photo taps are forwarded only for resource types 50 and 52; other types ignore
                // them.
                switch (resourceType) {
                    case 50:
                    case 52:
                        clickListener.onPhotoClicked();
                        break;
                }
            }
        });
    }

    /**
     * The flag is cleared before binding so the finish receiver knows to unbind.
     * BIND_AUTO_CREATE starts the service if it is not running.
     */
    private void bindDecodeService() {
        this.serviceUnbound = false;
        Intent serviceIntent = new Intent(this.context, VideoDecodeService.class);
        this.context.bindService(serviceIntent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Chooses the inputs for the decoder. For a saved file inside the PDF dir, the second
     * directory is the PDF dir itself and the file key is the MD5 of the video name. Otherwise it
     * is a per-customer folder under ralradorDir/pdf and the key is the video file id. Example:
     * customer id 42 gives attachmentDir as the PDF dir plus "/.42/".
     */
    private void startDecode() {
        this.attachmentDir = FilePaths.getPdfDir() + "/." + this.videoInfo.getCustomerId() + "/";
        if (this.videoInfo.getVideoSaveUrl().contains(FilePaths.getPdfDir())) {
            String cacheDir = FilePaths.getPdfDir() + File.separator;
            this.decodeService.startPdfDecode(this.attachmentDir, cacheDir, StringUtil.md5(this.videoInfo.getVideoName()), this.videoInfo.getVideoId());
        } else {
            String cacheDir = FileUtil.ralradorDir + "pdf/" + this.videoInfo.getCustomerId() + "/";
            this.decodeService.startPdfDecode(this.attachmentDir, cacheDir, this.videoInfo.getVideoFileId(), this.videoInfo.getVideoId());
        }
    }

    /**
     * Tracked click for a related product. It builds a join point from the three arguments, wraps
     * them with it in a closure, and passes that with the ClickTrack annotation to
     * AbsoluteAspect.checkClick. The annotation is read by reflection on first use and then cached
     * in a static field.
     */
    @ClickTrack(actionId = "1008")
    private void kipeProductHome(@ParamTrack(tagName = "actionRefId") String productId, @ParamTrack(tagName = "keyword") String productName, @ParamTrack(tagName = "itemIndex") int index) {
        try {
            JoinPoint joinPoint = Factory.makeJP(kipeProductHomePointcut, this, this, new Object[]{productId, productName, Conversions.intObject(index)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, productId, productName, Conversions.intObject(index), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerAStringsNoFlag(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = kipeProductHomeAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class
                        .getDeclaredMethod("kipeProductHome", String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                kipeProductHomeAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Looks up the download record for docId and the current user, so docId must already be set by
     * bindData. A found record is kept and not read again, so later clicks see the status from its
     * first lookup; a null result is retried on the next call.
     */
    private void loadVideoInfo() {
        if (this.videoInfoService == null) {
            this.videoInfoService = DbManager.getVideoInfoService();
        }
        if (this.videoInfo == null) {
            this.videoInfo = this.videoInfoService.searchVideoInfoById(this.docId, AuthorityUserControl.getInstance().getUserId());
        }
    }

    /**
     * Hands the attachment id, URL and descriptive fields to PDFTerminalActivity, with
     * resourceType always "2". docAbstract may already carry the HTML label prefix added in
     * bindData.
     */
    private void openPdfActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("attId", this.attId);
        bundle.putString("resourceId", this.docId);
        bundle.putString("resourceType", "2");
        bundle.putString("articalName", this.articalName);
        bundle.putString("pdfURL", this.pdfUrl);
        bundle.putString("resourcePublisherName", this.publisherName);
        bundle.putString("docTypeName", this.docTypeName);
        bundle.putString("resourceAttachmentLogo", this.attachmentLogo);
        bundle.putString("docAbstract", this.docAbstract);
        ((ArticalTerminalActivity) this.context).navigateTo(PDFTerminalActivity.class, bundle);
    }

    /**
     * relatedProducts is cast to Serializable for the bundle; the list from bindData is passed as
     * it is, null included.
     */
    private void openRelatedProducts() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("relatedProduct", (Serializable) this.relatedProducts);
        ((ArticalTerminalActivity) this.context).navigateTo(RelatedProductActivity.class, bundle);
    }

    /**
     * Calls showLoading on the listener only when both flags are true, so whichever of bindData
     * and HeaderHandler finishes last is the one that triggers it.
     */
    private void notifyIfReady() {
        if (this.resourceLoaded && this.pageReady) {
            this.terminalView.showLoading();
        }
    }

    /**
     * Maps the stored SetTypeface level to a page font size through the page's changeFontSize
     * function: 0 gives 14px, 1 gives 16px, 2 gives 18px, 3 gives 20px, and any other value gives
     * 16px.
     */
    private void applyFontSize() {
        switch (PrefUtil.getInt("SetTypeface")) {
            case 0:
                this.webView.loadUrl("javascript:changeFontSize('14px')");
                break;
            case 1:
                this.webView.loadUrl("javascript:changeFontSize('16px')");
                break;
            case 2:
                this.webView.loadUrl("javascript:changeFontSize('18px')");
                break;
            case 3:
                this.webView.loadUrl("javascript:changeFontSize('20px')");
                break;
            default:
                this.webView.loadUrl("javascript:changeFontSize('16px')");
                break;
        }
        this.webView.invalidate();
    }

    /**
     * Tracked click for the content button, built like kipeProductHome but without arguments.
     */
    @ClickTrack(actionId = "1506")
    private void pdfButtonOnClick() {
        try {
            JoinPoint joinPoint = Factory.makeJP(pdfButtonOnClickPointcut, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerA(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = pdfButtonOnClickAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class.getDeclaredMethod("pdfButtonOnClick")
                        .getAnnotation(ClickTrack.class);
                pdfButtonOnClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds one method-execution descriptor for each tracked method from its name, parameter
     * types and names and return type; the descriptors stay fixed for the life of the class.
     */
    private static void initAspectJoinPoints() {
        Factory factory = new Factory("ArticalTerminalHeaderViewHelper.java", ArticalTerminalHeaderViewHelper.class);
        pdfButtonOnClickPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "pdfButtonOnClick", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "", "", "", "void"), 618);
        shareQQZonePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareQQZone", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "int", "shareType", "", "void"), 780);
        shareWeixinPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareWeixin", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "int", "shareType", "", "void"), 813);
        shareWXCirclePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareWXCircle", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "int", "shareType", "", "void"), 847);
        shareWeiboPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareWeibo", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "int", "shareType", "", "void"), 865);
        shareQQPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareQQ", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "int", "shareType", "", "void"), 883);
        relativeRecommentPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "relativeRecomment", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "java.lang.String:java.lang.String:int:java.lang.String", "resourceId:recommendResourceType:position:resourceName", "", "void"), 1246);
        kipeProductHomePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "kipeProductHome", "net.ralrador.social.modules.terminal.artical.ArticalTerminalHeaderViewHelper", "java.lang.String:java.lang.String:int", "productId:productName:position", "", "void"), 1257);
    }

    /**
     * Tracked click for a recommended item; the type drives the body's dispatch but has no
     * ParamTrack tag, while the id, the 1-based position and the name are tracked.
     */
    @ClickTrack(actionId = "1009")
    private void relativeRecomment(@ParamTrack(tagName = "actionRefId") String resourceId, String recommendResourceType, @ParamTrack(tagName = "itemIndex") int position, @ParamTrack(tagName = "keyword") String resourceName) {
        try {
            JoinPoint joinPoint = Factory.makeJP(relativeRecommentPointcut, this, this, new Object[]{resourceId, recommendResourceType, Conversions.intObject(position), resourceName});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, resourceId, recommendResourceType, Conversions.intObject(position), resourceName, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerAStrings(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = relativeRecommentAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class
                        .getDeclaredMethod("relativeRecomment", String.class, String.class, int.class, String.class)
                        .getAnnotation(ClickTrack.class);
                relativeRecommentAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Tracked share click; the sibling share methods below differ only in descriptor, cached
     * annotation and closure class, and all five carry action id 1903.
     */
    @ClickTrack(actionId = "1903", ao = 6)
    private void shareQQ(@ParamTrack(tagName = "keyword") int shareType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareQQPointcut, this, this, Conversions.intObject(shareType));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(shareType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerEInt(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareQQAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class.getDeclaredMethod("shareQQ", int.class)
                        .getAnnotation(ClickTrack.class);
                shareQQAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareQQZone(@ParamTrack(tagName = "keyword") int shareType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareQQZonePointcut, this, this, Conversions.intObject(shareType));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(shareType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerAInt(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareQQZoneAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class.getDeclaredMethod("shareQQZone", int.class)
                        .getAnnotation(ClickTrack.class);
                shareQQZoneAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareWXCircle(@ParamTrack(tagName = "keyword") int shareType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareWXCirclePointcut, this, this, Conversions.intObject(shareType));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(shareType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerCInt(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareWXCircleAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class.getDeclaredMethod("shareWXCircle", int.class)
                        .getAnnotation(ClickTrack.class);
                shareWXCircleAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareWeibo(@ParamTrack(tagName = "keyword") int shareType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareWeiboPointcut, this, this, Conversions.intObject(shareType));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(shareType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerDInt(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareWeiboAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class.getDeclaredMethod("shareWeibo", int.class)
                        .getAnnotation(ClickTrack.class);
                shareWeiboAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @ClickTrack(actionId = "1903", ao = 6)
    private void shareWeixin(@ParamTrack(tagName = "keyword") int shareType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(shareWeixinPointcut, this, this, Conversions.intObject(shareType));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] closureArgs = {this, Conversions.intObject(shareType), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ArticalTerminalHeaderViewHelperInvokerBInt(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareWeixinAnnotation;
            if (annotation == null) {
                annotation = ArticalTerminalHeaderViewHelper.class.getDeclaredMethod("shareWeixin", int.class)
                        .getAnnotation(ClickTrack.class);
                shareWeixinAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Inflates the header without a parent and then binds views and listeners; call it before
     * bindData, which writes into these views.
     */
    public View createView() {
        View v = LayoutInflater.from(this.context).inflate(R.layout.activity_artical_terminal_headerview, null);
        bindViews(v);
        bindClickListeners();
        return v;
    }

    /**
     * Stores the value the tracking annotation reads as classpath.
     */
    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    /**
     * Shows the liked or unliked icon and the count. A liked state with a zero or empty count
     * shows 1, while an unliked zero shows the fixed label instead of a number. Other counts go
     * through formatWanOrZero; e.g. liked with "0" displays formatWanOrZero("1").
     */
    public void updatePraiseState(String preferRel, String praiseCount) {
        if ("1".equals(preferRel)) {
            this.praiseIconView.setImageResource(R.drawable.doc_praise);
            if (StringUtils.isZeroOrEmpty(praiseCount)) {
                praiseCount = "1";
            }
        } else {
            this.praiseIconView.setImageResource(R.drawable.doc_unpraise);
        }
        if (StringUtils.isZeroOrEmpty(praiseCount)) {
            this.praiseCountView.setText("赞");
        } else {
            this.praiseCountView.setText(StringUtils.formatWanOrZero(praiseCount));
        }
    }

    /**
     * Fills the header from the first bean of the list, so an empty list throws; createView must
     * have run first. It decides what content to show from tplPath and ends by setting
     * resourceLoaded and calling notifyIfReady, except when an early return fires because the
     * WebView was released.
     */
    public void bindData(List<MerchantsDataBean> resourceList) {
        MerchantsDataBean bean = (MerchantsDataBean) resourceList.get(0);
        this.relatedProducts = bean.getRecommendProductList();
        this.recommendItems = bean.getRecommendItemList();
        this.labelItems = bean.getResourcePropertyList();
        this.attachmentLogo = bean.getResourceAttachmentLogo();

        this.attId = bean.getResourceAttId();       //pdf attachmentId
        MerchantResourceBean resource = bean.getResource();
        this.pdfUrl = bean.getResourceContent();    //pdf publish URL
        this.storagePath = resource.getAppStoragePath();    //topic html URL
        this.collectionRelationship = bean.getCollectionRelationship(); //collected or not
        this.preferRelationship = bean.getPreferRelationship(); //praised or not
        this.publisherLogo = bean.getResourcePublisherLogo(); //publisher portrait

        this.preferUpNum = resource.getPreferUpNum();
        this.publishTime = resource.getPublishTime();
        this.browseNum = resource.getBrowseNum();
        this.collectionNum = resource.getCollectionNum();
        // Document fields win over topic fields; when neither id is present, docId and the name
        // keep their earlier values.
        if (resource.getDocId() != null) {
            this.docAbstract = resource.getDocAbstract();
            this.docTypeName = resource.getDocTypeName();
            this.docId = resource.getDocId();
            this.articalName = resource.getDocName();
        } else if (resource.getTopicId() != null) {
            this.docAbstract = resource.getTopicAbstract();
            this.docId = resource.getTopicId();
            this.articalName = resource.getTopicName();
        }
        this.tplPath = resource.getTplPath();
        // For template 108 the button label follows the stored download record: a record with a
        // save path and status 6 shows the open label, otherwise the download label.
        if (this.tplPath.equals("108")) {
            loadVideoInfo();
            if (this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.getVideoSaveUrl()) && this.videoInfo.getDownStatus().intValue() == 6) {
                this.contextButton.setText(this.context.getText(R.string.pdf_context));
            } else if (this.videoInfo != null && !TextUtils.isEmpty(this.videoInfo.getVideoSaveUrl()) && this.videoInfo.getDownStatus().intValue() == 6) {
                this.contextButton.setText(this.context.getText(R.string.artical_stauts_downloading));
                this.contextButton.setClickable(false);
            } else {
                this.contextButton.setText(this.context.getText(R.string.download_pdf));
            }
        }

        // getResourcePublisher must be non-null; only the author inside it may be null.
        AuthorBean author = bean.getResourcePublisher().getAuthor();
        if (author != null) {
            this.authorCustomerId = author.getCustomerId();
            // The displayed name is the last name followed by the first name, with no separator.
            this.publisherName = author.getLastName() + author.getFirstName();
            // The verified badge shows for author states 1, 2, 7, 8 and 9; a null state leaves the
            // badge as it was.
            if (author.getState() != null) {
                switch (author.getState()) {
                    case "1":
                    case "2":
                    case "7":
                    case "8":
                    case "9":
                        this.verifiedView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        this.verifiedView.setVisibility(View.GONE);
                        break;
                }
            }
        }

        this.titleView.setText(this.articalName);   //Initial title
        this.timeView.setText(DateUtils.formatTimeAgo(this.publishTime));   //Initial publish time
        this.collectionFlag = this.collectionRelationship;  //Collected or not
        updatePraiseState(this.preferRelationship, this.preferUpNum);   //Praised or not
        this.terminalView.showMessage(this.collectionRelationship); //Collection function

        // Unparsable counts are treated as 0. Above 9999 the count is shown in units of ten
        // thousand with 万+, e.g. 123456 gives 12万+, because integer division drops the remainder.
        int numLook = AuthorshipIndexUtil.parseInt(this.browseNum, 0);
        if (numLook > 9999) {
            this.skimTimeView.setText((numLook / 10000) + "万+" + context.getResources().getString(R.string.terminal_atical_look_num));  //Browse recount data
        } else {
            this.skimTimeView.setText(numLook + context.getResources().getString(R.string.terminal_atical_look_num));  //Browse recount data
        }
        // Example: three related products give the label followed by (3); a null list gives (0).
        this.productNumView.setText(context.getResources().getString(R.string.terminal_common_relation_product) + "(" + (this.relatedProducts == null ? 0 : this.relatedProducts.size()) + ")");

        // The type icon starts invisible, and only the type-52 branch can show it.
        this.typeIconView.setVisibility(View.INVISIBLE);
        // Without a publisher logo, the photo and badge are hidden and the author line gets a hint
        // prefix. Texts that isLengthExceeding flags at 8 get a fixed AutoUtils width: 200 in this
        // case and 150 in the logo case.
        if (TextUtils.isEmpty(this.publisherLogo)) {
            this.photoView.setVisibility(View.GONE);
            this.verifiedView.setVisibility(View.GONE);
            String authorText = context.getResources().getString(R.string.terminal_comment_auther_hint) + this.publisherName;
            if (StringUtils.isLengthExceeding(authorText, 8)) {
                ViewGroup.LayoutParams params = this.authorView.getLayoutParams();
                params.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(200);
                this.authorView.setLayoutParams(params);
            }
            this.authorView.setText(authorText);
        } else {
            this.photoView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadIcon(this.context, this.publisherLogo, R.drawable.upload_portrait, this.photoView);
            if (StringUtils.isLengthExceeding(this.publisherName, 8)) {
                ViewGroup.LayoutParams params = this.authorView.getLayoutParams();
                params.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(150);
                this.authorView.setLayoutParams(params);
            }
            this.authorView.setText(this.publisherName);
        }

        // This local string shadows the int resourceType field; a null type counts as empty.
        String resourceType = "";
        if (resource.getResourceType() != null) {
            resourceType = resource.getResourceType();
        }
        if ((resourceType.equals("52") || resourceType.equals("50")) && author != null) {
            this.platformRole = author.getPlatformRole();
        }
        // Type 52 swaps in the object's id and name, so the docId later used by shares and the
        // download record lookup becomes the object id.
        if (resourceType.equals("52")) {
            this.docId = resource.getResourceObjectId();
            String resourceObjectType = resource.getResourceObjectType();
            this.articalName = resource.getResourceObjectName();
            this.titleView.setText(this.articalName);   //crowdfunding or demand
            // Timestamps are reformatted from the server pattern to shorter display patterns;
            // validTime feeds the line for object types 8 and 3, and lastTime the line for 2 and
            // 7.
            String lastTime = DateUtils.convertDateFormat(resource.getLastUpdateTime(), "yyyy-MM-dd HH:mm:ss", "MM月dd日 HH:mm");
            String validTime = DateUtils.convertDateFormat(resource.getExpireDate(), "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日");
            String telNumber = resource.getPhone();
            if (!TextUtils.isEmpty(resourceObjectType)) {
                // Object types 8 and 3 show the past-due button or the needs icon plus a validity
                // and contact line; 2 and 7 show the help icon plus an edited-at line; other types
                // change nothing here.
                switch (resourceObjectType) {
                    case "8":
                    case "3":
                        this.editView.setVisibility(View.GONE);
                        // getIsExpired must be non-null for these types; "1" shows the past-due
                        // button and keeps the type icon hidden.
                        if (resource.getIsExpired().equals("1")) {
                            this.pastDueButton.setVisibility(View.VISIBLE);
                            this.typeIconView.setVisibility(View.INVISIBLE);
                        } else {
                            this.typeIconView.setVisibility(View.VISIBLE);
                            this.typeIconView.setImageResource(R.drawable.terminal_merchants_medical_equipment_needs);
                        }
                        if (StringUtils.isLengthExceeding(this.publisherName, 12)) {
                            ViewGroup.LayoutParams params = this.authorView.getLayoutParams();
                            params.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(150);
                            this.authorView.setLayoutParams(params);
                        }
                        this.authorView.setText(this.publisherName);
                        this.editView.setText(StringUtils.getString(R.string.terminal_merchants_validity) + "：" + validTime + "\n" + StringUtils.getString(R.string.terminal_merchants_contacts) + "：" + telNumber);
                        break;
                    case "2":
                    case "7":
                        this.typeIconView.setVisibility(View.VISIBLE);
                        this.editView.setVisibility(View.GONE);
                        this.typeIconView.setImageResource(R.drawable.terminal_merchants_medical_equipment_help);
                        if (StringUtils.isLengthExceeding(this.publisherName, 12)) {
                            ViewGroup.LayoutParams params = this.authorView.getLayoutParams();
                            params.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(150);
                            this.authorView.setLayoutParams(params);
                        }
                        this.authorView.setText(this.publisherName);
                        this.editView.setText(StringUtils.getString(R.string.terminal_article_edit) + lastTime);
                        break;
                }
            }
            // For type 52 without a logo, the photo is shown anyway through loadIcon with the
            // default portrait, and the badge only for author states 1 and 2.
            if (TextUtils.isEmpty(this.publisherLogo)) {
                this.photoView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadIcon(this.context, this.publisherLogo, R.drawable.upload_portrait, this.photoView);
                if (author != null && ("1".equals(author.getState()) || "2".equals(author.getState()))) {
                    this.verifiedView.setVisibility(View.VISIBLE);
                } else {
                    this.verifiedView.setVisibility(View.GONE);
                }
            }
        }
        if (TextUtils.isEmpty(this.publisherName)) {
            this.authorView.setVisibility(View.GONE);
        } else {
            this.authorView.setVisibility(View.VISIBLE);
        }
        // The separator dot is hidden when either the time or the name is missing; nothing here
        // shows it again.
        if (TextUtils.isEmpty(this.publishTime) || TextUtils.isEmpty(this.publisherName)) {
            this.pointView.setVisibility(View.GONE);
        }

        // For the HTML templates 109, 201, 181, 210, 211 and 212, a worker thread checks
        // storagePath and posts to HeaderHandler, which loads or hides the page and sets
        // pageReady.
        if (this.tplPath.equals("109") || this.tplPath.equals("201") || this.tplPath.equals("181") || this.tplPath.equals("210") || this.tplPath.equals("211") || this.tplPath.equals("212")) {
            if (this.webView == null) {
                return;
            }
            // This font-size script runs before the page has loaded; onPageFinished reapplies the
            // stored size once it has.
            this.webView.loadUrl("javascript:changeFontSize('18px')");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Message message = new Message();
                    // A path ending in 404.html is marked with what 404; any other path leaves
                    // what at 0.
                    if (ArticalTerminalHeaderViewHelper.this.storagePath != null && ArticalTerminalHeaderViewHelper.this.storagePath.endsWith("404.html")) {
                        message.what = 404;
                    }
                    ArticalTerminalHeaderViewHelper.this.uiHandler.sendMessage(message);
                }
            }).start();
        }

        // Templates 110 and 108 show an attachment card with its logo and abstract instead of the
        // page, and set both flags at once.
        if (this.tplPath.equals("110") || this.tplPath.equals("108")) {
            this.resourceLoaded = true;
            this.pageReady = true;
            // If the WebView was already released, the method returns here and skips products,
            // recommendations, labels and the final notifyIfReady.
            if (this.webView == null) {
                return;
            }
            this.webView.setVisibility(View.GONE);  //显示视频或PDF资源所以不显示WEBVIEW
            ImageLoader.getInstance().loadImage(this.context, this.attachmentLogo, (int) R.mipmap.pic_default_rectangle_650_326, this.contextImageView);
            this.contextLayout.setVisibility(View.VISIBLE);
            this.editView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(this.docAbstract)) {
                this.contextView.setVisibility(View.GONE);
            } else {
                this.contextView.setVisibility(View.VISIBLE);
                // The abstract gets an HTML label prefix that Html.fromHtml renders; the prefixed
                // text is stored back into docAbstract, so openPdfActivity later sends it as well.
                this.docAbstract = "<font size=\"34px\" color=\"#02B875\">摘要:&nbsp;&nbsp;</font>" + this.docAbstract;
                // applyTextSize sets the abstract's text size level and reapplies the page font
                // size.
                applyTextSize();
                this.contextView.setText(Html.fromHtml(this.docAbstract));
            }
        }
        if (this.relatedProducts == null || this.relatedProducts.size() == 0) {
            this.productLayout.setVisibility(View.GONE);    //Which products in the show
        } else {
            this.productLayout.setVisibility(View.VISIBLE);
            final int productNum = this.relatedProducts.size();
            // One row per product is inflated into middleLayout, and the last row hides its
            // divider view.
            for (int i = 0; i < productNum; i++) {
                View view = LayoutInflater.from(this.context).inflate(R.layout.item_product_hot_product, null);
                RelativeLayout onClickLayout = (RelativeLayout) view.findViewById(R.id.rl_product_onclink);
                View viewLayout = view.findViewById(R.id.view_layout);
                ImageView brandPhoto = (ImageView) view.findViewById(R.id.iv_recomment_brand_icon);
                TextView titleTextView = (TextView) view.findViewById(R.id.tv_recomment_brand);
                titleTextView.setTypeface(AppState.fontNormal);
                if (i == productNum - 1) {
                    viewLayout.setVisibility(View.GONE);
                }
                final RecommendResourceListBean mRecommendResourceListBean = this.relatedProducts.get(i);
                final RecommendResourceBean recommendResource = mRecommendResourceListBean.getRecommendResource();
                ImageLoader.getInstance().loadIcon(this.context, mRecommendResourceListBean.getRecommendResourceAttachmentLogo(), brandPhoto);
                titleTextView.setText(recommendResource.getResourceName());
                // index is copied per row for the listener; kipeProductHome receives it 1-based,
                // e.g. the first row sends 1.
                final int index = i;
                onClickLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ArticalTerminalHeaderViewHelper.this.relatedProducts != null && ArticalTerminalHeaderViewHelper.this.relatedProducts.size() != 0) {
                            String productId = recommendResource.getResourceId();
                            String resourceName = recommendResource.getResourceName();
                            kipeProductHome(productId, resourceName, index + 1);
                        }
                    }
                });
                this.middleLayout.addView(view);
            }
        }

        if (this.recommendItems == null || this.recommendItems.size() == 0) {
            this.recommendLayout.setVisibility(View.GONE);
        } else {
            this.recommendLayout.setVisibility(View.VISIBLE);
            this.recommendAdapter = new RecommendResourceAdapter(this.context, this.recommendItems);
            this.recommendListView.setAdapter(this.recommendAdapter);
            this.recommendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                    // position indexes recommendItems, the same list the adapter was built from;
                    // the tracked call receives position + 1.
                    RecommendResourceListBean mRecommendResourceListBean = ArticalTerminalHeaderViewHelper.this.recommendItems.get(position);
                    final RecommendResourceBean recommendResource = mRecommendResourceListBean.getRecommendResource();
                    final String recommendResourceType = mRecommendResourceListBean.getRecommendResourceType();
                    // Items without a resource or resource id only show a toast.
                    if (recommendResource == null || TextUtils.isEmpty(recommendResource.getResourceId())) {
                        ToastUtils.showToastRes((int) R.string.no_resource);
                    } else {
                        relativeRecomment(recommendResource.getResourceId(), recommendResourceType, position + 1, recommendResource.getResourceName());
                    }
                }
            });
        }

        if (this.labelItems == null || this.labelItems.size() == 0) {
            this.tagListLayout.setVisibility(View.GONE);
        } else {
            this.tagListLayout.setVisibility(View.VISIBLE);
            // Labels go to LabelFlowHelper with fixed layout arguments; an empty or null list
            // hides the whole label row.
            LabelFlowHelper.fillLimitedLabels(this.labelFlowLayout, this.labelItems, this.context, 2, "...", false, 9, 15);
        }

        // Marks the data as bound; for the HTML templates the page may still be pending, and
        // notifyIfReady waits for HeaderHandler.
        this.resourceLoaded = true;
        notifyIfReady();
    }

    void setClickListener(HeaderClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Applies a like or unlike locally: the count is parsed with default 0, moved by one, stored
     * back as text and shown again. Example: "5" liked gives "6", and "5" unliked gives "4".
     */
    public void togglePraise(boolean isPraised) {
        int num = AuthorshipIndexUtil.parseInt(this.preferUpNum, 0);
        if (isPraised) {
            this.preferRelationship = "1";
            num++;
        } else {
            this.preferRelationship = "0";
            num--;
        }
        this.preferUpNum = String.valueOf(num);
        updatePraiseState(this.preferRelationship, this.preferUpNum);
    }

    /**
     * Subscribes to the decode finish and progress broadcasts; each call must be matched by one
     * unregisterDownloadReceiver, because unregistering a receiver that is not registered throws.
     */
    void registerDownloadReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.ralrador.social.comm.download.action.PDFDECODEFINISH");
        filter.addAction("net.ralrador.social.comm.download.action.PDFDECODEPROGRESS");
        this.context.registerReceiver(this.downloadReceiver, filter);
    }

    void unregisterDownloadReceiver() {
        this.context.unregisterReceiver(this.downloadReceiver);
    }

    /**
     * Deletes the decoded .pmed file, but only for a record with a save path and status 6. The
     * name is chosen the same way as in startDecode: the MD5 of the video name inside the PDF dir,
     * otherwise the video file id, under attachmentDir. The deletion runs asynchronously.
     */
    public void clearCachedFile() {
        if (!(this.videoInfo == null || TextUtils.isEmpty(this.videoInfo.getVideoSaveUrl()) || this.videoInfo.getDownStatus().intValue() != 6)) {
            String cacheFileName = this.videoInfo.getVideoSaveUrl().contains(FilePaths.getPdfDir()) ? this.attachmentDir + "/" + StringUtil.md5(this.videoInfo.getVideoName()) + ".pmed" : this.attachmentDir + "/" + this.videoInfo.getVideoFileId() + ".pmed";
            FileUtil.deleteRecursiveAsync(new File(cacheFileName));
        }
    }

    /**
     * Creates the share manager once and registers this helper for success, error and cancel;
     * later calls keep the existing manager and the map it was built with.
     */
    public void initShareManager() {
        if (this.shareManager == null) {
            this.shareManager = new ShareOperateManager(this.context, this.shareParams, "https://m.app.example", false);
            this.shareManager.setShareSuccessListener(this);
            this.shareManager.setShareErrorListener(this);
            this.shareManager.setShareCancelListener(this);
        }
    }

    /**
     * Resets the abstract's text size to level 0 and reapplies the page font size from
     * preferences.
     */
    public void applyTextSize() {
        TextSizeUtils.setTextSizeByLevel(this.contextView, 0);
        applyFontSize();
    }

    /**
     * Detaches and destroys the page view and clears the field, which bindData checks before
     * touching the WebView; the view must still have a parent when this is called.
     */
    public void releaseWebView() {
        if (this.webView != null) {
            ((ViewGroup) this.webView.getParent()).removeView(this.webView);
            this.webView.destroy();
            this.webView = null;
        }
    }

    @Override
    public Context getAuthorityContext() {
        // The context is returned as an Activity, so it must be one.
        return (Activity) this.context;
    }

    /**
     * Each share callback posts its toast through runOnUiThread, so the toast runs on the main
     * thread whichever thread the share library calls back on.
     */
    @Override
    public void shareCancel(Platform platform, int actionItem) {
        ((ArticalTerminalActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes((int) R.string.ssdk_oks_share_canceled);
            }
        });
    }

    @Override
    public void shareError(Platform platform, int actionItem, final Throwable throwable) {
        ((ArticalTerminalActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A missing Wechat client or unsupported Wechat timeline shows the
                // Wechat-unavailable toast, the two QQ equivalents show the QQ one, and anything
                // else shows the generic failure. The match is by simple class name, so a class of
                // that name from any package counts.
                ToastUtils.showToastRes(!"WechatClientNotExistException".equals(throwable.getClass().getSimpleName()) && !"WechatTimelineNotSupportedException".equals(throwable.getClass().getSimpleName()) ? "QQClientNotExistException".equals(throwable.getClass().getSimpleName()) ? R.string.ssdk_qq_client_inavailable : "QQClientTimelineNotSupportedException".equals(throwable.getClass().getSimpleName()) ? R.string.ssdk_qq_client_inavailable : R.string.ssdk_oks_share_failed : R.string.ssdk_wechat_client_inavailable);
            }
        });
    }

    @Override
    public void shareSuccess(Platform platform, int actionItem, HashMap<String, Object> hashMap) {
        ((ArticalTerminalActivity) this.context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The share is logged with the current shareParams, including the shareChannel set
                // for this share.
                BehaviorLogger.logShare(ArticalTerminalHeaderViewHelper.this.shareParams);
                ToastUtils.showToastRes((int) R.string.ssdk_oks_share_completed);
            }
        });
    }

    // Rethrows exceptions from the woven click advice without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Callbacks the owning screen supplies for praise taps and, for resource types 50 and 52,
     * photo taps.
     */
    interface HeaderClickListener {
        void onPhotoClicked();

        void onPraiseClicked();
    }
}
