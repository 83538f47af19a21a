/*
 * Sends live-room requests to the model for reports, room info, audience join, leave and lookup,
 * and bans, and turns each reply into calls on the view. Each public method switches on
 * AspectLibApp.getmVisitSiteId(). A value of 6 picks a "broadcast/..." path and 9 picks a
 * "med/live/..." path, which then goes to a private post method. Any other value sends nothing and
 * changes nothing on screen. Each post method passes the model an anonymous
 * MobileLiveApi.RequestCallback. On success or error that callback hides progress, and in
 * onDataLoaded it may hand the returned map and message to one LiveContract.LiveView method.
 */
package com.daldaro.livefeature.modules.mobilelive;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.modules.mobilelive.api.MobileLiveApi;

import java.util.Map;

/**
 * Holds no fields of its own. The model and getView() come from LiveContract.Presenter, and each
 * request's outcome returns only through the callback built in its post method.
 */
public class MobileLiveApiPresenter extends LiveContract.Presenter {

    /**
     * Reports content about userId in liveRoomId, passing type and level to the model unchanged.
     * For a site id other than 6 or 9 no report is sent and no toast appears.
     */
    public void createReport(String liveRoomId, String userId, String content, int type, int level) {
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postReportCreate("broadcast/report/v2/create", liveRoomId, userId, content, type, level);
                break;
            case 9:
                postReportCreate("med/live/report/v2/create", liveRoomId, userId, content, type, level);
                break;
        }
    }

    /**
     * 提交举报，完成后弹出提示
     *
     * @param url 链接地址
     */
    private void postReportCreate(String url, String liveRoomId, String userId, String content, int type, int level) {
        // Runs before the request is sent. The null check keeps a detached view from throwing, and
        // the same guard appears before most view calls below.
        if (getView() != null) {
            getView().showMessage("");
        }
        // onStart, onComplete and onDataLoaded do nothing in this callback. The visible results
        // are therefore the text passed to showProgress, the hide on error, and the toast from
        // dismissProgress.
        model.reportContent(url, liveRoomId, userId, content, type, level, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // The String success variant passes its result text to showProgress, the same view
                // method onError uses for the exception message.
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                // The Object success variant casts its result to String and ends in
                // dismissProgress. The cast expects the model to deliver a String or null here.
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                // Progress is hidden before the error text is passed on. e.getMessage() can be
                // null for an exception built without a message.
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {

            }

            /**
             * 关闭等候，并提示举报结果
             */
            public void dismissProgress(String result) {
                // The view check guards only hideProgress. The toast uses the application context
                // from AspectLibApp, so it is shown even when no view is attached.
                if (getView() != null) {
                    getView().hideProgress();
                }
                ToastUtils.show(AspectLibApp.getContext()
                        .getString(R.string.livefeature_live_report_user));
            }
        });
    }

    /**
     * Loads room info for liveRoomId. postHomeMap sends the result to the view's onLiveMessage,
     * and any site id other than 6 or 9 skips the request.
     */
    public void getHomeMap(String token, String liveRoomId) {

        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postHomeMap("broadcast/home/v2/getMapById", token, liveRoomId);
                break;

            case 9:
                postHomeMap("med/live/home/v2/getMapById", token, liveRoomId);

                break;
        }

    }

    /**
     * Looks up an audience member on the getMapById path. postAudienceMapLookup passes audienceId
     * before liveRoomId to model.fetchLiveInfo and sends the loaded data to onShareInfo.
     */
    public void getAudienceMap(String token, String audienceId, String liveRoomId) {

        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postAudienceMapLookup("broadcast/audience/v2/getMapById", token, audienceId, liveRoomId);
                break;

            case 9:
                postAudienceMapLookup("med/live/audience/v2/getMapById", token, audienceId, liveRoomId);

                break;
        }


    }

    /**
     * 查询观众信息
     *
     * @param url 链接地址
     */
    private void postAudienceMapLookup(String url, String token, String audienceId, String liveRoomId) {
        // Clears the view message before the lookup starts, as the report, audience request and
        // shield methods also do.
        if (getView() != null) {
            getView().showMessage("");
        }
        // Of the three methods that use this getMapById path, this one passes audienceId ahead of
        // liveRoomId.
        model.fetchLiveInfo(url, token, audienceId, liveRoomId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            // Casts the view to LiveContract.LiveView and hands over the loaded map and message
            // through onShareInfo.
            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {
                ((LiveContract.LiveView) getView()).onShareInfo(data, message);
            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }

    /**
     * Sends a room update. isStart goes to the model unchanged and also decides in postHomeUpdate
     * whether the returned room data reaches the view.
     */
    public void updateHome(String token, String liveRoomId, int isStart) {

        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postHomeUpdate("broadcast/home/v2/update", token, liveRoomId, isStart);
                break;

            case 9:
                postHomeUpdate("med/live/home/v2/update", token, liveRoomId, isStart);

                break;
        }
    }


    /**
     * 提供公共的更新房间信息的方法
     *
     * @param token      token
     * @param liveRoomId 房间id
     * @param isStart    为0时回传房间信息
     */
    private void postHomeUpdate(String url, String token, String liveRoomId, final int isStart) {

        // No showMessage call comes before this request. isStart is declared final so this
        // anonymous callback can read it when data arrives.
        model.markFirst(url, token, liveRoomId, isStart, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {

                // Room data reaches onRoomInfo only when isStart is 0. With isStart 1, for
                // example, the request is still sent and progress is still handled, but the loaded
                // map is dropped.
                if (isStart == 0) {
                    ((LiveContract.LiveView) getView()).onRoomInfo(data, message);

                }
            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }
            }
        });
    }


    /**
     * 提供用户的加入事件
     *
     * @param token      token
     * @param liveRoomId 房间id
     * @param user       用户
     */
    private void postAudienceCreate(String url, String token, String liveRoomId, int user) {

        // The user int is passed to model.joinLive. onDataLoaded ignores the reply, so a
        // successful join only affects the progress display.
        model.joinLive(url, token, liveRoomId, user, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {

            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }

    /**
     * Registers user as joining liveRoomId through postAudienceCreate. No showMessage precedes the
     * request, and site ids other than 6 or 9 send nothing.
     */
    public void createAudience(String token, String liveRoomId, int user) {

        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postAudienceCreate("broadcast/audience/v2/create", token, liveRoomId, user);
                break;

            case 9:
                postAudienceCreate("med/live/audience/v2/create", token, liveRoomId, user);
                break;
        }

    }


    /**
     * Uses the same getMapById paths as getAudienceMap, but postAudienceRequest passes liveRoomId
     * before audienceId and routes the data to onViewerInfo.
     */
    public void getAudienceMapById(String token, String liveRoomId, String audienceId) {

        switch (AspectLibApp.getmVisitSiteId()) {

            case 6:
                postAudienceRequest("broadcast/audience/v2/getMapById", token, liveRoomId, audienceId);
                break;
            case 9:
                postAudienceRequest("med/live/audience/v2/getMapById", token, liveRoomId, audienceId);

                break;
        }
    }


    /**
     * 获取用户信息
     *
     * @param token      token
     * @param liveRoomId 房间id
     * @param audienceId 用户
     */
    private void postAudienceRequest(String url, String token, String liveRoomId, String audienceId) {
        if (getView() != null) {
            getView().showMessage("");
        }
        // model.fetchLiveInfo receives liveRoomId and then audienceId here, the reverse of the
        // order in postAudienceMapLookup.
        model.fetchLiveInfo(url, token, liveRoomId, audienceId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            // The reply map and message go straight to onViewerInfo through a cast to
            // LiveContract.LiveView.
            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {
                //解析用户信息
                ((LiveContract.LiveView) getView()).onViewerInfo(data, message);
            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }


    /**
     * Bans audienceId in the room by calling postShieldUpdate with the shield create path.
     * shieldId is forwarded to model.banUser unchanged.
     */
    public void banUser(String token, String liveRoomId, String audienceId, long shieldId) {

        switch (AspectLibApp.getmVisitSiteId()) {


            case 6:
                postShieldUpdate("broadcast/shield/v2/create", token, liveRoomId, audienceId, shieldId);

                break;
            case 9:
                postShieldUpdate("med/live/shield/v2/create", token, liveRoomId, audienceId, shieldId);

                break;
        }

    }



    /**
     * audience 点击banUser接口，对用户进行封锁处理。
     *
     * @param token      token
     * @param liveRoomId 房间id
     * @param audienceId 被封锁的用户id
     * @param shieldId   封锁标识
     */
    private void postShieldUpdate(String url, String token, String liveRoomId, String audienceId, long shieldId) {
        if (getView() != null) {
            getView().showMessage("");
        }
        // model.banUser carries the shield request. Its callback follows the same progress
        // handling as the other post methods.
        model.banUser(url, token, liveRoomId, audienceId, shieldId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            // After a ban, the loaded map is not used. The view is only asked to reload its live
            // info through refreshLiveInfo.
            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {
                getView().refreshLiveInfo();
            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }

    /**
     * Lifts a ban by calling postShieldCreate with the shield update path. shieldId and audienceId
     * are forwarded to model.unbanUser unchanged.
     */
    public void unbanUser(String token, String liveRoomId, String audienceId, long shieldId) {


        switch (AspectLibApp.getmVisitSiteId()) {

            case 6:
                postShieldCreate("broadcast/shield/v2/update", token, liveRoomId, audienceId, shieldId);

                break;
            case 9:
                postShieldCreate("med/live/shield/v2/update", token, liveRoomId, audienceId, shieldId);

                break;
        }

    }

    /**
     * 提供更新用户封锁的功能。
     *
     * @param token      token
     * @param liveRoomId 房间id
     * @param audienceId 被封
     * @param shieldId   封锁标识
     */
    private void postShieldCreate(String url, String token, final String liveRoomId, String audienceId, long shieldId) {
        if (getView() != null) {
            getView().showMessage("");
        }

        // liveRoomId is declared final so the callback below can hand it to onTitleUpdate after
        // the reply.
        model.unbanUser(url, token, liveRoomId, audienceId, shieldId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {
                // The view gets the room id captured from the call, not anything from the response
                // map or message.
                getView().onTitleUpdate(liveRoomId);
            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }


    /**
     * 提供获取房间信息
     *
     * @param url        链接地址
     * @param token      token
     * @param liveRoomId 房间id
     */
    private void postHomeMap(String url, String token, String liveRoomId) {
        // Fetches room status through model.fetchLiveStatus. As with postHomeUpdate, no
        // showMessage precedes the request.
        model.fetchLiveStatus(url, token, liveRoomId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {
                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            // Passes the loaded room map and message to onLiveMessage, which is where getHomeMap's
            // result ends up.
            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {
                ((LiveContract.LiveView) getView()).onLiveMessage(data, message);
            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }

    /**
     * A third entry to the getMapById path. Its data goes to onHostInfo, so callers choose the
     * view handler (onShareInfo, onViewerInfo or onHostInfo) by choosing the method.
     */
    public void getAudienceMapByIdAlt(String token, String roomId, String audienceId) {

        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postAudienceMap("broadcast/audience/v2/getMapById", token, roomId, audienceId);

                break;
            case 9:
                postAudienceMap("med/live/audience/v2/getMapById", token, roomId, audienceId);

                break;
        }

    }

    private void postAudienceMap(String url, String token, String roomId, String audienceId) {
        // Passes roomId before audienceId to model.fetchLiveInfo, the same order as
        // postAudienceRequest, with no showMessage beforehand.
        model.fetchLiveInfo(url, token, roomId, audienceId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                if (getView() != null) {
                    getView().showProgress(result);
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {

                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }
            }

            // Delivers the loaded map and message to onHostInfo through a cast to
            // LiveContract.LiveView.
            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {
                ((LiveContract.LiveView) getView()).onHostInfo(data, message);

            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }

    /**
     * Sends the leave notice. audienceId is passed to postAudienceUpdate in its liveRoomId slot
     * and from there to model.leaveLive.
     */
    public void updateAudience(String token, String audienceId) {


        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                postAudienceUpdate("broadcast/audience/v2/update", token, audienceId);
                break;
            case 9:
                postAudienceUpdate("med/live/audience/v2/update", token, audienceId);
                break;
        }

    }

    /**
     * 提供更新用户信息，当离开当前界面的时候需要，告我们已经离开了
     *
     * @param token      token
     * @param liveRoomId 房间id
     */
    private void postAudienceUpdate(String url, String token, String liveRoomId) {

        // onDataLoaded is empty in this callback, so leaving only shows progress text or hides
        // progress.
        model.leaveLive(url, token, liveRoomId, new MobileLiveApi.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {

                if (getView() != null) {
                    getView().showProgress(result);
                }

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(Object result) {
                dismissProgress((String) result);
            }

            @Override
            public void onError(Exception e) {

                if (getView() != null) {
                    getView().hideProgress();
                    getView().showProgress(e.getMessage());
                }

            }

            @Override
            public void onDataLoaded(Map<String, Object> data, String message) {

            }

            /**
             * 关闭等候
             */
            public void dismissProgress(String result) {
                if (getView() != null) {
                    getView().hideProgress();
                }

            }
        });
    }

}
