/*
 * Adapts the SDK room callback interface by forwarding every event to a protected abstract hook
 * with a GI prefix, so lifecycle, user, setting, phone and network events all arrive at one
 * subclass. Four methods return values: the two setting queries, the Context query and the
 * service-type query. Each hands the subclass's answer straight back to the SDK caller. The class
 * keeps no state and imposes no call order, so the hooks run in the order the SDK invokes them.
 */
package com.gensee.mobilelive.customapi.callback;

import android.content.Context;

import com.gensee.callback.IRoomCallBack;
import com.gensee.common.ServiceType;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

public abstract class GIRoomCallBack implements IRoomCallBack {
    @Override
    public void onInit(boolean bSucc) {
        onGIInit(bSucc);
    }

    protected abstract void onGIInit(boolean bSucc);

    @Override
    public void onJoin(boolean bSucc) {
        onGIJoin(bSucc);
    }

    protected abstract void onGIJoin(boolean bSucc);

    /**
     * The setting methods come in String-valued and int-valued overloads. Each forwards to the
     * onGISettingSet or onGISettingQuery overload with the same parameter types, chosen by the
     * static type of v or defaultV.
     */
    @Override
    public void onSettingSet(String k, String v) {
        onGISettingSet(k, v);
    }

    protected abstract void onGISettingSet(String k, String v);

    /**
     * Whatever string the subclass returns, including sDefault or null, is what the SDK receives.
     */
    @Override
    public String onSettingQuery(String sDefault) {
        return onGISettingQuery(sDefault);
    }

    protected abstract String onGISettingQuery(String sDefault);

    @Override
    public void onSettingSet(String k, int v) {
        onGISettingSet(k, v);
    }

    protected abstract void onGISettingSet(String k, int v);

    /**
     * For example, a subclass that returns defaultV unchanged makes onSettingQuery("k", 3) return
     * 3.
     */
    @Override
    public int onSettingQuery(String k, int defaultV) {
        return onGISettingQuery(k, defaultV);
    }

    protected abstract int onGISettingQuery(String k, int defaultV);


    @Override
    public void onRoomUserJoin(UserInfo userInfo) {
        onGIRoomUserJoin(userInfo);
    }

    protected abstract void onGIRoomUserJoin(UserInfo userInfo);

    @Override
    public void onRoomUserLeave(UserInfo userInfo) {
        onGIRoomUserLeave(userInfo);
    }

    protected abstract void onGIRoomUserLeave(UserInfo userInfo);

    @Override
    public void onRoomUserUpdate(UserInfo userInfo) {
        onGIRoomUserUpdate(userInfo);
    }

    protected abstract void onGIRoomUserUpdate(UserInfo userInfo);

    @Override
    public void onRoomLock(boolean bLock) {
        onGIRoomLock(bLock);
    }

    protected abstract void onGIRoomLock(boolean bLock);

    @Override
    public void onRoomPublish(State service) {
        onGIRoomPublish(service);
    }

    protected abstract void onGIRoomPublish(State service);

    @Override
    public void onRoomRecord(State service) {
        onGIRoomRecord(service);
    }

    protected abstract void onGIRoomRecord(State service);

    @Override
    public void onRoomData(String data, long id) {
        onGIRoomData(data, id);
    }

    protected abstract void onGIRoomData(String data, long id);

    @Override
    public void onRoomHandup(long imgURL, String coursewareId) {
        onGIRoomHandup(imgURL, coursewareId);
    }

    protected abstract void onGIRoomHandup(long imgURL, String coursewareId);

    @Override
    public void onRoomHanddown(long imageID) {
        onGIRoomHanddown(imageID);
    }

    protected abstract void onGIRoomHanddown(long imageID);

    @Override
    public void onRoomRollcall(int timeout) {
        onGIRoomRollcall(timeout);
    }

    protected abstract void onGIRoomRollcall(int timeout);

    @Override
    public void onRoomRollcallAck(long uid) {
        onGIRoomRollcallAck(uid);
    }

    protected abstract void onGIRoomRollcallAck(long uid);


    @Override
    public void onRoomBroadcastMsg(String msg) {
        onGIRoomBroadcastMsg(msg);
    }

    protected abstract void onGIRoomBroadcastMsg(String msg);

    @Override
    public void onRoomReconnecting() {
        onGIRoomReconnecting();
    }

    protected abstract void onGIRoomReconnecting();

    /**
     * The interface method name starts with a capital O, but the hook keeps the usual onGI prefix,
     * so subclasses implement onGIUpgradeNotify.
     */
    @Override
    public void OnUpgradeNotify(String strMsg) {
        onGIUpgradeNotify(strMsg);
    }

    protected abstract void onGIUpgradeNotify(String strMsg);

    @Override
    public void onFreeMode(boolean isFree) {
        onGIFreeMode(isFree);
    }

    protected abstract void onGIFreeMode(boolean isFree);

    @Override
    public void onChatMode(int mode) {
        onGIChatMode(mode);
    }

    protected abstract void onGIChatMode(int mode);

    /**
     * The byte status is passed through without conversion, so the subclass sees the same signed
     * byte value the SDK supplied.
     */
    @Override
    public void onLottery(byte status, String result) {
        onGILottery(status, result);
    }

    protected abstract void onGILottery(byte status, String result);


    /**
     * A subclass must supply the Context here, and the SDK receives exactly what onGIGetContext
     * returns.
     */
    @Override
    public Context onGetContext() {
        return onGIGetContext();
    }

    protected abstract Context onGIGetContext();

    @Override
    public void onRoomPhoneServiceStatus(boolean bOpen) {
        onGIRoomPhoneServiceStatus(bOpen);
    }

    protected abstract void onGIRoomPhoneServiceStatus(boolean bOpen);

    @Override
    public void onRoomPhoneCallingStatus(String tel, int status, int type) {
        onGIRoomPhoneCallingStatus(tel, status, type);
    }

    protected abstract void onGIRoomPhoneCallingStatus(String tel, int status, int type);

    /**
     * Upstream and downstream bandwidth values are forwarded in that order without scaling.
     */
    @Override
    public void onNetworkBandwidth(int bandUp, int bandDown) {
        onGINetworkBandwidth(bandUp, bandDown);
    }

    protected abstract void onGINetworkBandwidth(int bandUp, int bandDown);

    @Override
    public void onNetworkReport(byte status) {
        onGINetworkReport(status);
    }

    protected abstract void onGINetworkReport(byte status);

    /**
     * The service type reported to the SDK comes entirely from GIGetServiceType. That hook's name
     * breaks the onGI pattern, but it is the one to implement.
     */
    @Override
    public ServiceType getServiceType() {
        return GIGetServiceType();
    }

    protected abstract ServiceType GIGetServiceType();
}
