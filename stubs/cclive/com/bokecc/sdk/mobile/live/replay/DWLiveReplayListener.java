// Stand-in for the CC live SDK (com.bokecc.sdk), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers (livelibrary): it streams nothing and hands the
// callers' listeners the events they wait for, on the main thread.
package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

public interface DWLiveReplayListener {
    void onInitFinished();

    void onPageInfoList(ArrayList<ReplayPageInfo> pages);

    void onQuestionAnswer(TreeSet<ReplayQAMsg> questions);

    void onChatMessage(TreeSet<ReplayChatMsg> messages);

    void onException(DWLiveException e);
}
