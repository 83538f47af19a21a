/*
 * Builds and fills the header of the video terminal screen. createView inflates the layout and
 * binds its views and listeners. After that, the activity pushes data in through bindVideoData,
 * setRelatedProducts, setRecommendItems and setVideoSeries, and each list setter hides its section
 * when given a null or empty list. Clicks on product rows and recommendation items go through
 * kipeProductHome and relativeRecomment, which wrap the real navigation (openProductHome,
 * openRecommendResource) in closures and hand them, with the method's @ClickTrack, to
 * AbsoluteAspect.checkClick. The view fields are written in bindViews, so createView must run
 * before any setter; the data fields hold the latest lists for click handlers to read at tap time.
 */
package net.ralrador.social.modules.terminal.video;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.base.BaseActivity;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.TextSizeUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.MarqueeTextView;
import net.ralrador.social.comm.widget.MyListView;
import net.ralrador.social.comm.widget.TextViewExt;
import net.ralrador.social.modules.entity.LabelDataItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemBean;
import net.ralrador.social.modules.entity.video.RecommendItemResourceBean;
import net.ralrador.social.modules.entity.video.RecommendProductBean;
import net.ralrador.social.modules.entity.video.RecommendProductResourceBean;
import net.ralrador.social.modules.entity.video.ResourceAttachmentBean;
import net.ralrador.social.modules.entity.video.ResourceBean;
import net.ralrador.social.modules.entity.video.ResourcePublisherAuthorBean;
import net.ralrador.social.modules.entity.video.VideoDataBean;
import net.ralrador.social.modules.entity.video.VideoSeriesDataBean;
import net.ralrador.social.modules.product.ProductHomeActivity;
import net.ralrador.social.modules.product.RelatedProductActivityNew;
import net.ralrador.social.modules.terminal.adapter.RecommendItemAdapter;
import net.ralrador.social.modules.terminal.adapter.VideoSeriesAdapter;
import net.ralrador.social.modules.terminal.callback.ActionListener;
import net.ralrador.social.modules.terminal.callback.LoadListener;
import net.ralrador.social.modules.terminal.tools.LabelFlowHelper;
import net.ralrador.social.modules.terminal.tools.MyFlowLayout;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class VideoTerminalHeaderViewHelper {

    // 相关推荐视频
    private LinearLayout relatedContentLayout;
    private TextView subscribeContentNumView;
    private RecyclerView relatedRecyclerView;

    // 相关产品
    private LinearLayout productLayout;
    private TextView productNumView;
    private TextView allProductView;
    private RelativeLayout subscribeProductLayout;
    private LinearLayout middleLayout;

    // 相关推荐
    private LinearLayout recommendLayout;
    private TextView recommendTitleView;
    private MyListView recommendListView;
    /**
     * Replaced by a new adapter on every non-empty setRecommendItems call.
     */
    private RecommendItemAdapter recommendAdapter;

    private TextView titleView;
    public ImageView downIcon;
    private ImageView authorAvatarView;
    private MarqueeTextView authorView;
    private ImageView pointIcon;
    private TextView publishTimeView;
    private TextView skimTimeView;

    private TextViewExt contentView;
    private RelativeLayout contentMoreLayout;
    private ImageView unfoldIcon;
    private LinearLayout tagListLayout;
    private MyFlowLayout labelFlowLayout;

    // data fields
    private ResourceBean resource;
    private ResourcePublisherAuthorBean publisherAuthor;
    private String videoName;
    /**
     * These three public fields stay null until bindVideoData fills them.
     */
    public String videoTypeName;
    public String playTime;
    public String authorName;
    private String videoAbstract;
    /**
     * Null until a bind supplies a non-empty attachment URL; a later bind without one keeps the
     * earlier value.
     */
    private String videoUrl;

    // data field
    private List<RecommendItemBean> recommendItems;
    private List<RecommendProductBean> relatedProducts;
    private List<LabelDataItemBean> propertyList;

    // control fields
    private int playingIndex;
    private int androidMajorVersion;
    /**
     * Set true only at the very end of bindVideoData and never reset.
     */
    private boolean loaded;
    /**
     * Flipped by toggleContentFold. It is true after a tap raised the abstract's line limit to
     * 1000 and false after a tap set it to 3; because it starts false, the first tap expands.
     */
    private boolean contentFolded = false;

    private String attachmentLogo;

    private List<VideoSeriesDataBean> videoSeries;

    private Context context;

    private ActionListener actionListener;

    private LoadListener loadListener;
    /**
     * 埋点相关
     *
     */
    @FieldTrack(fieldName = "classpath")
    private String classPath;
    @FieldTrack(fieldName = "refId")
    private String resourceId;
    @FieldTrack(fieldName = "refType")
    private int resourceType;


    /**
     * Package-private. It only stores the collaborators, so no view exists until createView runs.
     */
    VideoTerminalHeaderViewHelper(Context context, LoadListener loadListener, ActionListener actionListener) {

        this.context = context;
        this.loadListener = loadListener;

        // init os version
        androidMajorVersion = AuthorshipIndexUtil.parseInt(Build.VERSION.RELEASE.subSequence(0, 1), 0);

        this.actionListener = actionListener;
    }

    /**
     * Each call inflates a fresh header and rebinds every view field to it. Any setter or
     * bindVideoData must come after this, since they write to those fields.
     */
    public View createView() {
        // bind views
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_video_terminal_headerview, null);
        com.zhy.autolayout.utils.AutoUtils.auto(headerView);
        bindViews(headerView);

        // bind listeners
        bindListeners();
        return headerView;
    }

    private void bindViews(View headerView) {

        titleView = (TextView) headerView.findViewById(R.id.tv_video_terminal_title);
        downIcon = (ImageView) headerView.findViewById(R.id.iv_video_terminal_down);
        authorAvatarView = (ImageView) headerView.findViewById(R.id.iv_video_terminal_photo);
        authorView = (MarqueeTextView) headerView.findViewById(R.id.tv_video_terminal_auther);
        pointIcon = (ImageView) headerView.findViewById(R.id.iv_video_terminal_point);
        publishTimeView = (TextView) headerView.findViewById(R.id.tv_video_terminal_time);
        skimTimeView = (TextView) headerView.findViewById(R.id.tv_video_terminal_skimtime);
        contentView = (TextViewExt) headerView.findViewById(R.id.tv_video_terminal_content);
        contentMoreLayout = (RelativeLayout) headerView.findViewById(R.id.rl_video_terminal_content_more);
        unfoldIcon = (ImageView) headerView.findViewById(R.id.iv_video_terminal_unfold);
        tagListLayout = (LinearLayout) headerView.findViewById(R.id.ll_video_terminal_tag_list);
        labelFlowLayout = (MyFlowLayout) headerView.findViewById(R.id.fl_video_terminal_label);

        // 相关推荐视频
        relatedContentLayout = (LinearLayout) headerView.findViewById(R.id.ll_relat_content);
        subscribeContentNumView = (TextView) headerView.findViewById(R.id.tv_subscribe_content_num);
        relatedRecyclerView = (RecyclerView) headerView.findViewById(R.id.rv_all_relat_content);

        productLayout = (LinearLayout) headerView.findViewById(R.id.ll_video_terminal_csubscribe_product);
        subscribeProductLayout = (RelativeLayout) headerView.findViewById(R.id.rl_subscribe_product);
        productNumView = (TextView) headerView.findViewById(R.id.tv_subscribe_product_num);
        allProductView = (TextView) headerView.findViewById(R.id.tv_subscribe_all_product);
        middleLayout = (LinearLayout) headerView.findViewById(R.id.middle_layout);

        // 推荐相关view
        recommendLayout = (LinearLayout) headerView.findViewById(R.id.ll_subscribe_recommend);
        recommendTitleView = (TextView) headerView.findViewById(R.id.tv_subscribe_recommend);
        recommendListView = (MyListView) headerView.findViewById(R.id.lv_subscribe_recommend);

        // set typeface
        titleView.setTypeface(AppState.fontMedium);
        authorView.setTypeface(AppState.fontLight);
        publishTimeView.setTypeface(AppState.fontLight);
        skimTimeView.setTypeface(AppState.fontLight);
        contentView.setTypeface(AppState.fontLight);
        subscribeContentNumView.setTypeface(AppState.fontNormal);
        productNumView.setTypeface(AppState.fontNormal);
        allProductView.setTypeface(AppState.fontLight);
        recommendTitleView.setTypeface(AppState.fontNormal);

        TextSizeUtils.setTextSizeByLevel(contentView, 0);
    }

    /**
     * Public, but it uses the view fields, so calling it before bindViews throws
     * NullPointerException. Calling it twice adds a second TextWatcher to contentView, while the
     * click listeners are simply replaced.
     */
    public void bindListeners() {

        subscribeProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRelatedProducts();
            }
        });

        contentView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change to the abstract text: the more-row is shown only when
                // contentView's getEllipView returns "half", and any other value hides it.
                if (contentView.getEllipView().equals("half")) {
                    contentMoreLayout.setVisibility(View.VISIBLE);
                } else {
                    contentMoreLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


        unfoldIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleContentFold();
            }
        });

        downIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // actionListener is dereferenced on each tap, so the constructor must receive a
                // non-null one.
                actionListener.onDownloadClick();
            }
        });
    }

    /**
     * The cast requires the list passed to setRelatedProducts to be a Serializable implementation
     * such as ArrayList, and context must be a VideoTerminalActivity. A null list is passed
     * through as null.
     */
    private void openRelatedProducts(){
        Bundle bundle = new Bundle();
        bundle.putSerializable("relatedProduct", (Serializable) relatedProducts);
        ((VideoTerminalActivity)context).navigateTo(RelatedProductActivityNew.class,bundle);
    }

    public void resetContentEllipsis() {
        // Restores the abstract to text-size level 0, the same setting bindViews applies on
        // creation.
        TextSizeUtils.setTextSizeByLevel(contentView, 0);
    }

    public void setResourceType(int resourceType) {
        this.resourceType = resourceType;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setClassPath(String classPath){
        this.classPath = classPath;
    }
    /**
     * 设置相关推荐产品信息
     *
     * @param relatedProducts 相关产品列表
     */
    void setRelatedProducts(List<RecommendProductBean> relatedProducts) {
        this.relatedProducts = relatedProducts;

        // A null or empty list hides the whole product section, leaving any earlier rows in
        // middleLayout hidden rather than removed. Otherwise the header shows the product label
        // followed by the count in parentheses, e.g. "(3)" for three products.
        if (this.relatedProducts != null && this.relatedProducts.size() != 0) {

            productNumView.setText(context.getResources().getString(R.string.terminal_common_relation_product)
                    + "(" + this.relatedProducts.size() + ")");
            productLayout.setVisibility(View.VISIBLE);
            final int productSize = this.relatedProducts.size();
            // Rows are appended to middleLayout, which is cleared first, so a second call
            // with products replaces the earlier rows.
            middleLayout.removeAllViews();
            for (int index = 0; index < productSize; index++) {
                final int position = index;
                View productView = LayoutInflater.from(context).inflate(R.layout.item_product_hot_product, null);
                RelativeLayout rlProductOnClick = (RelativeLayout) productView.findViewById(R.id.rl_product_onclink);
                View view_layout = productView.findViewById(R.id.view_layout);
                ImageView ivRecomment = (ImageView) productView.findViewById(R.id.iv_recomment_brand_icon);
                TextView tvRecommentBrand = (TextView) productView.findViewById(R.id.tv_recomment_brand);
                tvRecommentBrand.setTypeface(AppState.fontNormal);

                // Only the final row hides view_layout; with 3 products that is index 2.
                if (position == productSize - 1) {
                    view_layout.setVisibility(View.GONE);
                }

                RecommendProductBean recommendProduct = this.relatedProducts.get(position);
                // getRecommendResource is dereferenced for every item, so each product must carry
                // a non-null resource.
                RecommendProductResourceBean recommendResource = recommendProduct.getRecommendResource();

                //设置产品logo
                ImageLoader.getInstance().loadImage(context, recommendProduct.getRecommendResourceAttachmentLogo(), ivRecomment);

                tvRecommentBrand.setText(recommendResource.getResourceName());

                rlProductOnClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the field at tap time, so if a later call set it to null or empty,
                        // a tap on this row does nothing.
                        if (relatedProducts == null || relatedProducts.size() == 0) {
                            return;
                        }

                        String resourceId = recommendResource.getResourceId();
                        String resourceName = recommendResource.getResourceName();
                        // Passes a 1-based index, so the first row reports 1. The id and name come
                        // from this row's captured resource, not from a lookup into the current
                        // list.
                        kipeProductHome(resourceId, resourceName, position + 1);
                    }
                });
                    middleLayout.addView(productView);
            }
        } else {
            productLayout.setVisibility(View.GONE);
        }
    }


    /**
     * getResource, getResourcePublisher and getAuthor are dereferenced without checks, so all
     * three must be non-null. It fills the data fields read by the getters, then writes the title,
     * abstract, author, view count, date and labels into the views.
     */
    void bindVideoData(VideoDataBean data) {

        // video attribute
        resource = data.getResource();
        propertyList = data.getResourcePropertyList();
        publisherAuthor = data.getResourcePublisher().getAuthor();
        attachmentLogo = data.getResourceAttachmentLogo();
        videoName = resource.getVideoName();
        videoTypeName = resource.getVideoTypeName();
        playTime = resource.getPlayTime();

        String authorPhoto = data.getResourcePublisherLogo();
        // Last name then first name, joined with no separator.
        authorName = publisherAuthor.getLastName() + publisherAuthor.getFirstName();
        String postDate = resource.getPublishTime();
        int skimTime = AuthorshipIndexUtil.parseInt(resource.getBrowseNum(), 0);
        videoAbstract = resource.getVideoAbstract();
        String lookNumber;
        // Counts above 9999 are shown in whole units of 10000 by integer division. For example,
        // 123456 becomes "12万+" plus the look-count suffix, while 9999 is shown as "9999" plus the
        // suffix.
        if (skimTime > 9999) {
            lookNumber = skimTime / 10000 + "万+" + context.getResources().getString(R.string.terminal_atical_look_num);
        } else {
            lookNumber = skimTime + context.getResources().getString(R.string.terminal_atical_look_num);
        }


        // set views
        skimTimeView.setText(lookNumber);
        titleView.setText(videoName);
        contentView.setText(videoAbstract);

        // author photo
        if (TextUtils.isEmpty(authorPhoto)) {
            authorAvatarView.setVisibility(View.GONE);
            String namePost = context.getResources().getString(R.string.terminal_comment_auther_hint) + authorName;
            if(StringUtils.isLengthExceeding(namePost,8)){
                //名字太长,显示跑马灯
                ViewGroup.LayoutParams params = authorView.getLayoutParams();
                // Sets authorView's width to AutoUtils's percent size for 150. Neither branch ever
                // restores the width, so a later short name keeps it.
                params.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(150);
                authorView.setLayoutParams(params);

            }
            authorView.setText(namePost);
        } else {
            authorAvatarView.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImageWithPlaceholder(context, authorPhoto, R.drawable.upload_portrait, authorAvatarView);

            if(StringUtils.isLengthExceeding(authorName,8)){
                //名字太长,显示跑马灯
                ViewGroup.LayoutParams params = authorView.getLayoutParams();
                params.width = com.zhy.autolayout.utils.AutoUtils.getPercentWidthSize(150);
                authorView.setLayoutParams(params);

            }
            authorView.setText(authorName);

        }
        // Runs after both branches, so an empty name hides authorView even when a photo is shown.
        if (TextUtils.isEmpty(authorName)) {
            authorView.setVisibility(View.GONE);
        } else {
            authorView.setVisibility(View.VISIBLE);
        }


        // post date
        publishTimeView.setText(DateUtils.formatTimeAgo(postDate));
        // pointIcon is only ever hidden here, never shown again, so once a bind lacks a date or
        // author it stays hidden for later binds.
        if (TextUtils.isEmpty(postDate) || TextUtils.isEmpty(authorName)) {
            pointIcon.setVisibility(View.GONE);
        }

        // label
        if (propertyList == null || propertyList.size() == 0) {
            // An empty list hides the row without clearing labels filled by an earlier bind.
            tagListLayout.setVisibility(View.GONE);
        } else {
            tagListLayout.setVisibility(View.VISIBLE);
            LabelFlowHelper.fillLimitedLabels(labelFlowLayout, propertyList, context, 2, "...", false, 9, 15);
        }

        // get video attachment url
        ResourceAttachmentBean attachment = data.getResourceAttachment();
        // Only a non-empty URL replaces videoUrl; otherwise the value from an earlier bind is
        // kept.
        if (!(attachment == null || TextUtils.isEmpty(attachment.getVideoAttUrl()))) {
            videoUrl = attachment.getVideoAttUrl();
        }

        // Both listeners are called before loaded is set, so during these callbacks on the first
        // bind isLoaded still returns false.
        actionListener.onRefreshComplete();

        loadListener.showLoading();
        loaded = true;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoAbstract() {
        return videoAbstract;
    }

    void setPlayingIndex(int playingIndex) {
        // Must use the same indexing as the list given to setVideoSeries, because the series click
        // handler compares it with the adapter position.
        this.playingIndex = playingIndex;
    }


    public String getAttachmentLogo() {
        return attachmentLogo;
    }


    void setRecommendItems(List<RecommendItemBean> recommendItems) {
        this.recommendItems = recommendItems;

        // A null or empty list only hides the section and leaves the previous adapter on the list
        // view; a non-empty one gets a new adapter and listener.
        if (this.recommendItems == null || this.recommendItems.size() == 0) {
            recommendLayout.setVisibility(View.GONE);
        } else {
            recommendLayout.setVisibility(View.VISIBLE);
            recommendAdapter = new RecommendItemAdapter(context, recommendItems);
            recommendListView.setAdapter(recommendAdapter);
            recommendListView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int position, long id) {
                    // Indexes the field, which is the same list the adapter was built from until
                    // the next call replaces both. position is 0-based here and passed on as
                    // position + 1.
                    RecommendItemBean datum = VideoTerminalHeaderViewHelper.this.recommendItems.get(position);
                    RecommendItemResourceBean recommendResource = datum.getRecommendResource();
                    String recommendResourceType = datum.getRecommendResourceType();
                    String resourceId = recommendResource.getResourceId();
                    String resourceName = recommendResource.getResourceName();
                    relativeRecomment(resourceId, recommendResourceType, position + 1, resourceName);
                }
            });
        }
    }

    @ClickTrack(actionId = "1008")
    private void kipeProductHome(@ParamTrack(tagName = "actionRefId") String resourceId, @ParamTrack(tagName = "keyword")String resourceName,
                                 @ParamTrack(tagName = "itemIndex")int position){
        try {
            JoinPoint joinPoint = Factory.makeJP(kipeProductHomePointcut, this, this, new Object[]{
                    resourceId, resourceName, Conversions.intObject(position)});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // The slot order must match the casts in HeaderProductClickAdvice.run: helper, id,
            // name, boxed position, join point.
            Object[] closureState = {this, resourceId, resourceName, Conversions.intObject(position), joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HeaderProductClickAdvice(closureState).linkClosureAndJoinPoint(69648);
            Annotation annotation = kipeProductHomeAnnotation;
            if (annotation == null) {
                // the aspect reads the tracking id from the annotation, looked up once and cached
                annotation = VideoTerminalHeaderViewHelper.class
                        .getDeclaredMethod("kipeProductHome", String.class, String.class, int.class)
                        .getAnnotation(ClickTrack.class);
                kipeProductHomeAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            // Any Throwable, including checked ones from getDeclaredMethod or the aspect, leaves
            // this method unwrapped through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Assigned by the static initializer before any instance exists; makeJP reads it on every
     * click.
     */
    private static JoinPoint.StaticPart kipeProductHomePointcut;
    private static Annotation kipeProductHomeAnnotation;

    static {
        // Runs during class initialisation, after the static fields declared above it but before
        // relativeRecommentPointcut's declaration. That field has no initializer, so the value set
        // here survives; adding an initializer to it would overwrite this value.
        initPointcuts();
    }

    private static void initPointcuts() {
        // Each signature string lists the declaring type, the colon-separated parameter types and
        // names, and the return type. Changing a tracked method's parameters means updating this
        // string, the getDeclaredMethod lookup and the closure's casts together.
        Factory factory = new Factory("VideoTerminalHeaderViewHelper.java", VideoTerminalHeaderViewHelper.class);
        relativeRecommentPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "relativeRecomment", "net.ralrador.social.modules.terminal.video.VideoTerminalHeaderViewHelper", "java.lang.String:java.lang.String:int:java.lang.String", "resourceId:recommendResourceType:position:resourceName", "", "void"), 541);
        kipeProductHomePointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "kipeProductHome", "net.ralrador.social.modules.terminal.video.VideoTerminalHeaderViewHelper", "java.lang.String:java.lang.String:int", "productId:productName:position", "", "void"), 560);

    }

    /**
     * Reached only through HeaderRecommendClickAdvice.run. Type "1" opens the video terminal, "2"
     * opens the article terminal, and any other value does nothing. A null type throws
     * NullPointerException from the String switch.
     */
    static final void openRecommendResource(VideoTerminalHeaderViewHelper videoTerminalHeaderViewHelper, String resourceId, String recommendResourceType, int position, String resourceName,
                                            JoinPoint joinPoint) {
        switch (recommendResourceType) {
            case "1":
                Navigator.openVideoTerminal(videoTerminalHeaderViewHelper.context,resourceId);
                break;
            case "2":
               Navigator.openArticalTerminalById(videoTerminalHeaderViewHelper.context,resourceId);
                break;
            default:
                break;
        }
    }
    @ClickTrack(actionId = "1009")
    private void relativeRecomment(@ParamTrack(tagName = "actionRefId") String resourceId, String recommendResourceType,
                                   @ParamTrack(tagName = "itemIndex")int position, @ParamTrack(tagName = "keyword")String resourceName) {
        try {
            JoinPoint joinPoint = Factory.makeJP(relativeRecommentPointcut, this, this, new Object[]{
                    resourceId, recommendResourceType, Conversions.intObject(position), resourceName});
            AbsoluteAspect aspect = AbsoluteAspect.aspectOf();
            // Six slots, in the order HeaderRecommendClickAdvice.run casts them.
            Object[] closureState = {this, resourceId, recommendResourceType, Conversions.intObject(position), resourceName, joinPoint};
            ProceedingJoinPoint proceedingJoinPoint = new HeaderRecommendClickAdvice(closureState).linkClosureAndJoinPoint(69648);
            // Lazily caches the @ClickTrack annotation in the static field; concurrent first calls
            // at worst look it up more than once and store an equal result.
            Annotation annotation = relativeRecommentAnnotation;
            if (annotation == null) {
                annotation = VideoTerminalHeaderViewHelper.class
                        .getDeclaredMethod("relativeRecomment", String.class, String.class, int.class, String.class)
                        .getAnnotation(ClickTrack.class);
                relativeRecommentAnnotation = annotation;
            }
            aspect.checkClick(proceedingJoinPoint, (ClickTrack) annotation);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static JoinPoint.StaticPart relativeRecommentPointcut;
    private static Annotation relativeRecommentAnnotation;

    /**
     * Reached only through HeaderProductClickAdvice.run. It passes the id and name to
     * ProductHomeActivity under "productId" and "productName", and requires context to be a
     * VideoTerminalActivity.
     */
    static final void openProductHome(VideoTerminalHeaderViewHelper videoTerminalHeaderViewHelper, String productId, String productName, int position,
                                      JoinPoint joinPoint) {
        Bundle mBundle = new Bundle();
        mBundle.putString("productId", productId);
        mBundle.putString("productName", productName);
        VideoTerminalActivity activity = (VideoTerminalActivity)videoTerminalHeaderViewHelper.context;
        activity.navigateTo(ProductHomeActivity.class, mBundle);
    }

    void setVideoSeries(List<VideoSeriesDataBean> videoSeries) {
        this.videoSeries = videoSeries;

        // A null or empty list hides the series section; otherwise each call attaches a new
        // horizontal adapter and scrolls to the first item marked as playing.
        if (this.videoSeries == null || this.videoSeries.size() == 0) {
            relatedContentLayout.setVisibility(View.GONE);
        } else {
            relatedContentLayout.setVisibility(View.VISIBLE);

            VideoSeriesAdapter adapter = new VideoSeriesAdapter(relatedRecyclerView, R.layout.item_relate_content);
            adapter.setData(videoSeries);
            adapter.setOnItemChildClickListener(new ItemChildClickListener() {
                @Override
                public void onItemChildClick(ViewGroup parent, View childView, int position) {
                    // Tapping the item at playingIndex only shows a toast. Any other item opens a
                    // new VideoTerminalActivity with that item's id and URL and finishes the
                    // current one, so context must be a BaseActivity.
                    if (playingIndex == position) {
                        ToastUtils.showToastText(context, "视频正在播放");
                    } else {
                        // 获取点击的视频相关信息
                        VideoSeriesDataBean seriesBean = VideoTerminalHeaderViewHelper.this.videoSeries.get(position);
                        String resourceId = seriesBean.getResourceId();
                        String resourceUrl = seriesBean.getResourceUrl();

                        // 跳转视频终端显示对应视频
                        Bundle bundle = new Bundle();
                        bundle.putString("videoId", resourceId);
                        bundle.putString("videoUrl", resourceUrl);
                        ((BaseActivity)context).navigateTo(VideoTerminalActivity.class, bundle);
                        ((BaseActivity)context).finish();
                    }
                }
            });

            LinearLayoutManager manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            relatedRecyclerView.setLayoutManager(manager);
            relatedRecyclerView.setAdapter(adapter);

            // Stops at the first item whose getIsPlaying is "1"; if none is marked, the list stays
            // at its start.
            for (int index=0;index<videoSeries.size();index++) {
                if ("1".equals(videoSeries.get(index).getIsPlaying())) {
                    // 显示当前播放数据
                    manager.scrollToPositionWithOffset(index, (int) ((DisplayUtils.getScreenWidthFloat() / 60.0F) * 18.0F));
                    break;
                }
            }
        }
    }

    public String getAuthorFirstName() {
        // Returns "" before bindVideoData has set publisherAuthor; after that, whatever the author
        // bean holds, which may be null.
        if (publisherAuthor == null) {
            return "";
        }

        return publisherAuthor.getFirstName();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public List<VideoSeriesDataBean> getVideoSeries() {
        return videoSeries;
    }

    private void toggleContentFold() {
        // Because contentFolded starts false, the first tap lifts the limit to 1000 lines and
        // shows the fold arrow; the next tap returns to 3 lines and the unfold arrow.
        if (contentFolded) {
            contentView.setMaxLines(3);
            unfoldIcon.setImageResource(R.drawable.arrow_unfold);
            contentFolded = false;
        } else {
            contentView.setMaxLines(1000);
            unfoldIcon.setImageResource(R.drawable.arrow_fold);
            contentFolded = true;
        }
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    // passes a checked Throwable on without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so this cast is not checked at run time and the same Throwable object is
        // thrown unchanged. The RuntimeException return type only lets callers write throw
        // rethrow(...) so the compiler treats that branch as ending there.
        throw (T) thrown;
    }

}
