package com.daldaro.livelibrary;

import java.util.List;
import java.util.Map;

/**
 * 统一直播事件的监听回调
 * <p>
 * 登录错误的code为8001，直播错误的code为8002，连麦错误的code为8003
 */
public interface LiveEventListener {

    /**
     * 登录成功后的回调，可获取
     * 模板名、PDF模板名、聊天模板名、用户id、用户名、用户密钥、是否移动设备直播、清晰度
     *
     * @param template    模板名
     * @param documentUrl PDF模板名
     * @param userId      用户id
     * @param userName    用户名
     * @param userKey     用户密钥
     * @param clarity     清晰度
     */
    void onLiveReady(String template, String documentUrl, String chatUrl, String userId, String userName, String userKey, boolean mobileDevice, String clarity);

    /**
     * DWLiveController reports a successful login through onLiveReady and does not call this
     * method.
     */
    void onReady();

    /**
     * 聊天历史消息获取成功
     *
     * @param messages 聊天历史消息
     */
    void onChatHistory(List<Map<String, Object>> messages);

    /**
     * 观看进度回调
     *
     * @param time 观看时间
     */
    void onTimeUpdate(long time);

    /**
     * DWLiveController calls neither connection callback. Its session errors arrive as onError
     * with code 8002.
     */
    void onConnected();

    void onDisconnected();

    /**
     * 被踢下线，请重新登录
     */
    void onKickedOut();

    /**
     * 播放器准备完成时回调
     */
    void onPrepared();
    /**
     * 当前在线人数变更
    */
    void onUserCountChanged(int userCount);

    /**
     * 广播信息
     *
     * @param status     广播状态
     * @param content    广播内容
     * @param createTime 广播创建时间
     */
    void onStatusText(String status, String content, String createTime);

    /**
     * 直播状态变更时回调
     *
     * @param status 直播状态
     */
    void onStatusChanged(int status);

    /**
     * 连麦状态变更时回调
     *
     * @param state 连麦状态
     */
    void onSpeakStateChanged(int state);

    /**
     * 聊天消息或公告信息
     *
     * @param chatId     聊天id
     * @param userName   用户昵称
     * @param userRole   学员角色
     * @param message    消息内容
     * @param createTime 信息发布时间
     * @param type       信息类型
     */
    void onAnnouncement(String chatId, String userName, String userRole, String message, String createTime, int type);

    /**
     * 出错时回调
     *
     * @param code  错误码
     * @param error 错误信息
     */
    void onError(int code, String error);

    /**
     * 提示信息回调
     *
     * @param msg 提示信息
     */
    void onHint(int msg);

    /**
     * 播放进度变更时回调
     *
     * @param time 当前播放的时间
     */
    void onProgress(long time);

    /**
     * DWLiveController reports speak state through onSpeakStateChanged: 8201 allowed, 8202
     * revoked, 8203 speaking, 8204 stopped.
     */
    void onPublishStarted();

    /**
     * DWLiveController signals a stopped speak as onSpeakStateChanged(8204) rather than through
     * this method.
     */
    void onSpeakStopped();
}
