/*
 * Declares the MVP pair for the live screen: an abstract presenter whose base class is built with
 * a new MobileLiveApi, and a view that receives room, host, viewer, share and message maps, each
 * with a callback string.
 */
package com.daldaro.livefeature.modules.mobilelive;

import com.daldaro.livefeature.common.base.mvp.BasePresenter;
import com.daldaro.livefeature.common.base.mvp.MvpView;
import com.daldaro.livefeature.modules.mobilelive.api.MobileLiveApi;

import java.util.Map;

public interface LiveContract {
    abstract class Presenter extends BasePresenter<MobileLiveApi, LiveView> {
        /**
         * Package-private, so only subclasses in this package can use it, and each instance gets a
         * new MobileLiveApi.
         */
        Presenter() {
            super(new MobileLiveApi());
        }
    }

    interface LiveView extends MvpView {
        void onRoomInfo(Map<String, Object> map, String callback);

        void onHostInfo(Map<String, Object> map, String callback);

        void onViewerInfo(Map<String, Object> map, String callback);

        void onShareInfo(Map<String, Object> map, String callback);

        void onLiveMessage(Map<String, Object> map, String callback);

        void onTitleUpdate(String title);

        void refreshLiveInfo();
    }
}
