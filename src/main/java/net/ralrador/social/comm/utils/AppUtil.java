/*
 * Helpers shared across the app that read device and app state and act on it. They convert screen
 * brightness between the raw 38..255 range and a 0..100 percentage, and apply a brightness to one
 * window. They look up a device id, cache it, and hash it. They check process and task state, free
 * storage, resources and preferences. Two methods end a session: they clear the float view or the
 * user state and then finish every activity tracked by ActivityStack. Most helpers reach resources
 * through the static AppContextHolder.context, so that context must be set before they run.
 */
package net.ralrador.social.comm.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import java.util.List;

import net.ralrador.social.comm.app.AppContextHolder;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.floatview.FloatViewBackAllin;
import net.ralrador.social.modules.authentication.login.LoginSelectIdentityActivity;

import org.json.JSONObject;

import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commlibrary.preference.SpUtils;

public class AppUtil {

    //亮度区间38-255

    private static final int MINBRIGHTNESS = 38;
    private static final int MAXBRIGHTNESS = 255;

    /**
     * Maps a raw brightness in 38..255 to 0..100 using integer arithmetic. 38 gives 0 and 255
     * gives 100. 146 gives 108*100/217 = 49, so a round trip through toBrightness can lose one
     * percent. The sign of the input is dropped first.
     */
    public static int toPercent(int brightness) {
        return (Math.abs(brightness) - MINBRIGHTNESS) * 100 / (MAXBRIGHTNESS - MINBRIGHTNESS);
    }


    /**
     * 清空浮标操作
     */
    public static void resetFloatView() {
        // The float view's category is reset to 0 before the view is removed, the ad preference
        // key is dropped, and then every tracked activity is finished.
        FloatViewBackAllin.getInstance(AppContextHolder.context).setCategory(0);
        FloatViewBackAllin.getInstance(AppContextHolder.context).removeFloatView();
        SpUtils.remove(AppState.showAdKey);
        ActivityStack.getInstance().finishAll();
    }

    /**
      * 调节屏幕亮度
      * @param brightness 0-255
      */
    public static void setScreenBrightness(Activity act, int brightness) {
        Logger.debug("亮度.............","调节亮度...."+brightness);
        WindowManager.LayoutParams lp = act.getWindow().getAttributes();
        // Dividing by 255 puts the window's screenBrightness into 0..1, so 255 gives 1.0 and 128
        // about 0.5. Only this activity's window changes, not the system brightness setting.
        lp.screenBrightness = Float.valueOf(brightness) / 255f;
        act.getWindow().setAttributes(lp);
    }

    /**
     * Inverse of toPercent. 50 gives 50*217/100+38 = 146, 0 gives 38 and 100 gives 255.
     */
    public static int toBrightness(int percent) {
        return percent * (MAXBRIGHTNESS - MINBRIGHTNESS) / 100 + MINBRIGHTNESS;
    }


    public static void logout(Context context) {
        // The login screen is requested with the "hasLogout" tag before the user control is logged
        // out and the tracked activities are finished.
        Intent logoutIntent = new Intent(context, LoginSelectIdentityActivity.class);
        Bundle reuseBundle = new Bundle();
        reuseBundle.putString("tag", "hasLogout");
        logoutIntent.putExtras(reuseBundle);
        context.startActivity(logoutIntent);
        AuthorityUserControl.getInstance().logout();

        ActivityStack.getInstance().finishAll();
    }

    /**
     * 检测应用是否正在运行
     * @param context
     * @return
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);    //获取应用程序管理器
        List<ActivityManager.RunningAppProcessInfo> processInfoList = activityManager.getRunningAppProcesses();

        // Returns at the first running process whose name equals packageName exactly, so a process
        // whose name only starts with the package name does not count.
        for (int i = 0; i < processInfoList.size(); i++) {
            if (processInfoList.get(i).processName.equals(packageName)) {
                Log.i("NotificationLaunch",
                        String.format("the %s is running, isAppAlive return true", packageName));
                return true;
            }
        }
        Logger.debug("NotificationLaunch",
                String.format("the %s is not running, isAppAlive return false", packageName));
        return false;
    }

    /**
     * 获取手机型号·系统版本
     */
    public static String getModelAndVersion() {
        //手机型号
        String model = android.os.Build.MODEL;
        int currentVersionSDK = android.os.Build.VERSION.SDK_INT;
        String currentAPIVersion = android.os.Build.VERSION.RELEASE;
        // For example, model "Pixel" with release "10" yields "Pixel_android10".
        return model + "_android" + currentAPIVersion;
    }

    /**
     * 是否开启夜间模式
     * @param context
     * @return
     */
    public static boolean isNightMode(Context context){
        // The context is not read; the answer comes only from the "nightModel" preference.
        return PrefUtil.getBoolean("nightModel");
    }

    /**
     * 获取当前屏幕亮度
     * @param context
     * @return 0-255
     */
    public static int getScreenBrightness(Context context) {
        // A nonzero "SetLight" preference takes precedence. The system brightness is read only
        // when that preference is 0, and 0 is returned if the system setting is missing.
        int setLight = PrefUtil.getInt("SetLight");
        if (setLight != 0) {
            return setLight;
        }
        int light = 0;
        ContentResolver contentResolver = context.getContentResolver();
        try {
            light = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {

        }
        return light;
    }

    /**
     * 图片转换drawable,
     *
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Drawable getDrawable(int resId) {
        // Lollipop and later use the theme-aware overload with a null theme; older versions fall
        // back to the one-argument call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return AppContextHolder.context.getResources().getDrawable(resId, null);
        } else {
            return AppContextHolder.context.getResources().getDrawable(resId);
        }
    }

    /**
     * 得到设备ID
     *
     * @return
     */
    public static String getDeviceId() {
        try {
            // The id is cached in AppState.deviceId; later calls return it without querying the
            // device.
            if (StringUtils.isValidString(AppState.deviceId)) {
                return AppState.deviceId;
            }
            JSONObject jsonObject = new JSONObject();
            // The id is looked up in this order: telephony device id, then the Wi-Fi MAC address,
            // then ANDROID_ID. A SecurityException from the first lookup only moves on to the next
            // fallback.
            TelephonyManager tm = (TelephonyManager) AppContextHolder.context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = null;
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException se) {
                se.printStackTrace();
            }
            //没有sim卡的时候，为空，则获取 macAddress
            if (TextUtils.isEmpty(deviceId)) {
                WifiManager wifiMan = (WifiManager) AppContextHolder.context.getApplicationContext().getSystemService(
                        Context.WIFI_SERVICE);
                WifiInfo wifiInfo = wifiMan.getConnectionInfo();
                deviceId = wifiInfo.getMacAddress();
            }
            // ANDROID_ID is taken only when both earlier sources came back empty. Whatever is
            // chosen is stored in AppState.deviceId for later calls.
            AppState.deviceId = TextUtils.isEmpty(deviceId) ?
                    Settings.Secure.getString(AppContextHolder.context.getContentResolver(), Settings.Secure.ANDROID_ID) :
                    deviceId;
            return AppState.deviceId;
        } catch (Exception e) {
            e.printStackTrace();
            // On any other failure, the cached field is returned as it stands, even if nothing was
            // stored in it yet.
            return AppState.deviceId;
        }
    }

    /**
     * 得到颜色的值
     *
     * @return
     */
    public static int getColor(int colorId) {
        return ContextCompat.getColor(AppContextHolder.context, colorId);
    }

    public static String getDeviceIdMd5() {
        // Hashes whatever getDeviceId returns, so the digest stays the same while the cached id is
        // kept.
        return Md5Util.md5(getDeviceId());
    }

    /**
     * 监测当前App是否处于前台
     *
     * @param context
     * @return ture 处于前台  false 处于后台
     */
    public static boolean isAppInForeground(Context context) {
        String packageName = null;
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested. Its top activity's package is compared with the
        // fixed app package, so any other app in front yields false.
        List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);
        packageName = tasksInfo.get(0).topActivity.getPackageName();
        if (packageName != null && packageName.equals("net.ralrador.social")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取剩余可用空间，单位KB
     *
     * @return
     */
    public static int getAvailableStorageKb() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        int availableBlocks = stat.getAvailableBlocks();
        // availableBlocks times blockSize is computed as a long before dividing. For example, 1000
        // blocks of 4096 bytes give 4096000/1024 = 4000 KB, and that result is then cast to int.
        return (int) (availableBlocks * blockSize / 1024);
    }

    /**
     * 获取string值
     * @param stringId
     * @return
     */
    public static String getStringById(int stringId){
        // Resolves the string through the application context held in AppContextHolder.
        return AppContextHolder.context.getString(stringId);
    }
}
