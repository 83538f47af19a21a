// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: an inserted on-demand item of a room.

package com.gensee.routine;

public class LiveodItem {
}
