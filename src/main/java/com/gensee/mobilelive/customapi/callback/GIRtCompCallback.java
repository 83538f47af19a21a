/*
 * Forwards the RtComp.Callback initialization and error events, with their arguments unchanged, to
 * public abstract onGI hooks.
 */
package com.gensee.mobilelive.customapi.callback;

import com.gensee.net.RtComp;

public abstract class GIRtCompCallback implements RtComp.Callback {
    @Override
    public void onInited(String s) {
        onGIInited(s);
    }

    public abstract void onGIInited(String s);

    @Override
    public void onErr(int i) {
        onGIErr(i);
    }

    public abstract void onGIErr(int i);
}
