/*
 * Shows one demand type's listings as a paged recycler list. loadData sends getParams (type, page
 * and page size) through a new DemandModel, then replaces items with the returned list or shows
 * the retry layout on error. Binding an item goes through goToTerminal, which packs the fragment,
 * the bean and a join point into a GoToTerminalInvoker and hands it to AbsoluteAspect.checkClick;
 * the navigation itself lives in openResource, reached through the closure's run. Broadcasts
 * either drop one row by resource id or reload from page 1. The reload callback is a static field,
 * so the latest newInstance call sets it for every instance.
 */
package net.ralrador.social.modules.publish.demand.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.AspectLibApp;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.loadandretry.LoadAndRetryHelper;
import net.ralrador.social.comm.loadandretry.LoadRetryCallback;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.commbll.route.RouteCodes;
import net.ralrador.social.modules.api.DemandModel;
import net.ralrador.social.modules.entity.DemandBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.publish.forum.adapter.HighlightDemandAdapter;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 商家发布列表页面
 */

public class PublishListFragment extends BaseRecyclerListFragment<DemandBean> implements InteractInterface {
    /**
     * Operation 1 removes the row whose resource id matches, and operation 0 reloads from the
     * first page. Any other value, including the default -1 when the extra is absent, does
     * nothing.
     */
    public void handleDemandBroadcast(Intent intent) {
        String id = intent.getStringExtra("keyForumDemandBroadcastReceiverResourceId");
        int op = intent.getIntExtra("keyForumDemandBroadcastReceiverOperate", -1);
        // The lookup runs for every operation, but only operation 1 uses it; it returns -1 when no
        // row matches or the id extra is null.
        int pos = indexOfResource(id);
        switch (op) {
            case 1:
                if (pos != -1) {
                    adapter.getData().remove(pos);
                    // Only the removed position is notified, so for a match at index 2 just that
                    // row is taken out and the rows below shift up.
                    adapter.notifyItemRemoved(pos);
                }
                break;
            case 0:
                // Resetting page makes getParams send pageIndex "1" on this load.
                page = 1;
                loadData();
                break;
        }
    }

    /**
     * Called from onBeforeLoad before each load when a callback has been registered.
     */
    public interface Reloadable {
        void reload();
    }

    /**
     * Kept as "0" when the fragment has no arguments. It is also appended to the browse, route and
     * last-update keys.
     */
    private String demandType = "0";
    /**
     * Static, so it outlives any single fragment and is overwritten by each newInstance call.
     */
    private static PublishListFragment.Reloadable reloadCallback;
    private static String demandTypeKey = "demandType";

    /**
     * The demand type travels in the arguments bundle and is read back in onCreate, but the
     * callback is only stored in the static field.
     */
    public static PublishListFragment newInstance(String demandType, Reloadable reload) {
        PublishListFragment instance = new PublishListFragment();
        Bundle args = new Bundle();
        args.putString(demandTypeKey, demandType);
        reloadCallback = reload;
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Rebuilds the static join-point description that the static initializer has already built
        // once.
        initJoinPoints();
    }

    @Override
    public void recordBrowse(String referer) {
        // Ignores the passed referer and records the class name with demandType appended, e.g. the
        // class name followed by "0" for the default type; visibleFragment uses the same key.
        super.recordBrowse(getClass().getName() + demandType);
    }

    @Override
    protected void onBindItem(DemandBean data, RecyclerView.ViewHolder viewHolder, int position) {
        goToTerminal(data);
    }

    @Override
    protected void initScrollListener(boolean sortNewest) {
        // Always passes false, whatever the caller asks for.
        super.initScrollListener(false);
    }

    @Override
    protected void setupLoadRetry() {
        // The helper switches mPullToRefresh between the demand-specific loading, empty and retry
        // layouts given here.
        loadRetryHelper = LoadAndRetryHelper.create(mPullToRefresh, new LoadRetryCallback() {
            @Override
            public int getEmptyLayoutId() {
                return R.layout.base_empty_demand;
            }

            @Override
            public int getLoadingLayoutId() {
                return R.layout.base_loading_demand;
            }

            @Override
            public int getRetryLayoutId() {
                return R.layout.base_retry_demand;
            }

            @Override
            public void setRetryEvent(View view) {
                view.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Shows the loading layout before requesting again; NoDoubleClickListener
                        // filters out rapid repeat taps.
                        loadRetryHelper.showLoading();
                        loadData();
                    }
                });
            }
        });
        // The fragment starts in the loading state until the first response or error.
        loadRetryHelper.showLoading();
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
    }

    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    @Override
    public String getLastUpdateTimeKey() {
        // A separate key per type, so each demand type keeps its own last-update time.
        return "PublishListFragment" + demandType;
    }

    @Override
    protected void loadData() {
        DemandModel demandModel = new DemandModel();
        // A fresh model is created and registered on every load.
        setPresenter(demandModel);
        demandModel.getDemandList(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object object) {
                DataListBase<DemandBean> dataListBase = (DataListBase<DemandBean>) object;
                handleDataList(dataListBase);
            }

            public void handleDataList(DataListBase<DemandBean> dataListBase) {
                // Replaces items with this response's list rather than appending to it, then shows
                // the content layout before dispatchData.
                items = dataListBase.getData_list();
                loadRetryHelper.showContent();
                dispatchData();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading state ends and the retry layout appears, whose click
                // handler is set in setupLoadRetry.
                finishLoading();
                loadRetryHelper.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A response with a false status calls reload instead of showing the retry layout.
                reload();
            }
        });
    }

    @Override
    protected void onBeforeLoad() {
        super.onBeforeLoad();
        // Guarded because newInstance may have been given null, or the fragment may have been
        // created without newInstance.
        if (reloadCallback != null) {
            reloadCallback.reload();
        }
    }

    @Override
    protected String getEmptyTip() {
        // No tip text is supplied; the empty state uses the layout from setupLoadRetry.
        return null;
    }

    @Override
    protected Map<String, Object> getParams() {
        // scene and sortType are fixed. Page values go out as strings, so page 3 with a page size
        // of 20 sends "3" and "20".
        Map<String, Object> params = buildParams();
        params.put("scene", "0");
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        params.put("sortType", "1");
        params.put("demandType", demandType);
        params.put("pageIndex", "" + page);
        params.put("pageSize", "" + pageSize);
        return params;
    }

    @Override
    public CommonAdapter<DemandBean> createAdapter() {
        return new HighlightDemandAdapter(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // With arguments present but no demandType entry, Bundle.getString returns null and
            // replaces the "0" default.
            demandType = getArguments().getString(demandTypeKey);
        }
    }

    @Override
    protected void visibleFragment() {
        super.visibleFragment();

        // Uses the same class-name-plus-type key as recordBrowse, and pushes the browse type to
        // AspectLibApp only when RouteCodes gives a nonzero code.
        browseLog.setBrowseType(RouteCodes.getCode(getClass().getName() + demandType));

        if (browseLog.getBrowseType() != 0) {
            AspectLibApp.setBrowseType(browseLog.getBrowseType() + "");
        }
    }

    private void markBrowsed(DemandBean bean) {
        // Changes the bean in place and redraws the whole list, since the bean's position is not
        // known here.
        bean.getResourceInfo().setIsBrowse("1");
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first row whose resource object id is a valid string equal to
     * resourceId. It returns -1 for a null list, an empty list or no match.
     */
    private int indexOfResource(String resourceId) {
        int pos = -1;
        List<DemandBean> demandBeans = adapter.getData();
        if (demandBeans != null) {
            int size = demandBeans.size();
            for (int i = 0; i < size; i++) {
                DemandBean demandBean = demandBeans.get(i);
                String id = demandBean.getResourceInfo().getResourceObjectId();
                if (StringUtils.isValidString(id) && id.equals(resourceId)) {
                    pos = i;
                    break;
                }
            }
        }
        return pos;
    }


    /**
     * Static description of goToTerminal's execution, shared by every call of goToTerminal; it is
     * set by initJoinPoints.
     */
    private static JoinPoint.StaticPart goToTerminalJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PublishListFragment.java", PublishListFragment.class);
        // The signature describes goToTerminal as it is declared: one DemandBean parameter named
        // demandBean, no exceptions and a void return.
        goToTerminalJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goToTerminal",
                        "net.ralrador.social.modules.publish.demand.fragment.PublishListFragment",
                        "net.ralrador.social.modules.entity.DemandBean",
                        "demandBean", "", "void"), 219);
    }

    /**
     * The ClickTrack annotation, looked up by reflection on first use and then reused by every
     * instance.
     */
    private static Annotation clickTrackAnnotation;

    // Woven click tracking: the real work runs in openResource via AbsoluteAspect.checkClick.
    @ClickTrack(ao = 31)
    private void goToTerminal(DemandBean demandBean) {
        try {
            // A new join point is built per click, with this fragment as both this and target and
            // the bean as the single argument.
            JoinPoint joinPoint = Factory.makeJP(goToTerminalJoinPoint, this, this, demandBean);
            AbsoluteAspect aspectOf = AbsoluteAspect.aspectOf();
            // The order here must match the casts in GoToTerminalInvoker.run: fragment, bean, join
            // point.
            Object[] args = new Object[]{this, demandBean, joinPoint};
            ProceedingJoinPoint linkClosureAndJoinPoint = new GoToTerminalInvoker(args).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickTrackAnnotation;
            // Only the first call pays for the reflective lookup; later calls reuse the cached
            // annotation.
            if (annotation == null) {
                annotation = PublishListFragment.class.
                        getDeclaredMethod("goToTerminal",
                                DemandBean.class).
                        getAnnotation(ClickTrack.class);
                clickTrackAnnotation = annotation;
            }
            // checkClick receives the proceeding join point with the annotation (ao = 31), and
            // openResource runs only through this closure.
            aspectOf.checkClick(linkClosureAndJoinPoint, (ClickTrack) annotation);
        } catch (Throwable t) {
            // Any throwable, checked ones included, leaves unchanged; writing throw before rethrow
            // lets this compile without a throws clause.
            throw rethrow(t);
        }
    }

    /**
     * Static and given its receiver explicitly, so the closure can call it with the fragment from
     * its state.
     */
    static final void openResource(PublishListFragment receiver,
                                   DemandBean demandBean,
                                   JoinPoint joinPoint) {
        String resourceId = demandBean
                .getResourceInfo()
                .getResourceObjectId();

        // Resource object type "6" opens the merchant terminal; any other type opens the article
        // terminal with 52.
        if (demandBean.getResourceInfo().getResourceObjectType().equals("6")) {
            Navigator.openTerminalMerchantsByResource(receiver.context, resourceId);
        } else {
            Navigator.openArticalTerminal(receiver.context, resourceId, 52);
        }

        // The item is marked browsed only when there is a valid user id, after navigation has
        // already started.
        if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
            receiver.markBrowsed(demandBean);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
