/*
 * Connects a MarkSeekBar to a MarkTipListener and passes the bar's tracking and progress events
 * straight through. When a mark is selected, it builds a popup tip above the bar with the mark's
 * formatted time and text. The tip is placed from the mark's x, kept inside the screen's right
 * edge, and its triangle pointer is shifted to sit over the mark. popupWindow holds the current
 * tip so that dismissTip and the tip's click handler can close it.
 */
package net.ralrador.social.media.video.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;

import net.ralrador.social.media.R;
import net.ralrador.social.media.util.BrightnessUtils;
import net.ralrador.social.media.video.entity.TimeMark;
import net.ralrador.social.media.widget.MarkSeekBar;
import net.ralrador.social.media.widget.TriangleView;

public class MarkSeekBarManager implements MarkSeekBar.MarkListener {
    private Context context;
    private MarkSeekBar seekBar;
    private Handler handler;
    private MarkTipListener listener;
    private MarkSeekBar.TimeUnit timeUnit = MarkSeekBar.TimeUnit.SECOND;
    PopupWindow popupWindow;

    public MarkSeekBarManager(Context context, MarkSeekBar seekBar, MarkTipListener listener) {
        this.context = context;
        this.seekBar = seekBar;
        this.listener = listener;
        this.seekBar.setSeekBarListener(this);
        initHandler();
    }

    private void initHandler() {
        // The handler holds the context only weakly; message 1 calls listener.onDismiss.
        handler = new TipHandler<>(context, listener);
    }

    /**
     * 格式化时间，53:29
     * 时间范围 00:00 ~ 99:59:59
     *
     * @param seconds 秒数
     * @return 输出格式为时分秒
     */
    public static String formatTime(int seconds) {
        String formatTxt = "00:00";
        // Zero and negatives give "00:00". Under one hour the result is mm:ss, e.g. 125 gives
        // minutes 2, seconds 5, "02:05".
        if (seconds <= 0) return formatTxt;
        int minutes = seconds / 60;
        String min, sec;
        int temSec;
        if (minutes < 60) {
            temSec = seconds % 60;
            min = padTwoDigits(minutes);
            sec = padTwoDigits(temSec);
            formatTxt = min + ':' + sec;
        } else {
            // From one hour up: 3725 gives minutes 62, hours 1, minutes 2, secay 3725 - 3600 - 120
            // = 5, so "01:02:05". From 360000 seconds, hours exceed 99 and the fixed cap is
            // returned.
            int hours = minutes / 60;
            if (hours > 99)
                return "99:59:59";
            minutes = minutes % 60;
            min = padTwoDigits(minutes);
            int secay = seconds - hours * 60 * 60 - minutes * 60;
            sec = padTwoDigits(secay);
            formatTxt = padTwoDigits(hours) + ':' + min + ':' + sec;
        }
        return formatTxt;
    }

    /**
     * Only 0 to 9 get a leading zero, e.g. 7 gives "07"; negatives and values of 10 or more come
     * back unchanged, so 123 gives "123".
     */
    public static String padTwoDigits(int value) {
        if (value >= 0 && value < 10) {
            return "0" + Integer.toString(value);
        } else {
            return "" + value;
        }
    }

    /**
     * Clearing the field makes repeat calls, and the click handler's own check, do nothing until a
     * new tip is shown.
     */
    public void dismissTip() {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    public interface MarkTipListener {
        void onDismiss();

        void onStartTracking(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onMarkClick(TimeMark timeMark, SeekBar seekBar);

        void onStopTracking(SeekBar seekBar);
    }

    public void setMax(int max) {
        seekBar.setMax(max);
    }

    /**
     * listener must be non-null for these forwarding methods; only the tip click checks it.
     */
    @Override
    public void onStartTracking(SeekBar seekBar) {
        listener.onStartTracking(seekBar);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        listener.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onMarkSelected(final TimeMark timeMark) {
        View tipView = LayoutInflater.from(context).inflate(R.layout.view_mark_tip, null);
        LinearLayout llTip = tipView.findViewById(R.id.ll_tip);
        TextView tvTime = tipView.findViewById(R.id.tv_time);
        TextView tvTip = tipView.findViewById(R.id.tv_tip);
        ImageView ivLogo = tipView.findViewById(R.id.iv_logo);
        TriangleView tvTriangle = tipView.findViewById(R.id.triangle);
        // In MILSECOND the stored time is cut to whole seconds, e.g. 90500 becomes 90 and "01:30";
        // otherwise the value is formatted as seconds.
        if (timeUnit == MarkSeekBar.TimeUnit.MILSECOND)
            tvTime.setText(formatTime(timeMark.getTimeMilsec() / 1000));
        else {
            tvTime.setText(formatTime(timeMark.getTimeMilsec()));
        }
        tvTip.setText(timeMark.getTimeTxt());
        // Measuring gives the tip's natural size, which the centring and the popup width below
        // need before it is shown.
        tipView.measure(0, 0);
        // x centres the tip on the mark relative to the bar; y is negated in showAsDropDown, so
        // the tip rises above the bar.
        int x = timeMark.getX() - tipView.getMeasuredWidth() / 2 + 2;
        int y = seekBar.getBookmarkWidth() * 2 + tipView.getMeasuredHeight() + 15;
        int screenWidth = BrightnessUtils.getScreenWidth(context);
        int seekBarX = (int) seekBar.getX();
        int disTwo = tipView.getMeasuredWidth() / 2;
        // 提示框超出屏幕右侧时贴右对齐，并相应移动三角指示的位置
        if (screenWidth <= timeMark.getX() + seekBarX + (tipView.getMeasuredWidth() / 2) + 2) {
            // Example: screen 1080, bar x 40, mark x 1000, tip width 200. Since 1000+40+100+2 >=
            // 1080, x = 840 and disTwo = 100 + (100 - 40) = 160, the mark's offset inside a tip
            // spanning 880 to 1080.
            x = screenWidth - tipView.getMeasuredWidth() - seekBarX;
            disTwo = (tipView.getMeasuredWidth() / 2) + (tipView.getMeasuredWidth() / 2 - (screenWidth - timeMark.getX() - seekBarX));
        }
        // Near the left edge the pointer offset is capped at the mark's screen x.
        if (timeMark.getX() + seekBarX < disTwo)
            disTwo = timeMark.getX() + seekBarX;
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvTriangle.getLayoutParams();
        disTwo -= (15);
        params.setMargins(disTwo, 0, 0, 0);
        tvTriangle.setLayoutParams(params);
        popupWindow = new PopupWindow(tipView, tipView.getMeasuredWidth(), WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(seekBar, x, -y);
        tipView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismissTip();
                return false;
            }
        });
        llTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener, the bar seeks to the mark's stored time as its progress.
                if (listener != null) {
                    listener.onMarkClick(timeMark, seekBar);
                } else
                    seekBar.setProgress(timeMark.getTimeMilsec());
                if (null != popupWindow && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    popupWindow = null;
                }
            }
        });
    }

    /**
     * The unit drives both the tip text above and the bar's own handling.
     */
    public void setTimeUnit(MarkSeekBar.TimeUnit timeUnit) {
        this.timeUnit = timeUnit;
        seekBar.setTimeUnit(this.timeUnit);

    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }

    @Override
    public void onStopTracking(SeekBar seekBar) {
        listener.onStopTracking(seekBar);
    }

    /**
     * Acts only on message 1, and only while the weakly held target is still reachable.
     */
    private static class TipHandler<T> extends Handler {
        private WeakReference<T> target;
        private MarkTipListener listener;

        TipHandler(T target, MarkTipListener listener) {
            this.target = new WeakReference<T>(target);
            this.listener = listener;
        }

        @Override
        public void handleMessage(Message msg) {
            if (target.get() != null) {
                switch (msg.what) {
                    case 1:
                        listener.onDismiss();
                        break;
                }
            }
        }
    }

}
