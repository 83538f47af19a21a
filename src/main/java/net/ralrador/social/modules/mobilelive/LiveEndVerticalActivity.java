/*
 * Shows a summary screen once a live broadcast has ended. It starts in a loading state over the
 * scroll content, asks the server for the live's details using the liveId from the launching
 * intent and the current user's id, then fills in the host photo, host name, live title, follow
 * count and duration. A failed or rejected request swaps in an error view, and tapping that view
 * repeats the request. The request callbacks call loadRetryHelper, so initLoadRetry must have
 * attached it before any response arrives. The request object is kept in a field so onDestroy can
 * release it.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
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
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.RequestUtils;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.entity.AuthInfoBean;
import net.ralrador.social.modules.entity.LiveDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

public class LiveEndVerticalActivity extends BaseActivity {


    @BindView(R.id.sl_end_content)
    ScrollView sl_end_content;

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
     * Replaced on every call to requestLiveDetail, so after a retry only the latest request is
     * held and released in onDestroy.
     */
    LiveApi liveDetailRequest;
    /**
     * Written by the success handler and read by bindLiveDetail; null until the first successful
     * response.
     */
    private LiveDetailBean liveDetail;

    protected LoadAndRetryHelper loadRetryHelper;

    /**
     * Both ids stay empty strings until initData fills them, and they are sent unchanged with each
     * request.
     */
    String userId = "";
    String liveId = "";
    AuthInfoBean authInfo;

    /**
     * Wired to the confirm button by the binding class; it only finishes the activity and does
     * nothing else.
     */
    @OnClick(R.id.btn_live_end_sure)
    public void close(){
        finish();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_vertical_over;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * The helper wraps the scroll view and toggles it between loading, content and error states.
     * The retry callback hands over the retry view, and this code attaches a click listener to it
     * that shows loading again and repeats the request.
     */
    public void initLoadRetry() {
        loadRetryHelper = LoadAndRetryHelper.attach(sl_end_content, new LoadRetryCallback() {

            @Override
            public void onRetry(View retryView) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        loadRetryHelper.showLoading();
                        requestLiveDetail();

                    }
                });

            }
        });

        // Starts in the loading state so the empty content is hidden until the first response.
        loadRetryHelper.showLoading();

    }

    @Override
    public void initData() {

        // Requires the launching intent to carry extras; if the "liveId" key is missing, getString
        // returns null and that null is sent as the live id.
        liveId = getIntent().getExtras().getString("liveId");
        userId = AuthorityUserControl.getInstance().getUserId();

        requestLiveDetail();

    }

    @Override
    protected void initViews() {
        initLoadRetry();
    }

    /**
     * 请求直播详情
     */
    public void requestLiveDetail() {

        // Common request parameters go in first, then the session user and the live id are added
        // to the same map.
        Map<String, Object> map = RequestUtils.fillCommonParams(null);
        map.put("sessionCustomerId", userId);
        map.put("liveId", liveId);

        // A new LiveApi is created on each call, including each retry.
        liveDetailRequest = new LiveApi();
        liveDetailRequest.fetchLiveDetails(map, new CallBack<DataListBase<LiveDetailBean>>() {

            @Override
            public void onSuccess(DataListBase<LiveDetailBean> result) {
                handleDetail(result);
            }

            private void handleDetail(DataListBase<LiveDetailBean> data) {

                // Only the first entry of the returned list is used, so a success response must
                // contain at least one item or get(0) throws.
                liveDetail = data.getData_list().get(0);

                bindLiveDetail();

                // Content is revealed only after the views are filled, so the user never sees
                // blank fields.
                loadRetryHelper.showContent();

            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            // Network or parse failures and server-side rejections (onStatusFalse) both end in the
            // error view, which is where a retry starts.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                loadRetryHelper.showError();
            }

            @Override
            public void onStatusFalse() {
                loadRetryHelper.showError();
            }
        });

    }

    /**
     * 绑定直播间
     */
    public void bindLiveDetail() {


        // Expects liveDetail and its auth info to be non-null; the logo and name come from the
        // auth info, everything else comes from the live detail itself.
        authInfo = liveDetail.getAuthInfo();

        String logoUrl = authInfo.getLogoUrl();
        String name = authInfo.getAuthName();
        String tittle = liveDetail.getLiveTitle();
        liveDetail.getOnlineNum();
        String number = liveDetail.getFollowNum();
        liveDetail.getLiveStartTime();
        liveDetail.getLiveEndTime();
        // The duration text is shown exactly as the server sends it; no time arithmetic is done
        // here.
        String time = liveDetail.getSubtractionDate();


        ImageUtils.loadPortraitImage(LiveEndVerticalActivity.this, iv_live_end_photo, logoUrl);

        // Name and title use the normal font, while the count and duration use the medium font.
        StringUtils.setTextWithTypeface(tv_live_end_name, name, FontManager.fontNormal);
        StringUtils.setTextWithTypeface(tv_live_end_introduce, tittle, FontManager.fontNormal);
        StringUtils.setTextWithTypeface(tv_live_end_number, number, FontManager.fontMedium);
        StringUtils.setTextWithTypeface(tv_live_end_time, time, FontManager.fontMedium);

    }

    @Override
    protected void onDestroy() {

        // The null check covers the case where the activity is destroyed before any request was
        // created.
        if (liveDetailRequest != null) {
            liveDetailRequest.onDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
