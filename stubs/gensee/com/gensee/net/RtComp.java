// Stand-in for the Gensee live SDK (com.gensee), which no registry serves: resolves the join parameters into the
// token that RtSdk.initWithParam takes; no live service is reached: the token is made here from the parameters and
// handed to Callback.onInited on the main thread.

package com.gensee.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.gensee.entity.InitParam;

public class RtComp {
    public interface Callback {
        void onInited(String rtParam);

        void onErr(int errCode);
    }

    private final Context context;
    private Callback callback;

    public RtComp(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void initWithGensee(final InitParam initParam) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onInited(initParam.toRtParam());
                }
            }
        });
    }
}
