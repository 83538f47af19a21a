/*
 * A bottom share sheet that lets the user pick one of five share channels or cancel. onCreate
 * reads a request map and share scene from the fragment arguments. The first channel tap fetches
 * share content through ShareService and stores it in shareParams, then hands it to a new
 * ShareOperateManager for that channel. Later taps reuse the stored parameters without another
 * request. The dialog is itself the cancel, error and success listener, and each outcome shows a
 * toast and dismisses. Subclasses swap the layout, theme, window and animation.
 */
package net.ralrador.social.modules.dialogs;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.ShareOperateManager;
import cn.sharesdk.framework.Platform;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.basefeature.common.widget.BaseDialog;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.util.HashMap;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.commbll.behavior.BehaviorLogger;
import net.ralrador.social.modules.api.ShareService;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.entity.video.ShareBean;

public class BaseShareDialog extends BaseDialog implements ShareOperateManager.ShareCancelListener, ShareOperateManager.ShareErrorListener, ShareOperateManager.ShareSuccessListener {

    /**
     * Request parameters for getShareList, replaced in onCreate by the map passed in the
     * arguments.
     */
    private HashMap<String, Object> dataMap = new HashMap<>();
    /**
     * Empty until the first successful fetch. Its size is what onViewClick checks to decide
     * between fetching and sharing straight away. After a share it also carries the last
     * shareChannel value.
     */
    private HashMap<String, Object> shareParams = new HashMap<>();

    private LinearLayout sinaWeiboLayout;
    private LinearLayout weixinLayout;
    private LinearLayout wxCircleLayout;
    private LinearLayout qqLayout;
    private LinearLayout qqZoneLayout;
    private Button cancelButton;

    private ShareService shareRepository;

    @FieldTrack(fieldName = "refId")
    private String refId;
    @FieldTrack(fieldName = "refType")
    private int refType;
    @FieldTrack(fieldName = "classpath")
    private String classPath;

    /**
     * Copied into shareParams under the shareSence key.
     */
    private int shareScene;
    /**
     * Passed as the first argument of share() on every channel tap.
     */
    private int actionIdType;

    @Override
    protected int getThemeResId() {
        return R.style.base_dialog_style;
    }

    @Override
    protected void initView(Dialog dialog) {

        // Every view looked up here must exist in the layout returned by getLayoutResId, including
        // any subclass layout. Listeners are bound last because they need these fields set.
        sinaWeiboLayout = (LinearLayout) dialog.findViewById(R.id.ll_sina_weibo);
        weixinLayout = (LinearLayout) dialog.findViewById(R.id.ll_weixin);
        wxCircleLayout = (LinearLayout) dialog.findViewById(R.id.ll_wxcircle);
        qqLayout = (LinearLayout) dialog.findViewById(R.id.ll_qq);
        qqZoneLayout = (LinearLayout) dialog.findViewById(R.id.ll_qq_zone);
        cancelButton = (Button) dialog.findViewById(R.id.btn_cancel);
        cancelButton.setTypeface(FontManager.fontNormal);

        TextView popShareHint = (TextView) dialog.findViewById(R.id.pop_share_hint);
        popShareHint.setTypeface(FontManager.fontLight);

        TextView popWXHint = (TextView) dialog.findViewById(R.id.tv_subscribe_share_wx);
        popWXHint.setTypeface(FontManager.fontLight);

        TextView popPYQHint = (TextView) dialog.findViewById(R.id.tv_subscribe_share_pyq);
        popPYQHint.setTypeface(FontManager.fontLight);

        TextView popWBHint = (TextView) dialog.findViewById(R.id.tv_subscribe_share_wb);
        popWBHint.setTypeface(FontManager.fontLight);

        TextView popQQHint = (TextView) dialog.findViewById(R.id.tv_subscribe_share_qq);
        popQQHint.setTypeface(FontManager.fontLight);

        TextView popQKHint = (TextView) dialog.findViewById(R.id.tv_subscribe_share_qk);
        popQKHint.setTypeface(FontManager.fontLight);
        bindClickListeners();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.popupwindow_share;
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.popwin_anim_style;
    }

    /**
     * 请求分享需要的数据
     */
    private void requestShareData(final View v) {
        // The progress dialog gets a cancel listener built from shareRepository, and it is closed
        // in both onCompleted and onError. The tapped view is carried into the callback so the
        // later dispatch knows which channel was chosen.
        NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener(shareRepository));
        shareRepository.getShareList(dataMap, new CallBack<DataListBase<ShareBean>>() {

            @Override
            public void onSuccess(DataListBase<ShareBean> datas) {
                // Only the first item of the returned list is used. An empty list is shown as a
                // share failure.
                if (datas.getData_list().isEmpty()) {
                    ToastUtils.showToastRes(R.string.ssdk_oks_share_failed);
                    return;
                }
                // Only the first item is used; any further items in the list are ignored.
                ShareBean shareBean = datas.getData_list().get(0);
                fillShareParams(shareBean, v);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable th) {
                super.onError(th);
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * 填充分享内容
     */
    private void fillShareParams(ShareBean shareBean, View v) {
        // refType fills both shareType and resourceType, and refId fills both resourceId and
        // refId; refCustomerId is always an empty string.
        shareParams.put("shareType", refType);
        shareParams.put("shareSence", shareScene);
        shareParams.put("resourceId", refId);
        shareParams.put("resourceType", refType);
        shareParams.put("refId", refId);
        shareParams.put("refCustomerId", "");
        String photoPath = shareBean.getResourceShareAttUrl();
        //如果没有图片就用默认的
        if (StringUtils.isBlankOrEmpty(photoPath)) {
            String defaultLogo = FileUtil.ralradorDir + "logo.png";
            if (!FileUtil.fileExists(defaultLogo)) {
                ShareOperateManager.copyAssets(getActivity(), "logo.png", FileUtil.ralradorDir + "logo.png");
            }
            shareParams.put("photoPath", defaultLogo);
        } else {
            shareParams.put("photoPath", photoPath);
        }
        // The Sina entry has its own text. The four WeChat and QQ entries all share the resource
        // name as title and the abstract as content.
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
        dispatchShareClick(v);
    }

    /**
     * 分发点击事件
     */
    private void dispatchShareClick(View v) {
        // A new ShareOperateManager is built on every dispatch from the current shareParams, with
        // this dialog as all three listeners. With no activity attached nothing happens. Layout
        // ids map to channel numbers 1 to 5: weixin, wxcircle, sina_weibo, qq and qq_zone.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ShareOperateManager shareOperateManager = new ShareOperateManager(activity, shareParams, "https://m.share.example", false);
            shareOperateManager.setShareSuccessListener(this);
            shareOperateManager.setShareErrorListener(this);
            shareOperateManager.setShareCancelListener(this);

            shareOperateManager.setWeiboUrl("https://www.share.example/index.html");

            switch (v.getId()) {
                case R.id.btn_cancel:
                    dismiss();
                    break;
                case R.id.ll_weixin:
                    share(getActionIdType(), 1, shareOperateManager);
                    break;
                case R.id.ll_wxcircle:
                    share(getActionIdType(), 2, shareOperateManager);
                    break;
                case R.id.ll_sina_weibo:
                    share(getActionIdType(), 3, shareOperateManager);
                    break;
                case R.id.ll_qq:
                    share(getActionIdType(), 4, shareOperateManager);
                    break;
                case R.id.ll_qq_zone:
                    share(getActionIdType(), 5, shareOperateManager);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * All six controls go through onViewClick, so the choice between fetching and dispatching
     * stays in one place.
     */
    private void bindClickListeners() {
        sinaWeiboLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseShareDialog.this.onViewClick(v);
            }
        });
        weixinLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseShareDialog.this.onViewClick(v);
            }
        });
        wxCircleLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseShareDialog.this.onViewClick(v);
            }
        });
        qqLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseShareDialog.this.onViewClick(v);
            }
        });
        qqZoneLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseShareDialog.this.onViewClick(v);
            }
        });
        cancelButton.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                BaseShareDialog.this.onViewClick(v);
            }
        });
    }

    /**
     * Cancel only dismisses. Any other control fetches first if nothing is stored yet. For
     * example, a first tap on ll_qq runs requestShareData, fillShareParams, dispatchShareClick and
     * then share(..., 4, ...). A second tap skips the request and dispatches straight away.
     */
    public void onViewClick(View v) {
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
        } else {
            if (shareParams.size() == 0) {
                requestShareData(v);
            } else {
                dispatchShareClick(v);
            }
        }
    }

    public int getActionIdType() {
        return actionIdType;
    }

    @ClickTrack(actionIdRule = "1-1904,2-1905", tag = "actionIdRule")
    private void share(@ParamTrack(tagName = "actionIdRule") int actionIdType, @ParamTrack(tagName = "keyword") int shareType, ShareOperateManager shareOperateManager) {
        // Each case writes shareChannel as the same number in text form before starting that
        // channel, so the success log records which one was used. A case does nothing when
        // Navigator.isFastClick() returns true, and a shareType outside 1 to 5 does nothing at
        // all.
        switch (shareType) {
            case 1:
                if (!Navigator.isFastClick()) {
                    shareParams.put("shareChannel", "1");
                    shareOperateManager.shareWeixin();
                }
                break;
            case 2:
                if (!Navigator.isFastClick()) {
                    shareParams.put("shareChannel", "2");
                    shareOperateManager.shareWxCircle();
                }
                break;
            case 3:
                if (!Navigator.isFastClick()) {
                    shareParams.put("shareChannel", "3");
                    shareOperateManager.shareSinaWeibo();
                }
                break;
            case 4:
                if (!Navigator.isFastClick()) {
                    shareParams.put("shareChannel", "4");
                    shareOperateManager.shareQQ();
                }
                break;
            case 5:
                if (!Navigator.isFastClick()) {
                    shareParams.put("shareChannel", "5");
                    shareOperateManager.shareQQZone();
                }
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map arrives under mapDataKey and the scene under shareSceneKey, the keys the
        // subclasses' newInstance methods write. resourceType must hold an integer string, or
        // Integer.parseInt throws NumberFormatException. shareRepository is created only when
        // arguments exist.
        Bundle bundle = getArguments();
        if (bundle != null) {
            dataMap = (HashMap<String, Object>) bundle.getSerializable("mapDataKey");
            shareScene = bundle.getInt("shareSceneKey");
            refId = StringUtils.getCleanMapValue(dataMap, "resourceId");
            refType = Integer.parseInt(StringUtils.getCleanMapValue(dataMap, "resourceType"));
            classPath = StringUtils.getCleanMapValue(dataMap, "classPath");
            actionIdType = AuthorshipIndexUtil.parseInt(StringUtils.getCleanMapValue(dataMap, "actionIdType"), 0);

            shareRepository = new ShareService();
        }
    }

    @Override
    public void onDestroy() {
        // The repository is released before the base class tears down the dialog.
        shareRepository.onDestroy();
        super.onDestroy();
    }

    @Override
    public void shareCancel(Platform platform, int action) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToastRes(R.string.ssdk_oks_share_canceled);
                }
            });
        }
        dismiss();
    }

    @Override
    public void shareError(Platform platform, int action, final Throwable throwable) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The message is picked by the exception's simple class name. The two WeChat
                    // names give the WeChat-unavailable text, the two QQ names give the
                    // QQ-unavailable text, and anything else gives the generic failure. For
                    // example, a throwable named QQClientTimelineNotSupportedException shows the
                    // QQ text.
                    ToastUtils.showToastRes(
                            "WechatClientNotExistException".equals(throwable.getClass().getSimpleName()) || "WechatTimelineNotSupportedException".equals(throwable.getClass().getSimpleName())
                                    ? R.string.ssdk_wechat_client_inavailable
                                    : ("QQClientNotExistException".equals(throwable.getClass().getSimpleName()) || "QQClientTimelineNotSupportedException".equals(throwable.getClass().getSimpleName()))
                                    ? R.string.ssdk_qq_client_inavailable
                                    : R.string.ssdk_oks_share_failed);
                }
            });
        }
        dismiss();
    }

    @Override
    public void shareSuccess(Platform platform, int action, HashMap<String, Object> data) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs shareParams, including the shareChannel set in share(), before the
                    // success toast.
                    BehaviorLogger.logShare(shareParams);
                    ToastUtils.showToastRes(R.string.ssdk_oks_share_completed);
                    dismiss();

                }
            });
        }
        dismiss();
    }
}
