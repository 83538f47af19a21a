package net.ralrador.social.media.video.manager;

import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.ui.VideoPlayerView;

/**
 * What a screen does with its player view.
 */
public interface VideoController {

    void play(VideoPlayerView view, VideoPlayerBean bean);

    void pause(VideoPlayerView view);

    void resume(VideoPlayerView view);

    void stop(VideoPlayerView view);

    void seekTo(VideoPlayerView view, VideoPlayerBean bean);

    /** Whether the view last handed to this controller plays. */
    boolean isPlaying();
}
