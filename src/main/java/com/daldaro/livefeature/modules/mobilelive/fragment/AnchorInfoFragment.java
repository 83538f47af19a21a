/*
 * Shows the host and summary of one live stream: avatar, name, job title, hospital, stream title,
 * type, notice and follow count. The fragment first looks up its views and picks a theme colour
 * and notice icon by visit site id. A caller then copies values from a Map into String fields with
 * bindData, and calls refreshView to push those fields onto the views. bindData never touches
 * views and refreshView never reads the map, so new data appears only after refreshView runs.
 * refreshView also relies on initViews having already filled the view fields.
 */
package com.daldaro.livefeature.modules.mobilelive.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.base.BaseAppFragment;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.livefeature.R;
import com.daldaro.livefeature.common.util.CountFormatter;
import com.daldaro.livefeature.common.util.TextHelper;
import com.daldaro.livefeature.modules.mobilelive.dialog.LivePresenter;
import com.daldaro.livefeature.modules.mobilelive.dialog.LiveTypes;

import java.util.Map;

/**
 * 主播信息界面
 */

public class AnchorInfoFragment extends BaseAppFragment {

    ImageView remindIcon;

    ImageView nameAttIcon;

    TextView remindName;
    TextView jobTitle;
    TextView hospital;

    TextView title;
    TextView type;
    TextView followNumber;

    TextView notice;
    ImageView watchNoticeIcon;


    /**
     * Raw follow count text from the map. It is formatted only when refreshView builds the
     * popularity label.
     */
    private String followNum;

    private String authCustomerId;  //给认证人Id
    private String customerId;

    private String customerName; //直播主播用户姓名
    private String customerRole;
    private String logoUrl; //头像
    private String titleName;//头衔
    private String hospitalName;//医院名称
    private String organizationName;

    private String liveNotice;
    private String liveTitle; //直播标题 主题
    private String liveId;

    private String liveType; //直播类型

    private String isRemind;

    private LivePresenter listener;

    /**
     * Layout resource that holds every view id looked up in initViews.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.livefeature_activity_fragment_anchor_info;
    }

    @Override
    protected void initViews(View view) {
        // Every later setText or setImageResource call depends on these lookups. A layout without
        // one of these ids leaves that field null.
        remindIcon = ((ImageView) view.findViewById(R.id.iv_my_live_remind));
        nameAttIcon = ((ImageView) view.findViewById(R.id.iv_my_live_name_att));

        remindName = ((TextView) view.findViewById(R.id.tv_my_live_remind_name));
        jobTitle = ((TextView) view.findViewById(R.id.tv_job_title));
        hospital = ((TextView) view.findViewById(R.id.tv_hospital));

        title = ((TextView) view.findViewById(R.id.tv_my_live_title));
        type = ((TextView) view.findViewById(R.id.tv_my_live_type));
        followNumber = ((TextView) view.findViewById(R.id.tv_my_live_follow_number));
        notice = ((TextView) view.findViewById(R.id.tv_my_live_notice));

        watchNoticeIcon = (ImageView) view.findViewById(R.id.iv_watch_notice);

        // Theme colour and notice icon depend on the visiting site
        switch (AspectLibApp.getmVisitSiteId()) {
            case 6:
                type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_3598db));
                watchNoticeIcon.setImageResource(R.drawable.livefeature_notice_watch_live);
                break;
            case 9:
                type.setTextColor(ContextCompat.getColor(getContext(), R.color.color_0BB375));
                watchNoticeIcon.setImageResource(R.drawable.livefeature_notice_watch_live_ralrador);
                break;
            // Only site ids 6 and 9 are handled. Any other id throws here, so the view setup stops
            // and refreshView would then find type, watchNoticeIcon and the views after them still
            // null.
            default:
                throw new NullPointerException("visit site id is null by ViewPagerChangeIndicator");
        }
    }

    public void setListener(LivePresenter listener) {
        this.listener = listener;
    }

    /**
     * Only copies values out of the map into fields. Values are read by fixed keys through
     * TextHelper.getStringFromMap, so what a missing key gives depends on that helper. Call
     * refreshView afterwards to show the data.
     */
    public void bindData(Map map) {
        customerId = TextHelper.getStringFromMap(map, "customerId");
        authCustomerId = TextHelper.getStringFromMap(map, "authCustomerId");
        customerName = TextHelper.getStringFromMap(map, "customerName");
        customerRole = TextHelper.getStringFromMap(map, "customerRole");
        logoUrl = TextHelper.getStringFromMap(map, "logoUrl");
        titleName = TextHelper.getStringFromMap(map, "titleName");
        hospitalName = TextHelper.getStringFromMap(map, "hospitalName");
        organizationName = TextHelper.getStringFromMap(map, "organizationName");
        liveNotice = TextHelper.getStringFromMap(map, "liveNotice");
        liveTitle = TextHelper.getStringFromMap(map, "liveTitle");
        liveId = TextHelper.getStringFromMap(map, "liveId");
        followNum = TextHelper.getStringFromMap(map, "followNum");
        liveType = TextHelper.getStringFromMap(map, "liveType");
        isRemind = TextHelper.getStringFromMap(map, "isRemind");
    }

    public void refreshView() {
        // Returns without touching any view while the fragment is detached or its activity is null
        // or finishing. The bound fields are kept, so a later call can still show them.
        if (isDetached() || getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        // Loads the avatar from logoUrl into remindIcon through the shared ImageLoader instance,
        // using this fragment's context.
        ImageLoader.getInstance().loadImage(getContext(), logoUrl, remindIcon);

        // Made visible on every refresh, whatever the bound data is.
        nameAttIcon.setVisibility(View.VISIBLE);

        remindName.setText(customerName);
        jobTitle.setText(titleName);
        hospital.setText(hospitalName);

        title.setText(liveTitle);
        notice.setText(liveNotice);

        // The raw liveType code is turned into display text by LiveTypes before it is shown.
        type.setText(LiveTypes.getLiveTypeName(liveType));

        // The label is the fixed prefix 人气 ("popularity") plus followNum as formatted by
        // CountFormatter, with 万 (ten thousand) passed as the unit text.
        followNumber.setText("人气" + CountFormatter.formatCount(followNum, "万"));
    }
}
