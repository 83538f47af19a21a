/*
 * Shows a bottom popup with five share targets (WeChat, WeChat Moments, Sina Weibo, QQ, QZone) and
 * a cancel button, and shares one resource to the target the user taps. The first tap on a target
 * fetches the share content from ShareService and turns the first returned ShareBean into the
 * shareData map. Later taps reuse that map without another request. Each share builds a fresh
 * ShareOperateManager with this popup as its success, error and cancel listener. Those callbacks
 * hop to the UI thread to show a toast, and a success also logs shareData.
 */
package net.ralrador.social.modules.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.sharesdk.ShareOperateManager;
import cn.sharesdk.framework.Platform;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ClickUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.font.FontHolder;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.ShareBean;
import net.ralrador.social.modules.api.ShareService;

/**
 * 分享底部弹框
 */
public class BaseSharePopupWindow extends PopupWindow implements ShareOperateManager.ShareCancelListener,
        ShareOperateManager.ShareErrorListener, ShareOperateManager.ShareSuccessListener {

    /**
     * Tap targets for the five platforms; bindViews fills them from the inflated layout, and
     * handleShareView maps their view ids to channel numbers 1 to 5.
     */
    private LinearLayout sinaWeiboLayout;
    private LinearLayout weixinLayout;
    private LinearLayout wxCircleLayout;
    private LinearLayout qqLayout;
    private LinearLayout qqZoneLayout;
    private Button cancelButton;

    private Context context;
    /**
     * Copy of the caller's map, taken in the constructor; it is sent unchanged as the request
     * parameters of getShareList.
     */
    private Map shareParams = new HashMap();
    /**
     * Stays empty until the first successful fetch, and handleClick treats an empty map as "fetch
     * needed". The same map is given to ShareOperateManager and later to BehaviorLogger.logShare.
     */
    private HashMap shareData = new HashMap();
    /**
     * Read from the "resourceId" entry and written into shareData under both "resourceId" and
     * "refId".
     */
    @FieldTrack(fieldName = "refId")
    private String refId;
    /**
     * Written into shareData twice, as "shareType" and as "resourceType".
     */
    @FieldTrack(fieldName = "refType")
    private int refType;
    /**
     * Stored in shareData under the key spelled "shareSence", so readers of the map must use that
     * spelling.
     */
    private int shareScene;
    @FieldTrack(fieldName = "classpath")
    private String classPath;
    private int actionIdType;
    private ShareService shareLoader;


    /**
     * The map must hold a numeric "resourceType". Views are bound and listeners attached before
     * setContentView and configurePopup, so the popup is fully wired before it can be shown.
     */
    public BaseSharePopupWindow(Context context, Map<String, Object> shareParams, int shareScene) {

        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.shareParams.putAll(shareParams);
        this.refId = StringUtils.getMapString(shareParams,"resourceId");
        // Integer.parseInt throws NumberFormatException if the value is not a number, so the popup
        // cannot be built without a numeric resource type.
        this.refType = Integer.parseInt(StringUtils.getMapString(shareParams,"resourceType"));
        this.shareScene = shareScene;
        this.classPath = StringUtils.getMapString(shareParams,"classPath");
        this.actionIdType = AuthorshipIndexUtil.parseInt(StringUtils.getMapString(shareParams, "actionIdType"),0);

        // Subclasses may override createContentView, but the layout they return must contain every
        // id that bindViews looks up, or the cast and setTypeface calls there fail.
        final View contentView = createContentView(inflater);

        // Created before any click so that fetchShareData can pass it to the progress dialog's
        // cancel listener.
        shareLoader = new ShareService();

        bindViews(contentView);
        bindClickListeners();

        setContentView(contentView);
        configurePopup();

    }

    public int getActionIdType(){
        return actionIdType;
    }

    /**
     * 创建主view
     */
    protected View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.popupwindow_share, null);
    }

    private void bindViews(View contentView) {
        sinaWeiboLayout = (LinearLayout) contentView.findViewById(R.id.ll_sina_weibo);
        weixinLayout = (LinearLayout) contentView.findViewById(R.id.ll_weixin);
        wxCircleLayout = (LinearLayout) contentView.findViewById(R.id.ll_wxcircle);
        qqLayout = (LinearLayout) contentView.findViewById(R.id.ll_qq);
        qqZoneLayout = (LinearLayout) contentView.findViewById(R.id.ll_qq_zone);
        // Same lookup as findViewById above, only through ButterKnife's helper.
        cancelButton = (Button) ButterKnife.findById(contentView, R.id.btn_cancel);

        cancelButton.setTypeface(FontHolder.BUTTON_TYPEFACE);

        TextView shareTip = (TextView) contentView.findViewById(R.id.pop_share_hint);

        shareTip.setTypeface(FontHolder.TEXT_TYPEFACE);

        TextView tvShareWx = (TextView) contentView.findViewById(R.id.tv_subscribe_share_wx);

        tvShareWx.setTypeface(FontHolder.TEXT_TYPEFACE);

        TextView tvSharePYQ = (TextView) contentView.findViewById(R.id.tv_subscribe_share_pyq);

        tvSharePYQ.setTypeface(FontHolder.TEXT_TYPEFACE);

        TextView tvShareWb = (TextView) contentView.findViewById(R.id.tv_subscribe_share_wb);

        tvShareWb.setTypeface(FontHolder.TEXT_TYPEFACE);

        TextView tvShareQQ = (TextView) contentView.findViewById(R.id.tv_subscribe_share_qq);

        tvShareQQ.setTypeface(FontHolder.TEXT_TYPEFACE);

        TextView tvShareQK = (TextView) contentView.findViewById(R.id.tv_subscribe_share_qk);

        tvShareQK.setTypeface(FontHolder.TEXT_TYPEFACE);
        
    }

    /**
     * Cancel and all five share targets go through one entry point, handleClick, via
     * onNoDoubleClick.
     */
    private void bindClickListeners() {
        sinaWeiboLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleClick(v);
            }
        });

        weixinLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleClick(v);
            }
        });

        wxCircleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleClick(v);
            }
        });

        qqLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleClick(v);
            }
        });

        qqZoneLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleClick(v);
            }
        });

        cancelButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                handleClick(v);
            }
        });
    }

    /**
     * 业务逻辑点击事件处理入口
     *
     * @param v
     */
    public void handleClick(final View v) {

        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            return;
        }

        // An empty data_list leaves the map empty, so the next tap tries the fetch again.
        if (shareData.size() == 0) {

            fetchShareData(v);

        } else {
            handleShareView(v);
        }
    }

    /**
     * The tapped view is captured so that, after the request returns, the share continues on the
     * same target without a second tap.
     */
    private void fetchShareData(final View v) {

        // onError and onCompleted both dismiss this dialog.
        NetUtil2.showProgressDialog(context, NetUtil2.createDestroyCancelListener(shareLoader));

        shareLoader.getShareList(shareParams, new CallBack() {
            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object o) {
                // The callback delivers an untyped Object, so the response is cast to DataListBase
                // here.
                onShareData((DataListBase) o);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }

            public void onShareData(DataListBase<ShareBean> shareList) {
                // Only the first entry is used. An empty data_list is shown as a share failure.
                if (shareList.getData_list().isEmpty()) {
                    ToastUtils.showToastRes(R.string.ssdk_oks_share_failed);
                    return;
                }
                final ShareBean share = (ShareBean) shareList.getData_list().get(0);
                fillShareData(share, v);
            }
        });
    }

    /**
     * Replaces the map instead of clearing it, then starts the share for the tapped view.
     */
    private void fillShareData(ShareBean share, View v) {
        shareData = new HashMap();
        shareData.put("shareType", refType);
        shareData.put("shareSence", shareScene);
        shareData.put("resourceId", refId);
        shareData.put("resourceType", refType);
        shareData.put("refId", refId);
        shareData.put("refCustomerId", "");
        String shareImgUrl = share.getResourceShareAttUrl();
        // With no image URL from the server, a bundled logo is used. It is copied from assets into
        // the app directory so the share library gets a file path.
        if (StringUtils.isBlankOrEmpty(shareImgUrl)) {
            // The copy happens only when the file is missing, so later shares reuse the same file.
            if (!FileUtil.fileExists(FileUtil.ralradorDir + "logo.png")) {
                ShareOperateManager.copyAssets(context, "logo.png", FileUtil.ralradorDir + "logo.png");
            }
            shareData.put("photoPath", FileUtil.ralradorDir + "logo.png");
        } else {
            shareData.put("photoPath", shareImgUrl);
        }
        shareData.put("refUrl", share.getResourceShareUrl());
        shareData.put("sinaContentString", share.getShareSina());

        // WeChat, Moments, QQ and QZone all get the resource name as title and the abstract as
        // content; Weibo gets only its own sinaContentString from the bean.
        shareData.put("wxTitleString", share.getResourceName());
        shareData.put("wxCircleTitleString", share.getResourceName());
        shareData.put("qqTitleString", share.getResourceName());
        shareData.put("qqZoneTitleString", share.getResourceName());
        shareData.put("wxContentString", share.getResourceAbstract());
        shareData.put("wxCircleContentString", share.getResourceAbstract());
        shareData.put("qqContentString", share.getResourceAbstract());
        shareData.put("qqZoneContentString", share.getResourceAbstract());

        handleShareView(v);
    }

    private void handleShareView(View v) {

        // A new manager is built for each share, and this popup registers as all three result
        // listeners.
        ShareOperateManager shareOperateManager = new ShareOperateManager(context, shareData, "https://m.share-site.example", false);
        shareOperateManager.setShareSuccessListener(this);
        shareOperateManager.setShareErrorListener(this);
        shareOperateManager.setShareCancelListener(this);
        shareOperateManager.setWeiboUrl("https://www.share-site.example/index.html");

        // Maps the view id to a channel number. For example, tapping ll_sina_weibo calls share
        // with shareType 3, which then calls shareSinaWeibo.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;

            case R.id.ll_weixin:
                share(getActionIdType(),1,shareOperateManager);
                break;

            case R.id.ll_wxcircle:
                share(getActionIdType(),2,shareOperateManager);
                break;

            case R.id.ll_sina_weibo:
                share(getActionIdType(),3,shareOperateManager);
                break;

            case R.id.ll_qq:
                share(getActionIdType(),4,shareOperateManager);
                break;

            case R.id.ll_qq_zone:
                share(getActionIdType(),5,shareOperateManager);
                break;
            default:
                break;
        }
    }

    /**
     * Both int arguments are annotated for click tracking, so the tracked values are the action id
     * type and the channel number chosen in handleShareView.
     */
    @ClickTrack(actionIdRule = "1-1904,2-1905", tag = "actionIdRule")
    private void share(@ParamTrack(tagName = "actionIdRule") int actionIdType,
                       @ParamTrack(tagName = "keyword") int shareType,
                       ShareOperateManager shareOperateManager){
        // Each case first checks ClickUtils.isFastClick. A suppressed tap starts no share and
        // records no shareChannel, yet the popup still closes below.
        switch (shareType) {

            case 1:
                if (!ClickUtils.isFastClick()) {
                    // The channel is stored as a string of the same number, so shareSuccess logs
                    // which platform was used.
                    shareData.put("shareChannel", "1");
                    shareOperateManager.shareWeixin();
                }
                break;

            case 2:
                if (!ClickUtils.isFastClick()) {
                    shareData.put("shareChannel", "2");
                    shareOperateManager.shareWxCircle();
                }
                break;

            case 3:
                if (!ClickUtils.isFastClick()) {
                    shareData.put("shareChannel", "3");
                    shareOperateManager.shareSinaWeibo();
                }
                break;

            case 4:
                if (!ClickUtils.isFastClick()) {
                    shareData.put("shareChannel", "4");
                    shareOperateManager.shareQQ();
                }
                break;

            case 5:
                if (!ClickUtils.isFastClick()) {
                    shareData.put("shareChannel", "5");
                    shareOperateManager.shareQQZone();
                }
                break;
            default:
                break;

        }

        // Runs for every channel, and also for a default or suppressed tap, so the popup closes as
        // soon as a share is handed off; the result arrives later through the listener callbacks.
        dismiss();
    }

    /**
     * 设置窗体属性
     */
    protected void configurePopup() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.popwin_anim_style);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
    }

    /**
     * Share callbacks may arrive off the main thread, so each one posts to the UI thread. This
     * requires the constructor's context to be an Activity, or the cast throws ClassCastException.
     */
    @Override
    public void shareSuccess(Platform platform, int action, HashMap<String, Object> data) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logged only on success, with the shareChannel that share() wrote into shareData.
                BehaviorLogger.logShare(shareData);
                ToastUtils.showToastRes(R.string.ssdk_oks_share_completed);
                dismiss();
            }
        });
    }

    @Override
    public void shareError(Platform platform, int action, final Throwable throwable) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int stringRes = R.string.ssdk_oks_share_failed;
                // Exceptions are matched by simple class name string, not by type. Both WeChat
                // cases map to the WeChat-unavailable message, and any other error keeps the
                // generic failure text.
                if ("WechatClientNotExistException".equals(throwable.getClass().getSimpleName()) || "WechatTimelineNotSupportedException".equals(throwable.getClass().getSimpleName())) {
                    stringRes = R.string.ssdk_wechat_client_inavailable;
                } else if ("QQClientNotExistException".equals(throwable.getClass().getSimpleName())) {
                    stringRes = R.string.ssdk_qq_client_inavailable;
                } else if ("QQClientTimelineNotSupportedException".equals(throwable.getClass().getSimpleName())) {
                    stringRes = R.string.ssdk_qq_client_inavailable;
                }
                ToastUtils.showToastRes(stringRes);
            }
        });
    }

    /**
     * Only a toast is shown here; the popup was already dismissed in share() before the result
     * arrived.
     */
    @Override
    public void shareCancel(Platform platform, int action) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToastRes(R.string.ssdk_oks_share_canceled);
            }
        });
    }

}
