/*
 * Shows a paged list of mobile lives, where the user can reserve a live, cancel a reservation or
 * open a live. requestData fetches a page through LiveApi. The callback puts the server's reserved
 * entries ahead of the rest, records how many there are in orderListSize, and passes the list to
 * updateListState, which replaces or appends adapter data depending on the page. Row clicks go
 * through cancelAndOrderLive and goLive. Each builds an AspectJ join point and an around closure
 * and hands both to AbsoluteAspect.checkClick. The closures call back into the static
 * toggleOrderLive and openLiveRoom, which hold the actual work. The join-point static parts are
 * built once at class load, and the ClickTrack annotations are looked up lazily and cached.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.livefeature.modules.mobilelive.WatchLandscapeLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.WatchPortraitLiveActivity;
import com.daldaro.livefeature.modules.mobilelive.entity.LiveRoomEntity;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;
import net.ralrador.social.modules.entity.rep.MobileLiveListDataBase;
import net.ralrador.social.modules.homepage.adapter.MobileLiveAdapter;
import net.ralrador.social.modules.mobilelive.LiveDetailActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class MobileLiveListActivity extends BaseRecyclerListActivity<MobileLiveListDataBean> implements InteractInterface, ItemClickListener<MobileLiveListDataBean> {


    /**
     * Number of reserved entries placed at the head of the last loaded list, or 0 when the server
     * sent none; passed to the adapter's setSelectedTab on page 1.
     */
    private int orderListSize;

    /**
     * Replaced on every requestData call. placeOrder and cancelOrder use it, so they depend on
     * requestData having run first.
     */
    private LiveApi liveApi;

    @Override
    protected void initParams() {
        // The starting Intent must carry extras, because getExtras() is dereferenced directly; the
        // title is its "NAME" string.
        setTitleText(getIntent().getExtras().getString("NAME"));
        setRightButton(0, 0, false);
        setLeftText(0, false);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Starts from the shared request parameters and adds paging plus isHome. page and pageSize
        // are read from the base class at call time, so the map describes whichever page is
        // current.
        Map<String, Object> map = this.buildRequestParams();
        map.put("pageIndex", page);
        map.put("pageSize", pageSize);
        map.put("isHome", "1");
        return map;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "MobileLiveListActivity";
    }


    @Override
    protected CommonAdapter<MobileLiveListDataBean> createAdapter() {
        // The adapter is stored in the inherited field as well as returned. Registering this
        // activity as the click listener is what routes row clicks to onItemClick.
        adapter = new MobileLiveAdapter(this);
        ((MobileLiveAdapter) adapter).setClickListener(this);
        return adapter;
    }

    @Override
    protected void requestData() {
        // A fresh LiveApi is registered as the data source and kept in liveApi for the later
        // reserve and cancel requests.
        liveApi = new LiveApi();
        setDataSource(liveApi);
        liveApi.fetchMobileLives(getExtraParams(), new CallBack<MobileLiveListDataBase>() {
            @Override
            public void onStatusFalse() {
                MobileLiveListActivity.this.resetAndNotify();
            }

            @Override
            public void onSuccess(MobileLiveListDataBase mobileLiveListDataBase) {
                handleListLoaded(mobileLiveListDataBase);
            }

            // Reserved lives are shown ahead of the rest of the list
            protected void handleListLoaded(MobileLiveListDataBase serverData) {
                List<MobileLiveListDataBean> orderList = serverData.getOrder_list();
                List<MobileLiveListDataBean> dataList = serverData.getData_list();
                // A missing data_list becomes an empty list, so reserved entries can still be
                // shown on their own.
                if (dataList == null) {
                    dataList = new ArrayList<>();
                }
                // Example: an order_list of 2 and a data_list of 8 give 10 rows, with the two
                // reserved lives at positions 0 and 1, and orderListSize becomes 2. An empty or
                // null order_list sets it to 0.
                if (orderList != null && orderList.size() != 0) {
                    // Inserts at index 0 of dataList itself, so the reserved lives come first.
                    dataList.addAll(0, orderList);
                    orderListSize = orderList.size();
                } else {
                    orderListSize = 0;
                }
                // The merged list goes into the inherited dataList, which updateListState then
                // sets on or appends to the adapter.
                MobileLiveListActivity.this.dataList = dataList;
                loadAndRetry.showContent();
                // The size passed includes the reserved entries, so the load-more check compares
                // the combined count with pageSize.
                updateListState(dataList != null ? dataList.size() : 0);
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the retry view replaces the content. The progress dialog is
                // closed here as well as in onCompleted.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }


    @Override
    protected String getEmptyMessage() {
        // Message shown by the empty view when the adapter holds no rows.
        return "暂无直播";
    }

    /**
     * Static part for cancelAndOrderLive, set by initJoinPoints. The matching annotation is filled
     * in on the first click and reused afterwards.
     */
    private static JoinPoint.StaticPart cancelAndOrderLiveJoinPoint = null;
    private static Annotation cancelAndOrderLiveAnnotation;
    /**
     * Describes goLive and cancelAndOrderLive as method-execution join points. The signature
     * strings give the declaring type, the parameter types and the parameter names,
     * colon-separated for the two-argument method.
     */
    private static void initJoinPoints() {
        Factory factory = new Factory("MobileLiveListActivity.java", MobileLiveListActivity.class);
        JoinPoint.StaticPart call1 = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "goLive", "net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity", "net.ralrador.social.modules.entity.MobileLiveListDataBean", "mobileLiveListDataBean", "", "void"),
                191);
        goLiveJoinPoint = call1;
        JoinPoint.StaticPart call = factory.makeSJP(
                JoinPoint.METHOD_EXECUTION,
                factory.makeMethodSig("2", "cancelAndOrderLive", "net.ralrador.social.modules.homepage.dynamicentrance.MobileLiveListActivity", "net.ralrador.social.modules.entity.MobileLiveListDataBean:int", "mobileLiveListDataBean:position", "", "void"),
                232);
        cancelAndOrderLiveJoinPoint = call;
    }

    static {
        // Runs when the class loads, so both static parts exist before any click wrapper can use
        // them.
        initJoinPoints();
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #toggleOrderLive}.
     */
    @ClickTrack(ao = 23)
    private void cancelAndOrderLive(MobileLiveListDataBean mobileLiveListDataBean, int position) {
        try {
            // The activity is both this and target. The position is boxed because join-point
            // arguments are Objects.
            JoinPoint joinPoint = Factory.makeJP(cancelAndOrderLiveJoinPoint, this, this, mobileLiveListDataBean, Conversions.intObject(position));
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The state order must match what MobileLiveCancelOrderInvoker.run casts: activity,
            // bean, boxed position, join point.
            Object[] objects = {this, mobileLiveListDataBean, Conversions.intObject(position), joinPoint};
            // Links the closure to a ProceedingJoinPoint. Proceeding on it runs the closure, and
            // through it toggleOrderLive.
            ProceedingJoinPoint proceedingJoinPoint = new MobileLiveCancelOrderInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = cancelAndOrderLiveAnnotation;
            // The reflective lookup of the ClickTrack annotation happens only while the cache is
            // empty; later calls reuse the stored annotation.
            if (annotation == null) {
                annotation = MobileLiveListActivity.class.getDeclaredMethod("cancelAndOrderLive",
                        MobileLiveListDataBean.class, Integer.TYPE).getAnnotation(ClickTrack.class);
                cancelAndOrderLiveAnnotation = annotation;
            }
            // Whether toggleOrderLive runs is left to AbsoluteAspect.checkClick.
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any throwable, checked ones included, is rethrown unchanged through sneakyThrow, so
            // the method needs no throws clause.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Reserves the live shown at an adapter position. On success it marks that row's isOrder as
     * "1" and redraws only that row, so the next toggle on it cancels instead.
     */
    public void placeOrder(final int position, String liveId) {
        NetUtil2.showProgressDialog(this, cancelListener);
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        // Fixed role, state and site values travel with the live id.
        map.put("liveId", liveId);
        map.put("liveUserRole", "1");
        map.put("state", "0");
        map.put("siteId", "1");
        liveApi.postLiveRequest(map, new CallBack<BaseResponse>() {
            @Override
            public void onStatusFalse() {
                ToastUtils.showAppToastText(getString(R.string.order_fail));
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                ToastUtils.showAppToastText(getString(R.string.order_success));
                // The row is looked up by position when the reply arrives, so the position must
                // still point at the same item by then.
                adapter.getData().get(position).setIsOrder("1");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showAppToastText(getString(R.string.order_fail));
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Counterpart of placeOrder that goes through postLiveAction. It has no onCompleted override
     * and closes the dialog in each of its three callbacks.
     */
    private void cancelOrder(final int position, String liveId) {
        NetUtil2.showProgressDialog(this, cancelListener);
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("liveId", liveId);
        map.put("isCancel", "0");
        liveApi.postLiveAction(map, new CallBack<BaseResponse>() {
            @Override
            public void onStatusFalse() {
                ToastUtils.showToastRes(R.string.cancle_order_live_fail);
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText(getString(R.string.cancle_oreder_success));
                // Setting isOrder to "0" makes the next toggle on this row place a reservation
                // again.
                adapter.getData().get(position).setIsOrder("0");
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText(getString(R.string.cancle_order_live_fail));
            }
        });
    }


    @Override
    public Context getAuthorityContext() {
        // Authority checks use this activity as their Context.
        return this;
    }


    /**
     * Routes by live state. "1" and "5" open LiveDetailActivity with the live id, "2" to "4" go
     * through goLive, and any other value does nothing. The state must not be null, because
     * switching on a null String throws NullPointerException.
     */
    private void handleLiveClick(MobileLiveListDataBean dataBean) {
        String liveStatus = dataBean.getLiveState();
        Bundle bundle = new Bundle();
        switch (liveStatus) {
            case "1":
            case "5":
                bundle.putString("liveId", dataBean.getLiveId());
                navigateToForResult(LiveDetailActivity.class, bundle, 10);
                break;
            case "2":
            case "3":
            case "4":
                goLive(dataBean);
                break;
            default:
                break;
        }

    }


    /**
     * Static part for goLive, set by initJoinPoints. Its annotation is cached on the first goLive
     * call, the same way as for cancelAndOrderLive.
     */
    private static JoinPoint.StaticPart goLiveJoinPoint;
    private static Annotation goLiveAnnotation;

    /**
     * Woven ClickTrack advice; the body itself is {@link #openLiveRoom}.
     */
    @ClickTrack(ao = 24)
    private void goLive(MobileLiveListDataBean mobileLiveListDataBean) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goLiveJoinPoint, this, this, mobileLiveListDataBean);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The state order matches what MobileLiveWatchInvoker.run casts: activity, bean, join
            // point.
            Object[] objects = {this, mobileLiveListDataBean, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MobileLiveWatchInvoker(objects).linkClosureAndJoinPoint(69648);
            Annotation annotation = goLiveAnnotation;
            if (annotation == null) {
                annotation = MobileLiveListActivity.class.getDeclaredMethod("goLive",
                        MobileLiveListDataBean.class).getAnnotation(ClickTrack.class);
                goLiveAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }


    @Override
    public void onItemClick(View itemView, MobileLiveListDataBean mobileLiveListDataBean, int position) {
        // Every row click goes to the reserve/cancel path, together with the row's adapter
        // position.
        cancelAndOrderLive(mobileLiveListDataBean, position);
    }

    @Override
    protected void bindItem(MobileLiveListDataBean item, RecyclerView.ViewHolder holder, int position) {
        handleLiveClick(item);
    }


    @Override
    protected void updateListState(int dataSize) {
        // A list shorter than pageSize means there is no further page. With pageSize 10, 2
        // reserved plus 7 regular rows gives 9, which turns load-more off; 10 rows keep it on.
        if (dataSize < pageSize) {
            mRecyclerView.setHasLoadMore(false);
        } else {
            mRecyclerView.setHasLoadMore(true);
        }

        // Page 1 replaces the adapter data, sets the reserved-tab marker from orderListSize and
        // ends pull-to-refresh. Later pages append their rows and end load-more.
        if (page == 1) {
            ((MobileLiveAdapter) adapter).setSelectedTab(orderListSize);
            adapter.setData(dataList);
            mPullToRefresh.refreshComplete();

        } else {
            adapter.addData(dataList);
            mRecyclerView.loadMoreComplete();
        }
        // The empty view depends on the adapter's total content, not on this page alone, so an
        // empty later page leaves earlier rows visible.
        if (adapter.getData() == null || adapter.getData().size() == 0) {
            loadAndRetry.showEmpty(getEmptyMessage());
        }
    }

    /**
     * Runs when the aspect proceeds on cancelAndOrderLive. An isOrder of exactly "1" cancels; any
     * other value, null included, places a reservation. i is the adapter position, passed on so
     * the request's callback updates the right row.
     */
    static final void toggleOrderLive(MobileLiveListActivity mobileLiveListActivity, MobileLiveListDataBean mobileLiveListDataBean, int i, JoinPoint joinPoint) {
        String isOrder = mobileLiveListDataBean.getIsOrder();
        final String liveId = mobileLiveListDataBean.getLiveId();
        if ("1".equals(isOrder)) {
            mobileLiveListActivity.cancelOrder(i, liveId);
        } else {
            mobileLiveListActivity.placeOrder(i, liveId);
        }
    }

    /**
     * Runs when the aspect proceeds on goLive. Builds a LiveRoomEntity from the live's fields, the
     * host's auth info and the current user's id and name. It then opens the landscape viewer when
     * liveMode is "1" and the portrait viewer otherwise, both with request code 10.
     */
    static final void openLiveRoom(MobileLiveListActivity mobileLiveListActivity, MobileLiveListDataBean mobileLiveListDataBean, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        LiveRoomEntity liveRoomEntity = new LiveRoomEntity();
        // getAuthInfo() is dereferenced five times, so the bean must carry auth info.
        liveRoomEntity.setLogoUrl(mobileLiveListDataBean.getAuthInfo().getLogoUrl());
        liveRoomEntity.setCustomerId(AuthorityUserControl.getInstance().getUserId());
        liveRoomEntity.setCustomerName(AuthorityUserControl.getInstance().getCurrentUser().getTrueName());
        liveRoomEntity.setCustomerRole(mobileLiveListDataBean.getAuthInfo().getCustomerRole());
        liveRoomEntity.setAuthTitleName(mobileLiveListDataBean.getAuthInfo().getAuthTitleName());
        liveRoomEntity.setHospitalName(mobileLiveListDataBean.getAuthInfo().getHospitalName());
        liveRoomEntity.setOrganizationName(mobileLiveListDataBean.getAuthInfo().getOrganizationName());
        liveRoomEntity.setLiveNotice(mobileLiveListDataBean.getLiveNotice());
        liveRoomEntity.setLiveId(mobileLiveListDataBean.getLiveId());
        liveRoomEntity.setLiveTitle(mobileLiveListDataBean.getLiveTitle());
        liveRoomEntity.setLiveDomain(mobileLiveListDataBean.getLiveDomain());
        liveRoomEntity.setLiveNum(mobileLiveListDataBean.getLiveNum());
        // The organizer token is passed on as the entity's join password.
        liveRoomEntity.setJoinPwd(mobileLiveListDataBean.getLiveOrganizerToken());
        liveRoomEntity.setServiceType(mobileLiveListDataBean.getLiveType());
        liveRoomEntity.setLiveUserId(mobileLiveListDataBean.getUserId());
        bundle.putSerializable("liveData", liveRoomEntity);
        // liveMode must not be null, because equals is called on it.
        if (mobileLiveListDataBean.getLiveMode().equals("1")) {
            mobileLiveListActivity.navigateToForResult(WatchLandscapeLiveActivity.class, bundle, 10);
        } else {
            mobileLiveListActivity.navigateToForResult(WatchPortraitLiveActivity.class, bundle, 10);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown as-is. The
     * RuntimeException return type only exists so callers can write throw sneakyThrow(t).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
