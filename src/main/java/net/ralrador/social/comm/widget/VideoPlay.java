/*
 * Gensee's live Player marked Serializable, with nothing added.
 */
package net.ralrador.social.comm.widget;

import com.gensee.player.Player;

import java.io.Serializable;

public class VideoPlay extends Player implements Serializable {
}
