package net.ralrador.social.media.log.helper;

import net.ralrador.social.media.util.log.MediaLogManager;

/**
 * The media player's log of {@link MediaLogManager}, under the name that the exit uses.
 */
public class LogHelper extends MediaLogManager {
}
