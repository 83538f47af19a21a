/*
 * Plays a recorded session through DWLiveReplay and an IjkMediaPlayer and fans its events out to
 * every registered LiveEventListener. loginPlayback stores the views, first listener and start
 * position, then starts login; on success initPlayer wires the player listeners, hands the player
 * to DWLiveReplay and starts replay once a surface exists, either at once or when the texture
 * becomes available. When the player is prepared it plays, seeks to the saved position, reports
 * the duration and polls the position each second. surfaceStarted keeps replay.start from running
 * twice per surface; stop clears it so start can restart. A 10-second buffering watchdog restarts
 * replay.
 */
package com.daldaro.livelibrary.cclive.replay;

import android.content.Context;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import com.daldaro.livelibrary.LiveEventListener;
import com.daldaro.livelibrary.cclive.widget.DocumentView;
import com.daldaro.livelibrary.cclive.widget.LiveTextureView;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayListener;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ReplayManager extends ReplayBaseAdapter {
    /**
     * A HashSet, so adding the same listener twice notifies it once; listeners are never removed
     * and their notification order is not fixed.
     */
    private Set<LiveEventListener> listeners = new HashSet<>();
    private IjkMediaPlayer player;
    /**
     * The SDK's shared replay instance, taken when this manager is built.
     */
    private DWLiveReplay replay = DWLiveReplay.getInstance();
    private LiveTextureView textureView;
    private DocumentView documentView;
    private Surface surface;
    private Context context;
    /**
     * Position in milliseconds to resume from. loginPlayback, seekTo and pauseLive set it;
     * onPrepared applies it only when above 0, so a login time of 30000 starts playback and then
     * jumps to 30000 ms, while 0 plays from the start.
     */
    private long seekPosition;
    /**
     * True once replay.start has been given a surface; stop resets it to false.
     */
    private boolean surfaceStarted;
    /**
     * Holds the most recent buffering watchdog so BUFFERING_END, stop and release can remove it.
     */
    private Runnable retryTask;

    private Handler handler = new Handler(Looper.getMainLooper());
    private ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    private ScheduledFuture<?> positionTask;
    /**
     * Fires each second on the scheduler thread and reports the position on the main thread, but
     * only while the player is playing, so a pause produces no ticks.
     */
    private Runnable positionRunnable = new Runnable() {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listeners && player.isPlaying()) {
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                            LiveEventListener listener = (LiveEventListener) iterator.next();
                            listener.onProgress(player.getCurrentPosition());
                        }
                    }
                }
            });
        }
    };

    /**
     * Needs loginPlayback to have set textureView, context and documentView. The surface listener
     * is set first so a texture that appears later still starts replay; a texture that already
     * exists starts it right away.
     */
    private void initPlayer() {
        textureView.setSurfaceTextureListener(new SurfaceListener());
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new PreparedListener());
        player.setOnVideoSizeChangedListener(new VideoSizeListener());
        player.setOnInfoListener(new InfoListener());
        player.setOnCompletionListener(new CompletionListener());
        // The player and document view are handed to DWLiveReplay before start, and replay
        // callbacks go to ReplayListener.
        replay.setReplayParams(new ReplayListener(), context, player, documentView);
        SurfaceTexture surfaceTexture = textureView.getSurfaceTexture();
        if (null != surfaceTexture) {
            surface = new Surface(surfaceTexture);
            surfaceStarted = true;
            replay.start(surface);
        }
    }

    /**
     * Cancels any earlier task so only one poller runs, then reports from 0 ms and every 1000 ms
     * after; scheduling errors are printed.
     */
    private void startPositionUpdates() {
        try {
            if (positionTask != null) {
                positionTask.cancel(true);
                positionTask = null;
            }
            positionTask = scheduler.scheduleAtFixedRate(positionRunnable, 0, 1000L, TimeUnit.MILLISECONDS);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void stopPositionUpdates() {
        if (positionTask != null) {
            positionTask.cancel(true);
            positionTask = null;
        }
    }

    @Override
    public void start() {
        // Restarts replay after stop only if the surface still exists; if it was destroyed,
        // onSurfaceTextureAvailable starts replay when a new texture arrives.
        if (!surfaceStarted && surface != null) {
            surfaceStarted = true;
            replay.start(surface);
        }
    }

    @Override
    public void seekTo(long time) {
        // Negative times are ignored. The target is also kept in seekPosition so a later prepare
        // resumes there.
        if (player != null && time >= 0) {
            seekPosition = time;
            player.seekTo(time);
        }
    }

    @Override
    public void loginPlayback(Context context, String roomId, String userId, String userName, String userPwd, String code, LiveTextureView textureView, DocumentView docView, LiveEventListener liveEventListener, long time) {
        this.context = context;
        this.textureView = textureView;
        documentView = docView;
        listeners.add(liveEventListener);
        seekPosition = time;
        // roomId, userId and userName are trimmed and must be non-null; userPwd and code go as
        // given. The result arrives in ReplayLoginListener.
        replay.setLoginParams(new ReplayLoginListener(), true, roomId.trim(), userId.trim(), userName.trim(), userPwd, code);
        replay.startLogin();
    }

    @Override
    public void addListener(LiveEventListener listener) {
        if (null != listener) {
            listeners.add(listener);
        }
    }

    @Override
    public void stop() {
        // Clearing surfaceStarted lets start or a new texture call replay.start again. A pending
        // watchdog is removed so it cannot restart replay after stop.
        surfaceStarted = false;
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        replay.stop();
        stopPositionUpdates();
        if (null != retryTask) {
            handler.removeCallbacks(retryTask);
        }
    }

    @Override
    public void release() {
        // The player is paused, stopped and released in that order, and then the position poller
        // and any watchdog are cancelled.
        if (player != null) {
            player.pause();
            player.stop();
            player.release();
        }
        replay.onDestroy();
        stopPositionUpdates();
        if (null != retryTask) {
            handler.removeCallbacks(retryTask);
        }
    }

    @Override
    public void pauseLive() {
        if (null != player) {
            // Saving the position lets a later prepare resume here.
            seekPosition = player.getCurrentPosition();
            player.pause();
        }
    }

    @Override
    public void resumeLive() {
        if (null != player) {
            // Resumes the same player without preparing it again, so seekPosition is not applied.
            player.start();
        }
    }

    @Override
    public long getPlayedTime() {
        // 0 until login has created the player.
        return player != null ? player.getCurrentPosition() : 0;
    }

    private class SurfaceListener implements TextureView.SurfaceTextureListener {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            // While playing, or once replay has started, only the output surface is swapped;
            // otherwise replay starts for this surface.
            surface = new Surface(surfaceTexture);
            if (player.isPlaying()) {
                player.setSurface(surface);
            } else {
                if (!surfaceStarted) {
                    surfaceStarted = true;
                    replay.start(surface);
                } else {
                    player.setSurface(surface);
                }
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // Clearing the surface makes start and the watchdog skip replay.start until a new
            // texture arrives. Returning false tells TextureView not to release the SurfaceTexture
            // itself.
            surface = null;
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

        }
    }

    private class VideoSizeListener implements IMediaPlayer.OnVideoSizeChangedListener {
        @Override
        public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
            // Reports of zero or negative size are ignored, so the view keeps its last size.
            if (width > 0 && height > 0) {
                textureView.setVideoSize(new Point(width, height));
            }
        }
    }

    private class InfoListener implements IMediaPlayer.OnInfoListener {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Restart the replay if buffering does not end within 10 seconds
            if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                // Each buffering start schedules a task that, after 10 seconds, stops replay and
                // starts it again if a surface still exists; only the latest task is stored.
                retryTask = new Runnable() {
                    @Override
                    public void run() {
                        replay.stop();
                        if (null != surface) {
                            replay.start(surface);
                        }
                    }
                };
                handler.postDelayed(retryTask, 10000L);
            } else if (what == IjkMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                // Buffering ended in time, so the pending restart is removed.
                if (null != retryTask) {
                    handler.removeCallbacks(retryTask);
                }
            }
            // Returning false marks the info as not handled.
            return false;
        }
    }

    private class CompletionListener implements IMediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            if (null != listeners) {
                for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                    LiveEventListener listener = (LiveEventListener) iterator.next();
                    // Playback completion is reported as onPublishStarted.
                    listener.onPublishStarted();
                }
            }
        }
    }

    private class ReplayListener implements DWLiveReplayListener {
        @Override
        public void onInitFinished() {
        }

        @Override
        public void onPageInfoList(ArrayList<ReplayPageInfo> arrayList) {
        }

        @Override
        public void onQuestionAnswer(TreeSet<ReplayQAMsg> treeSet) {
        }

        @Override
        public void onChatMessage(TreeSet<ReplayChatMsg> treeSet) {
            // Each chat message becomes a map with keys userId, userName, userRole, message and
            // time. A null or empty set still delivers an empty list.
            final List<Map<String, Object>> list = new ArrayList<>();
            if (null != treeSet && treeSet.size() > 0) {
                Iterator<ReplayChatMsg> chatIterator = treeSet.iterator();
                while (chatIterator.hasNext()) {
                    ReplayChatMsg msg = chatIterator.next();
                    Map<String, Object> map = new HashMap<>();
                    map.put("userId", msg.getUserId());
                    map.put("userName", msg.getUserName());
                    map.put("userRole", msg.getUserRole());
                    map.put("message", msg.getContent());
                    map.put("time", msg.getTime());
                    list.add(map);
                }
            }

            // The list is built on the callback thread and delivered on the main thread; every
            // listener receives the same list instance.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listeners) {
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                            LiveEventListener listener = (LiveEventListener) iterator.next();
                            listener.onChatHistory(list);
                        }
                    }
                }
            });
        }

        @Override
        public void onException(final DWLiveException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != listeners) {
                        for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                            LiveEventListener listener = (LiveEventListener) iterator.next();
                            // 8005 marks an error raised during replay.
                            listener.onError(8005, e.getMessage());
                        }
                    }
                }
            });
        }
    }

    private class PreparedListener implements IMediaPlayer.OnPreparedListener {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            // Playback starts before the seek; with seekPosition at 0 no seek happens.
            player.start();
            if (seekPosition > 0) {
                player.seekTo(seekPosition);
            }

            if (null != listeners) {
                for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                    LiveEventListener listener = (LiveEventListener) iterator.next();
                    // Preparation is signalled through onSpeakStopped, followed by onTimeUpdate
                    // with the total duration.
                    listener.onSpeakStopped();
                }
            }

            if (null != listeners) {
                for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                    LiveEventListener listener = (LiveEventListener) iterator.next();
                    listener.onTimeUpdate(player.getDuration());
                }
            }

            // Position polling begins only once the player is prepared, so player is already set
            // when the poller reads it.
            startPositionUpdates();
        }
    }

    private class ReplayLoginListener implements DWLiveReplayLoginListener {
        @Override
        public void onLogin(final TemplateInfo templateInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // initPlayer runs on the main thread after login, before listeners hear
                    // onStatusText.
                    initPlayer();
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                        LiveEventListener listener = (LiveEventListener) iterator.next();
                        // The template name, PDF view and chat view fill the watchTemplate,
                        // bgImgPath and orientation parameters of onStatusText, in that order.
                        listener.onStatusText(templateInfo.getName(), templateInfo.getPdfView(), templateInfo.getChatView());
                    }
                }
            });

        }

        @Override
        public void onException(final DWLiveException e) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (Iterator iterator = listeners.iterator(); iterator.hasNext(); ) {
                        LiveEventListener listener = (LiveEventListener) iterator.next();
                        // 8004 marks a failed replay login; the localized message is passed on.
                        listener.onError(8004, e.getLocalizedMessage());
                    }
                }
            });
        }
    }
}
