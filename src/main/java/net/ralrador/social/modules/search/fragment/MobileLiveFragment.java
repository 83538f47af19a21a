/*
 * Shows live-stream search results in a two-column grid for the keyword held by a
 * SearchDetailActivity host, loaded page by page through LiveApi. Tapping a cell goes through the
 * tracked goToLive method, which passes a JoinPoint and its cached @ClickTrack annotation to
 * AbsoluteAspect.checkClick, while onGoToLiveAdvice picks the target screen from the row's
 * liveState. getParams and restartSearch keep requests on the host's current keyword.
 */
package net.ralrador.social.modules.search.fragment;

import org.aspectj.runtime.reflect.Factory;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.JoinPoint;
import java.lang.annotation.Annotation;
import com.daldaro.aspectlibrary.AbsoluteAspect;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.util.List;
import java.util.Map;

import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.adapter.LiveAdapter;
import net.ralrador.social.modules.api.LiveApi;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;
import net.ralrador.social.modules.entity.rep.MobileLiveListDataBase;
import net.ralrador.social.modules.mobilelive.LiveDetailActivity;
import net.ralrador.social.modules.search.SearchDetailActivity;

public class MobileLiveFragment extends BaseRecyclerListFragment<MobileLiveListDataBean> {
    private static JoinPoint.StaticPart goToLiveJoinPoint;
    private static Annotation goToLiveAnnotation;

    static {
        Factory factory = new Factory("MobileLiveFragment.java", MobileLiveFragment.class);
        goToLiveJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goToLive", "net.ralrador.social.modules.search.fragment.MobileLiveFragment", "MobileLiveListDataBean:java.lang.String:java.lang.String:int", "mobileLiveListDataBean:liveId:searchKey:position", "", "void"), 35);
    }

    /**
     * Re-read from the host in getParams and createAdapter when the host is a
     * SearchDetailActivity, so setSearchKey only holds until the next of those calls.
     */
    private String searchKey;

    @ClickTrack(actionId = "12001", refType = 51)
    private void goToLive(MobileLiveListDataBean mobileLiveListDataBean, @ParamTrack(tagName = "refId") String liveId, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int position) {
        // 通过点击埋点切面执行 onGoToLiveAdvice
        try {
            // The call's arguments, with position boxed, make up the JoinPoint; the same values
            // plus this and the JoinPoint form the closure's state array.
            JoinPoint joinPoint = Factory.makeJP(goToLiveJoinPoint, this, this, new Object[]{mobileLiveListDataBean, liveId, searchKey, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, mobileLiveListDataBean, liveId, searchKey, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new MobileLiveFragmentClickAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = MobileLiveFragment.goToLiveAnnotation;
            // The annotation is read by reflection only on the first call and then reused from the
            // static field.
            if (annotation == null) {
                annotation = MobileLiveFragment.class.getDeclaredMethod("goToLive", MobileLiveListDataBean.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                MobileLiveFragment.goToLiveAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * liveState decides the screen: "1" and "5" open LiveDetailActivity with only liveId; "2", "3"
     * and "4" open the player or replay with domain, number, attendee token and user id; any other
     * value does nothing.
     */
    static final void onGoToLiveAdvice(MobileLiveFragment me, MobileLiveListDataBean mobileLiveListDataBean, String liveId, String searchKey, int position, JoinPoint joinPoint) {

        String liveState = mobileLiveListDataBean.getLiveState();
        String liveDomain = mobileLiveListDataBean.getLiveDomain();
        String liveNum = mobileLiveListDataBean.getLiveNum();
        String liveAttendeeToken = mobileLiveListDataBean.getLiveAttendeeToken();
        String userId = mobileLiveListDataBean.getUserId();
        Bundle bundle = new Bundle();
        switch (liveState) {
            case "1":
            case "5":
                bundle.putString("liveId", liveId);
                me.navigateTo(LiveDetailActivity.class, bundle);
                break;
            case "2":
            case "3":
            case "4":
                //直播模式为"1"时打开播放，否则打开回放
                if ("1".equals(mobileLiveListDataBean.getLiveMode())) {
                    Navigator.openLiveRoomPlayerWithUser(me.context, liveId, liveDomain, liveNum, liveAttendeeToken, userId);
                } else {
                    Navigator.openLiveRoomReplayWithUser(me.context, liveId, liveDomain, liveNum, liveAttendeeToken, userId);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onBindItem(MobileLiveListDataBean info, RecyclerView.ViewHolder vh, int position) {
        String liveId = info.getLiveId();
        // position + 1 makes the reported itemIndex 1-based, e.g. the first cell is reported as 1.
        goToLive(info, liveId, searchKey, position + 1);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    protected void setupRecyclerView() {
        // Two spans per row: each data cell takes one, so two sit side by side, while any position
        // at or past the data size, and every position when there is no data, takes both. With 5
        // items, positions 0 to 4 get 1 and position 5 gets 2.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0 || position >= adapter.getData().size())
                    return 2;
                return 1;
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        DefaultItemAnimator animator = new DefaultItemAnimator();
        mRecyclerView.setItemAnimator(animator);
        mRecyclerView.setHasLoadMore(true);
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "MobileLiveFragment";
    }

    @Override
    protected void loadData() {
        // A new LiveApi is created for each load and registered through setPresenter; it is not
        // kept in a field.
        LiveApi liveModel = new LiveApi();
        setPresenter(liveModel);
        liveModel.fetchMobileLives(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                onLiveListLoaded((MobileLiveListDataBase) data);
            }

            @Override
            public void onError(Throwable e) {
                finishLoading();
                loadRetryHelper.showError();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A false status triggers reload rather than showing the error view.
                reload();
            }

            public void onLiveListLoaded(MobileLiveListDataBase mobileLiveListDataBase) {
                // data_list replaces items, and onDataLoaded gets its size, or 0 when the response
                // has no list.
                List<MobileLiveListDataBean> data_list = mobileLiveListDataBase.getData_list();
                items = data_list;
                loadRetryHelper.showContent();
                onDataLoaded(data_list == null ? 0 : data_list.size());
            }
        });
    }

    @Override
    protected String getEmptyTip() {
        return "很抱歉，没有找到相关直播结果~";
    }

    @Override
    protected Map<String, Object> getParams() {
        if (getActivity() instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        Map<String, Object> params = buildParams();
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("searchParam", searchKey);
        // indexType is fixed at "live"; unlike the label search, no applyPaging step follows.
        params.put("indexType", "live");
        return params;
    }

    @Override
    protected CommonAdapter<MobileLiveListDataBean> createAdapter() {
        if (getActivity() instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        // LiveAdapter gets the keyword only when it is created.
        adapter = new LiveAdapter(context, searchKey);
        return adapter;
    }

    public void restartSearch() {
        // Ignored until context is set; otherwise it goes back to page 1, shows a progress dialog
        // with its own cancel listener and loads again with the host's current keyword.
        if (context != null) {
            page = 1;
            NetUtil2.showProgressDialog(getActivity(), NetUtil2.createCancelListener("MobileLiveFragment"));
            loadData();
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown as is from a method
     * with no throws clause.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
