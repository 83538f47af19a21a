/*
 * Gensee's VODPlayer marked Serializable, with nothing added.
 */
package net.ralrador.social.comm.widget;

import com.gensee.media.VODPlayer;

import java.io.Serializable;

public class VideoReplayPlayer extends VODPlayer implements Serializable {

}
