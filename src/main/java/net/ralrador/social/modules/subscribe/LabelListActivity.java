/*
 * Shows all labels as titled groups, and always returns RESULT_OK to the caller on back. initViews
 * sets up a load/retry helper whose retry view reissues the request; initData then creates the
 * service and section adapter, shows loading and calls requestLabels. requestLabels fetches up to
 * 200 top-level labels for the current user. For each group it builds an ItemLabelAdapter over
 * that group's properties, reordered so unsubscribed entries come before subscribed ones, and
 * hands all adapters and groups to the section adapter together. A RESULT_OK from a child screen
 * clears both lists and fetches again.
 */
package net.ralrador.social.modules.subscribe;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.manager.ActivityHelper;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.TitledListView;
import net.ralrador.social.modules.api.LabelService;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.subscribe.adapter.ItemLabelAdapter;
import net.ralrador.social.modules.subscribe.adapter.SubscribeSectionAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class LabelListActivity extends BaseActivity {
    /**
     * Filled by the static initializer below, which runs after this null initializer because it
     * comes later in the class text; onDestroy relies on it being set.
     */
    private static JoinPoint.StaticPart onDestroyPart = null;

    @BindView(R.id.tlv_subscribe_alltable)
    TitledListView tlv_subscribe_alltable;

    /**
     * Replaced wholesale by each successful response rather than appended to.
     */
    List<LabelListBean> labelList;
    private SubscribeSectionAdapter labelAdapter;
    /**
     * Sent unchanged on every request; together with the page size of 200 only the first page of
     * groups is fetched.
     */
    private String pageIndex = "1";
    private ItemLabelAdapter itemAdapter;
    private LabelService labelService;
    protected LoadAndRetryHelper loadRetryHelper;
    /**
     * Holds one inner adapter per label group, in the same order as labelList, because the section
     * adapter receives both lists together.
     */
    private List<ItemLabelAdapter> adapters = new ArrayList<>();

    static {
        initStaticParts();
    }

    // Join point metadata used by the aspect woven into onDestroy
    private static void initStaticParts() {
        Factory factory = new Factory("LabelListActivity.java", LabelListActivity.class);
        onDestroyPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.subscribe.LabelListActivity", "", "", "", "void"),
                176);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_alllabel_list;
    }

    @Override
    public void initViews() {
        setTitleResource(R.string.subscribe_all_lable);
        setLeftText(0, false);

        new ActivityHelper(this);
        // The retry view switches to loading before re-requesting, so a failed retry moves from
        // loading back to retry instead of leaving the old view up.
        loadRetryHelper = LoadAndRetryHelper.create(tlv_subscribe_alltable, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View emptyView) {
                emptyView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadRetryHelper.showLoading();
                        requestLabels();
                    }
                });
            }
        });
    }

    /**
     * Builds the common parameters, adds the validity, sort, level, paging and user id fields, and
     * ends every result path in a state change of the load/retry helper.
     */
    private void requestLabels() {
        String userId = AuthorityUserControl.getInstance().getUserId();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("isValid", "1");
        params.put("sortType", "1");
        params.put("treeLevel", "1");
        params.put("pageIndex", pageIndex);
        params.put("pageSize", "200");
        params.put("sessionCustomerId", userId);
        // onError and onStatusFalse both end in the retry view, so a network failure and a
        // rejected status look the same to the user.
        labelService.getLabelListBeans(params, new CallBack<DataListBase<LabelListBean>>() {
            @Override
            public void onError(Throwable e) {
                loadRetryHelper.showRetry();
            }

            @Override
            public void onStatusFalse() {
                loadRetryHelper.showRetry();
            }

            @Override
            public void onSuccess(DataListBase<LabelListBean> result) {
                labelList = result.getData_list();
                // On an empty result nothing below runs, and the retry view is shown
                // instead.
                if (!CollectionUtil.isEmpty(labelList)) {
                    loadRetryHelper.showContent();
                    for (int i = 0; i < labelList.size(); i++) {
                        List<LabelDataBean> mPropertyList = labelList.get(i).getPropertyList();
                        List<LabelDataBean> mPropertyList1 = new ArrayList<>();
                        List<LabelDataBean> mPropertyList2 = new ArrayList<>();
                        List<LabelDataBean> mPropertyNewList = new ArrayList<>();
                        if (labelList.size() != 0) {
                            //遍历二级list集合
                            for (int j = 0; j < mPropertyList.size(); j++) {
                                String ifSubscribe = mPropertyList.get(j).getIfSubscribe();

                                // An entry with an empty subscribe flag goes into neither group
                                // and does not appear in the list.
                                if (!TextUtils.isEmpty(ifSubscribe)){
                                    // A flag that does not parse falls back to 0 and counts as
                                    // unsubscribed. Example: flags "0", "1", "", "x" give
                                    // unsubscribed ["0", "x"] and subscribed ["1"], the empty one
                                    // is left out, so the final order is "0", "x", "1".
                                    if (AuthorshipIndexUtil.parseInt(ifSubscribe, 0) == 1) {
                                        mPropertyList1.add(mPropertyList.get(j));
                                    } else {
                                        mPropertyList2.add(mPropertyList.get(j));
                                    }
                                }

                            }
                            mPropertyNewList.addAll(mPropertyList2);
                            mPropertyNewList.addAll(mPropertyList1);

                            tlv_subscribe_alltable.setVisibility(View.VISIBLE);
                            // Only the adapter of the last group receives true, marking it as the
                            // final section.
                            if (i == labelList.size() - 1) {
                                itemAdapter = new ItemLabelAdapter(LabelListActivity.this, mPropertyNewList, true);
                            } else {
                                itemAdapter = new ItemLabelAdapter(LabelListActivity.this, mPropertyNewList, false);
                            }
                        }
                        // Added once per group, which keeps adapters index-aligned with labelList.
                        adapters.add(itemAdapter);
                    }

                    // Both lists go to the section adapter after the loop, so it receives complete
                    // data in one update.
                    labelAdapter.updateData(adapters, labelList);
                } else {
                    loadRetryHelper.showRetry();
                }
            }
        });
    }


    @Override
    public void initData() {
        // The service must exist before requestLabels runs below; loadRetryHelper must already
        // have been created in initViews.
        labelService = new LabelService();
        adapters = new ArrayList<>();
        labelAdapter = new SubscribeSectionAdapter(this, adapters, labelList);
        tlv_subscribe_alltable.setAdapter(labelAdapter);
        tlv_subscribe_alltable.setOnScrollListener(labelAdapter);
        adapters.clear();
        loadRetryHelper.showLoading();
        requestLabels();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; any other result code leaves the current list in place.
        switch (resultCode) {
            case RESULT_OK:
                reloadLabels();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Reporting RESULT_OK on every back press makes the calling screen treat each return as a
        // possible label change.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClickActionBar(View view) {
        // Jumps to the first row only while the list is showing; during loading or retry the tap
        // does nothing.
        if (tlv_subscribe_alltable != null && tlv_subscribe_alltable.getVisibility() == View.VISIBLE) {
            tlv_subscribe_alltable.setSelection(0);
        }
    }

    @Override
    protected void onDestroy() {
        // The aspect receives a join point for this activity before the base class tears down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPart, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();
    }


    /**
     * Clears the groups and adapters and requests again without switching to the loading view, so
     * the old screen stays until the response arrives.
     */
    public void reloadLabels() {
        labelList.clear();
        adapters.clear();
        requestLabels();
    }

}
