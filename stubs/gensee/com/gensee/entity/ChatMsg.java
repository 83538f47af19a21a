// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: a chat message of a recorded room.

package com.gensee.entity;

public class ChatMsg {
}
