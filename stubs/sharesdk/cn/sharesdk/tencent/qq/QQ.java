// Stand-in for ShareSDK (Mob), which no registry serves: a plain share/sign-in stand-in under the library's names.
// Nothing leaves the device: a share or an authorization completes at once through the listener.
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
        super(NAME);
    }
}
