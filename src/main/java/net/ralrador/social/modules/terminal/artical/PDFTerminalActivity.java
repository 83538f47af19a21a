/*
 * Shows a document as a pager of page images with a horizontal thumbnail strip, remembers the last
 * page each user reached, and offers the file for download. readIntentExtras reads the resource
 * ids and looks up any saved page, initViews wires the pager, thumbnails, action bar and retry
 * view, and loadData fetches the page list. On success the pager and the thumbnail adapter are
 * both built on the shared pdfPages list, and a saved page is restored behind a confirm dialog. A
 * download tap passes a network check and the click aspect, then downLoadPDFBody stores a local
 * record and starts the downloader, whose callbacks update that record's status. onDestroy writes
 * the current page back for the next visit.
 */
package net.ralrador.social.modules.terminal.artical;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.basefeature.common.utils.DatePickerHelper;
import com.daldaro.basefeature.common.utils.Preconditions;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.downloader.DownloadCallback;
import com.daldaro.downloader.DownloadModel;
import com.daldaro.downloader.Downloader;
import com.daldaro.downloader.DownloaderUtil;

import java.io.File;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.dao.VideoInfoDao;
import net.ralrador.social.comm.db.entity.PdfCountPriv;
import net.ralrador.social.comm.db.entity.VideoInfo;
import net.ralrador.social.comm.db.service.PdfCountPrivService;
import net.ralrador.social.comm.db.service.VideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.manager.StatusBarHelper;
import net.ralrador.social.comm.utils.Md5Util;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.config.FilePaths;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.comm.widget.photoview.photo.HackyViewPager;
import net.ralrador.social.modules.api.PdfCastApi;
import net.ralrador.social.modules.entity.PDFCastPicBean;
import net.ralrador.social.modules.terminal.adapter.FragmentHackyViewPagerAdapter;
import net.ralrador.social.modules.terminal.adapter.PdfCastPicAdapter;
import net.ralrador.social.modules.terminal.listener.ImageLoadScrollListener;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * InteractInterface supplies getAuthorityContext, and ItemChildClickListener receives taps on
 * thumbnails.
 */
public class PDFTerminalActivity extends BaseActivity implements InteractInterface, ItemChildClickListener {

    /**
     * Built once in initJoinPoints and reused on every call of onDestroy and downLoadPDF to make
     * their join points.
     */
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    private static JoinPoint.StaticPart downLoadPdfStaticPart = null;
    /**
     * ClickTrack annotation of downLoadPDF, read by reflection on the first click and then reused.
     */
    private static Annotation downLoadPdfAnnotation;

    @BindView(R.id.hvp_pdf_terminal)
    HackyViewPager hackyViewPager;

    @BindView(R.id.ll_pdf_terminal)
    LinearLayout linearLayout;

    @BindView(R.id.rlv_pdf_terminal)
    RecyclerView recyclerView;

    @BindView(R.id.tv_pdf_terminal)
    TextView textView;

    private String attId;
    private String customerId;
    private String docTypeName;
    private String pdfURL;
    private String articalName;
    private String resourceId;
    private String resourceAttachmentLogo;
    private String resourcePublisherName;
    private String resourceType;
    private String docAbstract;
    /**
     * Stays true unless the intent passes isShowDown=false, so the download button is offered by
     * default.
     */
    private boolean isShowDown = true;
    protected PdfCountPrivService pdfCountPrivService;

    protected LoadAndRetryHelper loadRetryHelper;
    /**
     * The same list instance goes to the pager adapter and the thumbnail adapter, so an index
     * means the same page in both; it is filled only in onPicsLoaded.
     */
    private List<PDFCastPicBean> pdfPages = new ArrayList<>();
    /**
     * Created in initDownloadActionBar during initViews; every action-bar show or hide goes
     * through it.
     */
    private ActivityHelper downloadManager;
    private PdfCastPicAdapter pdfThumbnailAdapter;
    private LinearLayoutManager thumbnailLayoutManager;

    /**
     * Index of the bean currently flagged "1"; it starts at 0 to match the first bean, which
     * onPicsLoaded flags.
     */
    private int selectedPage = 0;
    /**
     * Starts false, so the first toggleControls after loading shows the controls.
     */
    private boolean controlsVisible;
    /**
     * Changed only by selectPage and saved in onDestroy; it stays 0 if the user never changes
     * page.
     */
    private int currentPage;
    private PdfCountPriv pdfCountPriv;
    private VideoInfoService videoInfoService;
    private VideoInfo currentVideoInfo;
    private String userId;
    /**
     * Recomputed on each centering scroll, because the strip's width is only known after layout.
     */
    private int halfRecyclerWidth;

    static {
        // Runs at class load, so both static parts exist before any instance can make a join point
        // from them.
        initJoinPoints();
    }

    /**
     * PDF下载点击事件
     */
    @ClickTrack(ao = 5, as = "0111")
    public void downLoadPDF() {
        // This does not download directly. The target and join point go to
        // AbsoluteAspect.checkClick as a closure, and the download itself is in
        // downLoadPDFBody.
        try {
            // 切面织入：先做点击校验，再执行实际下载逻辑
            JoinPoint joinPoint = Factory.makeJP(downLoadPdfStaticPart, this, this);
            // The click is routed through AbsoluteAspect; the state [this, joinPoint] is the
            // layout the closure reads when it proceeds into downLoadPDFBody.
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PDFTerminalActivityInvokerA(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = downLoadPdfAnnotation;
            // First call reads the annotation by reflection and caches it in the static field;
            // later calls skip the lookup.
            if (annotation == null) {
                annotation = PDFTerminalActivity.class.getDeclaredMethod("downLoadPDF").getAnnotation(ClickTrack.class);
                downLoadPdfAnnotation = annotation;
            }
            // Whether the closure proceeds to the download is decided inside checkClick from the
            // ClickTrack values.
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, leaves unchanged and unwrapped.
            throw sneakyRethrow(throwable);
        }
    }
    /**
     * PDF下载
     */
    private ActivityHelper.ActionBarListener downloadClickListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // Without a network the download is never started, and a toast is shown instead.
            if (NetUtil2.isNetworkAvailable()){

                downLoadPDF();
            }else {
                ToastUtils.showToastRes(R.string.internet_error);
            }

        }
    };

    /**
     * PDF文件下载回调
     */
    private final DownloadCallback<DownloadModel> downloadCallback = new DownloadCallback<DownloadModel>() {

        @Override
        public void onPending(DownloadModel model) {

        }

        @Override
        public void onConnected(DownloadModel model, long total, long connectedTime) {

        }

        @Override
        public void onProgress(DownloadModel model, long current, long total, int progress) {

        }

        @Override
        public void onStart(DownloadModel model) {
            // Hides the download item once the download begins, so the bar cannot start it a
            // second time.
            ToastUtils.showAppToastTextWithDelay(getResources().getString(R.string.add_download_list),800);
            downloadManager.hideActionItems();

        }

        @Override
        public void onProgress(DownloadModel model, long current, long total) {
            // The builder sets wifiRequired(false), so the Wi-Fi-only setting is enforced here:
            // each progress tick off Wi-Fi pauses the task found by its file path.
            if (AppState.downloadOnWifiOnly && !NetUtil2.isWifiConnected(PDFTerminalActivity.this)) {
                // 网络不为wifi情况停止下载
                DownloaderUtil.pause(DownloaderUtil.id(getDownloadPath()));
                // Only the in-memory record gets status 5 here; onComplete is the callback that
                // writes a status through the service.
                currentVideoInfo.setDownStatus(5);
            }
        }

        @Override
        public void onPause(DownloadModel model, long current, long total) {

        }

        @Override
        public void onComplete(DownloadModel model) {
            // Status "6" is written by resourceId and mirrored on the in-memory record when one is
            // held.
            videoInfoService.updateVideoInfoStatus(resourceId,"6");
            if (currentVideoInfo != null) {
                currentVideoInfo.setDownStatus(6);
            }

        }

        @Override
        public void onFailure(DownloadModel model, Throwable t) {

        }

        @Override
        public void onRetry(DownloadModel model, Throwable t, int retryTimes, long retryInterval) {

        }
    };

    /**
     * 加载PDF图片列表
     */
    private void loadPdfPages() {
        // Common request params plus the resource keys; firstResult 0 together with maxResult
        // below asks for every page in one response.
        Map<String,Object> map = RequestParams.fillCommonParams(null);
        map.put("resourceId",resourceId);
        map.put("resourceType",resourceType);
        map.put("attId",attId);
        map.put("firstResult",0);
        RequestParams.applyPaging(map);
        // Put after applyPaging, so any maxResult that call placed in the map is replaced.
        map.put("maxResult",Integer.MAX_VALUE);

        // The API object is kept in lifecycleComponent and created only once, so a retry reuses
        // it.
        if (lifecycleComponent == null) {
            lifecycleComponent = new PdfCastApi( );
        }
        /**
         * 获取PDF详情中间列表图片，缩列图片
         */
        ((PdfCastApi) lifecycleComponent).fetchPdfCastPics(map, new CallBack() {
            @Override
            public void onSuccess(Object obj) {
                // The callback hands over an Object, which is cast to the page bean list.
                onPicsLoaded((List<PDFCastPicBean>) obj);
            }

            public void onPicsLoaded(List<PDFCastPicBean> pdfCastPicBeans) {
                NetUtil2.dismissProgressDialog();
                loadRetryHelper.showContent();
                // Only the first bean is flagged "1", matching selectedPage's start value of 0;
                // beans are appended to pdfPages in response order.
                for (int i=0;i<pdfCastPicBeans.size();i++){
                    PDFCastPicBean pdfCastPicBean = pdfCastPicBeans.get(i);
                    if (i == 0) {
                        pdfCastPicBean.setIsSelected("1");
                    } else {
                        pdfCastPicBean.setIsSelected("0");
                    }

                    pdfPages.add(pdfCastPicBean);
                }

                // The counter starts at "1 / N", where N is the number of beans received.
                textView.setText( 1 + " / " + pdfCastPicBeans.size());
                setupPageAdapter();
                refreshThumbnails();
                // controlsVisible is still false here, so this call shows the bar, counter and
                // action bar.
                toggleControls();

                // A saved page of 0 means starting at the top, so nothing is restored and no
                // dialog is shown; selectPage ignores a saved number outside the loaded range.
                if (pdfCountPriv != null && pdfCountPriv.getPagerNumber() != 0){
                    selectPage(pdfCountPriv.getPagerNumber());
                    scrollToPage(pdfCountPriv.getPagerNumber());
                    showLastPageDialog(pdfCountPriv.getPagerNumber());
                }

            }

            @Override
            public void onError(Throwable e) {
                // Errors show the retry view, whose click reloads; a false status shows the empty
                // view with the document error text.
                NetUtil2.dismissProgressDialog();
                loadRetryHelper.showRetry();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                loadRetryHelper.showEmpty(getString(R.string.error_pdf));
            }
        });
    }

    /**
     * pdf下载
     */
    private void startDownload() {
        // Requires currentVideoInfo; the record is marked valid 1 and persisted before the
        // download starts.
        Preconditions.checkNotNull(currentVideoInfo, "currentVideoInfo == null");
        currentVideoInfo.setIsValid(1);
        videoInfoService.update(currentVideoInfo);
        String videoURL = currentVideoInfo.getVideoURL();
        int encryptByte = 118; // v字符
        // The file is written to getDownloadPath, the same path buildVideoInfo stores as the save
        // URL, so the record and the file agree.
        new Downloader.Builder()
                .url(videoURL)
                .path(getDownloadPath())
                .encryptByEOR((byte) encryptByte) // 编码用
                .wifiRequired(false) // 是否仅在Wifi下载
                .autoRetryTimes(3) // 出错重试3次
                .threadCount(3) // 使用3个下载线程
                .build()
                .start(downloadCallback);
    }

    /**
     *PDF 保存路径
     */
    private String getDownloadPath() {
        Preconditions.checkNotNull(currentVideoInfo, "currentVideoInfo == null");
        // Joins the PDF directory with the cleaned name; for a name "Report" this yields the PDF
        // dir, a separator and "Report.pdf".
        String videoFileName = getPdfFileName(currentVideoInfo.getVideoName());
        return FilePaths.getPdfDir() + File.separator + videoFileName;
    }

    /**
     * PDF 文件名，路径分隔符替换为下划线，保证文件位于PDF目录内
     */
    private static String getPdfFileName(String videoName) {
        // Example: "a/b\c" becomes "a_b_c.pdf"; a null name becomes "null.pdf" through
        // String.valueOf.
        return String.valueOf(videoName).replace('/', '_').replace('\\', '_') + ".pdf";
    }

    /**
     * 初始化切面连接点
     */
    private static void initJoinPoints() {
        // Builds the execution static parts for onDestroy and downLoadPDF, which makeJP combines
        // with the instance on each call.
        Factory factory = new Factory("PDFTerminalActivity.java", PDFTerminalActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.terminal.artical.PDFTerminalActivity", "", "", "",
                "void"), 168);
        downLoadPdfStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "downLoadPDF", "net.ralrador.social.modules.terminal.artical.PDFTerminalActivity", "", "", "",
                "void"), 421);
    }

    @Override
    protected void initStatusBar() {
        // Below KitKat the status bar is left untouched; from KitKat it turns translucent and is
        // tinted with the green color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarHelper statusBarHelper = new StatusBarHelper(this);
            statusBarHelper.setStatusBarTintEnabled(true);
            statusBarHelper.setStatusBarTintResource(R.color.color_green);
        }
    }

    @Override
    protected void readIntentExtras() {
        // The user id is read even when the intent has no extras, because the saved-page lookup
        // below uses it.
        customerId = AuthorityUserControl.getInstance().getUserId();

        Bundle mBundle = getIntent().getExtras();
        // Fields stay null when extras are missing or empty, and isShowDown then keeps its default
        // of true.
        if (mBundle != null && mBundle.size() != 0) {
            attId = mBundle.getString("attId");
            resourceId = mBundle.getString("resourceId");
            resourceType = mBundle.getString("resourceType");
            articalName = mBundle.getString("articalName");
            pdfURL = mBundle.getString("pdfURL");
            resourcePublisherName = mBundle.getString("resourcePublisherName");
            docTypeName = mBundle.getString("docTypeName");
            resourceAttachmentLogo = mBundle.getString("resourceAttachmentLogo");
            docAbstract = mBundle.getString("docAbstract");
            isShowDown = mBundle.getBoolean("isShowDown", true);
        }

        pdfCountPrivService = DbManager.getPdfCountPrivService();
        // Looks up the saved page for this attachment, resource and user; null means no earlier
        // visit, and onPicsLoaded checks for that.
        pdfCountPriv = pdfCountPrivService.searchPagerNumber(attId, resourceId, customerId);
        // Hides the floating back view while this screen is open.
        FloatViewBackAllin.getInstance(this).hide();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pdf_terminal;
    }

    @Override
    public void initViews() {
        textView.setTypeface(AppState.fontNormal);
        hackyViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Setting the flag before toggling makes every page change hide the controls.
                controlsVisible = true;
                toggleControls();
                selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        //初始化RecyclerView并添加滑动监听
        thumbnailLayoutManager = new LinearLayoutManager(this);
        thumbnailLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(thumbnailLayoutManager);
        // Thumbnail child taps come back to onItemChildClick, which moves the pager to match.
        pdfThumbnailAdapter = new PdfCastPicAdapter(recyclerView, R.layout.item_terminal_pdf);
        pdfThumbnailAdapter.setOnItemChildClickListener(this);
        recyclerView.setAdapter(pdfThumbnailAdapter);
        // The scroll listener deals with image loading while the strip scrolls.
        recyclerView.addOnScrollListener(new ImageLoadScrollListener(this, true, true));
        // Must run before the hideActionItems calls below, because it creates downloadManager.
        initDownloadActionBar();
        loadRetryHelper = LoadAndRetryHelper.create(this, new LoadRetryCallback() {
            @Override
            public void onRetryViewCreated(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry shows the loading view again and repeats the whole page request.
                        loadRetryHelper.showLoading();
                        loadPdfPages();
                    }
                });
            }
        });
        videoInfoService = DbManager.getVideoInfoService();
        userId = AuthorityUserControl.getInstance().getUserId();
        // With isShowDown true, currentVideoInfo is loaded here; buildVideoInfo always sets a save
        // URL, so a resource saved earlier keeps its download button hidden.
        if (!isShowDown) {
            downloadManager.hideActionItems();
        }else {
            currentVideoInfo = videoInfoService.searchVideoInfoById(resourceId, userId);
            if (currentVideoInfo != null && !TextUtils.isEmpty(currentVideoInfo.getVideoSaveUrl())){
                downloadManager.hideActionItems();
            }
        }


    }

    @Override
    public void loadData() {
        // Shows the loading view before the request, whose callbacks later swap it for content,
        // retry or empty.
        loadRetryHelper.showLoading();
        loadPdfPages();
    }

    @Override
    public void onItemChildClick(ViewGroup parent, View view, int position) {
        // A thumbnail tap updates the selection and the strip, then moves the pager without
        // animation.
        selectPage(position);
        scrollToPage(position);
    }
    /**
     * 获取权限控制的上下文
     */
    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean isImmersiveStatusBar() {
        return false;
    }


    private void selectPage(int position) {
        // Out-of-range positions and re-selecting the current page do nothing, so an empty list
        // never reaches the get calls.
        if (position < 0 || position >= pdfPages.size() || selectedPage == position) return;
        pdfPages.get(selectedPage).setIsSelected("0");

        selectedPage = position;

        // 首尾各4项直接滚动到该位置，其余项居中显示
        if (position < 4 || position > pdfPages.size() - 5) {
            // Taken for the first four and last four positions; with 20 pages that is 0–3 and
            // 16–19, where the item cannot be centered.
            recyclerView.scrollToPosition(position);
        } else {
            // 将选中的缩略图滚动到RecyclerView中间
            recyclerView.stopScroll();
            // Each branch below moves the item's left edge to half the width minus half the item,
            // centering it.
            halfRecyclerWidth = recyclerView.getWidth() / 2;
            int firstPosition = thumbnailLayoutManager.findFirstVisibleItemPosition();
            // The selected item's view, found by its offset from the first visible position; it is
            // null when off screen, which falls back to a plain scroll.
            View firstView = recyclerView.getChildAt(position - firstPosition);
            if (firstView == null) {
                recyclerView.scrollToPosition(position);
            } else {
                int left = firstView.getLeft();
                int viewHalfW = firstView.getWidth() / 2;
                // Example: width 1000 gives half 500; an item 100 wide at left 300 scrolls by -150
                // and at left 700 by 250, ending at left 450 in both cases.
                if (left == halfRecyclerWidth) {
                    recyclerView.scrollBy(viewHalfW, 0);
                } else if (left < halfRecyclerWidth) {
                    recyclerView.scrollBy(-(halfRecyclerWidth - left - viewHalfW), 0);
                } else if (left > halfRecyclerWidth) {
                    recyclerView.scrollBy(viewHalfW + (left - halfRecyclerWidth), 0);
                }
            }
        }
        // The new page is flagged and the thumbnails rebound; the counter shows the page 1-based,
        // so index 4 of 10 reads "5 / 10".
        pdfPages.get(position).setIsSelected("1");
        refreshThumbnails();
        textView.setText((position + 1) + " / " + pdfPages.size());
        currentPage = position;
    }

    private void scrollToPage(int position) {
        // Jumps without the smooth-scroll animation.
        hackyViewPager.setCurrentItem(position, false);
    }

    private void setupPageAdapter() {
        // A new adapter is built on the shared pdfPages list each time pages finish loading.
        hackyViewPager.setAdapter(new FragmentHackyViewPagerAdapter(getSupportFragmentManager(), pdfPages));
    }

    private void refreshThumbnails() {
        pdfThumbnailAdapter.setData(pdfPages);
    }

    private void initDownloadActionBar() {
        // Sets up one action item, the download icon, with downloadClickListener at the same
        // index.
        downloadManager = new ActivityHelper(this, true);
        ActivityHelper.ActionBarListener[] listeners = new ActivityHelper.ActionBarListener[]{downloadClickListener};
        downloadManager.setActionBarListeners(listeners);
        int[] imageRes = new int[]{R.drawable.terminal_bottom_download};
        downloadManager.setActionBarImages(imageRes);
        downloadManager.initActionBar();
    }

    private void showLastPageDialog(int intValue) {
        // The stored page is 0-based, so the message shows it plus one.
        String content = "您上次浏览到"+ (intValue + 1)+ "页，是否继续浏览？";
        DialogHelper mDialogHelper = new DialogHelper(this);
        // Confirming keeps the restored page; cancelling goes back to page 0 in both the strip and
        // the pager.
        mDialogHelper.showDialog("提示", content, "继续浏览","重新浏览", false, new DialogHelper.DialogListener() {
            @Override
            public void onCancel() {
                selectPage(0);
                scrollToPage(0);
            }
        });
    }

    public void toggleControls() {
        // Flips the bottom bar, page counter and action bar together and records the new state.
        if (controlsVisible) {
            linearLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            downloadManager.hideActionBar();
            controlsVisible = false;
        } else {
            linearLayout.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            downloadManager.showActionBar();
            controlsVisible = true;
        }
    }

    @Override
    protected void onDestroy() {
        // The global aspect sees onDestroy before the super call.
        JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
        // Nothing is saved when no pages loaded, so a failed load never stores a page number.
        if (pdfPages.isEmpty()) return;
        PdfCountPriv pdfCountPriv = new PdfCountPriv();
        pdfCountPriv.setCustomerId(customerId);
        pdfCountPriv.setPdfId(attId);
        pdfCountPriv.setResourceId(resourceId);
        pdfCountPriv.setPagerNumber(currentPage);
        // Stores the page under the same customer, attachment and resource keys that
        // readIntentExtras searches by.
        pdfCountPrivService.addOne(pdfCountPriv);
    }

    /**
     * 配置文献数据到本地
     */
    public void saveDocumentInfo() {
        // Without an article name no record is built and currentVideoInfo stays as loaded.
        if (!TextUtils.isEmpty(articalName)) {
            VideoInfo videoInfo = buildVideoInfo(resourceId, articalName, pdfURL, resourcePublisherName, "108", docTypeName, resourceAttachmentLogo, docAbstract, userId);
            // Existence is checked on the video id column for this resource and user.
            boolean isExist = videoInfoService.isExistByField("video_info", VideoInfoDao.Properties.VideoId.columnName, resourceId, userId);
            if (!isExist) {
                // A new record is marked valid 2; startDownload later sets it to 1.
                videoInfo.setIsValid(2);
                videoInfoService.addVideo(videoInfo);
            } else {
                // For an existing record, the id, status, flags, size, times, save path and type
                // come from currentVideoInfo, so the update keeps them and only refreshes the
                // intent values.
                videoInfo.setId(currentVideoInfo.getId());
                videoInfo.setDownStatus(currentVideoInfo.getDownStatus());
                videoInfo.setIsValid(currentVideoInfo.getIsValid());
                videoInfo.setIsWatch(currentVideoInfo.getIsWatch());
                videoInfo.setVideoAuther(currentVideoInfo.getVideoAuther());
                videoInfo.setPostSize(currentVideoInfo.getPostSize());
                videoInfo.setPlayTime(currentVideoInfo.getPlayTime());
                videoInfo.setVideoSaveUrl(currentVideoInfo.getVideoSaveUrl());
                videoInfo.setResourceType(currentVideoInfo.getResourceType());
                videoInfo.setResourceClassify(currentVideoInfo.getResourceClassify());
                videoInfo.setCreateTime(currentVideoInfo.getCreateTime());

                videoInfoService.update(videoInfo);
            }
            // From here on currentVideoInfo is the record just built, which startDownload and the
            // callbacks use.
            currentVideoInfo = videoInfo;
        }
    }

    /**
     * 配置PDF文献实体类
     */
    private VideoInfo buildVideoInfo(String videoId, String videoName,
                                     String videoURL, String videoAuther, String resourceType, String resourceClassify,
                                     String videoPhoto, String videoAbstract, String customerId) {
        // The file id is the MD5 of the resource id; a new record starts with download status -1
        // and isWatch 0.
        String videoFileId = Md5Util.md5(videoId);
        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setVideoId(videoId);
        videoInfo.setVideoName(videoName);
        videoInfo.setVideoURL(videoURL);
        videoInfo.setVideoAuther(videoAuther);
        videoInfo.setResourceType(resourceType);
        videoInfo.setResourceClassify(resourceClassify);
        videoInfo.setVideoPhoto(videoPhoto);
        videoInfo.setVideoAbstract(videoAbstract);
        videoInfo.setVideoFileId(videoFileId);
        videoInfo.setDownStatus(-1);
        videoInfo.setIsWatch(0);
        videoInfo.setCustomerId(customerId);
        videoInfo.setCreateTime(DatePickerHelper.getCurrentTime());
        String videoFileName = getPdfFileName(videoName);
        // The save URL is computed the same way as getDownloadPath, from the PDF directory and the
        // cleaned name.
        videoInfo.setVideoSaveUrl(FilePaths.getPdfDir() + File.separator + videoFileName);
        return videoInfo;
    }




    /**
     * 下载点击通过校验后实际执行的逻辑
     */
    static final void downLoadPDFBody(PDFTerminalActivity activity, JoinPoint joinPoint) {
        // saveDocumentInfo must run first so that currentVideoInfo holds the URL. The
        // download is skipped when there is no record or the URL is empty.
        activity.saveDocumentInfo();

        // saveDocumentInfo can leave currentVideoInfo null or without a URL, and in that case no
        // download starts.
        if (activity.currentVideoInfo != null && !TextUtils.isEmpty(activity.currentVideoInfo.getVideoURL())) {
            activity.startDownload();
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so a checked Throwable is thrown
     * without being declared; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
