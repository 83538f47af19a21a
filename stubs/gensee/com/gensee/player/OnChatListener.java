// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the chat events of the live player.

package com.gensee.player;

public interface OnChatListener {
    void onChatWithPublic(long senderId, String senderName, int senderRole, String text, String richText, int chatId);

    void onChatWithPerson(long senderId, String senderName, int senderRole, String text, String richText, int chatId);

    void onMute(boolean isMute);

    void onRoomMute(boolean isMute);

    void onReconnection();

    void onPublish(boolean isPlaying);
}
