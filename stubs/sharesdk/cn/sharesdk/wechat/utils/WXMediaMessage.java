// Stand-in for ShareSDK (Mob): share and third-party sign-in, which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
