/*
 * Shows the user's subscribed labels in a three-column paged grid built on
 * BaseRecyclerListActivity. initParams reads the title and the one-time hint flag, getExtraParams
 * adds the follow filter and paging to the common request, and requestData feeds each response
 * into the base list. After a successful load while the hint is pending, initJoinPoints points a
 * guide at the first label. Taps open a label's details or the all-labels screen for result with
 * request code 1, and a RESULT_OK return reloads from page 1 only when AppFlags.labelsChanged is
 * set.
 */
package net.ralrador.social.modules.subscribe;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.guidance.MaterialShowcaseView;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.PrefUtil;
import net.ralrador.social.comm.utils.config.AppFlags;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.api.LabelService;
import net.ralrador.social.modules.entity.LabelBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.subscribe.adapter.MyAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class MyLabelListActivity extends BaseRecyclerListActivity<LabelBean> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Stays empty until initParams reads the current user id; sent as the session customer id.
     */
    private String userId = "";
    /**
     * True while the guide has not been shown; refreshing stays disabled while it is true.
     */
    private boolean showHint;
    private static JoinPoint.StaticPart setEmptyLayoutClickPart = null;
    private static JoinPoint.StaticPart onDestroyPart = null;
    /**
     * Cached on first use by setEmptyLayoutClick, so the reflective lookup happens once per class
     * load.
     */
    private static Annotation clickTrackAnnotation;


    
    protected boolean isDefaultEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Returns -2 instead of RESULT_OK and finishes without calling super, so a caller that
        // reloads only on RESULT_OK does not reload.
        setResult(-2);
        finish();
    }

    // Join point metadata used by the aspects woven into setEmptyLayoutClick and onDestroy
    private static void initStaticParts() {
        Factory factory = new Factory("MyLabelListActivity.java", MyLabelListActivity.class);
        setEmptyLayoutClickPart = factory.makeSJP("method-execution", factory.makeMethodSig("2", "setEmptyLayoutClick", "net.ralrador.social.modules.subscribe.MyLabelListActivity", "android.view.View", "emptyView", "", "void"), 212);
        onDestroyPart = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.subscribe.MyLabelListActivity", "", "", "", "void"), 293);
    }

    @OnClick(R.id.rl_myLabel_title)
    void goToTop() {
        if (mRecyclerView != null) {
            mRecyclerView.scrollToTop();
        }
    }

    @Override
    protected void onDestroy() {
        // The aspect receives a join point for this activity before the base class tears down.
        JoinPoint joinPoint = Factory.makeJP(onDestroyPart, this, this);
        GlobalAspect.aspectOf().destroy(joinPoint);
        super.onDestroy();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_mylabel_list;
    }

    @Override
    protected void setupRecyclerView() {
        if (mRecyclerView != null) {
            // Three columns; with a pageSize of 21 a full page fills exactly seven rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 3);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // A position at or past the data size, such as a trailing row, or any position
                    // when there is no data, spans all three columns, while a data item takes one.
                    // Example: with 5 labels, positions 0 to 4 take 1 span each and position 5
                    // takes 3.
                    if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0 || position >= adapter.getData().size()) {
                        return 3;
                    } else {
                        return 1;
                    }
                }
            });
            mRecyclerView.setLayoutManager(gridLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());
            mRecyclerView.setHasLoadMore(true);
            mRecyclerView.loadMoreComplete();
        }
    }

    @Override
    protected void initParams() {
        // Set before any request is built, because getExtraParams reads it.
        pageSize = 21;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The caller passes the header text under "NAME"; without extras the title view keeps
            // its layout text.
            String title = bundle.getString("NAME");
            tvTitle.setText(title);
        }
        setLeftText(0, false);
        // Defaults to true, so the guide shows on first use; pull-to-refresh stays off until
        // initJoinPoints runs.
        showHint = PrefUtil.getBoolean("MY_LABLE_ISSHOWHINT", true);
        if (showHint) {
            setRefreshEnabled(false);
        }
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // page and pageSize come from the base class; page is reset to 1 by a reload in
        // onActivityResult.
        Map<String, Object> params = buildRequestParams();
        params.put("followType", "6");
        params.put("pageIndex", page + "");
        params.put("pageSize", pageSize + "");
        params.put("sessionCustomerId", userId);
        return params;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "MyLabelListActivity";
    }

    @Override
    protected CommonAdapter<LabelBean> createAdapter() {
        return new MyAdapter(this);
    }


    @Override
    protected void requestData() {
        // A new service is created for each request and registered as the data source before the
        // call.
        LabelService initService = new LabelService();
        setDataSource(initService);
        initService.getLabels(getExtraParams(), new CallBack<DataListBase<LabelBean>>() {
            @Override
            public void onSuccess(DataListBase<LabelBean> result) {
                // Assigned before onDataLoaded, which is the base-class step that consumes the new
                // data.
                dataList = result.getData_list();
                loadAndRetry.showContent();
                onDataLoaded();
                // The guide is scheduled only after data has loaded, since it targets the first
                // grid child.
                if (showHint) {
                    initJoinPoints();
                }
            }

            @Override
            public void onStatusFalse() {
                // A rejected status is handled by the base class's resetAndNotify, not by the
                // retry view used for errors.
                resetAndNotify();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Stops the loading indicator first, then offers the retry view.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.subscribe_lable_no_table_hint);
    }

    @OnClick(R.id.iv_add_label)
    public void addtableOnClick() {
        // Opens the all-labels screen with request code 1 and no extras; since that screen returns
        // RESULT_OK on back, the result reaches onActivityResult below.
        navigateToForResult(LabelListActivity.class, (Bundle) null, 1);
    }

    // Shows the one-time guide on the first label, then re-enables refreshing
    public void initJoinPoints() {
        // The guide is posted 100 ms later and points at the laid-out child at index 0 in the
        // grid; with no label yet it stays pending for a later load.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mRecyclerView.getChildCount() == 0) {
                    return;
                }
                ImageView iv_subscribe_lable_photo = (ImageView) mRecyclerView.getChildAt(0).findViewById(R.id.iv_subscribe_lable_photo);
                new MaterialShowcaseView
                        .Builder(MyLabelListActivity.this, 9, false)
                        .setTarget(iv_subscribe_lable_photo)
                        .withRectangleShape(false, 8, 8)
                        .setMaskColour(getResources().getColor(R.color.guidance_back))
                        .show();
                // Saving false before enabling refresh makes the guide appear once across
                // launches.
                PrefUtil.put("MY_LABLE_ISSHOWHINT", Boolean.valueOf(false));
                showHint = false;
                setRefreshEnabled(true);

            }
        }, 100L);

    }


    @Override
    protected void bindItem(LabelBean item, RecyclerView.ViewHolder holder, int position) {
        // Selecting an item opens its details by adapter position.
        openLabelDetail(position);
    }

    private void openLabelDetail(int position) {
        // Reads the item again from the adapter by position instead of using the item argument.
        LabelBean labelBean = (LabelBean) adapter.getData().get(position);
        Bundle bundle = new Bundle();
        // The detail screen receives the label's ref id under "propertyId"; request code 1 brings
        // its result back to onActivityResult.
        bundle.putString("propertyId", labelBean.getRefId());
        navigateToForResult(LabelDetailActivity.class, bundle, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                // A RESULT_OK reload happens only when AppFlags.labelsChanged is set. It then
                // restarts from page 1 with the old list cleared.
                if (AppFlags.labelsChanged) {
                    if (dataList != null) {
                        dataList.clear();
                    }
                    page = 1;
                    requestData();
                }
                break;
        }
    }

    /**
     * Sets the empty-state text to the subscribe string in the normal font and makes it open the
     * all-labels screen with request code 1, the same as the add button.
     */
    static final void bindWantLiveView(final MyLabelListActivity mylabel, View emptyView, JoinPoint joinPoint) {
        TextView tv_want_live = (TextView) emptyView.findViewById(R.id.tv_want_live);
        tv_want_live.setTypeface(AppState.fontNormal);
        tv_want_live.setText(mylabel.getString(R.string.subscribe_lable));
        tv_want_live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mylabel.navigateToForResult(LabelListActivity.class, null, 1);
            }
        });
    }

    /**
     * Runs the empty-layout setup through AbsoluteAspect.checkClick, passing a proceeding join
     * point built from this call's arguments and the ClickTrack annotation read from this method;
     * any throwable is rethrown unchecked.
     */
    @ClickTrack(actionId = "1211")
    private void setEmptyLayoutClick(View emptyView) {
        try {
            JoinPoint joinPoint = Factory.makeJP(setEmptyLayoutClickPart, this, this, emptyView);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            MyLabelListAspectInvoker aspectInvoker = new MyLabelListAspectInvoker(new Object[]{this, emptyView, joinPoint});
            ProceedingJoinPoint proceedingJoinPoint = aspectInvoker.linkClosureAndJoinPoint(69648);
            Annotation annotation = clickTrackAnnotation;
            if (annotation == null) {
                // Read reflectively only while the cache is empty and then stored; two threads
                // racing here would only repeat the lookup.
                annotation = MyLabelListActivity.class.getDeclaredMethod("setEmptyLayoutClick", View.class).getAnnotation(ClickTrack.class);
                clickTrackAnnotation = annotation;
            }
            aspectOf.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw exists only because the method is typed to
            // return an exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected void initLoadAndRetry() {
        // Created here over the pull-to-refresh view, so loadAndRetry exists before requestData
        // uses it.
        loadAndRetry = LoadAndRetryHelper.create(mPullToRefresh, new LoadRetryCallback() {
            @Override
            public void bindRetryView(View emptyView) {
                emptyView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        loadAndRetry.showLoading();
                        requestData();

                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                // Routes the empty layout's setup through the tracked method instead of binding it
                // directly.
                setEmptyLayoutClick(emptyView);

            }

            @Override
            public int getEmptyLayoutId() {
                // Used as the empty state when there are no labels.
                return (R.layout.activity_my_live_nodata);
            }
        });
        // Shows loading right away, covering the list until the first response arrives.
        loadAndRetry.showLoading();
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic type erasure makes the cast unchecked at runtime, so the original throwable,
        // checked or not, propagates unchanged without being declared.
        throw (T) thrown;
    }

    static {
        // Placed after the static field declarations so their null initializers run first and the
        // values set here are kept.
        initStaticParts();
    }
}
