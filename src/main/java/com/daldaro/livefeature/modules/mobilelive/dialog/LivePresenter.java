/*
 * Drives the user popups, host info and chat list of a mobile live room by acting as the view of a
 * MobileLiveApiPresenter. Public methods forward requests to that API presenter, and its results
 * come back through the LiveContract.LiveView overrides. A tap on a chat row (onUserClick) records
 * mode, ownerId and followEnabled before asking for the user's profile. The profile callbacks then
 * fill customerId, customerLongId and reportFlag, which the dialog buttons later read to report,
 * ban or unban that user. setCallback must run before results arrive, since four overrides call
 * the callback without a null check.
 */
package com.daldaro.livefeature.modules.mobilelive.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.authority.cfg.certification.CertificationUtils;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.JsonParser;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.common.util.ToastUtils;
import com.daldaro.livefeature.modules.live.ConfigHolder;
import com.daldaro.livefeature.modules.mobilelive.LiveContract;
import com.daldaro.livefeature.modules.mobilelive.MobileLiveApiPresenter;
import com.daldaro.livefeature.modules.mobilelive.comment.CommentAdapter;
import com.daldaro.livefeature.modules.mobilelive.entity.ItemMyLiveEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LivePresenter implements LiveContract.LiveView {
    /**
     * The single dialog held at a time; every show method dismisses it before assigning a new one,
     * so popups never stack.
     */
    private Dialog dialog;
    private boolean isShowing = false;
    private Context context;
    private Activity activity;
    private RecyclerView recyclerView;
    /**
     * Copied from the isHost flag of onUserClick and passed to the info dialog as its button
     * layout visibility.
     */
    private boolean followEnabled;
    /**
     * reportFlag starts as "0", the only value that lets the info dialog open the report
     * confirmation, and is replaced by isReport of each loaded profile; customerId is the loaded
     * profile's id and ownerId the userId given to onUserClick.
     */
    private String reportFlag = "0", customerId, ownerId;
    /**
     * Numeric form of customerId, 0 when the profile had none; sent with ban and unban requests.
     */
    private long customerLongId;
    private LiveCallback callback;
    private CommentAdapter adapter;
    private String selfId;
    private String liveId;
    /**
     * Set by onUserClick; when a profile with liveUserRole "1" loads, 1 selects the speak dialog
     * and 2 the shield dialog.
     */
    private int mode;
    /**
     * isLive and liveId are set by startLive and read by onRoomInfo to pick the next screen.
     */
    private boolean isLive;
    private MobileLiveApiPresenter presenter;


    public LivePresenter(Context context, Activity activity, RecyclerView recyclerView, CommentAdapter adapter, String userId) {
        this.context = context;
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.selfId = userId;
        // Results of the requests below come back to this object, so the view is attached as soon
        // as the presenter exists.
        presenter = new MobileLiveApiPresenter();
        presenter.attachView(this);
    }


    /**
     * 用户详情弹窗，可举报
     */
    private void showLiveActionDialog(String avatarUrl, boolean icAuthen, String hostName, String hospital, int isSpeak, int isReport) {
        // Avoids attaching a dialog to a window that is going away.
        if (!activity.isFinishing()) {
            if (dialog != null) dialog.dismiss();
            dialog = new LiveDialogManager(context).showCustomerDialog(avatarUrl, icAuthen, hostName, hospital,
                    isSpeak, isReport, new LiveDialogManager.DialogActionCallback() {
                        @Override
                        public void onReport() {
                            // isReport 1 only shows the report message toast; any other value
                            // opens the report type chooser.
                            if (isReport == 1) {
                                ToastUtils.show(AspectLibApp.getContext().getString(R.string.livefeature_live_report_message));
                            } else showOptionsDialog();
                        }

                        // Speaking controls have no action in this dialog.
                        @Override
                        public void onForbidClick(View view, int isAllow) {

                        }
                    });
        }
    }

    /**
     * 用户详情(含直播公告)
     */
    private void showLiveInfoDialog(String avatarUrl, boolean icAuthen, String hostName, String hospital, String department, String announcement, String audienceCount, boolean btnLayoutVisible) {
        if (!activity.isFinishing()) {
            if (dialog != null) dialog.dismiss();
            dialog = new LiveDialogManager(context).showAnnouncementDialog(avatarUrl, icAuthen, hostName, hospital,
                    department, announcement, audienceCount, reportFlag, btnLayoutVisible, new LiveDialogManager.DialogActionCallback() {
                        @Override
                        public void onReport() {
                            // reportFlag comes from the last loaded profile; only "0" opens the
                            // confirmation, and any other value, empty included, shows the report
                            // message toast.
                            if (!TextUtils.isEmpty(reportFlag) && "0".equals(reportFlag)) {
                                // The hospital slot holds the customer name here, because
                                // onShareInfo and onViewerInfo pass the name in that position.
                                showSingleDialog(hospital);
                            } else {
                                ToastUtils.show(AspectLibApp.getContext().getString(R.string.livefeature_live_report_message));
                            }
                        }
                    });
        }
    }

    private void appendChatMessage(final HashMap<String, String> item) {
        // Adapter changes run on the main thread; the row is inserted at index size(), so it is
        // appended, and the list then scrolls to it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.addItem(adapter.getData().size(), item);
                scrollToBottom();
            }
        });
    }

    /**
     * Lets the hosting screen react to loaded data and to shield changes; each method is called
     * from the matching LiveView override.
     */
    public interface LiveCallback {
        void onLiveEntityLoaded(ItemMyLiveEntity entity);

        void onMemberLoaded(Map member);

        void onShielded(String customerId);

        void onShieldCancelled(String customerId);
    }


    public void onUserClick(int type, String userId, int mode, boolean isHost, int isLiveMode) {
        this.mode = mode;
        this.followEnabled = isHost;
        this.ownerId = userId;
        // type is used as the adapter position; that row's map gives the clicked user's id, held
        // in a local that shadows the field.
        String customerId = (String) ((HashMap) adapter.getData().get(type)).get("customerId");
        // 只查询其他有效用户
        if (!TextHelper.isNullOrEmpty(customerId) && !"0".equals(customerId) && !customerId.equals(selfId)) {
            // A row whose customerId is empty, "0" or selfId sends no request, so the viewer's own
            // messages open nothing.
            presenter.getAudienceMap(selfId, customerId, userId);
        }

    }

    public void setCallback(LiveCallback callback) {
        this.callback = callback;
    }

    @Override
    public void showMessage(String msg) {
        // Any message shows the shared loading indicator; the text is ignored and hideProgress
        // dismisses it.
        LiveDialogManager.showLoading(context);

    }

    public void sendMessage(String channelId, String consumerId) {
        presenter.updateAudience(channelId, consumerId);
    }

    private void shieldMember(String memberId, String ownerId, final int expireTime) {
        presenter.createAudience(memberId, ownerId, expireTime);
    }

    /**
     * Runs createAudience on the UI thread with the member, owner and expiry unchanged.
     */
    public void postShieldUpdate(final String memberId, final String ownerId, final int expireTime) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shieldMember(memberId, ownerId, expireTime);
            }
        });
    }

    /**
     * The request goes out first; then selfOrCompere and the status argument, kept as liveId, are
     * stored for onRoomInfo.
     */
    public void startLive(String channelId, String status, int liveGoal, boolean selfOrCompere) {
        presenter.updateHome(channelId, status, liveGoal);
        this.isLive = selfOrCompere;
        this.liveId = status;
    }

    private void sendMessageWithTime(String memberId, String ownerId, String reason) {
        // Ban request; customerLongId comes from the last onShareInfo, so a profile must have
        // loaded first.
        presenter.banUser(memberId, ownerId, reason, customerLongId);
    }

    /**
     * Used by the shield dialog when isAllow is not 1; posts the ban onto the UI thread.
     */
    public void postSendWithTime(final String memberId, final String ownerId, final String reason) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendMessageWithTime(memberId, ownerId, reason);
            }
        });
    }

    private void sendChatMessage(String userId, String userName, String userHead, int targetType, int reportType) {
        // Sends a report; callers pass selfId as userId, ownerId as userName and customerId as
        // userHead.
        presenter.createReport(userId, userName, userHead, targetType, reportType);
    }

    /**
     * 举报
     */
    public void postShieldAction(final String userId, final String userName, final String userHead, final int targetType, final int reportType) {
        // targetType 1 comes from the confirm popup and 2 from the type chooser, where reportType
        // 1, 2 and 3 belong to the nickname, photo and comments buttons.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sendChatMessage(userId, userName, userHead, targetType, reportType);
            }
        });
    }

    @Override
    public void refreshLiveInfo() {
        // Result of a shield request: the callback gets the customerId of the last loaded profile,
        // not an id from the response.
        ToastUtils.show(AspectLibApp.getContext().getString(R.string.livefeature_live_shield));
        callback.onShielded(customerId);
    }


    public void removeMemberNow(String channelId, String liveId, String consumerId, boolean isAllow) {

        presenter.getAudienceMapById(channelId, liveId, consumerId);

    }

    public void onChatMessage(Map obj) {
        HashMap<String, String> map = new HashMap(1);
        String userName = (String) obj.get("userName");
        // The message entry carries the text even though the local is named userId.
        String userId = (String) obj.get("message");
        String userType = (String) obj.get("role");

        String customerId = "";
        String name = userName;
        String content = userId;
        String msgType = userType;


        // Sender names look like "id_name"; the part before the first underscore becomes
        // customerId, so "123_Ann" gives "123", and without an underscore it stays empty and
        // onUserClick ignores the row.
        if (TextHelper.isMeaningful(name) && name.contains("_")) {
            String cut[] = name.split("_");
            customerId = cut[0];
        }
        // 消息格式为 "名称:内容"
        if (!TextHelper.isNullOrEmpty(content) && content.contains(":")) {
            // Limit 2 keeps later colons in the text: "Ann:hi:there" gives name "Ann" and content
            // "hi:there", replacing the sender name.
            String cut[] = content.split(":", 2);
            name = cut[0];
            content = cut[1];
        }

        // A leading ✿ marks a type 5 message; the marker is stripped and the role is overridden.
        if (!TextUtils.isEmpty(content) && content.startsWith("✿")) {
            content = content.substring("✿".length());
            msgType = "5";
        }

        // Row type is 2 for the publisher role, 5 for marked messages and 1 for everything else.
        if ("publisher".equals(msgType)) {
            //主持人
            map.put("type", "2");
        } else if ("5".equals(msgType)) {
            map.put("type", msgType);
        } else {
            //用户
            map.put("type", "1");
        }

        map.put("customerId", customerId);
        map.put("name", name);
        map.put("content", content);
        appendChatMessage(map);
    }

    @Override
    public void onLiveMessage(Map<String, Object> data, String channelId) {
        // data_list is turned back into JSON so JsonParser can build typed ItemMyLiveEntity
        // objects; only the first is delivered, so the list must not be empty.
        String json = JsonParser.toJson((List) data.get("data_list"));
        try {
            List<ItemMyLiveEntity> decode = JsonParser.parseList(json, LiveTypes.getInstanceClass(ItemMyLiveEntity.class));
            // No callback once the activity is finishing.
            if (!activity.isFinishing()) {
                ItemMyLiveEntity entity = decode.get(0);
                callback.onLiveEntityLoaded(entity);
            }
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideProgress() {
        LiveDialogManager.dismissLoading();
    }

    @Override
    public void showProgress(String msg) {
    }

    public void cancelShield(String municipalitiesId, String userId) {
        // userId fills both of the first two arguments and municipalitiesId the third.
        presenter.getAudienceMapByIdAlt(userId, userId, municipalitiesId);
    }


    /**
     * Used by the shield dialog when isAllow is 1; posts the unban onto the UI thread.
     */
    public void postRemoveMember(final String memberId, final String ownerId, final String reason) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeMember(memberId, ownerId, reason);
            }
        });
    }

    private void removeMember(String memberId, String channelId, String reason) {
        // customerLongId comes from the last onShareInfo, as for the ban request.
        presenter.unbanUser(memberId, channelId, reason, customerLongId);
    }

    @Override
    public void onShareInfo(Map<String, Object> data, String channelId) {
        // Profile of a clicked chat user; the first data_list entry overwrites customerId,
        // customerLongId and reportFlag, which the dialog buttons read later.
        List<Map<String, Object>> list = (List) data.get("data_list");
        Map item = list.get(0);

        customerId = TextHelper.getStringFromMap(item, "customerId");
        String name = TextHelper.getStringFromMap(item, "customerName");
        String customerRole = TextHelper.getStringFromMap(item, "customerRole");
        String state = TextHelper.getStringFromMap(item, "state");
        String department = TextHelper.getStringFromMap(item, "organizationName");
        String titleName = TextHelper.getStringFromMap(item, "titleName");
        String hospital = TextHelper.getStringFromMap(item, "hospitalName");
        // An empty customerId becomes 0 and "1024" gives 1024L; a non-numeric id throws
        // NumberFormatException.
        customerLongId = Long.valueOf(TextUtils.isEmpty(TextHelper.getStringFromMap(item, "customerId")) ? "0" : TextHelper.getStringFromMap(item, "customerId"));
        boolean icAuthen = false;
        // The badge shows when state is present and any of the four certification checks accepts
        // it; an empty state leaves it false.
        if (!TextUtils.isEmpty(state)) {
            int cst = Integer.valueOf(state);
            if (CertificationUtils.isAuthPassed(cst) || CertificationUtils.isV2AuthPassed(cst) || CertificationUtils.isV2ReviewRejected(cst) || CertificationUtils.isV2PendingReview(cst)) {
                icAuthen = true;
            }
        }
        String headImg = TextHelper.getStringFromMap(item, "logoUrl");
        reportFlag = TextHelper.getStringFromMap(item, "isReport");
        String userFlag = TextHelper.getStringFromMap(item, "liveUserRole");
        // liveUserRole "1" opens a user dialog chosen by mode, and "2" opens the info dialog;
        // other values, and modes other than 1 or 2, show nothing.
        switch (userFlag) {
            case "1":

                if (mode == 1) {
                    String isSpeak = TextHelper.getStringFromMap(item, "isSpeak");
                    String isReport = TextHelper.getStringFromMap(item, "isReport");
                    // isSpeak and isReport must be numeric strings for Integer.valueOf.
                    showLiveActionDialog(headImg, icAuthen, name, titleName, Integer.valueOf(isSpeak), Integer.valueOf(isReport));
                } else if (mode == 2) {
                    String isShield = TextHelper.getStringFromMap(item, "isShield");
                    String isReport = TextHelper.getStringFromMap(item, "isReport");
                    showShieldDialog(headImg, icAuthen, name, titleName, Integer.valueOf(isShield), Integer.valueOf(isReport));
                }
                break;
            case "2":
                String announcement = TextHelper.getStringFromMap(item, "liveNotice");
                // A non-empty notice gets a label prefix; an empty one is passed on unchanged.
                announcement = TextUtils.isEmpty(announcement) ? announcement : "直播公告：" + announcement;
                String title = TextHelper.getStringFromMap(item, "liveTitle");
                String audienceCount = TextHelper.getStringFromMap(item, "followNum");
                String type = TextHelper.getStringFromMap(item, "liveType");
                // liveTitle fills the hostName slot, the customer name the hospital slot and
                // titleName the department slot.
                showLiveInfoDialog(headImg, icAuthen, title, name, titleName, announcement, audienceCount, followEnabled);
                break;
        }
    }

    /**
     * 用户详情弹窗，可举报及切换屏蔽状态
     */
    private void showShieldDialog(String avatarUrl, boolean icAuthen, String hostName, String hospital, int isShield, int isReport) {
        if (!activity.isFinishing()) {
            if (dialog != null) dialog.dismiss();
            dialog = new LiveDialogManager(context).showCustomerBlockDialog(avatarUrl, icAuthen, hostName, hospital,
                    isShield, isReport, new LiveDialogManager.DialogActionCallback() {
                        @Override
                        public void onReport() {
                            // As in the speak dialog, isReport 1 only shows the toast and other
                            // values open the chooser.
                            if (isReport == 1) {
                                ToastUtils.show(AspectLibApp.getContext().getString(R.string.livefeature_live_report_message));
                            } else showOptionsDialog();
                        }

                        @Override
                        public void onForbidClick(View view, int isAllow) {
                            // isAllow 1 sends the unban request and any other value the ban; both
                            // pass selfId, customerId and ownerId, in that order, as member, owner
                            // and reason.
                            if (isAllow == 1) postRemoveMember(selfId, customerId, ownerId);
                            else postSendWithTime(selfId, customerId, ownerId);
                        }
                    });
        }
    }


    @Override
    public void onViewerInfo(Map<String, Object> data, String channelId) {
        // Same parsing as onShareInfo, except that customerLongId is left unchanged and the info
        // dialog opens for any liveUserRole.
        List<Map<String, Object>> list = (List) data.get("data_list");

        Map item = list.get(0);

        customerId = TextHelper.getStringFromMap(item, "customerId");
        String name = TextHelper.getStringFromMap(item, "customerName");
        String customerRole = TextHelper.getStringFromMap(item, "customerRole");
        String state = TextHelper.getStringFromMap(item, "state");
        String department = TextHelper.getStringFromMap(item, "organizationName");
        String titleName = TextHelper.getStringFromMap(item, "titleName");
        String hospital = TextHelper.getStringFromMap(item, "hospitalName");
        boolean icAuthen = false;
        if (!TextUtils.isEmpty(state)) {
            int cst = Integer.valueOf(state);
            if (CertificationUtils.isAuthPassed(cst) || CertificationUtils.isV2AuthPassed(cst) || CertificationUtils.isV2ReviewRejected(cst) || CertificationUtils.isV2PendingReview(cst)) {
                icAuthen = true;
            }
        }
        String headImg = TextHelper.getStringFromMap(item, "logoUrl");
        reportFlag = TextHelper.getStringFromMap(item, "isReport");
        String userFlag = TextHelper.getStringFromMap(item, "liveUserRole");
        String announcement = TextHelper.getStringFromMap(item, "liveNotice");
        announcement = TextUtils.isEmpty(announcement) ? announcement : "直播公告：" + announcement;
        String title = TextHelper.getStringFromMap(item, "liveTitle");

        String audienceCount = TextHelper.getStringFromMap(item, "followNum");
        String type = TextHelper.getStringFromMap(item, "liveType");

        showLiveInfoDialog(headImg, icAuthen, title, name, titleName, announcement, audienceCount, followEnabled);
    }

    /**
     * 举报确认弹窗
     */
    private void showSingleDialog(String userName) {
        if (!activity.isFinishing()) {
            if (dialog != null) dialog.dismiss();
            // Confirming files a report with targetType 1 and reportType 0 about the loaded
            // customer.
            dialog = new LiveDialogManager(context).showCompereReportPopup(userName, new LiveDialogManager.DialogActionCallback() {
                @Override
                public void onReport() {
                    postShieldAction(selfId, ownerId, customerId, 1, 0);
                }
            });
            // This popup and the type chooser are shown explicitly after being created.
            dialog.show();
        }
    }

    public void cancelBlock(String userId) {
        presenter.getHomeMap(selfId, userId);
    }


    /**
     * 举报类型选择
     */
    private void showOptionsDialog() {
        if (!activity.isFinishing()) {
            if (dialog != null) dialog.dismiss();
            // Each button files a targetType 2 report with its own reportType.
            dialog = new LiveDialogManager(context).showReportPopup(new LiveDialogManager.DialogActionCallback() {
                @Override
                public void onNickNameClick() {
                    postShieldAction(selfId, ownerId, customerId, 2, 1);
                }

                @Override
                public void onPhotoClick() {
                    postShieldAction(selfId, ownerId, customerId, 2, 2);
                }

                @Override
                public void onCommentsClick() {
                    postShieldAction(selfId, ownerId, customerId, 2, 3);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onHostInfo(Map<String, Object> public_host, String cusId) {
        List list = (List) public_host.get("data_list");
        // The first data_list entry goes to onMemberLoaded, so the list must not be empty.
        callback.onMemberLoaded((Map) list.get(0));
    }

    @Override
    public void onRoomInfo(Map<String, Object> sources, String pushUrl) {
        Bundle bundle = new Bundle();
        // liveId is the status string saved by startLive.
        bundle.putString("liveId", liveId);
        // isLive true opens the portrait publishing screen; false opens the landscape watching
        // screen.
        if (isLive) {
            ConfigHolder.getInstance().getConfig().getNavigator().openReleasePortrait(activity, bundle);
        } else {
            ConfigHolder.getInstance().getConfig().getNavigator().openWatchLandscape(activity, bundle);
        }
        // Finishing makes the opened screen replace this one instead of stacking on it.
        activity.finish();

    }

    @Override
    public void onTitleUpdate(String consumerId) {
        ToastUtils.show(AspectLibApp.getContext().getString(R.string.livefeature_live_shield_cancel));
        // The consumerId from the response reaches the callback, unlike refreshLiveInfo, which
        // uses the stored field.
        callback.onShieldCancelled(consumerId);
    }


    public void scrollToBottom() {
        // Called after each appended row so the newest message comes into view.
        recyclerView.smoothScrollToPosition(adapter.getItemCount());
    }
}
