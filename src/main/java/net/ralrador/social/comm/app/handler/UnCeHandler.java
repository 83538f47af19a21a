/*
 * Replaces the process's uncaught-exception handling with a crash-restart path. For any non-null
 * throwable, handleCrash starts a thread that shows a short toast. uncaughtException then
 * schedules LoadingActivity through AlarmManager one second later and exits through ActivityStack.
 * The handler captured in the constructor is called only when the throwable is null and that
 * handler exists. A null throwable with no previous handler still takes the restart path.
 */
package net.ralrador.social.comm.app.handler;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.daldaro.commlibrary.activity.ActivityStack;

import net.ralrador.social.commbll.guidance.LoadingActivity;

public class UnCeHandler extends Exception implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultHandler;// 系统默认的UncaughtException处理类

    public Application application;

    public UnCeHandler(Application application) {
        // 获取系统默认的UncaughtException处理器
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    /**
     * 自定义错误处理，程序崩溃时提示
     *  @param ex
     *  @return true:如果处理了该异常信息;否则返回false.
     */
    private boolean handleCrash(Throwable ex) {
        if (ex == null) {
            return false;
        }

        // Toast needs a thread with a Looper. Looper.prepare gives this new thread one, and
        // Looper.loop keeps the thread running so the message can be shown.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(application.getApplicationContext(), "程序出现异常，即将重启", Toast.LENGTH_SHORT).show();
                Looper.loop();
            }
        }.start();

        return true;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!handleCrash(ex) && mDefaultHandler != null) {
            // 如果用户没有处理则让系统默认的异常处理器来处理
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            Intent intent = new Intent(application.getApplicationContext(), LoadingActivity.class);
            PendingIntent restartIntent = PendingIntent.getActivity(application
                    .getApplicationContext(), 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // RTC measures wall-clock time, so the restart fires at the current time plus 1000 ms,
            // just before the stack is cleared.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent); // 1秒钟后重启应用
            ActivityStack.getInstance().exitApp(true);
        }

    }
}
