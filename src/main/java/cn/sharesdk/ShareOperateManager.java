/*
 * Builds share requests for Sina Weibo, WeChat friends, WeChat Moments, QQ, QZone, SMS and email,
 * and reports how each one ends. The constructor reads one map of per-target titles, texts, image
 * sources and a page URL into fields through setParams. Each share method then builds a fresh
 * ShareParams from those fields, registers this object as the platform's action listener, and
 * starts the share. When the SDK calls back, a caller-set listener takes the result if one is
 * present. Otherwise the result is posted through UIHandler to handleMessage, which picks a toast
 * text and shows it when showToast is on.
 */
package cn.sharesdk;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.mob.tools.utils.UIHandler;

import net.ralrador.social.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements both callbacks so that one instance receives the SDK results and also the main-thread
 * messages it posts to itself.
 */
public class ShareOperateManager implements Handler.Callback,
        PlatformActionListener {

    /**
     * The value under this key must be an Integer because setParams casts it. 0 selects a webpage
     * share for WeChat. 2 selects a local image for Weibo, QQ, QZone and email. Any other non-zero
     * value is passed unchanged to WeChat as its share type.
     */
    public static final String SP_SHARE_TYPE = "spShareType";// 网络图片或者本地图片
    public static final String PHOTO_BITMAP = "photoBitmap";
    public static final String PHOTO_URL = "photoPath";
    public static final String PHOTO_LOCAL_PATH = "photoLocalPath";

    /**
     * A non-empty value here overrides the h5PageUrl given to the constructor.
     */
    public static final String H5_PAGE_URL = "refUrl";

    public static final String SINATITLE = "sinaTitleString";
    public static final String SINACONTENT = "sinaContentString";

    public static final String WXTITLE = "wxTitleString";
    public static final String QQTITLE = "qqTitleString";
    public static final String WXCIRCLETITLE = "wxCircleTitleString";
    public static final String QQZONETITLE = "qqZoneTitleString";

    public static final String WXCIRCLECONTENT = "wxCircleContentString";
    public static final String QQZONECONTENT = "qqZoneContentString";

    public static final String EMAILTITLE = "emailTitle";
    public static final String EMAILCONTENT = "emailContent";

    public static final String WXCONTENT = "wxContentString";
    public static final String QQCONTENT = "qqContentString";
    public static final String MESSAGECONTENT = "messageContentString";

    /**
     * Filled from SINATITLE by setParams. A later call to setWeiboTitle replaces it before the
     * next Weibo share.
     */
    private String weiboTitle;
    private String weiboUrl;

    /**
     * Holds the application context rather than the caller's, so that toasts can be shown without
     * keeping the caller's Activity reachable.
     */
    private Context context;
    // 网络h5资源
    private String customerH5PageUrl;

    private String wxTitleString;
    private String qqTitleString;
    private String wxCircleTitleString;
    private String qqZoneTitleString;
    private String wxContentString;
    private String qqContentString;
    private String sinaContentString;
    private String wxCircleContentString;
    private String qqZoneContentString;
    private String messageContentString;

    private String emailTitle;
    private String emailContent;

    // 图片
    private Bitmap photoBitmap;
    private String photoPath;
    private String photoLocalPath;
    /**
     * Stays 0 when the map has no SP_SHARE_TYPE entry. shareWeixin and shareWxCircle then treat it
     * as a webpage share.
     */
    private int spShtarType;

    /**
     * Only the four-argument constructor changes this. It gates the toasts in handleMessage, but
     * not the Weibo client-missing toast.
     */
    private boolean showToast = true;

    /**
     * When non-empty, these texts replace the default resource strings in handleMessage. The error
     * text is not used for the client-missing cases.
     */
    private String shareSuccessText;
    private String shareErrorText;
    private String shareCancelText;

    /**
     * When set, a listener receives the result directly from the SDK callback, and no toast is
     * posted for that outcome.
     */
    private ShareSuccessListener shareSuccessListener;
    private ShareErrorListener shareErrorListener;
    private ShareCancelListener shareCancelListener;

    private static final String TAG = "ShareOperateManager";

    /**
     * 复制资源文件
     *
     * @param context   上下文
     * @param assetPath 资源文件存放路径
     * @param desPath   文件复制路径
     * @return 是否复制成功
     */
    public static boolean copyAssets(Context context, String assetPath,
                                     String desPath) {
        // Copies an asset into desPath in 1024-byte chunks and overwrites any file already there.
        // Any exception, such as a missing asset or a path that cannot be written, is printed and
        // turns the result into false. Failures while closing are only printed and leave the
        // result unchanged.
        AssetManager assetManager = context.getAssets();
        InputStream is = null;
        OutputStream os = null;
        boolean bFlag = true;
        try {
            is = assetManager.open(assetPath);
            File file = new File(desPath);
            os = new FileOutputStream(file);
            byte[] buffer = new byte[1024];
            int length = 0;
            // read returns -1 at the end of the stream. Only length bytes are written because the
            // last chunk can be partial: a 2500-byte asset is written as 1024, 1024 and then 452
            // bytes.
            while ((length = is.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            bFlag = false;
        } finally {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bFlag;
    }

    /**
     * extra must be non-null, because the first get is called on it directly even though
     * getMapString accepts a null map. Each string field is read through getMapString, so a
     * missing key gives "" and never null. A non-Integer type value or a non-Bitmap image value
     * throws ClassCastException.
     */
    private void setParams(HashMap extra) {
        spShtarType = extra.get(SP_SHARE_TYPE) == null ? 0
                : (Integer) extra.get(SP_SHARE_TYPE);
        photoPath = ShareOperateManager.getMapString(extra,
                PHOTO_URL);
        photoLocalPath = ShareOperateManager.getMapString(extra,
                PHOTO_LOCAL_PATH);
        photoBitmap = (Bitmap) extra.get(PHOTO_BITMAP);

        customerH5PageUrl = ShareOperateManager.getMapString(
                extra, H5_PAGE_URL);

        // 新浪标题
        weiboTitle = ShareOperateManager.getMapString(extra,
                SINATITLE);
        sinaContentString = ShareOperateManager.getMapString(
                extra, SINACONTENT);
        messageContentString = ShareOperateManager.getMapString(
                extra, MESSAGECONTENT);

        wxTitleString = ShareOperateManager.getMapString(extra,
                WXTITLE);
        qqTitleString = ShareOperateManager.getMapString(extra,
                QQTITLE);
        wxContentString = ShareOperateManager.getMapString(
                extra, WXCONTENT);
        qqContentString = ShareOperateManager.getMapString(
                extra, QQCONTENT);

        wxCircleTitleString = ShareOperateManager.getMapString(
                extra, WXCIRCLETITLE);
        qqZoneTitleString = ShareOperateManager.getMapString(
                extra, QQZONETITLE);
        wxCircleContentString = ShareOperateManager.getMapString(
                extra, WXCIRCLECONTENT);
        qqZoneContentString = ShareOperateManager.getMapString(
                extra, QQZONECONTENT);

        emailTitle = ShareOperateManager
                .getMapString(extra, EMAILTITLE);
        emailContent = ShareOperateManager.getMapString(
                extra, EMAILCONTENT);

        // The WeChat, Moments, QQ and QZone titles and texts, and the Weibo text, become a single
        // space when empty. The Weibo title, SMS text and email fields stay "".
        if (TextUtils.isEmpty(wxContentString))
            wxContentString = " ";
        if (TextUtils.isEmpty(wxTitleString))
            wxTitleString = " ";
        if (TextUtils.isEmpty(qqContentString))
            qqContentString = " ";
        if (TextUtils.isEmpty(qqTitleString))
            qqTitleString = " ";
        if (TextUtils.isEmpty(wxCircleContentString))
            wxCircleContentString = " ";
        if (TextUtils.isEmpty(wxCircleTitleString))
            wxCircleTitleString = " ";
        if (TextUtils.isEmpty(qqZoneContentString))
            qqZoneContentString = " ";
        if (TextUtils.isEmpty(qqZoneTitleString))
            qqZoneTitleString = " ";
        if (TextUtils.isEmpty(sinaContentString))
            sinaContentString = " ";

    }

    /**
     * setParams runs first, so h5PageUrl is used only when the map gave no page URL. For example,
     * a map without refUrl leaves customerH5PageUrl as "", which is then replaced by h5PageUrl.
     */
    public ShareOperateManager(Context context, HashMap extra,
                               String h5PageUrl) {
        this.context = context.getApplicationContext();
        setParams(extra);
        if (TextUtils.isEmpty(customerH5PageUrl)) {
            customerH5PageUrl = h5PageUrl;
        }
    }


    public ShareOperateManager(Context context, HashMap extra,
                               String h5PageUrl, boolean showToast) {
        this.context = context.getApplicationContext();
        this.showToast = showToast;
        setParams(extra);
        if (TextUtils.isEmpty(customerH5PageUrl)) {
            customerH5PageUrl = h5PageUrl;
        }
    }


    /**
     * Returns false both when the file is absent and when checking throws. For example, a null
     * path makes the File constructor throw NullPointerException, which is caught here.
     */
    public static boolean fileIsExists(String strFile) {
        try {
            File f = new File(strFile);
            if (!f.exists()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Every share method overwrites this with a new object, so it holds only the most recent
     * request.
     */
    private Platform.ShareParams shareParams;

    /**
     * When the type is 2, only the local image is sent and no text is set. Otherwise the share
     * carries the Weibo text, a title ("" when none is set) and the network image URL.
     */
    public void shareSinaWeibo() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        if (spShtarType == 2) {// 本地图片
            shareParams.setImagePath(photoLocalPath);
        } else {// 网络图片
            shareParams.setText(sinaContentString);
            if (TextUtils.isEmpty(weiboUrl)) {
                weiboUrl = "http://www.mob.com";
            }

            if (TextUtils.isEmpty(weiboTitle)) {
                shareParams.setTitle("");
            } else {
                shareParams.setTitle(weiboTitle);
            }

            shareParams.setImageUrl(photoPath);
        }
        Platform platform = ShareSDK.getPlatform(SinaWeibo.NAME);
        // If the Weibo client is missing, this shows a toast even when showToast is false, and no
        // listener or result message is produced.
        if (!platform.isClientValid()) {
            String weibo_client_inavailable = context
                    .getString(R.string.ssdk_weibo_client_inavailable);
            Toast.makeText(context, weibo_client_inavailable, Toast.LENGTH_LONG)
                    .show();
        } else {
            platform.setPlatformActionListener(this);
            platform.share(shareParams);
        }

    }

    /**
     * Unlike the Weibo and QQ methods, a type of 2 is not read as "local image" here. The raw
     * number is passed as the WeChat share type, and only 0 is mapped to Platform.SHARE_WEBPAGE.
     */
    public void shareWeixin() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        if (spShtarType == 0) {// 默认网页

            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            shareParams.setShareType(spShtarType);
        }

        shareParams
                .setTitle(wxTitleString);
        shareParams
                .setText(wxContentString);
        shareParams
                .setUrl(customerH5PageUrl);

        // The image source is chosen in this order: network URL, then bitmap, then local path. For
        // example, with photoPath "", a non-null bitmap and a local path present, the bitmap is
        // sent and the local path is ignored.
        if (!TextUtils.isEmpty(photoPath)) {
            shareParams.setImageUrl(photoPath);
        } else if (photoBitmap != null) {
            shareParams.setImageData(photoBitmap);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            shareParams.setImagePath(photoLocalPath);
        } else {
            shareParams.setImageUrl(photoPath);
        }

        // 微信好友
        Platform platform = ShareSDK.getPlatform(Wechat.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Follows the same steps as shareWeixin, but uses the Moments title and text and the
     * WechatMoments platform.
     */
    public void shareWxCircle() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        if (spShtarType == 0) {// 默认网页

            shareParams.setShareType(Platform.SHARE_WEBPAGE);
        } else {
            shareParams.setShareType(spShtarType);
        }

        shareParams.setTitle(wxCircleTitleString);
        shareParams
                .setText(wxCircleContentString);
        shareParams
                .setUrl(customerH5PageUrl);

        if (!TextUtils.isEmpty(photoPath)) {
            shareParams.setImageUrl(photoPath);
        } else if (photoBitmap != null) {
            shareParams.setImageData(photoBitmap);
        } else if (!TextUtils.isEmpty(photoLocalPath)) {
            shareParams.setImagePath(photoLocalPath);
        } else {
            shareParams.setImageUrl(photoPath);
        }

        Platform platform = ShareSDK.getPlatform(WechatMoments.NAME);/* 微信朋友圈 */
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * When the type is 2, only the local image is sent. Otherwise the page URL is used as both the
     * title link and the share URL, next to the QQ title, text and network image.
     */
    public void shareQQ() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        if (spShtarType == 2) {// 本地图片
            shareParams.setImagePath(photoLocalPath);
        } else {
            shareParams.setTitle(qqTitleString);
            shareParams.setTitleUrl(customerH5PageUrl);
            shareParams.setText(qqContentString);
            shareParams.setUrl(customerH5PageUrl);
            shareParams.setImageUrl(photoPath);
        }

        Platform platform = ShareSDK.getPlatform(QQ.NAME);/* qq */
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * Builds the same fields as shareQQ, using the QZone title and text.
     */
    public void shareQQZone() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        if (spShtarType == 2) {// 本地图片
            shareParams.setImagePath(photoLocalPath);
        } else {
            shareParams.setTitle(qqZoneTitleString);
            shareParams.setTitleUrl(customerH5PageUrl);
            shareParams.setText(qqZoneContentString);
            shareParams.setUrl(customerH5PageUrl);
            shareParams.setImageUrl(photoPath);
        }

        // These are set after the branch, so the empty site name and the page-URL site link are
        // added to local-image shares too.
        shareParams.setSite("");
        shareParams.setSiteUrl(customerH5PageUrl);

        Platform platform = ShareSDK.getPlatform(QZone.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * The title is a fixed literal. The text is not padded in setParams, so it may be "" when the
     * map had no SMS text. No image is attached.
     */
    public void shareSMS() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        shareParams.setTitle("短信分享");
        shareParams.setText(messageContentString);

        Platform platform = ShareSDK.getPlatform(ShortMessage.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * The title and text are always set from the email fields. The image comes from the local path
     * when the type is 2, and from the network URL otherwise.
     */
    public void shareEmail() {
        shareParams = null;
        shareParams = new Platform.ShareParams();
        shareParams.setTitle(emailTitle);
        shareParams.setText(emailContent);
        if (spShtarType == 2) {// 本地图片
            shareParams.setImagePath(photoLocalPath);
        } else {
            shareParams.setImageUrl(photoPath);
        }

        Platform platform = ShareSDK.getPlatform(Email.NAME);
        platform.setPlatformActionListener(this);
        platform.share(shareParams);
    }

    /**
     * The value is read only when shareSinaWeibo builds its parameters, so it must be set before
     * that call.
     */
    public void setWeiboTitle(String weiboTitle) {
        this.weiboTitle = weiboTitle;
    }

    public void setWeiboUrl(String weiboUrl) {
        this.weiboUrl = weiboUrl;
    }

    /**
     * Turns a Platform action code into its constant's name, with "UNKNOWN" for anything else.
     * handleMessage uses the result only as the toast text for unrecognised result codes.
     */
    private static String actionToString(int action) {
        switch (action) {
            case Platform.ACTION_AUTHORIZING:
                return "ACTION_AUTHORIZING";
            case Platform.ACTION_GETTING_FRIEND_LIST:
                return "ACTION_GETTING_FRIEND_LIST";
            case Platform.ACTION_FOLLOWING_USER:
                return "ACTION_FOLLOWING_USER";
            case Platform.ACTION_SENDING_DIRECT_MESSAGE:
                return "ACTION_SENDING_DIRECT_MESSAGE";
            case Platform.ACTION_TIMELINE:
                return "ACTION_TIMELINE";
            case Platform.ACTION_USER_INFOR:
                return "ACTION_USER_INFOR";
            case Platform.ACTION_SHARE:
                return "ACTION_SHARE";
            default: {
                return "UNKNOWN";
            }
        }
    }

    // UIHandler 的回调，在主线程弹出分享结果提示
    public boolean handleMessage(Message msg) {
        // arg1 carries the result code set by the callbacks: 1 for success, 2 for error and 3 for
        // cancel. arg2 carries the action. Returning false reports to the caller that the message
        // was not consumed.
        String expName = actionToString(msg.arg2);
        String toast;
        switch (msg.arg1) {
            case 1: // 成功
            {
                Platform plat = (Platform) msg.obj;
                toast = context.getString(R.string.ssdk_oks_share_completed);
                if (!TextUtils.isEmpty(shareSuccessText)) {
                    toast = shareSuccessText;
                }
            }
            break;
            case 2: // 失败
            {
                // For errors, obj is the Throwable, matched by its simple class name only. A
                // "client not installed" or "timeline not supported" error from WeChat or QQ maps
                // to that app's unavailable message. Any other error uses shareErrorText or the
                // default failure string.
                String clazz = msg.obj.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(clazz)) {
                    toast = context
                            .getString(R.string.ssdk_wechat_client_inavailable);
                } else if ("WechatTimelineNotSupportedException".equals(clazz)) {
                    toast = context
                            .getString(R.string.ssdk_wechat_client_inavailable);
                } else if ("QQClientNotExistException".equals(clazz)) {
                    toast = context
                            .getString(R.string.ssdk_qq_client_inavailable);
                } else if ("QQClientTimelineNotSupportedException"
                        .equals(clazz)) {
                    toast = context
                            .getString(R.string.ssdk_qq_client_inavailable);
                } else {
                    toast = context.getString(R.string.ssdk_oks_share_failed);
                    if (!TextUtils.isEmpty(shareErrorText)) {
                        toast = shareErrorText;
                    }
                }
            }
            break;
            case 3: // 取消
            {
                Platform plat = (Platform) msg.obj;
                toast = context.getString(R.string.ssdk_oks_share_canceled);
                if (!TextUtils.isEmpty(shareCancelText)) {
                    toast = shareCancelText;
                }
            }
            break;
            // The callbacks in this class post only codes 1 to 3. Any other code shows the
            // action's name.
            default: {
                toast = expName;
            }
            break;
        }
        // The text is chosen first and the flag is checked only here, so setting showToast to
        // false suppresses every result toast from this method.
        if (showToast) {
            Toast.makeText(context, toast, Toast.LENGTH_LONG).show();
        }

        return false;
    }

    // 取消的回调
    public void onCancel(Platform platform, int action) {
        // A set cancel listener replaces the toast path entirely. Without one, code 3 is posted to
        // UIHandler so that handleMessage runs on the main thread.
        if (shareCancelListener != null) {
            shareCancelListener.shareCancel(platform, action);
        } else {
            Message msg = new Message();
            msg.arg1 = 3;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }
    }

    // 成功的回调
    public void onComplete(Platform platform, int action,
                           HashMap<String, Object> result) {
        // The success path works the same way as onCancel, with code 1. The result map reaches
        // only the listener and is not put into the message.
        if (shareSuccessListener != null) {
            shareSuccessListener.shareSuccess(platform, action, result);
        } else {
            Message msg = new Message();
            msg.arg1 = 1;
            msg.arg2 = action;
            msg.obj = platform;
            UIHandler.sendMessage(msg, this);
        }

    }

    // 错误的回调
    public void onError(Platform platform, int action, Throwable throwable) {
        // The stack trace is printed even when an error listener is set. The message carries the
        // Throwable rather than the platform, because handleMessage inspects its class.
        throwable.printStackTrace();
        if (shareErrorListener != null) {
            shareErrorListener.shareError(platform, action, throwable);
        } else {
            Message msg = new Message();
            msg.arg1 = 2;
            msg.arg2 = action;
            msg.obj = throwable;
            UIHandler.sendMessage(msg, this);
        }

    }

    /**
     * Returns "" for a null map, an empty key, a missing key or a null value. Any other value is
     * converted with toString, so an Integer 5 becomes "5".
     */
    public static String getMapString(Map map, String key) {
        if (map == null || TextUtils.isEmpty(key)) {
            return "";
        }
        return map.get(key) != null ? map.get(key).toString() : "";
    }

    /**
     * Lets callers take results themselves. Each listener is called from the SDK callback
     * directly, and setting it turns off the toast for that outcome.
     */
    public interface ShareSuccessListener {
        void shareSuccess(Platform platform, int action, HashMap<String, Object> result);

    }

    public interface ShareErrorListener {
        void shareError(Platform platform, int action, Throwable throwable);
    }

    public interface ShareCancelListener {
        void shareCancel(Platform platform, int action);
    }

    /**
     * A null or empty value makes handleMessage fall back to the default resource string.
     */
    public void setShareSuccessText(String shareSuccessText) {
        this.shareSuccessText = shareSuccessText;
    }

    public void setShareErrorText(String shareErrorText) {
        this.shareErrorText = shareErrorText;
    }

    public void setShareCancelText(String shareCancelText) {
        this.shareCancelText = shareCancelText;
    }

    public void setShareSuccessListener(ShareSuccessListener shareSuccessListener) {
        this.shareSuccessListener = shareSuccessListener;
    }

    public void setShareErrorListener(ShareErrorListener shareErrorListener) {
        this.shareErrorListener = shareErrorListener;
    }

    public void setShareCancelListener(ShareCancelListener shareCancelListener) {
        this.shareCancelListener = shareCancelListener;
    }
}
