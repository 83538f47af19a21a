package net.ralrador.social.comm.utils.config;

/**
 * Limits of the conference replay.
 */
public class GlobalParams {

    /** Seconds of a replay that a viewer without the authority may watch. */
    public static final int FREE_PLAY_SECONDS = 300;
}
