/*
 * Collects static launch helpers that open the app's screens, plus a few library and system
 * screens. Most methods build an explicit Intent for one activity class, copy their string or int
 * arguments into a Bundle under literal keys, attach it with putExtras and start it. They start it
 * from a Context, or for a result from an Activity or Fragment, so the answer comes back to that
 * caller's onActivityResult with the given request code. The live-room helpers instead wrap their
 * arguments in a LiveRoomEntity stored under "liveData" and hand the Bundle to
 * LiveActivityLauncher, while the conference helpers pass positional values straight to it. The
 * only shared state is the static lastClickTime, which both fast-click checks read and overwrite.
 */
package net.ralrador.social.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.daldaro.basefeature.modules.authenticate.baseinfo.AuthBaseInfoActivity;
import com.daldaro.basefeature.modules.loginregister.login.LoginMainActivity;
import com.daldaro.commlibrary.utils.VersionUtil;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.daldaro.livefeature.LiveActivityLauncher;
import com.daldaro.livefeature.modules.mobilelive.entity.LiveRoomEntity;
import com.artifex.mupdflib.MedPdfActivity;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.authentication.info.AuthInfoListActivity;
import net.ralrador.social.modules.authentication.login.LoginPassActivity;
import net.ralrador.social.modules.authentication.register.RegisterValidateActivity;
import net.ralrador.social.modules.campaign.CampaignAgendaActivity;
import net.ralrador.social.modules.homepage.special.SpecialAllActivity;
import net.ralrador.social.modules.homepage.special.SpecialListActivity;
import net.ralrador.social.modules.mobilelive.MobileLiveOpenActivity;
import net.ralrador.social.modules.mobilelive.MyLiveRemindActivity;
import net.ralrador.social.modules.mobilelive.MyMobileLiveOrderActivity;
import net.ralrador.social.modules.mobilelive.MyMobileliveActivity;
import net.ralrador.social.modules.mobilelive.ReleaseLiveBindingPhoneActivity;
import net.ralrador.social.modules.personalcenter.BrowseLogActivity;
import net.ralrador.social.modules.personalcenter.DraftBoxActivity;
import net.ralrador.social.modules.personalcenter.MyIssueActivity;
import net.ralrador.social.modules.personalcenter.OthersCentreActivity;
import net.ralrador.social.modules.personalcenter.PersonCenterActivity;
import net.ralrador.social.modules.personalcenter.PersonalCollectionActivity;
import net.ralrador.social.modules.personalcenter.PersonalCommentAllActivity;
import net.ralrador.social.modules.personalcenter.PersonalProfileActivity;
import net.ralrador.social.modules.personalcenter.PersonalProfileAuthActivity;
import net.ralrador.social.modules.personalcenter.PersonalProfileBasicActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityBindingEmailActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityBindingPhoneActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityInputPasswordActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecuritySetPasswordActivity;
import net.ralrador.social.modules.personalcenter.PersonalSecurityUpdatePasswordActivity;
import net.ralrador.social.modules.personalcenter.SetTextLightActivity;
import net.ralrador.social.modules.personalcenter.SettingAboutUsActivity;
import net.ralrador.social.modules.personalcenter.SettingActivity;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ParametersDetailsActivity;
import net.ralrador.social.modules.product.ProductAtlasActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.product.ProductPictureActivity;
import net.ralrador.social.modules.product.picture3d.Picture3DProductActivity;
import net.ralrador.social.modules.publish.demand.MediDemandPubActivity;
import net.ralrador.social.modules.publish.demand.MediHelpPubActivity;
import net.ralrador.social.modules.publish.demand.MerchantsPublishActivity;
import net.ralrador.social.modules.publish.forum.TopicPublishActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.subscribe.MyLabelListActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.demand.TerminalMerchantsActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;
import net.ralrador.social.modules.video.DownLoadVideoActivity;

/**
 * Every member is static, so callers use the class directly. The extra keys are passed as literal
 * strings, so each must stay identical to the key the receiving screen reads; renaming one here
 * alone leaves the target reading an absent extra.
 */
public class Navigator {

    /**
     * Time in epoch milliseconds of the last click accepted by isFastClick or
     * isFastClickWithinInterval, shared by both. It starts at 0, so the first check sees a huge
     * difference and accepts the click. It is process-wide and starts over at 0 whenever the
     * process restarts.
     */
    private static long lastClickTime = 0;

    /**
     *  打开消息 通知设置 页面
     *
     * @param activity
     */
    public static void startSetTextLightForResult(Activity activity , int requestCode) {
        // Explicit intent with no extras; the target screen gets only the request code back path.
        Intent intent = new Intent(activity, SetTextLightActivity.class);
        // The chosen screen's result arrives in this activity's onActivityResult tagged with
        // requestCode, so the caller must use a code it does not already use for another screen.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启Webview 回复界面
     *
     * @param activity          上下文
     * @param replyType         回复类型
     * @param replyCommentId    回复评论id
     * @param replyDraftId      回复草稿id
     * @param replyResourceName 资源名称
     * @param replyReviewType   回复评论类型
     * @param requestCode       请求码
     */
    public static void startReplyForResult(Activity activity, int replyType, String replyCommentId, String replyDraftId, String replyResourceName, String replyReviewType, int requestCode) {
        // All five reply values travel in one Bundle whose keys share the "keyTurnReply" prefix;
        // only the reply type is an int, the rest are strings and may be null.
        Intent intent = new Intent(activity, ReplyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", replyType);
        bundle.putString("keyTurnReplyCommentId", replyCommentId);
        bundle.putString("keyTurnReplyDraftId", replyDraftId);
        bundle.putString("keyTurnReplyResourceName", replyResourceName);
        bundle.putString("keyTurnReplyReviewType", replyReviewType);
        // putExtras copies the Bundle's entries into the intent, so later changes to the Bundle
        // object would not reach the started screen.
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 申请系统 权限，跳转到系统应用权限界面
     *
     * @param context
     */
    public static void openAppDetailSettings(Context context) {
        // Implicit intent: no component is named, and the system resolves the settings action
        // instead.
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets this start work from a non-Activity Context such as the
        // application context; Android rejects starting an activity from one without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This literal action string is the same value as
        // Settings.ACTION_APPLICATION_DETAILS_SETTINGS.
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds an opaque URI of the form "package:" followed by this app's package name, which
        // tells the settings screen which app's details to show.
        Uri uri = Uri.fromParts("package", VersionUtil.getPackageName(context), null);
        intent.setData(uri);
        context.startActivity(intent);
    }

    /**
     * 查看个人中心 所有评论
     *
     * @param context  上下文
     * @param position 位置
     */
    public static void openPersonalCommentAll(Context context, int position) {
        Bundle bundle = new Bundle();
        // Only the list position is passed; the comment screen is started fresh with no request
        // code, unlike openPersonalCommentAllForResult.
        bundle.putInt("position", position);
        Intent intent = new Intent(context, PersonalCommentAllActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 进入标签详情页面
     *
     * @param context    上下文
     * @param propertyId 标签id
     */
    public static void openLabelDetail(Context context, String propertyId) {
        Intent intent = new Intent(context, LabelDetailActivity.class);
        Bundle bundle = new Bundle();
        // The label id is the only extra, under "propertyId".
        bundle.putString("propertyId", propertyId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至资讯详情页中
     *
     * @param activity     上下文
     * @param docId        资讯id
     * @param resourceType 资源类型
     */
    public static void openArticalTerminal(Context activity, String docId, int resourceType) {
        Intent intent = new Intent(activity, ArticalTerminalActivity.class);
        Bundle bundle = new Bundle();
        // Same target and keys as openArticalTerminalAtPosition but without "resPosition", so the
        // detail screen finds that key absent.
        bundle.putString("docId", docId);
        bundle.putInt("resourceType", resourceType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转至资讯详情页中
     *
     * @param activity     上下文
     * @param docId        资讯id
     * @param resPosition  资源位置
     * @param resourceType 资源类型
     */
    public static void openArticalTerminalAtPosition(Context activity, String docId, int resPosition, int resourceType) {
        Intent intent = new Intent(activity, ArticalTerminalActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("docId", docId);
        // Adds the resource's list position alongside the id and type, under "resPosition".
        bundle.putInt("resPosition", resPosition);
        bundle.putInt("resourceType", resourceType);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转至产品家首页
     *
     * @param context
     */
    public static void openProductHome(Context context, String productId, String productName) {
        Intent intent = new Intent(context, ProductHomeActivity.class);
        Bundle bundle = new Bundle();
        // Product id and display name are passed together; the same two keys are used by
        // openParametersDetails.
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转 至 医药互助发布页面
     *
     * @param context   上下文
     * @param id        id 可空串
     * @param draftId   草稿id 可空串
     * @param come_from 数据来源
     */
    public static void openMediHelpPublish(Context context, String id, String draftId, String come_from) {
        Bundle bundle = new Bundle();
        // The keys "id", "draftId" and "come_from" are shared with openMediDemandPublish,
        // openTopicPublishDraft and openMerchantsPublishForResult; per the javadoc, id and draftId
        // may be empty strings.
        bundle.putString("id", id);
        bundle.putString("draftId", draftId);
        bundle.putString("come_from", come_from);
        Intent intent = new Intent(context, MediHelpPubActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转 至我要采购 发布页面结果
     *
     * @param context     上下文
     * @param id          id 可空串
     * @param draftId     草稿id 可空串
     * @param come_from   数据来源
     * @param requestCode 请求码
     */
    public static void openMerchantsPublishForResult(Context context, String id, String draftId, String come_from, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("draftId", draftId);
        bundle.putString("come_from", come_from);
        Intent intent = new Intent(context, MerchantsPublishActivity.class);
        // The next line casts context to BaseActivity to start for a result, so callers must pass
        // a BaseActivity; any other Context fails there with ClassCastException after the intent
        // is built.
        intent.putExtras(bundle);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 携带数据 打开视频详情(根据liveId,liveDomain,liveNum,joinPwd)
     *
     * @param context
     * @param liveId
     * @param liveDomain
     * @param liveNum
     * @param joinPwd
     */
    public static void openLiveRoomPlayer(Context context, String liveId, String liveDomain, String liveNum, String joinPwd) {
        Bundle bundle = new Bundle();
        // The four connection values travel as one serialized LiveRoomEntity under "liveData"
        // rather than as separate extras.
        LiveRoomEntity liveRoomData = new LiveRoomEntity();
        liveRoomData.setLiveId(liveId);
        liveRoomData.setLiveDomain(liveDomain);
        liveRoomData.setLiveNum(liveNum);
        liveRoomData.setJoinPwd(joinPwd);
        bundle.putSerializable("liveData", liveRoomData);
        // Starts the landscape release launcher; the WithUser variant below differs by setting
        // liveUserId and using startWatchLandscape instead.
        LiveActivityLauncher.startReleaseLandscape(context, bundle);
    }

    /**
     * 携带数据 打开视频详情(根据liveId,liveDomain,liveNum,joinPwd,liveUserId)
     *
     * @param context
     * @param liveId
     * @param liveDomain
     * @param liveNum
     * @param joinPwd
     */
    public static void openLiveRoomPlayerWithUser(Context context, String liveId, String liveDomain, String liveNum, String joinPwd, String liveUserId) {
        Bundle bundle = new Bundle();
        LiveRoomEntity liveRoomData = new LiveRoomEntity();
        liveRoomData.setLiveId(liveId);
        liveRoomData.setLiveDomain(liveDomain);
        liveRoomData.setLiveNum(liveNum);
        liveRoomData.setJoinPwd(joinPwd);
        // liveUserId is the only field this variant adds over openLiveRoomPlayer.
        liveRoomData.setLiveUserId(liveUserId);
        bundle.putSerializable("liveData", liveRoomData);
        // Landscape watch path; the replay pair further down uses the portrait launchers instead.
        LiveActivityLauncher.startWatchLandscape(context, bundle);
    }

    /**
     * 视频直播(根据conRoom,authCode,domainName,conId,conSubId,conName,userId)
     *
     * @param context
     * @param conRoom    分会场房间
     * @param authCode   验证码
     * @param domainName 域名（未使用）
     * @param conId      会议id
     * @param conSubId   分会场id
     * @param conName    会议名称
     * @param userId     用户id
     */
    public static void startLiveBroadcast(Context context, String conRoom, String authCode, String domainName, String conId, String conSubId, String conName, String userId) {
        // The arguments are positional and do not follow this method's own parameter order, so
        // they must match the startConferenceLive signature. A logged-in user is required,
        // because getCurrentUser() is dereferenced for the nickname.
        LiveActivityLauncher.startConferenceLive(context,
                AuthorityUserControl.getInstance().getUserId(),//用户id
                AuthorityUserControl.getInstance().getCurrentUser().getNickname(),
                userId,
                conId,
                conSubId,
                conRoom,
                conName,
                authCode);

    }

    /**
     * 视频直播回放(根据conRoom,authCode,domainName,conId,conSubId,conName,userId,liveId)
     *
     * @param context
     * @param conRoom    分会场房间
     * @param authCode   验证码（未使用）
     * @param domainName 域名（未使用）
     * @param conId      会议id
     * @param conSubId   分会场id
     * @param conName    会议名称
     * @param userId     用户id
     * @param liveId     直播id
     */
    public static void openConferenceReplay(Context context, String conRoom, String authCode, String domainName, String conId, String conSubId, String conName, String userId, String liveId) {
        // These positional arguments include two fixed empty strings. Keep each value in the slot
        // that startConferenceReplay expects.
        LiveActivityLauncher.startConferenceReplay(context,
                AuthorityUserControl.getInstance().getUserId(),//用户id
                conId,
                conSubId,
                "",
                userId,
                conRoom,
                liveId,
                "",
                conName);
    }

    /**
     * 跳转到照片墙
     *
     * @param context
     * @param list
     */
    public static void showPhotoWall(Context context, List<PhotoWallModel> list, int index) {
        // A null or empty list shows nothing and returns silently, so the caller gets no preview
        // and no error.
        if (null != list && list.size() > 0) {
            List<ImageMedia> mediaList = new ArrayList<>();
            // Builds one ImageMedia per model, in list order, so index keeps pointing at the same
            // photo in the preview.
            for (int i = 0; i < list.size(); i++) {
                PhotoWallModel photoWallModel = list.get(i);
                ImageMedia imageMedia = new ImageMedia();
                // 本地路径为空时使用网络地址
                if (StringUtils.isBlankOrEmpty(photoWallModel.getPhotoUrl())) {
                    // Example: a model with a blank local path and a set network URL previews from
                    // the network URL; a model with both set uses the local path.
                    imageMedia.setPath((photoWallModel.getPhotoNetUrl()));
                } else {
                    imageMedia.setPath((photoWallModel.getPhotoUrl()));
                }
                mediaList.add(imageMedia);
            }

            // index is passed through unchecked, so it must lie within 0 to list size minus one.
            // Saving is switched off, the page indicator is shown and dragging dismisses the
            // preview; the save directory is still set on the builder.
            new ImagePreview.Builder(context)
                    .setPosition(index)
                    .setShowIndicator(true)
                    .setShowSave(false)
                    .setDragDismiss(true)
                    .setImages(mediaList)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
        }
    }

    /**
     * 跳转个人中心 个人完善基本信息界面
     *
     * @param context           上下文
     * @param usernamePostJobMap 数据
     */
    public static void openPersonalProfileBasic(Context context, Map<String, String> usernamePostJobMap, String usernamePostJobType) {
        Bundle bundle = new Bundle();
        // The cast requires the passed map to be Serializable; a map implementation that is not
        // fails here with ClassCastException. A null map is stored as null.
        bundle.putSerializable("usernamePostJobDataKey", (Serializable) usernamePostJobMap);
        // The type string travels separately from the map, under its own key.
        bundle.putString("usernamePostJobTypeKey", usernamePostJobType);
        Intent intent = new Intent(context, PersonalProfileBasicActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 查看个人中心 所有评论
     *
     * @param fm Fragment
     */
    public static void openPersonalCommentAllForResult(Fragment fm, int requestCode) {
        // fm.getActivity() must be non-null, so the fragment has to be attached; with a null
        // Context building the Intent throws.
        Intent intent = new Intent(fm.getActivity(), PersonalCommentAllActivity.class);
        // Starting through the Fragment, not its activity, routes the result to this fragment's
        // onActivityResult.
        fm.startActivityForResult(intent, requestCode);
    }

    /**
     * 防止快速 在销毁页面中 点击按钮
     *
     * @return 是否快速点击
     */
    public static boolean isFastClick() {
        // The initial true is always overwritten by one of the branches below.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        // Difference between now and the last accepted click; it can be zero or negative if the
        // wall clock moves back or two calls land in the same millisecond.
        long val = currentClickTime - lastClickTime;
        // Only a difference strictly between 0 and 1000 ms counts as a fast click, and then
        // lastClickTime is left unchanged.
        if (0 < val && val < 1000) {
            flag = true;
        } else {
            // Accepted clicks move the window start. Example: accepted at 5000, click at 5600
            // gives 600 and is rejected with no update, click at 6000 gives 1000 and is accepted,
            // resetting lastClickTime to 6000.
            lastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }

    /**
     * 防止快速 在销毁页面中 点击按钮
     *
     * @return 是否快速点击
     */
    public static boolean isFastClickWithinInterval(int intervalMilliseconds) {
        // Same logic as isFastClick with a caller-chosen window instead of 1000 ms.
        boolean flag = true;
        long currentClickTime = System.currentTimeMillis();
        long val = currentClickTime - lastClickTime;
        // With intervalMilliseconds of 0 or less the condition can never hold, so every click is
        // accepted. Example with 300: last accepted at 2000, a click at 2250 gives 250 and is
        // rejected.
        if (0 < val && val < intervalMilliseconds) {
            flag = true;
        } else {
            // Writes the same static field as isFastClick, so a click accepted here also starts
            // the 1000 ms window checked by isFastClick, and the reverse.
            lastClickTime = currentClickTime;
            flag = false;
        }
        return flag;
    }

    /**
     * 用于跳转到登录界面 或者扭转到 账号密码登录界面
     *
     * @param context 上下文
     */
    public static void openLoginPass(Context context) {
        // Plain start with no extras; openLoginMain goes to a different login screen through its
        // own start method.
        context.startActivity(new Intent(context, LoginPassActivity.class));
    }

    /**
     * 跳转到 认证主页 填写基本信息部分
     *
     * @param context
     * @param requestCode
     */
    public static void openAuthBaseInfo(Context context, int requestCode) {
        // Delegates to the activity's own start helper, passing null for its third argument and a
        // fixed source tag string.
        AuthBaseInfoActivity.start(context, requestCode, null, "FR0M_PERSONAL_AUTH_NONE");
    }


    /**
     * 跳转至 专科发布界面
     *
     * @param  classify 专科信息
     */
    public static void openTopicPublishByClassify(Context context, String classify) {
        Bundle bundle = new Bundle();
        bundle.putString("classify", classify);
        // The source tag is fixed here, unlike openTopicPublishDraft where the caller supplies it.
        bundle.putString("come_from","ForumActivity");

        Intent intent = new Intent(context, TopicPublishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转详细产品图集 界面 进行手动选择
     *
     * @param context         上下文
     * @param resourceId      资源id
     * @param requestCode     请求码
     */
    public static void openProductAtlasForResult(Context context, String resourceId, int requestCode) {
        Bundle bundle = new Bundle();
        // Only the resource id is passed to the atlas screen.
        bundle.putString("resourceId", resourceId);
        Intent intent = new Intent(context, ProductAtlasActivity.class);
        // The following cast requires context to be a BaseActivity; the selection result then
        // returns to that activity with requestCode.
        intent.putExtras(bundle);
        ((BaseActivity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转资源-产品 详情中的 我要采购 界面
     *
     * @param context      上下文
     * @param resourceId   资源id
     * @param resPosition  资源位置
     * @param resourceType 资源类型
     */
    public static void openTerminalMerchants(Context context, String resourceId, int resPosition, int resourceType) {
        Intent intent = new Intent(context, TerminalMerchantsActivity.class);
        Bundle bundle = new Bundle();
        // Same keys as the article detail helpers, so the merchants screen receives id, type and
        // position under "resourceId", "resourceType" and "resPosition".
        bundle.putString("resourceId", resourceId);
        bundle.putInt("resourceType", resourceType);
        bundle.putInt("resPosition", resPosition);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转厂商名称（品牌 ）详情页
     *
     * @param context
     * @param brandId    品牌id
     * @param brandName  品牌名称
     */
    public static void openBrandHome(Context context, String brandId, String brandName) {
        Intent intent = new Intent(context, BrandHomeActivity.class);
        Bundle bundle = new Bundle();
        // Brand id and name go under "brandId" and "brandName".
        bundle.putString("brandId", brandId);
        bundle.putString("brandName", brandName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至医药求购页面
     *
     * @param context   上下文
     * @param id        对应资源id
     * @param draftId   对应草稿
     * @param come_from 界面来源
     */
    public static void openMediDemandPublish(Context context, String id, String draftId, String come_from) {
        Bundle bundle = new Bundle();
        // Same three keys as openMediHelpPublish; only the target activity differs.
        bundle.putString("id", id);
        bundle.putString("draftId", draftId);
        bundle.putString("come_from", come_from);
        Intent intent = new Intent(context, MediDemandPubActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 携带数据 打开视频观看回放(根据liveId,liveDomain,liveNum,joinPwd)
     *
     * @param context
     * @param liveId
     * @param liveDomain
     * @param liveNum
     * @param joinPwd
     */
    public static void openLiveRoomReplay(Context context, String liveId, String liveDomain, String liveNum, String joinPwd) {
        Bundle bundle = new Bundle();
        // Same entity layout as openLiveRoomPlayer under "liveData", but the portrait release
        // launcher is used.
        LiveRoomEntity liveRoomData = new LiveRoomEntity();
        liveRoomData.setLiveId(liveId);
        liveRoomData.setLiveDomain(liveDomain);
        liveRoomData.setLiveNum(liveNum);
        liveRoomData.setJoinPwd(joinPwd);
        bundle.putSerializable("liveData", liveRoomData);
        LiveActivityLauncher.startReleasePortrait(context, bundle);
    }

    /**
     * 携带数据 打开视频观看回放(根据liveId,liveDomain,liveNum,joinPwd,liveUserId)
     *
     * @param context
     * @param liveId
     * @param liveDomain
     * @param liveNum
     * @param joinPwd
     */
    public static void openLiveRoomReplayWithUser(Context context, String liveId, String liveDomain, String liveNum, String joinPwd, String liveUserId) {
        Bundle bundle = new Bundle();
        LiveRoomEntity liveRoomData = new LiveRoomEntity();
        liveRoomData.setLiveId(liveId);
        liveRoomData.setLiveDomain(liveDomain);
        liveRoomData.setLiveNum(liveNum);
        liveRoomData.setJoinPwd(joinPwd);
        // Adds liveUserId and uses the portrait watch launcher, mirroring
        // openLiveRoomPlayerWithUser.
        liveRoomData.setLiveUserId(liveUserId);
        bundle.putSerializable("liveData", liveRoomData);
        LiveActivityLauncher.startWatchPortrait(context, bundle);
    }

    /**
     * 跳转到个人中心
     *
     * @param fm          上下文
     * @param requestCode 请求码
     */
    public static void openPersonalCenter(Fragment fm, int requestCode) {
        // The Bundle stays empty, so the started screen receives no extras from it.
        Bundle bundle = new Bundle();
        Intent intent;
        // Requires a logged-in user, because getCurrentUser() is dereferenced. A user type of 1
        // opens PersonCenterActivity; any other value, such as 2, opens PersonalProfileActivity.
        if (AuthorityUserControl.getInstance().getCurrentUser().getUserType() == 1) {
            intent = new Intent(fm.getActivity(), PersonCenterActivity.class);
        } else {
            intent = new Intent(fm.getActivity(), PersonalProfileActivity.class);
        }
        intent.putExtras(bundle);
        // Either screen's result returns to this fragment's onActivityResult with requestCode.
        fm.startActivityForResult(intent, requestCode);
    }

    /**
     * 用于跳转到登录界面 或者扭转到 账号密码登录界面
     *
     * @param context 上下文
     */
    public static void openLoginMain(Context context) {
        // All setup is left to the activity's start helper, called with null, 0 and false.
        LoginMainActivity.start(context,null,0,false);
    }


    /**
     * 跳转至 安全中心 手机绑定界面
     *
     * @param context 上下文
     */
    public static void openPersonalSecurityBindingPhone(Context context, String personeSecurityState) {
        Bundle bundle = new Bundle();
        // The parameter is stored under "personalSecurityState", whose spelling differs from the
        // parameter name.
        bundle.putString("personalSecurityState", personeSecurityState);
        Intent intent = new Intent(context, PersonalSecurityBindingPhoneActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 调用PDF 查看器 界面
     *
     * @param context
     * @param filepath    文件路径
     * @param requestCode 请求状态
     */
    public static void openPdfViewer(Context context, String filepath, int requestCode) {
        // getAbsolutePath resolves a relative path against the process working directory;
        // Uri.parse of a plain path yields a URI with no scheme. A null filepath throws from the
        // File constructor.
        Uri uri = Uri.parse(new File(filepath).getAbsolutePath());
        Intent intent = new Intent(context, MedPdfActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The remaining extras are fixed literals that set viewer options; none depend on the
        // arguments.
        intent.putExtra("password", "encrypted PDF password");
        intent.putExtra("linkhighlight", true);
        intent.putExtra("idleenabled", false);
        intent.putExtra("horizontalscrolling", true);
        // The next line casts context to Activity to start for a result, so callers must pass an
        // Activity.
        intent.putExtra("docname", "PDF document name");
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 打开装修页（专题页，按资源id加载）
     */
    public static void openDecoratePage(Context context, String resourceId, String refName) {
        // Delegates with a null skipUrl, so SpecialListActivity receives only the resource id and
        // an absent-valued "skipUrl".
        openSpecialList(context, null, resourceId);
    }

    /**
     * 打开普通网页资源（资源类型 5，按资源id加载）
     */
    public static void openCommonWebPage(Context context, String resourceId, String refName) {
        // Delegates with a null url, so SpecialAllActivity receives only the resource id.
        openResourceUrl(context, null, resourceId);
    }

    /**
     * 打开外链资源（资源类型 99）：SpecialAllActivity 加载 url，浏览记录为 resourceId/99
     */
    public static void openResourceUrl(Context context, String url, String resourceId) {
        Intent intent = new Intent(context, SpecialAllActivity.class);
        Bundle bundle = new Bundle();
        // Both keys are written even when url is null; the value is then stored as null.
        bundle.putString("skipUrl", url);
        bundle.putString("resourceId", resourceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到专项列表页面
     *
     * @param context
     * @param skipUrl
     * @param resourceId
     */
    public static void openSpecialList(Context context, String skipUrl, String resourceId) {
        Intent intent = new Intent(context, SpecialListActivity.class);
        Bundle bundle = new Bundle();
        // Same two keys as openResourceUrl, but the target is SpecialListActivity instead of
        // SpecialAllActivity.
        bundle.putString("skipUrl", skipUrl);
        bundle.putString("resourceId", resourceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转 至 发帖界面
     *
     * @param context   上下文
     * @param id        id 可空串
     * @param draftId   草稿id 可空串
     * @param come_from 数据来源
     */
    public static void openTopicPublishDraft(Context context, String id, String draftId, String come_from) {
        Bundle bundle = new Bundle();
        // Same keys as openMediHelpPublish; here the caller supplies come_from, unlike
        // openTopicPublishByClassify.
        bundle.putString("id", id);
        bundle.putString("draftId", draftId);
        bundle.putString("come_from", come_from);
        Intent intent = new Intent(context, TopicPublishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转至 我的评论
     *
     * @param fm
     * @param requestCode
     */
    public static void openMyIssueForResult(Fragment fm, int requestCode) {
        Intent intent = new Intent(fm.getActivity(), MyIssueActivity.class);
        // Result returns to the fragment, unlike openMyIssue, which starts the same screen without
        // a request code.
        fm.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转至 认证资料列表 界面
     *
     * @param context
     */
    public static void openAuthInfoList(Context context) {
        context.startActivity(new Intent(context, AuthInfoListActivity.class));
    }


    /**
     * 跳转至资讯详情页中
     *
     * @param activity 上下文
     * @param docId    资讯id
     */
    public static void openArticalTerminalById(Context activity, String docId) {
        Intent intent = new Intent(activity, ArticalTerminalActivity.class);
        Bundle bundle = new Bundle();
        // Only "docId" is set, so both "resourceType" and "resPosition" are absent for the detail
        // screen.
        bundle.putString("docId", docId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * 跳转至 日程界面
     *
     * @param context  上下文
     * @param conID    日程配置id
     * @param conSubId 日程配置子id
     */
    public static void openCampaignAgenda(Context context, String conID, String conSubId) {
        Intent intent = new Intent(context, CampaignAgendaActivity.class);
        Bundle bundle = new Bundle();
        // The conID parameter is stored under "conId", with lower-case d.
        bundle.putString("conId", conID);
        bundle.putString("conSubId", conSubId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转到注册验证码页面
     *
     * @param context             上下文
     * @param username            手机号
     * @param customerId          用户id
     * @param validateTurnWayType 跳转类型
     */
    public static void openRegisterValidate(Context context, String username, String customerId, String validateTurnWayType) {
        Bundle bundle = new Bundle();
        bundle.putString("username", username);
        bundle.putString("customerId", customerId);
        // The turn-way parameter is stored under "validateTurnType", without "Way".
        bundle.putString("validateTurnType", validateTurnWayType);
        Intent intent = new Intent(context, RegisterValidateActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 直播标题（视频直播和图文直播）发布前需要绑定手机
     *
     * @param context Activity
     */
    public static void openReleaseLiveBindingPhone(Context context) {
        context.startActivity(new Intent(context, ReleaseLiveBindingPhoneActivity.class));
    }


    /**
     * 打开视频详情(根据视频id)
     *
     * @param context 上下文
     * @param videoId 视频id
     */
    public static void openVideoTerminal(Context context, String videoId) {
        Intent intent = new Intent(context, VideoTerminalActivity.class);
        Bundle bundle = new Bundle();
        // The video id is the only extra, under "videoId".
        bundle.putString("videoId", videoId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 基础参数点击进入参数详情
     *
     * @param context     上下文
     * @param productId   产品id
     * @param productName 产品名称
     */
    public static void openParametersDetails(Context context, String productId, String productName) {
        Intent intent = new Intent(context, ParametersDetailsActivity.class);
        Bundle bundle = new Bundle();
        // Same keys as openProductHome, so both screens read product id and name alike.
        bundle.putString("productId", productId);
        bundle.putString("productName", productName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 开通回放界面
     */
    public static void openMobileLiveOpen(Context context) {
        context.startActivity(new Intent(context, MobileLiveOpenActivity.class));
    }

    /**
     * 跳转资源-产品 列表中的 我要采购 界面
     *
     * @param context    上下文
     * @param resourceId 资源id
     */
    public static void openTerminalMerchantsByResource(Context context, String resourceId) {
        Intent intent = new Intent(context, TerminalMerchantsActivity.class);
        Bundle bundle = new Bundle();
        // The resource type is fixed at 52 here and no "resPosition" is set, unlike
        // openTerminalMerchants, where both come from the caller.
        bundle.putInt("resourceType", 52);
        bundle.putString("resourceId", resourceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转他人中心
     *
     * @param context        上下文
     * @param customerId     用户id
     * @param identityDataId 身份标识
     */
    public static void openOthersCentre(Context context, String customerId, String identityDataId) {
        Intent intent = new Intent(context, OthersCentreActivity.class);
        Bundle bundle = new Bundle();
        // Keys for this screen use the "OthersCentre" prefix, not the plain "customerId" key used
        // by openRegisterValidate.
        bundle.putString("OthersCentreCustomerKey", customerId);
        bundle.putString("OthersCentreIdentityKey", identityDataId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至我要采购发布页面
     *
     * @param context 上下文
     */
    public static void openMerchantsPublishFromHome(Context context) {
        Bundle bundle = new Bundle();
        // Only "come_from" is set, with the same fixed tag as the other two FromHome helpers, so
        // "id" and "draftId" are absent.
        bundle.putString("come_from", "DemandHomeFragment");
        Intent intent = new Intent(context, MerchantsPublishActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /**
     * 跳转至我的订阅 列表中
     *
     * @param context 上下文
     * @param name    搜索关键字
     */
    public static void openMyLabelList(Context context, String name) {
        Bundle bundle = new Bundle();
        // The search keyword goes under the upper-case key "NAME".
        bundle.putString("NAME", name);
        Intent intent = new Intent(context, MyLabelListActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 3D产品 图片界面 点击进入
     *
     * @param context
     * @param url
     * @param attId
     */
    public static void openPicture3DProduct(Context context ,String url,String attId)
    {
        Bundle bundle = new Bundle();
        // Keys here use a "key_" prefix, so the URL and attachment id are read as "key_url" and
        // "key_attId".
        bundle.putString("key_url", url);
        bundle.putString("key_attId" , attId);
        Intent intent = new Intent(context, Picture3DProductActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至 医药互助发布页面
     *
     * @param context 上下文
     */
    public static void openMediHelpPublishFromHome(Context context) {
        Bundle bundle = new Bundle();
        // Same fixed source tag as openMerchantsPublishFromHome; no id or draft id is passed.
        bundle.putString("come_from", "DemandHomeFragment");
        Intent intent = new Intent(context, MediHelpPubActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转产品图文界面
     *
     * @param context    上下文
     * @param resourceId 资源id
     */
    public static void openProductPicture(Context context, String resourceId) {
        Bundle bundle = new Bundle();
        // Only the resource id is passed to the picture screen.
        bundle.putString("resourceId", resourceId);
        Intent intent = new Intent(context, ProductPictureActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转至医药求购页面
     *
     * @param context 上下文
     */
    public static void openMediDemandPublishFromHome(Context context) {
        Bundle bundle = new Bundle();
        // Same fixed source tag and single key as the other FromHome helpers, targeting
        // MediDemandPubActivity.
        bundle.putString("come_from", "DemandHomeFragment");
        Intent intent = new Intent(context, MediDemandPubActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 安全中心
     *
     * @param context
     */
    public static void openPersonalSecurity(Context context) {
        // No extras; the security screen starts in its default state.
        context.startActivity(new Intent(context, PersonalSecurityActivity.class));
    }


    /**
     * 跳转至 视频下载 页面
     *
     * @param context
     */
    public static void openDownLoadVideo(Context context) {
        // Plain start with no extras or request code.
        context.startActivity(new Intent(context, DownLoadVideoActivity.class));
    }


    /**
     * 跳转个人收藏
     *
     * @param context 上下文
     */
    public static void openPersonalCollection(Context context) {
        context.startActivity(new Intent(context, PersonalCollectionActivity.class));
    }


    /**
     * 跳转至 个人中心中 的 浏览记录 界面
     *
     * @param context 上下文
     */
    public static void openBrowseLog(Context context) {
        context.startActivity(new Intent(context, BrowseLogActivity.class));
    }

    /**
     * 跳转至 个人管理草稿箱 界面
     *
     * @param context
     */
    public static void openDraftBox(Context context) {
        context.startActivity(new Intent(context, DraftBoxActivity.class));
    }

    /**
     * 我的回放
     *
     * @param context
     */
    public static void openMyMobilelive(Context context) {
        context.startActivity(new Intent(context, MyMobileliveActivity.class));
    }

    /**
     * 我的直播订单
     *
     * @param context 上下文
     */
    public static void openMyMobileLiveOrder(Context context) {
        context.startActivity(new Intent(context, MyMobileLiveOrderActivity.class));
    }

    /**
     * 跳转至 我的直播提醒 界面
     *
     * @param context
     */
    public static void openMyLiveRemind(Context context) {
        context.startActivity(new Intent(context, MyLiveRemindActivity.class));
    }

    /**
     * 跳转至 我的评论
     *
     * @param context
     */
    public static void openMyIssue(Context context) {
        // Same screen as openMyIssueForResult, but nothing is returned to the caller.
        context.startActivity(new Intent(context, MyIssueActivity.class));
    }


    /**
     * 跳转至 设置 页面
     *
     * @param context
     */
    public static void openSetting(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }


    /**
     * 跳转至 我的认证 页面
     *
     * @param context 上下文
     */
    public static void openPersonalProfileAuth(Context context) {
        context.startActivity(new Intent(context, PersonalProfileAuthActivity.class));
    }

    /**
     * 跳转至 安全中心 邮箱绑定界面
     *
     * @param context 上下文
     */
    public static void openPersonalSecurityBindingEmail(Context context) {
        context.startActivity(new Intent(context, PersonalSecurityBindingEmailActivity.class));
    }

    /**
     * 绑定微信 之前
     *
     * @param context 上下文
     */
    public static void openPersonalSecurityUpdatePassword(Context context) {
        Bundle bundle = new Bundle();
        // Passes a fixed "backStart" marker so the password screen can tell this entry point from
        // the plain security helpers, which pass no extras.
        bundle.putString("backStart", "WeiXinBind");
        Intent intent = new Intent(context, PersonalSecurityUpdatePasswordActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转设置密码 Activity
     *
     * @param context
     */
    public static void openPersonalSecuritySetPassword(Context context) {
        // No extras, unlike openPersonalSecurityUpdatePassword, which sets "backStart".
        context.startActivity(new Intent(context, PersonalSecuritySetPasswordActivity.class));
    }

    /**
     * 跳转输入密码验证 Activity
     *
     * @param context
     */
    public static void openPersonalSecurityInputPassword(Context context) {
        context.startActivity(new Intent(context, PersonalSecurityInputPasswordActivity.class));
    }


    /**
     * 打开关于我们界面
     *
     * @param context
     */
    public static void openSettingAboutUs(Context context) {
        context.startActivity(new Intent(context, SettingAboutUsActivity.class));
    }


    /**
     * 跳转至 主界面
     *
     * @param context 上下文
     */
    public static void openMain(Context context) {
        // Starts MainActivity with default flags, so no existing task or back stack is cleared
        // here.
        context.startActivity(new Intent(context, MainActivity.class));
    }
}
