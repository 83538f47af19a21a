package com.daldaro.livelibrary.cclive.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 连麦时的音频路由：开始时切到通话模式并打开扬声器，结束时恢复原来的设置
 */
public class AppRTCAudioManager {
    private final AudioManager audioManager;
    /**
     * Run once when start() has switched the audio over; may be null.
     */
    private final Runnable onStateChange;
    private boolean started;
    private int savedMode = AudioManager.MODE_INVALID;
    private boolean savedSpeakerphone;
    private boolean savedMicrophoneMute;

    private AppRTCAudioManager(Context context, Runnable onStateChange) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.onStateChange = onStateChange;
    }

    public static AppRTCAudioManager create(Context context, Runnable onStateChange) {
        return new AppRTCAudioManager(context, onStateChange);
    }

    public void start() {
        if (started) {
            return;
        }
        savedMode = audioManager.getMode();
        savedSpeakerphone = audioManager.isSpeakerphoneOn();
        savedMicrophoneMute = audioManager.isMicrophoneMute();
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(true);
        audioManager.setMicrophoneMute(false);
        started = true;
        if (onStateChange != null) {
            onStateChange.run();
        }
    }

    public void stop() {
        if (!started) {
            return;
        }
        audioManager.setSpeakerphoneOn(savedSpeakerphone);
        audioManager.setMicrophoneMute(savedMicrophoneMute);
        audioManager.setMode(savedMode);
        started = false;
    }
}
