package net.ralrador.social.media.log.core;

import net.ralrador.social.media.util.log.MediaLogManager;

/**
 * The media player's log of {@link MediaLogManager}, under the name that the video screen uses.
 */
public class LiveConfig extends MediaLogManager {
}
