// Stand-in for ShareSDK (Mob), which no registry serves: a plain share/sign-in stand-in under the library's names.
// Nothing leaves the device: a share or an authorization completes at once through the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
