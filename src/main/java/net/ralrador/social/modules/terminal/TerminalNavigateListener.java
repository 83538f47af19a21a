/*
 * Navigation callbacks handed to the comment data show, acting on BaseTerminalActivity: a reset
 * starts a reply to the resource, back behaves like the system back key, and four tab methods each
 * clear the activity's shared extraBundle, put one value for "toMainActivityKey" and open
 * MainActivity with it. The index and name parameters are only recorded by the tracking
 * annotations.
 */
package net.ralrador.social.modules.terminal;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.modules.MainActivity;

class TerminalNavigateListener implements OnNavigateListener {
    final BaseTerminalActivity activity;

    TerminalNavigateListener(BaseTerminalActivity baseTerminalActivity) {
        this.activity = baseTerminalActivity;
    }

    @Override
    public void onReset() {
        // Same network check as the toolbar reply action: without a connection it only shows a
        // toast, and with one it opens the reply screen for result code 101.
        if (NetUtil2.isNetworkAvailable()) {
            this.activity.replyResource();
        } else {
            ToastUtils.showToastRes(R.string.internet_error);
        }
    }

    @Override
    @ClickTrack(actionId = "1505")
    public void onBack() {
        this.activity.onBackPressed();
    }

    @Override
    @ClickTrack(actionId = "1501")
    public void toHome(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        // The bundle is shared and reused, so clearing it first keeps keys from an earlier
        // navigation out of this intent.
        this.activity.extraBundle.clear();
        this.activity.extraBundle.putString("toMainActivityKey", "toMainActivityOfFragmentHome");
        this.activity.navigateTo(MainActivity.class, this.activity.extraBundle);
    }

    @Override
    @ClickTrack(actionId = "1502")
    public void toSubscription(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        this.activity.extraBundle.clear();
        this.activity.extraBundle.putString("toMainActivityKey", "toMainActivityOfFragmentSubscription");
        this.activity.navigateTo(MainActivity.class, this.activity.extraBundle);
    }

    @Override
    @ClickTrack(actionId = "1503")
    public void toProduct(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        this.activity.extraBundle.clear();
        this.activity.extraBundle.putString("toMainActivityKey", "toMainActivityOfFragmentProduct");
        this.activity.navigateTo(MainActivity.class, this.activity.extraBundle);
    }

    @Override
    @ClickTrack(actionId = "1504")
    public void toMine(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        this.activity.extraBundle.clear();
        this.activity.extraBundle.putString("toMainActivityKey", "toMainActivityOfFragmentMine");
        this.activity.navigateTo(MainActivity.class, this.activity.extraBundle);
    }
}
