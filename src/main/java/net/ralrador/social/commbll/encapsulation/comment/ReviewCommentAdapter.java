/*
 * Binds review comments, each a ReviewDataBean, into RecyclerView rows: author, time, badge,
 * foldable text, a picture grid, a video slot, a quote, like counts and, when the comment replies
 * to another one, a preview of that parent comment. convert runs each bind in a fixed order: fonts
 * first, then hideAllContent to reset every optional section, then the operate bar and only the
 * content sections that apply. Fold state lives in each bean's fold map, and the HtmlFoldHandler
 * built for each text calls back into onToggleWithKey and onToggle to flip that state and redraw
 * the row. The reply count and expansion flag come from isHeaderPosition and setReplyExpanded and
 * shape the bar only on row 0.
 */
package net.ralrador.social.commbll.encapsulation.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;

import java.util.ArrayList;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.TextSizeUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.HtmlFoldHandler;
import net.ralrador.social.comm.widget.commentview.ViewFocusListener;
import net.ralrador.social.commbll.encapsulation.photo.PhotoPreviewAdapter;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;

public class ReviewCommentAdapter extends HeaderFooterAdapter<ReviewDataBean> implements HtmlFoldHandler.FoldListener<ReviewDataBean> {
    /**
     * Reply total shown in the bar on row 0. A value of 0 leaves the three bar children exactly as
     * they were.
     */
    private int replyCount;
    /**
     * Chooses which of the first two bar children shows when there are more than two replies. The
     * click listener never writes it back, so it changes only through setReplyExpanded.
     */
    private boolean replyExpanded;
    private Context context2;
    private ViewFocusListener operateListener;
    /**
     * Bar layout captured on the most recent bind of row 0. ExpandClickListener toggles its
     * children, so a row 0 bind must have happened before any click.
     */
    private LinearLayout operateLayout;


    public ReviewCommentAdapter(RecyclerView recyclerView, Context context) {
        super(recyclerView, R.layout.item_terminal_comment);
        context2 = context;
    }

    /**
     * 设置展开的文本的相关样式。
     */
    private void bindFoldText(String text, String key, String lines, int id,
                              ViewHelper helper, int position, ReviewDataBean data) {
        // § separates the fields of the string handed to setFoldText, so any § inside the text is
        // turned into a space first. Fold-map value "0" appends the line limit and 展开 (expand);
        // "1" appends 1000 and 收起 (collapse); any other value appends -1 and an empty label.
        // Example: text "hi" with value "0" and limit 2.5 becomes "hi§2.5§展开".
        String fom = text.replace("§", " ");
        switch (StringUtils.getCleanMapValue(data.getFoldMap(), key)) {
            case "0":
                fom += "§" + lines + "§展开";
                break;
            case "1":
                fom += "§1000§收起";
                break;
            default:
                fom += "§-1§§";
                break;
        }
        helper.setFoldText(id, fom, new HtmlFoldHandler(position, key, this));
    }

    /**
     * 设置操作栏的文本和点击监听事件。
     */
    private void bindOperateSection(ViewHelper helper, int position) {
        // The bar is hidden first because holders are reused; only the row at position 0 turns it
        // back on.
        helper.setVisibility(R.id.section_view, View.GONE);
        if (position == 0) {
            helper.setTypeface(R.id.tv_comment, AppState.fontNormal);
            helper.setTypeface(R.id.tv_comment_total_count_show, AppState.fontNormal);
            helper.setTypeface(R.id.tv_newest_comment, AppState.fontLight);
            helper.setTypeface(R.id.tv_earliest_comment, AppState.fontLight);
            helper.setTypeface(R.id.tv_comment_operate_show, AppState.fontLight);
            helper.setVisibility(R.id.section_view, View.VISIBLE);
            this.operateLayout = (LinearLayout) helper.findView(R.id.ll_comment_operate_show);
            View v1 = operateLayout.getChildAt(0);
            View v2 = operateLayout.getChildAt(1);
            View v3 = operateLayout.getChildAt(2);
            // With one or two replies only the third child shows and the bar is disabled. With
            // more, the first child (collapsed) or the second (expanded) shows, and clicks go to
            // ExpandClickListener. Example: replyCount 5 with replyExpanded false shows child 0.
            if (replyCount != 0) {
                if (replyCount <= 2) {
                    v1.setVisibility(View.GONE);
                    v2.setVisibility(View.GONE);
                    v3.setVisibility(View.VISIBLE);
                    operateLayout.setEnabled(false);
                } else {
                    if (replyExpanded == true) {
                        v1.setVisibility(View.GONE);
                        v2.setVisibility(View.VISIBLE);
                        v3.setVisibility(View.GONE);
                    } else {
                        v1.setVisibility(View.VISIBLE);
                        v2.setVisibility(View.GONE);
                        v3.setVisibility(View.GONE);
                    }
                    operateLayout.setEnabled(true);
                    operateLayout.setOnClickListener(new ExpandClickListener());
                }
                helper.setText(R.id.tv_comment_total_count_show, StringUtils.getString(R.string.bracket_left) + replyCount + StringUtils.getString(R.string.bracket_right));
            }
        }

    }

    private void bindPictures(ViewHelper helper, int id, List<ReviewPicAttBean> pictrues) {
        int pic_width;
        int pic_height;
        // Available width is the screen width minus 30dp. Example on a 1080px screen at 3x
        // density: 1080 − 90 = 990.
        int max_size = DisplayUtils.getScreenWidth(context2) - DensityUtils.dpToPx(context2, 30.0F);

        int column = 1;
        // A null or empty list changes nothing here, so the grid keeps the GONE that
        // hideAllContent already set.
        if (pictrues != null && pictrues.size() > 0) {
            helper.setVisibility(id, View.VISIBLE);
            if (pictrues.size() == 1) {
                int pic_w = Integer.parseInt(pictrues.get(0).getReviewAttWidth());
                int pic_h = Integer.parseInt(pictrues.get(0).getReviewAttHeight());
                // This is integer division, so any picture whose width is at least its height
                // gives 1 or more and takes the wider branch. Example with max_size 990 and a
                // 1200×800 picture: 1200/800 = 1, so width = 660 − 100 = 560 and height = 800 /
                // (1200/560) ≈ 373. A size string that is not a number makes parseInt throw
                // NumberFormatException.
                if ((pic_w / pic_h) > 0) {
                    pic_width = max_size * 2 / 3 - 100;
                } else {
                    pic_width = max_size / 2 - 100;
                }
                pic_height = (int) ((float) pic_h / (float) (pic_w * 1.0 / pic_width));
            } else if (pictrues.size() == 2) {
                // With two pictures and max_size 990, the grid width becomes 990/2 + 200 = 695,
                // and the square cells are 347 wide in two columns.
                max_size = max_size / 2 + 200;
                pic_height = max_size / 2;
                pic_width = pic_height;
                column = 2;
            } else {
                // With three or more pictures and max_size 990, the grid width becomes 990×3/4 +
                // 100 = 842, and the square cells are 280 wide in three columns.
                column = 3;
                max_size = max_size * 3 / 4 + 100;
                pic_height = max_size / 3;
                pic_width = pic_height;
            }
            PhotoPreviewAdapter adapter = new PhotoPreviewAdapter<ReviewPicAttBean>(context2, pictrues) {
                @Override
                public String getPhotoUrl(int position) {
                    // Preview URLs come from the same list the grid shows, indexed by the preview
                    // position.
                    return AuthorshipIndexUtil.safeString(pictrues.get(position).getReviewAttUrl());
                }
            };
            helper.setGridAdapter(id, pictrues, adapter, column, pic_width, pic_height, max_size);
        }
    }

    private void bindVideo(ViewHelper helper, int picture_size, List<ReviewVideoAttBean> video, String isQiNiu, String userId, String custid) {
        int max_size = DisplayUtils.getScreenWidth(context2) - DensityUtils.dpToPx(context2, 30.0F);
        // The video width matches the grid width that bindPictures computes for the same picture
        // count: none or one picture gives two thirds, two give half plus 200, and three or more
        // give three quarters plus 100.
        int video_width = max_size * 2 / 3;
        if (picture_size > 0) {
            switch (picture_size) {
                case 1:
                    video_width = max_size * 2 / 3;
                    break;
                case 2:
                    video_width = max_size / 2 + 200;
                    break;
                default:
                    video_width = max_size * 3 / 4 + 100;
                    break;
            }
        }
        // fold is false here, so a ready video also shows its play time.
        bindVideoState(helper, video, isQiNiu, userId, custid, R.id.rl_terminal_comment_resource_video, R.id.iv_terminal_comment_resource_video
                , R.id.iv_terminal_comment_resource_video_play, R.id.tv_terminal_comment_resource_videotime
                , R.id.rl_terminal_comment_resource_video_message, R.id.tv_terminal_comment_resource_video_message, false);
        helper.setLayoutWidth(R.id.rl_terminal_comment_resource_video, video_width);
    }

    /**
     * Only the first quote is shown. Types other than 1, 2, 4, 5 and 6, including a null type,
     * clear the type text.
     */
    private void bindQuote(ViewHelper helper, List<ReviewQuoteBean> quote) {
        if (quote != null && quote.size() > 0) {
            helper.setVisibility(R.id.rl_terminal_comment_quote, View.VISIBLE);
            String name = quote.get(0).getRefQuoteName();
            switch (AuthorshipIndexUtil.safeString(quote.get(0).getRefQuoteType())) {
                case "1":
                    helper.setText(R.id.tv_terminal_comment_quote_type, "引用视频");
                    break;
                case "2":
                    helper.setText(R.id.tv_terminal_comment_quote_type, "引用文章");
                    break;
                case "4":
                    helper.setText(R.id.tv_terminal_comment_quote_type, "引用产品");
                    break;
                case "5":
                    helper.setText(R.id.tv_terminal_comment_quote_type, "引用品牌");
                    break;
                case "6":
                    helper.setText(R.id.tv_terminal_comment_quote_type, "引用标签");
                    break;
                default:
                    helper.setText(R.id.tv_terminal_comment_quote_type, "");
                    break;
            }
            helper.setEllipsisText(R.id.tv_terminal_comment_quote_name, "《" + name + "§》");
        }
    }

    private void bindVideoState(ViewHelper helper, List<ReviewVideoAttBean> video, String state, String userId, String custid
            , int id_relativeLayout, int id_backMovie, int id_videoPlay, int id_videoTime, int id_relativeLayoutMessage, int id_videoMessage, boolean fold) {
        // State "0" hides the slot. States "1" and "3" replace the cover with a text message;
        // state "2" shows the first video's cover and play button, so it needs a non-empty list.
        // Any other state leaves the views untouched.
        switch (state) {
            case "0":
                helper.setVisibility(id_relativeLayout, View.GONE);
                break;
            case "1":
                helper.setVisibility(id_relativeLayout, View.VISIBLE);
                helper.setVisibility(id_backMovie, View.GONE);
                helper.setVisibility(id_videoPlay, View.GONE);
                helper.setVisibility(id_relativeLayoutMessage, View.VISIBLE);
                helper.setVisibility(id_videoTime, View.GONE);
                // userId is the viewer and custid the owner of the video. A match picks the
                // owner's message; otherwise the message shared with state "3" is shown.
                if (userId.equals(custid)) {
                    helper.setText(id_videoMessage, context2.getResources().getString(R.string.comment_video_message_a));
                } else {
                    helper.setText(id_videoMessage, context2.getResources().getString(R.string.comment_video_message_f));
                }
                break;
            case "2":
                helper.setVisibility(id_relativeLayout, View.VISIBLE);
                helper.setVisibility(id_backMovie, View.VISIBLE);
                helper.setVisibility(id_videoPlay, View.VISIBLE);
                helper.setVisibility(id_relativeLayoutMessage, View.GONE);
                ReviewVideoAttBean bean = video.get(0);
                ImageLoader.getInstance().displayImage(helper.getItemView().getContext(), bean.getAttLogoUrl(), (ImageView) helper.findView(id_backMovie));
                // Folded parent previews hide the duration, while a comment's own video shows it.
                if (fold) {
                    helper.setVisibility(id_videoTime, View.GONE);
                } else {
                    helper.setVisibility(id_videoTime, View.VISIBLE);
                    helper.setText(id_videoTime, bean.getPlayTime());
                }
                break;
            case "3":
                helper.setVisibility(id_relativeLayout, View.VISIBLE);
                helper.setVisibility(id_backMovie, View.GONE);
                helper.setVisibility(id_videoPlay, View.GONE);
                helper.setVisibility(id_relativeLayoutMessage, View.VISIBLE);
                helper.setVisibility(id_videoTime, View.GONE);
                if (userId.equals(custid)) {
                    helper.setText(id_videoMessage, context2.getResources().getString(R.string.comment_video_message_e));
                } else {
                    helper.setText(id_videoMessage, context2.getResources().getString(R.string.comment_video_message_f));
                }
                break;
        }
    }

    /**
     * 设置文本字体和大小。
     */
    private void bindTextStyles(ViewHelper helper) {
        // Reapplied on every bind, since a reused holder keeps whatever fonts and sizes it had
        // before.
        helper.setTypeface(R.id.tv_name, AppState.fontNormal);
        helper.setTypeface(R.id.tv_time, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_content_text, AppState.fontNormal);
        helper.setTypeface(R.id.tv_comment_text, AppState.fontNormal);
        helper.setTypeface(R.id.tv_terminal_comment_content_resource_video_message, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_resource_video_message, AppState.fontLight);
        helper.setTypeface(R.id.iv_terminal_comment_content_pic_number, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_resource_videotime, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_like, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_like_plus, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_resource_videotime, AppState.fontLight);
        helper.setTypeface(R.id.tv_terminal_comment_quote_type, AppState.fontNormal);
        helper.setTypeface(R.id.tv_terminal_comment_quote_name, AppState.fontNormal);

        TextSizeUtils.setHelperTextSize(helper, context2, R.id.tv_comment_text, -4);
        TextSizeUtils.setHelperTextSize(helper, context2, R.id.tv_terminal_comment_content_text, -4);
        TextSizeUtils.setHelperTextSize(helper, context2, R.id.tv_name, -4);
        TextSizeUtils.setHelperTextSize(helper, context2, R.id.tv_time, -10);
        TextSizeUtils.setHelperTextSize(helper, context2, R.id.tv_terminal_comment_quote_type, -4);
        TextSizeUtils.setHelperTextSize(helper, context2, R.id.tv_terminal_comment_quote_name, -4);
    }

    /**
     * 先隐藏整个内容的各个区域。
     */
    private void hideAllContent(ViewHelper helper) {
        // Every optional section starts hidden so a reused row shows nothing left over from its
        // earlier comment; convert then shows only what this item has. Calling this after the
        // sections are bound would hide them again.
        helper.setVisibility(R.id.rl_terminal_comment_content, View.GONE);
        helper.setVisibility(R.id.rl_terminal_comment_resource_video, View.GONE);
        helper.setVisibility(R.id.rv_terminal_comment_resource_picture, View.GONE);
        helper.setVisibility(R.id.ll_terminal_comment_reply_like, View.GONE);
        helper.setVisibility(R.id.tv_terminal_comment_like_plus, View.GONE);
        helper.setVisibility(R.id.rl_terminal_comment_reply_like, View.GONE);
        helper.setVisibility(R.id.rl_terminal_comment_content_pic, View.GONE);
        helper.setVisibility(R.id.rl_terminal_comment_content_video, View.GONE);
        helper.setVisibility(R.id.rl_terminal_comment_quote, View.GONE);
    }

    @Override
    public void onToggle(int position) {
        // Notifies the row one place after the data index and passes the bean as the payload.
        notifyItemChanged(position + 1, getData().get(position));
    }

    @Override
    public void onToggleWithKey(int position, String key) {
        ReviewDataBean data = getDataCount().get(position);
        // "0" flips to "1", and any other stored value becomes "0". The map is changed in place,
        // so the set call stores the same bean back.
        data.getFoldMap().put(key, data.getFoldMap().get(key).equals("0") ? "1" : "0");
        getDataCount().set(position, data);
    }

    @Override
    protected void onViewHolderCreated(ViewHelper helper) {
        // Registered once when the holder is created, not on every bind.
        helper.setClickListener(R.id.ll_terminal_comment_reply);
        helper.setClickListener(R.id.rl_terminal_comment_like);
        helper.setClickListener(R.id.ll_terminal_comment_delete);
        helper.setClickListener(R.id.rl_terminal_comment_resource_video);
        helper.setClickListener(R.id.rl_terminal_comment_content_pic);
        helper.setClickListener(R.id.rl_terminal_comment_content_video);
        helper.setClickListener(R.id.iv_photo);
        helper.setClickListener(R.id.tv_terminal_comment_quote_name);
    }

    @Override
    protected void convert(ViewHelper helper, int position, ReviewDataBean item) {
        bindTextStyles(helper);
        hideAllContent(helper);
        bindOperateSection(helper, position);
        // uid is the viewer. Comparing it with custId decides whether the delete button shows, and
        // in bindVideo it picks the video message.
        String uid = AuthorityUserControl.getInstance().getUserId();
        String custId = AuthorshipIndexUtil.safeString(item.getCustomerId());
        String parentCustId = AuthorshipIndexUtil.safeString(item.getRefCustomerId());
        helper.setText(R.id.tv_name, AuthorshipIndexUtil.safeString(item.getCustomerName()));
        helper.setText(R.id.tv_time, DateUtils.formatTimeAgo(AuthorshipIndexUtil.safeString(item.getCreateTime())));

        helper.setPortraitImage(R.id.iv_photo,AuthorshipIndexUtil.safeString(item.getCustomerLogoUrl()));
        //加V标识
        switch (AuthorshipIndexUtil.safeString(item.getCustomerState())) {
            // States 1, 2, 7, 8 and 9 show the V badge; every other state, including an empty one,
            // hides it.
            case "1":
            case "2":
            case "7":
            case "8":
            case "9":
                //设置加v图标
                helper.setVisibility(R.id.iv_personal_profile_logo_v, View.VISIBLE);
                break;
            default:
                helper.setVisibility(R.id.iv_personal_profile_logo_v, View.GONE);
        }
        //评论是否有效
        String isValid = AuthorshipIndexUtil.safeString(item.getIsValid());
        //父评论是否有效
        String isParentValid = AuthorshipIndexUtil.safeString(item.getParentIsValid());
        String parentCustName = AuthorshipIndexUtil.safeString(item.getRefCustomerName());
        String parentReviewStatus = AuthorshipIndexUtil.safeString(item.getParentReviewStatus());
        // Only "1" counts as valid. Any other value shows 该条评论已被管理员删除 ("deleted by an admin") with
        // no pictures, video, quote or like bar, because hideAllContent left those hidden.
        if (isValid != null && "1".equals(String.valueOf(isValid))) {
            String content = AuthorshipIndexUtil.safeString(item.getReviewContent());
            if (TextUtils.isEmpty(content)) {
                helper.setVisibility(R.id.tv_comment_text, View.GONE);
            } else {
                helper.setVisibility(R.id.tv_comment_text, View.VISIBLE);
                // The comment's own text uses fold key isFold with limit 2.5, and the parent
                // preview uses isFoldChild with limit 2, so the two fold independently within the
                // same map.
                bindFoldText(content, "isFold", "2.5", R.id.tv_comment_text, helper, position, item);
            }
            helper.setVisibility(R.id.rl_terminal_comment_reply_like, View.VISIBLE);
            helper.setVisibility(R.id.ll_terminal_comment_reply_like, View.VISIBLE);
            //是否是自己的评论，是的话就显示删除
            if (uid.equals(custId)) {
                helper.setVisibility(R.id.ll_terminal_comment_delete, View.VISIBLE);
            } else {
                helper.setVisibility(R.id.ll_terminal_comment_delete, View.GONE);
            }
            List<ReviewPicAttBean> picAttBeanList;
            // A null list becomes an empty one, so the picture count passed to bindVideo is 0 and
            // the grid stays hidden.
            if (item.getReviewPicAttList() == null) {
                picAttBeanList = new ArrayList<>();
            } else {
                picAttBeanList = item.getReviewPicAttList();
            }
            bindPictures(helper, R.id.rv_terminal_comment_resource_picture, picAttBeanList);
            String qiniuStatus = AuthorshipIndexUtil.safeString(item.getIsQiniuStatus());
            List<ReviewVideoAttBean> vedioAttBeanList;
            if (item.getReviewVideoAttList() == null) {
                vedioAttBeanList = new ArrayList<>();
            } else {
                vedioAttBeanList = item.getReviewVideoAttList();
            }
            bindVideo(helper, picAttBeanList.size(), vedioAttBeanList, qiniuStatus, uid, custId);
            bindQuote(helper, item.getReviewQuoteList());
            String praiseCount = StringUtils.formatWanOrZero(AuthorshipIndexUtil.safeString(item.getPreferUpNum()));
            String preContent = AuthorshipIndexUtil.safeString(item.getPreferRelationship());
            String likeFlag = AuthorshipIndexUtil.safeString(AuthorshipIndexUtil.safeString(item.getIsLikeFlag()));
            // A relationship of "1" picks the green like icon; anything else picks grey.
            if (preContent.equals("1")) {
                helper.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_green);
            } else {
                helper.setImageResource(R.id.iv_terminal_comment_like, R.drawable.like_grey);
            }
            // A formatted count of "0" hides the number while the like icon stays visible.
            if (!praiseCount.equals("0")) {
                helper.setVisibility(R.id.tv_terminal_comment_like, View.VISIBLE);
                helper.setText(R.id.tv_terminal_comment_like, praiseCount);
            } else {
                helper.setVisibility(R.id.tv_terminal_comment_like, View.GONE);
            }
            // A like flag of "1" styles the like-plus view once. The stored bean is then reset to
            // "0", so the next bind of this row does not repeat it.
            if (likeFlag.equals("1")) {
                helper.setVisibility(R.id.tv_terminal_comment_like_plus, View.VISIBLE);
                helper.applyStyle(R.id.tv_terminal_comment_like_plus);
                getDataCount().get(position).setIsLikeFlag("0");
            }
        } else {
            //无效，显示管理员删除信息
            helper.setVisibility(R.id.tv_comment_text, View.VISIBLE);
            helper.setText(R.id.tv_comment_text, "该条评论已被管理员删除");
        }
        //只有当父评论中的客户名称不为空，才显示下面的资源
        //判断是否是有效的字符串
        if (StringUtils.isValidString(parentCustName)) {
            helper.setVisibility(R.id.rl_terminal_comment_content, View.VISIBLE);
            //父评论的状态是否有效
            if (isParentValid != null && "1".equals(isParentValid)) {
                // Parent status "3" shows 该条评论已被删除 ("this comment was deleted") in place of the
                // parent's content, pictures and video.
                if (parentReviewStatus.equals("3")) {
                    helper.setVisibility(R.id.tv_terminal_comment_content_text, View.VISIBLE);
                    helper.setText(R.id.tv_terminal_comment_content_text, "该条评论已被删除");
                } else {
                    //父评论文字信息
                    String parentContent = AuthorshipIndexUtil.safeString(item.getParentReviewContent());
                    helper.setVisibility(R.id.tv_terminal_comment_content_text, View.VISIBLE);
                    // Example: author "A" with content "ok" gives "A:  ok" before the fold markup
                    // is added.
                    bindFoldText(parentCustName + ":  " + parentContent, "isFoldChild", "2", R.id.tv_terminal_comment_content_text, helper, position, item);
                    //父评论图片信息
                    List<ReviewPicAttBean> parentPicList = item.getParentReviewPicAttList();
                    if (parentPicList != null && parentPicList.size() > 0) {
                        helper.setVisibility(R.id.rl_terminal_comment_content_pic, View.VISIBLE);
                        // The label shows the picture count, such as "3P", and only the first
                        // picture is loaded as the thumbnail.
                        helper.setText(R.id.iv_terminal_comment_content_pic_number, parentPicList.size() + "P");
                        helper.setPictureImage(R.id.iv_terminal_comment_content_pic, parentPicList.get(0).getReviewAttUrl());
                    } else {
                        helper.setVisibility(R.id.rl_terminal_comment_content_pic, View.GONE);
                    }
                    //父评论的视频信息
                    String qiniuStatusParent = AuthorshipIndexUtil.safeString(item.getParentIsQiniuStatus());
                    List<ReviewVideoAttBean> parentVideoList = item.getParentReviewVideoAttList();
                    // parentCustId is the owner here, so the message shows whether the viewer
                    // wrote the parent. fold is true, so the duration is hidden.
                    bindVideoState(helper, parentVideoList, qiniuStatusParent, uid, parentCustId, R.id.rl_terminal_comment_content_video
                            , R.id.iv_terminal_comment_content_resource_video, R.id.iv_terminal_comment_content_resource_video_play, R.id.tv_terminal_comment_content_resource_videotime
                            , R.id.rl_terminal_comment_content_resource_video_message, R.id.tv_terminal_comment_content_resource_video_message, true);
                }
            } else {
                //父评论无效，显示管理员删除信息
                helper.setVisibility(R.id.tv_terminal_comment_content_text, View.VISIBLE);
                helper.setText(R.id.tv_terminal_comment_content_text, "该条评论已被管理员删除");
            }
        }
    }

    public void setFocusListener(ViewFocusListener mlistener) {
        this.operateListener = mlistener;
    }

    /**
     * Stores the reply count that bindOperateSection reads on the next bind of row 0.
     */
    public void isHeaderPosition(int replyCount) {
        this.replyCount = replyCount;
    }

    /**
     * Read on the next bind of row 0; clicks on the bar do not update it.
     */
    public void setReplyExpanded(boolean replyExpanded) {
        this.replyExpanded = replyExpanded;
    }

    private class ExpandClickListener implements View.OnClickListener {

        public ExpandClickListener() {

        }

        @Override
        public void onClick(View v) {
            // Toggles child 0 and child 1 of both the clicked group and operateLayout, then
            // notifies operateListener. Without a listener, the click does nothing at all.
            // replyExpanded is left unchanged.
            ViewGroup vg = (ViewGroup) v;
            View v1 = vg.getChildAt(0);
            View v2 = vg.getChildAt(1);
            View v3 = operateLayout.getChildAt(0);
            View v4 = operateLayout.getChildAt(1);
            if (operateListener != null) {
                if (v1.getVisibility() == View.VISIBLE) {
                    v1.setVisibility(View.GONE);
                    v3.setVisibility(View.GONE);
                    v2.setVisibility(View.VISIBLE);
                    v4.setVisibility(View.VISIBLE);
                } else {
                    v1.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                    v2.setVisibility(View.GONE);
                    v4.setVisibility(View.GONE);
                }
                operateListener.onFocusChange(v, false);
            }
        }
    }

    /**
     * Returns the same list as getData. onToggleWithKey and the like-flag reset in convert modify
     * beans through it.
     */
    public List<ReviewDataBean> getDataCount() {
        return getData();
    }
}
