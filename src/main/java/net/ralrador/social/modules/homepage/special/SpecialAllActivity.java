/*
 * Runs the base browse tracking first, then overwrites the log's resource id and browse URL with
 * resourceId and resourceId plus "/99".
 */
package net.ralrador.social.modules.homepage.special;

import net.ralrador.social.commbll.activity.BaseWebViewActivity;

public class SpecialAllActivity extends BaseWebViewActivity{

    @Override
    protected void trackBrowse(String browseUrl) {
        super.trackBrowse(browseUrl);
        browseLog.setResourceId(resourceId);
        browseLog.setBrowseUrl(resourceId+ "/99");
    }

}
