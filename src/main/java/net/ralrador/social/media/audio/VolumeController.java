/*
 * Wraps the system AudioManager, which is fetched once in the constructor, and passes each volume
 * read or write straight through for the stream type the caller names.
 */
package net.ralrador.social.media.audio;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {

    private AudioManager audioManager;
    private Context context;

    public VolumeController(Context context) {
        this.context = context;
        // The manager is resolved once here, and every later call reuses it.
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * 获取系统的音量
     */
    public int getVolume(int streamType) {
        return audioManager.getStreamVolume(streamType);
    }

    /**
     * 设置系统音量
     */
    public void setVolume(int streamType, int index, int flags) {
        // The index should lie between 0 and getMaxVolume for the same stream; the flags are
        // AudioManager flags and are passed on unchanged.
        audioManager.setStreamVolume(streamType, index, flags);
    }

    /**
     * 获取系统的最大音量
     */
    public int getMaxVolume(int streamType) {
        return audioManager.getStreamMaxVolume(streamType);
    }

}
