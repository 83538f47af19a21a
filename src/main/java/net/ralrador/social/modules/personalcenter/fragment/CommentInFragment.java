/*
 * Shows the signed-in user's comment list as a paged RecyclerView list and routes taps on parts of
 * each row to other screens. loadData asks ReviewModel for one page using getParams, gives each
 * returned bean a fresh fold map, and hands the list to the base class through items and
 * dispatchData. itemListener reads the tapped bean, stores its resource id in refId, and then
 * picks a handler from the view id. Each handler marked @ClickTrack builds an AspectJ JoinPoint
 * and passes a closure to AbsoluteAspect.checkClick. The real work sits in a static companion
 * method that takes the fragment and the same arguments, and it reads refId from that shared
 * field.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.commbll.encapsulation.callback.OnItemClickListener;
import net.ralrador.social.modules.api.CustomerModel;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;
import net.ralrador.social.modules.entity.rep.DataListBase;
import net.ralrador.social.modules.personalcenter.adapter.ReviewCommentAdapter;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 类描述资讯-我的评论
 *
 */

public class CommentInFragment extends BaseRecyclerListFragment<ReviewDataBean> {

    /**
     * Written by itemListener before any handler runs, and read by the static targets
     * startDemandByType, openLibraryPage, openVideoPage and openForumPage. It keeps the value from
     * the last tapped row, so a target that ran without a fresh tap would open the previous row's
     * resource.
     */
    private String refId;          //点击获取的资源id


    /**
     * Returns a literal string rather than the class name, so renaming the class leaves this key
     * unchanged.
     */
    @Override
    public String getLastUpdateTimeKey() {
        return "CommentInFragment";
    }

    /**
     * Does nothing here; row content comes from the adapter built in createAdapter.
     */
    @Override
    protected void onBindItem(ReviewDataBean bean, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected Map<String, Object> getParams() {
        // Starts from the base class's buildParams and adds fixed scene and sortType values. It
        // then adds paging taken from the base fields page and pageSize as they stand at call
        // time, so each loadData call asks for whatever page the base class is on.
        Map<String, Object> params = buildParams();
        params.put("scene", 2);
        params.put("sortType", 7);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    protected CommonAdapter<ReviewDataBean> createAdapter() {
        // The adapter gets the row layout, the fixed value 2 and itemListener, which is how taps
        // inside a row reach the switch below.
        return new ReviewCommentAdapter(context, R.layout.item_me_personal_comment, 2, itemListener);
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_comment);
    }

    @Override
    protected void loadData() {
        // Each call builds a new ReviewModel and registers it with setPresenter before the request
        // starts.
        ReviewModel model = new ReviewModel();
        setPresenter(model);
        model.getReviewList(getParams(), new CallBack<DataListBase<ReviewDataBean>>() {
            @Override
            public void onError(Throwable throwable) {
                // On failure the loading state ends first, then the retry view shows, and the
                // progress dialog is dismissed last.
                finishLoading();
                loadRetryHelper.showRetry();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                // Dismisses the dialog here as well as in onSuccess and onError, so it closes
                // whichever of these callbacks runs.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataListBase<ReviewDataBean> data) {
                NetUtil2.dismissProgressDialog();
                // A non-null data list is assumed here, since size() is called on it with no
                // check.
                List<ReviewDataBean> reviewDataBeans = data.getData_list();
                HashMap<String, String> fold;
                for (int i = 0; i < reviewDataBeans.size(); i++) {
                    // A new map per bean, so folding one row never changes another. Both flags
                    // start as "0"; for example, a page of 3 beans gets 3 separate maps, each
                    // holding isFold=0 and isFoldChild=0.
                    fold = new HashMap<>();
                    fold.put("isFold", "0");
                    fold.put("isFoldChild", "0");
                    reviewDataBeans.get(i).setFoldMap(fold);
                }
                // Assigns this page's list as items, replacing the list reference rather than
                // adding to it. Then showContent and dispatchData hand it to the base list.
                CommentInFragment.this.items = reviewDataBeans;
                loadRetryHelper.showContent();
                dispatchData();
            }


            @Override
            public void onStatusFalse() {
                // A reply with a false status gets no retry view; it dismisses the dialog and
                // calls the base class's reload.
                NetUtil2.dismissProgressDialog();
                reload();
            }
        });
    }

    public void markAsRead() {
        // Runs only when the list is on its first page; for any other page it returns without a
        // request.
        if (page == 1) {
            CustomerModel model = new CustomerModel();
            // Starts from the common request parameters, built with a null base map, and adds
            // isRead=1.
            Map<String, Object> map = RequestParams.fillCommonParams(null);
            map.put("isRead", 1);
            model.getCollectSummary(map, new CallBack<Object>() {
                @Override
                public void onSuccess(Object data) {
                    NetUtil2.dismissProgressDialog();
                }
            });
        }
    }

    //我的评论条目的监听事件
    private OnItemClickListener itemListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int postion) {
            // Finds the bean by adapter position and reads its ids through toSafeString. refId is
            // set before the switch so the static targets reached below can read it from the
            // fragment.
            ReviewDataBean reviewBean = adapter.getData().get(postion);
            refId = AuthorshipIndexUtil.toSafeString(reviewBean.getRefId());  //资源id
            String reviewType = AuthorshipIndexUtil.toSafeString(reviewBean.getReviewType());  //资源类型
            String refObjectType = AuthorshipIndexUtil.toSafeString(reviewBean.getRefObjectType());
            String customerid = AuthorshipIndexUtil.toSafeString(reviewBean.getCustomerId());  //评论者id
            // The clicked child's view id picks the handler. Both video ids share
            // reviewVideoOnClick but pass different lists: the bean's own video list, or its
            // parent review's video list. Any other id is ignored.
            switch (view.getId()) {
                case R.id.ll_item_personal_comment_operation_reply:
                    caseReply(reviewBean);
                    break;
                case R.id.iv_item_personal_comment_photo:
                    personalPhotoOnClick(customerid, reviewBean.getPlatformRole());  //头像点击
                    break;
                case R.id.rl_item_personal_comment_resource_video:
                    reviewVideoOnClick(reviewBean.getReviewVideoAttList());  //我的回复原评论视频点击跳到视频播放界面
                    break;
                case R.id.rl_item_personal_comment_content_video:
                    reviewVideoOnClick(reviewBean.getParentReviewVideoAttList());  //+x的内容视频点击跳到视频播放界面
                    break;
                case R.id.rl_item_personal_comment_content_pic:
                    parentReviewPictureOnClick(reviewBean.getParentReviewPicAttList());  //+x的内容信息图片点击跳到大图浏览界面
                    break;
                case R.id.tv_item_personal_comment_title_content:
                    routeByType(reviewType, refObjectType);  //标题内容点击跳转
                    break;
                case R.id.rl_item_personal_comment_quote:
                    quoteNameOnClick(reviewBean.getReviewQuoteList());  //引用内容点击跳转
                    break;
                default:
                    break;
            }
        }
    };

    private void routeByType(String reviewType, String refObjectType) {
        // reviewType is parsed with a default of 0, so text that cannot be parsed becomes 0,
        // matches no case, and nothing opens. Only case 52 uses refObjectType.
        switch (AuthorshipIndexUtil.toInt(reviewType, 0)) {
            case 2:
                startLibrary();  //文库
                break;
            case 1:
                startVideo();  //视频
                break;
            case 50:
                startForum();  //吐槽
                break;
            case 52:
                startDemand(refObjectType);  //需求
                break;
            default:
                break;
        }
    }

    //案例回复,带原评论
    @ClickTrack(ao = 7, as = "11**")
    protected void caseReply(ReviewDataBean reviewBean) {
        // Every @ClickTrack method here follows the same pattern. It builds a JoinPoint from the
        // cached static part, the fragment and the arguments. It looks up its own ClickTrack
        // annotation by reflection once and caches it in a static field. Then it gives
        // AbsoluteAspect.checkClick a closure holding the same objects, with the fixed value
        // 69648.
        try {
            JoinPoint joinPoint = Factory.makeJP(caseReplyJoinPoint, this, this, reviewBean);
            Annotation annotation = caseReplyAnnotation;
            if (annotation == null) {
                // The method name and parameter types given here must match the declaration. A
                // rename or a signature change makes getDeclaredMethod throw
                // NoSuchMethodException, which is rethrown through sneakyThrow.
                annotation = CommentInFragment.class.getDeclaredMethod("caseReply", ReviewDataBean.class).getAnnotation(ClickTrack.class);
                caseReplyAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentOpenReplyActivityClosure(new Object[]{this, reviewBean, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged instead of wrapped.
            throw sneakyThrow(throwable);
        }
    }

    static final void openReplyActivity(CommentInFragment fragment, ReviewDataBean reviewBean, JoinPoint joinPoint) {
        // Builds the ReplyActivity arguments: type 0, the revert flag set to 1, the comment id,
        // the resource id and name, and the review type. The activity starts with request code
        // 101.
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);
        bundle.putInt("keyTurnReplyIsRevert", 1);
        bundle.putString("keyTurnReplyCommentId", reviewBean.getId());    //评论id
        bundle.putString("keyTurnReplyResourceId", reviewBean.getRefId());  //资源id
        bundle.putString("keyTurnReplyResourceName", reviewBean.getRefName());
        bundle.putString("keyTurnReplyReviewType", reviewBean.getReviewType());
        // String concatenation turns a null customer name into the text "null" rather than passing
        // null.
        bundle.putString("keyTurnReplycustomerName", "" + reviewBean.getCustomerName());
        fragment.navigateForResult(ReplyActivity.class, bundle, 101);
    }



    @ClickTrack(ao = 3)
    private void startDemand(String refObjectType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(startDemandJoinPoint, this, this, refObjectType);
            Annotation annotation = startDemandAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("startDemand", String.class).getAnnotation(ClickTrack.class);
                startDemandAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentStartDemandByTypeClosure(new Object[]{this, refObjectType, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Called with the toSafeString value read in itemListener. Java throws NullPointerException
     * when a switch is given a null String. Type "6" opens the merchants page for refId, while "7"
     * and "8" both open the article screen with 52, the same value as the reviewType that led
     * here. Any other value does nothing.
     */
    static final void startDemandByType(CommentInFragment fragment, String refObjectType, JoinPoint joinPoint) {
        switch (refObjectType) {
            case "6":
                Navigator.openTerminalMerchantsByResource(fragment.getContext(), fragment.refId);
                break;
            case "7":
            case "8":
                Navigator.openArticalTerminal(fragment.getContext(), fragment.refId, 52);
                break;
            default:
                break;
        }
    }


    //点击跳转到文库界面
    @ClickTrack(ao = 3)
    private void startLibrary() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startLibraryJoinPoint, this, this);
            Annotation annotation = startLibraryAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("startLibrary").getAnnotation(ClickTrack.class);
                startLibraryAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentOpenLibraryPageClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openLibraryPage(CommentInFragment fragment, JoinPoint joinPoint) {
        // Opens the article screen by id alone, with no type number, unlike the demand and forum
        // routes.
        Navigator.openArticalTerminalById(fragment.getContext(), fragment.refId);
    }


    //点击跳转到视频界面
    @ClickTrack(ao = 4)
    private void startVideo() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startVideoJoinPoint, this, this);
            Annotation annotation = startVideoAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("startVideo").getAnnotation(ClickTrack.class);
                startVideoAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentOpenVideoPageClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openVideoPage(CommentInFragment fragment, JoinPoint joinPoint) {
        // Opens the video screen for the refId stored by the last row tap.
        Navigator.openVideoTerminal(fragment.getContext(), fragment.refId);
    }


    //点击跳转到究竟界面
    @ClickTrack(ao = 30, as = "00**")
    private void startForum() {
        try {
            JoinPoint joinPoint = Factory.makeJP(startForumJoinPoint, this, this);
            Annotation annotation = startForumAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("startForum").getAnnotation(ClickTrack.class);
                startForumAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentOpenForumPageClosure(new Object[]{this, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openForumPage(CommentInFragment fragment, JoinPoint joinPoint) {
        // Uses the same navigator call as demand types 7 and 8 but passes 50, matching reviewType
        // case 50.
        Navigator.openArticalTerminal(fragment.getContext(), fragment.refId, 50);
    }


    /**
     * 视频点击事件
     */
    @ClickTrack(refType = 8)
    private void reviewVideoOnClick(List<ReviewVideoAttBean> videos) {
        try {
            JoinPoint joinPoint = Factory.makeJP(reviewVideoOnClickJoinPoint, this, this, videos);
            Annotation annotation = reviewVideoOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("reviewVideoOnClick", List.class).getAnnotation(ClickTrack.class);
                reviewVideoOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentPreviewReviewVideoClosure(new Object[]{this, videos, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void previewReviewVideo(CommentInFragment fragment, List<ReviewVideoAttBean> videos, JoinPoint joinPoint) {
        // A null or empty list does nothing. Otherwise only the first attachment's URL is used,
        // and later videos are ignored.
        if (videos != null && videos.size() > 0) {
            String url = videos.get(0).getReviewAttUrl();
            LocalVideoInfo vItem = new LocalVideoInfo();
            vItem.setUrl(url);
            Bundle bundle = new Bundle();
            // VideoPreviewActivity receives the LocalVideoInfo as a Serializable under
            // "videoFlag", with only its URL set.
            bundle.putSerializable("videoFlag", vItem);
            fragment.navigateTo(VideoPreviewActivity.class, bundle);
        }
    }


    /**
     * 图片点击事件
     */
    @ClickTrack(refType = 8)
    private void parentReviewPictureOnClick(List<ReviewPicAttBean> ls) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parentReviewPictureOnClickJoinPoint, this, this, ls);
            Annotation annotation = parentReviewPictureOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("parentReviewPictureOnClick", List.class).getAnnotation(ClickTrack.class);
                parentReviewPictureOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentShowReviewPicturesClosure(new Object[]{this, ls, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void showReviewPictures(CommentInFragment fragment, List<ReviewPicAttBean> ls, JoinPoint joinPoint) {
        // A null or empty list is ignored. Every picture is handed to the viewer, which opens on
        // the first one, can download to FileUtil.ralradorDir and cannot delete.
        if (ls != null && ls.size() > 0) {
            List<ImageMedia> selectedMedias = new ArrayList<>();
            for (ReviewPicAttBean mReviewPicAttBean : ls) {
                // Each picture becomes an ImageMedia with only its path set to the attachment URL,
                // in list order.
                ImageMedia pItem = new ImageMedia();
                pItem.setPath(mReviewPicAttBean.getReviewAttUrl());
                selectedMedias.add(pItem);
            }
            new ImagePreview.Builder(fragment.getActivity())
                    .setPosition(0)
                    .setShowIndicator(true)
                    .setShowDelete(false)
                    .setShowSave(true)
                    .setImages(selectedMedias).setSaveDir(FileUtil.ralradorDir).show();
        }
    }


    /**
     * 跳转个人中心
     */
    @ClickTrack(ao = 101, as = "00**")
    private void personalPhotoOnClick(String customerId, String platformRole) {
        try {
            JoinPoint joinPoint = Factory.makeJP(personalPhotoOnClickJoinPoint, this, this, customerId, platformRole);
            Annotation annotation = personalPhotoOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("personalPhotoOnClick", String.class, String.class).getAnnotation(ClickTrack.class);
                personalPhotoOnClickAnnotation = annotation;
            }
            // The closure and target are named for a title click, but this path starts from the
            // avatar view id.
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentDispatchTitleClickClosure(new Object[]{this, customerId, platformRole, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void dispatchTitleClick(CommentInFragment fragment, String customerId, String platformRole, JoinPoint joinPoint) {
        // Tapping the signed-in user's own avatar does nothing. Any other customer id opens that
        // user's centre along with the role.
        if (!customerId.equals(AuthorityUserControl.getInstance().getUserId()))
            Navigator.openOthersCentre(fragment.getContext(), customerId, platformRole);
    }


    @ClickTrack(refType = 8)
    private void quoteNameOnClick(List<ReviewQuoteBean> qList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(quoteNameOnClickJoinPoint, this, this, qList);
            Annotation annotation = quoteNameOnClickAnnotation;
            if (annotation == null) {
                annotation = CommentInFragment.class.getDeclaredMethod("quoteNameOnClick", List.class).getAnnotation(ClickTrack.class);
                quoteNameOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new CommentInFragmentOpenQuoteTargetClosure(new Object[]{this, qList, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openQuoteTarget(CommentInFragment fragment, List<ReviewQuoteBean> qList, JoinPoint joinPoint) {
        // A null or empty quote list does nothing, and only the first quote is used.
        if (qList == null || qList.size() <= 0) return;
        // The quote type picks the screen, and each screen gets the quote id under its own key.
        // "2" opens the article screen, "1" the video screen and "6" the label detail screen. "5"
        // and "4" open the brand and product pages and also pass the quote name. Any other type
        // opens nothing.
        String customerType = AuthorshipIndexUtil.safeString(qList.get(0).getRefQuoteType());
        String quoteId = qList.get(0).getRefQuoteId();
        String quoteName = qList.get(0).getRefQuoteName();
        Bundle bundle = new Bundle();
        switch (customerType) {
            case "2":
                bundle.putString("docId", quoteId);
                fragment.navigateTo(ArticalTerminalActivity.class, bundle);
                break;
            case "1":
                bundle.putString("videoId", quoteId);
                fragment.navigateTo(VideoTerminalActivity.class, bundle);
                break;
            case "5":
                bundle.putString("brandId", quoteId);
                bundle.putString("brandName", quoteName);
                fragment.navigateTo(BrandHomeActivity.class, bundle);
                break;
            case "4":
                bundle.putString("productId", quoteId);
                bundle.putString("productName", quoteName);
                fragment.navigateTo(ProductHomeActivity.class, bundle);
                break;
            case "6":
                bundle.putString("propertyId", quoteId);
                fragment.navigateTo(LabelDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }


    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart quoteNameOnClickJoinPoint;
    /**
     * Each annotation field stays null until its method first runs, then keeps the looked-up
     * ClickTrack for later calls.
     */
    private static Annotation quoteNameOnClickAnnotation;
    private static JoinPoint.StaticPart personalPhotoOnClickJoinPoint;
    private static Annotation personalPhotoOnClickAnnotation;
    private static JoinPoint.StaticPart parentReviewPictureOnClickJoinPoint;
    private static Annotation parentReviewPictureOnClickAnnotation;
    private static JoinPoint.StaticPart reviewVideoOnClickJoinPoint;
    private static Annotation reviewVideoOnClickAnnotation;
    private static JoinPoint.StaticPart startForumJoinPoint;
    private static Annotation startForumAnnotation;
    private static JoinPoint.StaticPart startVideoJoinPoint;
    private static Annotation startVideoAnnotation;
    private static JoinPoint.StaticPart startLibraryJoinPoint;
    private static Annotation startLibraryAnnotation;
    private static JoinPoint.StaticPart startDemandJoinPoint;
    private static Annotation startDemandAnnotation;
    private static JoinPoint.StaticPart caseReplyJoinPoint;
    private static Annotation caseReplyAnnotation;

    static {
        // Builds every static join point part once, when the class loads. The first signature
        // argument is the java.lang.reflect.Modifier bit mask: "4" is protected, for caseReply,
        // and "2" is private, for the rest. The name, declaring type, parameter types and
        // parameter names must follow any change to those methods.
        Factory factory = new Factory("CommentInFragment.java", CommentInFragment.class);
        quoteNameOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "quoteNameOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "java.util.List", "qList", "", "void"), 445);
        personalPhotoOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "personalPhotoOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "java.lang.String:java.lang.String", "customerId:platformRole", "", "void"), 422);
        parentReviewPictureOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "parentReviewPictureOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "java.util.List", "ls", "", "void"), 384);
        reviewVideoOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reviewVideoOnClick", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "java.util.List", "videos", "", "void"), 353);
        startForumJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startForum", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "", "", "", "void"), 330);
        startVideoJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startVideo", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "", "", "", "void"), 309);
        startLibraryJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startLibrary", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "", "", "", "void"), 288);
        startDemandJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "startDemand", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "java.lang.String", "refObjectType", "", "void"), 254);
        caseReplyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "caseReply", "net.ralrador.social.modules.personalcenter.fragment.CommentInFragment", "net.ralrador.social.modules.entity.ReviewDataBean", "reviewBean", "", "void"), 218);
    }

    /**
     * The unchecked cast to T lets a checked Throwable leave without a throws clause. The
     * RuntimeException return type lets callers write throw sneakyThrow(...), but the method never
     * returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
