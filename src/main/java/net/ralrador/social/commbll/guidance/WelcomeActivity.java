/*
 * Forwards an incoming launch to LoadingActivity, passing on its URI data, msg text and bundle,
 * and finishes at once so this screen does not remain in the back stack.
 */
package net.ralrador.social.commbll.guidance;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

public class WelcomeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, LoadingActivity.class);

        Uri schemeUri = getIntent().getData();
        String message = getIntent().getStringExtra("msg");
        Bundle bundle = getIntent().getBundleExtra("bundle");

        //由scheme启动时,转交其data参数
        if (schemeUri != null) {
            // Only the data query parameter of the launch URI is passed on, as channelData; it is
            // null when the URI has no such parameter.
            String channelData = schemeUri.getQueryParameter("data");
            intent.putExtra("channelData", channelData);
        }

        //转交msg消息
        if (!TextUtils.isEmpty(message)) {
            intent.putExtra("msg", message);
        }
        //是由bundle传递过来的
        if (bundle != null) {
            // putExtras copies the bundle's entries in at top level, so a msg key inside the
            // bundle replaces the msg set above.
            intent.putExtras(bundle);
        }
        startActivity(intent);
        this.finish();
    }
}
