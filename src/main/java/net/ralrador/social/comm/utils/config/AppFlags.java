package net.ralrador.social.comm.utils.config;

/**
 * Flags of the running process.
 */
public class AppFlags {

    /**
     * Set after a login, a registration or a change of the user's labels: the label list reloads
     * when it is set.
     */
    public static boolean labelsChanged;

    /**
     * Set once the media player log has been opened at start; the exit closes the log and clears
     * it.
     */
    public static boolean mediaLogOpened;
}
