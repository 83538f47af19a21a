/*
 * Implements the live feature's LiveNavigator callbacks. Three of them start an activity with the
 * caller's Bundle as extras, onLiveEvent records a live's end time in the local database, and
 * onClickLiveShare opens a share dialog. The share click does not open the dialog itself. It packs
 * its arguments into a LiveShareClosure and passes a ProceedingJoinPoint and the method's
 * ClickTrack annotation to AbsoluteAspect.checkClick, and the dialog is shown when that closure
 * runs. The static join point part and the cached annotation are set once per class load and
 * shared by every instance.
 */
package net.ralrador.social.modules.mobilelive.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.livefeature.common.callback.LiveNavigator;

import java.lang.annotation.Annotation;
import java.util.HashMap;

import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.MobileLiveInfo;
import net.ralrador.social.comm.db.service.LiveEndRecordService;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.dialogs.ShareMobileLiveLandscapeDialog;
import net.ralrador.social.modules.mobilelive.LiveDetailActivity;
import net.ralrador.social.modules.mobilelive.LiveEndLandscapeActivity;
import net.ralrador.social.modules.mobilelive.LiveEndVerticalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 视频直播界面的一些跳转操作
 */
public class UgcJumpOperateImpl implements LiveNavigator {

    @Override
    public void openConference(Context context, Bundle configuration) {
        Intent intent = new Intent(context, LiveDetailActivity.class);
        intent.putExtras(configuration);
        context.startActivity(intent);
    }

    @Override
    public void onLiveEvent(String liveId, String eventType) {
        // Every event stamps the current time, in epoch milliseconds as a decimal string, as the
        // live's end time.
        LiveEndRecordService liveEndRecordService = DbManager.getLiveEndRecordService();
        MobileLiveInfo liveInfo = liveEndRecordService.selectLiveInfoById(liveId);
        // A live with no stored row gets a new one with start time "0". An existing row keeps its
        // start time, has only its end time replaced, and is passed back to addLiveInfo.
        if (liveInfo == null) {
            MobileLiveInfo mobileLiveInfo = new MobileLiveInfo();
            mobileLiveInfo.setLiveId(liveId);
            mobileLiveInfo.setEndTime(System.currentTimeMillis() + "");
            mobileLiveInfo.setStartTime("0");
            liveEndRecordService.addLiveInfo(mobileLiveInfo);
        }else {
            liveInfo.setEndTime(System.currentTimeMillis() + "");
            liveEndRecordService.addLiveInfo(liveInfo);
        }
    }

    @Override
    public void openReleasePortrait(Context context, Bundle configuration) {
        Intent intent = new Intent(context, LiveEndLandscapeActivity.class);
        intent.putExtras(configuration);
        context.startActivity(intent);
    }

    @Override
    public void openWatchLandscape(Context context, Bundle configuration) {
        Intent intent = new Intent(context, LiveEndVerticalActivity.class);
        intent.putExtras(configuration);
        context.startActivity(intent);
    }

    @Override
    @ClickTrack(ao = 6)
    public void onClickLiveShare(Context context, int configuration, String liveId,String classPath) {
        // 点击统计切面织入：由切面决定是否执行 showShareDialog
        try {
            // The JoinPoint carries this call's runtime arguments, with the int boxed by
            // Conversions, next to the shared static signature.
            JoinPoint joinPoint = Factory.makeJP(shareJoinPoint, this, this, new Object[]{context, Conversions.intObject(configuration), liveId, classPath});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // This order is the contract with LiveShareClosure.run: receiver, context, boxed
            // configuration, liveId, classPath, joinPoint.
            Object[] args = {this, context, Conversions.intObject(configuration), liveId, classPath, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new LiveShareClosure(args).linkClosureAndJoinPoint(69648);
            // The ClickTrack annotation is found by reflection on first use only, then reused from
            // the static field.
            Annotation annotation = shareAnnotation;
            if (annotation == null) {
                annotation = UgcJumpOperateImpl.class.getDeclaredMethod("onClickLiveShare", Context.class, int.class, String.class, String.class).getAnnotation(ClickTrack.class);
                shareAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable from checkClick, including checked ones from the share path, leaves
            // this method unchanged and unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    static {
        // Runs at class load, before any onClickLiveShare call can read shareJoinPoint. The two
        // static fields below have no initializers, so these assignments are not reset after this
        // block.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart shareJoinPoint;
    private static Annotation shareAnnotation;
    private static void initJoinPoints(){
        Factory factory = new Factory("UgcJumpOperateImpl.java", UgcJumpOperateImpl.class);
        // Describes onClickLiveShare's declaring type, parameter types, parameter names and void
        // return, so the aspect sees the method's signature.
        shareJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickLiveShare","net.ralrador.social.modules.mobilelive.impl.UgcJumpOperateImpl","android.content.Context:int:java.lang.String:java.lang.String" ,"context:configuration:liveId:classPath","","void" ), 76);
    }

    /**
     * The params identify the live as the shared resource. classPath is stored in the params and
     * is also turned by RouteCodes.getCode into the dialog's route code.
     */
    static final void showShareDialog(UgcJumpOperateImpl impl, Context context, int configuration, String liveId,String classPath, JoinPoint linkClosure) {
        HashMap<String, Object> params = (HashMap<String, Object>) RequestParams.fillCommonParams(null);
        params.put("resourceId", liveId);
        params.put("attUseFlag", "1");
        params.put("resourceType", 51);
        params.put("actionIdType", 1);
        params.put("classPath", classPath);
        // Configuration 101 selects the landscape dialog; any other value, e.g. 0, gets the
        // default dialog.
        if (configuration == 101) {
            //横屏下的分享弹框
            ShareMobileLiveLandscapeDialog landscapeShareDialog = ShareMobileLiveLandscapeDialog.newInstance(params, RouteCodes.getCode(classPath));
            // context must be a FragmentActivity, or this cast throws. commitAllowingStateLoss
            // lets the dialog be added even after the activity has saved its state.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(landscapeShareDialog, "ShareVideoLandscapeDialog");
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            ShareDefaultDialog shareDialog = ShareDefaultDialog.newInstance(params, RouteCodes.getCode(classPath));
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(shareDialog, "ShareDefaultDialog");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    // 原样抛出切面中的异常
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the original Throwable is thrown as is
        // without being declared. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...), and the method never returns normally.
        throw (T) thrown;
    }

}
