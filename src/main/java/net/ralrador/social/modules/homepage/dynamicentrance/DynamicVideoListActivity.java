/*
 * Shows a paged list of videos, choosing which video types to request from the "TYPE " extra, and
 * opens a video's detail screen. The flow matches the document list: requestData loads through
 * HomeDataRepository with the parameters from getExtraParams, and the result replaces dataList.
 * bindItem opens the detail screen through videoItemClick and AbsoluteAspect.checkClick, then
 * marks the item browsed. videoType is read once in initParams and drives both the request filter
 * and the browse-tracking page id.
 */
package net.ralrador.social.modules.homepage.dynamicentrance;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.modules.adapter.VideoRevisionAdapter;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.VideoDataListBean;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class DynamicVideoListActivity extends BaseRecyclerListActivity<VideoDataListBean> implements InteractInterface {

    /**
     * Set once in initParams; it is 0 when the intent has no int extra under "TYPE ".
     */
    int videoType;
    private String userId;

    @Override
    protected void initParams() {
        Bundle lParams = getIntent().getExtras();
        String lTitle = lParams.getString("NAME");
        // The key includes a trailing space, so the sender must use exactly that key. getInt
        // returns 0 when the key is absent, which falls into the non-6 branch of getExtraParams.
        videoType = lParams.getInt("TYPE ");
        if (videoType == 6) {
            setTitleText(lTitle);
        } else {
            setTitleText(lTitle);
        }
        setLeftText(0, false);
        // Read once, so every request sends the same sessionCustomerId.
        userId = AuthorityUserControl.getInstance().getUserId();
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // The paging values are read at call time; the rest stays the same for the life of the
        // activity.
        Map<String, Object> lParams = buildRequestParams();
        lParams.put("pageIndex", page);
        lParams.put("pageSize", pageSize);
        lParams.put("attUseFlag", "1");
        lParams.put("sessionCustomerId", userId);
        // Example: a TYPE of 6 sends the string "2,3,4,8,9", while any other value, including 0
        // when the extra is missing, sends the integer 6. The two branches put values of different
        // types under the same key.
        if (videoType == 6){
            lParams.put("videoTypeList", "2,3,4,8,9");
        }
        else {
            lParams.put("videoTypeList", 6);
        }
        return lParams;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "DynamicVideoListActivity";
    }

    @Override
    protected CommonAdapter<VideoDataListBean> createAdapter() {
        adapter = new VideoRevisionAdapter(this, null);
        return adapter;
    }

    @Override
    protected void requestData() {
        // A new repository is created and registered for each request; this class keeps no other
        // reference to it.
        HomeDataRepository dataModel = new HomeDataRepository();
        setDataSource(dataModel);
        dataModel.loadVideos(getExtraParams(), new CallBack() {

            @Override
            public void onSuccess(Object o) {
                // The cast checks only that the payload is a List; the element types are not
                // checked here.
                List<VideoDataListBean> aVideoDataList = (List<VideoDataListBean>) o;
                onListLoaded(aVideoDataList);
            }

            @Override
            public void onError(Throwable e) {
                // On failure the indicator stops, the retry view is shown and any progress dialog
                // is dismissed; the current list is left unchanged.
                stopLoadingIndicator();
                loadAndRetry.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            public void onListLoaded(List<VideoDataListBean> aBookBaseList) {
                // Replaces the whole list rather than appending, then shows the content before
                // handing over to onDataLoaded.
                dataList = aBookBaseList;
                loadAndRetry.showContent();
                onDataLoaded();
            }

            @Override
            public void onStatusFalse() {
                resetAndNotify();
            }

            @Override
            public void onCompleted() {
                // Closes any progress dialog once the request completes.
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.no_data);
    }

    @Override
    protected void trackBrowse(String aBrowsePageId) {
        // Appends the video type to the page id, so each type is tracked under its own id; for
        // example, "pageA" with videoType 6 becomes "pageA6".
        super.trackBrowse(aBrowsePageId+videoType);
    }

    @Override
    protected void bindItem(VideoDataListBean aData, RecyclerView.ViewHolder viewHolder, int position) {
        // The item is marked browsed after videoItemClick returns, but not if it throws.
        videoItemClick(aData);
        markAsBrowsed(aData);
    }

    private void markAsBrowsed(VideoDataListBean aVideoData) {
        // The bean must have resource info; notifying the whole adapter rebinds every row.
        aVideoData.getResourceInfo().setIsBrowse("1");
        adapter.notifyDataSetChanged();
    }

    private static JoinPoint.StaticPart videoItemClickJoinPoint;
    private static Annotation videoItemClickAnnotation;

    static {
        // Builds once, at class load, the static join-point description of videoItemClick that
        // every call reuses.
        Factory factory = new Factory("DynamicVideoListActivity.java", DynamicVideoListActivity.class);
        videoItemClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "videoItemClick",
                "net.ralrador.social.modules.homepage.dynamicentrance.DynamicVideoListActivity",
                "net.ralrador.social.modules.entity.VideoDataListBean", "aVideoData", "", "void"), 142);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openVideoDetail}.
     */
    @ClickTrack(ao = 4)
    private void videoItemClick(VideoDataListBean aVideoData) {
        try {
            // A new join point is made on each call, with this activity as this and target and the
            // bean as its only argument.
            JoinPoint joinPoint = Factory.makeJP(videoItemClickJoinPoint, this, this, aVideoData);
            // State order (activity, bean, join point) as DynamicVideoListInvoker.run reads it.
            Object[] state = {this, aVideoData, joinPoint};
            Annotation annotation = videoItemClickAnnotation;
            // The annotation is found by reflection on first use and cached in the static field.
            if (annotation == null) {
                annotation = DynamicVideoListActivity.class.getDeclaredMethod("videoItemClick", VideoDataListBean.class)
                        .getAnnotation(ClickTrack.class);
                videoItemClickAnnotation = annotation;
            }
            // checkClick receives the invoker wrapping the state array and the cached annotation;
            // openVideoDetail has no direct caller in this class.
            AbsoluteAspect.aspectOf().checkClick(new DynamicVideoListInvoker(state).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any throwable, including checked ones from the reflective lookup, is rethrown
            // unchanged.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Passes only the resource object id, under videoId, to the video screen with request code 0;
     * unlike the document list, no content type is sent. The bean must have resource info.
     */
    static final void openVideoDetail(DynamicVideoListActivity activity, VideoDataListBean aVideoData, JoinPoint joinPoint) {
        // 跳转到详情页
        String videoId = aVideoData.getResourceInfo().getResourceObjectId();
        Bundle args = new Bundle();
        args.putString("videoId", videoId);

        activity.navigateToForResult(VideoTerminalActivity.class, args, 0);
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchecked. The method never returns; its
        // return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }


    @Override
    public Context getAuthorityContext() {
        return this;
    }
}
