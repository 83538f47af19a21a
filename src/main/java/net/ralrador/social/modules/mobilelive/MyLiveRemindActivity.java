/*
 * Shows the current user's live-start reminders as a paged list. While the app's notifications are
 * turned off, a header hint sits above the list. Paging, refresh and the empty and retry states
 * come from BaseRecyclerListActivity through the hooks overridden here. requestData sends
 * getExtraParams to the LiveRemindModel created in createAdapter, and that same model instance is
 * handed to LiveRemindAdapter. Each onResume re-checks notification permission through
 * updateNotifyHint, so the hint follows changes the user makes in the settings page it links to.
 */
package net.ralrador.social.modules.mobilelive;

import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.api.LiveRemindModel;
import net.ralrador.social.modules.entity.LiveRemindBean;
import net.ralrador.social.modules.mobilelive.adapter.LiveRemindAdapter;

/**
 * 我的开播提醒
 */
public class MyLiveRemindActivity extends BaseRecyclerListActivity<LiveRemindBean> {

    /**
     * Assigned only in createAdapter and shared: the adapter receives this instance and
     * requestData fetches through it, so it is null until createAdapter has run.
     */
    private LiveRemindModel remindRequest;

    /**
     * Inflated on the first updateNotifyHint call and reused afterwards; hintText is found inside
     * it at the same moment.
     */
    private View headerView = null;
    private TextView hintText;
    /**
     * True until the header has been attached to the list; it keeps later resumes from adding the
     * same header view a second time.
     */
    private boolean showHint=true;


    // 填充消息开启提示布局
    private void updateNotifyHint() {
        if (headerView == null) {
            headerView = inflateLayout(R.layout.live_remind_header);
            hintText = (TextView) headerView.findViewById(R.id.tv_live_notify_hint);
        }

        // Three outcomes: notifications off and header not yet attached builds the text and
        // attaches the header; off and already attached only shows the text again; on hides the
        // text.
        if(!NotificationManagerCompat.from(this).areNotificationsEnabled()){
            if(showHint){
                // The four spans colour fixed character ranges, up to offset 57, so the string
                // resource must be at least 57 characters long or setSpan throws
                // IndexOutOfBoundsException; changing the text means moving these offsets too.
                SpannableStringBuilder spannableStringBuilder=new SpannableStringBuilder(getString(R.string.my_message_notification_toast_hint));
                ForegroundColorSpan foregroundColorSpan=new ForegroundColorSpan(getResources().getColor(R.color.color_green));
                ForegroundColorSpan foregroundColorSpan1=new ForegroundColorSpan(getResources().getColor(R.color.color_green));
                ForegroundColorSpan foregroundColorSpan2=new ForegroundColorSpan(getResources().getColor(R.color.color_green));
                ForegroundColorSpan foregroundColorSpan3=new ForegroundColorSpan(getResources().getColor(R.color.color_green));
                spannableStringBuilder.setSpan(foregroundColorSpan,24,28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(foregroundColorSpan1,29,33,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                spannableStringBuilder.setSpan(foregroundColorSpan2,42,44,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(foregroundColorSpan3,48,57,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintText.setText(spannableStringBuilder);
                hintText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openNotificationSettings();
                    }
                });
                // If the list is not ready yet, showHint stays true, so the next resume tries to
                // attach the header again.
                if (mRecyclerView != null) {
                    mRecyclerView.addHeaderView(headerView);
                    showHint=false;
                }
            }else{
                hintText.setVisibility(View.VISIBLE);
            }
        }else{
            // Hiding the text instead of removing the header keeps the header attached, so the
            // branch above can simply make it visible again.
            if(headerView!=null){
                hintText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 跳转到消息提醒设置页
     */
    private void openNotificationSettings() {
        Navigator.openAppDetailSettings(this);
    }


    @Override
    protected void initParams() {
        setTitleText("开播提醒");
        setLeftText(0, false);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        Map<String, Object> map = buildRequestParams();
        // page and pageSize are the base class's paging fields; customerId limits the reminders to
        // the signed-in user.
        map.put("pageIndex", page);
        map.put("pageSize", pageSize);
        map.put("customerId", AuthorityUserControl.getInstance().getUserId());
        return map;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "MyLiveRemindActivity";
    }

    @Override
    protected CommonAdapter<LiveRemindBean> createAdapter() {
        remindRequest = new LiveRemindModel();
        return new LiveRemindAdapter(this, remindRequest);
    }

    @Override
    protected void requestData() {
        setDataSource(remindRequest);
        // A result replaces dataList and triggers onDataLoaded, a false status goes to
        // resetAndNotify, and an error shows the retry view; the progress dialog is dismissed on
        // error and on completion.
        remindRequest.getLiveRemind(getExtraParams(), new CallBack<List<LiveRemindBean>>() {
            public void handleResult(List<LiveRemindBean> liveRemindReps) {
                dataList = liveRemindReps;
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onError(Throwable e) {
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onSuccess(List<LiveRemindBean> response) {
                // All success handling is kept in handleResult.
                handleResult(response);
            }


        });


    }

    @Override
    protected String getEmptyMessage() {
        return "暂无提醒";
    }

    /**
     * Does nothing per item, unlike the other list screens in this package, which navigate from
     * bindItem.
     */
    @Override
    protected void bindItem(LiveRemindBean data, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so coming back from the app settings page updates or hides
        // the hint.
        updateNotifyHint();
    }


}
