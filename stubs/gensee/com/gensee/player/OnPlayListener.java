// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the events of the live player.

package com.gensee.player;

import com.gensee.entity.PingEntity;
import com.gensee.entity.UserInfo;

import java.util.List;

public interface OnPlayListener {
    /** onJoin's result when the player has joined. */
    int JOIN_OK = 6;

    void onJoin(int result);

    void onLeave(int reason);

    void onErr(int errCode);

    void onCaching(boolean isCaching);

    void onAudioLevel(int level);

    void onDocSwitch(int docId, String docName);

    void onFileShare(int fileId, String fileName, String fileUrl);

    void onFileShareDl(int fileId, String fileName, String fileUrl);

    void onIdcList(List<PingEntity> pingEntities);

    void onInvite(int type, boolean isOpen);

    void onLiveText(String language, String text);

    void onLottery(int cmd, String info);

    void onMicNotify(int notify);

    void onModuleFocus(int focus);

    void onPageSize(int pos, int width, int height);

    void onPublicMsg(long userId, String msg);

    void onPublish(boolean isPlaying);

    void onReconnecting();

    void onRollcall(int timeOut);

    void onRosterTotal(int total);

    void onScreenStatus(boolean isAs);

    void onSubject(String subject);

    void onUserJoin(UserInfo info);

    void onUserLeave(UserInfo info);

    void onUserUpdate(UserInfo info);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoSize(int width, int height, boolean isVideo);
}
