// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: finds a recorded conference by its join
// parameters. No service is reached: getVodObject reports onVodErr, since no recording can be found here.

package com.gensee.vod;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.taskret.OnTaskRet;

import java.util.List;

public class VodSite {
    public interface OnVodListener {
        void onVodObject(String vodId);

        void onVodErr(int errCode);

        void onVodDetail(VodObject vodObject);

        void onChatHistory(String vodId, List<ChatMsg> chatMsgs, int pageIndex, boolean more);

        void onQaHistory(String vodId, List<QAMsg> qaMsgs, int pageIndex, boolean more);
    }

    /** onVodErr's code when the recording is not found. */
    public static final int ERR_NOT_FOUND = 15;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodListener listener;

    public VodSite(Context context) {
    }

    /** Prepares the recorded-conference module once. */
    public static void init(Context context, OnTaskRet ret) {
        if (ret != null) {
            ret.onTaskRet(true, 0, "");
        }
    }

    public void setVodListener(OnVodListener listener) {
        this.listener = listener;
    }

    public void getVodObject(InitParam param) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onVodErr(ERR_NOT_FOUND);
                }
            }
        });
    }

    public void getVodDetail(String vodId) {
    }

    public void getChatHistory(String vodId) {
    }
}
