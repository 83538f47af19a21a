/*
 * Adapts the SDK live-on-demand callback interface by forwarding each of its eight events
 * unchanged to a protected abstract onGI hook, which a subclass must implement. No state or
 * ordering is added here.
 */
package com.gensee.mobilelive.customapi.callback;

import com.gensee.callback.ILodCallBack;
import com.gensee.routine.LiveodItem;

public abstract class GILodCallBack implements ILodCallBack {

    protected abstract void onGILodAdd(LiveodItem item);

    /**
     * The item is handed over by reference, so changes a hook makes to it affect the same object
     * the SDK passed in.
     */
    @Override
    public void onLodAdd(LiveodItem item) {
        onGILodAdd(item);
    }
    /**
     * Failure and removal carry only a String id, while the other events pass the whole
     * LiveodItem.
     */
    protected abstract void onGILodFailed(String id);
    @Override
    public void onLodFailed(String id) {
        onGILodFailed(id);
    }
    protected abstract void onGILodPause(LiveodItem item);
    @Override
    public void onLodPause(LiveodItem item) {
        onGILodPause(item);
    }
    protected abstract void onGILodPlaying(LiveodItem item);
    @Override
    public void onLodPlaying(LiveodItem item) {
        onGILodPlaying(item);
    }
    protected abstract void onGILodRemove(String  id);
    @Override
    public void onLodRemove(String  id) {
        onGILodRemove(id);
    }
    protected abstract void onGILodSkip(LiveodItem item);
    @Override
    public void onLodSkip(LiveodItem item) {
        onGILodSkip(item);
    }
    protected abstract void onGILodStart(LiveodItem item);
    @Override
    public void onLodStart(LiveodItem item) {
        onGILodStart(item);
    }
    protected abstract void onGILodStop(LiveodItem item);
    @Override
    public void onLodStop(LiveodItem item) {
        onGILodStop(item);
    }

}
