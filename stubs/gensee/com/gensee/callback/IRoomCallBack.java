// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: the room events of a room, which the
// app's adapters (com.gensee.mobilelive.customapi.callback) implement; RtSdk calls those it can raise here.
package com.gensee.callback;

import android.content.Context;
import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public interface IRoomCallBack {
    default void onInit(boolean a0) {  }
    default void onJoin(boolean a0) {  }
    default void onSettingSet(String a0, String a1) {  }
    default String onSettingQuery(String a0) { return null; }
    default void onSettingSet(String a0, int a1) {  }
    default int onSettingQuery(String a0, int a1) { return 0; }
    default void onRoomJoin(int a0, UserInfo a1, boolean a2) {  }
    default void onRoomLeave(int a0) {  }
    default void onRoomUserJoin(UserInfo a0) {  }
    default void onRoomUserLeave(UserInfo a0) {  }
    default void onRoomUserUpdate(UserInfo a0) {  }
    default void onRoomLock(boolean a0) {  }
    default void onRoomPublish(State a0) {  }
    default void onRoomRecord(State a0) {  }
    default void onRoomData(String a0, long a1) {  }
    default void onRoomHandup(long a0, String a1) {  }
    default void onRoomHanddown(long a0) {  }
    default void onRoomRollcall(int a0) {  }
    default void onRoomRollcallAck(long a0) {  }
    default void onRoomBroadcastMsg(String a0) {  }
    default void onRoomReconnecting() {  }
    default void OnUpgradeNotify(String a0) {  }
    default void onFreeMode(boolean a0) {  }
    default void onChatMode(int a0) {  }
    default void onLottery(byte a0, String a1) {  }
    default Context onGetContext() { return null; }
    default void onRoomPhoneServiceStatus(boolean a0) {  }
    default void onRoomPhoneCallingStatus(String a0, int a1, int a2) {  }
    default void onNetworkBandwidth(int a0, int a1) {  }
    default void onNetworkReport(byte a0) {  }
    default ServiceType getServiceType() { return null; }
}
