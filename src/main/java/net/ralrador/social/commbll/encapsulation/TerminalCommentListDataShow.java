/*
 * Drives a paged comment list in a RecyclerView: it builds request parameters from the current
 * page, sort type, reference id and review type, sends them through ReviewModel, and on each reply
 * either replaces the adapter's data (page 1) or appends to it, then updates the header count,
 * sort tabs, empty view and footer. pullUpLoad, reloadComments, getNewestComment and
 * loadCommentsForRef start requests; they share pageIndex, sortType, isDefaultSort and totalCount,
 * so a fresh first page needs pageIndex reset to 1 before requestComments. A scroll listener shows
 * or hides headerView, and footer clicks go to the navigator.
 */
package net.ralrador.social.commbll.encapsulation;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.annotation.SlideTrack;
import com.daldaro.aspectlibrary.config.Event;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.manager.QiniuUploadManager;
import net.ralrador.social.comm.refreshlayout.BGARefreshLayout;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.commentview.ViewFocusListener;
import net.ralrador.social.commbll.encapsulation.callback.OnNavigateListener;
import net.ralrador.social.commbll.encapsulation.callback.OnToggleListener;
import net.ralrador.social.commbll.encapsulation.comment.ReviewCommentAdapter;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.rep.DataListBase;

public class TerminalCommentListDataShow implements View.OnClickListener {
    /**
     * Passed to createCancelListener for each progress dialog this class opens.
     */
    private String logTag;//请求接口回调tag,用于控制取消回调
    private Context context;
    private ReviewCommentAdapter reviewAdapter;
    /**
     * Starts at 1; pullUpLoad increments it before requesting, reloadComments and getNewestComment
     * reset it to 1, and onError steps it back after a failed later page so the next pull asks for
     * the same page again.
     */
    private int pageIndex;//页码
    //分页加载
    private int pageSize = 20;//每页加载的数据大小
    private boolean noMoreData;//是否无更多数据
    private ReviewModel reviewApi;//终端请求
    /**
     * Holds only the most recently received page, not everything shown; deleteComment sets it to
     * null when the adapter runs empty.
     */
    private List<ReviewDataBean> reviewList;//请求回来的评论数据
    private View footerRootView;//footerview
    private RecyclerView.OnScrollListener scrollListener;//recyclerview滚动监听
    /**
     * Parsed from the response with 0 as the fallback, decremented by deleteComment and zeroed by
     * showEmpty; it also decides whether sort toggling is offered.
     */
    private int totalCount;//评论总数
    /**
     * Set to true by pullUpLoad, getNewestComment and reloadComments and never cleared here;
     * onSuccess and onStatusFalse dismiss the dialog only when it is true.
     */
    private boolean showLoadingDialog;//是否显示loading框
    private LinearLayout operateLayout;//评论操作区域
    private TextView totalCountView;//头部总评论数
    private BGARefreshLayout refreshLayout;//刷新控件
    /**
     * Set by loadCommentsForRef and sent with every later request.
     */
    private String refId;
    /**
     * Read once in the constructor, so a later change of user is not picked up by this instance.
     */
    private String userId;//用户id
    private View footerView;//全部评论footerview
    private LinearLayout subscriptionTabLayout, productTabLayout, mineTabLayout, emptyTitleLayout;
    private View emptyView;
    private LinearLayout homeTabLayout, emptyViewLayout;
    private int reviewType;//点评类型
    private RecyclerView recyclerView;
    private LinearLayout recommendFooterLayout;
    private RelativeLayout recommendFooterBackLayout;
    private TextView commentSaidView;

    private OnNavigateListener navigator;
    private OnToggleListener scrollCallback;

    private View headerView;
    private ViewFocusListener commentViewCallback;//评论区域点击事件回调


    /**
     * Also picks which sort child updateSortTabs shows and is passed to setReplyExpanded on every
     * load.
     */
    public boolean isDefaultSort;//当前排序类型：false-最新点评；true-默认排序
    /**
     * 7 for default order (reloadComments, loadCommentsForRef), 1 for newest (getNewestComment); 0
     * until one of them runs.
     */
    private int sortType;//评论排序类型
    /**
     * Read only on page-1 loads, which then scroll to adapter position 1.
     */
    public boolean scrollToTopOnLoad;//评论加载完成后是否滚动到顶部

    public TerminalCommentListDataShow(Context context, int reviewType, ReviewCommentAdapter reviewAdapter,
                                       BGARefreshLayout refreshLayout, RecyclerView recyclerView, View headerView,
                                       ViewFocusListener commentViewCallback, OnNavigateListener navigator, OnToggleListener scrollCallback) {
        this.logTag = "TerminalCommentListDataShow";
        this.pageIndex = 1;
        this.context = context;
        this.reviewType = reviewType;
        this.reviewAdapter = reviewAdapter;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.headerView = headerView;
        this.commentViewCallback = commentViewCallback;
        this.navigator = navigator;
        this.scrollCallback = scrollCallback;

        // headerView must be assigned first, since this looks up its children and wires the sort
        // click listener.
        initHeaderViews();//初始化头部view

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int top = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();//顶部第一个可见条目的position
                // True when the last visible position equals totalCount + 1, e.g. 6 for 5
                // comments; with the list's leading row at position 0 and comments at
                // 1..totalCount, that is the row right after the last comment.
                boolean empty = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() == totalCount + 1;
                if (dy > 0) {
                    // Scrolling down with the first comment or later at the top makes headerView
                    // visible if it was hidden.
                    if (top >= 1 && TerminalCommentListDataShow.this.headerView.getVisibility() == View.GONE) {
                        TerminalCommentListDataShow.this.headerView.setVisibility(View.VISIBLE);
                    }
                    TerminalCommentListDataShow.this.scrollCallback.onVisibilityChanged(empty);
                } else if (dy < 0) {
                    // Scrolling up until position 0 is the first visible row hides headerView
                    // again.
                    if (top == 0 && TerminalCommentListDataShow.this.headerView.getVisibility() == View.VISIBLE) {
                        TerminalCommentListDataShow.this.headerView.setVisibility(View.GONE);
                    }
                    TerminalCommentListDataShow.this.scrollCallback.onEnabledChanged(empty);
                }
            }
        };
        this.recyclerView.addOnScrollListener(scrollListener);

        this.userId = AuthorityUserControl.getInstance().getUserId();
        this.isDefaultSort = true;
        this.scrollToTopOnLoad = false;

        this.recyclerView.setItemAnimator(new DefaultItemAnimator());//设置默认的动画效果

        // Also assigns emptyView and the footer tab fields; it must run before any load callback,
        // because refreshCommentList and showEmpty use emptyView.
        footerRootView = createFooterView();//返回底部layout的rootview
        reviewApi = new ReviewModel();
    }

    /**
     * 请求评论
     */
    private void loadComments(Map map) {
        // Results are applied through refreshCommentList, or showEmpty when the server reports a
        // false status.
        reviewApi.getReviewList(map, new CallBack<DataListBase<ReviewDataBean>>() {
            @Override
            public void onSuccess(DataListBase<ReviewDataBean> reviewDataListBase) {
                // Replaces the previous page; each item is reset to not liked and folded.
                reviewList = reviewDataListBase.getData_list();
                //默认设置为点赞状态为false，且所有评论为折叠状态
                for (int i = 0; i < reviewList.size(); i++) {
                    //点赞状态
                    reviewList.get(i).setIsLikeFlag("0");
                    //设置显示全部、显示子评论折叠状态
                    HashMap<String, String> map = new HashMap<>();
                    map.put("isFold", "0");//默认折叠
                    map.put("isFoldChild", "0");//默认收起
                    reviewList.get(i).setFoldMap(map);
                }
                // A total that fails to parse becomes 0, which leaves the header count text
                // untouched and hides sort toggling.
                totalCount = AuthorshipIndexUtil.toInt(reviewDataListBase.getTotal_count(), 0);
                refreshCommentList();
                if (showLoadingDialog) {
                    NetUtil2.dismissProgressDialog();
                }

            }

            @Override
            public void onStatusFalse() {
                showEmpty();
                if (showLoadingDialog) {
                    NetUtil2.dismissProgressDialog();
                }
            }

            @Override
            public void onCompleted() {
                // Dismisses the dialog here regardless of showLoadingDialog.
                NetUtil2.dismissProgressDialog();
                refreshLayout.endLoadingMore();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                refreshLayout.endLoadingMore();
                // Undoes the increment from pullUpLoad, e.g. a failed page 3 leaves pageIndex at 2
                // so the next pull requests 3 again.
                if (pageIndex > 1) {
                    pageIndex--;
                } else {
                    // A failed first page only ends the refresh and shows a network-error toast;
                    // the current list stays.
                    refreshLayout.endRefreshing();
                    ToastUtils.showToastRes(R.string.internet_error);
                }
            }
        });
    }

    /**
     * 初始化头部view
     */
    private void initHeaderViews() {
        TextView comment = (TextView) headerView.findViewById(R.id.tv_comment);//所有评论
        TextView earliestComment = (TextView) headerView.findViewById(R.id.tv_earliest_comment);
        TextView newestComment = (TextView) headerView.findViewById(R.id.tv_newest_comment);//最新点评
        TextView commentOper = (TextView) headerView.findViewById(R.id.tv_comment_operate_show);//默认显示区域
        totalCountView = (TextView) headerView.findViewById(R.id.tv_comment_total_count_show);//头部总评论数
        operateLayout = (LinearLayout) headerView.findViewById(R.id.ll_comment_operate_show);//操作区域
        operateLayout.setOnClickListener(new OperateToggleListener());

        comment.setTypeface(FontManager.fontNormal);
        totalCountView.setTypeface(FontManager.fontNormal);

        earliestComment.setTypeface(FontManager.fontLight);
        newestComment.setTypeface(FontManager.fontLight);
        commentOper.setTypeface(FontManager.fontLight);
    }

    /**
     * 请求所有点评
     */
    private void requestComments() {
        //封装公共请求参数及其他请求参数
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        // Parameters are rebuilt on each call from the current fields, so callers set pageIndex,
        // sortType and refId before calling.
        params.put("sessionCustomerId", this.userId);
        params.put("pageIndex", this.pageIndex);//页数
        params.put("pageSize", this.pageSize);//条数
        params.put("attUseFlag", "");
        params.put("refId", this.refId);//点评参考id
        params.put("scene", 0);//点评场景
        params.put("reviewType", this.reviewType);//点评类型
        params.put("sortType", this.sortType);//排序类型
        RequestParams.applyPaging(params);
        this.loadComments(params);
    }

    /**
     * 刷新评论列表
     */
    private void refreshCommentList() {
        // For example 12 items with pageSize 20 ends paging; exactly 20 keeps pull-up on, and an
        // empty next page then ends it through this same branch.
        if (this.reviewList.size() < this.pageSize) {
            this.noMoreData = true;
            this.refreshLayout.setmPullUpLoadingMoreEnable(false);
            // The same footer view is removed and then added again, re-attaching it after each
            // short page.
            this.reviewAdapter.removeFooterView(this.footerRootView);
            this.reviewAdapter.addFooterView(this.footerRootView);
        } else {
            this.noMoreData = false;
            this.refreshLayout.setmPullUpLoadingMoreEnable(true);
        }
        this.reviewAdapter.isHeaderPosition(this.totalCount);
        // When the total is 0 the header keeps whatever count text it already showed; otherwise it
        // shows the left-bracket string, the count and the right-bracket string.
        if (this.totalCount != 0) {
            String totalText = this.operateLayout.getContext().getText(R.string.bracket_left).toString() +
                    this.totalCount + this.operateLayout.getContext().getText(R.string.bracket_right);
            this.totalCountView.setText(totalText);
        }
        this.reviewAdapter.setReplyExpanded(this.isDefaultSort);
        // Only a first-page load resets the sort tabs and the empty view (shown for an empty page).
        if (this.pageIndex == 1) {
            this.updateSortTabs();
            this.emptyView.setVisibility(this.reviewList.isEmpty() ? View.VISIBLE : View.GONE);
            this.reviewAdapter.replaceData(this.reviewList, this.noMoreData);//替换全部数据
            if (this.scrollToTopOnLoad) {
                // Adapter position 1 is the first comment row, just after the leading row.
                this.recyclerView.scrollToPosition(1);
            }
            this.refreshLayout.endRefreshing();
        } else {
            // Later pages append to what the adapter already holds rather than replacing it.
            this.reviewAdapter.addData(this.reviewList, this.noMoreData);//添加更多数据
            this.refreshLayout.endLoadingMore();
        }
    }

    /**
     * 刷新排序状态
     */
    private void updateSortTabs() {
        // Assumes operateLayout has at least three children; which one is visible encodes the
        // current sort state.
        View nestLayer = operateLayout.getChildAt(0);
        View nestLayer1 = operateLayout.getChildAt(1);
        View nestLayer2 = operateLayout.getChildAt(2);
        // With 2 or fewer comments, e.g. totalCount 2, only child 2 shows and the layout is
        // disabled, so clicks no longer reach OperateToggleListener; 3 or more shows child 1 for
        // default sort or child 0 otherwise.
        if (this.totalCount <= 2) {
            nestLayer.setVisibility(View.GONE);
            nestLayer1.setVisibility(View.GONE);
            nestLayer2.setVisibility(View.VISIBLE);
            operateLayout.setEnabled(false);
        } else {
            if (this.isDefaultSort) {
                nestLayer.setVisibility(View.GONE);
                nestLayer1.setVisibility(View.VISIBLE);
                nestLayer2.setVisibility(View.GONE);
            } else {
                nestLayer.setVisibility(View.VISIBLE);
                nestLayer1.setVisibility(View.GONE);
                nestLayer2.setVisibility(View.GONE);
            }
            operateLayout.setEnabled(true);
            // A new listener replaces the earlier one each time this branch runs.
            operateLayout.setOnClickListener(new OperateToggleListener());
        }
    }

    /**
     * 动态创建footview布局View
     */
    private View createFooterView() {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // here.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_terminal_comment_footer_views, null);
        emptyView = view.findViewById(R.id.comment_empty_view);//空视图
        footerView = view.findViewById(R.id.comment_footer_view);
        emptyViewLayout = (LinearLayout) view.findViewById(R.id.ll_comment_empty_view);
        commentSaidView = (TextView) view.findViewById(R.id.tv_comment_said);//说两句
        emptyTitleLayout = (LinearLayout) view.findViewById(R.id.ll_all_comment_title_show_empty_view);
        TextView commentEmpty = (TextView) view.findViewById(R.id.tv_comment);//所有评论
        TextView newestCommentEmpty = (TextView) view.findViewById(R.id.tv_newest_comment);//最新点评
        TextView noCommentEmpty = (TextView) view.findViewById(R.id.tv_no_comment);//暂无评论

        commentEmpty.setTypeface(FontManager.fontNormal);
        newestCommentEmpty.setTypeface(FontManager.fontLight);
        noCommentEmpty.setTypeface(FontManager.fontNormal);
        commentSaidView.setTypeface(FontManager.fontNormal);

        //底部按钮清单
        TextView home = (TextView) view.findViewById(R.id.tv_footer_view_home);
        TextView subscription = (TextView) view.findViewById(R.id.tv_footer_view_subscribes);
        TextView product = (TextView) view.findViewById(R.id.tv_footer_view_product);
        TextView mine = (TextView) view.findViewById(R.id.tv_footer_view_me);
        home.setTypeface(FontManager.fontLight);
        subscription.setTypeface(FontManager.fontLight);
        product.setTypeface(FontManager.fontLight);
        mine.setTypeface(FontManager.fontLight);


        recommendFooterLayout = (LinearLayout) view.findViewById(R.id.ll_terminal_recommend_footer_view);
        recommendFooterBackLayout = (RelativeLayout) view.findViewById(R.id.rl_terminal_recommend_footer_view_back);

        homeTabLayout = (LinearLayout) view.findViewById(R.id.ll_terminal_comment_home);
        subscriptionTabLayout = (LinearLayout) view.findViewById(R.id.ll_terminal_comment_subscription);
        productTabLayout = (LinearLayout) view.findViewById(R.id.ll_terminal_comment_product);
        mineTabLayout = (LinearLayout) view.findViewById(R.id.ll_terminal_comment_mine);


        // All nine views route to onClick, which acts only on the ids listed in its switch.
        emptyTitleLayout.setOnClickListener(this);
        emptyViewLayout.setOnClickListener(this);
        commentSaidView.setOnClickListener(this);
        recommendFooterLayout.setOnClickListener(this);
        recommendFooterBackLayout.setOnClickListener(this);
        homeTabLayout.setOnClickListener(this);
        subscriptionTabLayout.setOnClickListener(this);
        productTabLayout.setOnClickListener(this);
        mineTabLayout.setOnClickListener(this);

        return view;
    }

    /**
     * 加载更多
     */
    @SlideTrack(triggerType = Event.LIST_UP)
    public void pullUpLoad() {
        // Incremented before the request; onError rolls it back if the page fails.
        this.pageIndex++;
        this.showLoadingDialog = true;
        this.requestComments();
    }

    /**
     * 显示空状态
     */
    public void showEmpty() {
        // Used for an empty reply and after the last comment is deleted.
        this.noMoreData = true;
        if (this.pageIndex == 1) {//加载第一页
            this.refreshLayout.endRefreshing();
            this.emptyView.setVisibility(View.VISIBLE);
            // reviewList may be null here when called from deleteComment.
            this.reviewAdapter.replaceData(this.reviewList, this.noMoreData);//设置初始化数据
            // Zeroing the total before updateSortTabs hides the sort choices and disables the sort
            // toggle.
            this.totalCount = 0;
            this.updateSortTabs();//空数据刷新
        } else {
            this.refreshLayout.endLoadingMore();
            this.emptyView.setVisibility(View.GONE);
            // An empty append still passes noMoreData to the adapter for a later page.
            this.reviewAdapter.addData(new ArrayList<ReviewDataBean>(), this.noMoreData);
        }
        // Pull-up is disabled and the footer re-attached in both branches.
        this.refreshLayout.setmPullUpLoadingMoreEnable(false);
        this.reviewAdapter.removeFooterView(this.footerRootView);
        this.reviewAdapter.addFooterView(this.footerRootView);
    }

    /**
     * 删除
     */
    public void deleteComment(final int position) {
        // position is an adapter position; subtracting 1 skips the leading row, e.g. position 1 is
        // data index 0.
        ReviewDataBean review = this.reviewAdapter.getDataCount().get(position - 1);
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("id", review.getId());
        params.put("reviewStatus", "3");
        NetUtil2.showProgressDialog(this.context, NetUtil2.createCancelListener(this.logTag));
        // The list changes only in onSuccess, so a failed request leaves the comment in place.
        reviewApi.getReviewStatus(params, new CallBack<Object>() {
            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Object responseBean) {
                NetUtil2.dismissProgressDialog();
                reviewAdapter.removeItem(position - 1, position);
                // For example 5 becomes 4; when it reaches 0 the header count text is left as it
                // was.
                totalCount = totalCount - 1;
                reviewAdapter.isHeaderPosition(totalCount);
                if (totalCount != 0) {
                    String totalText = operateLayout.getContext().getText(R.string.bracket_left).toString()
                            + totalCount + operateLayout.getContext().getText(R.string.bracket_right);
                    totalCountView.setText(totalText);
                }
                // Removing the first comment rebinds the whole list; any other position calls
                // onToggle(0) instead.
                if (position == 1) {
                    reviewAdapter.notifyDataSetChanged();
                } else {
                    reviewAdapter.onToggle(0);
                }
                // showEmpty shows the empty view only when pageIndex is 1; otherwise it just
                // closes paging.
                if (reviewAdapter.getData().size() == 0) {//当前页面无数据
                    reviewList = null;
                    showEmpty();
                }
                // Cancels through the upload manager only when a cached instance exists.
                if (QiniuUploadManager.getCachedInstance() != null) {
                    QiniuUploadManager.getInstance().cancel();
                }
            }
        });
    }

    /**
     * 说两句/所有点评
     */
    @Override
    public void onClick(View v) {
        // Other registered ids, such as the empty-view and title layouts, fall through with no
        // action.
        switch (v.getId()) {
            case R.id.tv_comment_said://点击说两句回复框
                this.navigator.onReset();
                break;
            case R.id.rl_terminal_recommend_footer_view_back://返回键
                navigator.onBack();
                break;
            case R.id.ll_terminal_comment_home://底部首页
                navigator.toHome(1, "主页");
                break;
            case R.id.ll_terminal_comment_subscription://底部订阅
                navigator.toSubscription(1, "需求");
                break;
            case R.id.ll_terminal_comment_product://底部产品
                navigator.toProduct(1, "产品");
                break;
            case R.id.ll_terminal_comment_mine://底部我的
                navigator.toMine(1, "我的");
                break;
        }
    }

    /**
     * 最新点评
     */
    @SlideTrack(triggerType = Event.LIST_DOWN)
    public void getNewestComment() {
        // The dialog opens before the request; sortType 1 with page 1 replaces the list from the
        // top.
        NetUtil2.showProgressDialog(this.context, NetUtil2.createCancelListener(this.logTag));
        this.sortType = 1;
        this.isDefaultSort = false;
        this.showLoadingDialog = true;
        this.pageIndex = 1;
        this.requestComments();
    }

    /**
     * 根据refId请求评论
     */
    public void loadCommentsForRef(String refId) {
        // No dialog and pageIndex is not reset, so this requests the current page, which is 1
        // right after construction.
        this.refId = refId;
        this.sortType = 7;
        this.requestComments();
    }

    /**
     * 刷新评论数据
     */
    public void reloadComments() {
        NetUtil2.showProgressDialog(this.context, NetUtil2.createCancelListener(this.logTag));
        this.sortType = 7;//默认点评
        this.isDefaultSort = true;//刷新时默认为全部排序
        this.showLoadingDialog = true;
        this.pageIndex = 1;
        this.requestComments();
    }

    /**
     * 更新显示评论列表数据
     */
    public void updateAdapter() {
        // Passes only the latest page held in reviewList, not every page shown so far.
        reviewAdapter.setData(reviewList);
    }

    /**
     * 操作切换类
     */
    private class OperateToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // This listener is only registered on operateLayout, so v is that layout: nestLayer
            // and nestLayer2 are both child 0, nestLayer1 and nestLayer3 both child 1.
            ViewGroup containerLayout = (ViewGroup) v;
            View nestLayer = containerLayout.getChildAt(0);
            View nestLayer1 = containerLayout.getChildAt(1);
            View nestLayer2 = operateLayout.getChildAt(0);
            View nestLayer3 = operateLayout.getChildAt(1);
            // Only with a callback does it swap children 0 and 1 and notify focus; child 2 is
            // untouched and no new request is made here.
            if (commentViewCallback != null) {
                if (nestLayer.getVisibility() == View.VISIBLE) {
                    nestLayer.setVisibility(View.GONE);
                    nestLayer2.setVisibility(View.GONE);
                    nestLayer1.setVisibility(View.VISIBLE);
                    nestLayer3.setVisibility(View.VISIBLE);
                } else {
                    nestLayer.setVisibility(View.VISIBLE);
                    nestLayer2.setVisibility(View.VISIBLE);
                    nestLayer1.setVisibility(View.GONE);
                    nestLayer3.setVisibility(View.GONE);
                }
                commentViewCallback.onFocusChange(v, true);
            }
        }
    }
}
