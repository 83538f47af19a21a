/*
 * Loads a list of review items through ReviewModel into a recycler list, and routes taps on parts
 * of each row to media previews, linked content screens, a reply screen or a delete popup. The row
 * listener writes the row's reference id into currentRefId before it dispatches, and the title
 * navigation paths read that field instead of taking the id as an argument. Each tap handler
 * builds an AspectJ join point, looks up and caches its ClickTrack annotation, and passes a
 * closure to AbsoluteAspect.checkClick. The closure holds the fragment, the handler's arguments
 * and the join point, the same values a matching static method takes, and that static method holds
 * the navigation or request logic. Deletion sends its request through commentModel, which only
 * loadData creates, so a list load must run before any delete.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.commbll.encapsulation.callback.OnItemClickListener;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.adapter.ReviewCommentAdapter;
import net.ralrador.social.modules.popupwindow.CommentDeletePopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 评价列表——我的评论
 */
public class CommentOutFragment extends BaseRecyclerListFragment<ReviewDataBean> {
    /**
     * Created anew on each loadData call and registered with setPresenter. submitCommentDeletion
     * also sends its status request through it, so it is null until the first load.
     */
    private ReviewModel commentModel;
    /**
     * Built on the first delete tap and reused after that. Its delete listener is attached only
     * once, while the row position is set again on every show.
     */
    private CommentDeletePopwindow commentPopup;
    /**
     * Reference id of the row tapped most recently, written by the row listener before any handler
     * runs. The video, library, case and forum paths read it when they open their screens.
     */
    private String currentRefId;

    /**
     * Receives taps on child views of a row. position indexes adapter.getData(), so the adapter
     * data must match the rows on screen.
     */
    private OnItemClickListener itemChildClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // The row is read fresh from the adapter on each tap, so the values below belong to
            // the row that was just tapped.
            ReviewDataBean resultBean = adapter.getData().get(position);
            //跳转的id
            currentRefId = AuthorshipIndexUtil.safeString(resultBean.getRefId());
            //点击跳转类型
            String reviewType = AuthorshipIndexUtil.safeString(resultBean.getReviewType());
            // Only the title branch uses refObjectType, where startDemandByType reads it to pick
            // the case screen.
            String refObjectType = AuthorshipIndexUtil.safeString(resultBean.getRefObjectType());

            // Each child view id maps to one handler, and any other id falls to default and does
            // nothing. The row's own video and the parent comment's video go to the same handler
            // with different lists.
            switch (view.getId()) {
                case R.id.rl_item_personal_comment_resource_video:
                    //原评论视频资料
                    reviewVideoOnClick(resultBean.getReviewVideoAttList());
                    break;
                case R.id.rl_item_personal_comment_quote:
                    //原评论引用
                    quoteNameOnClick(resultBean.getReviewQuoteList());
                    break;
                case R.id.tv_item_personal_comment_title_content:
                    //标题
                    commentTitleOnClick(reviewType, refObjectType);
                    break;
                case R.id.rl_item_personal_comment_content_pic:
                    //原评论文链接中的图片
                    parentReviewPictureOnClick(resultBean.getParentReviewPicAttList());
                    break;
                case R.id.rl_item_personal_comment_content_video:
                    //原评论文链接中的视频
                    reviewVideoOnClick(resultBean.getParentReviewVideoAttList());
                    break;
                case R.id.ll_item_personal_comment_operation_reply:
                    //顶级评论的回复
                    caseReply(resultBean);
                    break;
                case R.id.ll_item_personal_comment_operation_delete:
                    //删除顶级评论
                    showCommentMenu(position);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onBindItem(ReviewDataBean item, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public String getLastUpdateTimeKey() {
        // The same text is used as the cancel tag of the progress dialog in submitCommentDeletion.
        return "CommentOutFragment";
    }

    @Override
    protected void loadData() {
        // Any earlier model is replaced on each load, so a deletion started later always uses the
        // newest one.
        commentModel = new ReviewModel();
        setPresenter(commentModel);
        commentModel.getReviewList(getParams(), new CallBack<DataListBase<ReviewDataBean>>() {
            @Override
            public void onSuccess(DataListBase<ReviewDataBean> result) {
                NetUtil2.dismissProgressDialog();

                // The result list is used directly, so data_list must be non-null for the loop
                // below.
                List<ReviewDataBean> items = result.getData_list();
                //设置初始展开和折叠标志
                for (int index = 0; index < items.size(); index++) {
                    // Each item gets its own map, so changing one row's flags leaves every other
                    // row unchanged.
                    HashMap<String, String> foldMap = new HashMap<>();
                    foldMap.put("isFold","0");
                    foldMap.put("isFoldChild","0");
                    items.get(index).setFoldMap(foldMap);
                }
                // The whole items field is replaced rather than appended to, before the content
                // view is shown and dispatchData is called.
                CommentOutFragment.this.items = items;

                loadRetryHelper.showContent();

                dispatchData();
            }

            @Override
            public void onCompleted() {
                // The dialog is dismissed in every callback, so it closes whichever callback ends
                // the request.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                // On a network error the loading state is ended and the retry view is shown in
                // place of the list.
                finishLoading();
                loadRetryHelper.showError();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                // When the server reports a false status, the list is requested again through
                // reload and no error view is shown.
                reload();
            }
        });
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.nobody_comment_you);
    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> map = buildParams();
        // scene 1 and sortType 7 are fixed for this list. Only the page and page size change
        // between calls.
        map.put("scene", 1);
        //排序方式
        map.put("sortType", 7);
        map.put("pageIndex", this.page);
        map.put("pageSize", this.pageSize);
        // The page index and size are put into the map before applyPaging runs on that same map.
        RequestParams.applyPaging(map);

        return map;
    }

    @Override
    protected CommonAdapter<ReviewDataBean> createAdapter() {
        // Passing itemChildClickListener sends every child tap on a row into the switch above.
        return new ReviewCommentAdapter(context, R.layout.item_me_personal_comment, 1, itemChildClickListener);
    }

    /**
     * 显示删除popupwindow
     *
     * @param position 列表位置
     */
    private void showCommentMenu(int position) {
        // The popup and its delete listener are created only once, so repeated delete taps reuse
        // the same window.
        if (commentPopup == null) {
            commentPopup = new CommentDeletePopwindow(context);
            commentPopup.setDeleteListener(new CommentDeletePopwindow.CommentDeleteListener() {
                @Override
                public void onDelete(int position) {
                    // The popup closes before the request starts. PopupWindow.dismiss fires the
                    // dismiss listener, which restores full brightness first.
                    commentPopup.dismiss();
                    // This position comes from the popup, which received it through setPosition on
                    // its most recent show.
                    deleteCommentOperation(position);
                }
            });
        }
        // Updated on every show, so the popup always refers to the row whose delete button was
        // tapped last.
        commentPopup.setPosition(position);
        // Any way of closing the popup, including the delete path, brings the window alpha back to
        // 1.0.
        commentPopup.setOnDismissListener(() -> BackgroundAlphaHelper.setBackgroundAlpha(context, 1.0f));
        // Shown at the bottom of the list and raised by the navigation bar height so the bar does
        // not cover it.
        commentPopup.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(context));
        // The window is dimmed to 0.4 after the popup appears, and the dismiss listener above
        // undoes it.
        BackgroundAlphaHelper.setBackgroundAlpha(context, 0.4f);
    }

    /**
     * 删除评论
     * 将status置为3
     *
     * @param position 列表位置
     */
    @ClickTrack(refType = 8)
    private void deleteCommentOperation(int position) {
        try {
            // The int position is boxed so the join point can carry it as an Object argument.
            JoinPoint joinPoint = Factory.makeJP(deleteCommentOperationJoinPoint, this, this, Conversions.intObject(position));
            Annotation annotation = deleteCommentOperationAnnotation;
            if (annotation == null) {
                // Found once by reflection and kept in the static field, so later calls skip
                // getDeclaredMethod.
                annotation = CommentOutFragment.class.getDeclaredMethod("deleteCommentOperation", int.class).getAnnotation(ClickTrack.class);
                deleteCommentOperationAnnotation = annotation;
            }
            // The closure gets the fragment, the position and the join point in that order, the
            // same values submitCommentDeletion takes.
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentSubmitCommentDeletionClosure(new Object[]{this, position, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Posts review status 3 for the row's id. On success it removes that row from the local list
     * and does not fetch the page again.
     */
    static final void submitCommentDeletion(CommentOutFragment fragment, int position, JoinPoint joinPoint) {
        // The row is read at the time of deletion, using the position the popup held.
        ReviewDataBean dataBean = fragment.adapter.getData().get(position);

        // The map is not built from getParams, so this method adds no scene or sortType values.
        Map<String, Object> map = RequestParams.fillCommonParams(null);
        map.put("id", dataBean.getId());
        //删除
        map.put("reviewStatus", "3");

        // The dialog opens before the request is sent, and each callback below closes it.
        NetUtil2.showProgressDialog(fragment.context, NetUtil2.createCancelListener("CommentOutFragment"));
        fragment.commentModel.getReviewStatus(map, new CallBack<Object>() {
            @Override
            public void onSuccess(Object result) {
                NetUtil2.dismissProgressDialog();

                //移除已删除的条目
                fragment.adapter.getData().remove(position);
                fragment.adapter.notifyDataSetChanged();

                // Example: when the only row is deleted the size becomes 0, so reload asks the
                // server for the list again.
                if (fragment.adapter == null || fragment.adapter.getData() == null || fragment.adapter.getData().size() == 0) {
                    fragment.reload();
                }
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }
        });
    }


    /**
     * 原评论视频资源点击事件
     *
     * @param dataList 视频列表
     */
    @ClickTrack(refType = 8)
    private void reviewVideoOnClick(List<ReviewVideoAttBean> dataList) {
        try {
            // The list itself becomes the join point's single argument.
            JoinPoint joinPoint = Factory.makeJP(reviewVideoOnClickJoinPoint, this, this, dataList);
            Annotation annotation = reviewVideoOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("reviewVideoOnClick", List.class).getAnnotation(ClickTrack.class);
                reviewVideoOnClickAnnotation = annotation;
            }
            // The closure carries the fragment, the list and the join point, in the order
            // previewReviewVideo takes them.
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentPreviewReviewVideoClosure(new Object[]{this, dataList, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the first attachment is used. A null or empty list opens nothing.
     */
    static final void previewReviewVideo(CommentOutFragment fragment, List<ReviewVideoAttBean> dataList, JoinPoint joinPoint) {
        //播放
        if (dataList != null && dataList.size() > 0) {
            String url = AuthorshipIndexUtil.safeString(dataList.get(0).getReviewAttUrl());
            LocalVideoInfo defaultCoverTimeVideo = new LocalVideoInfo();
            defaultCoverTimeVideo.setUrl(url);

            Bundle bundle = new Bundle();
            // The LocalVideoInfo sent under "videoFlag" carries only the url, which went through
            // safeString above.
            bundle.putSerializable("videoFlag", defaultCoverTimeVideo);
            fragment.navigateTo(VideoPreviewActivity.class, bundle);
        }
    }


    /**
     * 原评论引用点击事件
     *
     * @param qList 引用列表
     */
    @ClickTrack(refType = 8)
    private void quoteNameOnClick(List<ReviewQuoteBean> qList) {
        try {
            // The quote list becomes the join point's argument, as in the other list handlers.
            JoinPoint joinPoint = Factory.makeJP(quoteNameOnClickJoinPoint, this, this, qList);
            Annotation annotation = quoteNameOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("quoteNameOnClick", List.class).getAnnotation(ClickTrack.class);
                quoteNameOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentOpenQuoteTargetClosure(new Object[]{this, qList, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the first quote is used. Its type string picks the screen, and its id is sent under a
     * key that differs for each screen.
     */
    static final void openQuoteTarget(CommentOutFragment fragment, List<ReviewQuoteBean> qList, JoinPoint joinPoint) {
        if (qList != null && qList.size() > 0) {
            String refQuoteType = AuthorshipIndexUtil.safeString(qList.get(0).getRefQuoteType());
            String refQuoteId = qList.get(0).getRefQuoteId();
            String refQuoteName = qList.get(0).getRefQuoteName();

            Bundle bundle = new Bundle();
            // A null refQuoteType counts as "". Types other than 1, 2, 4, 5 and 6 navigate nowhere.
            switch (refQuoteType) {
                case "1":
                    //视频
                    bundle.putString("videoId", refQuoteId);
                    fragment.navigateTo(VideoTerminalActivity.class, bundle);
                    break;
                case "2":
                    //文献
                    bundle.putString("docId", refQuoteId);
                    fragment.navigateTo(ArticalTerminalActivity.class, bundle);
                    break;
                case "4":
                    //产品
                    bundle.putString("productId", refQuoteId);
                    // The product and brand screens also get the quote name, while the video,
                    // document and label screens get only the id.
                    bundle.putString("productName", refQuoteName);
                    fragment.navigateTo(ProductHomeActivity.class, bundle);
                    break;
                case "5":
                    //品牌
                    bundle.putString("brandId", refQuoteId);
                    bundle.putString("brandName", refQuoteName);
                    fragment.navigateTo(BrandHomeActivity.class, bundle);
                    break;
                case "6":
                    //标签
                    bundle.putString("propertyId", refQuoteId);
                    fragment.navigateTo(LabelDetailActivity.class, bundle);
                    break;
            }
        }
    }


    /**
     * 原评论文链接中的图片点击事件
     *
     * @param dataList 图片列表
     */
    @ClickTrack(refType = 8)
    private void parentReviewPictureOnClick(List<ReviewPicAttBean> dataList) {
        try {
            // The same pattern as the other handlers, with the parent comment's picture list as
            // the argument.
            JoinPoint joinPoint = Factory.makeJP(parentReviewPictureOnClickJoinPoint, this, this, dataList);
            Annotation annotation = parentReviewPictureOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("parentReviewPictureOnClick", List.class).getAnnotation(ClickTrack.class);
                parentReviewPictureOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentShowReviewPicturesClosure(new Object[]{this, dataList, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Each picture becomes an ImageMedia whose path is the attachment url, so the preview shows
     * all of them in list order.
     */
    static final void showReviewPictures(CommentOutFragment fragment, List<ReviewPicAttBean> dataList, JoinPoint joinPoint) {
        if (dataList != null && dataList.size() > 0) {
            List<ImageMedia> medias = new ArrayList<>();
            for (ReviewPicAttBean picAttBean : dataList) {
                ImageMedia media = new ImageMedia();
                media.setPath(picAttBean.getReviewAttUrl());
                medias.add(media);
            }

            //大图预览
            new ImagePreview.Builder(fragment.getActivity()).setShowIndicator(true).setShowSave(false)
                    .setImages(medias).show();
        }
    }


    /**
     * 顶级回复点击事件
     *
     * @param dataBean 资源
     */
    @ClickTrack(ao = 7, as = "11**")
    private void caseReply(ReviewDataBean dataBean) {
        try {
            // The whole row bean is the argument, so openReplyActivity can read every field it
            // needs from it.
            JoinPoint joinPoint = Factory.makeJP(caseReplyJoinPoint, this, this, dataBean);
            Annotation annotation = caseReplyAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("caseReply", ReviewDataBean.class).getAnnotation(ClickTrack.class);
                caseReplyAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentOpenReplyActivityClosure(new Object[]{this, dataBean, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Copies the row's fields into a bundle for the reply screen. The customer name is put in
     * twice, under "customerTrueName" and under "reviewCustomerName".
     */
    static final void openReplyActivity(CommentOutFragment fragment, ReviewDataBean dataBean, JoinPoint joinPoint) {
        Bundle bundle = new Bundle();
        bundle.putString("refId", dataBean.getRefId());
        bundle.putString("reviewType", dataBean.getReviewType());
        bundle.putString("customerTrueName", dataBean.getCustomerName());
        bundle.putString("refCustomerId", dataBean.getRefCustomerId());

        bundle.putString("reviewId", dataBean.getId());
        // Both attachment lists are cast to Serializable, so the list objects the bean returns
        // must implement it at runtime or the cast throws.
        bundle.putSerializable("picAttList", (Serializable) dataBean.getReviewPicAttList());
        bundle.putSerializable("videoAttList", (Serializable) dataBean.getReviewVideoAttList());
        bundle.putString("reviewContent", dataBean.getReviewContent());
        bundle.putString("reviewCustomerName", dataBean.getCustomerName());
        bundle.putString("reviewTime", dataBean.getCreateTime());
        bundle.putString("reviewLogo", dataBean.getCustomerLogoUrl());
        bundle.putString("reviewCustomerId", dataBean.getCustomerId());
        bundle.putString("isQiniuStatus", dataBean.getIsQiniuStatus());

        // The reply screen is started for a result with request code 101. Any result handling must
        // check fragment same code.
        fragment.navigateForResult(ReplyActivity.class, bundle, 101);
    }


    /**
     * 标题点击
     *
     * @param reviewType    跳转area类型
     * @param refObjectType 具体点击的栏目
     */
    @ClickTrack
    private void commentTitleOnClick(String reviewType, String refObjectType) {
        try {
            // Both strings go into the join point and the closure, in the order dispatchTitleClick
            // takes them.
            JoinPoint joinPoint = Factory.makeJP(commentTitleOnClickJoinPoint, this, this, reviewType, refObjectType);
            Annotation annotation = commentTitleOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("commentTitleOnClick", String.class, String.class).getAnnotation(ClickTrack.class);
                commentTitleOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentDispatchTitleClickClosure(new Object[]{this, reviewType, refObjectType, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Example: reviewType "52" parses to 52 and calls startDemand with refObjectType, while "1",
     * "2" and "50" open the video, library and forum paths. Any value that parses to 0 or to
     * another number not listed does nothing.
     */
    static final void dispatchTitleClick(CommentOutFragment fragment, String reviewType, String refObjectType, JoinPoint joinPoint) {
        switch (AuthorshipIndexUtil.parseInt(reviewType, 0)) {
            case 1:
                //视频
                fragment.startVideo();
                break;
            case 2:
                //文库
                fragment.startLibrary();
                break;
            case 52:
                //案例
                fragment.startDemand(refObjectType);
                break;
            case 50:
                //论坛
                fragment.startForum();
                break;
            default:
                break;
        }
    }


    /**
     * 跳转案例
     *
     * @param refObjectType 资源对象类型
     */
    @ClickTrack(ao = 3)
    private void startDemand(String refObjectType) {
        try {
            // The join point carries refObjectType, which the row listener passed through
            // safeString.
            JoinPoint joinPoint = Factory.makeJP(startDemandJoinPoint, this, this, refObjectType);
            Annotation annotation = startDemandAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("startDemand", String.class).getAnnotation(ClickTrack.class);
                startDemandAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentStartDemandByTypeClosure(new Object[]{this, refObjectType, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Example: refObjectType "6" opens the merchant terminal for currentRefId. "7" and "8" share
     * the article terminal with type 52, the same number as the case branch in dispatchTitleClick,
     * and every other value does nothing.
     */
    static final void startDemandByType(CommentOutFragment fragment, String refObjectType, JoinPoint joinPoint) {
        switch (refObjectType) {
            case "6":
                Navigator.openTerminalMerchantsByResource(fragment.getContext(), fragment.currentRefId);
                break;
            case "7":
            case "8":
                Navigator.openArticalTerminal(fragment.getContext(), fragment.currentRefId, 52);
                break;
        }
    }


    /**
     * 跳转文库
     */
    @ClickTrack(ao = 3)
    private void startLibrary() {
        try {
            // There are no arguments, so the join point holds only this as both this and target.
            JoinPoint joinPoint = Factory.makeJP(startLibraryJoinPoint, this, this);
            Annotation annotation = startLibraryAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("startLibrary").getAnnotation(ClickTrack.class);
                startLibraryAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentOpenLibraryPageClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The id comes from currentRefId, set by the row listener when the title was tapped.
     */
    static final void openLibraryPage(CommentOutFragment fragment, JoinPoint joinPoint) {
        Navigator.openArticalTerminalById(fragment.getContext(), fragment.currentRefId);
    }


    /**
     * 跳转视频
     */
    @ClickTrack(ao = 4)
    private void startVideo() {
        try {
            // The same pattern as startLibrary. The target id is not carried in the closure but
            // read later from currentRefId.
            JoinPoint joinPoint = Factory.makeJP(startVideoJoinPoint, this, this);
            Annotation annotation = startVideoAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("startVideo").getAnnotation(ClickTrack.class);
                startVideoAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentOpenVideoPageClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openVideoPage(CommentOutFragment fragment, JoinPoint joinPoint) {
        // The id comes from the last tapped row through currentRefId.
        Navigator.openVideoTerminal(fragment.getContext(), fragment.currentRefId);
    }


    /**
     * 跳转论坛
     */
    @ClickTrack(ao = 30, as = "00**")
    private void startForum() {
        try {
            // The same argument-free pattern as startVideo and startLibrary.
            JoinPoint joinPoint = Factory.makeJP(startForumJoinPoint, this, this);
            Annotation annotation = startForumAnnotation;
            if (annotation == null) {
                annotation = CommentOutFragment.class.getDeclaredMethod("startForum").getAnnotation(ClickTrack.class);
                startForumAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentOutFragmentOpenForumPageClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openForumPage(CommentOutFragment fragment, JoinPoint joinPoint) {
        // The forum screen uses the article terminal with type 50, the same number as the forum
        // case in dispatchTitleClick.
        Navigator.openArticalTerminal(fragment.getContext(), fragment.currentRefId, 50);
    }


    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart startForumJoinPoint;
    /**
     * Each Annotation field starts null and is filled by the first call of its method. Each
     * StaticPart field is set once in the static block below.
     */
    private static Annotation startForumAnnotation;
    private static JoinPoint.StaticPart startVideoJoinPoint;
    private static Annotation startVideoAnnotation;
    private static JoinPoint.StaticPart startLibraryJoinPoint;
    private static Annotation startLibraryAnnotation;
    private static JoinPoint.StaticPart startDemandJoinPoint;
    private static Annotation startDemandAnnotation;
    private static JoinPoint.StaticPart commentTitleOnClickJoinPoint;
    private static Annotation commentTitleOnClickAnnotation;
    private static JoinPoint.StaticPart caseReplyJoinPoint;
    private static Annotation caseReplyAnnotation;
    private static JoinPoint.StaticPart parentReviewPictureOnClickJoinPoint;
    private static Annotation parentReviewPictureOnClickAnnotation;
    private static JoinPoint.StaticPart quoteNameOnClickJoinPoint;
    private static Annotation quoteNameOnClickAnnotation;
    private static JoinPoint.StaticPart reviewVideoOnClickJoinPoint;
    private static Annotation reviewVideoOnClickAnnotation;
    private static JoinPoint.StaticPart deleteCommentOperationJoinPoint;
    private static Annotation deleteCommentOperationAnnotation;

    static {
        // Each makeSJP call records a method execution with its name, declaring class, parameter
        // types and names, and return type. The result goes into the field that the matching
        // method passes to makeJP.
        Factory factory = new Factory("CommentOutFragment.java", CommentOutFragment.class);
        startForumJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startForum", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "", "", "", "void"), 608);
        startVideoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startVideo", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "", "", "", "void"), 585);
        startLibraryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startLibrary", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "", "", "", "void"), 562);
        startDemandJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startDemand", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "java.lang.String", "refObjectType", "", "void"), 527);
        commentTitleOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "commentTitleOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "java.lang.String:java.lang.String", "reviewType:refObjectType", "", "void"), 481);
        caseReplyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "caseReply", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "net.ralrador.social.modules.entity.ReviewDataBean", "dataBean", "", "void"), 435);
        parentReviewPictureOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "parentReviewPictureOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "java.util.List", "dataList", "", "void"), 398);
        quoteNameOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "quoteNameOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "java.util.List", "qList", "", "void"), 335);
        reviewVideoOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reviewVideoOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "java.util.List", "dataList", "", "void"), 300);
        deleteCommentOperationJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "deleteCommentOperation", "net.ralrador.social.modules.personalcenter.fragment.CommentOutFragment", "int", "position", "", "void"), 231);
    }

    /**
     * Rethrows any Throwable without declaring it. The cast to T is erased, so checked exceptions
     * pass through unchanged. The method never returns, and its RuntimeException return type only
     * lets callers write throw sneakyThrow(t) so the compiler sees the path end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
