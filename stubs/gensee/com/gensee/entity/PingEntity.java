// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a server the player can choose.

package com.gensee.entity;

public class PingEntity {
}
