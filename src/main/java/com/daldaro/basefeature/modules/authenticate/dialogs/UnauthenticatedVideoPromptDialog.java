/*
 * Supplies the tip text for a video-related prompt dialog, picking one of four string resources by
 * site. getTipContent gives SiteUtil.runForSite an anonymous runner whose site callbacks each call
 * a protected per-site getter, so a subclass can change one site's text by overriding that getter
 * alone.
 */
package com.daldaro.basefeature.modules.authenticate.dialogs;

import android.content.Context;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.utils.CommonUtil;
import com.daldaro.basefeature.common.utils.SiteUtil;

public class UnauthenticatedVideoPromptDialog extends UnauthenticatedPromptDialog {
    @Override
    protected CharSequence getTipContent(final Context context) {
        // Only sites 6, 9, 15 and 19 are overridden here; the result for any other site depends on
        // SiteUtil and SiteRunner, not on this class.
        return SiteUtil.runForSite(new SiteUtil.SiteRunner<CharSequence>() {
            @Override
            public CharSequence forSite6() {
                return getAllinTip(context);
            }

            @Override
            public CharSequence forSite9() {
                return getMedTip(context);
            }

            @Override
            public CharSequence forSite15() {
                return getYdTip(context);
            }

            @Override
            public CharSequence forSite19() {
                return getTocTip(context);
            }
        });
    }

    /**
     * Each per-site getter resolves one fixed string resource through CommonUtil.getText with the
     * caller's context.
     */
    protected CharSequence getAllinTip(Context context){
        return CommonUtil.getText(context, R.string.tip_unauthenticated_video_allin);
    }

    protected CharSequence getMedTip(Context context){
        return CommonUtil.getText(context, R.string.tip_unauthenticated_video_med);
    }

    protected CharSequence getYdTip(Context context) {
        return CommonUtil.getText(context, R.string.tip_unauthenticated_video_yd);
    }

    protected CharSequence getTocTip(Context context){
        return CommonUtil.getText(context, R.string.tip_unauthenticated_video_toc);
    }
}
