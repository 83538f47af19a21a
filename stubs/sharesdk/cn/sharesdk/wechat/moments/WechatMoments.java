// Stand-in for ShareSDK (Mob), which no registry serves: a plain share/sign-in stand-in under the library's names.
// Nothing leaves the device: a share or an authorization completes at once through the listener.
package cn.sharesdk.wechat.moments;

import cn.sharesdk.framework.Platform;

public class WechatMoments extends Platform {
    public static final String NAME = "WechatMoments";

    public WechatMoments() {
        super(NAME);
    }
}
