/*
 * Shows the paged comment list of the customer id given to newInstance and turns taps on parts of
 * each comment into navigation. loadData sends the parameters from getParams to ReviewModel. On
 * success, handleReviewList gives every review its own fold map before handing the list to the
 * base class. Taps reach clickListener, which reads the tapped bean, stores its review type in
 * reviewType and calls one ClickTrack-annotated method per view id. Each of those builds an
 * AspectJ join point, caches its annotation and passes both to AbsoluteAspect.checkClick, while
 * the static methods taking the fragment, the same arguments and a JoinPoint hold the navigation
 * itself.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseRecyclerListFragment;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.net.NetUtil2;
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
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.reply.ReplyActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * customerId and reviewType are per-instance state, while the join point and annotation caches
 * near the end are static and shared by every instance of this fragment.
 */
public class OtherCommentFragment extends BaseRecyclerListFragment implements InteractInterface {

    /**
     * Set only through newInstance and sent as sessionCustomerId on every page request, so a
     * fragment built any other way requests with a null id.
     */
    private String customerId;//当前用户ID
    /**
     * Written by onItemClick before the switch and read by openResourceDetail, so it always holds
     * the type of the row tapped most recently.
     */
    private String reviewType;


    @Override
    protected Map<String, Object> getParams() {
        // Starts from the base parameters and adds the customer id, the fixed scene and sort
        // values, and the paging state page and pageSize kept by the base class.
        Map<String, Object> params = buildParams();
        params.put("sessionCustomerId", customerId);
        params.put("scene", 1);
        params.put("sortType", 7);
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.other_no_comment);
    }

    /**
     * Assigns the id straight to the field rather than through fragment arguments.
     */
    public static OtherCommentFragment newInstance(String id) {
        OtherCommentFragment fragment = new OtherCommentFragment();
        fragment.customerId = id;
        return fragment;
    }

    @Override
    protected void loadData() {
        // Each CallBack branch dismisses the NetUtil2 progress dialog: directly in onStatusFalse
        // and onError, and via handleReviewList on success.
        new ReviewModel().getReviewList(getParams(), new CallBack() {
            @Override
            public void onSuccess(Object bean) {
                // Unchecked cast, so the response object must be a DataListBase whose data list
                // holds ReviewDataBean items.
                handleReviewList((DataListBase<ReviewDataBean>) bean);
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                // A response with a false status triggers reload instead of showing the retry
                // view.
                reload();
            }

            @Override
            public void onError(Throwable throwable) {
                // On a network failure the loading state is ended first, then the retry view
                // replaces the content.
                finishLoading();
                loadRetryHelper.showRetry();
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Runs only on success: it tags every review with fold flags, replaces items with this
     * response's list and lets dispatchData push it to the adapter.
     */
    private void handleReviewList(DataListBase<ReviewDataBean> reviewDataListBean) {
        NetUtil2.dismissProgressDialog();
        List<ReviewDataBean> reviewDataList = reviewDataListBean.getData_list();
        //处理折叠和展开的问题
        int size = reviewDataList.size();
        for (int i = 0; i < size; i++) {
            // A new map per review, so changing one row's fold flags never touches another row;
            // with three reviews, three separate maps are created, each starting at "0" for both
            // keys.
            HashMap<String, String> foldMap = new HashMap<>();
            //初始化折叠状态
            foldMap.put("isFold", "0");
            foldMap.put("isFoldChild", "0");
            reviewDataList.get(i).setFoldMap(foldMap);
        }
        // Replaces the whole items reference with this response's list rather than adding to it.
        items = reviewDataList;
        loadRetryHelper.showContent();
        dispatchData();
    }

    @Override
    public String getLastUpdateTimeKey() {
        return "OtherCommentFragment";
    }


    @Override
    protected CommonAdapter createAdapter() {
        // The adapter receives clickListener, which is how taps inside each row reach this
        // fragment.
        return new ReviewCommentAdapter(context, R.layout.item_me_personal_comment, 3, clickListener);
    }

    /**
     * Left empty because all per-row actions arrive through clickListener.
     */
    @Override
    protected void onBindItem(Object item, RecyclerView.ViewHolder holder, final int position) {

    }


    @Override
    public Context getAuthorityContext() {
        // Returns the hosting activity, which is null while the fragment is detached.
        return getActivity();
    }

    private OnItemClickListener clickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

            // position indexes the adapter's current data, so it must match the list last
            // dispatched.
            final ReviewDataBean reviewDataBean = (ReviewDataBean) adapter.getData().get(position);
            final String refId = AuthorshipIndexUtil.safeString(reviewDataBean.getRefId());
            // Stored in the field, not a local, because openResourceDetail reads it instead of
            // taking it as a parameter.
            reviewType = AuthorshipIndexUtil.safeString(reviewDataBean.getReviewType());
            String refObjectType = AuthorshipIndexUtil.safeString(reviewDataBean.getRefObjectType());
            // View ids without a case are ignored.
            switch (view.getId()) {
                case R.id.ll_item_personal_comment_operation_reply://回复
                    caseReply(reviewDataBean);
                    break;
                case R.id.tv_item_personal_comment_title_content://评论的资源
                    openResourceDetail(refId, refObjectType);//资源详情
                    break;
                case R.id.rl_item_personal_comment_resource_video://资源视频
                    reviewVideoOnClick(reviewDataBean.getReviewVideoAttList());
                    break;
                case R.id.rl_item_personal_comment_content_video://父评论视频
                    reviewVideoOnClick(reviewDataBean.getParentReviewVideoAttList());
                    break;
                case R.id.rl_item_personal_comment_content_pic://父评论图片
                    parentReviewPictureOnClick(reviewDataBean.getParentReviewPicAttList());
                    break;
                case R.id.rl_item_personal_comment_quote://引用名称跳转
                    quoteNameOnClick(reviewDataBean.getReviewQuoteList());
                    break;
            }
        }
    };

    /**
     * Wraps the click in a join point carrying this fragment and qList, then hands a closure over
     * fragment, list and join point, plus the ClickTrack annotation, to AbsoluteAspect.checkClick,
     * which decides what runs next.
     */
    @ClickTrack(refType = 8)
    private void quoteNameOnClick(List<ReviewQuoteBean> qList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(quoteNameOnClickJoinPoint, this, this, qList);
            Annotation annotation = quoteNameOnClickAnnotation;
            if (annotation == null) {
                // The annotation is looked up by reflection on the first call only and cached in
                // the static field. Renaming the method or changing its parameter types makes
                // getDeclaredMethod throw NoSuchMethodException.
                annotation = OtherCommentFragment.class.getDeclaredMethod("quoteNameOnClick", List.class).getAnnotation(ClickTrack.class);
                quoteNameOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentOpenQuoteTargetClosure(new Object[]{this, qList, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the first quote in the list is used, and a null or empty list opens nothing.
     */
    static final void openQuoteTarget(OtherCommentFragment fragment, List<ReviewQuoteBean> qList, JoinPoint joinPoint) {
        if (qList != null && qList.size() > 0) {
            String refQuoteType = AuthorshipIndexUtil.safeString(qList.get(0).getRefQuoteType());//引用类型
            String refQuoteId = qList.get(0).getRefQuoteId();//资源ID
            String refQuoteName = qList.get(0).getRefQuoteName();//品牌，产品名称
            Bundle bundle = new Bundle();
            // Picks the screen by quote type: for example "4" opens ProductHomeActivity with
            // productId and productName. Types other than "1", "2", "4", "5" and "6" fall through
            // without navigating.
            switch (refQuoteType) {
                case "1"://视频详情
                    bundle.putString("videoId", refQuoteId);
                    fragment.navigateTo(VideoTerminalActivity.class, bundle);
                    break;
                case "2":
                    bundle.putString("docId", refQuoteId);
                    fragment.navigateTo(ArticalTerminalActivity.class, bundle);
                    break;
                case "4"://产品
                    bundle.putString("productId", refQuoteId);
                    bundle.putString("productName", refQuoteName);
                    fragment.navigateTo(ProductHomeActivity.class, bundle);
                    break;
                case "5"://品牌
                    bundle.putString("brandId", refQuoteId);
                    //记录当前评论时的品牌名
                    bundle.putString("brandName", refQuoteName);
                    fragment.navigateTo(BrandHomeActivity.class, bundle);
                    break;
                case "6"://"标签"
                    bundle.putString("propertyId", refQuoteId);
                    fragment.navigateTo(LabelDetailActivity.class, bundle);
                    break;
            }
        }
    }


    /**
     * Same join point, cached annotation and checkClick flow as quoteNameOnClick, here carrying
     * the parent review's picture list.
     */
    @ClickTrack(refType = 8)
    private void parentReviewPictureOnClick(List<ReviewPicAttBean> parentReviewPicAttList) {
        try {
            JoinPoint joinPoint = Factory.makeJP(parentReviewPictureOnClickJoinPoint, this, this, parentReviewPicAttList);
            Annotation annotation = parentReviewPictureOnClickAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("parentReviewPictureOnClick", List.class).getAnnotation(ClickTrack.class);
                parentReviewPictureOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentShowReviewPicturesClosure(new Object[]{this, parentReviewPicAttList, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Builds one ImageMedia per attachment, using its reviewAttUrl as the path. A null or empty
     * list shows nothing.
     */
    static final void showReviewPictures(OtherCommentFragment fragment, List<ReviewPicAttBean> parentReviewPicAttList, JoinPoint joinPoint) {
        //父评论图片点击
        if (parentReviewPicAttList != null && parentReviewPicAttList.size() > 0) {
            List<ImageMedia> photos = new ArrayList<>();
            for (ReviewPicAttBean reviewPicAttBean : parentReviewPicAttList) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(reviewPicAttBean.getReviewAttUrl());
                photos.add(imageMedia);
            }
            // The preview opens at the first image with an indicator, allows saving into
            // FileUtil.ralradorDir and hides delete. Three attachments give a three-image preview
            // starting at index 0.
            new ImagePreview.Builder(fragment.getActivity())
                    .setPosition(0)
                    .setShowSave(true)
                    .setShowDelete(false)
                    .setShowIndicator(true)
                    .setImages(photos)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();
        }
    }



    /**
     * Same checkClick flow as the other tracked methods; the caller passes either the review's own
     * videos or the parent review's videos.
     */
    @ClickTrack(refType = 8)
    private void reviewVideoOnClick(List<ReviewVideoAttBean> list) {
        try {
            JoinPoint joinPoint = Factory.makeJP(reviewVideoOnClickJoinPoint, this, this, list);
            Annotation annotation = reviewVideoOnClickAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("reviewVideoOnClick", List.class).getAnnotation(ClickTrack.class);
                reviewVideoOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentPreviewReviewVideoClosure(new Object[]{this, list, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the first attachment's URL is played. It is wrapped in a LocalVideoInfo and passed as a
     * Serializable under "videoFlag". A null or empty list opens nothing.
     */
    static final void previewReviewVideo(OtherCommentFragment fragment, List<ReviewVideoAttBean> list, JoinPoint joinPoint) {
        //视频点击事件
        if (list != null && list.size() > 0) {
            String url = list.get(0).getReviewAttUrl();
            LocalVideoInfo localVideoInfo = new LocalVideoInfo();
            localVideoInfo.setUrl(url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoFlag", localVideoInfo);
            fragment.navigateTo(VideoPreviewActivity.class, bundle);
        }
    }


    /**
     * Protected, unlike the other tracked methods, and the static part built for it is marked with
     * modifier value 4 to match. The checkClick flow is the same as in the others.
     */
    @ClickTrack(ao = 7, as = "11**")
    protected void caseReply(ReviewDataBean map) {
        try {
            JoinPoint joinPoint = Factory.makeJP(caseReplyJoinPoint, this, this, map);
            Annotation annotation = caseReplyAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("caseReply", ReviewDataBean.class).getAnnotation(ClickTrack.class);
                caseReplyAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentOpenReplyActivityClosure(new Object[]{this, map, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Passes the tapped review's id, its resource id, name and review type, and the commenter's
     * name to ReplyActivity.
     */
    static final void openReplyActivity(OtherCommentFragment fragment, ReviewDataBean map, JoinPoint joinPoint) {//回复
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);//从我的评论点击回复进入详情的类型
        bundle.putInt("keyTurnReplyIsRevert", 1);//1：点击评论的回复，0其他
        bundle.putString("keyTurnReplyCommentId", map.getId());
        bundle.putString("keyTurnReplyResourceId", map.getRefId());
        bundle.putString("keyTurnReplyResourceName", map.getRefName());
        bundle.putString("keyTurnReplyReviewType", map.getReviewType());
        // The string concatenation turns a null customer name into the text "null" instead of a
        // null extra.
        bundle.putString("keyTurnReplycustomerName", "" + map.getCustomerName());
        // Started for a result with request code 101, so a result handler must match that code to
        // react to the reply.
        fragment.navigateForResult(ReplyActivity.class, bundle, 101);
    }


    private void openResourceDetail(String refId, String refObjectType) {
        // Falls back to 0 for the review type, and 0 or any type other than 1, 2, 50 or 52 opens
        // nothing. For example, "50" routes to the forum article screen.
        switch (AuthorshipIndexUtil.parseInt(reviewType, 0)) {
            case 1    ://视频详情
                goVideoTerminalActivity(refId);
                break;
            case 2    ://文档详情
                goArticalTerminalActivity(refId);
                break;
            case 50    ://论坛
                goArticalTerminalActivityForum(refId);
                break;
            case 52  ://招商资讯
                goDemand(refId, refObjectType);
                break;
        }
    }

    /**
     * Handles the forum case, type 50, through the same checkClick flow.
     */
    @ClickTrack(ao = 30)
    private void goArticalTerminalActivityForum(String refId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goArticalTerminalActivityForumJoinPoint, this, this, refId);
            Annotation annotation = goArticalTerminalActivityForumAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("goArticalTerminalActivityForum", String.class).getAnnotation(ClickTrack.class);
                goArticalTerminalActivityForumAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentStartDemandByTypeClosure(new Object[]{this, refId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the article terminal for refId with resource type 50.
     */
    static final void startDemandByType(OtherCommentFragment fragment, String refId, JoinPoint joinPoint) {
        Navigator.openArticalTerminal(fragment.getActivity(), refId, 50);
    }


    /**
     * Carries both refId and refObjectType into the join point, because the target screen depends
     * on the object type.
     */
    @ClickTrack(ao = 31)
    private void goDemand(String refId, String refObjectType) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goDemandJoinPoint, this, this, refId, refObjectType);
            Annotation annotation = goDemandAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("goDemand", String.class, String.class).getAnnotation(ClickTrack.class);
                goDemandAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentDispatchTitleClickClosure(new Object[]{this, refId, refObjectType, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * "7" and "8" share the article terminal opened with type 52, "6" opens the merchants
     * terminal, and any other value does nothing.
     */
    static final void dispatchTitleClick(OtherCommentFragment fragment, String refId, String refObjectType, JoinPoint joinPoint) {
        switch (refObjectType) {
            case "7"://文档详情
            case "8":
                Navigator.openArticalTerminal(fragment.getActivity(), refId, 52);
                break;
            case "6"://招商资讯
                Navigator.openTerminalMerchantsByResource(fragment.getActivity(), refId);
                break;
            default:
        }
    }


    /**
     * Handles review type 2 through the same checkClick flow.
     */
    @ClickTrack(ao = 3)
    private void goArticalTerminalActivity(String refId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goArticalTerminalActivityJoinPoint, this, this, refId);
            Annotation annotation = goArticalTerminalActivityAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("goArticalTerminalActivity", String.class).getAnnotation(ClickTrack.class);
                goArticalTerminalActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentOpenResourceByTypeClosure(new Object[]{this, refId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the article terminal by id alone, with no resource type.
     */
    static final void openResourceByType(OtherCommentFragment fragment, String refId, JoinPoint joinPoint) {
        Navigator.openArticalTerminalById(fragment.getActivity(), refId);
    }


    /**
     * Handles review type 1 through the same checkClick flow.
     */
    @ClickTrack(ao = 4)
    private void goVideoTerminalActivity(String refId) {
        try {
            JoinPoint joinPoint = Factory.makeJP(goVideoTerminalActivityJoinPoint, this, this, refId);
            Annotation annotation = goVideoTerminalActivityAnnotation;
            if (annotation == null) {
                annotation = OtherCommentFragment.class.getDeclaredMethod("goVideoTerminalActivity", String.class).getAnnotation(ClickTrack.class);
                goVideoTerminalActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new OtherCommentFragmentOpenVideoTerminalClosure(new Object[]{this, refId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    static final void openVideoTerminal(OtherCommentFragment fragment, String refId, JoinPoint joinPoint) {
        Navigator.openVideoTerminal(fragment.getActivity(), refId);
    }


    // woven join points (ClickTrack)
    private static JoinPoint.StaticPart goVideoTerminalActivityJoinPoint;
    /**
     * The StaticPart fields are filled once by the static block. The Annotation fields stay null
     * until each method's first click fills them through reflection.
     */
    private static Annotation goVideoTerminalActivityAnnotation;
    private static JoinPoint.StaticPart goArticalTerminalActivityJoinPoint;
    private static Annotation goArticalTerminalActivityAnnotation;
    private static JoinPoint.StaticPart goDemandJoinPoint;
    private static Annotation goDemandAnnotation;
    private static JoinPoint.StaticPart goArticalTerminalActivityForumJoinPoint;
    private static Annotation goArticalTerminalActivityForumAnnotation;
    private static JoinPoint.StaticPart caseReplyJoinPoint;
    private static Annotation caseReplyAnnotation;
    private static JoinPoint.StaticPart reviewVideoOnClickJoinPoint;
    private static Annotation reviewVideoOnClickAnnotation;
    private static JoinPoint.StaticPart parentReviewPictureOnClickJoinPoint;
    private static Annotation parentReviewPictureOnClickAnnotation;
    private static JoinPoint.StaticPart quoteNameOnClickJoinPoint;
    private static Annotation quoteNameOnClickAnnotation;

    static {
        // Each static part describes one tracked method's signature, meaning its modifiers, name,
        // declaring type, parameter types and names, and return type. "2" is the private modifier
        // value and "4" the protected one.
        Factory factory = new Factory("OtherCommentFragment.java", OtherCommentFragment.class);
        goVideoTerminalActivityJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goVideoTerminalActivity", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.lang.String", "refId", "", "void"), 440);
        goArticalTerminalActivityJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goArticalTerminalActivity", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.lang.String", "refId", "", "void"), 420);
        goDemandJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goDemand", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.lang.String:java.lang.String", "refId:refObjectType", "", "void"), 389);
        goArticalTerminalActivityForumJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "goArticalTerminalActivityForum", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.lang.String", "refId", "", "void"), 369);
        caseReplyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "caseReply", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "net.ralrador.social.modules.entity.ReviewDataBean", "map", "", "void"), 322);
        reviewVideoOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "reviewVideoOnClick", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.util.List", "list", "", "void"), 294);
        parentReviewPictureOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "parentReviewPictureOnClick", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.util.List", "parentReviewPicAttList", "", "void"), 257);
        quoteNameOnClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "quoteNameOnClick", "net.ralrador.social.modules.personalcenter.fragment.OtherCommentFragment", "java.util.List", "qList", "", "void"), 202);
    }

    /**
     * T is inferred as RuntimeException at each call site, so a checked Throwable can be rethrown
     * without declaring it. The return type only lets callers write "throw sneakyThrow(...)",
     * because the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
