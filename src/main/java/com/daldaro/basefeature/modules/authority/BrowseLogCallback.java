package com.daldaro.basefeature.modules.authority;

import com.daldaro.basefeature.common.entity.BrowseLog;

/**
 * Receives the browse log of each visible period of a feature screen (BaseActivity).
 */
public interface BrowseLogCallback {

    void onBrowseLog(BrowseLog browseLog);
}
