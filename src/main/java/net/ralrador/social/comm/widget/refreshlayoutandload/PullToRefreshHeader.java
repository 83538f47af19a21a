/*
 * Header for the pull-to-refresh frame that reacts to the frame's PtrUIHandler callbacks: it
 * changes the status text as the pull crosses the refresh offset, spins an image while refreshing,
 * and shows how long ago the last refresh finished. The last refresh time is kept in
 * SharedPreferences under a key set through setLastUpdateTimeKey() or
 * setLastUpdateTimeRelateObject(); it is written when a refresh completes and read lazily the
 * first time it is needed. Without a key no time is stored and the time line stays hidden.
 */
package net.ralrador.social.comm.widget.refreshlayoutandload;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.refreshandload.refresh.PtrFrameLayout;
import com.daldaro.refreshandload.refresh.PtrUIHandler;
import com.daldaro.refreshandload.refresh.a.PtrIndicator;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.ralrador.social.R;

public class PullToRefreshHeader extends RelativeLayout implements PtrUIHandler {

    /**
     * -1 means no time is known; getLastUpdateTime() then tries to load it from preferences.
     */
    private long lastUpdateTime = -1;
    private String lastUpdateTimeKey;
    private TextView statusText;
    private ImageView refreshImage;
    private boolean refreshStarted;
    /**
     * 转圈动画
     */
    private Animation rotateAnimation;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private UpdateTimeTask updateTask = new UpdateTimeTask();
    private TextView timeText;
    private void refreshLastUpdateText() {
        // The time line is shown only once a key exists and one of the reset, prepare or begin
        // callbacks has run; a missing or too recent time falls back to the first-refresh text.
        if (TextUtils.isEmpty(lastUpdateTimeKey) || !refreshStarted) {
            timeText.setVisibility(GONE);
        } else {
            String text = getLastUpdateTime();
            if (TextUtils.isEmpty(text)) {
                timeText.setVisibility(VISIBLE);
                timeText.setText(R.string.firstRefresh);
            } else {
                timeText.setVisibility(VISIBLE);
                timeText.setText(text);
            }
        }
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PullToRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_refresh_header_normal, this);
        refreshImage = (ImageView) findViewById(R.id.iv_normal_refresh_header_chrysanthemum);
        timeText = (TextView) findViewById(R.id.tv_time);
        statusText = (TextView)findViewById(R.id.tv_normal_refresh_header_status);
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_pull_down_circle);
    }

    private void showReleaseToRefresh(PtrFrameLayout frame) {
        if (!frame.isPullToRefresh()) {
            statusText.setText(R.string.release_to_refresh);

        }
    }

    private void showPullToRefresh(PtrFrameLayout frame) {
        if (frame.isPullToRefresh()) {
            statusText.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));

        } else {
            statusText.setText(getResources().getString(R.string.pull_to_refresh));
        }

    }


    private class UpdateTimeTask implements Runnable {
        private boolean keepUpdating = false;

        @Override
        public void run() {
            refreshLastUpdateText();
            if (keepUpdating) {
                postDelayed(this, 1000);
            }
        }
    }


    private String getLastUpdateTime() {
        // Loads from storage only while the cached value is still -1, so once a stored time is
        // found, later calls use the field.
        if (lastUpdateTime == -1 && !TextUtils.isEmpty(lastUpdateTimeKey)) {
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE);
            lastUpdateTime = sharedPreferences.getLong(lastUpdateTimeKey, -1);
        }
        if (lastUpdateTime == -1) {
            return null;
        }
        long diffTime = new Date().getTime() - lastUpdateTime;
        int seconds = (int) (diffTime / 1000);
        // A time in the future or less than one second old yields null, which the caller shows as
        // the first-refresh text.
        if (diffTime < 0 || seconds <= 0) {
            return null;
        }
        StringBuilder sb = new StringBuilder();

        sb.append(getContext().getString(R.string.cube_ptr_last_update));

        // Example: 150 s gives minutes 2 and the minutes-ago text; 10,800 s gives 180 minutes,
        // hours 3 and the hours-ago text; 25 hours gives the full date. Because the tests are
        // strict, exactly 60 minutes still prints 60 minutes and exactly 24 hours prints 24 hours.
        if (seconds < 60) {
            sb.append(getContext().getString(R.string.justTime));
        } else {
            int minutes = seconds / 60;
            if (minutes > 60) {
                int hours = minutes / 60;
                if (hours > 24) {
                    Date date = new Date(lastUpdateTime);
                    sb.append(dateFormat.format(date));
                } else {
                    sb.append(hours + getContext().getString(R.string.cube_ptr_hours_ago));
                }

            } else {
                sb.append(minutes + getContext().getString(R.string.cube_ptr_minutes_ago));
            }
        }
        return sb.toString();
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        refreshStarted = true;
        refreshLastUpdateText();
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        refreshStarted = true;
        refreshLastUpdateText();
        // Release mode (isPullToRefresh false) gets the pull prompt here and switches to the
        // release prompt in onUIPositionChange() once the pull passes the refresh offset.
        if (frame.isPullToRefresh()) {
            statusText.setText(getResources().getString(R.string.cube_ptr_pull_down_to_refresh));
        } else {
            statusText.setText(getResources().getString(R.string.pull_to_refresh));
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        // Spinning starts with the refresh and is cleared in onUIRefreshComplete().
        refreshImage.startAnimation(rotateAnimation);
        refreshStarted = true;
        statusText.setText(R.string.refresh_more);
        refreshLastUpdateText();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        refreshImage.clearAnimation();
        statusText.setText(getResources().getString(R.string.cube_ptr_refresh_complete));
        SharedPreferences sharedPreferences = getContext().getSharedPreferences("cube_ptr_classic_last_update", Context.MODE_PRIVATE);
        // commit() writes synchronously, and the field is updated too so the next text uses this
        // time without reloading.
        if (!TextUtils.isEmpty(lastUpdateTimeKey)) {
            lastUpdateTime = new Date().getTime();
            sharedPreferences.edit().putLong(lastUpdateTimeKey, lastUpdateTime).commit();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator indicator) {
        indicator.getOffsetToRefresh();
        int height = frame.getOffsetToRefresh();
        final int currentPos = indicator.getCurrentPosY();
        final int lastPos = indicator.getLastPosY();

        // Text changes only when the position crosses the refresh offset between two moves while
        // touched with status PTR_STATUS_PREPARE. Otherwise the earlier text stays.
        if (currentPos < height && lastPos >= height) {
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showPullToRefresh(frame);
            }
        } else if (currentPos > height && lastPos <= height) {
            // showReleaseToRefresh() changes the text only in release mode; in pull mode the pull
            // prompt stays.
            if (isUnderTouch && status == PtrFrameLayout.PTR_STATUS_PREPARE) {
                showReleaseToRefresh(frame);
            }

        }

    }
    public void setLastUpdateTimeKey(String key) {
        // Null or empty keys are ignored, so a key once set cannot be cleared here.
        if (!TextUtils.isEmpty(key)) {
            this.lastUpdateTimeKey = key;
        }
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        // Keys by class name, so all instances of one class share a stored time; a null object
        // throws a NullPointerException.
        setLastUpdateTimeKey(object.getClass().getName());
    }
}
