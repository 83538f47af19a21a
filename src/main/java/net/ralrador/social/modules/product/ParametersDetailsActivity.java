/*
 * Shows a product's parameters grouped into titled sections, with a share icon in the action bar.
 * initViews reads the product id and name, installs the share icon, and wraps the list in a
 * load/retry helper. initData attaches the outer adapter and starts loadParameters, so initViews
 * must run first. The request goes through ParametersApi. On success, the first returned entry's
 * sections each get a ParamDetailsAdapter, which is handed to the outer adapter. An empty result
 * shows the empty view and hides the share icon, and a failure shows the retry view, whose click
 * reloads.
 */
package net.ralrador.social.modules.product;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.NetUtil2;
import net.ralrador.social.comm.utils.RequestParams;
import net.ralrador.social.comm.widget.TitledListView;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.ParametersApi;
import net.ralrador.social.modules.dialogs.ShareDefaultDialog;
import net.ralrador.social.modules.entity.DetailedInfoBean;
import net.ralrador.social.modules.entity.ParametersDetailBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.product.adapter.DetailedInfoAdapter;
import net.ralrador.social.modules.product.adapter.ParamDetailsAdapter;

public class ParametersDetailsActivity extends BaseActivity {
    @BindView(R.id.tlv_parameters_alltable)
    TitledListView tlv_parameters_alltable;

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;

    /**
     * The same list instance is given to DetailedInfoAdapter at construction and again through
     * updateData; bindParameters appends one adapter per section.
     */
    private List<ParamDetailsAdapter> sectionAdapters = new ArrayList();
    private DetailedInfoAdapter adapter;
    private String productId = "";//产品ID
    private String productName = "";
    /**
     * Created in initViews and used from initData, the request callbacks and the retry click, so
     * it must exist before loadParameters is first called.
     */
    protected LoadAndRetryHelper loadRetryManager;
    private List<ParametersDetailBean> parametersList = new ArrayList();
    private List<DetailedInfoBean> detailedInfoList = new ArrayList<>();
    /**
     * Assigned in bindActionBarListeners; bindParameters uses it to hide the share icon on an
     * empty result.
     */
    private ActivityHelper actionBarManager;

    @Override
    protected void trackBrowse(String btnType) {
        super.trackBrowse(btnType);
        // Replaces the browse URL set by the base class with the product id plus a fixed suffix,
        // e.g. product id "123" gives "123/4".
        browseLog.setBrowseUrl(productId + "/" + 4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_parameters_list;
    }

    @Override
    public void initViews() {
        Bundle bundle = getIntent().getExtras();
        productId = bundle.getString("productId");
        productName = bundle.getString("productName");

        // This is only the first title: after a successful load it is replaced by the product name
        // in the response.
        setTitleText(productName);
        setLeftText(0, false);
        bindActionBarListeners();
        loadRetryManager = LoadAndRetryHelper.create(tlv_parameters_alltable, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View view) {
                // The retry view shows the loading state again and repeats the same request;
                // NoDoubleClickListener keeps a double tap from sending two.
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        loadRetryManager.showLoading();
                        loadParameters();
                    }
                });
            }
        });

    }

    @Override
    public void initData() {
        // The adapter starts with the still-empty section and detail lists and is filled later
        // through updateData.
        adapter = new DetailedInfoAdapter(this, sectionAdapters, detailedInfoList);
        tlv_parameters_alltable.setAdapter(adapter);

        View footer = LayoutInflater.from(ParametersDetailsActivity.this).inflate(R.layout.view_line_high, null);
        com.zhy.autolayout.utils.AutoUtils.autoPadding(footer);
        tlv_parameters_alltable.addFooterView(footer);
        // The outer adapter also receives scroll events, so it both supplies rows and reacts to
        // scrolling of the titled list.
        tlv_parameters_alltable.setOnScrollListener(adapter);

        // The section list is emptied before the first load so bindParameters starts from no
        // sections.
        sectionAdapters.clear();
        loadRetryManager.showLoading();
        loadParameters();
    }

    /**
     * 获取所有参数
     */
    private void loadParameters() {
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("isValid", "1");
        map.put("productId", productId);

        // The API object is created lazily and kept in lifecycleComponent, so a retry reuses the
        // same instance.
        if (lifecycleComponent == null) {
            lifecycleComponent = new ParametersApi();
        }
        ((ParametersApi) lifecycleComponent).fetchParametersDetail(map, new CallBack<DataListBase<ParametersDetailBean>>() {
            @Override
            public void onStatusFalse() {
                // A false status is treated like a network error and shows the retry view.
                loadRetryManager.showRetry();
            }

            @Override
            public void onSuccess(DataListBase<ParametersDetailBean> rep) {
                bindParameters(rep);
            }

            @Override
            public void onError(Throwable t) {
                loadRetryManager.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            public void bindParameters(DataListBase<ParametersDetailBean> rep) {
                parametersList = rep.getData_list();
                // Only the first element of data_list is used. If the response holds two entries,
                // only the first entry's detailed_info is shown.
                ParametersDetailBean paramData = parametersList == null || parametersList.isEmpty() ? null : parametersList.get(0);
                detailedInfoList = paramData == null ? null : paramData.getDetailed_info();

                // A null or empty section list shows the empty message and hides the share icon,
                // since there is nothing to share.
                if (detailedInfoList == null || detailedInfoList.size() == 0) {
                    loadRetryManager.showEmpty("很抱歉 没有找到相关内容");
                    actionBarManager.hideRightIcons();
                } else {
                    for (int i = 0; i < detailedInfoList.size(); i++) {
                        // Each section gets its own adapter built from that section's parameter
                        // list, in response order.
                        ParamDetailsAdapter sectionAdapter = new ParamDetailsAdapter(ParametersDetailsActivity.this, detailedInfoList.get(i).getParamList());
                        sectionAdapters.add(sectionAdapter);
                    }
                    adapter.updateData(sectionAdapters, detailedInfoList);
                    // The title switches to the product name from the response, which may differ
                    // from the name passed in the intent.
                    productName = paramData.getResource().getProductName();
                    setTitleText(productName);
                    loadRetryManager.showContent();
                }

                NetUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    public void onClickActionBar(View v) {
        // A tap on the action bar jumps the list to its first row, but only while the list is
        // visible; the base handling is not called here.
        if (tlv_parameters_alltable != null && tlv_parameters_alltable.getVisibility() == View.VISIBLE) {
            tlv_parameters_alltable.setSelection(0);
        }
    }

    /**
     * 初始化ActionbarLister
     */
    private void bindActionBarListeners() {
        actionBarManager = new ActivityHelper(this, true);
        // The listener array lines up with the icon array below: one listener for the one share
        // icon.
        ActivityHelper.ActionBarListener[] actionBarListener = new ActivityHelper.ActionBarListener[]{menuClickListener};
        actionBarManager.setActionBarListeners(actionBarListener);
        actionBarManager.setRightIcons(new int[]{R.drawable.reprint_white});
        actionBarManager.showRightIcons();
    }

    /**
     * 右上角转载按钮
     */
    private ActivityHelper.ActionBarListener menuClickListener = new ActivityHelper.ActionBarListener() {

        @Override
        public void onClick() {
            showShareDialog();
        }
    };

    /**
     * 实现转载
     */
    private void showShareDialog() {
        //弹出分享框
        HashMap<String, Object> map = (HashMap) RequestParams.fillCommonParams(null);
        map.put("resourceId", productId);
        map.put("resourceType", 53);
        map.put("actionIdType", 1);

        map.put("classPath", "net.ralrador.social.modules.product.ParametersDetailsActivity");
        // The route code comes from the runtime class name, so a subclass would look up its own
        // code.
        ShareDefaultDialog mShareDefaultDialog = ShareDefaultDialog.newInstance(map, RouteCodes.getCode(getClass().getName()));
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(mShareDefaultDialog, "ShareDefaultDialog");
        // commitAllowingStateLoss does not throw when the activity state has already been saved,
        // but the dialog may then be missing after a restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        // Only calls the base implementation.
        super.onResume();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

}
