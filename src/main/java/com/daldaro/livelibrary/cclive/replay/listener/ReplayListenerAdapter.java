package com.daldaro.livelibrary.cclive.replay.listener;

import com.daldaro.livelibrary.LiveEventListener;

import java.util.List;
import java.util.Map;

/**
 * Replay-side adapter for the events ReplayManager sends: its chat list, template info, duration,
 * position, prepared (sent as onSpeakStopped) and completion (sent as onPublishStarted) reach the
 * handlers below; live-only callbacks are ignored.
 */
public abstract class ReplayListenerAdapter implements LiveEventListener {

    public abstract void onInfoList(List<Map<String, Object>> infos);

    public abstract void onLiveInfo(String planName, String roomNumber, String userNumber);

    public abstract void onDuration(long duration);

    public abstract void onPositionChanged(long position);

    public abstract void onCompletion();

    @Override
    public void onChatHistory(List<Map<String, Object>> messages) {
        onInfoList(messages);
    }

    @Override
    public void onStatusText(String name, String pdfView, String chatView) {
        onLiveInfo(name, pdfView, chatView);
    }

    @Override
    public void onTimeUpdate(long time) {
        onDuration(time);
    }

    @Override
    public void onProgress(long time) {
        onPositionChanged(time);
    }

    @Override
    public void onSpeakStopped() {
        onPrepared();
    }

    @Override
    public void onPublishStarted() {
        onCompletion();
    }

    @Override
    public void onPrepared() {
        //do nothing
    }

    @Override
    public void onLiveReady(String template, String documentUrl, String chatUrl, String userId, String userName, String userKey, boolean mobileDevice, String clarity) {
        //do nothing
    }

    @Override
    public void onReady() {
        //do nothing
    }

    @Override
    public void onConnected() {
        //do nothing
    }

    @Override
    public void onDisconnected() {
        //do nothing
    }

    @Override
    public void onKickedOut() {
        //do nothing
    }

    @Override
    public void onUserCountChanged(int userCount) {
        //do nothing
    }

    @Override
    public void onStatusChanged(int status) {
        //do nothing
    }

    @Override
    public void onSpeakStateChanged(int state) {
        //do nothing
    }

    @Override
    public void onAnnouncement(String chatId, String userName, String userRole, String message, String createTime, int type) {
        //do nothing
    }

    @Override
    public void onError(int code, String error) {
        //do nothing
    }

    @Override
    public void onHint(int msg) {
        //do nothing
    }
}
