/*
 * Binds the home page feed list. Each HomePageObjectBean is drawn with one of several layouts:
 * three pictures, no picture, a large picture or video, an article, a promotion banner, or a row
 * of recommended labels or products. Clicks on these views open detail screens or send a subscribe
 * request. convert picks a branch by the holder's layout id, and the four resource layouts share
 * bindResourceItem for the title, sign label, type button, author and footer. Every click goes
 * through a private ClickTrack-annotated method that builds an AspectJ join point and hands a
 * closure to AbsoluteAspect.checkClick. The static helpers beside those methods hold the
 * navigation or network work itself.
 */
package net.ralrador.social.modules.fragment.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.aspectlibrary.AbsoluteAspect;
import com.daldaro.aspectlibrary.annotation.ClickTrack;
import com.daldaro.aspectlibrary.annotation.FieldTrack;
import com.daldaro.aspectlibrary.annotation.ParamTrack;
import com.daldaro.aspectlibrary.authority.interact.InteractInterface;
import com.daldaro.common.retrofithttputil.callback.CallBack;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.base.MultiItemCommonAdapter;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.Map;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.Navigator;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.ToastUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.utils.net.RequestParams;
import net.ralrador.social.comm.widget.SimpleEllipseHighLightTextView;
import net.ralrador.social.modules.adapter.home.HomePageItemTypeProvider;
import net.ralrador.social.modules.api.HomeDataRepository;
import net.ralrador.social.modules.entity.HomePageGeneralizeBean;
import net.ralrador.social.modules.entity.HomePageObjectBean;
import net.ralrador.social.modules.entity.HomePageProductListBean;
import net.ralrador.social.modules.entity.HomePagePropertyListBean;
import net.ralrador.social.modules.entity.HomePageResourceListBean;
import net.ralrador.social.modules.fragment.HomePageFragment;
import net.ralrador.social.modules.homepage.ScenceTypeJump;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class HomePageListAdapter extends MultiItemCommonAdapter<HomePageObjectBean> implements InteractInterface {
    /**
     * Used only as the tag for the cancel listener of the subscribe progress dialog shown in
     * subscribeProperty.
     */
    private String logTag = "HomePageListAdapterNew";
    /**
     * One repository per adapter; subscribeProperty posts the follow request through it.
     */
    private HomeDataRepository subscribeApi = new HomeDataRepository();
    /**
     * Host fragment, handed to ScenceTypeJump.dispatchJump when a promotion banner is clicked.
     */
    private HomePageFragment fragment;

    /**
     * Marked for the aspect library under the field name "classpath"; its value comes only from
     * setClassPath, so it is null until that is called.
     */
    @FieldTrack(fieldName = "classpath")
    private String classPath;

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }


    /**
     * Starts with an empty list; rows come from the base adapter's mDatas, and the
     * HomePageItemTypeProvider given to super decides which layout each item is bound with.
     */
    public HomePageListAdapter(Context mContext, HomePageFragment fragment) {
        super(mContext, new ArrayList<HomePageObjectBean>(), new HomePageItemTypeProvider());
        this.fragment = fragment;
    }

    /**
     * Runs for each row being shown and switches on the layout the holder was built with. Each
     * branch sets its click listeners again on every call, so a recycled holder does not keep the
     * previous item's listener. When resource is null, the four resource layouts bind nothing and
     * the views keep what they last showed.
     */
    @Override
    public void convert(ViewHolder helper, HomePageObjectBean item, int position) {
        HomePageResourceListBean resource = item.getResourceInfo();
        switch (helper.getLayoutId()) {
            case R.layout.item_home_revision_three_pic:
                if (resource != null) {
                    SimpleEllipseHighLightTextView tvContentTitle = (SimpleEllipseHighLightTextView) helper.getView(R.id.tv_revision_content_title);
                    //图片
                    ImageView ivOne = (ImageView) helper.getView(R.id.iv_revision_pic_one);
                    ImageView ivTwo = (ImageView) helper.getView(R.id.iv_revision_pic_two);
                    ImageView ivThree = (ImageView) helper.getView(R.id.iv_revision_pic_three);
                    // All three images load only when the URL list has at least three entries;
                    // with two or fewer, none of the three is loaded here. The list itself must be
                    // non-null.
                    if (resource.getResourceAttUrlList().size() > 2) {
                        ImageUtils.loadVideoImage(mContext, ivOne, resource.getResourceAttUrlList().get(0));
                        ImageUtils.loadVideoImage(mContext, ivTwo, resource.getResourceAttUrlList().get(1));
                        ImageUtils.loadVideoImage(mContext, ivThree, resource.getResourceAttUrlList().get(2));
                    }
                    LinearLayout mReference = (LinearLayout) helper.getView(R.id.ll_three_pic);
                    //点击事件

                    mReference.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchResourceClick(resource);
                            if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
                                mDatas.get(position).getResourceInfo().setIsBrowse("1");
                                tvContentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
                            }
                        }
                    });
                    // tvTime is null because this layout has no play-time view; bindResourceItem
                    // then gives the type button to applyTypefaces in its place.
                    bindResourceItem(helper, item, resource, tvContentTitle, null, position);

                }
                break;
            case R.layout.item_home_revision_no_pic:

                if (resource != null) {
                    SimpleEllipseHighLightTextView tvContentTitle = (SimpleEllipseHighLightTextView) helper.getView(R.id.tv_revision_content_title);

                    //点击事件
                    LinearLayout mReference = (LinearLayout) helper.getView(R.id.ll_no_pic);

                    mReference.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchResourceClick(resource);
                            if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
                                mDatas.get(position).getResourceInfo().setIsBrowse("1");
                                tvContentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
                            }
                        }
                    });
                    // Same binding as the three-picture row, with no images and no time view.
                    bindResourceItem(helper, item, resource, tvContentTitle, null, position);
                }
                break;
            case R.layout.item_home_revision_video:

                if (resource != null) {
                    SimpleEllipseHighLightTextView tvContentTitle = (SimpleEllipseHighLightTextView) helper.getView(R.id.tv_revision_content_title);
                    // Only the first URL is used; an empty list leaves the picture view untouched.
                    if (resource.getResourceAttUrlList().size() != 0) {
                        //图片
                        ImageView ivPic = (ImageView) helper.getView(R.id.iv_revision_content_pic);
                        ImageUtils.loadVideoImage(mContext, ivPic, resource.getResourceAttUrlList().get(0));
                    }
                    ImageView ivVideo = (ImageView) helper.getView(R.id.iv_video_pic);
                    TextView tvTime = (TextView) helper.getView(R.id.tv_video_time);

                    // getResourceType() must be non-null here. "1" is the same video code that
                    // dispatchResourceClick routes, and only that value shows the play icon and
                    // the duration.
                    if (resource.getResourceType().equals("1")) {//视频
                        ivVideo.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(resource.getPlayTime());
                    } else {
                        ivVideo.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                    }
                    //点击事件
                    LinearLayout mReference = (LinearLayout) helper.getView(R.id.ll_big_pic);

                    mReference.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchResourceClick(resource);
                            if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
                                mDatas.get(position).getResourceInfo().setIsBrowse("1");
                                tvContentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
                            }
                        }
                    });
                    // The time view is passed this time, so it receives the normal typeface.
                    bindResourceItem(helper, item, resource, tvContentTitle, tvTime, position);
                }
                break;
            // Same logic as the video branch, applied to the article layout's own view ids.
            case R.layout.item_home_revision_article:
                if (resource != null) {
                    SimpleEllipseHighLightTextView tvContentTitle = (SimpleEllipseHighLightTextView) helper.getView(R.id.tv_revision_content_title);

                    if (resource.getResourceAttUrlList().size() != 0) {
                        //图片
                        ImageView ivPic = (ImageView) helper.getView(R.id.iv_revision_pic);
                        ImageUtils.loadVideoImage(mContext, ivPic, resource.getResourceAttUrlList().get(0));
                    }
                    ImageView ivVideo = (ImageView) helper.getView(R.id.iv_revision_video_pic);
                    TextView tvTime = (TextView) helper.getView(R.id.tv_revision_video_time);

                    if (resource.getResourceType().equals("1")) {//视频
                        ivVideo.setVisibility(View.VISIBLE);
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(resource.getPlayTime());
                    } else {
                        ivVideo.setVisibility(View.GONE);
                        tvTime.setVisibility(View.GONE);
                    }
                    //点击事件
                    LinearLayout mReference = (LinearLayout) helper.getView(R.id.ll_small_pic);

                    mReference.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchResourceClick(resource);
                            if (StringUtil.isValid(AuthorityUserControl.getInstance().getUserId())) {
                                mDatas.get(position).getResourceInfo().setIsBrowse("1");
                                tvContentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
                            }
                        }
                    });
                    bindResourceItem(helper, item, resource, tvContentTitle, tvTime, position);
                }
                break;
            case R.layout.item_home_revision_expand:
                // Promotion rows read adInfo rather than resource, so this branch works even when
                // resource is null.
                final HomePageGeneralizeBean adInfo = item.getAdInfo();
                if (adInfo != null) {
                    ImageView iv_type_res = (ImageView) helper.getView(R.id.iv_type_res);
                    ImageView iv_type = (ImageView) helper.getView(R.id.iv_type);
                    ImageUtils.loadVideoImage(mContext, iv_type_res, adInfo.getAdAttUrl());
                    // The link URL is parsed into a query map once per bind; the click handler
                    // below reuses this same map and adds to it.
                    final Map<String, Object> map = StringUtils.parseQueryMap(item.getAdInfo().getLinkUrl());
                    // A scene value of "3" shows the special badge; any other value shows the
                    // generic promotion badge.
                    if (StringUtils.getCleanMapValue(map, "scene").equals("3")) {
                        iv_type.setImageResource(R.drawable.home_special);
                    } else {
                        iv_type.setImageResource(R.drawable.home_generalize);
                    }
                    iv_type_res.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // conName is written into the shared map on every click before it is
                            // passed on, so the jump logic sees the ad's name next to the parsed
                            // query values. Repeated clicks overwrite the same key.
                            map.put("conName", adInfo.getAdAttName());
                            String skipUrl = StringUtils.getCleanMapValue(map, "skipUrl");
                            String pushMessageId = "0";
                            if (!TextUtils.isEmpty(skipUrl)) {
                                // Takes the text after the last "/" of skipUrl, up to its last "."
                                // when one follows, e.g. "x/y/123.html" gives "123". When skipUrl
                                // is empty the tracked id stays "0".
                                int idStart = skipUrl.lastIndexOf("/") + 1;
                                int idEnd = skipUrl.lastIndexOf(".");
                                pushMessageId = skipUrl.substring(idStart, idEnd >= idStart ? idEnd : skipUrl.length());
                            }
                            // position + 1 makes the tracked index one-based, e.g. the first row
                            // reports 1; the ad name is tracked as the keyword.
                            generalizeOnClick(map, adInfo.getAdAttName(), position + 1, pushMessageId);
                        }
                    });
                }
                break;
            // This row always shows its header and bottom bar. The header text and the list below
            // are refreshed only when resource is present.
            case R.layout.item_home_more_label:
                LinearLayout item_home_more_label = (LinearLayout) helper.getView(R.id.ll_type_bottom);
                TextView tv_browse_name = (TextView) helper.getView(R.id.tv_browse_name);
                RelativeLayout rl_browse = (RelativeLayout) helper.getView(R.id.rl_browse);
                LinearLayout ll_middle = (LinearLayout) helper.getView(R.id.middle_layout);
                rl_browse.setVisibility(View.VISIBLE);
                item_home_more_label.setVisibility(View.VISIBLE);
                tv_browse_name.setTypeface(AppState.fontNormal);
                String recommendType = item.getRecommendType();//推荐类型
                if (resource != null) {
                    // recommendType must be non-null. "4" means the list holds labels
                    // (properties); any other value means products, matching the same test in
                    // bindLabelList.
                    if (recommendType.equals("4")) {
                        tv_browse_name.setText(mContext.getResources().getString(R.string.according_more_label));
                    } else {
                        tv_browse_name.setText(mContext.getResources().getString(R.string.according_recommend_products));
                    }
                    bindLabelList(resource, ll_middle, recommendType);
                }
                break;

        }
    }

    /**
     * Fills the parts the four resource layouts share. The title colour follows
     * resource.getIsBrowse(): "1" greys it, and any other value or null uses the dark default,
     * which the click handlers in convert turn grey in place.
     */
    private void bindResourceItem(final ViewHolder helper, final HomePageObjectBean item, final HomePageResourceListBean resource, final SimpleEllipseHighLightTextView tvContentTitle, TextView tvTime, final int position) {
        //内容标题
        tvContentTitle.setText(item.getResourceInfo().getResourceObjectName());
        // 是否已读 0 未读 1已读
        if ("1".equals(resource.getIsBrowse())) {
            tvContentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_default));
        } else {
            tvContentTitle.setTextColor(ContextCompat.getColor(mContext, R.color.text_black_default2));
        }
        //内容标签
        TextView tvContentLable = (TextView) helper.getView(R.id.tv_pagehome_type_lable);
        bindSignLabel(resource, tvContentLable);


        Button mButton = (Button) helper.getView(R.id.btn_resource_label);
        String typeName = resource.getResourceObjectTypeName();
        // The type button is hidden for a null, empty or blank type name; otherwise it shows the
        // name.
        if (StringUtils.isBlankOrEmpty(typeName)) {
            mButton.setVisibility(View.GONE);
        } else {
            mButton.setVisibility(View.VISIBLE);
            mButton.setText(typeName);
        }
        //作者
        ImageView ivAuthor = (ImageView) helper.getView(R.id.iv_resource_author);
        TextView tvAuthor = (TextView) helper.getView(R.id.tv_resource_author);

        // Author precedence: the resource's own author if non-blank, then the auth info name,
        // otherwise both author views become INVISIBLE rather than GONE, so the row keeps its
        // space.
        String resourceObjectAuthor = resource.getResourceObjectAuthor();
        if (StringUtils.isBlankOrEmpty(resourceObjectAuthor)) {
            if (item.getAuthInfo() != null) {//认证信息
                String authName = item.getAuthInfo().getAuthName();
                if (StringUtils.isBlankOrEmpty(authName)) {
                    ivAuthor.setVisibility(View.INVISIBLE);
                    tvAuthor.setVisibility(View.INVISIBLE);
                } else {
                    tvAuthor.setVisibility(View.VISIBLE);
                    tvAuthor.setText(authName);
                    ivAuthor.setVisibility(View.VISIBLE);
                }
            } else {//不显示认证信息
                tvAuthor.setVisibility(View.INVISIBLE);
                ivAuthor.setVisibility(View.INVISIBLE);
            }
        } else {
            tvAuthor.setVisibility(View.VISIBLE);
            tvAuthor.setText(resourceObjectAuthor);
            ivAuthor.setVisibility(View.VISIBLE);
        }

        RelativeLayout rl_browse = (RelativeLayout) helper.getView(R.id.rl_browse);
        LinearLayout ll_subscribe = (LinearLayout) helper.getView(R.id.ll_subscribe);
        ImageView iv_line = (ImageView) helper.getView(R.id.iv_line);
        LinearLayout ll_type_bottom = (LinearLayout) helper.getView(R.id.ll_type_bottom);
        TextView tv_browse_name = (TextView) helper.getView(R.id.tv_browse_name);
        ImageView iv_subscribe_photo = (ImageView) helper.getView(R.id.iv_subscribe_photo);
        TextView tv_subscribe_name = (TextView) helper.getView(R.id.tv_subscribe_name);

        // The footer depends on recommendType: "1" is a plain item, "3" shows the subscription
        // strip, "5" shows the browsed-before header. Any other value leaves these footer views as
        // a recycled holder last had them. recommendType must be non-null.
        String recommendType = item.getRecommendType();//推荐类型
        if (recommendType.equals("1")) {
            rl_browse.setVisibility(View.GONE);
            ll_subscribe.setVisibility(View.GONE);
            // Under a type "1" item, the divider is hidden when the next item's recommendType,
            // parsed as an int, is above 2. Next item "3" hides it, while "1" or "2" shows it. The
            // trailing else shows it when this is the last item or the next type is blank.
            if (mDatas.size() > position + 1 && !StringUtils.isBlankOrEmpty(mDatas.get(position + 1).getRecommendType()))
                if (Integer.parseInt(mDatas.get(position + 1).getRecommendType()) > 2) {
                    iv_line.setVisibility(View.GONE);
                } else {
                    iv_line.setVisibility(View.VISIBLE);
                }
            else
                iv_line.setVisibility(View.VISIBLE);
        } else if (recommendType.equals("3")) {
            rl_browse.setVisibility(View.GONE);
            ll_subscribe.setVisibility(View.VISIBLE);
            ll_type_bottom.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.GONE);

            final ImageView iv_subscribe_label = (ImageView) helper.getView(R.id.iv_subscribe_label);
            // Only the first property is shown. With an empty list, the photo, name and both click
            // listeners are not set again for this bind.
            if (resource.getPropertyList().size() != 0) {
                final HomePagePropertyListBean property = resource.getPropertyList().get(0);
                ImageUtils.loadProductImage80(mContext, iv_subscribe_photo, property.getPropertyLogoUrl());
                tv_subscribe_name.setText(property.getPropertyName());
                // Tapping the strip opens the label's detail page; tapping the subscribe icon
                // sends the follow request, with a one-based item index for tracking.
                ll_subscribe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openLabelDetail(mContext, property.getPropertyId());
                    }
                });
                //订阅接口
                iv_subscribe_label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addLable(property.getPropertyId(), property.getPropertyName(), position + 1, iv_subscribe_label);
                    }
                });

            }
        } else if (recommendType.equals("5")) {//浏览过的
            rl_browse.setVisibility(View.VISIBLE);
            tv_browse_name.setText(mContext.getResources().getString(R.string.according_tabbed_browsing));
            ll_subscribe.setVisibility(View.GONE);
            ll_type_bottom.setVisibility(View.VISIBLE);
            iv_line.setVisibility(View.GONE);
        }

        // applyTypefaces needs a non-null fourth view, so layouts without a play-time view pass
        // the type button twice; it ends up with the normal typeface either way.
        if (tvTime != null) {
            applyTypefaces(tvContentTitle, tvAuthor, mButton, tvTime, tv_browse_name, tv_subscribe_name);//字体
        } else {
            applyTypefaces(tvContentTitle, tvAuthor, mButton, mButton, tv_browse_name, tv_subscribe_name);//字体
        }
    }


    /**
     * Routes a click by resource type: "52" (demand) then branches on object type, with "6"
     * opening merchants and "7" or "8" opening the demand detail. Any other resource type, or a
     * "52" item with another object type, does nothing.
     */
    private void dispatchResourceClick(HomePageResourceListBean resource) {
        switch (resource.getResourceType()) {// 1：视频、2：文章、50:论坛
            case "1":
                //视频
                goVideoTerminalActivity(resource);
                break;
            case "2":
                //文章
                goArticalTerminalActivity(resource);
                break;
            case "50":
                //论坛
                goArticalTerminalActivityForum(resource);
                break;
            case "52"://需求
                switch (resource.getResourceObjectType()) {
                    case "6":
                        goTerminalMerchantsActivity(resource);
                        break;
                    case "7":
                    case "8":
                        goArticalTerminalActivityDemand(resource);
                        break;
                }
                break;
        }
    }

    /**
     * Rebuilds the row's child list from scratch; old children are removed first, so repeated
     * binds on a recycled row do not stack duplicates. type "4" draws getPropertyList() with
     * item_home_label, and any other type draws getProductList() with item_home_product. If the
     * chosen list is null, the container is left as it was.
     */
    private void bindLabelList(HomePageResourceListBean item, LinearLayout mReference, final String type) {
        final int size;
        if (type.equals("4")) {
            if (item.getPropertyList() != null) {
                mReference.removeAllViews();
                size = item.getPropertyList().size();
                for (int i = 0; i < size; i++) {
                    // Inflating with a null parent means the XML root's layout params are not
                    // applied; the container supplies its defaults on addView.
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.item_home_label, null);
                    RelativeLayout rl_product_onclink = (RelativeLayout) mView.findViewById(R.id.rl_product_onclink);
                    final View viewLayout = (View) mView.findViewById(R.id.view_layout);
                    ImageView iv_recomment_resource_icon = (ImageView) mView.findViewById(R.id.iv_recomment_resource_icon);
                    TextView tv_recomment_resource = (TextView) mView.findViewById(R.id.tv_recomment_resource);
                    tv_recomment_resource.setTypeface(AppState.fontNormal);
                    // The separator is hidden on the last entry only; with 3 entries, only i == 2
                    // drops it.
                    if (i == size - 1)
                        viewLayout.setVisibility(View.GONE);
                    // One-based index captured per entry for click tracking, e.g. the first entry
                    // reports 1.
                    final int position = i + 1;
                    final HomePagePropertyListBean property = item.getPropertyList().get(i);
                    ImageUtils.loadDiagramImage(mContext, iv_recomment_resource_icon, property.getPropertyLogoUrl());
                    tv_recomment_resource.setText(property.getPropertyName());
                    rl_product_onclink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            propertyOnClick(position, property.getPropertyId(), property.getPropertyName());
                        }
                    });
                    mReference.addView(mView);
                }
            }
        } else {
            if (item.getProductList() != null) {
                mReference.removeAllViews();
                size = item.getProductList().size();
                for (int i = 0; i < size; i++) {
                    View mView = LayoutInflater.from(mContext).inflate(R.layout.item_home_product, null);
                    RelativeLayout rl_product_onclink = (RelativeLayout) mView.findViewById(R.id.rl_product_onclink);
                    final View viewLayout = (View) mView.findViewById(R.id.view_layout);
                    ImageView iv_recomment_resource_icon = (ImageView) mView.findViewById(R.id.iv_recomment_resource_icon);
                    TextView tv_recomment_resource = (TextView) mView.findViewById(R.id.tv_recomment_resource);
                    tv_recomment_resource.setTypeface(AppState.fontNormal);
                    if (i == size - 1)
                        viewLayout.setVisibility(View.GONE);
                    final int position = i + 1;
                    final HomePageProductListBean product = item.getProductList().get(i);
                    ImageUtils.loadDiagramImage(mContext, iv_recomment_resource_icon, product.getProductLogoUrl());
                    tv_recomment_resource.setText(product.getProductName());
                    rl_product_onclink.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            productOnClick(position, product.getProductId(), product.getProductName());
                        }
                    });
                    mReference.addView(mView);
                }
            }
        }

    }


    /**
     * The fourth parameter is typed TextView so the type button can stand in for a missing time
     * view.
     */
    private void applyTypefaces(TextView tvContentTitle, TextView tvAuthor,
                                Button mButton, TextView tvUpdateTime, TextView tv_browse_name, TextView tv_subscribe_name) {
        tvContentTitle.setTypeface(AppState.fontMedium);//内容标题
        tvAuthor.setTypeface(AppState.fontNormal);
        mButton.setTypeface(AppState.fontNormal);//展示类型
        tvUpdateTime.setTypeface(AppState.fontNormal);
        tv_browse_name.setTypeface(AppState.fontLight);
        tv_subscribe_name.setTypeface(AppState.fontLight);
    }

    /**
     * 绑定标签
     */
    private void bindSignLabel(HomePageResourceListBean item, TextView tvContentLable) {
        // Signs "1" and "3" both give the newest text, and "2" gives the hottest text in red. Any
        // other non-blank sign falls back to a label by resource type, then by template path. The
        // green frame and colour are set first on each bind, so a recycled view that was red turns
        // green again unless the sign is "2".
        String resourceSign = item.getResourceSign();
        String tvLableStr = "";
        if (!StringUtils.isBlankOrEmpty(resourceSign)) {
            tvContentLable.setBackgroundResource(R.drawable.frame_home_label);
            tvContentLable.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_light));
            if (resourceSign.equals("1")) {
                tvLableStr = mContext.getResources().getString(R.string.main_fragment_newest);
            } else if (resourceSign.equals("2")) {
                tvLableStr = mContext.getResources().getString(R.string.main_fragment_hotest);
                tvContentLable.setBackgroundResource(R.drawable.home_label_red);
                tvContentLable.setTextColor(ContextCompat.getColor(mContext, R.color.color_orange_red));
            } else if (resourceSign.equals("3")) {
                tvLableStr = mContext.getResources().getString(R.string.main_fragment_newest);
            } else {
                // The forum ("50") and demand ("52") types take priority over the template path.
                String resourceType = item.getResourceType();
                 if (resourceType.equals("50")) {
                    tvLableStr = mContext.getResources().getString(R.string.forum);
                } else if (resourceType.equals("52")) {
                    tvLableStr = mContext.getResources().getString(R.string.main_tab_name_demand); //"需求"
                } else {
                     if(!StringUtils.isBlankOrEmpty(item.getTplPath())) {
                         // The template path is read as an int with 0 as the default. Only 3, 4, 5
                         // and 108 produce a label, so "7" leaves the text empty and the label
                         // hidden.
                         switch (AuthorshipIndexUtil.toInt(item.getTplPath(), 0)) {
                             case 3:
                                 tvLableStr = mContext.getResources().getString(R.string.conference);
                                 break;
                             case 4:
                                 tvLableStr = mContext.getResources().getString(R.string.product);
                                 break;
                             case 5:
                                 tvLableStr = mContext.getResources().getString(R.string.brand);
                                 break;
                             case 108:
                                 tvLableStr = mContext.getResources().getString(R.string.pdf);
                                 break;
                         }
                     }else{
                         tvLableStr = "";
                     }
                }
            }
        }
        // A blank sign, or a fallback that found no text, hides the label entirely instead of
        // showing an empty badge.
        if (StringUtils.isBlankOrEmpty(tvLableStr)) {
            tvContentLable.setVisibility(View.GONE);
        } else {
            tvContentLable.setVisibility(View.VISIBLE);
            tvContentLable.setText(tvLableStr);
        }
    }

    /**
     * One join-point static part per tracked method, built once in the static block. The
     * Annotation field beside each is filled lazily on that method's first call.
     */
    private static JoinPoint.StaticPart goVideoTerminalActivityJoinPoint;
    private static Annotation goVideoTerminalActivityAnnotation;
    private static JoinPoint.StaticPart goArticalTerminalActivityJoinPoint;
    private static Annotation goArticalTerminalActivityAnnotation;
    private static JoinPoint.StaticPart goArticalTerminalActivityForumJoinPoint;
    private static Annotation goArticalTerminalActivityForumAnnotation;
    private static JoinPoint.StaticPart goTerminalMerchantsActivityJoinPoint;
    private static Annotation goTerminalMerchantsActivityAnnotation;
    private static JoinPoint.StaticPart goArticalTerminalActivityDemandJoinPoint;
    private static Annotation goArticalTerminalActivityDemandAnnotation;
    private static JoinPoint.StaticPart generalizeOnClickJoinPoint;
    private static Annotation generalizeOnClickAnnotation;
    private static JoinPoint.StaticPart propertyOnClickJoinPoint;
    private static Annotation propertyOnClickAnnotation;
    private static JoinPoint.StaticPart productOnClickJoinPoint;
    private static Annotation productOnClickAnnotation;
    private static JoinPoint.StaticPart addLableJoinPoint;
    private static Annotation addLableAnnotation;

    static {
        // Each static part records the method's name, declaring class, parameter types and names,
        // and return type, so the aspect can read them from the join point it receives.
        Factory factory = new Factory("HomePageListAdapter.java", HomePageListAdapter.class);
        goVideoTerminalActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goVideoTerminalActivity",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "net.ralrador.social.modules.entity.HomePageResourceListBean", "resource", "", "void"), 489);
        goArticalTerminalActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goArticalTerminalActivity",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "net.ralrador.social.modules.entity.HomePageResourceListBean", "resource", "", "void"), 494);
        goArticalTerminalActivityForumJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goArticalTerminalActivityForum",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "net.ralrador.social.modules.entity.HomePageResourceListBean", "resource", "", "void"), 499);
        goTerminalMerchantsActivityJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goTerminalMerchantsActivity",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "net.ralrador.social.modules.entity.HomePageResourceListBean", "resource", "", "void"), 504);
        goArticalTerminalActivityDemandJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "goArticalTerminalActivityDemand",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "net.ralrador.social.modules.entity.HomePageResourceListBean", "resource", "", "void"), 509);
        generalizeOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "generalizeOnClick",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "java.util.Map:java.lang.String:int:java.lang.String", "linkMap:keyword:position:pushMessageId", "", "void"), 514);
        propertyOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "propertyOnClick",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "int:java.lang.String:java.lang.String", "position:pId:name", "", "void"), 524);
        productOnClickJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "productOnClick",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "int:java.lang.String:java.lang.String", "position:pId:pName", "", "void"), 532);
        addLableJoinPoint = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("2", "addLable",
                "net.ralrador.social.modules.fragment.adapter.HomePageListAdapter", "java.lang.String:java.lang.String:int:android.widget.ImageView", "refId:refName:position:mImageView", "", "void"), 540);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openVideoResource}.
     */
    @ClickTrack(ao = 4)
    private void goVideoTerminalActivity(HomePageResourceListBean resource) {
        // Builds a join point carrying this adapter and the resource, and looks up the ClickTrack
        // annotation by reflection once, then caches it. It then passes checkClick a closure
        // holding the same arguments plus the join point, together with the annotation. Nothing in
        // this class calls openVideoResource directly.
        try {
            JoinPoint joinPoint = Factory.makeJP(goVideoTerminalActivityJoinPoint, this, this, resource);
            Annotation annotation = goVideoTerminalActivityAnnotation;
            // The cache is a plain static field; two threads arriving here together would each run
            // the reflection and store the same annotation.
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("goVideoTerminalActivity", HomePageResourceListBean.class).getAnnotation(ClickTrack.class);
                goVideoTerminalActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenVideoResourceClosure(new Object[]{this, resource, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the video screen for the resource's object id; the join point argument is not used
     * here.
     */
    static final void openVideoResource(HomePageListAdapter adapter, HomePageResourceListBean resource, JoinPoint joinPoint) {
        Navigator.openVideoTerminal(adapter.mContext, resource.getResourceObjectId());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openArticleResource}.
     */
    @ClickTrack(ao = 3)
    private void goArticalTerminalActivity(HomePageResourceListBean resource) {
        // Same pattern as goVideoTerminalActivity, with its own static part, annotation cache and
        // closure type.
        try {
            JoinPoint joinPoint = Factory.makeJP(goArticalTerminalActivityJoinPoint, this, this, resource);
            Annotation annotation = goArticalTerminalActivityAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("goArticalTerminalActivity", HomePageResourceListBean.class).getAnnotation(ClickTrack.class);
                goArticalTerminalActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenArticleResourceClosure(new Object[]{this, resource, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the article screen by the resource's object id.
     */
    static final void openArticleResource(HomePageListAdapter adapter, HomePageResourceListBean resource, JoinPoint joinPoint) {
        Navigator.openArticalTerminalById(adapter.mContext, resource.getResourceObjectId());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openForumResource}.
     */
    @ClickTrack(ao = 30)
    private void goArticalTerminalActivityForum(HomePageResourceListBean resource) {
        // Same pattern as goVideoTerminalActivity, with this method's own static part and cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(goArticalTerminalActivityForumJoinPoint, this, this, resource);
            Annotation annotation = goArticalTerminalActivityForumAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("goArticalTerminalActivityForum", HomePageResourceListBean.class).getAnnotation(ClickTrack.class);
                goArticalTerminalActivityForumAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenForumResourceClosure(new Object[]{this, resource, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Forum items reuse the article screen with type code 50, the same code dispatchResourceClick
     * matched to get here.
     */
    static final void openForumResource(HomePageListAdapter adapter, HomePageResourceListBean resource, JoinPoint joinPoint) {
        Navigator.openArticalTerminal(adapter.mContext, resource.getResourceObjectId(), 50);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openMerchantsResource}.
     */
    @ClickTrack(ao = 31)
    private void goTerminalMerchantsActivity(HomePageResourceListBean resource) {
        // Same pattern as goVideoTerminalActivity; this and goArticalTerminalActivityDemand carry
        // the same ao value in their annotations.
        try {
            JoinPoint joinPoint = Factory.makeJP(goTerminalMerchantsActivityJoinPoint, this, this, resource);
            Annotation annotation = goTerminalMerchantsActivityAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("goTerminalMerchantsActivity", HomePageResourceListBean.class).getAnnotation(ClickTrack.class);
                goTerminalMerchantsActivityAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenMerchantsResourceClosure(new Object[]{this, resource, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the merchants screen for the resource's object id.
     */
    static final void openMerchantsResource(HomePageListAdapter adapter, HomePageResourceListBean resource, JoinPoint joinPoint) {
        Navigator.openTerminalMerchantsByResource(adapter.mContext, resource.getResourceObjectId());
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openDemandDetail}.
     */
    @ClickTrack(ao = 31)
    private void goArticalTerminalActivityDemand(HomePageResourceListBean resource) {
        // Same pattern as goVideoTerminalActivity, with this method's own static part and cache.
        try {
            JoinPoint joinPoint = Factory.makeJP(goArticalTerminalActivityDemandJoinPoint, this, this, resource);
            Annotation annotation = goArticalTerminalActivityDemandAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("goArticalTerminalActivityDemand", HomePageResourceListBean.class).getAnnotation(ClickTrack.class);
                goArticalTerminalActivityDemandAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenDemandDetailClosure(new Object[]{this, resource, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Demand items reuse the article screen with type code 52, the code dispatchResourceClick
     * matched to get here.
     */
    static final void openDemandDetail(HomePageListAdapter adapter, HomePageResourceListBean resource, JoinPoint joinPoint) {
        Navigator.openArticalTerminal(adapter.mContext, resource.getResourceObjectId(), 52);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openGeneralizeLink}.
     */
    @ClickTrack(actionId = "1005")
    private void generalizeOnClick(
            Map<String, Object> linkMap,
            @ParamTrack(tagName = "keyword") String keyword,
            @ParamTrack(tagName = "itemIndex") int position,
            @ParamTrack(tagName = "actionRefId") String pushMessageId) {
        // The int position is boxed with Conversions.intObject because the join point and the
        // closure take Object arguments.
        try {
            JoinPoint joinPoint = Factory.makeJP(generalizeOnClickJoinPoint, this, this,
                    new Object[]{linkMap, keyword, Conversions.intObject(position), pushMessageId});
            Annotation annotation = generalizeOnClickAnnotation;
            if (annotation == null) {
                // The parameter types must match the declaration exactly, including int.class;
                // otherwise getDeclaredMethod throws NoSuchMethodException, which sneakyThrow
                // would pass on.
                annotation = HomePageListAdapter.class.getDeclaredMethod("generalizeOnClick", Map.class, String.class, int.class, String.class).getAnnotation(ClickTrack.class);
                generalizeOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenGeneralizeLinkClosure(new Object[]{this, linkMap, keyword, Conversions.intObject(position), pushMessageId, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only linkMap drives the jump, together with the host fragment and this adapter; keyword,
     * position and pushMessageId are there for the ParamTrack annotations. dispatchJump is given
     * null as its second argument.
     */
    static final void openGeneralizeLink(HomePageListAdapter adapter, Map linkMap, String keyword, int position, String pushMessageId, JoinPoint joinPoint) {
        ScenceTypeJump.getInstance().dispatchJump(adapter.fragment, null, linkMap, adapter);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openPageById}.
     */
    @ClickTrack(actionId = "1006")
    private void propertyOnClick(
            @ParamTrack(tagName = "itemIndex") int position,
            @ParamTrack(tagName = "actionRefId") String pId,
            @ParamTrack(tagName = "keyword") String name) {
        // Same pattern as generalizeOnClick, boxing position for the join point and closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(propertyOnClickJoinPoint, this, this,
                    new Object[]{Conversions.intObject(position), pId, name});
            Annotation annotation = propertyOnClickAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("propertyOnClick", int.class, String.class, String.class).getAnnotation(ClickTrack.class);
                propertyOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenPageByIdClosure(new Object[]{this, Conversions.intObject(position), pId, name, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the label detail for the property id; position and name are only used for tracking.
     */
    static final void openPageById(HomePageListAdapter adapter, int position, String pId, String name, JoinPoint joinPoint) {
        Navigator.openLabelDetail(adapter.mContext, pId);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #openProductPage}.
     */
    @ClickTrack(actionId = "1007")
    private void productOnClick(
            @ParamTrack(tagName = "itemIndex") int position,
            @ParamTrack(tagName = "actionRefId") String pId,
            @ParamTrack(tagName = "keyword") String pName) {
        // Same pattern as generalizeOnClick, boxing position for the join point and closure.
        try {
            JoinPoint joinPoint = Factory.makeJP(productOnClickJoinPoint, this, this,
                    new Object[]{Conversions.intObject(position), pId, pName});
            Annotation annotation = productOnClickAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("productOnClick", int.class, String.class, String.class).getAnnotation(ClickTrack.class);
                productOnClickAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterOpenProductPageClosure(new Object[]{this, Conversions.intObject(position), pId, pName, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Opens the product home with both the product id and name.
     */
    static final void openProductPage(HomePageListAdapter adapter, int position, String pId, String pName, JoinPoint joinPoint) {
        Navigator.openProductHome(adapter.mContext, pId, pName);
    }

    /**
     * Woven ClickTrack advice; the body itself is {@link #subscribeProperty}.
     */
    @ClickTrack(actionId = "1907", ao = 2)
    private void addLable(
            @ParamTrack(tagName = "actionRefId") String refId,
            @ParamTrack(tagName = "keyword") String refName,
            @ParamTrack(tagName = "itemIndex") int position,
            final ImageView mImageView) {
        // mImageView is carried through the join point and closure, so subscribeProperty can
        // update that same icon when the request succeeds.
        try {
            JoinPoint joinPoint = Factory.makeJP(addLableJoinPoint, this, this,
                    new Object[]{refId, refName, Conversions.intObject(position), mImageView});
            Annotation annotation = addLableAnnotation;
            if (annotation == null) {
                annotation = HomePageListAdapter.class.getDeclaredMethod("addLable", String.class, String.class, int.class, ImageView.class).getAnnotation(ClickTrack.class);
                addLableAnnotation = annotation;
            }
            AbsoluteAspect.aspectOf().checkClick(new HomePageListAdapterSubscribePropertyClosure(new Object[]{this, refId, refName, Conversions.intObject(position), mImageView, joinPoint}).linkClosureAndJoinPoint(69648), (ClickTrack) annotation);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Starts from the common request params and adds the property id under refIds, follow type "6"
     * and the current user's id. It then shows a progress dialog and posts. On success, the icon
     * switches to the subscribed image and stops taking clicks, so a second tap cannot resend. A
     * false status or an error shows the subscription-failed toast.
     */
    static final void subscribeProperty(final HomePageListAdapter adapter, String refId, String refName, int position, final ImageView mImageView, JoinPoint joinPoint) {
        Map<String, Object> params = RequestParams.fillCommonParams(null);
        params.put("refIds", refId);
        params.put("followType", "6");
        params.put("sessionCustomerId", AuthorityUserControl.getInstance().getUserId());
        // The dialog's cancel listener is created with the adapter's logTag.
        NetUtil2.showProgressDialog(adapter.mContext, NetUtil2.createCancelListener(adapter.logTag));
        adapter.subscribeApi.postBody(params, new CallBack() {
            @Override
            public void onSuccess(Object object) {
                mImageView.setImageResource(R.drawable.select_subscribe_yet);
                mImageView.setClickable(false);
            }

            @Override
            public void onStatusFalse() {
                super.onStatusFalse();
                ToastUtils.showAppToastText(adapter.mContext.getResources().getString(R.string.subscription_failed));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showAppToastText(adapter.mContext.getResources().getString(R.string.subscription_failed));
                // Dismissed here as well as in onCompleted, so the error path closes the dialog on
                // its own.
                NetUtil2.dismissProgressDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                NetUtil2.dismissProgressDialog();
            }
        });
    }

    /**
     * Throws the given throwable as is: the cast to T is unchecked and erased, so checked
     * exceptions pass without being declared. It never returns; the RuntimeException return type
     * only lets callers write throw sneakyThrow(...) so the compiler treats the catch block as
     * ending there.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public Context getAuthorityContext() {
        // Casts mContext to Activity, so the adapter must be built with an Activity context, or
        // this throws ClassCastException.
        return (Activity) mContext;
    }
}
