/*
 * Lets the user pick tags from a server-loaded list and returns the picks to the caller as the
 * "tags" extra. Earlier picks arrive in the launching intent. After a load, each label whose
 * property id matches one of them is marked "1" and every other label "0". Tapping a row flips its
 * flag, redraws that row and rebuilds selectedTags from labels, which also refreshes the counter
 * in mTvSelectNum. Finish returns RESULT_OK with the list, while cancel leaves through
 * super.onBackPressed and this class sets no result. A static join point built when the class
 * loads is handed to a global aspect on destroy.
 */
package net.ralrador.social.modules.publish;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.CustomRecyclerView;
import net.ralrador.social.comm.widget.DividerItemDecoration;
import net.ralrador.social.modules.api.LabelService;
import net.ralrador.social.modules.entity.LabelDataBean;
import net.ralrador.social.modules.entity.LabelListBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.publish.forum.adapter.SubscribeLabelAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SelecteTagActivity extends BaseActivity {

    // Static join point passed to the global aspect when onDestroy runs
    private static JoinPoint.StaticPart onDestroyStaticPart = null;
    /**
     * Doubles as the result list, and is cleared and refilled in place after every toggle and
     * every load.
     */
    private ArrayList<LabelDataBean> selectedTags;
    private LabelService labelApi;
    private int currentPage = 1;
    protected LoadAndRetryHelper loadAndRetryHelper;
    /**
     * Flattened property lists of all groups from the last load. The list stays null until the
     * first successful load.
     */
    private List<LabelDataBean> labels;
    private SubscribeLabelAdapter labelAdapter;
    /**
     * Created in initData and read by onClickFinish.
     */
    private Intent resultIntent;
    @BindView(R.id.tv_reply_cancel)
    TextView mTvReplyCancel;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_select_finish)
    TextView mTvSelectFinish;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.rv_select_tag)
    CustomRecyclerView mRvSelectTag;

    static {
        initJoinPointStaticParts();
    }

    /**
     * Builds the method-execution descriptor for onDestroy once per class, and every onDestroy
     * call reuses it.
     */
    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("SelecteTagActivity.java", SelecteTagActivity.class);
        onDestroyStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.publish.SelecteTagActivity", "", "", "", "void"),
                216);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_select;
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    public void initViews() {
        // The counter stays hidden until at least one tag is picked.
        mTvSelectNum.setVisibility(View.INVISIBLE);
        mRvSelectTag.setLayoutManager(new LinearLayoutManager(this));
        mRvSelectTag.addItemDecoration(new DividerItemDecoration(this, 1));
    }

    @Override
    public void initData() {
        // resultIntent has to exist before the finish button can be used, so it is created first.
        resultIntent = new Intent();
        // A missing extra falls back to an empty list, so later loops over selectedTags never meet
        // null.
        ArrayList<LabelDataBean> tags = (ArrayList<LabelDataBean>) getIntent().getSerializableExtra("tags");
        if (tags != null) {
            selectedTags = tags;
        } else
            selectedTags = new ArrayList<>();
        // Tapping the retry view switches to the loading state and repeats the same request.
        loadAndRetryHelper = LoadAndRetryHelper.create(mRvSelectTag, new LoadRetryCallback() {
            @Override
            public void setRetryEvent(View retryView) {
                retryView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadAndRetryHelper.showLoading();
                        loadLabels();
                    }
                });
            }
        });
        labelAdapter = new SubscribeLabelAdapter(mRvSelectTag, R.layout.item_select_labal);
        mRvSelectTag.setAdapter(labelAdapter);
        // The adapter has no rows until handleLabelList fills it, so toggles can only arrive after
        // that point.
        loadLabels();
        bindItemClickListener();
    }

    @OnClick(R.id.tv_reply_cancel)
    public void onClickCancel() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_select_finish)
    public void onClickFinish() {
        // Sends the list as it stood after the last toggle or load.
        resultIntent.putExtra("tags", selectedTags);
        finishWithResult();
    }

    /**
     * Any value other than "1", null included, counts as unselected and becomes "1". Example: with
     * 2 picks, tapping a "0" row sets it to "1" and the counter shows 3.
     */
    private void toggleSelected(int pos) {
        if ("1".equals(labels.get(pos).getIsSelected()))
            labels.get(pos).setIsSelected("0");
        else
            labels.get(pos).setIsSelected("1");
        labelAdapter.notifyItemChanged(pos);
        updateSelectedTags();
    }

    private void bindItemClickListener() {
        labelAdapter.setOnItemChildClickListener(new ItemChildClickListener() {
            @Override
            public void onItemChildClick(ViewGroup parent, View childView, int position) {
                toggleSelected(position);
            }
        });
    }

    /**
     * Rebuilds the whole list instead of adding or removing one item, so selectedTags always
     * matches the flags in labels. At 0 picks the counter is hidden; otherwise it shows the count.
     */
    private void updateSelectedTags() {
        selectedTags.clear();
        for (LabelDataBean labelInfo : labels) {
            if ("1".equals(labelInfo.getIsSelected()))
                selectedTags.add(labelInfo);
        }
        if (selectedTags.size() == 0)
            mTvSelectNum.setVisibility(View.INVISIBLE);
        else {
            mTvSelectNum.setVisibility(View.VISIBLE);
            mTvSelectNum.setText(String.valueOf(selectedTags.size()));
        }
    }

    /**
     * Each call, retries included, creates a new LabelService and adds fixed filter values on top
     * of the common params. An error shows the retry view, and status-false shows an empty state
     * with a fixed message.
     */
    private void loadLabels() {
        labelApi = new LabelService();
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("isValid", "1");
        params.put("sortType", "1");
        params.put("treeLevel", "1");
        params.put("sessionCustomerId", "0");
        labelApi.getLabelListBeans(params, new CallBack<DataListBase<LabelListBean>>() {
            @Override
            public void onSuccess(DataListBase<LabelListBean> dataListBase) {
                handleLabelList(dataListBase);
            }

            @Override
            public void onError(Throwable throwable) {
                NetUtil2.dismissProgressDialog();
                loadAndRetryHelper.showRetry();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                loadAndRetryHelper.showEmpty("没有相关标签");
            }
        });
    }

    private void handleLabelList(DataListBase<LabelListBean> dataListBase) {
        loadAndRetryHelper.showContent();
        if (labelAdapter.getFooterCount() != 0)
            labelAdapter.removeFooterView(footerView);
        // Joins every group's property list into one list, keeping group order.
        labels = new ArrayList<>();
        List<LabelListBean> labelListBeens = dataListBase.getData_list();
        for (int i = 0; i < labelListBeens.size(); i++) {
            labels.addAll(labelListBeens.get(i).getPropertyList());
        }
        // Picks are matched by property id rather than by object equality. Example: picks with ids
        // A and C mark those two loaded labels "1" and all others "0". A pick whose id is missing
        // from the new list is dropped when updateSelectedTags rebuilds the list.
        List<String> ids = new ArrayList<>();
        for (LabelDataBean labelInfo : selectedTags) {
            ids.add(labelInfo.getPropertyId());
        }
        for (LabelDataBean labelInfo : labels) {
            if (ids.contains(labelInfo.getPropertyId()))
                labelInfo.setIsSelected("1");
            else
                labelInfo.setIsSelected("0");
        }
        labelAdapter.setData(labels);
        updateSelectedTags();
        NetUtil2.dismissProgressDialog();
    }

    private void finishWithResult() {
        setResult(RESULT_OK, resultIntent);
        finish();
    }

	@Override
	protected void onDestroy() {
		// The aspect receives this call's join point before the superclass teardown runs.
		JoinPoint joinPoint = Factory.makeJP(onDestroyStaticPart, this, this);
		GlobalAspect.aspectOf().destroy(joinPoint);
		super.onDestroy();
	}
}
