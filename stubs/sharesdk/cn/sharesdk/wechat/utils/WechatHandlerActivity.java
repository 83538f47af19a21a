// Stand-in for ShareSDK (Mob): share and third-party sign-in, which no registry serves: a plain stand-in with the members that the app
// calls, under the library's names.
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

/** The screen WeChat calls back: without WeChat there is no request to hand on, so it closes at once. */
public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {  }
    public void onShowMessageFromWXReq(WXMediaMessage msg) {  }
}
