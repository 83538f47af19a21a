/*
 * Narrows LiveEventListener to the seven events PushManager emits, each forwarded unchanged to an
 * abstract handle method that a subclass must implement. The remaining callbacks, which playback
 * and replay use, are dropped, so a subclass hears nothing of chat history, progress, duration or
 * being kicked out.
 */
package com.daldaro.livelibrary.cclive.push.listener;

import com.daldaro.livelibrary.LiveEventListener;

import java.util.List;
import java.util.Map;

public abstract class PushListenerAdapter implements LiveEventListener {

    /**
     * When events come from PushManager, errorCode is 8006 or 8009 for login failures, 8008 for a
     * publishing failure and 8007 for chat errors.
     */
    public abstract void handleError(int errorCode, String errorMessage);

    public abstract void handleUserCountChanged(int userCount);

    /**
     * Public chat from PushManager arrives here with messageType 8301.
     */
    public abstract void handleAnnouncement(String userId, String userName, String userRole, String message, String time, int messageType);

    /**
     * PushManager reports a push reconnect as onReady, so this runs on reconnect.
     */
    public abstract void handleReady();

    public abstract void handleConnected();

    public abstract void handleDisconnected();

    /**
     * hint carries the int that the push session passes to onClosed, which PushManager forwards as
     * onHint.
     */
    public abstract void handleHint(int hint);

    @Override
    public void onError(int code, String msg) {
        handleError(code, msg);
    }

    @Override
    public void onStatusText(String watchTemplate, String bgImgPath, String orientation) {
        //do nothing
    }

    @Override
    public void onAnnouncement(String userId, String userName, String userRole, String message, String time, int msgType) {
        handleAnnouncement(userId, userName, userRole, message, time, msgType);
    }

    @Override
    public void onLiveReady(String watchTemplate, String bgImgPath, String docViewPath, String chatViewPath, String orientation, String lang, boolean isPlayback, String chatTemplateUrl) {
        //do nothing
    }

    @Override
    public void onChatHistory(List<Map<String, Object>> chatHistory) {
        //do nothing
    }

    @Override
    public void onTimeUpdate(long totalTime) {
        //do nothing
    }

    @Override
    public void onPrepared() {
        //do nothing
    }

    @Override
    public void onStatusChanged(int status) {
        //do nothing
    }

    @Override
    public void onProgress(long progress) {
        //do nothing
    }

    @Override
    public void onKickedOut() {
        //do nothing
    }

    @Override
    public void onUserCountChanged(int userCount) {
        handleUserCountChanged(userCount);
    }

    @Override
    public void onSpeakStopped() {
        //do nothing
    }

    @Override
    public void onSpeakStateChanged(int status) {
        //do nothing
    }

    @Override
    public void onPublishStarted() {
        //do nothing
    }

    @Override
    public void onHint(int progress) {
        handleHint(progress);
    }

    @Override
    public void onConnected() {
        handleConnected();
    }

    @Override
    public void onDisconnected() {
        handleDisconnected();
    }

    @Override
    public void onReady() {
        handleReady();
    }

}
