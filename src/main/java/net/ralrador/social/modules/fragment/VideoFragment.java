/*
 * Shows a paged list of videos, loaded through HomeDataRepository with a request map that includes
 * the current search key. The searchKey field is shared by the loader, the adapter and the click
 * path: it is set by setSearchKey or refreshed from SearchDetailActivity whenever params or the
 * adapter are built. Binding an item calls videoItemClick, which wraps the call in an AspectJ join
 * point and VideoFragmentAspect closure and hands it to AbsoluteAspect.checkClick. When that
 * closure runs, openVideoDetail either returns the id to a brand-mode search host or opens
 * VideoTerminalActivity. restartSearch resets to the first page and reloads.
 */
package net.ralrador.social.modules.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.modules.adapter.VideoRevisionAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.VideoDataListBean;
import net.ralrador.social.modules.search.SearchDetailActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VideoFragment extends BaseRecyclerListFragment<VideoDataListBean> implements InteractInterface {
    // Join point of videoItemClick and its cached @ClickTrack annotation, used by the click aspect.
    private static JoinPoint.StaticPart videoItemClickJoinPoint;
    /**
     * Null until the first videoItemClick, which looks the annotation up by reflection and stores
     * it here for later calls.
     */
    private static Annotation videoItemClickAnnotation;
    /**
     * May still be null when sent as searchParam if neither setSearchKey nor a
     * SearchDetailActivity host supplied a keyword.
     */
    private String searchKey;

    static {
        // Must run before any videoItemClick, since Factory.makeJP there reads
        // videoItemClickJoinPoint.
        initStaticParts();
    }

    @Override
    protected void onBindItem(VideoDataListBean item, RecyclerView.ViewHolder holder, int position) {
        offset = position;
        // Tracked position is one-based: the item at adapter position 0 is reported with itemIndex
        // 1.
        videoItemClick(item.getResourceInfo().getResourceObjectId(), item.getResourceInfo().getResourceObjectName(), searchKey, position + 1);
        // The browsed flag is set only when StringUtil.isValid accepts the current user id.
        if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId()))
            this.markAsBrowsed(item);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    @Override
    public Context getAuthorityContext() {
        return getActivity();
    }

    @Override
    protected boolean hasItemDecoration() {
        return true;
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "VideoFragment";
    }

    @Override
    protected void loadData() {
        // A new repository is created and registered as presenter on every load, before the
        // request is sent.
        HomeDataRepository repository = new HomeDataRepository();
        setPresenter(repository);
        repository.loadVideos(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object data) {
                onListLoaded((List) data);
            }

            public void onListLoaded(List<VideoDataListBean> rstList) {

                // The returned list replaces items rather than being appended, then the content
                // view is shown and the data dispatched.
                items = rstList;
                loadRetryHelper.showContent();
                dispatchData();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // Ends the loading state and shows the retry view; the progress dialog is
                // dismissed here as well as in onCompleted.
                finishLoading();
                loadRetryHelper.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A response whose status is false triggers reload instead of showing data or the
                // retry view.
                reload();
            }
        });

    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_video);
    }

    @Override
    protected Map<String, Object> getParams() {
        // Inside SearchDetailActivity the host's current keyword overrides any value given through
        // setSearchKey.
        if (getActivity() instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        Logger.log("jdoe.........v....", ".searchKey..." + searchKey);
        Map<String, Object> params = buildParams();
        // Fixed string flags are sent with every request; page and pageSize come from the base
        // list fragment.
        params.put("attUseFlag", "1");
        params.put("logoUseFlag", "4");
        params.put("useFlag", "3");
        params.put("isValid", "1");
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        params.put("sortType", "1");
        params.put("searchParam", searchKey);
        // applyPaging receives the map only after all keys, including the paging values, are in
        // place.
        RequestParams.applyPaging(params);
        return params;
    }

    @Override
    public CommonAdapter<VideoDataListBean> createAdapter() {
        if (getActivity() instanceof SearchDetailActivity) {
            searchKey = ((SearchDetailActivity) getActivity()).getSearchKeyword();
        }
        // The adapter takes the keyword at creation; onPrepareFirstPage later pushes the current
        // keyword into this same instance.
        adapter = new VideoRevisionAdapter(context, searchKey);
        return adapter;
    }

    @Override
    protected void onPrepareFirstPage() {
        ((VideoRevisionAdapter) adapter).setKeyword(searchKey);
    }

    private void markAsBrowsed(VideoDataListBean model) {
        model.getResourceInfo().setIsBrowse("1");
        // Notifies a change of the whole data set, so every visible row is rebound after one item
        // changes.
        adapter.notifyDataSetChanged();
    }


    public void restartSearch() {
        // Without a context nothing is reloaded; otherwise the page is reset to 1 and a cancelable
        // progress dialog is shown until onCompleted or onError dismisses it.
        if (context != null) {
            page = 1;
            NetUtil2.showProgressDialog(getActivity(), cancelListener);
            loadData();
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    // Body of videoItemClick, invoked through the click aspect.
    static final void openVideoDetail(VideoFragment fragment, String id, String name, String searchKey, int position, JoinPoint joinPoint) {
        Bundle mBundle = new Bundle();
        mBundle.putString("videoId", id);
        // When the host is SearchDetailActivity and isBrandMode is true, the id and name go back
        // to the host with "1". Otherwise the video detail opens with request code 0.
        if (fragment.getActivity() instanceof SearchDetailActivity && ((SearchDetailActivity) fragment.getActivity()).isBrandMode()) {
            ((SearchDetailActivity) fragment.getActivity()).returnResult(id, name, "1");
        } else {
            // Request code 0 is passed to navigateForResult for the video detail screen.
            fragment.navigateForResult(VideoTerminalActivity.class, mBundle, 0);
        }
    }

    @ClickTrack(actionId = "12001", ao = 4, refType = 1)
    private void videoItemClick(@ParamTrack(tagName = "refId") String id, String name, @ParamTrack(tagName = "keyword") String searchKey, @ParamTrack(tagName = "itemIndex") int position) {
        try {
            // Both this and target are the fragment; the position is boxed because join point
            // arguments are objects.
            JoinPoint joinPoint = Factory.makeJP(videoItemClickJoinPoint, this, this, new Object[]{id, name, searchKey, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The order here must match the indices read in VideoFragmentAspect.run: fragment, id,
            // name, search key, boxed position, join point.
            Object[] state = {this, id, name, searchKey, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new VideoFragmentAspect(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = videoItemClickAnnotation;
            // The lookup needs the exact parameter types; if the method's signature changes,
            // getDeclaredMethod throws NoSuchMethodException, which the catch rethrows.
            if (annotation == null) {
                annotation = VideoFragment.class
                        .getDeclaredMethod("videoItemClick", String.class, String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                videoItemClickAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // Any throwable, checked ones included, leaves unchanged; writing throw lets the
            // compiler treat this path as ending.
            throw sneakyThrow(thrown);
        }
    }

    private static void initStaticParts() {
        Factory factory = new Factory("VideoFragment.java", VideoFragment.class);
        // The signature strings must match videoItemClick's modifiers, name, declaring class,
        // parameter types and names, and void return.
        videoItemClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "videoItemClick", "net.ralrador.social.modules.fragment.VideoFragment",
                        "java.lang.String:java.lang.String:java.lang.String:int", "id:name:searchKey:position", "", "void"),
                142);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does not check anything and the original throwable propagates
        // as it is.
        throw (T) thrown;
    }

}
