/*
 * Lets the user pick one certificate type for a role and then move on to uploading it, or skip the
 * step. readIntentExtras pulls roleType, the first-time flag and an optional ExecuteAuthority from
 * the starting intent. initData creates the AuthenticationApi and, when roleType is set,
 * loadCertificateTypes fetches the list, which onCompleted hands to CertificateAdapter. Tapping a
 * row goes through itemClickListener, which keeps a single checked entry in certificateList and
 * records it in selectedCertificate and selectedPosition. The confirm button runs a ClickTrack
 * check through AbsoluteAspect, and openUploadCertificate builds the bundle for
 * AuthInfoUploadCertificateActivity from that selection.
 */
package net.ralrador.social.modules.authentication.info;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.core.ExecuteAuthority;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.activity.ActivityStack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.modules.MainActivity;
import net.ralrador.social.modules.api.AuthenticationApi;
import net.ralrador.social.modules.entity.authentication.CertificateType;
import net.ralrador.social.modules.entity.rep.DataListBase;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 资质认证-选择资质
 */
public class AuthInfoSelectCertificateActivity extends BaseActivity {

    /**
     * View fields are package-visible so AuthInfoSelectCertificateActivity_ViewBinding can assign
     * them directly.
     */
    @BindView(R.id.rv_auth_certificate_list)
    RecyclerView recyclerView;
    @BindView(R.id.btn_auth_countersign)
    Button btn_auth_countersign;
    @BindView(R.id.rl_error_message)
    RelativeLayout rl_auth_error_message;
    @BindView(R.id.tv_error_message)
    TextView tv_auth_error_message;
    @BindView(R.id.iv_error_close)
    ImageView iv_auth_error_close;
    @BindView(R.id.tv_auth_info_select_certificate_title)
    TextView tv_auth_info_select_certificate_title;
    @BindView(R.id.tv_auth_info_select_certificate_message)
    TextView tv_auth_info_select_certificate_message;
    @BindView(R.id.tv_auth_info_later)
    TextView tv_auth_info_later;

    /**
     * Only emptiness is tested: any non-empty value selects the first-time path, both in
     * laterOnClick and in the upload bundle.
     */
    private String authIsFirst;
    /**
     * Sent as customerRole in the list request and forwarded to the upload screen; when it is
     * null, initData skips loading.
     */
    private String roleType;

    private CertificateAdapter adapter;
    /**
     * Set only by itemClickListener. openUploadCertificate reads its id, so it must be non-null by
     * the time that runs.
     */
    private CertificateType selectedCertificate;
    /**
     * Index of the checked row in certificateList, or -1 before any row has been tapped.
     */
    private int selectedPosition = -1;

    /**
     * Static description of the authCountersignOnClick execution, built once in the static
     * initializer and reused for every click.
     */
    private static JoinPoint.StaticPart JOINPOINT_SELECT;

    /**
     * Lazily cached ClickTrack annotation, so the reflective lookup runs only on the first click.
     */
    private static Annotation clickTrackAnnotation;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("AuthInfoSelectCertificateActivity.java",AuthInfoSelectCertificateActivity.class);
        JOINPOINT_SELECT = factory.makeSJP("method-execution",factory.makeMethodSig("1","authCountersignOnClick","net.ralrador.social.modules.authentication.info.AuthInfoSelectCertificateActivity","","","","void"),177);
    }

    private List<CertificateType> certificateList;
    /**
     * Optional value read from the intent. When present, it is passed on under the same key to the
     * next screen, and it decides whether laterOnClick opens MainActivity.
     */
    ExecuteAuthority executeAuthority;

    @ClickTrack(actionId = "1705")
    @OnClick(R.id.btn_auth_countersign)
    public void authCountersignOnClick() {
        try {
            // Each click builds a fresh join point from the cached static part, with this activity
            // as both this and target.
            JoinPoint joinPoint = Factory.makeJP(JOINPOINT_SELECT, this, this);
            AbsoluteAspect aspect=AbsoluteAspect.aspectOf();
            // The closure is given the activity and the join point as its arguments.
            ProceedingJoinPoint linkClosureAndJoinPoint=new AuthInfoSelectCertificateAspect(new Object[]{this,joinPoint}).linkClosureAndJoinPoint(69648);
            // The annotation is read from this method's own declaration, so changing actionId on
            // it changes what checkClick receives.
            Annotation annotation=clickTrackAnnotation;if(annotation==null){annotation= AuthInfoSelectCertificateActivity.class.getDeclaredMethod("authCountersignOnClick").getAnnotation(ClickTrack.class);clickTrackAnnotation=annotation;}
            aspect.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked or not, leaves unchanged. sneakyThrow never returns, and the
            // throw keyword only satisfies the compiler's flow analysis.
            throw sneakyThrow(thrown);
        }
    }

    static final  void openUploadCertificate(AuthInfoSelectCertificateActivity target, JoinPoint joinPoint) {
        // Disabling the button first stops a second tap from opening the upload screen twice;
        // itemClickListener enables it again on the next row tap.
        target.btn_auth_countersign.setEnabled(false);
        Bundle bundle = new Bundle();
        bundle.putString("roleType", target.roleType);
        bundle.putString("selectCertificateId", target.selectedCertificate.getCertificateId());
        if (target.executeAuthority != null) bundle.putParcelable("excute_authority_v2", target.executeAuthority);
        // The flag's own value is not forwarded; any non-empty value becomes the fixed string
        // authIsFirstTrue.
        if (!TextUtils.isEmpty(target.authIsFirst)) bundle.putString("authIsFirst", "authIsFirstTrue");
        target.navigateTo(AuthInfoUploadCertificateActivity.class, bundle);
    }


    /**
     * 读取Intent传过来的数据
     */
    @Override
    protected void readIntentExtras() {
        Bundle bundle = getIntent().getExtras();
        // An empty bundle is treated like none, leaving all three fields null.
        if (bundle != null && bundle.size() != 0) {
            // The key spelling excute_authority_v2 must match the one used when putting the value
            // into the outgoing bundles below.
            executeAuthority = (ExecuteAuthority) bundle.get("excute_authority_v2");
            if (executeAuthority!=null) executeAuthority.addActivity(this.getClass());
            authIsFirst = bundle.getString("authIsFirst");
            roleType = bundle.getString("roleType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_info_select_certificate;
    }

    @OnClick(R.id.iv_error_close)
    public void errorCloseOnClick() {
        // Closing the error banner doubles as a retry: it reloads the list without showing the
        // progress dialog again.
        rl_auth_error_message.setVisibility(View.GONE);
        loadCertificateTypes();
    }

    @Override
    public void initViews() {
        tv_auth_info_select_certificate_title.setTypeface(FontManager.semiBoldTypeface);
        tv_auth_info_select_certificate_message.setTypeface(FontManager.mediumTypeface);
        tv_auth_info_later.setTypeface(FontManager.mediumTypeface);
        tv_auth_error_message.setTypeface(FontManager.normalTypeface);
        // onCompleted calls adapter.setData, so the adapter must be created before any load
        // finishes.
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 1));
        adapter = new CertificateAdapter(this, R.layout.item_comm_select_single, itemClickListener);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // lifecycleComponent is held as the base type and cast back to AuthenticationApi when
        // loading; the dialog gets a cancel listener built from this same component.
        lifecycleComponent = new AuthenticationApi();
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        // Without a roleType, no request is made and the list stays empty.
        if (roleType != null) {
            loadCertificateTypes();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @OnClick(R.id.tv_auth_info_later)
    public void laterOnClick() {
        // An empty authIsFirst leaves the flow: it closes the list and basic-info screens through
        // ActivityStack, then either just finishes when an authority object came in, or opens
        // MainActivity first. A non-empty value continues the first-time flow to label selection,
        // forwarding the authority.
        if (TextUtils.isEmpty(authIsFirst)) {
            ActivityStack activityStack = ActivityStack.getInstance();
            activityStack.finishActivity(AuthInfoListActivity.class);
            activityStack.finishActivity(AuthInfoBasicActivity.class);
            if (executeAuthority != null) {
                finish();
            } else {
                navigateTo(MainActivity.class, null);
                finish();
            }
        } else {
            Bundle bundle = new Bundle();
            if (executeAuthority != null) bundle.putParcelable("excute_authority_v2", executeAuthority);
            navigateTo(AuthInfoSelectLabelActivity.class, bundle);
        }
    }

    public void loadCertificateTypes() {
        // Common parameters are filled first, then role and paging are added. The request asks for
        // up to 3000 entries starting at 0, so the list arrives as a single page.
        Map<String, Object> stringObjectMap = RequestParams.fillCommonParams(null);
        stringObjectMap.put("customerRole", roleType);
        stringObjectMap.put("firstResult", "0");
        stringObjectMap.put("maxResult", "3000");
        ((AuthenticationApi) lifecycleComponent).listCertificateTypes(stringObjectMap, new CallBack<BaseResponse<DataListBase<CertificateType>>>() {
            @Override
            public void onSuccess(BaseResponse<DataListBase<CertificateType>> response) {
                // Every entry is unchecked on arrival, so no row appears selected until the user
                // taps one.
                certificateList = response.getResponseData().getData_list();
                for (CertificateType certificateType : certificateList) certificateType.setChecked(false);
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
                // The adapter receives whatever certificateList currently holds.
                adapter.setData(certificateList);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                // A failed request shows the error banner with a network message; closing it
                // through iv_error_close retries the load.
                rl_auth_error_message.setVisibility(View.VISIBLE);
                tv_auth_error_message.setText(R.string.internet_error);
            }

            @Override
            public void onStatusFalse() {
                // A false status yields an empty list rather than leaving certificateList null.
                certificateList = new ArrayList<>();
            }
        });
    }

    // 不声明受检异常地原样重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and erasure makes the cast
        // unchecked, so the original throwable is thrown without wrapping.
        throw (T) thrown;
    }

    private OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // First tap on row 2: selectedPosition goes from -1 to 2, and row 2 is checked and
            // selected. A later tap on row 0 unchecks row 2, checks row 0 and makes it the
            // selection. Tapping the checked row again changes nothing, so a selection can be
            // moved but not cleared.
            if (selectedPosition == -1) {
                selectedPosition = position;
            } else if (position != selectedPosition) {
                certificateList.get(selectedPosition).setChecked(false);
            }
            if (!certificateList.get(position).isChecked()) {
                certificateList.get(position).setChecked(true);
                selectedCertificate = certificateList.get(position);
                selectedPosition = position;
            }
            // Every tap leaves some row selected, so the confirm button is enabled
            // unconditionally; the whole list is redrawn to show where the check moved.
            btn_auth_countersign.setEnabled(true);
            adapter.notifyDataSetChanged();
        }
    };

    /**
     * Rows are built from certificateList by position rather than from the item argument, so the
     * adapter's data and certificateList must be the same list, as onCompleted arranges.
     */
    private class CertificateAdapter extends CommonAdapter<CertificateType> {

        private OnItemClickListener itemClickListener;

        CertificateAdapter(Context context, int layoutId, OnItemClickListener itemClickListener) {
            super(context, layoutId);
            this.itemClickListener = itemClickListener;
        }


        @Override
        public void convert(ViewHolder holder, CertificateType item, final int position) {
            holder.setTypeface(FontManager.normalTypeface, new int[]{R.id.tv_doc_name});
            holder.setText(R.id.tv_doc_name, certificateList.get(position).getCertificateName());
            holder.setChecked(R.id.checkbox, certificateList.get(position).isChecked());
            // Each bind captures its own position, so the listener reports the row that was bound;
            // NoDoubleClickListener filters repeated taps.
            holder.setOnClickListener(R.id.ll_select_single, new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    itemClickListener.onItemClick(v,position);
                }
            });
        }
    }

    private interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public class CertificateLayoutManager extends LinearLayoutManager {
        public CertificateLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
            // 高度取所有子项测量高度之和再加8
            int itemCount = getItemCount();
            // For example, three rows measuring 48 each give a height of 48 * 3 + 8 = 152. The
            // width is simply the size carried by the width spec.
            int width = 0;
            int height = 0;
            // With no items, the normal LinearLayoutManager measurement applies.
            if (itemCount == 0) {
                super.onMeasure(recycler, state, widthSpec, heightSpec);
            } else {
                for (int i = 0; i < itemCount; i++) {
                    // A view is obtained and measured for every position, so measuring cost grows
                    // with the item count.
                    View view = recycler.getViewForPosition(i);
                    if (view != null) {
                        measureChild(view, widthSpec, heightSpec);
                        width = View.MeasureSpec.getSize(widthSpec);
                        height += view.getMeasuredHeight();
                    }
                }
                height = height + 8;
                setMeasuredDimension(width, height);
            }
        }
    }

}
