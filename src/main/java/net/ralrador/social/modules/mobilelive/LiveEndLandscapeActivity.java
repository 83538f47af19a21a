/*
 * Screen without an action bar that shows a live session's details from one request. initViews
 * puts a loading and retry helper over the content layout and shows loading. initData reads liveId
 * from the intent extras and the user id, then requestLiveDetail fetches the details. On success
 * the first returned entry fills the author logo, name, title, online count and time text, and the
 * content is shown. Failures show the retry view, whose click repeats the request; the confirm
 * button finishes the activity.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.entity.AuthInfoBean;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

public class LiveEndLandscapeActivity extends BaseActivity {

    @BindView(R.id.ll_end_content)
    LinearLayout ll_end_content;
    @BindView(R.id.iv_live_end_photo)
    ImageView iv_live_end_photo;
    @BindView(R.id.tv_live_end_name)
    TextView tv_live_end_name;
    @BindView(R.id.tv_live_end_introduce)
    TextView tv_live_end_introduce;
    @BindView(R.id.tv_live_end_number)
    TextView tv_live_end_number;
    @BindView(R.id.tv_live_end_time)
    TextView tv_live_end_time;
    @BindView(R.id.btn_live_end_sure)
    Button btn_live_end_sure;

    /**
     * Replaced on each request, so onDestroy releases only the most recent one.
     */
    LiveApi liveRequest;
    String userId = "";
    /**
     * Empty until initData fills liveId from the intent and userId from AuthorityUserControl.
     */
    String liveId = "";
    protected LoadAndRetryHelper loadingHelper;
    /**
     * First entry of the detail response; bindLiveDetail reads it.
     */
    private LiveDetailBean liveDetail;
    AuthInfoBean authInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_landscape_over;
    }

    @Override
    protected void initViews() {
        initLoadingHelper();
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // liveRequest stays null if no request was ever made, hence the check.
        if (liveRequest != null) {
            liveRequest.onDestroy();
        }
        super.onDestroy();
    }

    public void initLoadingHelper() {
        // The helper wraps ll_end_content, so the bound views must already exist. Every request
        // callback uses loadingHelper, so this has to run before any response arrives.
        loadingHelper = LoadAndRetryHelper.create(ll_end_content, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A retry click shows loading again and repeats the same request with the
                        // same liveId and userId.
                        loadingHelper.showLoading();
                        requestLiveDetail();
                    }
                });
            }
        });
        loadingHelper.showLoading();
    }

    @OnClick(R.id.btn_live_end_sure)
    public void close() {
        finish();
    }

    @Override
    public void initData() {
        // getExtras() is read without a check, so the starting intent must carry extras holding a
        // liveId string.
        liveId = getIntent().getExtras().getString("liveId");
        userId = AuthorityUserControl.getInstance().getUserId();
        requestLiveDetail();
    }

    public void requestLiveDetail() {
        // Starts from the common request parameters and adds the session customer id and the live
        // id.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("sessionCustomerId", userId);
        params.put("liveId", liveId);
        liveRequest = new LiveApi();
        liveRequest.fetchLiveDetails(params, new CallBack<DataListBase<LiveDetailBean>>() {
            @Override
            public void onSuccess(DataListBase<LiveDetailBean> result) {
                // Only the first entry of data_list is used, so the response must contain at least
                // one.
                liveDetail = result.getData_list().get(0);
                bindLiveDetail();
                // Content is revealed only after the views are filled.
                loadingHelper.showContent();

            }

            // A false status is handled like a network error, showing the retry view.
            public void onStatusFalse() {
                loadingHelper.showError();
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                loadingHelper.showError();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }
        });
    }

    /**
     * Fills the views with the normal font. Name and logo come from the auth info; the time view
     * shows getSubtractionDate, not the start or end time.
     */
    public void bindLiveDetail() {
        authInfo = liveDetail.getAuthInfo();
        String logoUrl = authInfo.getLogoUrl();
        String authName = authInfo.getAuthName();
        String liveTitle = liveDetail.getLiveTitle();
        String onlineNum = liveDetail.getOnlineNum();
        String startTime = liveDetail.getLiveStartTime();
        String endTime = liveDetail.getLiveEndTime();
        String time = liveDetail.getSubtractionDate();
        ImageUtils.loadPortraitImage(LiveEndLandscapeActivity.this, iv_live_end_photo, logoUrl);
        StringUtils.setTextWithTypeface(tv_live_end_name, authName, AppState.fontNormal);
        StringUtils.setTextWithTypeface(tv_live_end_introduce, liveTitle, AppState.fontNormal);
        StringUtils.setTextWithTypeface(tv_live_end_number, onlineNum, AppState.fontNormal);
        StringUtils.setTextWithTypeface(tv_live_end_time, time, AppState.fontNormal);
    }
}
