/*
 * Drives the screen for writing a reply to a resource or to a comment, or for resuming a reply
 * draft, with text, an optional quoted resource, and attached photos and videos. Intent extras set
 * the mode. loadByReplyType then either shows the resource title or fetches the review detail,
 * whose data fills the collapsible header above the editor and, for drafts, restores the text,
 * quote and photos. Picked photos become tiles in ll_photolist through ReplyHandler messages, and
 * each local photo is compressed and uploaded at once, with its attachment id kept on its
 * PhotoWallModel. Publishing and draft saving both gather those ids with collectPhotoIds and
 * submit through ReviewModel; picked videos are uploaded only after the review is created, by
 * starting UploadVideoService with a token. Media state lives in three shared lists, mediaItems,
 * photoModels and videoInfos, which every add and remove path keeps in step with the tile strip.
 */
package net.ralrador.social.modules.terminal.reply;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.GlobalAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.basefeature.common.utils.ToastUtil;
import com.daldaro.commlibrary.CollectionUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.common.retrofithttputil.callback.ProgressListener;
import com.daldaro.imagebigshow.preview.ImagePreview;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.utils.CompressTask;

import java.io.File;
import java.lang.annotation.Annotation;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.authority.PermissionHelper;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.db.DbManager;
import net.ralrador.social.comm.db.entity.UploadVideoInfo;
import net.ralrador.social.comm.db.service.UploadVideoInfoService;
import net.ralrador.social.comm.dialog.DialogHelper;
import net.ralrador.social.comm.entity.BaseResponse;
import net.ralrador.social.comm.entity.Image;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FileUtil;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.PendingVideoUploader;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.AnimationEndAdapter;
import net.ralrador.social.comm.widget.commentview.InputMethodLayout;
import net.ralrador.social.comm.widget.commentview.MyScrollView;
import net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel;
import net.ralrador.social.commbll.activity.video.VideoPreviewActivity;
import net.ralrador.social.commbll.activity.video.model.LocalVideoInfo;
import net.ralrador.social.commbll.encapsulation.comment.ImageGridAdapter;
import net.ralrador.social.commbll.encapsulation.photo.PhotoPreviewAdapter;
import net.ralrador.social.commbll.text.TextChangeListener;
import net.ralrador.social.commbll.text.TextStyler;
import net.ralrador.social.modules.api.ReviewAttachmentApi;
import net.ralrador.social.modules.api.ReviewModel;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;
import net.ralrador.social.modules.entity.rep.DataObjectBase;
import net.ralrador.social.modules.entity.review.QiNiuToken;
import net.ralrador.social.modules.entity.review.ReviewAttachment;
import net.ralrador.social.modules.popupwindow.SaveDraftPopwindow;
import net.ralrador.social.modules.popupwindow.VideoPhotoSelectPopup;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;
import net.ralrador.social.modules.product.BrandHomeActivity;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.search.SearchActivity;
import net.ralrador.social.modules.subscribe.LabelDetailActivity;
import net.ralrador.social.modules.terminal.artical.ArticalTerminalActivity;
import net.ralrador.social.modules.terminal.video.VideoTerminalActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * The hooks getLayoutId, readIntentExtras, initViews and initEvents are overridden for
 * BaseActivity. handler, inputMethodManager, attachmentUploader and lifecycleComponent are created
 * only in initEvents, so any code that posts messages, hides the keyboard or makes requests must
 * run after it. Tile changes go through ReplyHandler messages, so the strip, the media lists and
 * the publish button are updated on the main thread in one place.
 */
public class ReplyActivity extends BaseActivity {

    /**
     * Keyboard-aware root layout; bindReplyListeners registers a listener on it that collapses an
     * expanded details panel when it reports state -3.
     */
    @BindView(R.id.ll_inputmethod)
    InputMethodLayout ll_inputmethod;
    @BindView(R.id.ll_socialbar)
    LinearLayout ll_socialbar;
    @BindView(R.id.ll_social_photo)
    LinearLayout ll_social_photo;
    @BindView(R.id.hsv_photo)
    HorizontalScrollView hsv_photo;
    /**
     * Strip of 100dp tiles, one per attached photo or video, in the order they were added. Each
     * tile's tag is its PhotoWallModel or LocalVideoInfo, and tiles are matched back to models by
     * photo path or video URL, not by object identity.
     */
    @BindView(R.id.ll_photolist)
    LinearLayout ll_photolist;
    @BindView(R.id.rl_reference)
    View rl_reference;
    @BindView(R.id.ll_remind_empty)
    LinearLayout ll_remind_empty;
    /**
     * Collapsible panel holding the replied-to comment or resource. showDetails and hideDetails
     * animate it, and the title click, a vertical drag and keyboard events toggle it.
     */
    @BindView(R.id.rl_details)
    RelativeLayout rl_details;
    @BindView(R.id.et_publish_input)
    EditText et_publish_input;
    /**
     * Publish button; its enabled state follows canPublish(true) after most media changes and
     * after every message 5.
     */
    @BindView(R.id.btn_reply_label)
    Button btn_reply_label;
    @BindView(R.id.sl_details)
    MyScrollView sl_details;
    /**
     * Shows the quote type label set by setQuoteTypeLabel; publishReply sends an empty refQuoteId
     * while this label has no text.
     */
    @BindView(R.id.tv_add_index_describe)
    TextView tv_add_index_describe;
    @BindView(R.id.tv_add_index_symbol)
    TextView tv_add_index_symbol;
    @BindView(R.id.tv_add_index_symbol_other)
    TextView tv_add_index_symbol_other;
    @BindView(R.id.tv_add_index_name)
    TextView tv_add_index_name;
    @BindView(R.id.tv_reply_cancel)
    TextView tv_reply_cancel;
    @BindView(R.id.iv_ref_cancel)
    ImageView iv_ref_cancel;
    @BindView(R.id.ll_reply_title)
    LinearLayout ll_reply_title;
    @BindView(R.id.rl_header)
    RelativeLayout rl_header;

    /**
     * The views from here to resourceTitleText come from activity_reply_dropdown, which initViews
     * inflates and adds to rl_header. reviewLayout shows a comment and resourceLayout shows only a
     * resource title, and showReviewViews and showResourceTitle switch between the two.
     */
    private RelativeLayout reviewLayout;
    private ImageView logoView;
    private TextView nameText;
    private TextView timeText;
    private TextView contentText;
    private TextView videoMessageText;
    private TextView videoTimeText;
    private ImageView videoThumbnail;
    private ImageView playIcon;
    private RelativeLayout videoMessageLayout;
    private LinearLayout videoPhotoLayout;
    private RelativeLayout reviewVideoLayout;
    private RelativeLayout resourceLayout;
    private TextView resourceTitleText;
    /**
     * Looked up in the activity's own layout, not in the inflated header; its arrow image follows
     * detailsExpanded.
     */
    private ImageView arrowView;

    /**
     * 键盘操作类
     */
    private InputMethodManager inputMethodManager;
    /*下拉*/
    private GestureDetector gestureDetector;
    /**
     * 图片显示
     */
    private RecyclerView imageListView;
    /**
     * 回显 ？ 0 ：1
     */
    private int replyType;
    /**
     * 回复 ？ 0 ：1
     */
    private int isRevert;
    /**
     * 热点评论id
     */
    private String commentId;
    /**
     * 资源id
     */
    private String refId;
    /**
     * Resource title from the intent, shown by showResourceTitle for a direct reply to a resource.
     */
    private String refResourceName;
    /**
     * 评论引用的类型
     */
    private String quoteType;
    /**
     * 评论的资源类型
     */
    private String reviewType;
    /**
     * 被引用的资源的id
     */
    private String defaultQuoteId = "";
    /**
     * 引用的资源的id
     */
    private String quoteId = "";
    /**
     * 当前用户id
     */
    private String userId;
    /**
     * 草稿id
     */
    private String draftId;
    /**
     * 客户的名字
     */
    private String customerName;

    /**
     * Display name of the quoted resource. refreshReference hides the quote row whenever this is
     * zero or empty, so clearing it is how a quote is removed.
     */
    private String quoteName;

    private DialogHelper dialogHelper;
    /**
     * Stays null until loadReviewDetail succeeds, except for a direct reply to a resource, where
     * loadByReplyType sets an empty bean so publish and draft code can read it.
     */
    private ReviewDataBean reviewData;

    /**
     * Main-thread handler whose message codes drive the tile strip. It also runs the delayed
     * progress and scroll runnables, which onDestroy cancels.
     */
    private ReplyHandler handler;
    /**
     * Created only on one device model, in initViews. resetTextStyler and the editor touch
     * listener check the same model, so they never use it while it is null.
     */
    private TextStyler textStyler;
    /**
     * Photos only, in pick order, including photos restored from a draft. collectPhotoIds reads
     * attachment ids and upload states from here, and showPhotoPreview builds the viewer from it.
     */
    private ArrayList<PhotoWallModel> photoModels = new ArrayList<>();
    /**
     * Photos and videos together. canPublish counts its size, and camera shots are only attached
     * while it holds fewer than nine items.
     */
    private ArrayList<Object> mediaItems = new ArrayList<>();
    /**
     * Uploads compressed photos with progress callbacks; onDestroy calls its onDestroy.
     */
    private ReviewAttachmentApi attachmentUploader;
    /**
     * Number of photos whose last upload failed, counted by collectPhotoIds.
     */
    private int failedCount = 0;
    /**
     * Comma-joined attachment ids of uploaded photos, rebuilt by collectPhotoIds before every
     * publish or draft check. Three photos with ids 31, -1 and 42 give "31,42".
     */
    private String attIds = "";
    /**
     * Attachment ids of tiles removed with their delete button; message 6 adds each one before
     * clickPhtotoDelete runs.
     */
    public ArrayList<String> deletedIds = new ArrayList<>();
    /**
     * Each removePhoto call appends a comma and an id, so deleting photos with ids 12 then 15
     * gives ",12,15". deleteAttachment sends this string when a draft is saved.
     */
    private String deletedAttIds = "";
    /**
     * Filled by collectPhotoIds alongside failedCount; the failed-images dialog either re-uploads
     * these photos or removes them.
     */
    private List<PhotoWallModel> failedPhotos = new ArrayList<>();
    /**
     * Picked local videos. They are not uploaded with the photos but only after the review is
     * created, with one UploadVideoService start each.
     */
    private ArrayList<LocalVideoInfo> videoInfos = new ArrayList<>();
    private UploadVideoInfoService uploadVideoInfoService;
    /**
     * Set when a video is picked and cleared when a video is removed. canPublish(false) uses it to
     * decide whether a lone attachment makes the reply worth keeping.
     */
    private boolean hasVideo = false;
    /**
     * True while the details panel is shown. Every toggle checks it, so an open panel is not
     * reopened and a closed one is not animated again.
     */
    private boolean detailsExpanded = false;
    /**
     * Armed by GestureListener.onDown and cleared once a drag has toggled the panel, so one drag
     * toggles it at most once.
     */
    private boolean touchScrolling = false;
    private boolean uploadsFinished = true;//当前的上传图状态
    /**
     * Primary key of the review returned by the last submit; uploadVideo passes it to
     * UploadVideoService as reviewId.
     */
    private Long savedReviewId;
    /**
     * Created lazily by socialPhoto or socialVideo and then reused; each time it is opened, a
     * fresh selection listener replaces the old one.
     */
    private VideoPhotoSelectPopup photoPicker;
    /**
     * Reused list that collectImages rebuilds on each preview.
     */
    final List<Image> uploadImages = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    protected void readIntentExtras() {
        uploadVideoInfoService = DbManager.getUploadVideoInfoService();
        userId = AuthorityUserControl.getInstance().getUserId();
        Bundle bundle = getIntent().getExtras();
        // With no extras, replyType and isRevert stay 0, which loadByReplyType treats as a new
        // reply to a resource.
        if (bundle != null && bundle.size() > 0) {
            // getInt returns 0 and getString returns null for absent keys, so a partial bundle
            // still gives replyType 0. refId, reviewType and draftId stay null until set, and
            // publishReply returns early without refId or a valid reviewType.
            replyType = bundle.getInt("keyTurnReplyType");
            isRevert = bundle.getInt("keyTurnReplyIsRevert");
            commentId = bundle.getString("keyTurnReplyCommentId");
            refId = bundle.getString("keyTurnReplyResourceId");
            refResourceName = bundle.getString("keyTurnReplyResourceName");
            reviewType = bundle.getString("keyTurnReplyReviewType");
            draftId = bundle.getString("keyTurnReplyDraftId");
            customerName = bundle.getString("keyTurnReplycustomerName");
        }

    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    /**
     * Sets the editor hint, inflates the header views and wires the title toggle. The click
     * listener reads inputMethodManager, which initEvents creates.
     */
    @Override
    public void initViews() {
        hasActionBar();
        et_publish_input.requestFocus();
        dialogHelper = new DialogHelper(this);
        // With a customer name the hint reads 回复给 followed by that name; otherwise the hint is
        // cleared.
        if (!StringUtils.isBlankOrEmpty(customerName)) {
            et_publish_input.setHint("回复给" + customerName);
        } else {
            et_publish_input.setHint("");
        }

        View inflate = LayoutInflater.from(this)
                .inflate(R.layout.activity_reply_dropdown, null);
        reviewLayout = (RelativeLayout) inflate.findViewById(R.id.rl_review);
        logoView = (ImageView) inflate.findViewById(R.id.iv_photo);
        nameText = (TextView) inflate.findViewById(R.id.tv_name);
        timeText = (TextView) inflate.findViewById(R.id.tv_time);
        contentText = (TextView) inflate.findViewById(R.id.tv_comment_text);
        videoPhotoLayout = (LinearLayout) inflate.findViewById(R.id.ll_video_photo);
        reviewVideoLayout = (RelativeLayout) inflate.findViewById(R.id.rl_review_video);
        videoThumbnail = (ImageView) inflate.findViewById(R.id.iv_video_thumbnail);
        playIcon = (ImageView) inflate.findViewById(R.id.iv_play_icon);
        videoMessageLayout = (RelativeLayout) inflate
                .findViewById(R.id.rl_terminal_comment_resource_video_message);
        videoMessageText = (TextView) inflate.findViewById(R.id.tv_video_message);
        videoTimeText = (TextView) inflate.findViewById(R.id.tv_video_time);
        imageListView = (RecyclerView) inflate.findViewById(R.id.gv_review_imageList);
        resourceLayout = (RelativeLayout) inflate.findViewById(R.id.rl_resource);
        resourceTitleText = (TextView) inflate.findViewById(R.id.tv_resource_title);
        arrowView = (ImageView) findViewById(R.id.iv_reply_arrow);
        // Adding the inflated tree to rl_header is what puts the header views on screen; until
        // then they exist only in the detached inflated tree.
        rl_header.addView(inflate);

        ll_reply_title.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Opening the panel first hides the keyboard so the panel is not covered; closing
                // it needs no keyboard change.
                if (detailsExpanded) {
                    hideDetails();
                } else {
                    inputMethodManager
                            .hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
                    showDetails();
                }
            }
        });

        // The text styler is built only on this one device model, and every other use of
        // textStyler checks the same model.
        if (Build.MODEL.equals("Coolpad 8675-HD")) {
            initTextStyler();
        }
    }

    @Override
    public void initEvents() {
        // lifecycleComponent is the ReviewModel that every request in this class goes through; the
        // casts in later calls rely on this assignment.
        lifecycleComponent = new ReviewModel();
        attachmentUploader = new ReviewAttachmentApi();
        handler = new ReplyHandler(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Order matters here. The listeners need gestureDetector from bindReplyListeners,
        // refreshReference sends message 5 through handler, and loadByReplyType may start a
        // request on lifecycleComponent, so all three need the objects created just above.
        bindReplyListeners();
        refreshReference();
        loadByReplyType();
    }


    /**
     * Restores a draft: its text, quote and photos through bindQuoteContent, and the draft's own
     * resource id into refId. A draft with no referenced customer was a reply to a resource, so
     * only the title is shown and isRevert becomes 0. Otherwise it was a reply to a comment, which
     * bindParentReview shows, and isRevert becomes 1, which makes publishReply send parentId.
     */
    private void bindReplyReview() {
        String customerName = reviewData.getRefCustomerName();
        String fatherReviewContent = reviewData.getRefName();
        refId = reviewData.getRefId();
        bindQuoteContent();
        if (TextUtils.isEmpty(customerName)) {
            showResourceTitle(fatherReviewContent);
            isRevert = 0;
        } else {
            isRevert = 1;
            bindParentReview();
        }
    }

    /**
     * Shows the comment being replied to when opening a new reply to a comment. listSize is the
     * number of pictures; it is passed on so the video box width matches the picture grid.
     */
    private void bindReviewData() {
        showReviewViews();
        String imageUrl = reviewData.getCustomerLogoUrl();    //logo图片
        String customerName = reviewData.getCustomerName();   //昵称
        String formatTime = DateUtils.formatTimeAgo(reviewData.getCreateTime());    //评论时间
        String reviewContent = reviewData.getReviewContent();   //评论内容
        String isQiniuStatus = reviewData.getIsQiniuStatus();   //视频上传状态
        List<ReviewVideoAttBean> reviewVideoAttList = reviewData.getReviewVideoAttList(); //视频列表
        List<ReviewPicAttBean> reviewPicAttList = reviewData.getReviewPicAttList(); //图片列表
        int listSize = 0;
        ImageUtils.loadPortraitImage(this, logoView, imageUrl);
        nameText.setText(customerName);
        timeText.setText(formatTime);
        contentText.setText(reviewContent);
        if (CollectionUtil.isEmpty(reviewPicAttList)) {
            imageListView.setVisibility(View.GONE);
        } else {
            imageListView.setVisibility(View.VISIBLE);
            listSize = reviewPicAttList.size();
            showPictures(reviewPicAttList);
        }


        bindVideoStatus(listSize, isQiniuStatus, reviewVideoAttList);
    }

    /**
     * 给控件赋值
     */
    private void bindQuoteContent() {
        // setText also fires the text watcher, which sends message 5, so the publish button and
        // the strip are refreshed after a draft is restored.
        String replyContent = reviewData.getReviewContent();
        List<ReviewQuoteBean> reviewQuoteList = reviewData.getReviewQuoteList();
        List<ReviewPicAttBean> reviewPicAttList = reviewData.getReviewPicAttList();
        et_publish_input.setText(replyContent);
        if (CollectionUtil.isEmpty(reviewQuoteList)) {
            rl_reference.setVisibility(View.GONE);
        } else {
            rl_reference.setVisibility(View.VISIBLE);
            // Only the first quote is used. Its id becomes defaultQuoteId, the baseline that
            // publishReply and saveDraft compare quoteId against.
            quoteType = AuthorshipIndexUtil.safeString(reviewQuoteList.get(0).getRefQuoteType());
            quoteName = reviewQuoteList.get(0).getRefQuoteName();
            defaultQuoteId = AuthorshipIndexUtil.safeString(reviewQuoteList.get(0).getRefQuoteId());
            setQuoteTypeLabel(quoteType, tv_add_index_describe);
            tv_add_index_name.setText(quoteName);
        }


        // Draft photos are already on the server, so each is marked online, with its attachment id
        // set and its upload finished. collectPhotoIds then includes them in attIds, and message
        // 18 shows them without starting an upload, because only photos that are not online are
        // passed on to message 7.
        if (!CollectionUtil.isEmpty(reviewPicAttList)) {
            for (int i = 0; i < reviewPicAttList.size(); i++) {
                ReviewPicAttBean bean = reviewPicAttList.get(i);
                PhotoWallModel photoWallModel = new PhotoWallModel();
                photoWallModel.setOnline(true);
                // Long.parseLong throws NumberFormatException for a non-numeric attachment id.
                photoWallModel.setUploadingId(Long.parseLong(bean.getReviewAttId()));
                photoWallModel.setPhotoUrl(bean.getReviewAttUrl());
                photoWallModel.setFailed(false);
                photoWallModel.setUploadFinish(true);
                photoModels.add(photoWallModel);
                mediaItems.add(photoWallModel);
                btn_reply_label.setEnabled(true);
                Message message = new Message();
                message.what = 18;
                message.obj = photoWallModel;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * 绑定第一层(热点评论)数据
     */
    private void bindParentReview() {
        // Uses the same layout as bindReviewData, but fills it from the ref and parent fields,
        // which describe the comment the draft replies to. The video status is read with the same
        // getter as in bindReviewData.
        showReviewViews();
        String imageUrl = reviewData.getRefCustomerLogoUrl();
        String customerName = reviewData.getRefCustomerName();
        String formatTime = DateUtils.formatTimeAgo(reviewData.getRefCreateTime());
        String reviewContent = reviewData.getParentReviewContent();
        String isQiniuStatus = reviewData.getIsQiniuStatus();   //视频上传状态
        List<ReviewVideoAttBean> reviewVideoAttList = reviewData.getParentReviewVideoAttList(); //视频列表
        List<ReviewPicAttBean> reviewPicAttList = reviewData.getParentReviewPicAttList(); //图片列表
        int listSize = 0;
        ImageUtils.loadPortraitImage(this, logoView, imageUrl);
        nameText.setText(customerName);
        timeText.setText(formatTime);
        contentText.setText(reviewContent);
        if (CollectionUtil.isEmpty(reviewPicAttList)) {
            imageListView.setVisibility(View.GONE);
        } else {
            imageListView.setVisibility(View.VISIBLE);
            listSize = reviewPicAttList.size();
            showPictures(reviewPicAttList);
        }

        bindVideoStatus(listSize, isQiniuStatus, reviewVideoAttList);
    }

    /**
     * 回复--显示第二层评论
     */
    private void showReviewViews() {
        // Makes every comment view visible before binding, because bindVideoStatus and the picture
        // check then hide whatever the data lacks. The resource-title views are hidden because
        // only one of the two blocks shows at a time.
        reviewLayout.setVisibility(View.VISIBLE);
        logoView.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);
        contentText.setVisibility(View.VISIBLE);
        videoPhotoLayout.setVisibility(View.VISIBLE);
        reviewVideoLayout.setVisibility(View.VISIBLE);
        videoThumbnail.setVisibility(View.VISIBLE);
        playIcon.setVisibility(View.VISIBLE);
        videoMessageLayout.setVisibility(View.VISIBLE);
        videoMessageText.setVisibility(View.VISIBLE);
        videoTimeText.setVisibility(View.VISIBLE);
        imageListView.setVisibility(View.VISIBLE);
        resourceLayout.setVisibility(View.GONE);
        resourceTitleText.setVisibility(View.GONE);
    }

    /**
     * 收起详情 ,以动画的形式
     */
    private void hideDetails() {
        // The panel is set to GONE only when the leave animation ends, so it stays drawn while
        // sliding out. clearAnimation first stops any running entry animation so the two do not
        // overlap.
        arrowView.setImageResource(R.drawable.arrow_down);
        detailsExpanded = false;
        rl_details.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.option_leave_from_top);
        anim.setAnimationListener(new AnimationEndAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                rl_details.setVisibility(View.GONE);
            }
        });
        rl_details.startAnimation(anim);
    }

    /**
     * 展开详情
     */
    private void showDetails() {
        // The panel must be visible before its entry animation starts; otherwise nothing would be
        // drawn while it slides in.
        arrowView.setImageResource(R.drawable.arrow_up);
        detailsExpanded = true;
        rl_details.setVisibility(View.VISIBLE);
        rl_details.clearAnimation();
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.option_entry_from_top);
        rl_details.startAnimation(anim);
    }

    /**
     * Offers save or abandon when leaving with content. Save first sends deleteAttachment for
     * photos removed in this session, then saveDraft with the current text; abandon returns the
     * result extra satue "2" and finishes without any request.
     */
    private void showSaveDraftMenu() {

        SaveDraftPopwindow.DraftActionListener listener = new SaveDraftPopwindow.DraftActionListener() {
            @Override
            public void onSave() {
                deleteAttachment();
                saveDraft(et_publish_input.getText().toString());
            }

            @Override
            public void onAbandon() {
                Intent intent = new Intent();
                intent.putExtra("satue", "2");
                setResult(RESULT_OK, intent);
                finish();
            }
        };
        SaveDraftPopwindow menu = new SaveDraftPopwindow(this, listener);
        // Shown at the bottom, raised by the navigation bar height so the bar does not cover it.
        // The window is dimmed to 0.4 alpha here, and popupDismissListener restores 1.
        menu.showAtLocation(ll_socialbar, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(this));
        BackgroundAlphaHelper.setBackgroundAlpha(this, 0.4f);
        //添加pop窗口关闭事件
        menu.setOnDismissListener(new popupDismissListener());

    }

    //关闭pop，背景变亮
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            BackgroundAlphaHelper.setBackgroundAlpha(ReplyActivity.this, 1f);

        }
    }

    /**
     * Sends the comma-joined deletedAttIds under reviewAttId through getReviewById. Success does
     * nothing here, and a network error or a false status only shows a toast; saveDraft is called
     * right after without waiting, so saving goes ahead either way.
     */
    private void deleteAttachment() {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("reviewAttId", deletedAttIds);
        ((ReviewModel) lifecycleComponent).getReviewById(params, new CallBack<BaseResponse>() {

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText(ReplyActivity.this.getString(R.string.common_no_internet_error));
            }

            @Override
            public void onSuccess(BaseResponse response) {
            }

            @Override
            public void onStatusFalse() {
                ToastUtils.showAppToastText(ReplyActivity.this.getString(R.string.delete_error));
            }
        });
    }

    //准备下滑收起 下拉展开
    private void bindReplyListeners() {
        // gestureDetector must exist before any touch reaches onTouchEvent, which feeds it.
        gestureDetector = new GestureDetector(this, new GestureListener(this));
        // Only on that one device model are the editor's touches handed to the gesture detector
        // and the text styler; on others the editor handles its own touches.
        if (Build.MODEL.equals("Coolpad 8675-HD")) {
            et_publish_input.setOnTouchListener(new View.OnTouchListener() {
                {
                    // The instance initializer builds the static join point part before the first
                    // touch. onTouch then hands a join point for each touch to
                    // GlobalAspect.onTouch before its own handling.
                    initTouchJoinPoint();
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    GlobalAspect.aspectOf().onTouch(Factory.makeJP(touchJoinPoint, this, this, v, event));
                    if (Build.MODEL.equals("Coolpad 8675-HD")) {
                        textStyler.handleTouch((int) event.getX(), (int) event.getY());
                    }
                    // The detector's result is what tells the editor whether the touch was
                    // consumed.
                    return gestureDetector.onTouchEvent(event);
                }

                private void initTouchJoinPoint() {
                    Factory factory = new Factory("ReplyActivity.java", getClass());
                    touchJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTouch", "net.ralrador.social.modules.terminal.reply.ReplyActivity$14", "android.view.View:android.view.MotionEvent", "v:event", "", "boolean"), 1469);
                }

                private JoinPoint.StaticPart touchJoinPoint;
            });
        }

        et_publish_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Every text change, including the setText done while restoring a draft, sends
                // message 5 to refresh the strip visibility and the publish button.
                handler.sendEmptyMessage(5);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });
        //监听键盘弹起
        ll_inputmethod.setOnkeyboarddStateListener(new InputMethodLayout.KeyboardStateListener() {
            @Override
            public void onKeyboardState(int state) {
                // Only state -3 is acted on, and only when the panel is open, which it then
                // collapses; other states are ignored.
                switch (state) {
                    case -3:
                        if (detailsExpanded)
                            hideDetails();
                        break;
                    default:
                        break;
                }
            }
        });

        et_publish_input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus resets and hides the text styler, which does nothing on other
                // device models.
                if (!hasFocus) {
                    resetTextStyler();
                }
            }
        });
    }

    /**
     * 手势判定
     */
    @SuppressWarnings("unused")
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        private Context context;

        GestureListener(Context context) {
            this.context = context;
        }

        /**
         * Each gesture starts by clearing editor focus and arming touchScrolling. Returning false
         * means the detector does not claim the down event.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            //清楚焦点
            et_publish_input.clearFocus();
            resetTextStyler();
            touchScrolling = true;
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A confirmed single tap, one not followed by a second tap, gives the editor back the
            // focus that onDown cleared.
            et_publish_input.requestFocus();
            return false;
        }

        /*测试长度 50*/
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // e1 is the down event and e2 the current one, so the offset is the total drag
            // distance in pixels. Dragging down 80px with the panel closed gives 80 > 50 and opens
            // it; dragging up 80px gives -80 < -50 and closes an open one; a 30px drag either way
            // does nothing. touchScrolling is cleared only when the panel actually toggles.
            if (touchScrolling) {
                if (e2.getY() - e1.getY() > 50) {// down
                    if (!detailsExpanded) {
                        inputMethodManager
                                .hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
                        showDetails();
                        touchScrolling = false;
                    }
                } else if (e2.getY() - e1.getY() < -50) {//up
                    if (detailsExpanded) {
                        inputMethodManager
                                .hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
                        hideDetails();
                        touchScrolling = false;
                    }
                }
            }
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Dismisses the picker popup here so it does not stay attached to a window that is going
        // to the background.
        if (photoPicker != null && photoPicker.isShowing()) {
            photoPicker.dismiss();
        }
        super.onPause();

    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches the views do not consume reach the gesture detector, so the same drag rules
        // apply outside the editor.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * 获取焦点时显示软键盘
     */
    @Override
    public void onWindowFocusChanged(boolean hasFoucus) {
        // Runs when the window gains focus. Only if the input method is not active is the editor
        // focused and the keyboard forced up; an open details panel is then collapsed so the two
        // do not compete for space.
        if (hasFoucus) {
            if (!inputMethodManager.isActive()) {
                et_publish_input.requestFocus();
                inputMethodManager.showSoftInput(et_publish_input, InputMethodManager.SHOW_FORCED);
                if (detailsExpanded)
                    hideDetails();
            }
        }
        super.onWindowFocusChanged(hasFoucus);
    }

    private void refreshReference() {
        // INVISIBLE keeps the quote row's space in the layout, unlike the GONE that
        // bindQuoteContent sets for a draft without quotes. When a name is present, the type label
        // and name are filled in and message 5 refreshes the publish button.
        if (StringUtils.isZeroOrEmpty(quoteName)) {
            rl_reference.setVisibility(View.INVISIBLE);
        } else {
            setQuoteTypeLabel(quoteType, tv_add_index_describe);
            tv_add_index_name.setText(quoteName);
            rl_reference.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(5);
        }
    }

    @OnClick(R.id.ll_social_photo)
    public void socialPhoto() {
        // Closes the text styler, then asks for write-storage permission; everything else runs
        // only in onConfirm once the permission is granted.
        resetTextStyler();
        new PermissionHelper().requestPermissions(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        inputMethodManager.hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
                        // The popup is built once and reused. Its selection is reset from
                        // photoModels and videoInfos each time, so it shows what is already
                        // attached.
                        if (photoPicker == null) {
                            photoPicker = new VideoPhotoSelectPopup(ReplyActivity.this);
                            photoPicker.setAnimationStyle(R.style.popwin_anim_style);
                        }
                        photoPicker.setListener(new VideoPhotoSelectPopup.OnSelectListener() {
                            @Override
                            public void onPhotoSelected(PhotoWallModel photo) {
                                // resetPhotoState sets uploadingId to -1 and clears the flags
                                // before the photo is queued. Message 18 therefore sees a fresh
                                // photo that is not online and starts its upload through messages
                                // 7 and -1.
                                resetPhotoState(photo);
                                mediaItems.add(photo);
                                btn_reply_label.setEnabled(true);
                                photoModels.add(photo);
                                Message message = new Message();
                                message.what = 18;
                                message.obj = photo;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onVideoSelected(LocalVideoInfo video) {
                                // A video only gets a tile here; it is uploaded after publishing,
                                // not now.
                                mediaItems.add(video);
                                btn_reply_label.setEnabled(true);
                                videoInfos.add(video);
                                hasVideo = true;
                                Message message = new Message();
                                message.what = 18;
                                message.obj = video;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onComplete(boolean sourceIsOriginalPhoto) {
                                if (photoPicker != null) photoPicker.dismiss();
                            }

                            @Override
                            public void onPhotoDeselected(PhotoWallModel photo) {
                                // The lists are updated here and message 19 removes the matching
                                // tile; the button is disabled when nothing publishable is left.
                                mediaItems.remove(photo);
                                photoModels.remove(photo);
                                if (!canPublish(true)) {
                                    btn_reply_label.setEnabled(false);
                                }
                                Message message = new Message();
                                message.what = 19;
                                message.obj = photo;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onVideoDeselected(LocalVideoInfo video) {
                                mediaItems.remove(video);
                                videoInfos.remove(video);
                                if (!canPublish(true)) {
                                    btn_reply_label.setEnabled(false);
                                }
                                hasVideo = false;
                                Message message = new Message();
                                message.what = 19;
                                message.obj = video;
                                handler.sendMessage(message);
                            }
                        });
                        // setSelection comes before loading so the loaded grid marks what is
                        // already attached.
                        photoPicker.setSelection(photoModels, videoInfos, true);
                        photoPicker.loadPhotos();
                        photoPicker.showAt(ll_social_photo);
                        photoPicker.onPhotoTabShown();
                    }
                }, true, false, getString(R.string.rationale_setting_memory_engine),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


    }

    /**
     * Follows the same flow and listener behaviour as socialPhoto, but loads videos and opens the
     * video tab.
     */
    @OnClick(R.id.ll_social_video)
    public void socialVideo() {
        resetTextStyler();
        new PermissionHelper().requestPermissions(this, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onConfirm() {
                        inputMethodManager.hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
                        if (photoPicker == null) {
                            photoPicker = new VideoPhotoSelectPopup(ReplyActivity.this);
                            photoPicker.setAnimationStyle(R.style.popwin_anim_style);
                        }
                        photoPicker.setListener(new VideoPhotoSelectPopup.OnSelectListener() {
                            @Override
                            public void onPhotoSelected(PhotoWallModel photo) {
                                resetPhotoState(photo);
                                mediaItems.add(photo);
                                photoModels.add(photo);
                                btn_reply_label.setEnabled(true);

                                Message message = new Message();
                                message.what = 18;
                                message.obj = photo;
                                handler.sendMessage(message);

                            }

                            @Override
                            public void onVideoSelected(LocalVideoInfo video) {
                                mediaItems.add(video);
                                videoInfos.add(video);
                                btn_reply_label.setEnabled(true);
                                hasVideo = true;
                                Message message = new Message();
                                message.what = 18;
                                message.obj = video;
                                handler.sendMessage(message);
                            }

                            @Override
                            public void onComplete(boolean sourceIsOriginalPhoto) {
                                if (photoPicker != null) photoPicker.dismiss();
                            }

                            @Override
                            public void onPhotoDeselected(PhotoWallModel photo) {
                                mediaItems.remove(photo);
                                photoModels.remove(photo);
                                if (!canPublish(true)) {
                                    btn_reply_label.setEnabled(false);
                                }
                                Message message = new Message();
                                message.what = 19;
                                message.obj = photo;
                                handler.sendMessage(message);

                            }

                            @Override
                            public void onVideoDeselected(LocalVideoInfo video) {
                                mediaItems.remove(video);
                                videoInfos.remove(video);
                                if (!canPublish(true)) {
                                    btn_reply_label.setEnabled(false);
                                }
                                hasVideo = false;
                                Message message = new Message();
                                message.what = 19;
                                message.obj = video;
                                handler.sendMessage(message);
                            }
                        });
                        photoPicker.setSelection(photoModels, videoInfos, true);
                        photoPicker.loadVideos();
                        photoPicker.showAt(ll_social_photo);
                        photoPicker.onVideoTabShown();
                    }
                }, true, false, getString(R.string.rationale_setting_memory_engine),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }


    /**
     * 刷新图片的上传进度显示
     *
     * @param photo
     */
    public void updateItemView(View child, int progress, PhotoWallModel photo) {
        // Redraws a tile from the photo's flags. While the upload is unfinished the progress
        // overlay shows the percent, so 25 gives "25%"; when it finishes, the overlay and the
        // dimming filter go. A failed photo shows the retry layout instead of the progress
        // overlay, and a cancelled one shows neither. The checks run in that order, so failure
        // overrides progress and cancellation overrides both.
        if (child != null) {
            ImageView imageView = (ImageView) child.findViewById(R.id.iv_friend_photo);
            ImageButton deleteButton = (ImageButton) child.findViewById(R.id.ib_del);
            deleteButton.setVisibility(View.VISIBLE);
            LinearLayout linearLayout = (LinearLayout) child
                    .findViewById(R.id.ll_photo_progress);
            TextView progressText = (TextView) child.findViewById(R.id.tv_photo_progess);
            LinearLayout failedLayout = (LinearLayout) child.findViewById(R.id.ll_failed);
            if (photo.isUploadFinish()) {
                failedLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                imageView.setColorFilter(null);
            } else {
                linearLayout.setVisibility(View.VISIBLE);
                progressText.setText(progress + "%");
            }
            if (photo.isFailed()) {
                linearLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
                failedLayout.setVisibility(View.VISIBLE);
            } else {
                failedLayout.setVisibility(View.GONE);
            }
            if (photo.isCancelled()) {
                failedLayout.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }
        }
    }

    protected void uploadPhotoFile(final PhotoWallModel photo, final int position, String extName,
                                   String fileContent) {
        // Runs on the main thread after compression. It needs the compressed file's extension and
        // name and returns without a request if either is blank; the outcome reaches the tile only
        // through the photo's flags and updateItemLater.
        if (!NetUtil2.isNetworkAvailable()) {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        }
        String photoUrl = photo.getPhotoUrl();
        final File file = new File(photoUrl);

        // If the original file is gone, the photo leaves both lists and nothing is uploaded.
        if (!file.exists()) {
            // 文件不存在时移除该图片
            photoModels.remove(photo);
            mediaItems.remove(photo);
            return;
        }
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        if (StringUtils.isBlankOrEmpty(extName) || StringUtils.isBlankOrEmpty(fileContent)) {
            return;
        }

        params.put("uploadType", 1);
        // Every caller shown passes position 1, which gives reviewAttType 1; position 2 selects
        // type 2.
        if (position == 2) {
            params.put("reviewAttType", 2);
        } else {
            params.put("reviewAttType", 1);
        }
        params.put("extName", extName);
        params.put("fileContent", fileContent);

        // The zero-progress refresh shows the overlay straight away, before the first progress
        // callback arrives.
        updateItemLater(photo, 0);

        attachmentUploader.uploadReviewAttachmentWithProgress(params, new CallBack<BaseResponse<ReviewAttachment>>() {


            @Override
            public void onError(Throwable e) {
                // A failure leaves uploadingId at the -1 that resetPhotoState set before the
                // upload. collectPhotoIds therefore leaves this photo out of attIds and counts it
                // in failedCount.
                photo.setFailed(true);
                photo.setUploadFinish(false);
                updateItemLater(photo, 0);
            }

            @Override
            public void onSuccess(BaseResponse<ReviewAttachment> response) {
                // The response's primary key becomes the attachment id that is later joined into
                // attIds.
                long attId = response.getResponsePk();
                photo.setUploadingId(attId);
                photo.setFailed(false);
                photo.setUploadFinish(true);
                updateItemLater(photo, 100);
            }

            @Override
            public void onStatusFalse() {
                photo.setFailed(true);
                photo.setUploadFinish(false);
                updateItemLater(photo, 0);
            }
        }, new ProgressListener() {
            @Override
            public void onProgress(final long hasWrittenLen, final long totalLen, boolean hasFinish) {

                // Percent written: 512000 of 2048000 bytes gives 512000*100/2048000 = 25. The
                // multiplication is done in long arithmetic before the division, so large files
                // keep whole-percent precision.
                long pro = hasWrittenLen * 100 / totalLen;
                Logger.debug("ReplyActivity", "hasWrittenLen == " + hasWrittenLen + ", totalLen ==" + totalLen + ", pro===" + pro);
                updateItemLater(photo, (int) pro);


            }
        });

    }

    /**
     * 延时刷新指定图片的上传进度
     */
    private void updateItemLater(final PhotoWallModel photo, final int progress) {
        // Each refresh is posted 500ms later on the handler, so it runs on the main thread even
        // when progress is reported elsewhere. The tile index is looked up by photo path when the
        // runnable runs, not when it is posted, since deletions may shift the strip in between; a
        // tile that is gone gives -1 and the refresh is skipped.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int index = indexOfItem(photo);
                if (ll_photolist != null && index != -1) {
                    View child = ll_photolist.getChildAt(index);
                    updateItemView(child, progress, photo);
                }
            }
        }, 500L);
    }


    /**
     * 重置指定图片的上传状态
     *
     * @param photo
     */
    private void resetPhotoState(PhotoWallModel photo) {

        // A null photo is ignored. uploadingId -1 is the value that collectPhotoIds and
        // removePhoto treat as having no server attachment.
        if (photo == null)
            return;

        photo.setUploadingId(-1);
        photo.setFailed(false);
        photo.setUploadFinish(false);
        photo.setCancelled(false);

    }

    /**
     * @param child
     */
    @ClickTrack(actionId = "1612", desc = "点击图片删除按钮", locationId = "6000051")
    private void clickPhtotoDelete(View child, PhotoWallModel photoWallModel) {
        // Instead of removing the tile directly, this packs the activity, the tile, the photo and
        // a join point into the state array, wraps them in a PhotoWallInvoker, and passes that
        // with the method's ClickTrack annotation to AbsoluteAspect.checkClick. removePhoto takes
        // the same arguments. The annotation is read by reflection once and cached in a static
        // field, and any Throwable is rethrown unchanged through rethrow$.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPhtotoDeleteJoinPoint, this, this, child, photoWallModel);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, child, photoWallModel, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new PhotoWallInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickPhtotoDeleteAnnotation;
            if (annotation == null) {
                annotation = ReplyActivity.class.getDeclaredMethod("clickPhtotoDelete", View.class, PhotoWallModel.class)
                        .getAnnotation(ClickTrack.class);
                clickPhtotoDeleteAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /*删除*/
    static final void removePhoto(ReplyActivity activity, View child, PhotoWallModel photoWallModel, JoinPoint joinPoint) {
        // Appends this photo's attachment id to deletedAttIds with a leading comma; starting from
        // "", ids 12 then 15 give ",12,15". It then drops the photo from both lists, disables the
        // button if canPublish(true) fails, resets uploadingId to -1 and removes the tile view.
        activity.deletedAttIds = activity.deletedAttIds + "," + String.valueOf(photoWallModel.getUploadingId());
        activity.mediaItems.remove(photoWallModel);
        activity.photoModels.remove(photoWallModel);
        if (!activity.canPublish(true)) activity.btn_reply_label.setEnabled(false);
        if (photoWallModel.getUploadingId() != -1) {
            photoWallModel.setUploadingId(-1);
        }
        activity.ll_photolist.removeView(child);
    }

    /*发布*/
    static final void performPublish(ReplyActivity activity, JoinPoint joinPoint) {
        // The publish flow itself lives in checkAndPublish.
        activity.checkAndPublish();
    }

    /**
     * 重新上传图片
     */
    private void uploadPhotos(List<PhotoWallModel> photos) {

        // Each photo gets its own background thread. compressAndUpload's callbacks return to the
        // main thread with runOnUiThread, so uploadPhotoFile and all view work still run there.
        // The state is reset first, so the retried photos no longer count as failed.
        if (CollectionUtil.isEmpty(photos)) {
            return;
        }
        int size = photos.size();
        for (int i = 0; i < size; i++) {
            final PhotoWallModel photo = photos.get(i);
            resetPhotoState(photo);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    compressAndUpload(photo, 1);
                }
            }).start();
        }
    }

    /**
     * 上传指定图片
     *
     * @param photo
     */
    private void uploadPhoto(final PhotoWallModel photo) {
        // Retries one tile from its failed layout. The state reset and the zero-progress refresh
        // swap the retry view for the progress overlay before compression starts on the calling
        // thread.
        resetPhotoState(photo);
        updateItemLater(photo, 0);
        compressAndUpload(photo, 1);
    }

    /**
     * On success the compressed name and extension go to uploadPhotoFile on the main thread; on
     * failure a toast asks the user to pick again and the photo leaves both lists.
     */
    private void compressAndUpload(final PhotoWallModel photo, final int position) {

        // The photo path is passed to CompressTask.compress with 1500, 1500 and 80.
        CompressTask.compress(this, photo.getPhotoUrl(), 1500.0F, 1500.0F, 80, new CompressTask.Listener() {
            @Override
            public void onSuccess(final String newFileName, final String extName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadPhotoFile(photo, position, extName, newFileName);
                    }
                });
            }

            @Override
            public void onFail(String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast("图片出错，请重新选择...");
                        photoModels.remove(photo);
                        mediaItems.remove(photo);
                    }
                });
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * 点击图片跳转  画册
     *
     * @param tag
     */
    private void showPhotoPreview(PhotoWallModel tag) {

        // The index is the position in photoModels, the list the viewer is built from.
        int currentIndex = photoModels.indexOf(tag);
        // collectImages rebuilds uploadImages from photoModels in the same order, so currentIndex
        // points at the tapped photo; a tag that is not in photoModels gives -1.
        collectImages(photoModels);

        openImageViewer(uploadImages, currentIndex);
    }

    /**
     * 预览视频
     */
    private void previewVideo(LocalVideoInfo videoInfo) {
        // Opens VideoPreviewActivity with the local video under videoFlag, the same key
        // bindVideoStatus uses for remote videos.
        Bundle bundle = new Bundle();
        bundle.putSerializable("videoFlag", videoInfo);
        navigateTo(VideoPreviewActivity.class, bundle);
    }

    /**
     * 获取图片集合
     *
     * @param photoModels
     */
    private void collectImages(ArrayList<PhotoWallModel> photoModels) {
        // Clears the list first so repeated previews do not pile up; each Image gets the photo
        // path and a 200dp by 300dp size.
        uploadImages.clear();
        if (CollectionUtil.isEmpty(photoModels)) {
            return;
        }
        for (int i = 0; i < photoModels.size(); i++) {
            PhotoWallModel photoModel = photoModels.get(i);    //bean
            //Image Info
            Image image = new Image(photoModel.getPhotoUrl(),
                    DensityUtils.dp2px(this, 200.0F),
                    DensityUtils.dp2px(this, 300.0F),
                    null);     //imgModel
            uploadImages.add(image);    //images
        }
    }

    private void openImageViewer(List<Image> data, int index) {
        // Does nothing for a null or empty list. The viewer receives paths only, with saving to
        // FileUtil.ralradorDir enabled and deleting disabled.
        if (data != null && data.size() > 0) {

            List<ImageMedia> imageMedias = new ArrayList<>();

            for (Image image : data) {
                ImageMedia imageMedia = new ImageMedia();
                imageMedia.setPath(image.getUrl());
                imageMedias.add(imageMedia);
            }
            //图说预览
            new ImagePreview.Builder(ReplyActivity.this)
                    .setPosition(index)
                    .setShowSave(true)
                    .setShowDelete(false)
                    .setShowIndicator(true)
                    .setImages(imageMedias)
                    .setSaveDir(FileUtil.ralradorDir)
                    .show();

        }
    }

    /**
     * With hasResource true, as the publish paths pass, any real text or any attached item is
     * enough. With hasResource false, as used when leaving, the result is false only when there is
     * no real text, at most one item, and either no items or hasVideo set. So no text with one
     * photo gives true, no text with one video gives false, and no text with two items gives true.
     */
    public boolean canPublish(boolean hasResource) {
        if (!hasResource) {
            String data = et_publish_input.getText().toString();
            if ((StringUtils.isBlankOrEmpty(data) || !hasText(data)) && (mediaItems == null || mediaItems.size() <= 1)) {
                if (mediaItems != null && mediaItems.size() > 0) {
                    if (hasVideo) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        } else {
            String data = et_publish_input.getText().toString();
            return (!StringUtils.isBlankOrEmpty(data) && hasText(data)) || (mediaItems != null && mediaItems.size() > 0);
        }
        return true;
    }

    /**
     * True only if something remains after trimming, removing spaces with
     * StringUtils.removeSpaces, and stripping newlines and spaces; text made only of spaces and
     * newlines gives false.
     */
    private boolean hasText(String data) {
        return StringUtils.removeSpaces(data.trim()).replaceAll("\n", "").replaceAll(" ", "").length() > 0;
    }

    private void showPictures(List<ReviewPicAttBean> pictures) {
        int height;
        int width;
        // The usable width is the screen width minus 30dp; on a 1080px screen at 3x density that
        // is 1080 - 90 = 990.
        int screenWidth = DisplayUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 30.0F);
        int spanCount;
        if (pictures.size() == 1) {
            int attWidth = Integer.parseInt(pictures.get(0).getReviewAttWidth());
            int attHeight = Integer.parseInt(pictures.get(0).getReviewAttHeight());
            // Integer division makes this true only when the picture is at least as wide as it is
            // tall. A 1200x800 picture gives 1, so width = 990*2/3 - 100 = 560 and height = 800 /
            // (1200/560), about 373. An 800x1200 picture gives 0, so width = 990/2 - 100 = 395.
            if (attWidth / attHeight > 0) {
                width = screenWidth * 2 / 3 - 100;
            } else {
                width = screenWidth / 2 - 100;
            }
            double mScale = attWidth * 1.0 / width;
            height = (int) (attHeight / (float) mScale);
            spanCount = 1;
        } else if (pictures.size() == 2) {
            // Two pictures share one square size: (990/2 + 200)/2 = 347 for the 990px example.
            int pictureWidth = (screenWidth / 2 + 200) / 2;

            width = pictureWidth;
            height = pictureWidth;
            spanCount = 2;
        } else {
            // Three or more pictures use three columns: (990*3/4 + 100)/3 = (742 + 100)/3 = 280
            // for the 990px example.
            int pictureWidth = (screenWidth * 3 / 4 + 100) / 3;

            width = pictureWidth;
            height = pictureWidth;

            spanCount = 3;
        }

        // This adapter only supplies formatted image URLs. It is installed as the grid's
        // child-click listener, so taps on pictures go through it.
        final PhotoPreviewAdapter photoPreviewAdapter = new PhotoPreviewAdapter<ReviewPicAttBean>(this, pictures) {

            @Override
            public String getPhotoUrl(int index) {
                return AuthorshipIndexUtil.formatImageUrl(pictures.get(index).getReviewAttUrl());
            }
        };

        GridLayoutManager gridLayoutManager = new GridLayoutManager(imageListView.getContext(), spanCount);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        imageListView.setLayoutManager(gridLayoutManager);

        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(this, imageListView, pictures);
        imageGridAdapter.setItemSize(width, height);
        imageGridAdapter.setData(pictures);
        imageGridAdapter.setOnItemChildClickListener(photoPreviewAdapter);
        imageListView.setAdapter(imageGridAdapter);

    }

    /**
     * 发布按钮点击
     */
    @ClickTrack(actionId = "1207")
    @OnClick(R.id.btn_reply_label)
    public void clickPublish() {
        // Builds a join point, packs it with the activity into a ReplyActivityInvoker, and hands
        // it with the cached ClickTrack annotation to AbsoluteAspect.checkClick, the same shape as
        // clickPhtotoDelete. performPublish, which calls checkAndPublish, takes the same
        // arguments.
        try {
            JoinPoint joinPoint = Factory.makeJP(clickPublishJoinPoint, this, this);
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            Object[] state = {this, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new ReplyActivityInvoker(state).linkClosureAndJoinPoint(69648);
            Annotation annotation = clickPublishAnnotation;
            if (annotation == null) {
                annotation = ReplyActivity.class.getDeclaredMethod("clickPublish").getAnnotation(ClickTrack.class);
                clickPublishAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @OnClick(R.id.iv_reply_cancel)
    public void clickCancel() {
        // The cancel icon takes the same path as the back key, so leaving with content offers the
        // draft menu.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard first. When there is content worth keeping, collectPhotoIds decides
        // what happens: once every photo is finished, or when any has failed (failed photos count
        // as finished), the draft menu opens; while an upload is still running, a toast asks the
        // user to wait and the screen stays. With nothing worth keeping, the screen simply closes.
        inputMethodManager.hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
        if (canPublish(false)) {

            collectPhotoIds();
            if (uploadsFinished || failedCount > 0) {
                showSaveDraftMenu();
            } else {
                ToastUtils.showAppToastText("您有照片上传中,请稍后~");
            }

        } else {
            //不需要保存 草稿
            finish();
        }
    }

    @OnClick(R.id.iv_ref_cancel)
    public void cancelReference() {
        // Clearing a quote needs network access and is ignored on a fast repeated click.
        if (NetUtil2.isNetworkAvailable()) {
            if (!Navigator.isFastClick()) {
                resetReference();
            }
        } else {
            ToastUtils.showToastRes(R.string.no_inter_hint);
        }
    }

    @OnClick(R.id.ll_add_index)
    public void addIndex() {
        resetTextStyler();
        // Opens search with from set to 3; the result comes back under request code 4, where
        // onActivityResult stores the chosen quote.
        Intent in = new Intent(this, SearchActivity.class);
        in.putExtra("from", 3);
        startActivityForResult(in, 4);
    }

    @OnClick(R.id.ll_add_index_bottom)
    public void ClickIndex() {
        resetTextStyler();
        Bundle bundle = new Bundle();
        // Acts only when a quote name is shown. A quote picked in this session wins over one
        // restored from a draft, and the quote type picks the screen: 6 label, 5 brand, 2 article,
        // 1 video, 4 product; any other type does nothing.
        if (!(tv_add_index_name.getText().toString()).equals("")) {
            String refId;
            if (StringUtils.isBlankOrEmpty(quoteId)) {
                refId = defaultQuoteId;
            } else {
                refId = quoteId;
            }

            switch (quoteType) {
                case "6":
                    bundle.putString("propertyId", refId);
                    navigateTo(LabelDetailActivity.class, bundle);
                    break;
                case "5":
                    bundle.putString("brandId", refId);
                    bundle.putString("brandName", quoteName);
                    navigateTo(BrandHomeActivity.class, bundle);
                    break;
                case "2":
                    bundle.putString("docId", refId);
                    navigateTo(ArticalTerminalActivity.class, bundle);
                    break;
                case "1":
                    bundle.putString("videoId", refId);
                    navigateTo(VideoTerminalActivity.class, bundle);
                    break;
                case "4":
                    bundle.putString("productId", refId);
                    bundle.putString("productName", quoteName);
                    navigateTo(ProductHomeActivity.class, bundle);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 根据回复类型加载数据
     */
    public void loadByReplyType() {

        // This decides what to load: 0 is a new reply (the comment is fetched
        // only when isRevert is 1), and 1 fetches the draft.
        switch (replyType) {
            case 0:
                if (isRevert == 1) {
                    loadReviewDetail(0);
                } else {
                    showResourceTitle(refResourceName);
                    // isRevert stays 0 on this path, so publishReply and saveDraft add no
                    // parentId.
                    reviewData = new ReviewDataBean();
                }
                break;
            case 1:
                loadReviewDetail(1);
                break;
            default:
                break;
        }
    }

    /**
     * 加载评论内容和引用的设置
     * type :1为草稿
     *
     * @param type
     */
    private void loadReviewDetail(int type) {

        // Fetches the review named by commentId, as a draft when type is 1, behind a cancellable
        // progress dialog. The result is bound according to replyType, not type: 0 binds the
        // replied-to comment and 1 restores the draft. Errors and false statuses only dismiss the
        // dialog and leave reviewData null, so publishReply and saveDraft then return early.
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("logoUseFlag", 1);
        params.put("reviewId", commentId);
        params.put("isDraft", type);
        RequestParams.applyPaging(params);
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        ((ReviewModel) lifecycleComponent).getReviewDetail(params, new CallBack<ReviewDataBean>() {

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onSuccess(ReviewDataBean response) {
                reviewData = response;

                switch (replyType) {
                    case 0:
                        bindReviewData();
                        break;
                    case 1:
                        bindReplyReview();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    public void resetReference() {
        if (!StringUtils.isZeroOrEmpty(quoteId)) {
            quoteId = "";
        }
        // Type "0" falls into the "no type" label, and the now-empty name makes refreshReference
        // hide the row. A quote restored from a draft goes too, so no quote id is sent.
        quoteType = "0";
        quoteName = "";
        defaultQuoteId = "";

        refreshReference();
    }

    //收集图片 初始化
    private void collectPhotoIds() {
        // Resets the tallies on every call, so it must run right before any check of
        // uploadsFinished, failedCount or attIds. A failed photo is marked finished and counted,
        // so a failure never looks like a pending upload. For example, photos that are finished
        // with id 31, failed with id -1, and uploading with id -1 give attIds "31", failedCount 1
        // and uploadsFinished false.
        uploadsFinished = true;
        failedCount = 0;
        attIds = "";
        failedPhotos.clear();
        if (photoModels == null || photoModels.size() <= 0) return;
        int size = photoModels.size();
        for (int i = 0; i < size; i++) {
            PhotoWallModel model = photoModels.get(i);
            if (model.getUploadingId() != -1) {
                if (attIds.isEmpty()) {
                    attIds += model.getUploadingId();
                } else {
                    attIds += "," + model.getUploadingId();
                }
            }
            if (model.isFailed()) {
                model.setUploadFinish(true);
                failedCount += 1;
                failedPhotos.add(model);
            }
            if (!model.isUploadFinish())
                uploadsFinished = false;
        }
    }

    public void publishReply(final String data) {
        // Returns without a request or dialog when the user, the target resource, the review
        // type or the loaded review data is missing.
        if (StringUtils.isBlankOrEmpty(userId) || StringUtils.isBlankOrEmpty(refId) || !StringUtils.isValidString(reviewType) || reviewData == null)
            return;
        // The dialog shown here is dismissed only on error, on a false status, or on a success
        // without videos; with videos it stays up while tokens are fetched.
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);

        // Later puts into the same map overwrite earlier ones, so for a draft the parentId from
        // getParentId replaces the one set for a comment reply; a non-draft reply to a comment
        // sends the comment's own id.
        if (isRevert == 1) params.put("parentId", reviewData.getId());
        if (replyType == 1) {
            params.put("reviewKey", reviewData.getId());
            params.put("draftId", draftId);
            params.put("parentId", reviewData.getParentId());
        }
        params.put("refId", refId);
        params.put("reviewType", reviewType);
        params.put("reviewContent", data);
        params.put("attIdList", attIds); //图片和视频
        // quoteId is sent whenever the quote id differs from the one restored from the draft (a
        // restored quote not picked again counts too), and it is taken from the first quote in
        // the draft.
        if (!defaultQuoteId.equals(quoteId)) {
            List<ReviewQuoteBean> reviewQuoteList = reviewData.getReviewQuoteList();
            if (!CollectionUtil.isEmpty(reviewQuoteList)) {
                params.put("quoteId", reviewQuoteList.get(0).getId());
            }
        }
        // While the type label has no text, an empty quote id is sent even if defaultQuoteId holds
        // one.
        if (tv_add_index_describe.getText().toString().equals("")) {
            params.put("refQuoteId", ""); //引用的id refid
        } else if (StringUtils.isBlankOrEmpty(quoteId)) {
            params.put("refQuoteId", defaultQuoteId); //引用的id refid
        } else {
            params.put("refQuoteId", quoteId);
        }
        params.put("refQuoteType", quoteType);    //引用的类型
        params.put("refQuoteName", quoteName);

        ((ReviewModel) lifecycleComponent).submitReview(params, new CallBack<BaseResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("发表失败");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // savedReviewId must be set before uploadVideo runs, because each video upload is
                // tied to this review.
                savedReviewId = response.getResponsePk();
                // Without videos, the result carries satue "3" when a draft is published, or no
                // extras otherwise, and the screen closes 500ms after the success toast.
                if (videoInfos == null || videoInfos.size() <= 0) {
                    NetUtil2.dismissProgressDialog();
                    if (replyType == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("satue", "3");
                        setResult(RESULT_OK, intent);
                    } else {
                        setResult(RESULT_OK);
                    }
                    ToastUtils.showAppToastText(getResources().getString(R.string.publish_success1));
                    inputMethodManager.hideSoftInputFromWindow(et_publish_input.getWindowToken(), 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 500);

                } else {
                    //上传视频
                    for (int i = 0; i < videoInfos.size(); i++) {
                        LocalVideoInfo videoInfo = videoInfos.get(i);
                        uploadVideo(videoInfo);
                    }
                }
            }

            @Override
            public void onStatusFalse() {
                NetUtil2.dismissProgressDialog();
            }
        });
    }


    public void saveDraft(final String data) {
        // Returns silently when the user, the target resource or the loaded review data is missing.
        if (StringUtils.isBlankOrEmpty(userId) || StringUtils.isBlankOrEmpty(refId) || reviewData == null)
            return;
        NetUtil2.showProgressDialog(this, NetUtil2.createCancelListener(lifecycleComponent));
        Map<String, Object> params = RequestParams.fillCommonParams(null);

        if (isRevert == 1) params.put("parentId", reviewData.getId());
        if (replyType == 1) {
            params.put("reviewKey", reviewData.getId());
            params.put("draftId", draftId);
            params.put("parentId", reviewData.getParentId());
        }
        params.put("refId", refId);
        params.put("reviewType", reviewType);
        params.put("reviewContent", data);
        params.put("attIdList", attIds);
        // isDraft "1" is what makes the same submitReview call store a draft instead of
        // publishing.
        params.put("isDraft", "1");//1 存草稿
        if (!defaultQuoteId.equals(quoteId)) {
            List<ReviewQuoteBean> reviewQuoteList = reviewData.getReviewQuoteList();
            if (!CollectionUtil.isEmpty(reviewQuoteList)) {
                params.put("quoteId", reviewQuoteList.get(0).getId());
            }
        }
        // A newly picked quote is used, or else the one restored from the draft.
        params.put("refQuoteId", StringUtils.isBlankOrEmpty(quoteId) ? defaultQuoteId : quoteId); //引用的id refid
        params.put("refQuoteType", quoteType);    //引用的类型
        params.put("refQuoteName", quoteName);

        ((ReviewModel) lifecycleComponent).submitReview(params, new CallBack<BaseResponse>() {

            @Override
            public void onCompleted() {
                NetUtil2.dismissProgressDialog();

            }

            @Override
            public void onError(Throwable e) {
                NetUtil2.dismissProgressDialog();
                ToastUtils.showAppToastText("保存草稿失败");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // Results for the caller: satue "0" means saved, "1" means the server refused, and
                // "2" comes from abandoning in the draft menu; a network error shows a toast and
                // keeps the screen open.
                savedReviewId = response.getResponsePk();
                ToastUtils.showAppToastText("保存草稿成功");
                Intent intent = new Intent();
                intent.putExtra("satue", "0");
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onStatusFalse() {
                ToastUtils.showAppToastText("保存草稿失败了");

                Intent intent = new Intent();
                intent.putExtra("satue", "1");
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * 为视频封面截图
     *
     * @param videoPath
     * @param type
     * @return
     */
    public Bitmap createVideoThumbnail(String videoPath, int type) {
        return ThumbnailUtils.createVideoThumbnail(videoPath, type);
    }

    public Bitmap createThumbnail(String videoPath) {
        // Builds the tile image for a local video from its path with ThumbnailUtils; message 18
        // calls it on the main thread.
        return createVideoThumbnail(videoPath, 2);
    }

    private void resetTextStyler() {
        // Guarded by the same device check that decides whether textStyler exists, which keeps it
        // from being used while null.
        if (Build.MODEL.equals("Coolpad 8675-HD")) {
            textStyler.reset();
            textStyler.hide();
        }
    }

    public void showUploadTaskFailedDialog() {
        // Shown when the first unfinished video task has the failed status 200. Confirm retries
        // the pending uploads through PendingVideoUploader; cancel deletes every stored task
        // record, submits the video attachments, and runs checkAndPublish again.
        String message = (String) getResources().getText(R.string.common_upload_task_is_fail_hint);
        dialogHelper.showDialog(getString(R.string.common_dialog_titleHint), message, getString(R.string.refuse_upload), getString(R.string.cancel), true, new DialogHelper.DialogListener() {
            @Override
            public void onConfirm() {
                //重新上传
                PendingVideoUploader pendingVideoUploader = new PendingVideoUploader(ReplyActivity.this);
                pendingVideoUploader.uploadPendingVideos();

            }

            @Override
            public void onMiddleClick() {

            }

            @Override
            public void onCancel() {
                //取消
                uploadVideoInfoService.deleteAll();
                PendingVideoUploader pendingVideoUploader = new PendingVideoUploader(ReplyActivity.this);
                pendingVideoUploader.submitVideoAttachments();
                checkAndPublish();

            }
        });
    }

    private void showFailedImagesDialog(int failedCount) {
        // Confirm retries every photo in failedPhotos, each on its own thread; cancel removes them
        // from the lists and the strip through message 19.
        dialogHelper.showDialog("错误提示", "有" + failedCount
                        + "张上传失败的图片，是否重新上传？",
                "确定", "取消", false, new DialogHelper.DialogListener() {
                    @Override
                    public void onConfirm() {
                        dialogHelper.dismissDialog();
                        uploadPhotos(failedPhotos);
                    }

                    @Override
                    public void onMiddleClick() {

                    }

                    @Override
                    public void onCancel() {
                        removePhotos(failedPhotos);
                    }
                });

    }

    private void removePhotos(List<PhotoWallModel> failedPhotos) {
        // The button check runs after each removal, and each message 19 also removes the tile and
        // sends message 5.
        if (CollectionUtil.isEmpty(failedPhotos)) {
            return;
        }
        int size = failedPhotos.size();
        for (int i = 0; i < size; i++) {
            PhotoWallModel photoWallModel = failedPhotos.get(i);
            mediaItems.remove(photoWallModel);
            photoModels.remove(photoWallModel);
            if (!canPublish(true)) {
                btn_reply_label.setEnabled(false);
            }
            Message msg = new Message();
            msg.what = 19;
            msg.obj = photoWallModel;
            handler.sendMessage(msg);
        }
    }

    public void showUploadInProgressDialog() {
        // Shown while a video upload task is still running. Both dialogs act only on cancel,
        // saving a draft when there is content worth keeping; the single-button dialog is used
        // when canPublish(false) is false, and the two-button dialog, which offers a draft,
        // otherwise.
        String message = (String) getResources().getText(R.string.common_upload_task_is_exist_hint);

        if (!canPublish(false)) {
            //点击按钮，二级评论，但是没有输入什么文字
            dialogHelper.showMessageDialog(getString(R.string.common_dialog_titleHint), message, getString(R.string.common_later_public_hint), true, new DialogHelper.DialogListener() {
                @Override
                public void onConfirm() {

                }

                @Override
                public void onMiddleClick() {

                }

                @Override
                public void onCancel() {
                    //根据content进行判定，暂存还是不要
                    if (canPublish(false)) {
                        saveDraft(et_publish_input.getText().toString());
                    }
                }
            });
        } else {
            //点击按钮，二级评论，输入了文字、图片或者视频
            dialogHelper.showDialog(getString(R.string.common_dialog_titleHint), message, getString(R.string.common_later_public_hint), getString(R.string.common_draft_save_hint), true, new DialogHelper.DialogListener() {
                @Override
                public void onConfirm() {
                }

                @Override
                public void onMiddleClick() {

                }

                @Override
                public void onCancel() {
                    if (canPublish(false)) {
                        saveDraft(et_publish_input.getText().toString());
                    }

                }
            });
        }
    }

    public void checkAndPublish() {

        // The button is disabled first and re-enabled only when there is something to publish, so
        // an empty reply leaves it disabled. The method then needs network access, ignores fast
        // repeated clicks, and gathers the upload state: failed photos open the retry dialog,
        // unfinished ones show a toast, and it goes on only when all photos are uploaded.
        btn_reply_label.setEnabled(false);
        resetTextStyler();
        final String data = et_publish_input.getText().toString();
        if (canPublish(true)) {
            if (btn_reply_label != null) {
                btn_reply_label.setEnabled(true);
            }
            if (!NetUtil2.isNetworkAvailable()) {
                ToastUtils.showToastRes(R.string.no_inter_hint);
                return;
            }
            if (!Navigator.isFastClick()) {
                collectPhotoIds();//收集图片
                if (!uploadsFinished || failedCount > 0) {

                    if (failedCount > 0) {
                        showFailedImagesDialog(failedCount);
                        return;
                    } else {
                        ToastUtils.showAppToastText("正在上传");
                        return;
                    }
                } else {
                    // With videos attached, this user's stored upload tasks decide: none means
                    // publish, a first task with status 100 or 200 opens the matching dialog, and
                    // any other status does nothing.
                    if (videoInfos.size() > 0) {
                        //查询任务表中所有未上传完成的视频任务，只看第一个
                        List<UploadVideoInfo> uploadVideoInfos = uploadVideoInfoService.selectNotUploadVideoInfo(userId);
                        if (uploadVideoInfos.isEmpty()) {
                            publishReply(data);
                        } else {
                            switch (uploadVideoInfos.get(0).getUploadStatus()) {
                                case 100: {
                                    //上传任务正在进行
                                    showUploadInProgressDialog();
                                    break;
                                }
                                case 200: {
                                    //上传任务失败
                                    showUploadTaskFailedDialog();
                                    break;
                                }
                                default:
                                    break;
                            }
                        }
                    } else {
                        publishReply(data);
                    }

                }
            }
        }
    }

    private void uploadVideo(final LocalVideoInfo video) {
        // Requests an upload token with queryJson 9; on failure the screen closes after a toast.
        // On success the token, key, video and review context go in a bundle to
        // UploadVideoService, which is started as a service rather than run here.
        if (video != null) {
            Map<String, Object> params = RequestParams.fillCommonParams(null);
            params.put("queryJson", 9);
            ((ReviewModel) lifecycleComponent).getQiniuToken(params, new CallBack<BaseResponse<DataObjectBase<QiNiuToken>>>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showAppToastText("Token获取失败");
                    finish();
                }

                @Override
                public void onStatusFalse() {
                    NetUtil2.dismissProgressDialog();
                    ToastUtils.showAppToastText("Token获取失败");
                    finish();
                }

                @Override
                public void onSuccess(BaseResponse<DataObjectBase<QiNiuToken>> response) {
                    String token = response.getResponseData().getData_list().getUptoken();
                    String key = response.getResponseData().getData_list().getKey();
                    Intent intent = new Intent(ReplyActivity.this, UploadVideoService.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("token", token);
                    bundle.putSerializable("videoinfo", video);
                    bundle.putString("key", key);
                    bundle.putString("refType", "8");
                    bundle.putString("reviewId", "" + String.valueOf(savedReviewId));
                    bundle.putString("resourceType", reviewType);
                    bundle.putString("replyId", reviewData.getId());
                    bundle.putString("reviewRefId", refId);
                    intent.putExtras(bundle);
                    ReplyActivity.this.startService(intent);
                }
            });

        }
    }

    /**
     * 对相应图片做操作
     */
    private static class ReplyHandler extends Handler {
        /**
         * A weak reference lets the activity be collected while messages are queued; messages that
         * arrive after that are dropped.
         */
        private WeakReference<ReplyActivity> activityRef;

        public ReplyHandler(ReplyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Codes: -1 compresses and uploads a photo, 4 shows a network toast, 5 refreshes strip
            // visibility and the publish button, 6 deletes tiles by path or URL, 18 adds a tile, 7
            // forwards a photo from 18 to -1, and 19 removes a tile after a picker deselection.
            final ReplyActivity mActivity = activityRef.get();
            if (mActivity != null) {
                switch (msg.what) {
                    case -1: {
                        final PhotoWallModel photo = (PhotoWallModel) msg.obj;
                        mActivity.compressAndUpload(photo, 1);
                        break;
                    }
                    case 4:
                        ToastUtils.showAppToastText("请检查网络设置");
                        break;
                    case 5:
                        mActivity.resetTextStyler();
                        // The strip is shown only while something is attached.
                        if (mActivity.mediaItems.size() > 0) {
                            mActivity.hsv_photo.setVisibility(View.VISIBLE);
                        } else {
                            mActivity.hsv_photo.setVisibility(View.GONE);
                        }

                        if (!mActivity.canPublish(true)) {
                            mActivity.btn_reply_label.setEnabled(false);
                        } else {
                            mActivity.btn_reply_label.setEnabled(true);
                        }

                        break;
                    case 6: {
                        // The delete button's tag is the photo path or video URL, so every tile
                        // with that value is removed. A photo's id is recorded in deletedIds
                        // before clickPhtotoDelete removes its tile.
                        String url = (String) msg.obj;
                        for (int i = 0; i < mActivity.ll_photolist.getChildCount(); i++) {
                            View child = mActivity.ll_photolist.getChildAt(i);
                            if (child.getTag() instanceof PhotoWallModel) {
                                PhotoWallModel tag = (PhotoWallModel) child.getTag();
                                if (tag.getPhotoUrl().equals(url)) {
                                    String attId = "" + tag.getUploadingId();
                                    if (StringUtils.isValidString(attId)) {
                                        mActivity.deletedIds.add(attId);
                                    }
                                    mActivity.clickPhtotoDelete(child, tag);
                                }
                            }
                            if (child.getTag() instanceof LocalVideoInfo) {
                                LocalVideoInfo tencentVideoInfo = (LocalVideoInfo) child.getTag();
                                if (tencentVideoInfo.getUrl().equals(url)) {
                                    mActivity.removeVideoView(child, tencentVideoInfo);
                                }
                            }
                        }
                        mActivity.handler.sendEmptyMessage(5);
                        break;
                    }
                    case 18: {
                        // Builds a 100dp tile for a photo or video, appends it to the strip and
                        // refreshes through message 5; for a photo that is not online it also
                        // starts the upload through messages 7 and -1.
                        View child = LayoutInflater.from(mActivity).inflate(R.layout.item_reply_gv_photo, null);
                        ImageView imageView = (ImageView) child.findViewById(R.id.iv_friend_photo);
                        ImageView videoButton = (ImageView) child.findViewById(R.id.ib_video);
                        ImageButton deleteButton = (ImageButton) child.findViewById(R.id.ib_del);
                        final LinearLayout failedLayout = (LinearLayout) child.findViewById(R.id.ll_failed);
                        imageView.setVisibility(View.VISIBLE);
                        String url = "";
                        if (msg.obj instanceof PhotoWallModel) {
                            deleteButton.setVisibility(View.VISIBLE);
                            imageView.setColorFilter(Color.parseColor("#99000000"));
                            videoButton.setVisibility(View.GONE);
                            final PhotoWallModel photo = (PhotoWallModel) msg.obj;
                            child.setTag(photo);
                            url = photo.getPhotoUrl();
                            if (photo.isOnline()) {
                                deleteButton.setVisibility(View.VISIBLE);
                                imageView.setColorFilter(null);
                                ImageUtils.loadLooperImage(mActivity, imageView, url);
                            } else {
                                ImageUtils.loadLooperImage(mActivity, imageView, "file://" + url);
                            }
                            // Tapping the failed overlay hides it and retries only this photo.
                            failedLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    failedLayout.setVisibility(View.GONE);
                                    mActivity.uploadPhoto(photo);
                                }
                            });
                        }
                        if (msg.obj instanceof LocalVideoInfo) {
                            deleteButton.setVisibility(View.VISIBLE);
                            videoButton.setVisibility(View.VISIBLE);
                            LocalVideoInfo tencentVideoInfo = (LocalVideoInfo) msg.obj;
                            child.setTag(tencentVideoInfo);
                            imageView.setImageBitmap(mActivity.createThumbnail(tencentVideoInfo.getUrl()));
                            url = tencentVideoInfo.getUrl();
                        }
                        // The path or URL becomes the delete button's tag, which message 6 uses to
                        // match tiles.
                        deleteButton.setTag(url);
                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uniqueCode = (String) v.getTag();
                                Message message = new Message();
                                message.obj = uniqueCode;
                                message.what = 6;
                                mActivity.handler.sendMessage(message);
                            }
                        });
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (v.getTag() instanceof PhotoWallModel) {
                                    PhotoWallModel tag = (PhotoWallModel) v.getTag();
                                    mActivity.showPhotoPreview(tag);
                                }
                                if (v.getTag() instanceof LocalVideoInfo) {
                                    LocalVideoInfo videoInfo = (LocalVideoInfo) v.getTag();
                                    mActivity.previewVideo(videoInfo);
                                }
                            }
                        });
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 100.0F), DensityUtils.dp2px(mActivity, 100.0F));
                        // Only tiles after the first get a 5dp left gap.
                        if (mActivity.ll_photolist.getChildCount() != 0) {
                            params.leftMargin = DensityUtils.dp2px(mActivity, 5.0F);
                        }
                        child.setLayoutParams(params);
                        mActivity.ll_photolist.addView(child);
                        mActivity.handler.sendEmptyMessage(5);
                        // After one second the strip scrolls to the newest tile's on-screen x
                        // position; with no tiles the location stays 0 and the strip scrolls to
                        // the start.
                        mActivity.handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                View child = mActivity.ll_photolist.getChildAt(mActivity.ll_photolist.getChildCount() - 1);
                                int[] location = new int[2];
                                if (child != null) {
                                    child.getLocationOnScreen(location);
                                }
                                mActivity.hsv_photo.scrollTo(location[0], 0);
                            }
                        }, 1000);
                        // Online photos from a draft are already uploaded, so they get no upload.
                        if (msg.obj instanceof PhotoWallModel) {
                            if (!((PhotoWallModel) msg.obj).isOnline()) {
                                Message nextMessage = new Message();
                                nextMessage.what = 7;
                                nextMessage.obj = msg.obj;
                                mActivity.handler.sendMessage(nextMessage);
                            }
                        }

                        break;
                    }
                    case 7:
                        if (msg.obj instanceof PhotoWallModel) {
                            PhotoWallModel tag = (PhotoWallModel) msg.obj;
                            Message nextMessage = new Message();
                            nextMessage.what = -1;
                            nextMessage.obj = tag;
                            mActivity.handler.sendMessage(nextMessage);
                        }
                        break;
                    case 19:
                        // The first tile whose path matches is removed and the loop stops; the
                        // uploadingId reset applies to the photo passed in the message.
                        if (msg.obj instanceof PhotoWallModel) {
                            PhotoWallModel photo = (PhotoWallModel) msg.obj;
                            String url = photo.getPhotoUrl();
                            for (int i = 0; i < mActivity.ll_photolist.getChildCount(); i++) {
                                View child = mActivity.ll_photolist.getChildAt(i);
                                if (child.getTag() instanceof PhotoWallModel) {
                                    PhotoWallModel tag = (PhotoWallModel) child.getTag();
                                    if (tag.getPhotoUrl().equals(url)) {
                                        mActivity.mediaItems.remove(tag);
                                        mActivity.photoModels.remove(tag);
                                        if (photo.getUploadingId() != -1)
                                            photo.setUploadingId(-1);
                                        mActivity.ll_photolist.removeView(child);
                                        break;
                                    }
                                }

                            }
                        }
                        // hasVideo is cleared whenever a matching video tile is removed here.
                        if (msg.obj instanceof LocalVideoInfo) {
                            String url = ((LocalVideoInfo) msg.obj).getUrl();
                            for (int i = 0; i < mActivity.ll_photolist.getChildCount(); i++) {
                                View child = mActivity.ll_photolist.getChildAt(i);
                                if (child.getTag() instanceof LocalVideoInfo) {
                                    LocalVideoInfo tag = (LocalVideoInfo) child.getTag();
                                    if (tag.getUrl().equals(url)) {
                                        mActivity.mediaItems.remove(tag);
                                        mActivity.hasVideo = false;
                                        mActivity.videoInfos.remove(tag);
                                        mActivity.ll_photolist.removeView(child);
                                        if (!mActivity.canPublish(true)) {
                                            mActivity.btn_reply_label.setEnabled(false);
                                        }
                                        break;
                                    }
                                }

                            }
                        }
                        mActivity.handler.sendEmptyMessage(5);
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private void bindVideoStatus(int listSize, String isQiniuStatus, List<ReviewVideoAttBean> reviewVideoAttList) {
        // Sizes the video box to match the picture grid, then chooses what it shows from the
        // status string. "0" hides it; "1" and "3" show a message instead of a player, worded by
        // whether the current user wrote the review; "2" shows the first video's thumbnail and
        // duration and opens it in VideoPreviewActivity on tap. Other values leave the views as
        // showReviewViews set them.
        applyVideoLayoutWidth(reviewVideoLayout, listSize);
        switch (isQiniuStatus) {
            case "0":
                reviewVideoLayout.setVisibility(View.GONE);
                break;
            case "1":
                reviewVideoLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                videoTimeText.setVisibility(View.GONE);
                videoMessageLayout.setVisibility(View.VISIBLE);
                videoMessageText.setVisibility(View.VISIBLE);
                videoThumbnail.setVisibility(View.VISIBLE);
                ImageUtils.loadLooperImage(this, videoThumbnail, "");
                // userId comes from AuthorityUserControl and must be non-null here, since equals
                // is called on it.
                if (userId.equals(reviewData.getCustomerId())) {
                    videoMessageText.setText(getResources().getString(R.string.comment_video_message_a));
                } else {
                    videoMessageText.setText(getResources().getString(R.string.comment_video_message_f));
                }
                break;
            case "2":
                reviewVideoLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.VISIBLE);
                videoTimeText.setVisibility(View.VISIBLE);
                videoMessageLayout.setVisibility(View.GONE);
                videoMessageText.setVisibility(View.GONE);
                videoThumbnail.setVisibility(View.VISIBLE);
                // Status "2" relies on at least one video attachment being present.
                ReviewVideoAttBean reviewVideoAttBean = reviewVideoAttList.get(0);
                String attLogoUrl = reviewVideoAttBean.getAttLogoUrl();    //视频缩略图logo
                String playTime = reviewVideoAttBean.getPlayTime();     //播放时间
                final String videoUrl = reviewVideoAttBean.getReviewAttUrl();
                ImageUtils.loadLooperImage(this, videoThumbnail, attLogoUrl);
                videoTimeText.setText(playTime);
                reviewVideoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalVideoInfo videoInfo = new LocalVideoInfo();
                        videoInfo.setUrl(videoUrl);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("videoFlag", videoInfo);
                        navigateTo(VideoPreviewActivity.class, bundle);
                    }
                });
                break;
            case "3":
                reviewVideoLayout.setVisibility(View.VISIBLE);
                playIcon.setVisibility(View.GONE);
                videoTimeText.setVisibility(View.GONE);
                videoMessageLayout.setVisibility(View.VISIBLE);
                videoMessageText.setVisibility(View.VISIBLE);
                videoThumbnail.setVisibility(View.VISIBLE);
                ImageUtils.loadLooperImage(this, videoThumbnail, "");
                if (userId.equals(reviewData.getCustomerId())) {
                    videoMessageText.setText(getResources().getString(R.string.comment_video_message_e));
                } else {
                    videoMessageText.setText(getResources().getString(R.string.comment_video_message_f));
                }
                break;
            default:
                break;
        }

    }

    private void removeVideoView(View child, final LocalVideoInfo tencentVideoInfo) {
        // Called from message 6, which sends message 5 afterwards to refresh the strip.
        mediaItems.remove(tencentVideoInfo);
        videoInfos.remove(tencentVideoInfo);
        ll_photolist.removeView(child);
        if (!canPublish(true)) {
            btn_reply_label.setEnabled(false);
        }
    }


    private void applyVideoLayoutWidth(RelativeLayout reviewVideoLayout, int listSize) {
        // The width follows the picture count so the video box lines up with the grid. With the
        // 990px usable width, 0 or 1 pictures give 660, 2 give 695, and 3 or more give 842; the
        // height is always 160dp, which is 480px at 3x density.
        int width = 0;
        int screenWidth = DisplayUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 30.0F);

        if (listSize == 0 || listSize == 1) {
            width = screenWidth * 2 / 3;
        } else if (listSize == 2) {
            width = screenWidth / 2 + 200;
        } else if (listSize >= 3) {
            width = screenWidth * 3 / 4 + 100;
        }
        int height = DensityUtils.dp2px(this, 160.0F);
        LinearLayout.LayoutParams videoLayoutParams = new LinearLayout.LayoutParams(width, height);
        reviewVideoLayout.setLayoutParams(videoLayoutParams);
    }

    /**
     * 配置引用类型
     *
     * @param quoteType
     * @param typeTextView
     */
    private void setQuoteTypeLabel(String quoteType, TextView typeTextView) {

        // Uses the same codes that ClickIndex routes by: 1 video, 2 article, 4 product, 5 brand, 6
        // label.
        switch (quoteType) {
            case "1":
                typeTextView.setText("引用视频");
                break;
            case "2":
                typeTextView.setText("引用文章");
                break;
            case "4":
                typeTextView.setText("引用产品");
                break;
            case "5":
                typeTextView.setText("引用品牌");
                break;
            case "6":
                typeTextView.setText("引用标签");
                break;
            default:
                typeTextView.setText("无类型");
                break;
        }

    }

    private void showResourceTitle(String refResourceName) {
        // Hides the comment block and shows only the resource title, the reverse of
        // showReviewViews.
        reviewLayout.setVisibility(View.GONE);
        resourceLayout.setVisibility(View.VISIBLE);
        resourceTitleText.setVisibility(View.VISIBLE);
        resourceTitleText.setText(refResourceName);
    }

    public void initTextStyler() {
        // Builds the styler over the editor with green text at size 20 and a green highlight, then
        // resets it. Its listener edits the editor text directly: Editable.delete takes a start
        // and an end, so len is used as an end index, and new text is inserted at pos.
        textStyler = new TextStyler.TextStyleBuilder(et_publish_input)
                .setTextColor(ContextCompat.getColor(this, R.color.text_green))
                .setTextSize(20.0F)
                .setHighlightColor(ContextCompat.getColor(this, R.color.color_green))
                .build();

        textStyler.setTextChangeListener(new TextChangeListener() {
            @Override
            public void onTextSet(CharSequence text) {
            }

            @Override
            public void onTextChanged(CharSequence text, int pos, int len) {

                if (text != null && text != "") {
                    Editable edit_text = et_publish_input.getText();
                    if (edit_text != null && edit_text.length() != 0) {
                        edit_text.delete(pos, len);
                    }
                    edit_text.insert(pos, text);
                }

            }

            @Override
            public void onTextReplaced(CharSequence text, int pos, int len) {

                Editable edit_text = et_publish_input.getText();
                if (edit_text == null || edit_text.length() == 0) return;
                edit_text.delete(pos, len);


            }
        });
        textStyler.reset();
    }

    /**
     * 查找条目在图片列表中的位置
     *
     * @param item
     * @return
     */
    private int indexOfItem(Object item) {

        // Returns the index of the last tile whose video URL or photo path matches, or -1 for
        // null, for an unmatched item or for any other type; a path that matches tiles 1 and 3
        // gives 3.
        if (item == null)
            return -1;

        int index = -1;
        if (ll_photolist != null && item instanceof LocalVideoInfo) {
            for (int i = 0; i < ll_photolist.getChildCount(); i++) {
                View child = ll_photolist.getChildAt(i);
                if (child.getTag() instanceof LocalVideoInfo) {
                    LocalVideoInfo tag = (LocalVideoInfo) child.getTag();
                    if (tag.getUrl().equals(((LocalVideoInfo) item).getUrl())) {
                        index = i;
                    }
                }
            }
        }

        if (ll_photolist != null && item instanceof PhotoWallModel) {
            for (int i = 0; i < ll_photolist.getChildCount(); i++) {
                View child = ll_photolist.getChildAt(i);
                index = child.getTag() instanceof PhotoWallModel
                        && ((PhotoWallModel) child.getTag()).getPhotoUrl().equals(((PhotoWallModel) item).getPhotoUrl()) ? i : index;
            }
        }

        return index;
    }

    /**
     * 支持 来自相册 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled and passed to super.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {//拍照回调
                    if (data != null) {
                        String fileName = data.getStringExtra("image_path");
                        // The scan broadcast adds the new photo to the media store so the picker
                        // can list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(new File(fileName)));
                        sendBroadcast(intent);
                        File pendingFile = new File(fileName);
                        if (StringUtils.isValidString(fileName) && pendingFile.exists()) {
                            PhotoWallModel photo = new PhotoWallModel();
                            photo.setPhotoUrl(fileName);
                            // A shot is attached only when the picker exists and fewer than nine
                            // items are attached; with nine already, the picker still reopens but
                            // the photo is not added.
                            if (photoPicker != null) {
                                photoPicker.showAt(ll_social_photo);
                                photoPicker.setPendingPhoto(photo);
                                photoPicker.loadPhotos();
                                if (mediaItems.size() < 9) {
                                    resetPhotoState(photo);
                                    mediaItems.add(photo);
                                    photoModels.add(photo);
                                    btn_reply_label.setEnabled(true);
                                    photoPicker.setSelection(photoModels, videoInfos, true);
                                    Message message = new Message();
                                    message.what = 18;
                                    message.obj = photo;
                                    handler.sendMessage(message);
                                }
                            }
                        } else {
                            // With no usable file, the picker reopens with the current selection.
                            photoPicker.showAt(ll_social_photo);
                            photoPicker.setSelection(photoModels, videoInfos, true);
                            photoPicker.loadPhotos();
                        }
                    } else {
                        return;
                    }
                    break;
                }
                case 4: {
                    if (data != null) {
                        // Code 4 is the search screen started by addIndex. A quote picked there
                        // sets quoteId, which then wins over defaultQuoteId.
                        quoteId = data.getStringExtra("id");
                        quoteName = data.getStringExtra("name");
                        quoteType = data.getStringExtra("resourceType");
                        refreshReference();
                    }
                    break;
                }
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Passes a join point for this call to GlobalAspect.destroy, then clears every queued
        // message and runnable, including the 500ms progress and one-second scroll runnables, so
        // none of them runs against a destroyed screen.
        GlobalAspect.aspectOf().destroy(Factory.makeJP(onDestroyJoinPoint, this, this));
        sl_details = null;
        handler.removeCallbacksAndMessages(null);
        if (attachmentUploader != null) {
            attachmentUploader.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Lets callers throw any Throwable, checked or not, without declaring it. T is inferred as an
     * unchecked type at the call site, so the cast is unchecked and the original exception escapes
     * unchanged; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Static join point parts, built once in the static initializer and reused for every call.
     */
    private static final JoinPoint.StaticPart clickPublishJoinPoint;
    private static final JoinPoint.StaticPart clickPhtotoDeleteJoinPoint;

    /**
     * Filled by reflection on first use and reused afterwards.
     */
    private static Annotation clickPublishAnnotation;
    private static Annotation clickPhtotoDeleteAnnotation;


    // 切面连接点初始化
    static {
        // Each static part records a method's signature for the aspect library. Assigning
        // onDestroyJoinPoint here, before its declaration, is legal because a simple assignment
        // may refer forward.
        Factory factory = new Factory("ReplyActivity.java", ReplyActivity.class);
        onDestroyJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onDestroy", "net.ralrador.social.modules.terminal.reply.ReplyActivity", "", "", "", "void"), 815);
        clickPublishJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "clickPublish", "net.ralrador.social.modules.terminal.reply.ReplyActivity", "", "", "", "void"), 903);
        clickPhtotoDeleteJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "clickPhtotoDelete", "net.ralrador.social.modules.terminal.reply.ReplyActivity", "android.view.View:net.ralrador.social.comm.widget.photoview.photo.PhotoWallModel", "child:photoWallModel", "", "void"), 1326);
    }

    private static final JoinPoint.StaticPart onDestroyJoinPoint;


}
