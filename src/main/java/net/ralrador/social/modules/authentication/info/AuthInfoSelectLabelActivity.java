/*
 * Runs the step of a verification flow where the user picks labels from a three-column grid and
 * submits them. loadData creates a LabelService, and loadLabels fetches label groups, flattening
 * each group's property list into labelList for the adapter. Each tap flips a label's checked flag
 * and keeps selectedLabels in step, showing the submit view once anything is chosen. Submitting
 * joins the chosen ids and names into comma-separated strings; on success it opens the logo upload
 * screen, passing on the ExecuteAuthority received in the intent. Back and the private finishFlow
 * both close the earlier flow screens held in ActivityStack; back always opens MainActivity, while
 * finishFlow does so only when no ExecuteAuthority came in.
 */
package net.ralrador.social.modules.authentication.info;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.LabelService;
import net.ralrador.social.modules.authentication.info.label.AuthInfoLabelAdapter;
import net.ralrador.social.modules.authentication.register.RegisterSucceedActivity;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description 实名认证 ---- 选择标签
 */
public class AuthInfoSelectLabelActivity extends BaseActivity {
    @BindView(R.id.rv_auth_info_select_label)
    RecyclerView rv_auth_info_select_label;
    @BindView(R.id.tv_auth_info_select_label_none)
    TextView tv_auth_info_select_label_none;
    @BindView(R.id.tv_auth_info_select_label_cancel)
    TextView tv_auth_info_select_label_cancel;
    @BindView(R.id.tv_auth_info_select_label)
    TextView tv_auth_info_select_label;
    /**
     * Created in initViews; toggleLabel and both callbacks dereference it, so they rely on
     * initViews having run first.
     */
    private AuthInfoLabelAdapter labelAdapter;
    /**
     * Every label from every group of the response, flattened in response order; this same list
     * object is handed to the adapter.
     */
    private List<LabelDataBean> labelList = new ArrayList<>();
    /**
     * Labels currently checked, in tap order; the submitted id and name strings follow this order.
     */
    private List<LabelDataBean> selectedLabels = new ArrayList<>();

    /**
     * Read from the extras under "excute_authority_v2" and null when there are no extras; it is
     * forwarded to the upload screen and decides where finishFlow goes.
     */
    ExecuteAuthority executeAuthority;

    @Override
    protected void initData() {
        Bundle bundle = this.getIntent().getExtras();
        // A missing or empty bundle leaves executeAuthority null, which later makes finishFlow
        // open MainActivity.
        if (bundle != null && bundle.size() != 0) {
            executeAuthority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (executeAuthority != null) {
                // Hands this activity's class to the authority object through addActivity.
                executeAuthority.addActivity(getClass());
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_select_label;
    }

    /**
     * label的添加或删除
     *
     * @param position
     */
    private void toggleLabel(int position) {
        // The adapter item's checked flag drives the branch and selectedLabels mirrors it, so
        // tapping position 2 twice adds that label and then removes it, leaving the list as
        // before.
        if (labelAdapter.getData().get(position).isChecked()) {
            labelAdapter.getData().get(position).setChecked(false);
            selectedLabels.remove(labelAdapter.getData().get(position));
        } else {
            labelAdapter.getData().get(position).setChecked(true);
            selectedLabels.add(labelAdapter.getData().get(position));
        }
        // With nothing selected the submit view is hidden; from the first selection it shows the
        // start text in white on green.
        if (selectedLabels.size() == 0) {
            tv_auth_info_select_label_none.setVisibility(View.GONE);
        } else {
            tv_auth_info_select_label_none.setVisibility(View.VISIBLE);
            tv_auth_info_select_label_none.setText(getResources().getText(R.string.auth_label_start));
            tv_auth_info_select_label_none.setTextColor(ContextCompat.getColor(this, R.color.color_white));
            tv_auth_info_select_label_none.setBackgroundResource(R.color.button_green_background);
        }
        // Only the tapped cell is redrawn to reflect its new checked state.
        labelAdapter.notifyItemChanged(position);
    }

    @Override
    public void initViews() {
        tv_auth_info_select_label.setTypeface(AppState.fontMedium);
        tv_auth_info_select_label_cancel.setTypeface(AppState.fontLight);
        rv_auth_info_select_label.setLayoutManager(new GridLayoutManager(rv_auth_info_select_label.getContext(), 3));
        labelAdapter = new AuthInfoLabelAdapter(this, R.layout.item_auth_info_label, itemClickListener);
        // Usable width is the screen width less 30dp; for example, a 1080px screen where 30dp
        // comes to 90px gives 990, so each cell gets 330 by 330.
        int displayW = DisplayUtils.getScreenWidth(this) - DensityUtils.dip2px(AuthInfoSelectLabelActivity.this, 30f);
        labelAdapter.setItemWidth(displayW / 3, displayW / 3);
        rv_auth_info_select_label.setAdapter(labelAdapter);
    }

    @Override
    public void loadData() {
        // lifecycleComponent must be set before loadLabels, which casts it and hands
        // it to the progress dialog's cancel listener.
        lifecycleComponent = new LabelService();
        loadLabels();
    }

    protected boolean useEventBus() {
        return false;
    }

    /**
     * recyclerView的item点击事件接口
     */
    public interface ItemClickListener {
        /**
         * position is the adapter index; toggleLabel uses it directly to index getData().
         */
        void onItemClick(View view, int position);
    }

    /**
     * 获取标签数据
     */
    private CallBack<DataListBase<LabelListBean>> labelListBeanSubscriber = new CallBack<DataListBase<LabelListBean>>() {
        @Override
        public void onSuccess(DataListBase<LabelListBean> listBeanDataListBase) {
            // Each group's property list is appended in order with checked reset to false, so
            // nothing starts selected; for example, groups of 3 and 4 labels give a 7-cell grid.
            for (LabelListBean listBean : listBeanDataListBase.getData_list()) {
                for (LabelDataBean labelDataBean : listBean.getPropertyList()) {
                    labelDataBean.setChecked(false);
                    labelList.add(labelDataBean);
                }
            }
            labelAdapter.setData(labelList);
        }

        @Override
        public void onStatusFalse() {
            // On a false status the adapter still receives labelList, showing whatever it already
            // holds, which is empty on a first load.
            labelAdapter.setData(labelList);
        }

        @Override
        public void onCompleted() {
            // The progress dialog from loadLabels is dismissed here and again in onError.
            NetUtil2.dismissProgressDialog();
        }

        @Override
        public void onError(Throwable e) {
            NetUtil2.dismissProgressDialog();
            ToastUtils.showToastRes(R.string.internet_error);
        }
    };
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            toggleLabel(position);
        }
    };

    /**
     * 获取标签
     */
    public void loadLabels() {
        // The dialog's cancel listener is built from lifecycleComponent, so a cancel reaches the
        // LabelService that runs the request.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        // Common params are filled first and the label filters added on top; values go to
        // getLabelListBeans as given.
        Map<String, Object> tagParams = RequestParams.fillCommonParams(null);
        tagParams.put("propertyTypeList", "4,5");
        tagParams.put("treeLevel", "1");
        tagParams.put("isValid", 1);
        tagParams.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        tagParams.put("firstResult", "0");
        tagParams.put("maxResult", "3000");
        ((LabelService) lifecycleComponent).getLabelListBeans(tagParams, labelListBeanSubscriber);
    }

    /**
     * 提交提交
     */
    CallBack subscribeInfoSubscriber = new CallBack<BaseResponse>() {
        @Override
        public void onSuccess(BaseResponse response) {
            // A new bundle carries executeAuthority only when one was received, under the same key
            // initData reads, so the upload screen can pick it up the same way.
            Bundle bundle = new Bundle();
            if (executeAuthority != null) {
                bundle.putParcelable("excute_authority_v2", executeAuthority);
            }
            navigateTo(AuthInfoUploadLogoActivity.class, bundle);
        }

        @Override
        public void onStatusFalse(String msg) {
            // The server-supplied message is shown as is.
            ToastUtils.showAppToastText(msg);
        }

        @Override
        public void onCompleted() {
            NetUtil2.dismissProgressDialog();
            // Re-enables the submit view that labelNoneOnClick disabled, so the user can retry;
            // onError does the same.
            tv_auth_info_select_label_none.setEnabled(true);
        }

        @Override
        public void onError(Throwable e) {
            NetUtil2.dismissProgressDialog();
            tv_auth_info_select_label_none.setEnabled(true);
            ToastUtils.showToastRes(R.string.internet_error);
        }
    };

    /**
     * 跳转上传头像界面
     */
    @OnClick(R.id.tv_auth_info_select_label_none)
    public void labelNoneOnClick() {
        // This guard is required because submitLabels cuts a trailing comma with length() -
        // 1, which throws on an empty string.
        if (selectedLabels.size() == 0) {
            return;
        }
        // Disabled before the request so a second tap cannot send a duplicate submit while one is
        // in flight.
        tv_auth_info_select_label_none.setEnabled(false);
        submitLabels();
    }

    public void submitLabels() {
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        // Each id and name gets a trailing comma; for example, ids 12 and 7 build "12,7," and the
        // substring below cuts it to "12,7".
        StringBuilder refIds = new StringBuilder();
        StringBuilder refNames = new StringBuilder();
        for (LabelDataBean labelDataBean : selectedLabels) {
            refIds.append(labelDataBean.getPropertyId() + ",");
            refNames.append(labelDataBean.getPropertyName() + ",");
        }
        String returnRefIds = refIds.toString();
        String returnRefNames = refNames.toString();
        Map<String, Object> analyticsParams = RequestParams.fillCommonParams(null);
        analyticsParams.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        analyticsParams.put("followType", "6");
        // Dropping the last character removes the final comma from each joined string.
        analyticsParams.put("refNames", returnRefNames.substring(0, returnRefNames.length() - 1));
        analyticsParams.put("refIds", returnRefIds.substring(0, returnRefIds.length() - 1));
        ((LabelService) lifecycleComponent).submitSubscribe(analyticsParams, subscribeInfoSubscriber);
    }

    /**
     * 跳过选择标签，退出认证流程
     */
    @ClickTrack(actionId = "1707")
    @OnClick(R.id.tv_auth_info_select_label_cancel)
    public void labelCancelOnClick() {
        // Builds a JoinPoint for this call and passes it, wrapped with this activity in an
        // AuthInfoSelectLabelAspect, to AbsoluteAspect.checkClick along with the ClickTrack
        // annotation.
        try {
            JoinPoint joinPoint = Factory.makeJP(labelCancelOnClickJoinPoint, this, this);
            Annotation annotation = labelCancelOnClickAnnotation;
            // The annotation is looked up by reflection on the first click only, then kept in the
            // static field for later clicks.
            if (annotation == null) {
                annotation = AuthInfoSelectLabelActivity.class.getDeclaredMethod("labelCancelOnClick").getAnnotation(ClickTrack.class);
                labelCancelOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new AuthInfoSelectLabelAspect(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged rather than wrapped.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static entry taking the activity and a join point; the join point is unused and the call
     * goes straight to the private finishFlow.
     */
    static final void finishFlow(AuthInfoSelectLabelActivity activity, JoinPoint joinPoint) {
        activity.finishFlow();
    }


    /**
     * 关闭认证流程的界面，未带权限时回到主界面
     */
    private void finishFlow() {
        // Closes the five earlier screens of the flow by class through the shared ActivityStack.
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.finishActivity(RegisterSucceedActivity.class);
        activityStack.finishActivity(AuthInfoListActivity.class);
        activityStack.finishActivity(AuthInfoBasicActivity.class);
        activityStack.finishActivity(AuthInfoSelectCertificateActivity.class);
        activityStack.finishActivity(AuthInfoUploadCertificateActivity.class);
        // With an authority only this screen closes; without one MainActivity is opened before
        // this screen finishes.
        if (executeAuthority != null) {
            this.finish();
        } else {
            navigateTo(MainActivity.class, null);
            this.finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the same five screens as finishFlow but always opens MainActivity, whether or not
        // executeAuthority is set.
        ActivityStack activityStack = ActivityStack.getInstance();
        activityStack.finishActivity(RegisterSucceedActivity.class);
        activityStack.finishActivity(AuthInfoListActivity.class);
        activityStack.finishActivity(AuthInfoBasicActivity.class);
        activityStack.finishActivity(AuthInfoSelectCertificateActivity.class);
        activityStack.finishActivity(AuthInfoUploadCertificateActivity.class);
        navigateTo(MainActivity.class, null);
        finish();
    }

    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart labelCancelOnClickJoinPoint;
    /**
     * Null until the first cancel click fills it.
     */
    private static Annotation labelCancelOnClickAnnotation;

    static {
        // Builds, once per class load, the static join point describing labelCancelOnClick's
        // execution signature that each cancel click reuses.
        Factory factory = new Factory("AuthInfoSelectLabelActivity.java", AuthInfoSelectLabelActivity.class);
        labelCancelOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "labelCancelOnClick", "net.ralrador.social.modules.authentication.info.AuthInfoSelectLabelActivity", "", "", "", "void"), 280);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
