/*
 * Shows the details of one live session, fetched by the liveId intent extra, and drives the
 * actions a user can take on it. requestLiveDetail loads the record, and bindLiveDetail copies its
 * fields into this activity's string state. It also decides whether the current user is the host
 * or a viewer, and lays out the screen by liveState. Button taps then go to subscribe, cancel a
 * subscription, cancel the live, enter the room after camera and audio permission, or share. Each
 * tracked action builds a JoinPoint and hands a closure plus its cached ClickTrack annotation to
 * AbsoluteAspect.checkClick. The static *Aspect methods take the activity as an explicit parameter
 * and carry the action bodies. Leaving goes through finishWithResult, which reports any
 * cancellation to the caller as intent extras.
 */
package net.ralrador.social.modules.mobilelive;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.livefeature.LiveActivityLauncher;
import com.daldaro.livefeature.modules.mobilelive.entity.LiveRoomEntity;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.MobileLiveInfo;
import net.ralrador.social.comm.db.service.LiveEndRecordService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.AuthInfoBean;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.popupwindow.OrderCancelPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * @desc: 直播详情页面
 */
public class LiveDetailActivity extends BaseActivity implements InteractInterface {

    /**
     * These views are filled in by ButterKnife binding of activity_live_detail, not by this class;
     * any method that touches them must run after that binding.
     */
    @BindView(R.id.iv_live_detail_logo)
    ImageView iv_live_detail_logo;
    @BindView(R.id.tv_live_detail_title)
    TextView tv_live_detail_title;
    @BindView(R.id.tv_live_detail_time)
    TextView tv_live_detail_time;
    @BindView(R.id.tv_live_detail_total_number)
    TextView tv_live_detail_total_number;

    @BindView(R.id.ll_live_number_people)
    LinearLayout ll_live_number_people;
    @BindView(R.id.btn_live_detail_appointment)
    Button btn_live_detail_appointment;
    /**
     * initData attaches LoadAndRetryHelper to this scroll view, which switches it between loading,
     * error and content states.
     */
    @BindView(R.id.sv_draft_abandon)
    ScrollView sv_draft_abandon;
    @BindView(R.id.tv_live_total_time)
    TextView tv_live_total_time;

    /**
     * Exactly one title area is used per session: this image block when the detail has an
     * attachment URL, otherwise tv_live_detail_no_imgae_title below.
     */
    @BindView(R.id.ll_live_detail_have_image)
    LinearLayout ll_live_detail_have_image;
    @BindView(R.id.tv_live_detail_no_imgae_title)
    TextView tv_live_detail_no_imgae_title;
    @BindView(R.id.tv_live_detail_type)
    TextView tv_live_detail_type;
    @BindView(R.id.tv_detail_type)
    TextView tv_detail_type;
    @BindView(R.id.tv_detail_time)
    TextView tv_detail_time;
    @BindView(R.id.tv_detail_people_num)
    TextView tv_detail_people_num;
    @BindView(R.id.tv_live_detail_meanwhile_number)
    TextView tv_live_detail_meanwhile_number;
    @BindView(R.id.tv_live_detail_big_title)
    TextView tv_live_detail_big_title;

    @BindView(R.id.tv_live_detail_appointment_cancel)
    TextView tv_live_detail_appointment_cancel;
    @BindView(R.id.tv_live_hint_notice)
    TextView tv_live_hint_notice;
    @BindView(R.id.tv_live_detail_notice)
    TextView tv_live_detail_notice;
    /**
     * The notice block only applies to viewers. bindLiveDetail hides it, along with its divider
     * line, when the notice is blank, and always hides it for the host.
     */
    @BindView(R.id.ll_live_begin_notice)
    LinearLayout ll_live_begin_notice;
    @BindView(R.id.ll_live_begin_notice_line)
    LinearLayout ll_live_begin_notice_line;


    /**
     * Both are set in bindLiveDetail. mobileLiveInfo is the locally stored record for this liveId
     * and may be null. When its end time is present, it holds epoch milliseconds as a string and
     * is parsed with Long.parseLong.
     */
    LiveEndRecordService liveEndRecordService;
    MobileLiveInfo mobileLiveInfo;

    /**
     * Created in initData before the first request, because both the request callbacks and the
     * retry view use it.
     */
    protected LoadAndRetryHelper loadRetryHelper;
    private DialogHelper dialogHelper;
    /**
     * Draws the share icon bar. bindLiveDetail hides the share entry for states "4" and "5", for
     * both host and viewer.
     */
    private ActivityHelper shareManager;
    //操作提示
    private OrderCancelPopwindow cancelOrderPopup;

    /**
     * This is the first entry of the detail response. It stays null until requestLiveDetail
     * succeeds, so openLiveRoom must not run before that.
     */
    private LiveDetailBean liveDetail;

    LiveApi liveApi;
    /**
     * Copied from the detail in bindLiveDetail. openLiveRoom maps "0" to the portrait launchers
     * and other values to the landscape ones.
     */
    private String liveMode ="";
    /**
     * All of these start empty. liveId comes from the intent, sessionCustomerId from
     * AuthorityUserControl, and the rest are overwritten by bindLiveDetail on each successful
     * load.
     */
    String liveId = "", sessionCustomerId = "", liveTitle = "", liveNotice = "", liveState = "", liveStartTime = "", liveEnterTime = "";
    String liveType = ""; //直播类型 1=手术 2=学术 3=产品 4=器械
    /**
     * Set in bindLiveDetail. It also decides the isOnline value sent when sharing.
     */
    private boolean isViewer;//观众 or 演讲人   观众不显示条数
    /**
     * Also flipped after load: submitOrderAspect sets "1" and a successful cancelOrderOrLive(0)
     * sets "0". orderLiveClickListener reads it to choose between subscribing and offering the
     * cancel popup.
     */
    String isOrder = "";//是否预约 0=未预约 1=已预约
    //是否取消预约或取消直播
    private boolean isCancelLive;
    /**
     * Set when a subscription is cancelled and cleared on re-subscribing. It is reported through
     * the result intent in finishWithResult.
     */
    boolean isCancelOrder;

    /**
     * Each tracked method has a StaticPart, built once in initJoinPoints, and a ClickTrack
     * annotation that starts null. The annotation is read by reflection on the method's first call
     * and cached here.
     */
    private static JoinPoint.StaticPart onclickModePermissionPoint;
    private static Annotation onclickModePermissionAnnotation;

    private static JoinPoint.StaticPart kipeLivePoint;
    private static Annotation kipeLiveAnnotation;

    private static JoinPoint.StaticPart orderLivePoint;
    private static Annotation orderLiveAnnotation;

    private static JoinPoint.StaticPart updateLivePoint;
    private static Annotation updateLiveAnnotation;

    private static JoinPoint.StaticPart showPopWindowPoint;
    private static Annotation showPopWindowAnnotation;

    private static JoinPoint.StaticPart shareOperatePoint;
    private static Annotation shareOperateAnnotation;

    private static JoinPoint.StaticPart onDestroyPoint;

    static {
        // Must run when the class loads, because every tracked method passes its StaticPart to
        // Factory.makeJP, and a null part there would break the call.
        initJoinPoints();
    }

    /**
     * Tapping the cancel text first asks for confirmation; the cancellation itself only happens
     * from the dialog's middle button.
     */
    @OnClick(R.id.tv_live_detail_appointment_cancel)
    public void cancelLive() {
        showCancelLiveDialog();
    }

    /**
     * The empty DialogListener means dismissing the hint does nothing else.
     */
    private void showNotStartHint() {
        dialogHelper.showMessageDialog("提示", getString(R.string.live_not_starttime_hint), getString(R.string.i_know), false, new DialogHelper.DialogListener() {});
    }

    /**
     * Builds one execution join point per tracked method, plus onDestroy. The signature strings
     * must name the real method, declaring class and parameters, and the names must match the
     * getDeclaredMethod lookups that read the annotations.
     */
    private static void initJoinPoints(){
        Factory factory = new Factory("LiveDetailActivity.java", LiveDetailActivity.class);
        onclickModePermissionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onclickModePermission", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "", "", "", "void"), 256);
        kipeLivePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "kipeLive", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "boolean", "isWatch", "", "void"), 442);
        orderLivePoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "orderLive", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "", "", "", "void"), 566);
        updateLivePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "updateLive", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "", "", "", "void"), 610);
        showPopWindowPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "showPopWindow", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "", "", "", "void"), 717);
        shareOperatePoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "shareOperate", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "", "", "", "void"), 765);
        onDestroyPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.mobilelive.LiveDetailActivity", "", "", "", "void"), 820);
    }

    /**
     * live detail actionbar listener.
     */
    private ActivityHelper.ActionBarListener shareMenuListener = new ActivityHelper.ActionBarListener() {
        @Override
        public void onClick() {
            // Sharing is refused with a toast while offline, so shareOperate is only reached when
            // NetUtil2 reports a network.
            if (NetUtil2.isNetworkAvailable()) {
                shareOperate();
            } else {
                ToastUtils.showToastRes(R.string.internet_error);
            }
        }
    };

    /**
     * 进入直播间
     */
    @ClickTrack(
            ao = 24
    )
    private void kipeLive(boolean isWatch) {
        // Same wrapper pattern as the other tracked methods. The isWatch flag is boxed twice, once
        // for the join point arguments and once for the closure array, so both carry the same
        // value. Any throwable, checked or not, leaves through rethrow unchanged.
        try {
            JoinPoint joinPoint = Factory.makeJP(kipeLivePoint, this, this, Conversions.booleanObject(isWatch));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new LivePermissionsClosure(new Object[]{this, Conversions.booleanObject(isWatch), joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = kipeLiveAnnotation;
            if (annotation == null) {
                annotation = LiveDetailActivity.class.getDeclaredMethod("kipeLive", new Class[]{boolean.class}).getAnnotation(ClickTrack.class);
                kipeLiveAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Chooses how the host's enter button behaves from liveState. State "1" checks whether the
     * start time is still ahead, state "4" checks how long ago the locally recorded end was, and
     * every other state enters the room directly.
     */
    final static void enterLiveByState(LiveDetailActivity activity, JoinPoint joinPoint) {
        switch (activity.liveState) {
            case "1":
                // A non-blank result from formatMillisUntil shows the not-started hint. A blank
                // one lets the host in.
                String timeUntilStart = DateUtils.formatMillisUntil(activity.liveStartTime);
                if (!StringUtils.isBlankOrEmpty(timeUntilStart)) {
                    activity.showNotStartHint();
                } else {
                    activity.kipeLive(true);
                }
                break;
            case "4":
                // Without a local record or its end time there is nothing to measure against, so
                // the host is let back in.
                if (activity.mobileLiveInfo != null && !StringUtils.isBlankOrEmpty(activity.mobileLiveInfo.getEndTime())) {
                    long currentTime = System.currentTimeMillis();
                    long endTime = Long.parseLong(activity.mobileLiveInfo.getEndTime());
                    // Whole minutes since the stored end, truncated. For example, 1,800,000 ms
                    // later gives 1800 s, which is 30 min, and 30 > 29 ends the live. At 1,799,999
                    // ms the result is 1799 s, which is 29 min, and the host may still re-enter.
                    long differMin = (currentTime - endTime) / 1000L / 60L;
                    if (differMin > 29L) {
                        // The stored epoch value is sent back as the end time, turned into a
                        // string by concatenation.
                        activity.endLive(activity.sessionCustomerId, activity.liveId, endTime + "");
                    } else {
                        activity.kipeLive(true);
                    }
                } else {
                    activity.kipeLive(true);
                }
                break;
            default:
                activity.kipeLive(true);
                break;
        }
    }

    /**
     * Reached from the host's button through modePermissionClickListener. The closure built here
     * wraps this call for AbsoluteAspect.checkClick in the same way as kipeLive.
     */
    @ClickTrack(
            ao = 22
    )
    private void onclickModePermission() {
        try {
            JoinPoint joinPoint = Factory.makeJP(onclickModePermissionPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ModePermissionClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = onclickModePermissionAnnotation;
            if (annotation == null) {
                annotation = LiveDetailActivity.class.getDeclaredMethod("onclickModePermission", new Class[0]).getAnnotation(ClickTrack.class);
                onclickModePermissionAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Bridge from the tracked call to requestLivePermissions, passing kipeLive's isWatch flag,
     * which is true for the host, through unchanged.
     */
    final static void requestLivePermissionsAspect(LiveDetailActivity activity, boolean isHost, JoinPoint joinPoint) {
        activity.requestLivePermissions(isHost);
    }

    /**
     * 请求权限
     */
    private void requestLivePermissions(final boolean isHost) {
        // Permissions are asked for one after another: camera first, and only once the camera
        // callback confirms is audio requested. The room opens only after both confirm, so a
        // refusal at either step stops the flow without opening anything.
        final PermissionHelper permissionHelper = new PermissionHelper();
        PermissionHelper.PermissionCallback callback = new PermissionHelper.PermissionCallback() {
            @Override
            public void onConfirm() {
                PermissionHelper.PermissionCallback audioCallback = new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        openLiveRoom(isHost);
                    }
                };
                permissionHelper.requestPermissions(LiveDetailActivity.this, audioCallback, true, false,
                        getString(R.string.rationale_setting_audio),
                        Manifest.permission.RECORD_AUDIO);
            }
        };

        permissionHelper.requestPermissions(this, callback, true, false,
                getString(R.string.rationale_setting_camera),
                Manifest.permission.CAMERA);

    }

    /**
     * 打开直播间
     */
    private void openLiveRoom(boolean isHost) {
        // Copies host identity from authInfo, plus room access fields from liveDetail and the
        // string state, into a LiveRoomEntity. It goes in a Bundle under the "liveData" key, which
        // the launcher screens receive. authInfo and liveDetail are both set only by a successful
        // detail load.
        Bundle extras = new Bundle();
        LiveRoomEntity liveData = new LiveRoomEntity();
        liveData.setLogoUrl(authInfo.getLogoUrl());
        liveData.setCustomerId(authInfo.getAuthCustomerId());
        liveData.setCustomerName(authInfo.getAuthName());
        liveData.setCustomerRole(authInfo.getCustomerRole());
        liveData.setAuthTitleName(authInfo.getAuthTitleName());
        liveData.setHospitalName(authInfo.getHospitalName());
        liveData.setOrganizationName(authInfo.getOrganizationName());
        liveData.setLiveNotice(liveNotice);
        liveData.setLiveId(liveId);
        liveData.setLiveTitle(liveTitle);
        liveData.setLiveDomain(liveDetail.getLiveDomain());
        liveData.setLiveNum(liveDetail.getLiveNum());
        // The organizer token from the detail is passed as the join password.
        liveData.setJoinPwd(liveDetail.getLiveOrganizerToken());
        liveData.setServiceType(liveType);
        liveData.setLiveUserId(liveDetail.getUserId());
        extras.putSerializable("liveData", liveData);

        if (isHost) {
            if(liveMode.equals("0")){
                LiveActivityLauncher.startReleasePortrait(this, extras);
            }
            if(liveMode.equals("1")){
                LiveActivityLauncher.startReleaseLandscape(this, extras);
            }
        } else {
            // For viewers only "0" means portrait; any other liveMode, including an empty one,
            // opens the landscape watcher.
            if(liveMode.equals("0")){
                LiveActivityLauncher.startWatchPortrait(this, extras);
            }
            else{
                LiveActivityLauncher.startWatchLandscape(this, extras);
            }
        }

        // This page closes after the launch and returns its result, so a later return from the
        // room does not come back to this page.
        finishWithResult();
    }

    /**
     * Subscribes the current user to the live. liveUserRole "1", state "0" and siteId "1" are
     * fixed request values. The progress dialog's cancel listener is tied to liveApi, so
     * cancelling it can stop the request.
     */
    final static void submitOrderAspect(LiveDetailActivity activity, JoinPoint joinPoint) {
        NetUtil2.showProgressDialog(activity, NetUtil2.createCancelListener(activity.liveApi));
        Map<String, Object> paramsDynamic = RequestParams.fillCommonParams(null);
        paramsDynamic.put("liveId", activity.liveId);
        paramsDynamic.put("liveUserRole", "1");
        paramsDynamic.put("state", "0");
        paramsDynamic.put("siteId", "1");
        activity.liveApi.postLiveRequest(paramsDynamic, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                NetUtil2.dismissProgressDialog();
                // A fresh subscription clears any earlier cancel flag, so finishWithResult will no
                // longer report a cancelled order.
                activity.isCancelOrder = false;
                ToastUtils.showAppToastText(activity.getString(R.string.order_success));
                activity.btn_live_detail_appointment.setBackgroundResource(R.drawable.reminder_gray);
                activity.btn_live_detail_appointment.setText(activity.getString(R.string.live_detail_subscribed));
                // Kept in step with the button so the next tap on it opens the cancel popup
                // instead of subscribing again.
                activity.isOrder = "1";
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showAppToastText(activity.getString(R.string.order_fail));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                ToastUtils.showAppToastText(activity.getString(R.string.order_fail));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                // The progress dialog is dismissed here and in every other callback, so it closes
                // whichever way the request ends.
                NetUtil2.dismissProgressDialog();

            }
        });
    }

    /**
     * 点击订阅
     */
    @ClickTrack(
            ao = 23
    )
    public void orderLive() {
        // Called from orderLiveClickListener when isOrder is not "1". It wraps the call for the
        // click check in the same way as the other tracked methods.
        try {
            JoinPoint joinPoint = Factory.makeJP(orderLivePoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new OrderLiveClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = orderLiveAnnotation;
            if (annotation == null) {
                annotation = LiveDetailActivity.class.getDeclaredMethod("orderLive", new Class[0]).getAnnotation(ClickTrack.class);
                orderLiveAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * 取消预约
     */
    final static void cancelOrderAspect(LiveDetailActivity activity, JoinPoint joinPoint) {
        // Type 0 means only the user's subscription is cancelled; the live itself is left alone.
        activity.cancelOrderOrLive(0);
    }

    @ClickTrack(
            ao = 2
    )
    private void updateLive() {
        // Reached from the popup's cancel button after the popup has already been dismissed.
        try {
            JoinPoint joinPoint = Factory.makeJP(updateLivePoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new UpdateLiveClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = updateLiveAnnotation;
            if (annotation == null) {
                annotation = LiveDetailActivity.class.getDeclaredMethod("updateLive", new Class[0]).getAnnotation(ClickTrack.class);
                updateLiveAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds a new popup on every call and replaces the previous reference. The dismiss listener
     * restores full window alpha, which undoes the 0.4 dim applied after showing.
     */
    final static void showCancelOrderPopupAspect(LiveDetailActivity activity, JoinPoint joinPoint) {
        activity.cancelOrderPopup = new OrderCancelPopwindow(activity, activity.popupListener, true);
        activity.cancelOrderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(activity, 1.0f);
            }
        });
        View editLayout = activity.getWindow().getDecorView();
        // The window's decor view only serves as the anchor for showAtLocation. The y offset of the
        // navigation-bar height keeps the popup above that bar.
        activity.cancelOrderPopup.showAtLocation(editLayout, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(activity));
        BackgroundAlphaHelper.setBackgroundAlpha(activity, 0.4f);
    }

    /**
     * Used when the user is already subscribed, to offer cancelling through the popup.
     */
    @ClickTrack(
            ao = 23
    )
    private void showPopWindow() {
        try {
            JoinPoint joinPoint = Factory.makeJP(showPopWindowPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ShowPopWindowClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = showPopWindowAnnotation;
            if (annotation == null) {
                annotation = LiveDetailActivity.class.getDeclaredMethod("showPopWindow", new Class[0]).getAnnotation(ClickTrack.class);
                showPopWindowAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private NoDoubleClickListener popupListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // The popup is dismissed before the action runs, which also restores the background
            // alpha through its dismiss listener.
            cancelOrderPopup.dismiss();
            switch (view.getId()) {
                case R.id.btn_cancel_operate:

                    updateLive();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The browse record uses liveId as the resource and liveId + "/51" as the URL; for liveId
     * "abc" that is "abc/51". 51 matches the resourceType sent when sharing.
     */
    @Override
    protected void trackBrowse(String enterOperateCode) {
        super.trackBrowse(enterOperateCode);
        browseLog.setResourceId(liveId);
        browseLog.setBrowseUrl(liveId + "/51");
    }

    /**
     * Every host button goes through this listener, whatever the state; the permission-click path
     * handles the rest.
     */
    NoDoubleClickListener modePermissionClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            onclickModePermission();
        }
    };

    /**
     * 观看直播
     */
    NoDoubleClickListener watchLiveClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // Passes false, which makes openLiveRoom use the watcher screens.
            kipeLive(false);
        }
    };

    /**
     * 预约
     */
    NoDoubleClickListener orderLiveClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View view) {
            // isOrder is compared as a string; anything other than "1", including an empty value,
            // is treated as not subscribed.
            if (isOrder.equals("1")) {
                showPopWindow();
            } else {
                orderLive();
            }
        }
    };

    /**
     * 分享
     */
    @ClickTrack(
            ao = 6
    )
    private void shareOperate() {
        // Only reached through shareMenuListener after its network check.
        try {
            JoinPoint joinPoint = Factory.makeJP(shareOperatePoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = new ShareOperateClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648);
            Annotation annotation = shareOperateAnnotation;
            if (annotation == null) {
                annotation = LiveDetailActivity.class.getDeclaredMethod("shareOperate", new Class[0]).getAnnotation(ClickTrack.class);
                shareOperateAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Builds the share parameters for this live and shows ShareDefaultDialog as a fragment.
     * isOnline is "2" for a viewer and "1" for the host.
     */
    final static void showShareDialogAspect(LiveDetailActivity activity, JoinPoint joinPoint) {
        HashMap<String, Object> params = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        params.put("resourceId", activity.liveId);
        params.put("resourceType", 51);
        params.put("sessionCustomerId", activity.sessionCustomerId);
        if (activity.isViewer) {
            params.put("isOnline","2");
        } else {
            params.put("isOnline","1");
        }
        params.put("actionIdType", 1);
        // The class name is sent as a plain string, so renaming or moving this activity means
        // changing this value too.
        params.put("classPath", "net.ralrador.social.modules.mobilelive.LiveDetailActivity");


        ShareDefaultDialog dialog = ShareDefaultDialog.newInstance(
                params,
                RouteCodes.getCode(activity.getClass().getName()));
        // commitAllowingStateLoss lets the dialog be added even after the activity state has been
        // saved, instead of throwing, at the risk of losing it on restore.
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        String tag = "ShareDefaultDialog";
        ft.add(dialog, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * The author block of the loaded detail, set in bindLiveDetail. It is null until then, and
     * openLiveRoom and host detection read it.
     */
    private AuthInfoBean authInfo;

    /**
     * Always finishes with RESULT_OK. The two extras are added only when their flag is true, so a
     * caller finds them absent, not false, when nothing was cancelled.
     */
    private void finishWithResult() {
        Intent intent = new Intent();
        if (isCancelLive) {
            intent.putExtra("isCancelMobileLive", true);
        }
        if (isCancelOrder) {
            intent.putExtra("isCancelMobileLiveOrder", true);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 取消直播确认对话框
     */
    private void showCancelLiveDialog() {
        // The middle button is the cancel choice; it calls cancelOrderOrLive with type 1, which
        // marks the live as cancelled.
        dialogHelper.showDialog("提示", getString(R.string.live_detail_subscribe_content), getString(R.string.live_detail_maintain_subscribe), getString(R.string.live_detail_cancel_subscribe), false, new DialogHelper.DialogListener() {
            @Override
            public void onMiddleClick() {
                cancelOrderOrLive(1);
            }
        });
    }

    /**
     * 直播已结束提示
     */
    private void showLiveEndedDialog() {
        // The buttons are hidden only in onCancel, when the dialog is dismissed, not when it is
        // shown.
        dialogHelper.showMessageDialog("提示", getString(R.string.live_end_live_hint), getString(R.string.i_know), false, new DialogHelper.DialogListener() {
            @Override
            public void onCancel() {
                btn_live_detail_appointment.setVisibility(View.GONE);
                tv_live_detail_appointment_cancel.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Reports the stored end time to the server. The same ended dialog is shown on success, error
     * and false status, so the user sees the live as ended whatever the outcome.
     */
    public void endLive(String sessionCustomerId, String liveId, String endTime) {
        Map<String, Object> paramsDynamic = RequestParams.fillCommonParams(null);
        paramsDynamic.put("sessionCustomerId", sessionCustomerId);
        paramsDynamic.put("liveId", liveId);
        paramsDynamic.put("endTime", endTime);
        liveApi.postLiveAction(paramsDynamic, new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                showLiveEndedDialog();
            }

            @Override
            public void onError(Throwable e) {
                showLiveEndedDialog();
            }

            @Override
            public void onStatusFalse() {
                showLiveEndedDialog();
            }
        });
    }

    @Override
    protected void initViews() {
        // Fonts are set here, separately from the text, which bindLiveDetail fills in after the
        // detail loads.
        applyTypeface();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_detail;
    }

    /**
     * 取消预约(0)或取消直播(1)
     */
    public void cancelOrderOrLive(final int cancelType) {
        // The progress dialog is shown before the network check, so the offline branch only
        // dismisses it, with no toast. A getNetworkType result of -1 is treated as no network.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(liveApi));
        if (NetUtil2.getNetworkType(LiveDetailActivity.this) != -1) {
            //取消预定
            Map<String, Object> paramsDynamic = RequestParams.fillCommonParams(null);
            paramsDynamic.put("sessionCustomerId", sessionCustomerId);
            paramsDynamic.put("liveId", liveId);
            // Both cancel types send the same request with isCancel "0"; cancelType only changes
            // how the screen updates afterwards.
            paramsDynamic.put("isCancel", "0");
            liveApi.postLiveAction(paramsDynamic, new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    NetUtil2.dismissProgressDialog();
                    // Type 0 resets the subscribe button and isOrder, so the page can subscribe
                    // again. Type 1 hides both action controls and sets isCancelLive, which
                    // finishWithResult then reports.
                    if (cancelType == 0) {
                        isOrder = "0";
                        isCancelOrder = true;
                        ToastUtils.showAppToastText(getString(R.string.cancle_oreder_success));
                        btn_live_detail_appointment.setText(getString(R.string.live_detail_subscribe));
                        btn_live_detail_appointment.setBackgroundResource(R.drawable.reminder);

                    } else {
                        isCancelLive = true;
                        ToastUtils.showAppToastText(getString(R.string.cancle_live_success));
                        btn_live_detail_appointment.setVisibility(View.GONE);
                        tv_live_detail_appointment_cancel.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showAppToastText(getString(R.string.cancle_order_live_fail));
                }

                @Override
                public void onStatusFalse() {
                    ToastUtils.showToastRes(R.string.cancle_order_live_fail);
                    NetUtil2.dismissProgressDialog();
                }
            });
        } else {
            NetUtil2.dismissProgressDialog();
        }
    }

    /**
     * Maps the numeric type to its display label. Types 1 to 6 have labels; any other value,
     * including zero and negatives, gives an empty string.
     */
    String getLiveTypeName(int type) {
        String typeName = "";
        switch (type) {
            case 1:
                typeName = "手术直播";
                break;
            case 2:
                typeName = "学术会议";
                break;
            case 3:
                typeName = "产品推荐";
                break;
            case 4:
                typeName = "器械操作";
                break;
            case 5:
                typeName = "手术解说";
                break;
            case 6:
                typeName = "病例讨论";
                break;
            default:
                break;
        }
        return typeName;
    }

    /**
     * Needs the bound views and AppState.fontNormal to be ready; it is called from initViews.
     */
    public void applyTypeface() {
        btn_live_detail_appointment.setTypeface(AppState.fontNormal);
        tv_live_detail_big_title.setTypeface(AppState.fontNormal);
        tv_detail_time.setTypeface(AppState.fontNormal);
        tv_detail_type.setTypeface(AppState.fontNormal);
        tv_live_hint_notice.setTypeface(AppState.fontNormal);
        tv_live_detail_appointment_cancel.setTypeface(AppState.fontNormal);
    }

    @Override
    public void initData() {
        // getExtras() returns null when the intent carries no extras, so this screen must be
        // started with a "liveId" extra.
        liveId = getIntent().getExtras().getString("liveId");
        // liveApi must exist before requestLiveDetail runs, and also before any progress dialog's
        // cancel listener is built from it.
        liveApi = new LiveApi();
        sessionCustomerId = AuthorityUserControl.getInstance().getUserId();
        // The retry view reruns the same request, so a failed load can be retried any number of
        // times without re-entering the page.
        loadRetryHelper = LoadAndRetryHelper.attach(sv_draft_abandon, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View contentViews) {
                contentViews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestLiveDetail();
                    }
                });
            }
        });
        loadRetryHelper.showLoading();
        // bindLiveDetail, run from this request's success callback, calls
        // shareManager.hideShareEntry. shareManager is assigned a few lines below, so binding must
        // not happen before initData finishes.
        requestLiveDetail();

        dialogHelper = new DialogHelper(this);
        shareManager = new ActivityHelper(this, true);
        // A single listener and a single icon are set, so the two arrays must stay the same length
        // and in the same order.
        shareManager.setActionBarListeners(new ActivityHelper.ActionBarListener[]{shareMenuListener});
        shareManager.setActionBarIcons(new int[]{R.drawable.reprint_white});

        shareManager.show();
    }

    @Override
    public Context getAuthorityContext() {
        return this;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back also goes through finishWithResult, so cancellations made on this page reach the
        // caller.
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        // The global aspect is told about destruction first, then liveApi is released, and only
        // then does the base class finish its own teardown.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPoint, this, this);
        GlobalAspect globalAspect = GlobalAspect.aspectOf();
        globalAspect.destroy(joinPoint);
        if (liveApi != null)
            liveApi.onDestroy();
        super.onDestroy();
    }

    /**
     * 绑定直播详情数据
     */
    public void bindLiveDetail() {
        // Runs once per successful load. It refreshes the string state first, because the layout
        // branches below and the later click handlers all read those fields.
        authInfo = liveDetail.getAuthInfo();
        String logoUrl = liveDetail.getAttUrl();
        String onlineNum = liveDetail.getOnlineNum();
        String liveEndTime = liveDetail.getLiveEndTime();
        liveStartTime = liveDetail.getLiveStartTime();
        liveEnterTime = liveDetail.getLiveEnterTime();
        liveState = liveDetail.getLiveState();
        liveTitle = liveDetail.getLiveTitle();
        liveType = liveDetail.getLiveType();
        liveNotice = liveDetail.getLiveNotice();
        isOrder = liveDetail.getIsOrder();
        liveMode = liveDetail.getLiveMode();

        if (!StringUtils.isBlankOrEmpty(logoUrl)) {
            ll_live_detail_have_image.setVisibility(View.VISIBLE);
            ImageUtils.loadVideoThumbnail(this, iv_live_detail_logo, logoUrl);
            StringUtils.setTextWithTypeface(tv_live_detail_title, liveTitle, AppState.fontMedium);
        } else {
            tv_live_detail_no_imgae_title.setVisibility(View.VISIBLE);
            StringUtils.setTextWithTypeface(tv_live_detail_no_imgae_title, liveTitle, AppState.fontMedium);
        }

        // liveType must be a numeric string here, since Integer.parseInt throws on anything else.
        // A blank type leaves the type label as it was.
        if (!StringUtils.isBlankOrEmpty(liveType)) {
            StringUtils.setTextWithTypeface(tv_live_detail_type, getLiveTypeName(Integer.parseInt(liveType)),
                    AppState.fontNormal);
        }

        // The local record is read on every bind, so an end time stored after the last load is
        // picked up on the next retry or reload.
        liveEndRecordService = DbManager.getLiveEndRecordService();
        mobileLiveInfo = liveEndRecordService.selectLiveInfoById(liveId);

        // The user is the host exactly when their id equals the author's customer id.
        if (AuthorityUserControl.getInstance().getUserId().equals(authInfo.getAuthCustomerId())) {
            //是主播
            isViewer = false;
            ll_live_number_people.setVisibility(View.VISIBLE);
            ll_live_begin_notice.setVisibility(View.GONE);

            if (!StringUtils.isBlankOrEmpty(onlineNum)) {
                String totalNumberText = "总人数: " + onlineNum;
                StringUtils.setTextWithTypeface(tv_live_detail_total_number, totalNumberText, AppState.fontNormal);
            }

            // Host layout by state: "3" shows the start time with the continue text, "4" shows the
            // span with continue and hides sharing, "5" hides every action and sharing, and any
            // other state offers the cancel text and the start-now button.
            switch (liveState) {
                case "3":
                    StringUtils.setTextWithTypeface(tv_detail_people_num, getString(R.string.live_detail_order_number), AppState.fontNormal);
                    StringUtils.setTextWithTypeface(tv_live_detail_time, liveStartTime, AppState.fontNormal);
                    btn_live_detail_appointment.setText(getString(R.string.continue_live));
                    break;
                case "4":
                    StringUtils.setTextWithTypeface(tv_detail_people_num, getString(R.string.live_detail_participation_number), AppState.fontNormal);
                    bindLiveTime(liveEndTime);
                    btn_live_detail_appointment.setText(getString(R.string.continue_live));
                    shareManager.hideShareEntry();
                    break;
                case "5":
                    StringUtils.setTextWithTypeface(tv_detail_people_num, getString(R.string.live_detail_participation_number), AppState.fontNormal);
                    bindLiveTime(liveEndTime);
                    btn_live_detail_appointment.setVisibility(View.GONE);
                    tv_live_detail_appointment_cancel.setVisibility(View.GONE);
                    shareManager.hideShareEntry();
                    break;
                default:
                    tv_detail_time.setText(getString(R.string.live_begin_time));
                    StringUtils.setTextWithTypeface(tv_detail_people_num, getString(R.string.live_detail_order_number), AppState.fontNormal);
                    StringUtils.setTextWithTypeface(tv_live_detail_time, liveStartTime, AppState.fontNormal);
                    tv_live_detail_appointment_cancel.setVisibility(View.VISIBLE);
                    tv_live_detail_meanwhile_number.setVisibility(View.GONE);
                    btn_live_detail_appointment.setText(getString(R.string.immediately_live));

                    break;
            }
            // Set even when the button was hidden in state "5", so the listener stays attached but
            // cannot be tapped.
            btn_live_detail_appointment.setOnClickListener(modePermissionClickListener);
        } else {
            //不是主播
            isViewer = true;
            ll_live_number_people.setVisibility(View.GONE);
            if (StringUtils.isBlankOrEmpty(liveNotice)) {
                ll_live_begin_notice_line.setVisibility(View.GONE);
                ll_live_begin_notice.setVisibility(View.GONE);
            } else {
                ll_live_begin_notice.setVisibility(View.VISIBLE);
                StringUtils.setTextWithTypeface(tv_live_detail_notice, liveNotice, AppState.fontNormal);
            }

            // Viewer layout by state: "1" offers subscribe or shows subscribed using isOrder, "4"
            // shows the span with a watch button, "5" hides the button, and any other state offers
            // watching.
            switch (liveState) {
                case "1":
                    StringUtils.setTextWithTypeface(tv_live_detail_time, liveStartTime, AppState.fontNormal);
                    if (isOrder.equals("1")) { //判断是否订阅
                        btn_live_detail_appointment.setText(getString(R.string.live_detail_subscribed));
                        btn_live_detail_appointment.setBackgroundResource(R.drawable.reminder_gray);
                    } else {
                        btn_live_detail_appointment.setText(getString(R.string.live_detail_subscribe));
                        btn_live_detail_appointment.setBackgroundResource(R.drawable.reminder);
                    }
                    btn_live_detail_appointment.setOnClickListener(orderLiveClickListener);
                    break;
                case "4":
                    bindLiveTime(liveEndTime);
                    btn_live_detail_appointment.setText(getString(R.string.watch_live));
                    btn_live_detail_appointment.setOnClickListener(watchLiveClickListener);
                    shareManager.hideShareEntry();
                    break;
                case "5":
                    bindLiveTime(liveEndTime);
                    btn_live_detail_appointment.setVisibility(View.GONE);
                    shareManager.hideShareEntry();
                    break;
                default:
                    StringUtils.setTextWithTypeface(tv_live_detail_time, liveStartTime, AppState.fontNormal);
                    btn_live_detail_appointment.setText(getString(R.string.watch_live));
                    btn_live_detail_appointment.setOnClickListener(watchLiveClickListener);
                    break;

            }
            // Viewers can never cancel, so the cancel text is hidden after every viewer state.
            tv_live_detail_appointment_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * render time part of data.
     */
    private void bindLiveTime(String endTime) {
        // Fills the duration and time range. The start is liveEnterTime when present, else
        // liveStartTime. The end comes from the server value, else the local record, else there is
        // none. With no end, the duration view is hidden and only the start is shown. The end text
        // must have at least five characters, because its last five, the "HH:mm" part, are
        // appended after the start.
        if (!StringUtils.isBlankOrEmpty(endTime)) {
            String periodTime = DateUtils.formatTimeSpan(StringUtils.isBlankOrEmpty(liveEnterTime) ? liveStartTime : liveEnterTime,
                    endTime);
            StringUtils.setTextWithTypeface(tv_live_total_time, periodTime, AppState.fontNormal);
            StringUtils.setTextWithTypeface(tv_live_detail_time, liveStartTime + " - " + endTime.substring(endTime.length() - 5,
                    endTime.length()), AppState.fontNormal);
        } else {
            if (mobileLiveInfo != null && !StringUtils.isBlankOrEmpty(mobileLiveInfo.getEndTime())) {
                // The local record holds epoch milliseconds; it is shown as "yyyy-MM-dd HH:mm",
                // the server's form.
                String localEndTime = DateUtils.formatTimestamp(Long.parseLong(mobileLiveInfo.getEndTime())).substring(0, 16);
                String periodTime = DateUtils.formatTimeSpan(StringUtils.isBlankOrEmpty(liveEnterTime) ? liveStartTime : liveEnterTime,
                        localEndTime);
                StringUtils.setTextWithTypeface(tv_live_total_time, periodTime, AppState.fontNormal);
                StringUtils.setTextWithTypeface(tv_live_detail_time, liveStartTime + " - " + localEndTime.substring(localEndTime.length() - 5,
                        localEndTime.length()), AppState.fontNormal);
            } else {
                tv_live_total_time.setVisibility(View.GONE);
                StringUtils.setTextWithTypeface(tv_live_detail_time, StringUtils.isBlankOrEmpty(liveEnterTime) ? liveStartTime : liveEnterTime, AppState.fontNormal);
            }
        }
    }

    /**
     * 加载直播详情
     */
    public void requestLiveDetail() {

        // Both the first load and every retry go through this method. The callback calls
        // bindLiveDetail, then shows the content.
        Map<String, Object> paramsDynamic = RequestParams.fillCommonParams(null);
        paramsDynamic.put("sessionCustomerId", sessionCustomerId);
        paramsDynamic.put("liveId", liveId);
        liveApi.fetchLiveDetails(paramsDynamic, new CallBack<DataListBase<LiveDetailBean>>() {
            @Override
            public void onSuccess(DataListBase<LiveDetailBean> response) {
                // Only the first entry is used, so the response list must hold at least one item
                // or get(0) throws.
                liveDetail = response.getData_list().get(0);
                bindLiveDetail();
                loadRetryHelper.showContent();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadRetryHelper.showError();
            }

            @Override
            public void onStatusFalse() {
                loadRetryHelper.showError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });

    }

    /**
     * Rethrows any throwable without declaring checked exceptions.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, so checked exceptions pass through
        // without being declared. Declaring a RuntimeException return lets callers write "throw
        // rethrow(...)", so the method body needs no return after it.
        throw (T) thrown;
    }

}
