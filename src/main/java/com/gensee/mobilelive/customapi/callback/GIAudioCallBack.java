/*
 * Adapts the SDK audio callback interface by forwarding each event, unchanged, to a protected
 * abstract hook with an onGI prefix, so a subclass must implement every hook before it can be
 * instantiated. The class keeps no state and adds no ordering of its own. Calls reach the hooks in
 * whatever order and on whatever thread the SDK delivers them.
 */
package com.gensee.mobilelive.customapi.callback;

import android.content.Context;

import com.gensee.callback.IAudioCallBack;

public abstract class GIAudioCallBack implements IAudioCallBack {
    @Override
    public void onAudioJoinConfirm(boolean bConfirm) {
        onGIAudioJoinConfirm(bConfirm);
    }

    protected abstract void onGIAudioJoinConfirm(boolean bConfirm);

    @Override
    public void onAudioMicAvailable(boolean bAvailable) {
        onGIAudioMicAvailable(bAvailable);
    }

    protected abstract void onGIAudioMicAvailable(boolean bAvailable);

    @Override
    public void onAudioMicOpened() {
        onGIAudioMicOpened();
    }

    protected abstract void onGIAudioMicOpened();

    @Override
    public void onAudioMicClosed() {
        onGIAudioMicClosed();
    }

    protected abstract void onGIAudioMicClosed();

    @Override
    public void onAudioSpeakerOpened() {
        onGIAudioSpeakerOpened();
    }

    protected abstract void onGIAudioSpeakerOpened();

    @Override
    public void onAudioSpeakerClosed() {
        onGIAudioSpeakerClosed();
    }

    protected abstract void onGIAudioSpeakerClosed();

    /**
     * The Context returned by the subclass hook goes straight back to the SDK caller, so the
     * subclass alone decides which Context the audio module gets.
     */
    @Override
    public Context onGetContext() {
        return onGIGetContext();
    }

    protected abstract Context onGIGetContext();

    @Override
    public void onAudioLevel(int level, long pInfo) {
        onGIAudioLevel(level, pInfo);
    }

    protected abstract void onGIAudioLevel(int level, long pInfo);
}
