/*
 * Adapts the SDK video callback interface by forwarding each event unchanged to a protected
 * abstract onGI hook, so a subclass must implement all of them before it can be instantiated.
 * Display, activation and join events pass a UserInfo, while undisplay and leave pass only a long
 * identifier. No state is kept here.
 */
package com.gensee.mobilelive.customapi.callback;

import com.gensee.callback.IVideoCallBack;
import com.gensee.routine.UserInfo;

public abstract class GIVideoCallBack implements IVideoCallBack {
    @Override
    public void onVideoJoinConfirm(boolean bConfirm) {
        onGIVideoJoinConfirm(bConfirm);
    }

    protected abstract void onGIVideoJoinConfirm(boolean bConfirm);

    @Override
    public void onVideoDisplay(UserInfo pUserInfo) {
        onGIVideoDisplay(pUserInfo);
    }

    protected abstract void onGIVideoDisplay(UserInfo pUserInfo);

    @Override
    public void onVideoUndisplay(long userId) {
        onGIVideoUndisplay(userId);
    }

    protected abstract void onGIVideoUndisplay(long userId);

    @Override
    public void onVideoCameraOpened() {
        onGIVideoCameraOpened();
    }

    protected abstract void onGIVideoCameraOpened();

    @Override
    public void onVideoCameraClosed() {
        onGIVideoCameraClosed();
    }

    protected abstract void onGIVideoCameraClosed();

    /**
     * The frame buffer array is handed over by reference, not copied, along with width, height,
     * stride and rotation in the same order. A hook that keeps buf after returning holds the same
     * array the SDK passed in.
     */
    @Override
    public void onVideoDataRender(long pInfo, int width, int height, int stride, float rotation, byte[] buf) {
        onGIVideoDataRender(pInfo, width, height, stride, rotation, buf);
    }

    protected abstract void onGIVideoDataRender(long pInfo, int width, int height, int stride, float rotation, byte[] buf);

    @Override
    public void onVideoActived(UserInfo pInfo, boolean bActive) {
        onGIVideoActived(pInfo, bActive);
    }

    protected abstract void onGIVideoActived(UserInfo pInfo, boolean bActive);

    @Override
    public void onVideoCameraAvailiable(boolean bSucc) {
        onGIVideoCameraAvailiable(bSucc);
    }

    protected abstract void onGIVideoCameraAvailiable(boolean bSucc);

    @Override
    public void onVideoJoin(UserInfo pInfo) {
        onGIVideoJoin(pInfo);
    }

    protected abstract void onGIVideoJoin(UserInfo pInfo);

    /**
     * Here pInfo is a long, not the UserInfo passed to onGIVideoJoin.
     */
    @Override
    public void onVideoLeave(long pInfo) {
        onGIVideoLeave(pInfo);
    }

    protected abstract void onGIVideoLeave(long pInfo);

}
