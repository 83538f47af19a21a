/*
 * Assigns BaseWebViewActivity's WebView and container fields from views found by id in source, and
 * clears both on unbind, which may run only once.
 */
package net.ralrador.social.commbll.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class BaseWebViewActivity_ViewBinding implements Unbinder {
    private BaseWebViewActivity target;

    public BaseWebViewActivity_ViewBinding(BaseWebViewActivity target, View source) {
        this.target = target;

        target.wv_joa_page = Utils.findRequiredViewAsType(source, R.id.wv_joa_page, "field 'wv_joa_page'", WebView.class);
        target.rll_layout = Utils.findRequiredViewAsType(source, R.id.rll_layout, "field 'rll_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BaseWebViewActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_joa_page = null;
        target.rll_layout = null;
    }
}
