// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the player of a recorded conference.
// No media service is reached: play reports onInit with no documents and then onPlayStop, since nothing
// can be played; pause, resume, seek and stop report their events.

package com.gensee.media;

import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.pdu.GSDocView;
import com.gensee.view.GSVideoView;

import java.util.Collections;
import java.util.List;

public class VODPlayer {
    public interface OnVodPlayListener {
        void onInit(int result, boolean haveVideo, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onSeek(int position);

        void onVideoSize(int position, int videoWidth, int videoHeight);

        void onVideoStart();

        void onAudioLevel(int level);

        void onCaching(boolean isCaching);

        void onChat(List<ChatMsg> chatMsgs);

        void onDocInfo(List<DocInfo> docInfos);

        void onError(int errCode);

        void onPageSize(int position, int width, int height);
    }

    private final transient Handler main = new Handler(Looper.getMainLooper());
    private transient OnVodPlayListener listener;
    private transient GSVideoView videoView;
    private transient GSDocView docView;

    /**
     * vodId, dir and isLocal are ignored, so any recording named gives the same empty start; the
     * Gensee player uses them to find and load that recording.
     */
    public void play(String vodId, final OnVodPlayListener listener, String dir, boolean isLocal) {
        this.listener = listener;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInit(0, false, 0, Collections.<DocInfo>emptyList());
                    listener.onPlayStop();
                }
            }
        });
    }

    public void pause() {
        post(1, 0);
    }

    public void resume() {
        post(2, 0);
    }

    public void stop() {
        post(3, 0);
    }

    public void seekTo(int position) {
        post(4, position);
    }

    public void release() {
        listener = null;
        videoView = null;
        docView = null;
    }

    /**
     * The view is only kept and never drawn into, unlike the Gensee player, which renders the
     * recording's video in it.
     */
    public void setGSVideoView(GSVideoView videoView) {
        this.videoView = videoView;
    }

    public void setGSDocView(GSDocView docView) {
        this.docView = docView;
    }

    private void post(final int what, final int position) {
        final OnVodPlayListener l = listener;
        if (l == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                switch (what) {
                    case 1:
                        l.onPlayPause();
                        break;
                    case 2:
                        l.onPlayResume();
                        break;
                    case 3:
                        l.onPlayStop();
                        break;
                    default:
                        l.onSeek(position);
                        break;
                }
            }
        });
    }
}
