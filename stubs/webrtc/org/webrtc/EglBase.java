// Stand-in for WebRTC's EglBase and renderer (org.webrtc), which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names. Written by hand from the callers: it renders nothing.
package org.webrtc;

public class EglBase {
    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }

    public void release() {
    }
}
