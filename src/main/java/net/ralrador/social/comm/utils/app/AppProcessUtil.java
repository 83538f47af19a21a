/*
 * Reports whether another installed app, named by its package, is present and running.
 * checkAnotherApp first resolves the package's uid through getAppUid. A non-positive uid means the
 * package could not be resolved and gives "noAnotherApp". Otherwise the app counts as running if
 * one of its tasks is among the running tasks or any running service belongs to its uid. That
 * gives "anotherAppIsRunning", and failing both checks gives "anotherAppIsNotRunning".
 */
package net.ralrador.social.comm.utils.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.daldaro.commlibrary.log.Logger;

import java.util.Iterator;
import java.util.List;

/**
 * Description : 查询相关包名的运行状态
 */
public class AppProcessUtil {

    public static String checkAnotherApp(Context context,String packageName){
        int uid = getAppUid(context,packageName);
        String appState;
        // getAppUid returns -1 when the lookup fails, so this test separates missing packages from
        // present ones; a uid of 0 also falls to noAnotherApp.
        if (uid>0){
            boolean taskIsRunning = isTaskRunning(context,packageName);
            boolean uidIsRunning = isServiceRunningForUid(context,uid);
            if (taskIsRunning||uidIsRunning){
                appState = "anotherAppIsRunning";
            }else {
                appState = "anotherAppIsNotRunning";
            }
        }else {
            appState = "noAnotherApp";
        }
        return appState;
    }


    /**
     * @param uid uid of AnotherApp
     * 进程是否在运行（应用在无任务的情况下，也会有Service在运行）
     */
    public static boolean isServiceRunningForUid(Context context,int uid){
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //最多返回200条
        List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(200);
        if (services.size() > 0){
            for (ActivityManager.RunningServiceInfo serviceInfo:services){
                // Matching on uid rather than package name counts any service that runs under the
                // app's uid.
                if (uid == serviceInfo.uid){
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 应用是否有任务在运行
     */
    public static boolean isTaskRunning(Context context,String packageName){
        boolean isRunning = false;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 100 tasks are checked, and a task is credited to the package of its base
        // activity, the first activity in that task.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks.size()>0){
            for (ActivityManager.RunningTaskInfo taskInfo:tasks){
                if (taskInfo.baseActivity.getPackageName().equals(packageName)){
                    isRunning = true;
                    break;
                }
            }
        }
        return isRunning;
    }

    /**
     * 获取应用程序包名对应的uid
     */
    public static int getAppUid(Context context,String packageName){
        // -1 is the not-found value that checkAnotherApp tests for with uid > 0.
        int uid = -1;
        try {
            // Any exception, such as the package not being installed, is swallowed and leaves uid
            // at -1.
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (applicationInfo!=null){
                Logger.log("AppProcessUtil", applicationInfo.uid+"");
                uid = applicationInfo.uid;
            }
        }catch (Exception e){
        }
        return uid;
    }
}
