// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.QualityInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface DWLiveListener {
    void onQuestionnairePublish(QuestionnaireInfo info);

    void onQuestionnaireStop(String id);

    void onBanStream(String reason);

    void onUnbanStream();

    void onRollCall(int timeout);

    void onStartLottery(String code);

    void onStopLottery(String id);

    void onLotteryResult(boolean status, String nickName, String avatarPath, String userNumber);

    void onVoteStart(int voteId, int voteType);

    void onVoteStop();

    void onVoteResult(JSONObject result);

    void onQuestion(Question question);

    void onAnswer(Answer answer);

    void isPlayedBack(boolean playedBack);

    void onLivePlayedTimeException(Exception e);

    void onLivePlayedTime(int time);

    void onPublishQuestion(String coursewareId);

    void onInitFinished(int lineCount, List<QualityInfo> qualities);

    void onPublicChatMessage(ChatMessage message);

    void onPrivateChat(PrivateChatInfo info);

    void onSilenceUserChatMessage(ChatMessage message);

    void onPrivateChatSelf(PrivateChatInfo info);

    void onHistoryChatMessage(ArrayList<ChatMessage> messages);

    void onPrivateQuestionChatMessage(ChatMessage message);

    void onPrivateAnswerChatMessage(ChatMessage message);

    void onNotification(String notification);

    void onCustomMessage(String message);

    void onUserCountMessage(int count);

    void onBroadcastMsg(String message);

    void onLiveStatus(DWLive.PlayStatus status);

    void onStreamEnd(boolean end);

    void onStatisticsParams(Map<String, String> params);

    void onKickOut();

    void onException(DWLiveException e);

    void onInformation(String information);

    void onAnnouncement(boolean isOpen, String content);
}
