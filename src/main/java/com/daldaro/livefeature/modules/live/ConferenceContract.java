/*
 * Pairs the live room's view contract with an abstract presenter base. Each PresenterBase is built
 * with its own new AgendaPresenter as the model, and room data reaches the view through
 * showRoomInfo.
 */
package com.daldaro.livefeature.modules.live;

import com.daldaro.livefeature.common.base.mvp.BasePresenter;
import com.daldaro.livefeature.common.base.mvp.MvpView;
import com.daldaro.livefeature.modules.live.model.AgendaPresenter;

import java.util.Map;

public interface ConferenceContract {

    interface View extends MvpView {

        /**
         * Receives the room result map together with the room id it belongs to.
         */
        void showRoomInfo(Map<String, Object> resultObj, String roomId);
    }


    abstract class PresenterBase extends BasePresenter<AgendaPresenter, View> {

        PresenterBase() {
            super(new AgendaPresenter());
        }
    }


}
