/*
 * Settings screen that shows the cache size, app version and text-size label, two Wi-Fi-only video
 * toggles and a logout row. The toggles write the static AppState flags and preferences, and
 * syncToggles copies those flags back into the toggles. A logout click passes through the
 * ClickTrack aspect, which gets a closure that ends in showExitPopup and the confirmation popup.
 * Cache clearing reports back through a Handler that resets the size label. The text size is
 * picked on another screen and comes back through onActivityResult with request code 0.
 */
package net.ralrador.social.modules.personalcenter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.utils.VersionUtil;

import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.AppUtil;
import net.ralrador.social.comm.utils.CacheUtil;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.togglebutton.ToggleButton;
import net.ralrador.social.modules.popupwindow.ExitLoginPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

@SuppressWarnings("ALL")
public class SettingActivity extends BaseActivity {

    /**
     * Wraps syncToggles; onDestroy removes it from cacheHandler's queue so it cannot run once the
     * activity is gone.
     */
    private Runnable syncToggleTask = new Runnable() {
        @Override
        public void run() {
            syncToggles();
        }
    };

    @BindView(R.id.rl_exit)RelativeLayout rl_exit;
    @BindView(R.id.tv_setting_cache_clean)TextView tv_setting_cache_clean;
    @BindView(R.id.tv_setting_versions)TextView tv_setting_versions;
    @BindView(R.id.tb_video_play_only_wifi)ToggleButton tb_video_play_only_wifi;
    @BindView(R.id.tb_video_download_only_wifi)ToggleButton tb_video_download_only_wifi;
    @BindView(R.id.tv_video_play_only_wifi)TextView tv_video_play_only_wifi;
    @BindView(R.id.tv_video_download_only_wifi)TextView tv_video_download_only_wifi;
    @BindView(R.id.tv_setting_cache_clean_text)TextView tv_setting_cache_clean_text;
    @BindView(R.id.tv_setting_about_us)TextView tv_setting_about_us;
    @BindView(R.id.tv_setting_versions_text)TextView tv_setting_versions_text;
    @BindView(R.id.tv_exit)TextView tv_exit;
    @BindView(R.id.tv_setting_typeface)TextView tv_setting_typeface;
    @BindView(R.id.tv_typeface)TextView tv_typeface;
    /**
     * Receives the cache-clean result from CacheUtil; it holds the activity only weakly.
     */
    private Handler cacheHandler = new CacheCleanHandler(this);
    /**
     * Kept in a field so the confirm listener created in showExitPopup can dismiss the same popup.
     */
    ExitLoginPopwindow exitPopup;


    @ClickTrack(actionId = "1510")
    @OnClick(R.id.rl_exit)
    public void exit() {
        // The click does not open the popup directly. A join point and the method's ClickTrack
        // annotation are handed to AbsoluteAspect.checkClick together with a closure that leads to
        // showExitPopup.
        try {
            JoinPoint joinPoint = Factory.makeJP(exitJoinPoint, this, this);
            Annotation annotation = exitAnnotation;
            if (annotation == null) {
                // The reflective lookup runs only while exitAnnotation is still null; later clicks
                // reuse the cached annotation.
                annotation = SettingActivity.class.getDeclaredMethod("exit").getAnnotation(ClickTrack.class);
                exitAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new SettingActivityShowExitPopupClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the original Throwable unwrapped, checked or not; the throw
            // keyword only satisfies the compiler, because sneakyThrow never returns.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static, and given the activity as an argument, so the aspect closure can call it. Confirming
     * dismisses the popup, then unregisters the device token, and only then logs out.
     */
    static final void showExitPopup(SettingActivity activity, JoinPoint joinPoint) {
        activity.exitPopup = new ExitLoginPopwindow(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.exitPopup.dismiss();
                RequestParams.unregisterDeviceToken();
                AppUtil.logout(activity);
            }
        });
        // Restores full opacity when the popup closes for any reason, undoing the 0.4 dimming
        // applied after it is shown.
        activity.exitPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BackgroundAlphaHelper.setBackgroundAlpha(activity, 1f);
            }
        });
        // Anchored to the bottom, raised by the navigation bar height so the popup sits above that
        // bar.
        activity.exitPopup.showAtLocation(activity.rl_exit, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(activity));
        BackgroundAlphaHelper.setBackgroundAlpha(activity, 0.4f);
    }


    @OnClick(R.id.rl_setting_typeface) public void setTypefaceOnClick() {
        // Request code 0 must match the check in onActivityResult, or the chosen size will not
        // update the label.
        Navigator.startSetTextLightForResult(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are used only when the code is 0 and the result is OK; a missing "Typeface"
        // extra reads as 0 and shows "小".
        if (requestCode == 0 && resultCode == RESULT_OK) {
            updateTypefaceLabel(data.getIntExtra("Typeface", 0));
        }
    }

    private void updateTypefaceLabel(int typeface) {
        // Maps indexes 0 to 3 onto four size labels, for example 2 gives "大"; any other value
        // leaves the current label unchanged.
        switch (typeface) {
            case 0:
                tv_setting_typeface.setText("小");
                break;
            case 1:
                tv_setting_typeface.setText("中");
                break;
            case 2:
                tv_setting_typeface.setText("大");
                break;
            case 3:
                tv_setting_typeface.setText("超大");
                break;
        }
    }

    @OnClick(R.id.rl_setting_cache_clean) public void cacheCleanOnClick() {
        // CacheUtil clears the cache and reports through cacheHandler, whose message with what 1
        // sets the label to "0MB".
        CacheUtil.clearAllAndCache(this, cacheHandler);
    }

    @OnClick(R.id.rl_setting_about_us) public void aboutUsOnClick() {
        Navigator.openSettingAboutUs(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_setting;
    }

    @Override
    public void initViews() {
        tv_video_play_only_wifi.setTypeface(AppState.fontNormal);
        tv_video_download_only_wifi.setTypeface(AppState.fontNormal);
        tv_setting_cache_clean_text.setTypeface(AppState.fontNormal);
        tv_setting_cache_clean.setTypeface(AppState.fontNormal);
        tv_setting_about_us.setTypeface(AppState.fontNormal);
        tv_setting_versions_text.setTypeface(AppState.fontNormal);
        tv_setting_versions.setTypeface(AppState.fontNormal);
        tv_typeface.setTypeface(AppState.fontNormal);
        tv_exit.setTypeface(AppState.fontMedium);

        // The size stored in preferences under "SetTypeface" picks the initial label through the
        // same mapping that onActivityResult uses.
        int typeface = PrefUtil.getInt("SetTypeface");
        updateTypefaceLabel(typeface);

        setLeftText(0, false);
        setTitleResource(R.string.setting);
        String userId = AuthorityUserControl.getInstance().getUserId();
        // A blank user id means no one is logged in, so the logout row is hidden.
        if (StringUtils.isBlankOrEmpty(userId)) {
            // Video settings are only available to logged-in users
            tb_video_play_only_wifi.setEnabled(false);
            tb_video_download_only_wifi.setEnabled(false);
            tv_video_play_only_wifi.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
            tv_video_download_only_wifi.setTextColor(ContextCompat.getColor(this, R.color.text_gray_hint));
            rl_exit.setVisibility(View.GONE);
        } else {
            tb_video_play_only_wifi.setEnabled(true);
            tb_video_download_only_wifi.setEnabled(true);
            rl_exit.setVisibility(View.VISIBLE);
        }
        new ActivityHelper(this);
        showCacheSize();
        // The version name is shown with a "V" prefix.
        tv_setting_versions.setText("V" + VersionUtil.getVersionName());
        // Logged-in users see the stored AppState flags; otherwise both toggles are forced off.
        if (StringUtils.isValidString(userId)) {
            syncToggles();
        } else {
            tb_video_play_only_wifi.setToggleOff();
            tb_video_download_only_wifi.setToggleOff();
        }
        initToggleListeners();
    }

    /**
     * The play toggle mirrors AppState.playOnWifiOnly and the download toggle mirrors
     * AppState.downloadOnWifiOnly.
     */
    private void syncToggles() {
        if (AppState.playOnWifiOnly) {
            tb_video_play_only_wifi.setToggleOn();
        } else {
            tb_video_play_only_wifi.setToggleOff();
        }
        if (AppState.downloadOnWifiOnly) {
            tb_video_download_only_wifi.setToggleOn();
        } else {
            tb_video_download_only_wifi.setToggleOff();
        }
    }

    /**
     * Each toggle sets its AppState flag first and then saves the value under "wifiPlay" or
     * "wifiDownload". A failed save is only printed, so the in-memory flag still changes for this
     * session.
     */
    private void initToggleListeners() {
        tb_video_play_only_wifi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppState.playOnWifiOnly = on;
                try {
                    PrefUtil.putValue("wifiPlay", Boolean.valueOf(on));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tb_video_download_only_wifi.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                AppState.downloadOnWifiOnly = on;
                try {
                    PrefUtil.putValue("wifiDownload", Boolean.valueOf(on));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void loadData() {

    }

    private void showCacheSize() {
        // CacheUtil returns the cache size already formatted as text for the label.
        tv_setting_cache_clean.setText(CacheUtil.getTotalCacheSize(this));
    }

    @Override
    protected void onDestroy() {
        // Pending syncToggleTask callbacks are removed before the activity is torn down.
        cacheHandler.removeCallbacks(syncToggleTask);
        super.onDestroy();
    }

    /**
     * Being static with a WeakReference means queued messages do not keep the activity alive.
     * Messages that arrive after the activity is collected, or whose what is not 1, are ignored.
     */
    private static class CacheCleanHandler extends Handler {
        private WeakReference<SettingActivity> activityRef;

        public CacheCleanHandler(SettingActivity reference) {
            activityRef = new WeakReference<>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            SettingActivity activity = activityRef.get();
            if (null != activity && msg.what == 1) {
                ToastUtils.showToastRes(R.string.cache_success);
                activity.tv_setting_cache_clean.setText("0MB");
            }
        }
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart exitJoinPoint;
    /**
     * Static cache for exit's ClickTrack annotation, filled by exit() on its first call.
     */
    private static Annotation exitAnnotation;

    static {
        // Builds, once per class load, the static part of the method-execution join point for
        // exit() that every click uses.
        Factory factory = new Factory("SettingActivity.java", SettingActivity.class);
        exitJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "exit", "net.ralrador.social.modules.personalcenter.SettingActivity", "", "", "", "void"), 81);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
