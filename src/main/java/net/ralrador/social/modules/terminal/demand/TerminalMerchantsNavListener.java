/*
 * Forwards the comment list's navigation events to TerminalMerchantsActivity: onReset opens a
 * top-level reply, onBack acts as the back key, and the four tab methods open MainActivity with a
 * key naming the tab. The tab methods reuse the activity's navBundle and clear it first; their
 * index and name parameters only feed the ClickTrack annotations.
 */
package net.ralrador.social.modules.terminal.demand;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;

import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.modules.MainActivity;

/**
 * 返回、首页导航及评论的动作监听
 */
class TerminalMerchantsNavListener implements OnNavigateListener {

    /**
     * Kept for the object's whole life; the package-visible replyActivity and navBundle of the
     * activity are reached through it.
     */
    final TerminalMerchantsActivity activity;

    TerminalMerchantsNavListener(TerminalMerchantsActivity a) {
        activity = a;
    }

    @Override
    public void onReset() {
        activity.replyActivity();
    }

    @Override
    @ClickTrack(actionId = "1505")
    public void onBack() {
        activity.onBackPressed();
    }

    @Override
    @ClickTrack(actionId = "1501")
    public void toHome(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        // Clearing first keeps extras from an earlier navigation out of this one.
        activity.navBundle.clear();
        activity.navBundle.putString("toMainActivityKey", "toMainActivityOfFragmentHome");
        activity.navigateTo(MainActivity.class, activity.navBundle);
    }

    @Override
    @ClickTrack(actionId = "1504")
    public void toMine(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        activity.navBundle.clear();
        activity.navBundle.putString("toMainActivityKey", "toMainActivityOfFragmentMine");
        activity.navigateTo(MainActivity.class, activity.navBundle);
    }

    @Override
    @ClickTrack(actionId = "1503")
    public void toProduct(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        activity.navBundle.clear();
        activity.navBundle.putString("toMainActivityKey", "toMainActivityOfFragmentProduct");
        activity.navigateTo(MainActivity.class, activity.navBundle);
    }

    @Override
    @ClickTrack(actionId = "1502")
    public void toSubscription(@ParamTrack(tagName = "itemIndex") int index, @ParamTrack(tagName = "keyword") String name) {
        activity.navBundle.clear();
        activity.navBundle.putString("toMainActivityKey", "toMainActivityOfFragmentSubscription");
        activity.navigateTo(MainActivity.class, activity.navBundle);
    }
}
