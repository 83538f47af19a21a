/*
 * Turns each LiveEventListener callback into a plain hook that a subclass may override, so a
 * subclass implements only the events it cares about and none are required. Forwarded callbacks
 * pass their arguments unchanged, some under new names: onPrepared becomes playbackStarted and
 * onStatusChanged becomes statusChanged. Used with ReplayManager, a subclass never learns of
 * preparation (sent there as onSpeakStopped), duration, progress ticks, completion (sent as
 * onPublishStarted) or the onStatusText that follows login.
 */
package com.daldaro.livelibrary.cclive.listener;

import com.daldaro.livelibrary.LiveEventListener;

import java.util.List;
import java.util.Map;

/**
 * Maps LiveEventListener callbacks onto the methods below, which do nothing until a subclass
 * overrides them. Status text, time updates, progress, speak stop, publish start, hints,
 * connection state and ready are dropped here, so subclasses never see them.
 */
public abstract class LiveListenerAdapter implements LiveEventListener {
    public void speakStateChanged(int state) {
    }

    public void showError(int code, String msg) {
    }

    public void showAnnouncement(String userId, String userName, String userRole, String message, String time, int msgType) {
    }

    public void showLiveReady(String watchTemplate, String bgImgPath, String pdfViewPath, String chatViewPath, String orientation, String lang, boolean isPlayback, String chatTemplateUrl) {
    }

    public void showChatHistory(List<Map<String, Object>> chatHistory) {
    }

    public void kickedOut() {
    }

    public void playbackStarted() {
    }

    public void userCountChanged(int count) {
    }

    public void statusChanged(int status) {
    }

    @Override
    public void onError(int code, String msg) {
        // Error codes pass through as given, for example 8004 for a failed replay login or 8005
        // for a replay error raised by ReplayManager.
        showError(code, msg);
    }

    @Override
    public void onStatusText(String watchTemplate, String bgImgPath, String orientation) {
        //do nothing;
    }

    @Override
    public void onAnnouncement(String userId, String userName, String userRole, String message, String time, int msgType) {
        showAnnouncement(userId, userName, userRole, message, time, msgType);
    }

    @Override
    public void onLiveReady(String watchTemplate, String bgImgPath, String pdfViewPath, String chatViewPath, String orientation, String lang, boolean isPlayback, String chatTemplateUrl) {
        showLiveReady(watchTemplate, bgImgPath, pdfViewPath, chatViewPath, orientation, lang, isPlayback, chatTemplateUrl);
    }

    @Override
    public void onChatHistory(List<Map<String, Object>> chatHistory) {
        showChatHistory(chatHistory);
    }

    @Override
    public void onTimeUpdate(long totalTime) {
        //do nothing;
    }

    @Override
    public void onPrepared() {
        // Only onPrepared reaches playbackStarted; ReplayManager signals preparation through
        // onSpeakStopped instead, which is dropped below.
        playbackStarted();
    }

    @Override
    public void onStatusChanged(int videoState) {
        statusChanged(videoState);
    }

    @Override
    public void onProgress(long position) {
        //do nothing;
    }

    @Override
    public void onKickedOut() {
        kickedOut();
    }

    @Override
    public void onUserCountChanged(int count) {
        userCountChanged(count);
    }

    @Override
    public void onSpeakStopped() {
        //do nothing;
    }

    @Override
    public void onSpeakStateChanged(int talkStatus) {
        // talkStatus arrives unchanged as the state argument of speakStateChanged.
        speakStateChanged(talkStatus);
    }

    @Override
    public void onPublishStarted() {
        //do nothing;
    }

    @Override
    public void onHint(int hint) {
        //do nothing;
    }

    @Override
    public void onConnected() {
        //do nothing;
    }

    @Override
    public void onDisconnected() {
        //do nothing;
    }

    @Override
    public void onReady() {
        //do nothing;
    }

}
