/*
 * Forwards each playback call to the VideoPlayerView it is given and remembers that view, so
 * isPlaying reports on whichever view was handed in last.
 */
package net.ralrador.social.media.video.manager;

import net.ralrador.social.media.video.entity.VideoPlayerBean;
import net.ralrador.social.media.video.ui.VideoPlayerView;

/**
 * Hands each call on to the player view.
 */
public class DefaultVideoController implements VideoController {

    /**
     * Null until the first call; every call that takes a view replaces it.
     */
    private VideoPlayerView lastView;

    @Override
    public void play(VideoPlayerView view, VideoPlayerBean bean) {
        lastView = view;
        view.play(bean);
    }

    @Override
    public void pause(VideoPlayerView view) {
        lastView = view;
        view.pause();
    }

    @Override
    public void resume(VideoPlayerView view) {
        lastView = view;
        view.resume();
    }

    @Override
    public void stop(VideoPlayerView view) {
        lastView = view;
        view.stop();
    }

    @Override
    public void seekTo(VideoPlayerView view, VideoPlayerBean bean) {
        lastView = view;
        view.seekTo(bean.getPosition());
    }

    @Override
    public boolean isPlaying() {
        // False before any view has been handed in.
        return lastView != null && lastView.isPlaying();
    }
}
