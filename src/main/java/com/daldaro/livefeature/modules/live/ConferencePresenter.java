/*
 * Loads room information for the live screen and forwards it to the attached view. loadLiveInfo
 * chooses the model call by site id: 6 uses loadAgenda, 9 uses loadMedAgenda, and any other id
 * makes no request. Both callbacks behave the same way. Messages are shown as progress text;
 * errors hide progress and then show the exception message through showProgress; success hides
 * progress; data goes to showRoomInfo. Each view call is skipped when getView returns null.
 */
package com.daldaro.livefeature.modules.live;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.livefeature.modules.live.model.AgendaPresenter;

import java.util.Map;

public class ConferencePresenter extends ConferenceContract.PresenterBase {

    /**
     * Requests data through loadAgenda; onStart and onComplete do nothing.
     */
    private void requestLiveInfo(String conId, String conSubId) {
        model.loadAgenda(conId, conSubId, new AgendaPresenter.AgendaCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onMessage(String msg) {
                if (getView() != null) {
                    getView().showProgress(msg);
                }
            }

            @Override
            public void onError(Exception e) {
                // Progress is hidden first, then the error message is shown using the progress
                // display.
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                handleComplete(result);
            }

            // Ignores the result string and only hides progress, since the room data arrives
            // separately through onData.
            public void handleComplete(String msg) {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public void onData(Map<String, Object> resultObj, String roomId) {
                if (getView() != null) {
                    getView().showRoomInfo(resultObj, roomId);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Same handling as requestLiveInfo, but requests data through loadMedAgenda.
     */
    private void requestMedLiveInfo(String conId, String conSubId) {
        model.loadMedAgenda(conId, conSubId, new AgendaPresenter.AgendaCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onMessage(String msg) {
                if (getView() != null) {
                    getView().showProgress(msg);
                }
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            @Override
            public void onSuccess(String result) {
                handleComplete(result);
            }

            public void handleComplete(String msg) {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }

            @Override
            public void onData(Map<String, Object> resultObj, String roomInfo) {
                if (getView() != null) {
                    getView().showRoomInfo(resultObj, roomInfo);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void loadLiveInfo(String conId, String conSubId) {
        // Example: a site id of 6 sends loadAgenda and 9 sends loadMedAgenda; any other id returns
        // without a request, so the view never gets showRoomInfo.
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                requestLiveInfo(conId, conSubId);
                break;

            case 9:
                requestMedLiveInfo(conId, conSubId);
                break;

            default:
                break;
        }
    }
}
