/*
 * Turns the back key into a press-twice-to-exit gesture. The first call sets exitPending, shows a
 * long toast and posts exitRunnable on the main looper to clear the flag after 2000 ms. A second
 * call while the flag is set cancels that reset, closes the media log if AppFlags marks it open,
 * removes the "_amChannel" preference and exits through ActivityStack. Both branches return true,
 * so the caller should treat the key as consumed.
 */
package net.ralrador.social.comm.app;

import com.daldaro.commlibrary.activity.ActivityStack;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.daldaro.commlibrary.preference.SpUtils;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.media.log.helper.LogHelper;

/**
 * 物理按键双击事件响应实现
 *
 */
public class DoubleClickExitHelper {
    private final Activity activity;
    /**
     * Built on the first press and reused after that, so repeated presses show the same toast
     * again instead of stacking new ones.
     */
    private Toast toast;

    private boolean exitPending;

    private Handler handler;
    /**
     * Ends the two-second window, so the next back press starts over with a new prompt instead of
     * exiting.
     */
    private Runnable exitRunnable = new Runnable() {
        @Override
        public void run() {
            exitPending = false;

            if (toast != null) {
                toast.cancel();
            }
        }
    };

    public DoubleClickExitHelper(Activity activity) {
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper());
    }

    public boolean handleBackPress() {
        if (exitPending) {
            handler.removeCallbacks(exitRunnable);
            if (toast != null) {
                toast.cancel();
            }

            if (AppFlags.mediaLogOpened) {
                AppFlags.mediaLogOpened = false;
                LogHelper.getInstance().log("DoubleClickExitHelper", "close log.", "DoubleClickExitHelper",
                        "onKeyDown");
                LogHelper.getInstance().close();
            }
            SpUtils.remove("_amChannel");
            ActivityStack.getInstance().exitApp(true);
            return true;
        } else {
            exitPending = true;
            if (toast == null) {
                toast = Toast.makeText(activity, R.string.tip_double_click_exit, Toast.LENGTH_LONG);
            }
            toast.show();
            // 2秒内再次按下则退出
            handler.postDelayed(exitRunnable, 2000L);

            return true;
        }
    }
}
