/*
 * Supplies the current LiveController to code that asks for live state.
 */
package com.daldaro.livefeature.common.callback;

import com.daldaro.livelibrary.LiveController;

public interface LiveInfoProvider {
    LiveController getLiveInfo();
}
