/*
 * Shows a paged list of recommended videos for one resource, lets the user open a video's detail
 * page, collect it or like it, and reports the changes back to the screen that started it. Rows
 * load through MerchantActiveApi using the intent's resource id, type and recommend type plus the
 * current page. Open, collect and like clicks each go through a private method that wraps the real
 * work in an AspectJ closure and passes it to AbsoluteAspect.checkClick with that method's
 * ClickTrack annotation. Responses and detail-page results update adapter rows in place and append
 * records to clickList, which onBackPressed returns with RESULT_OK.
 */
package net.ralrador.social.modules.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListActivity;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.RequestUtils.NetUtil2;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.commbll.action.callback.ActionCallback;
import net.ralrador.social.commbll.action.ResourceActionHelper;
import net.ralrador.social.modules.api.MerchantActiveApi;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;
import net.ralrador.social.modules.product.adapter.SearchVideoAdapter;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 精品视频页面
 */
public class SelectedVideoActivity extends BaseRecyclerListActivity<RecommendItemBean> implements ItemClickListener<RecommendItemBean> {
    /**
     * Created in initParams and used by toggleCollection and togglePrefer to send their requests.
     */
    private ResourceActionHelper recommendOperateBll; // 收藏和点赞实例

    /**
     * Read from AuthorityUserControl in readIntentExtras and sent as sessionCustomerId with every
     * list request.
     */
    private String sessionCustomerId; // 用户id

    /**
     * resourceId, resourceType and recommendType come from the intent extras and go out with every
     * list request; resourceId and resourceType also form the browse log URL.
     */
    private String resourceId; // 资源id
    private String resourceType; // 资源type
    private String recommendType; // recommendType
    /**
     * Only assigned in readIntentExtras, so that must have run before initParams sets the title;
     * it is null if the extra is absent.
     */
    private String actionBarTitle; // title

    /**
     * Empty until a vote response arrives, then "1" after a like and "0" after any other response;
     * only the latest vote is kept.
     */
    private String clickPerfer = ""; // 点赞
    /**
     * Resource id of the row touched by the latest vote response; it stays empty if no vote
     * happened.
     */
    private String clickResourceId = "";
    /** The row whose detail page was opened last; onActivityResult writes the result back to it. */
    private int clickPosition;
    /**
     * Change log returned to the caller: each entry is a single-key map from a resource id to a
     * map of changed fields. Entries are appended in event order, so one resource can appear
     * several times.
     */
    private List<HashMap> clickList; //浏览和收藏

    @Override
    protected void initParams() {
        setTitleText(actionBarTitle);
        setLeftText(0, false);

        // 初始化
        clickList = new ArrayList<>();
        // The helper must exist before any collect or like click reaches toggleCollection or
        // togglePrefer.
        recommendOperateBll = new ResourceActionHelper(this);
    }

    @Override
    protected Map<String, Object> getExtraParams() {
        // Starts from the base class's request params and adds the filter and paging keys; page
        // and pageSize are read at call time, so each request carries the current page.
        Map<String, Object> params = buildRequestParams();

        params.put("attUseFlag", "1");
        params.put("sessionCustomerId", sessionCustomerId);
        params.put("resourceId", resourceId);
        params.put("resourceType", resourceType);
        params.put("recommendType", recommendType);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);

        return params;
    }

    @Override
    protected String getRefreshTimeKey() {
        return "SelectedVideoActivity";
    }

    @Override
    protected CommonAdapter<RecommendItemBean> createAdapter() {
        // Stored in the inherited adapter field as well as returned; registering this activity as
        // item listener is what routes row child clicks to onItemClick.
        adapter = new SearchVideoAdapter(this);
        ((SearchVideoAdapter) adapter).setItemListener(this);
        return adapter;
    }

    @Override
    protected void requestData() {
        // Created once and reused for later pages and refreshes.
        if (lifecycleComponent == null) {
            lifecycleComponent = new MerchantActiveApi();
        }

        ((MerchantActiveApi) lifecycleComponent).fetchRecommendItems(getExtraParams(), new CallBack() {

            // Replaces dataList with the received list rather than appending to it, then passes
            // its size to updateListState.
            public void onListLoaded(List<RecommendItemBean> list) {
                loadAndRetry.showContent();
                dataList = list;
                updateListState(dataList.size());
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading indicator stops, the retry view shows and the progress
                // dialog is dismissed, as in onCompleted.
                stopLoadingIndicator();
                loadAndRetry.showRetry();

                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                // A response whose status is false resets the list through resetAndNotify instead
                // of showing the retry view.
                resetAndNotify();
            }

            @Override
            public void onSuccess(Object result) {
                // The untyped result is cast to a list; a payload that is not a List fails here
                // with a ClassCastException.
                onListLoaded((List) result);
            }
        });
    }

    @Override
    protected String getEmptyMessage() {
        return getString(R.string.product_no_more_video);
    }


    @Override
    public void onItemClick(View view, RecommendItemBean entity, int position) {
        // Only two child views act: the praise area runs the collect path and the prefer layout
        // runs the like path, both through their tracked methods; clicks on any other view id are
        // ignored.
        if (view.getId() == R.id.rl_search_video_praise) {
            onChildClickPermission(position);
        } else if (view.getId() == R.id.ll_item_subscribe_prefer) {
            docItemPerferClick(position);
        }
    }

    @Override
    protected void trackBrowse(String clickTrack) {
        // The incoming clickTrack is ignored: the tracked name is this class's full name followed
        // by resourceType, so resourceType "2" gives
        // "net.ralrador.social.modules.product.SelectedVideoActivity2", and the browse URL becomes
        // resourceId/resourceType.
        super.trackBrowse(getClass().getName() + resourceType);
        browseLog.setBrowseUrl(resourceId + "/" + resourceType);
    }

    @Override
    protected void bindItem(RecommendItemBean recommendItemBean, RecyclerView.ViewHolder holder, int position) {
        // Passes the position to onClickOfPermission, the tracked path that opens the video detail
        // page.
        onClickOfPermission(position);
    }

    @Override
    protected void readIntentExtras() {
        super.readIntentExtras();
        // 用户id
        sessionCustomerId = AuthorityUserControl.getInstance().getUserId();
        // getExtras returns null when the intent carries no extras, so this screen needs the
        // launching intent to supply them; a single missing key only yields null.
        Bundle bundle = getIntent().getExtras();
        resourceId = bundle.getString("resourceId");
        resourceType = bundle.getString("resourceType");
        recommendType = bundle.getString("recommendType");
        actionBarTitle = getIntent().getStringExtra("actionBarTitle"); // title
    }

    // 初始化点击统计切面所用的连接点
    private static void initJoinPoints() {
        // Builds one static join point part per tracked private method; "2" is the private
        // modifier value, and names and parameter types must match the real declarations.
        Factory factory = new Factory("SelectedVideoActivity.java", SelectedVideoActivity.class);

        onClickOfPermissionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onClickOfPermission", "net.ralrador.social.modules.product.SelectedVideoActivity", "int", "position", "", "void"), 114);
        onChildClickPermissionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "onChildClickPermission", "net.ralrador.social.modules.product.SelectedVideoActivity", "int", "position", "", "void"), 218);
        docItemPerferClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "docItemPerferClick", "net.ralrador.social.modules.product.SelectedVideoActivity", "int", "position", "", "void"), 228);
    }

    static {
        // Runs at class load, before any instance exists, so all three StaticPart fields are set
        // before the first click. The fields declared below have no initializers; adding one would
        // reset them after this block, because static initializers run in text order.
        initJoinPoints();
    }

    /**
     * Set in initJoinPoints and shared by every instance's onClickOfPermission call.
     */
    private static JoinPoint.StaticPart onClickOfPermissionPoint;

    /**
     * Filled by reflection on the first onClickOfPermission call, then reused.
     */
    private static Annotation onClickOfPermissionAnnotation;

    // 打开视频详情并记录浏览
    @ClickTrack(ao = 4)
    private void onClickOfPermission(int position) {
        try {
            // The join point records this activity as both this and target, with the boxed
            // position as its only argument.
            JoinPoint joinPoint = Factory.makeJP(onClickOfPermissionPoint, this, this, Conversions.intObject(position));
            AbsoluteAspect absoluteAspect = AbsoluteAspect.aspectOf();
            // The order activity, position, join point must match the state slots
            // SelectedVideoOpenCall.run reads.
            Object[] closureArgs = {this, Conversions.intObject(position), joinPoint};
            // The linked closure makes proceeding this join point call openVideoTerminal.
            ProceedingJoinPoint proceedingJoinPoint = new SelectedVideoOpenCall(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = onClickOfPermissionAnnotation;
            // Only the first call pays for the reflective lookup; getDeclaredMethod finds the
            // private method because it searches this class's own declarations.
            if (annotation == null) {
                annotation = SelectedVideoActivity.class.getDeclaredMethod("onClickOfPermission", int.class).
                        getAnnotation(ClickTrack.class);
                onClickOfPermissionAnnotation = annotation;
            }

            // The open body runs only when checkClick proceeds the join point.
            absoluteAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {

            // Any throwable, including the checked NoSuchMethodException from the lookup, is
            // rethrown unchanged without a throws clause.
            throw rethrow(throwable);

        }

    }

    static final void openVideoTerminal(SelectedVideoActivity selectedVideoActivity, int position, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        // The row is read from adapter data at call time; a position outside the list throws
        // IndexOutOfBoundsException.
        RecommendItemResourceBean recommendResource = selectedVideoActivity.adapter.getData().get(position).getRecommendResource();
        bundle.putString("videoId", recommendResource.getResourceId());
        bundle.putString("videoUrl", selectedVideoActivity.adapter.getData().get(position).getRecommendResourceVideoUrl());
        // Saved before navigating so onActivityResult knows which row the detail page's result
        // belongs to.
        selectedVideoActivity.clickPosition = position;
        // 跳转到详情
        selectedVideoActivity.navigateToForResult(VideoTerminalActivity.class, bundle, 0);

        // 获取浏览和收藏的list
        HashMap hashMaps = new HashMap();
        // A browse record {resourceId: {recommendIsBrowse: "1"}} is appended on every open, even
        // for a video opened before.
        HashMap hashMap = new HashMap();
        hashMap.put("recommendIsBrowse", "1");
        hashMaps.put(recommendResource.getResourceId(), hashMap);
        selectedVideoActivity.clickList.add(hashMaps);
    }

    /**
     * Set in initJoinPoints and used for every collect click.
     */
    private static JoinPoint.StaticPart onChildClickPermissionPoint;

    /**
     * Filled by reflection on the first collect click, then reused.
     */
    private static Annotation onChildClickPermissionAnnotation;

    // 收藏
    @ClickTrack(ao = 1)
    private void onChildClickPermission(int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(onChildClickPermissionPoint, this, this, Conversions.intObject(position));
            AbsoluteAspect absoluteAspect = AbsoluteAspect.aspectOf();
            // Slot order must match what SelectedVideoToggleCollectCall.run reads from state.
            Object[] closureArgs = {this, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SelectedVideoToggleCollectCall(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = onChildClickPermissionAnnotation;
            if (annotation == null) {
                annotation = SelectedVideoActivity.class.getDeclaredMethod("onChildClickPermission", int.class).
                        getAnnotation(ClickTrack.class);
                onChildClickPermissionAnnotation = annotation;
            }

            // The collect request is sent only if checkClick proceeds this join point.
            absoluteAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable throwable) {

            // Same unchecked rethrow as the open path.
            throw rethrow(throwable);

        }
    }

    /**
     * Static entry called by the closure; it ignores the join point and delegates to the instance
     * method.
     */
    static final void invokeToggleCollection(SelectedVideoActivity selectedVideoActivity, int position, JoinPoint joinPoint) {
        selectedVideoActivity.toggleCollection(position);
    }

    // 收藏
    protected void toggleCollection(final int position) {
        // Request fields come from the row at click time: a current relationship of "1" sends the
        // cancel operation, any other value, null included, sends the collect operation.
        final String resourceId = adapter.getData().get(position).getRecommendResource().getResourceId();
        final String collectResult = adapter.getData().get(position).getRecommendCollectionRelationship();
        Map<String, Object> request = new HashMap<String, Object>();
        request.put("refId", resourceId);
        request.put("refType", 1);
        if ("1".equals(collectResult)) {
            request.put("operateType", "OP0B016"); // 取消
        } else {
            request.put("operateType", "OP0B013"); // 收藏
        }
        // The callback decides from the returned state, not from what was requested: the collect
        // code increments the count and sets both flags to "1", any other state decrements it and
        // sets them to "0", so "12" becomes "13" after collect and "11" after cancel.
        recommendOperateBll.collect("SelectedVideoActivity", request, new ActionCallback() {
            @Override
            public void showMessage(String data, String state) {
                HashMap hashMaps = new HashMap();
                HashMap hashMap = new HashMap();
                // The row is looked up again by position when the response arrives.
                RecommendItemResourceBean recommendResource = adapter.getData().get(position).getRecommendResource();
                final String recommendResourceId = recommendResource.getResourceId();
                ToastUtils.showAppToastText(data);
                if ("OP0B013".equals(state)) { // 收藏
                    int count = AuthorshipIndexUtil.parseInt(recommendResource.getResourceCollectionNum(), 0);
                    adapter.getData().get(position).setRecommendCollectionRelationship("1");
                    adapter.getData().get(position).setIsCollectFlag("1");
                    adapter.getData().get(position).getRecommendResource().setResourceCollectionNum(count + 1 + "");
                    hashMap.put("resourceCollectionNum", "" + (count + 1));
                    hashMap.put("recommendCollectionRelationship", "1");
                } else { //取消
                    int count = AuthorshipIndexUtil.parseInt(recommendResource.getResourceCollectionNum(), 0);
                    adapter.getData().get(position).setRecommendCollectionRelationship("0");
                    adapter.getData().get(position).setIsCollectFlag("0");
                    adapter.getData().get(position).getRecommendResource().setResourceCollectionNum(count - 1 + "");
                    hashMap.put("resourceCollectionNum", "" + (count - 1));
                    hashMap.put("recommendCollectionRelationship", "0");
                }
                // Each response appends its own record, keyed by resource id, with the new count
                // and relationship.
                hashMaps.put(recommendResourceId, hashMap);
                clickList.add(hashMaps);
                // Redraws the whole list, whereas the like path redraws only the changed row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Set in initJoinPoints and used for every like click.
     */
    private static JoinPoint.StaticPart docItemPerferClickPoint;

    /**
     * Filled by reflection on the first like click, then reused.
     */
    private static Annotation docItemPerferClickAnnotation;

    // 点赞事件处理
    @ClickTrack(ao = 20)
    private void docItemPerferClick(int position) {
        try {
            JoinPoint joinPoint = Factory.makeJP(docItemPerferClickPoint, this, this, Conversions.intObject(position));
            AbsoluteAspect absoluteAspect = AbsoluteAspect.aspectOf();
            // Slot order activity, position, join point is what the closure's run reads from
            // state.
            Object[] closureArgs = {this, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new SelectedVideoActivityIdClosure(closureArgs).linkClosureAndJoinPoint(69648);
            Annotation annotation = docItemPerferClickAnnotation;
            if (annotation == null) {
                annotation = SelectedVideoActivity.class.getDeclaredMethod("docItemPerferClick", int.class).
                        getAnnotation(ClickTrack.class);
                docItemPerferClickAnnotation = annotation;
            }

            // The like request is sent only if checkClick proceeds this join point.
            absoluteAspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Static entry called by the closure; it ignores the join point and delegates to togglePrefer.
     */
    static final void invokeTogglePrefer(SelectedVideoActivity selectedVideoActivity, int position, JoinPoint joinPoint) {
        selectedVideoActivity.togglePrefer(position);
    }

    // 点赞处理
    protected void togglePrefer(final int position) {
        // This reads adapter.getData(), as the collect path does.
        RecommendItemResourceBean recommendResource = adapter.getData().get(position).getRecommendResource();
        // 是不是否点赞
        final String isPrefer = adapter.getData().get(position).getRecommendIsPrefer();
        // 资源的id
        final String regId = recommendResource.getResourceId();
        // Captured before the request; the callback steps this snapshot with stepNumberString
        // instead of re-reading the row's count at response time.
        final String prefUpNum = recommendResource.getResourcePreferUpNum();

        Map<String, Object> request = new HashMap<String, Object>();
        request.put("refId", regId);
        request.put("refType", 1);
        // A current like flag of "1" sends the cancel operation; any other value, null included,
        // sends the like operation.
        if ("1".equals(isPrefer)) {
            request.put("operateType", "OP0B017"); // 取消
        } else {
            request.put("operateType", "OP0B014"); // 点赞
        }
        // 点赞操作
        recommendOperateBll.vote("SelectedVideoActivity", request, new ActionCallback() {
            @Override
            public void showMessage(String data, String state) {
                ToastUtils.showAppToastText(data);
                // Only the like code counts as a like; every other returned state clears both
                // flags and steps the count the other way.
                if ("OP0B014".equals(state)) {// 点赞
                    adapter.getData().get(position).setRecommendIsPrefer("1");
                    adapter.getData().get(position).setIsLikeFlag("1");
                    adapter.getData().get(position).getRecommendResource().setResourcePreferUpNum(StringUtils.stepNumberString(prefUpNum,true));
                    // Votes are not added to clickList; only the latest one reaches the caller
                    // through clickPerfer and clickResourceId.
                    clickPerfer = "1";
                } else { // 取消点赞
                    adapter.getData().get(position).setRecommendIsPrefer("0");
                    adapter.getData().get(position).setIsLikeFlag("0");
                    adapter.getData().get(position).getRecommendResource().setResourcePreferUpNum(StringUtils.stepNumberString(prefUpNum,false));
                    clickPerfer = "0";
                }
                clickResourceId = adapter.getData().get(position).getRecommendResource().getResourceId();
                // 刷新点赞数据
                adapter.notifyItemChanged(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; any other result leaves the list unchanged, and the request
        // code is not checked.
        if (resultCode != -1) {
            return;
        }
        Bundle bundle = data.getExtras();
        String collectionRelationship = bundle.getString("collectionRelationship"); // 是否收藏
        String collectionNum = bundle.getString("collectionNum"); // 收藏数量
        String preferRelationship = bundle.getString("preferRelationship"); // 是否点赞
        String preferUpNum = bundle.getString("preferUpNum"); // 点赞数量

        // All four values must be present; if any is missing the row is not touched and nothing is
        // logged.
        if (collectionRelationship == null || collectionNum == null || preferRelationship == null || preferUpNum == null) {
            return;
        }

        // Updates the row saved in clickPosition by openVideoTerminal, and marks it browsed.
        adapter.getData().get(clickPosition).setRecommendCollectionRelationship(collectionRelationship);
        adapter.getData().get(clickPosition).setRecommendIsPrefer(preferRelationship);
        adapter.getData().get(clickPosition).setRecommendIsBrowse("1");
        adapter.getData().get(clickPosition).getRecommendResource().setResourceCollectionNum(collectionNum);
        adapter.getData().get(clickPosition).getRecommendResource().setResourcePreferUpNum(preferUpNum);
        adapter.notifyDataSetChanged();

        HashMap hashMaps = new HashMap();
        HashMap hashMap = new HashMap();
        hashMap.put("resourceCollectionNum", collectionNum);
        hashMap.put("recommendCollectionRelationship", collectionRelationship);
        // Keyed by the resourceId entry of the row's resource converted to a map.
        hashMaps.put(StringUtils.getCleanMapValue(AuthorshipIndexUtil.toMap(adapter.getData().get(clickPosition)
                .getRecommendResource()), "resourceId"), hashMap);
        // This record carries the detail page's values as received, not a count computed here.
        clickList.add(hashMaps);
    }

    @Override
    public void onBackPressed() {

        // super is not called: back always finishes with RESULT_OK and returns the vote fields and
        // the whole change log, even when nothing changed.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("clickPerfer", clickPerfer);
        bundle.putString("clickResourceId", clickResourceId);
        // ArrayList and HashMap are Serializable, so the cast holds for the list built in
        // initParams.
        bundle.putSerializable("clickList", (Serializable) clickList);
        intent.putExtras(bundle);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    // 不经声明地原样抛出任意异常
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException, so callers need no throws clause;
        // the cast is unchecked and erased, so the original throwable is thrown unchanged and no
        // value is ever returned.
        throw (T) thrown;
    }
}
