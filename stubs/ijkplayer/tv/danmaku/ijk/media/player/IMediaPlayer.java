// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers: it decodes nothing; it keeps the play state and
// a position that runs with the clock while playing, and tells its listeners when it is prepared and completed.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }
}
