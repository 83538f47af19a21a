/*
 * Shows a paged list of videos for one property id, built on BaseRecyclerListFragment. loadData
 * requests videos through a new HomeDataRepository with getParams. On success the results replace
 * items and are dispatched; on error the retry view is shown and the progress dialog closed; on a
 * false status the fragment reloads. Handling an item calls the click-tracked
 * goVideoTerminalActivity. That method builds a join point and a SubscribeVideoClosure and lets
 * AbsoluteAspect.checkClick decide whether applyVideoAction opens the video screen. Logged-in
 * users then see the item marked as browsed. The static join-point part is built once per class
 * load, and the ClickTrack annotation is cached after its first reflective lookup.
 */
package net.ralrador.social.modules.subscribe.fragment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.common.retrofithttputil.callback.CallBack;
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
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.VideoRevisionAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.VideoDataListBean;
import net.ralrador.social.modules.subscribe.LabelListActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SubscribeVideoFragment extends BaseRecyclerListFragment<VideoDataListBean> implements InteractInterface {

    /**
     * Created by initJoinPointStaticParts and reused for every tracked click on a video.
     */
    private static JoinPoint.StaticPart clickStaticPart = null;
    /**
     * Null until the first tracked click, then it holds the method's ClickTrack annotation.
     */
    private static Annotation clickAnnotation;

    /**
     * Set only by newInstance and sent to the server as propertyId.
     */
    private String propertyId;

    static {
        // Runs before any instance exists, so clickStaticPart is ready before
        // goVideoTerminalActivity makes a join point.
        initJoinPointStaticParts();
    }

    public static SubscribeVideoFragment newInstance(String propertyId) {
        SubscribeVideoFragment f = new SubscribeVideoFragment();
        f.propertyId = propertyId;
        return f;
    }

    /**
     * Reached only if the aspect proceeds. It opens the video screen with the fragment's context
     * and the video id.
     */
    static final void applyVideoAction(SubscribeVideoFragment fragment, String videoId, JoinPoint joinPoint) {
        Navigator.openVideoTerminal(fragment.context, videoId);
    }

    @Override
    protected void onBindItem(final VideoDataListBean item, RecyclerView.ViewHolder holder, int position) {
        // Navigation is requested through the aspect first; marking as browsed follows whatever
        // the aspect decided.
        goVideoTerminalActivity(item.getResourceInfo().getResourceObjectId());
        // Only a user with a valid id causes the item to be marked.
        if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
            markBrowsed(item);
        }
    }

    private void markBrowsed(VideoDataListBean item) {
        // Changes the item in place to isBrowse "1", then redraws the whole list.
        item.getResourceInfo().setIsBrowse("1");
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void setupLoadRetry() {
        // Sets up the loading, retry and empty views around the pull-to-refresh view.
        this.loadRetryHelper = LoadAndRetryHelper.generate(this.mPullToRefresh, new LoadRetryCallback() {
            @Override
            public View generateEmptyLayout() {
                return inflateLayout(R.layout.view_subscribe_list_empty);
            }

            @Override
            public void setRetryEvent(View contentView) {
                contentView.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // The retry order is spinner, then onBeforeLoad reset, then a new request.
                        loadRetryHelper.showLoading();
                        onBeforeLoad();
                        loadData();
                    }
                });
            }

            @Override
            public void setEmptyEvent(View emptyView) {
                ImageView ivGoTopic = (ImageView) emptyView.findViewById(R.id.iv_subscribe_no_my_table);
                ivGoTopic.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // From the empty state the user is sent to LabelListActivity with no
                        // extras.
                        navigateTo(LabelListActivity.class, null);
                    }
                });
            }
        });
        // The list is shown as loading until a callback switches the state.
        loadRetryHelper.showLoading();
    }

    @Override
    public Context getAuthorityContext() {
        // This is the hosting activity, or null if the fragment is not attached.
        return this.getActivity();
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.subscribe_lable_no_video);
    }

    @Override
    public String getLastUpdateTimeKey() {
        // This key is the same string the document and product fragments use.
        return "SubscribeDocFragment";
    }

    @Override
    protected void loadData() {
        // A new repository is created for each load and registered with setPresenter.
        HomeDataRepository presenter = new HomeDataRepository();
        setPresenter(presenter);
        presenter.loadVideos(getParams(), new CallBack<List<VideoDataListBean>>() {
            @Override
            public void onStatusFalse() {
                // A false status leads to reload rather than the retry view.
                reload();
            }

            @Override
            public void onError(Throwable e) {
                // On error the refresh is finished, retry is offered and the progress dialog is
                // closed.
                finishLoading();
                loadRetryHelper.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(List<VideoDataListBean> result) {
                // The result replaces items; dispatchData then hands the list to the adapter.
                items = result;
                loadRetryHelper.showContent();
                dispatchData();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

        });
    }

    @Override
    protected Map<String, Object> getParams() {
        // Adds the property, attUseFlag "1" and the page values as strings to the base parameters.
        // For example, page 3 with pageSize 20 adds "3" and "20". applyPaging then adjusts the
        // map.
        Map<String, Object> params = buildParams();
        params.put("propertyId", this.propertyId);
        params.put("attUseFlag", "1");
        params.put("pageIndex", page + "");
        params.put("pageSize", this.pageSize + "");
        RequestParams.applyPaging(params);
        return params;
    }

    @ClickTrack(ao = 3)
    private void goVideoTerminalActivity(String videoId) {
        // The original body runs in applyVideoAction, wrapped by the click-tracking aspect
        try {
            // The fragment is both the this and the target of the join point, and videoId is its
            // only argument.
            JoinPoint joinPoint = Factory.makeJP(clickStaticPart, this, this, videoId);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The closure carries this fragment, the video id and the join point, in the order
            // SubscribeVideoClosure reads them.
            Object[] state = {this, videoId, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SubscribeVideoClosure(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickAnnotation;
            // The first call finds the annotation through reflection; later calls reuse the cached
            // one.
            if (annotation == null) {
                annotation = SubscribeVideoFragment.class.getDeclaredMethod("goVideoTerminalActivity", String.class)
                        .getAnnotation(ClickTrack.class);
                clickAnnotation = annotation;
            }
            // The aspect gets the closure-backed join point and the annotation, and controls
            // whether applyVideoAction runs.
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // Throwables are thrown again unchanged, so the checked exception from
            // getDeclaredMethod needs no throws clause.
            throw rethrowUnchecked(thrown);
        }
    }

    private static void initJoinPointStaticParts() {
        Factory factory = new Factory("SubscribeVideoFragment.java", SubscribeVideoFragment.class);
        // Describes the execution of goVideoTerminalActivity(String videoId) returning void, which
        // makeJP needs for each click.
        clickStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "goVideoTerminalActivity",
                "net.ralrador.social.modules.subscribe.fragment.SubscribeVideoFragment", "java.lang.String", "videoId",
                "", "void"), 171);
    }

    @Override
    public CommonAdapter<VideoDataListBean> createAdapter() {
        // The list rows are drawn by VideoRevisionAdapter.
        return new VideoRevisionAdapter(context, "");
    }

    /**
     * T is inferred as RuntimeException at the call site, and the erased cast lets any throwable
     * pass through unchanged; the return type lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
