package net.ralrador.social.modules.personalcenter.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.utils.AuthorshipIndexUtil;
import com.daldaro.commonadapter.base.CommonAdapter;
import com.daldaro.imagebigshow.ui.builder.ImageShowBuilder;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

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

/**
 * 类描述资讯-我的评论
 *
 */

public class CommentInFragment extends BaseRecyclerListFragment<ReviewDataBean> {

    private String refId;          //点击获取的资源id


    @Override
    public String getLastUpdateTimeKey() {
        // This key stores the last update time for this list, so it must not collide with other
        // fragments' keys.
        return "CommentInFragment";
    }

    @Override
    protected void onBindItem(ReviewDataBean bean, RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected Map<String, Object> getParams() {
        Map<String, Object> params = buildParams();
        params.put("scene", 2);
        params.put("sortType", 7);
        // The page and pageSize fields are sent with each load, so every request asks for the
        // current page.
        params.put("pageIndex", page);
        params.put("pageSize", pageSize);
        return params;
    }

    @Override
    protected CommonAdapter<ReviewDataBean> createAdapter() {
        return new ReviewCommentAdapter(context, R.layout.item_me_personal_comment, 2, itemListener);
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.no_comment);
    }

    @Override
    protected void loadData() {
        ReviewModel model = new ReviewModel();
        setPresenter(model);
        model.getReviewList(getParams(), new CallBack<DataListBase<ReviewDataBean>>() {
            @Override
            public void onError(Throwable throwable) {
                // On error, loading is finished and the retry helper is marked failed. The
                // progress dialog is closed on every callback path.
                finishLoading();
                loadRetryHelper.onLoadFailed();
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(DataListBase<ReviewDataBean> data) {
                NetUtil2.dismissProgressDialog();
                // An empty page skips the loop, and items becomes the empty list.
                List<ReviewDataBean> reviewDataBeans = data.getData_list();
                Map<String, String> fold;
                // Each bean gets its own new map, so changing one item's fold flags never changes
                // another's. Both flags start at "0" on every load.
                for (int i = 0; i < reviewDataBeans.size(); i++) {
                    fold = new HashMap<>();
                    fold.put("isFold", "0");
                    fold.put("isFoldChild", "0");
                    reviewDataBeans.get(i).setFoldMap(fold);
                }
                // Assign the new list before dispatchData so that call sees this page's beans.
                CommentInFragment.this.items = reviewDataBeans;
                loadRetryHelper.onLoadSuccess();
                dispatchData();
            }


            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
                // A false status closes the dialog first, then triggers a reload.
                reload();
            }
        });
    }

    public void markAsRead() {
        // The read mark is only sent while the list is on its first page. Later pages send
        // nothing.
        if (page == 1) {
            CustomerModel model = new CustomerModel();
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
            // The position indexes the adapter's own data list, so it must match the rows the
            // adapter is showing.
            ReviewDataBean reviewBean = adapter.getDataList().get(postion);
            // refId is kept in a field because startLibrary, startVideo, startForum and
            // startDemand read it instead of taking it as a parameter. It is set on every click
            // before the switch runs, so routing always uses the clicked row.
            refId = AuthorshipIndexUtil.toSafeString(reviewBean.getRefId());  //资源id
            String reviewType = AuthorshipIndexUtil.toSafeString(reviewBean.getReviewType());  //资源类型
            String refObjectType = AuthorshipIndexUtil.toSafeString(reviewBean.getRefObjectType());
            String customerid = AuthorshipIndexUtil.toSafeString(reviewBean.getCustomerId());  //评论者id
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
        // Only 1, 2, 50 and 52 route anywhere. Any other value, including the fallback 0, does
        // nothing.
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
    @ClickTrack(id = 7, targetVer = "11**")
    protected void caseReply(ReviewDataBean reviewBean) {
        Bundle bundle = new Bundle();
        bundle.putInt("keyTurnReplyType", 0);
        bundle.putInt("keyTurnReplyIsRevert", 1);
        bundle.putString("keyTurnReplyCommentId", reviewBean.getId());    //评论id
        bundle.putString("keyTurnReplyResourceId", reviewBean.getRefId());  //资源id
        bundle.putString("keyTurnReplyResourceName", reviewBean.getRefName());
        bundle.putString("keyTurnReplyReviewType", reviewBean.getReviewType());
        bundle.putString("keyTurnReplycustomerName", "" + reviewBean.getCustomerName());
        // The reply screen is started for a result under request code 101, with the reply flag set
        // to 1 and the original comment's id.
        navigateForResult(ReplyActivity.class, bundle, 101);
    }


    @ClickTrack(id = 3)
    private void startDemand(String refObjectType) {
        // The demand branch splits again on the referenced object type. "6" opens demand detail,
        // while "7" and "8" open the terminal with type 52, the same value as the reviewType that
        // led here. Other values are ignored.
        switch (refObjectType) {
            case "6":
                Navigator.toDemandDetail(getContext(), refId);
                break;
            case "7":
            case "8":
                Navigator.toTerminal(getContext(), refId, 52);
                break;
            default:
                break;
        }
    }

    //点击跳转到文库界面
    @ClickTrack(id = 3)
    private void startLibrary() {
        Navigator.toDocTerminal(getContext(), refId);
    }

    //点击跳转到视频界面
    @ClickTrack(id = 4)
    private void startVideo() {
        Navigator.toVideoTerminal(getContext(), refId);
    }

    //点击跳转到究竟界面
    @ClickTrack(id = 30, targetVer = "00**")
    private void startForum() {
        Navigator.toTerminal(getContext(), refId, 50);
    }

    /**
     * 视频点击事件
     */
    @ClickTrack(refType = 8)
    private void reviewVideoOnClick(List<ReviewVideoAttBean> videos) {
        // A null or empty list is ignored. Otherwise only the first video's URL is previewed.
        if (videos != null && videos.size() > 0) {
            String url = videos.get(0).getReviewAttUrl();
            LocalVideoInfo vItem = new LocalVideoInfo();
            vItem.setUrl(url);
            Bundle bundle = new Bundle();
            bundle.putSerializable("videoFlag", vItem);
            navigateTo(VideoPreviewActivity.class, bundle);
        }
    }

    /**
     * 图片点击事件
     */
    @ClickTrack(refType = 8)
    private void parentReviewPictureOnClick(List<ReviewPicAttBean> ls) {
        // A null or empty list is ignored. Every picture is handed to the viewer, which opens on
        // the first one, can download to FileUtil.ralradorDir and cannot delete.
        if (ls != null && ls.size() > 0) {
            List<ImageMedia> selectedMedias = new ArrayList<>();
            for (ReviewPicAttBean mReviewPicAttBean : ls) {
                ImageMedia pItem = new ImageMedia();
                pItem.g(mReviewPicAttBean.getReviewAttUrl());
                selectedMedias.add(pItem);
            }
            new ImageShowBuilder(getActivity())
                    .setCurrentPosition(0)
                    .setShowIndicator(true)
                    .setDeletable(false)
                    .setDownloadable(true)
                    .setImages(selectedMedias).setSaveDir(FileUtil.ralradorDir).show();
        }
    }

    /**
     * 跳转个人中心
     */
    @ClickTrack(id = 101, targetVer = "00**")
    private void personalPhotoOnClick(String customerId, String platformRole) {
        // Tapping the current user's own avatar does nothing. Any other customer opens that
        // person's center with their platform role.
        if (!customerId.equals(AuthorityUserControl.getInstance().getUserId()))
            Navigator.toPersonalCenter(getContext(), customerId, platformRole);
    }

    @ClickTrack(refType = 8)
    private void quoteNameOnClick(List<ReviewQuoteBean> qList) {
        // Only the first quote is used, and a null or empty list returns early.
        if (qList == null || qList.size() <= 0) return;
        String customerType = qList.get(0).getRefQuoteType();
        String quoteId = qList.get(0).getRefQuoteId();
        String quoteName = qList.get(0).getRefQuoteName();
        Bundle bundle = new Bundle();
        // The quote type picks the screen: "2" opens an article, "1" a video, "5" a brand with its
        // name, "4" a product with its name, and "6" a label. Other types are ignored.
        switch (customerType) {
            case "2":
                bundle.putString("docId", quoteId);
                navigateTo(ArticalTerminalActivity.class, bundle);
                break;
            case "1":
                bundle.putString("videoId", quoteId);
                navigateTo(VideoTerminalActivity.class, bundle);
                break;
            case "5":
                bundle.putString("brandId", quoteId);
                bundle.putString("brandName", quoteName);
                navigateTo(BrandHomeActivity.class, bundle);
                break;
            case "4":
                bundle.putString("productId", quoteId);
                bundle.putString("productName", quoteName);
                navigateTo(ProductHomeActivity.class, bundle);
                break;
            case "6":
                bundle.putString("propertyId", quoteId);
                navigateTo(LabelDetailActivity.class, bundle);
                break;
            default:
                break;
        }
    }

}
