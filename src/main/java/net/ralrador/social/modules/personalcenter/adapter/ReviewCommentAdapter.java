/*
 * Binds comment rows for the personal center. convert sets fonts and hides every optional block
 * first. It then fills avatar, name and time, and the parent comment block when a reply target
 * name exists. After that come the comment's own text, picture grid, video, quote and title when
 * the comment is valid, and last the click tags. Each bean's fold map holds the fold state of long
 * text. setFoldableText encodes that state into the text with § separators, and this adapter is
 * handed to each HtmlFoldHandler as its FoldListener: onToggleWithKey flips the map entry and
 * onToggle rebinds the row. operationMode, fixed at construction, chooses which operation buttons
 * appear.
 */
package net.ralrador.social.modules.personalcenter.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.ItemChildClickListener;
import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.EllipsisTextView;
import net.ralrador.social.comm.widget.FoldTextView;
import net.ralrador.social.comm.widget.HtmlFoldHandler;
import net.ralrador.social.commbll.encapsulation.callback.OnItemClickListener;
import net.ralrador.social.commbll.encapsulation.comment.ImageGridAdapter;
import net.ralrador.social.commbll.encapsulation.photo.PhotoPreviewAdapter;
import net.ralrador.social.modules.entity.ReviewDataBean;
import net.ralrador.social.modules.entity.ReviewPicAttBean;
import net.ralrador.social.modules.entity.ReviewQuoteBean;
import net.ralrador.social.modules.entity.ReviewVideoAttBean;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.image.ImageLoader;

/**
 * 评论Adapter
 */

public class ReviewCommentAdapter extends CommonAdapter<ReviewDataBean> implements HtmlFoldHandler.FoldListener<ReviewDataBean> {
    /**
     * Receives every row click; the clicked view and the row position let it tell the targets
     * apart.
     */
    private OnItemClickListener itemListener;
    /**
     * 1 shows only delete, 2 and 3 show only reply, and any other value hides the operation bar
     * (see resetVisibility).
     */
    private int operationMode;
    private Context context;

    /**
     * 个人中心-评论
     */
    public ReviewCommentAdapter(Context context, int layoutId_ali, int operationMode, OnItemClickListener itemListener) {
        super(context, layoutId_ali);
        this.context = context;
        this.operationMode = operationMode;
        this.itemListener = itemListener;
    }

    /**
     * Runs on every bind. Names, comment texts, titles and quote labels get the normal font; time,
     * picture count and video labels get the light one.
     */
    private void bindTextViews(final ViewHolder holder) {
        holder.setTypeface(FontManager.AppState.fontNormal,
                R.id.tv_item_personal_comment_name,
                R.id.tv_item_personal_comment_content_text,
                R.id.tv_item_personal_comment_text,
                R.id.tv_item_personal_comment_title,
                R.id.tv_item_personal_comment_title_content,
                R.id.tv_item_personal_comment_quote_type,
                R.id.tv_item_personal_comment_quote_name);
        holder.setTypeface(FontManager.AppState.fontLight,
                R.id.tv_item_personal_comment_time,
                R.id.iv_item_personal_comment_content_pic_number,
                R.id.tv_item_personal_comment_resource_video_message,
                R.id.tv_item_personal_comment_resource_videotime,
                R.id.tv_item_personal_comment_content_video_message,
                R.id.tv_item_personal_comment_content_videotime);
    }

    /**
     * Builds the string FoldTextView's tag handler reads, made of text, line count and toggle
     * label joined by §. Fold map value "0" gives text§foldLines§展开 and "1" gives text§1000§收起.
     * Any other value gives text§-1§§. Example: text "hi", foldLines "2", state "0" gives
     * "hi§2§展开".
     */
    private void setFoldableText(ViewHolder holder, int position, ReviewDataBean reviewDataBean, int id, String text, String foldLines, String fieldName) {
        String foldedLine = foldLines;
        String textCollapsed;
        // § inside the user's own text becomes a space so it cannot be read as a separator. text
        // must not be null because replace is called on it.
        String foldText = text.replace("§", " ");
        String textFolded = foldText;

        switch (StringUtils.getCleanMapValue(reviewDataBean.getFoldMap(), fieldName)) {
            case "0":
                // 折叠态

                textCollapsed = foldText + "§" + foldedLine + "§展开";
                textFolded = textCollapsed;
                break;
            case "1":
                // 展开态

                textCollapsed = foldText + "§1000§收起";
                textFolded = textCollapsed;
                break;
            default:
                textFolded = foldText + "§-1§§";

        }
        // A fresh handler per bind carries this row's position and map key ("isFold" or
        // "isFoldChild"), so a toggle flips the right entry.
        HtmlFoldHandler<ReviewDataBean> tagHandler = new HtmlFoldHandler<>(position, fieldName, this);

        FoldTextView contentTextView = holder.getView(id);
        contentTextView.setTagHandler(tagHandler);
        contentTextView.setText(textFolded);
    }


    /**
     * imageSize is the comment's picture count. Its width is the screen width minus 30dp. 0 or 1
     * pictures give 2/3 of it, 2 give half plus 200, and 3 or more give 3/4 plus 100. For 1050px
     * that is 700, 725 and 887. For two or more pictures the video matches the picture grid's
     * width from setPicturesLayout.
     */
    private void setVideoLayout(ViewHolder holder, String isQiniuStatus, String customerId, String userId, List<ReviewVideoAttBean> videoAttBeanList, int imageSize) {
        int width = DisplayUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F);
        int padding = 100;
        int mWidth = width * 2 / 3;
        if (imageSize > 0) {
            switch (imageSize) {
                case 1:
                    mWidth = width * 2 / 3;
                    break;
                case 2:
                    mWidth = (width / 2) + 2 * padding;
                    break;
                default:
                    mWidth = width * 3 / 4 + padding;
                    break;
            }
        }


        // The two ids are only compared for equality, so their order in the call does not matter.
        setVideoState(holder, isQiniuStatus, customerId, userId, videoAttBeanList, R.id.rl_item_personal_comment_resource_video, R.id.iv_item_personal_comment_resource_video, R.id.iv_item_personal_comment_resource_video_play, R.id.rl_item_personal_comment_resource_video_message, R.id.tv_item_personal_comment_resource_video_message, R.id.tv_item_personal_comment_resource_videotime, true);
        RelativeLayout imageLayout = holder.getView(R.id.rl_item_personal_comment_resource_video);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
        layoutParams.width = mWidth;
        imageLayout.setLayoutParams(layoutParams);
    }

    /**
     * The status string drives visibility. "0" hides the block. "1" (processing) and "3" (failed
     * review) show only the tips area, and the author sees message a or e while everyone else sees
     * f. "2" shows the cover and play icon, and the duration only when showTime is true. Any other
     * status changes nothing, so the block stays hidden from resetVisibility. isQiniuStatus must
     * not be null for the switch.
     */
    private void setVideoState(ViewHolder holder, String isQiniuStatus, String customerId, String userId, List<ReviewVideoAttBean> videoAttBeanList, int videoRootLayoutId, int videoCoverId, int playIconId, int tipsLayoutId, int tipsId, int timeId, boolean showTime) {
        switch (isQiniuStatus) {
            case "0":
                // 不显示

                holder.setVisible(videoRootLayoutId, false);
                break;
            case "1":
                // 处理中

                holder.setVisible(videoRootLayoutId, true);
                holder.setVisible(videoCoverId, false);
                holder.setVisible(playIconId, false);
                holder.setVisible(tipsLayoutId, true);
                holder.setVisible(timeId, false);

                if (customerId.equals(userId)) {
                    holder.setText(tipsId, context.getResources().getString(R.string.comment_video_message_a));
                } else {
                    holder.setText(tipsId, context.getResources().getString(R.string.comment_video_message_f));
                }
                break;
            case "2":
                // 已处理完成

                holder.setVisible(videoRootLayoutId, true);
                holder.setVisible(videoCoverId, true);
                holder.setVisible(playIconId, true);
                holder.setVisible(tipsLayoutId, false);
                if (showTime) {
                    holder.setVisible(timeId, true);
                } else {
                    holder.setVisible(timeId, false);
                }

                // Status "2" needs at least one attachment in the list; only the first
                // attachment's cover is loaded.
                ReviewVideoAttBean videoAddition = videoAttBeanList.get(0);
                ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(), videoAddition.getAttLogoUrl(), (ImageView) holder.getView(videoCoverId));
                break;
            case "3":
                // 审核未通过

                holder.setVisible(videoRootLayoutId, true);
                holder.setVisible(videoCoverId, false);
                holder.setVisible(playIconId, false);
                holder.setVisible(tipsLayoutId, true);
                holder.setVisible(timeId, false);

                if (customerId.equals(userId)) {
                    holder.setText(tipsId, context.getResources().getString(R.string.comment_video_message_e));
                } else {
                    holder.setText(tipsId, context.getResources().getString(R.string.comment_video_message_f));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null or empty list leaves the grid hidden from resetVisibility. One picture is sized from
     * its own dimensions. Two use a 2-column grid and three or more a 3-column grid, both with
     * square cells.
     */
    private void setPicturesLayout(ViewHolder holder, List<ReviewPicAttBean> pictures, int imageLayoutId) {
        int width = DisplayUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 30.0F);

        if (pictures != null && pictures.size() > 0) {
            holder.setVisible(R.id.rv_item_personal_comment_resource_picture, true);

            int imageWidth;
            int imageHeight;
            int imageSize = 1;
            if (pictures.size() == 1) {
                // 一张图片

                imageSize = 1;

                // 图片原始宽高与最大宽度
                int original_image_width = Integer.parseInt(AuthorshipIndexUtil.safeString(pictures.get(0).getReviewAttWidth()));
                int original_image_height = Integer.parseInt(AuthorshipIndexUtil.safeString(pictures.get(0).getReviewAttHeight()));
                int maxWidth;
                // Integer division: the result is at least 1 when width is at least height
                // (landscape or square) and 0 for portrait. A height of 0 would throw
                // ArithmeticException.
                if (original_image_width / original_image_height > 0) {
                    // 横图或正图

                    maxWidth = width * 2 / 3 - 100;
                } else {
                    // 竖图

                    maxWidth = width / 2 - 100;
                }

                // 图片最终宽度与高度
                float ratio = (float) (original_image_width * 1.0 / maxWidth);
                // Scales to maxWidth and keeps the aspect ratio. With a 1050px content width and a
                // 1200x800 image, maxWidth is 600, ratio is 2.0 and the height is 400.
                imageWidth = maxWidth;
                imageHeight = (int) (original_image_height / ratio);
            } else if (pictures.size() == 2) {
                // 两张图片

                imageSize = 2;

                // width is overwritten with the grid width, and each cell side is half of it: 1050
                // gives 725 and cells of 362.
                width = (width / 2) + 2 * 100;
                imageHeight = width / imageSize;
                imageWidth = imageHeight;
            } else {
                // 3张图片及以上

                imageSize = 3;

                // The grid is split into three columns: 1050 gives 887 and cells of 295.
                width = width * 3 / 4 + 100;
                imageHeight = width / imageSize;
                imageWidth = imageHeight;
            }

            // 多图片显示
            PhotoPreviewAdapter<ReviewPicAttBean> photoPreviewAdapter = new PhotoPreviewAdapter<ReviewPicAttBean>(context, pictures) {
                @Override
                public String getPhotoUrl(int index) {
                    return pictures.get(index).getReviewAttUrl();
                }
            };

            // imageSize doubles as the grid's span count.
            setupPictureGrid(holder, imageLayoutId, pictures, photoPreviewAdapter, imageSize, imageWidth, imageHeight, width);

        }
    }

    /**
     * Only the first quote is shown. Quote types without a case clear the type label text.
     */
    private void setQuote(ViewHolder holder, ReviewDataBean reviewDataBean) {
        List<ReviewQuoteBean> reviewQuoteBeanList = reviewDataBean.getReviewQuoteList();

        // With no quotes the quote block stays hidden from resetVisibility.
        if (reviewQuoteBeanList != null && reviewQuoteBeanList.size() > 0) {
            holder.setVisible(R.id.rl_item_personal_comment_quote, true);

            String refQuoteName = AuthorshipIndexUtil.safeString(reviewQuoteBeanList.get(0).getRefQuoteName());
            String refQuoteType = AuthorshipIndexUtil.safeString(reviewQuoteBeanList.get(0).getRefQuoteType());
            switch (refQuoteType) {
                case "1":
                    holder.setText(R.id.tv_item_personal_comment_quote_type, "引用视频");
                    break;
                case "2":
                    holder.setText(R.id.tv_item_personal_comment_quote_type, "引用文章");
                    break;
                case "4":
                    holder.setText(R.id.tv_item_personal_comment_quote_type, "引用产品");
                    break;
                case "5":
                    holder.setText(R.id.tv_item_personal_comment_quote_type, "引用品牌");
                    break;
                case "6":
                    holder.setText(R.id.tv_item_personal_comment_quote_type, "引用标签");
                    break;
                default:
                    holder.setText(R.id.tv_item_personal_comment_quote_type, "");
                    break;
            }

            EllipsisTextView quoteTextView = (EllipsisTextView) holder.getView(R.id.tv_item_personal_comment_quote_name);
            String quoteText = "《" + refQuoteName + "§》";
            quoteTextView.setText(quoteText);
        }
    }

    /**
     * Rows are recycled, so every optional block is hidden here first. convert then turns on only
     * what the current item has.
     */
    private void resetVisibility(ViewHolder holder) {
        holder.setVisible(R.id.rl_item_personal_comment_quote, false);
        holder.setVisible(R.id.rl_item_personal_comment_parent_content, false);
        holder.setVisible(R.id.rl_item_personal_comment_content_pic, false);
        holder.setVisible(R.id.rl_item_personal_comment_content_video, false);
        holder.setVisible(R.id.rl_item_personal_comment_resource_video, false);
        holder.setVisible(R.id.rv_item_personal_comment_resource_picture, false);
        // Mode 1 also hides the divider between reply and delete, since only delete is shown.
        // Modes 2 and 3 are identical.
        switch (operationMode) {
            case 1:
                holder.setVisible(R.id.ll_item_personal_comment_operation, true);
                holder.setVisible(R.id.ll_item_personal_comment_operation_reply, false);
                holder.setVisible(R.id.ll_item_personal_comment_operation_delete, true);
                holder.setVisible(R.id.iv_item_personal_comment_operation_line, false);
                break;
            case 2:
                holder.setVisible(R.id.ll_item_personal_comment_operation, true);
                holder.setVisible(R.id.ll_item_personal_comment_operation_reply, true);
                holder.setVisible(R.id.ll_item_personal_comment_operation_delete, false);
                break;
            case 3:
                holder.setVisible(R.id.ll_item_personal_comment_operation, true);
                holder.setVisible(R.id.ll_item_personal_comment_operation_reply, true);
                holder.setVisible(R.id.ll_item_personal_comment_operation_delete, false);
                break;
            default:
                holder.setVisible(R.id.ll_item_personal_comment_operation, false);
                break;
        }
        // The title is on by default. convert hides it again for comments that are no longer
        // valid.
        holder.setVisible(R.id.rl_item_personal_comment_title, true);
    }

    /**
     * Each view stores the row position in a tag keyed by its own id, and onClick reads it back.
     * All targets go to the same listener, which does nothing when null.
     */
    private void bindClickListeners(ViewHolder holder, final int position) {
        holder.setTag(R.id.tv_item_personal_comment_title_content, R.id.tv_item_personal_comment_title_content, position);
        holder.setOnClickListener(R.id.tv_item_personal_comment_title_content, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.tv_item_personal_comment_title_content);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.ll_item_personal_comment_operation_reply, R.id.ll_item_personal_comment_operation_reply, position);
        holder.setOnClickListener(R.id.ll_item_personal_comment_operation_reply, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.ll_item_personal_comment_operation_reply);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.ll_item_personal_comment_operation_delete, R.id.ll_item_personal_comment_operation_delete, position);
        holder.setOnClickListener(R.id.ll_item_personal_comment_operation_delete, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.ll_item_personal_comment_operation_delete);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.iv_item_personal_comment_photo, R.id.iv_item_personal_comment_photo, position);
        holder.setOnClickListener(R.id.iv_item_personal_comment_photo, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.iv_item_personal_comment_photo);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.rl_item_personal_comment_resource_video, R.id.rl_item_personal_comment_resource_video, position);
        holder.setOnClickListener(R.id.rl_item_personal_comment_resource_video, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.rl_item_personal_comment_resource_video);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.rl_item_personal_comment_content_pic, R.id.rl_item_personal_comment_content_pic, position);
        holder.setOnClickListener(R.id.rl_item_personal_comment_content_pic, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.rl_item_personal_comment_content_pic);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.rl_item_personal_comment_content_video, R.id.rl_item_personal_comment_content_video, position);
        holder.setOnClickListener(R.id.rl_item_personal_comment_content_video, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.rl_item_personal_comment_content_video);
                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });

        holder.setTag(R.id.rl_item_personal_comment_quote, R.id.rl_item_personal_comment_quote, position);
        holder.setOnClickListener(R.id.rl_item_personal_comment_quote, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int contentPosition = (Integer) view.getTag(R.id.rl_item_personal_comment_quote);

                if (itemListener != null) {
                    itemListener.onItemClick(view, contentPosition);
                }
            }
        });
    }

    /**
     * Only sets the text; visibility of the title block is decided in resetVisibility and convert.
     */
    private void setTitle(ViewHolder holder, ReviewDataBean reviewData) {
        String refName = AuthorshipIndexUtil.safeString(reviewData.getRefName());
        EllipsisTextView ellipsisTextView = holder.getView(R.id.tv_item_personal_comment_title_content);
        ellipsisTextView.setText(refName);
    }

    /**
     * Returns the adapter's own data list, so edits to its beans change what later binds show.
     */
    public List<ReviewDataBean> getReviews() {
        return getData();
    }

    @Override
    public void onToggle(int position) {
        // Rebinds only this row with the item as payload, so setFoldableText reads the fold map
        // after onToggleWithKey has flipped it.
        notifyItemChanged(position, getData().get(position));
    }

    @Override
    public void onToggleWithKey(int position, String mapKey) {
        ReviewDataBean review = getReviews().get(position);
        // "0" becomes "1", and any other value becomes "0". The map must already hold mapKey, or
        // get returns null and equals throws.
        String statusChange = review.getFoldMap().get(mapKey).equals("0") ? "1" : "0";
        review.getFoldMap().put(mapKey, statusChange);
        getReviews().set(position, review);
    }

    /**
     * 图片预览布局
     *
     * @param recyclerViewId
     * @param photoViews
     * @param childClickListener 为了处理点击事件
     */
    public void setupPictureGrid(ViewHolder holder, int recyclerViewId, List<ReviewPicAttBean> photoViews, ItemChildClickListener childClickListener, int spanCount, int imageWidth, int imageHeight, int width) {
        RecyclerView recyclerView = holder.getView(recyclerViewId);

        GridLayoutManager manager = new GridLayoutManager(recyclerView.getContext(), spanCount);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        ImageGridAdapter adapter = new ImageGridAdapter(mContext, recyclerView, photoViews);

        adapter.setItemSize(imageWidth, imageHeight);

        adapter.setData(photoViews);

        // 点击事件
        adapter.setOnItemChildClickListener(childClickListener);

        recyclerView.setAdapter(adapter);
    }

    /**
     * Order matters: resetVisibility hides all optional blocks first, so the steps below only
     * switch on what this comment has and a recycled row keeps nothing from its previous item.
     */
    @Override
    public void convert(ViewHolder holder, ReviewDataBean reviewData, int position) {
        // 文字非粗体
        bindTextViews(holder);
        // 不同类型视图消失与显示
        resetVisibility(holder);

        String customerState = AuthorshipIndexUtil.safeString(reviewData.getCustomerState());
        // Customer states "1" and "2" show the V badge; any other value, including empty, hides
        // it.
        switch (customerState) {
            case "1":
            case "2":
                // V型标识
                holder.setVisible(R.id.iv_personal_profile_logo_v, true);
                break;
            default:

                holder.setVisible(R.id.iv_personal_profile_logo_v, false);
                break;
        }
        ImageLoader.getInstance().loadAvatar(holder.getConvertView().getContext(), AuthorshipIndexUtil.safeString(reviewData.getCustomerLogoUrl()), (ImageView) holder.getView(R.id.iv_item_personal_comment_photo));

        // 设置评论昵称
        holder.setText(R.id.tv_item_personal_comment_name, AuthorshipIndexUtil.safeString(reviewData.getCustomerName()));
        holder.setText(R.id.tv_item_personal_comment_time, DateUtils.formatTimeAgo(AuthorshipIndexUtil.safeString(reviewData.getCreateTime())));

        // 内容有效
        String isOwnerValid = AuthorshipIndexUtil.safeString(reviewData.getIsValid());
        // 父节点内容有效
        String isValid = AuthorshipIndexUtil.safeString(reviewData.getParentIsValid());
        // 用户ID
        String userId = AuthorityUserControl.getInstance().getUserId();
        // 评论者ID
        String customerId = AuthorshipIndexUtil.safeString(reviewData.getCustomerId());
        // 被回复人ID
        String refCustomerId = AuthorshipIndexUtil.safeString(reviewData.getRefCustomerId());
        // 父节点评论状态 3-被删除
        String parentReviewStatus = AuthorshipIndexUtil.safeString(reviewData.getParentReviewStatus());
        // 被回复人昵称，有值时有父评论
        String refCustomerName = AuthorshipIndexUtil.safeString(reviewData.getRefCustomerName());
        // A non-empty reply target name means this comment answers another one, so the parent
        // block is shown. Its content then depends on the parent's validity and status.
        if (StringUtils.isValidString(refCustomerName)) {
            holder.setVisible(R.id.rl_item_personal_comment_parent_content, true);
            if (isValid != null && "1".equals(isValid)) {

                // Parent status "3" shows only the deleted notice, with no parent pictures or
                // video.
                if (parentReviewStatus.equals("3")) {

                    holder.setVisible(R.id.tv_item_personal_comment_content_text, true);
                    holder.setText(R.id.tv_item_personal_comment_content_text, "该评论已被删除");
                } else {
                    // 父节点评论

                    String upComment = AuthorshipIndexUtil.safeString(reviewData.getParentReviewContent());
                    String parentContent = refCustomerName + ":  " + upComment;

                    // 父评论正文
                    setFoldableText(holder, position, reviewData, R.id.tv_item_personal_comment_content_text, parentContent, "2", "isFoldChild");
                    // 父级图片
                    List<ReviewPicAttBean> parentReviewPictures = reviewData.getParentReviewPicAttList();
                    if (parentReviewPictures != null && parentReviewPictures.size() > 0) {
                        holder.setVisible(R.id.rl_item_personal_comment_content_pic, true);
                        // 显示图片数量
                        holder.setText(R.id.iv_item_personal_comment_content_pic_number, parentReviewPictures.size() + "P");
                        ReviewPicAttBean pictureAddition = parentReviewPictures.get(0);
                        ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(), AuthorshipIndexUtil.safeString(pictureAddition.getReviewAttUrl()), (ImageView) holder.getView(R.id.iv_item_personal_comment_content_pic));
                    }
                    // 父级视频
                    String parentIsQiniuStatus = AuthorshipIndexUtil.safeString(reviewData.getParentIsQiniuStatus());
                    List<ReviewVideoAttBean> parentVideoAttBeanList = reviewData.getParentReviewVideoAttList();

                    // Compares the viewer with the parent's author, so the author sees their own
                    // tip text. The duration label stays hidden because showTime is false.
                    setVideoState(holder, parentIsQiniuStatus, userId, refCustomerId, parentVideoAttBeanList, R.id.rl_item_personal_comment_content_video, R.id.iv_item_personal_comment_content_video, R.id.iv_item_personal_comment_content_video_play, R.id.rl_item_personal_comment_content_video_message, R.id.tv_item_personal_comment_content_video_message, R.id.tv_item_personal_comment_content_videotime, false);
                }

            } else {
                holder.setText(R.id.tv_item_personal_comment_content_text, "该条评论已被管理员删除");
            }
        }
        // 当前节点
        if (isOwnerValid != null && "1".equals(isOwnerValid)) {
            // 评论文字处理
            String commentText = AuthorshipIndexUtil.safeString(reviewData.getReviewContent());
            if (TextUtils.isEmpty(commentText)) {
                holder.setVisible(R.id.tv_item_personal_comment_text, false);
            } else {
                holder.setVisible(R.id.tv_item_personal_comment_text, true);
                // The own text folds under map key "isFold" with "2.5" as the line count; the
                // parent text uses "isFoldChild" and "2".
                setFoldableText(holder, position, reviewData, R.id.tv_item_personal_comment_text, commentText, "2.5", "isFold");
            }
            // 单张或者多张图片
            List<ReviewPicAttBean> pictureAdditionList = reviewData.getReviewPicAttList();

            // 显示图片
            setPicturesLayout(holder, pictureAdditionList, R.id.rv_item_personal_comment_resource_picture);

            // 数据视频显示
            String isQiniuStatus = AuthorshipIndexUtil.safeString(reviewData.getIsQiniuStatus());
            List<ReviewVideoAttBean> ReviewVideoAttList = reviewData.getReviewVideoAttList();
            // Unlike setPicturesLayout, this size call needs a non-null picture list.
            setVideoLayout(holder, isQiniuStatus, userId, customerId, ReviewVideoAttList, pictureAdditionList.size());
            // 引用
            setQuote(holder, reviewData);
            // 标题
            setTitle(holder, reviewData);

        } else {

            // An invalid comment overrides resetVisibility: the operation bar and title are hidden
            // and the text shows the admin-deleted notice.
            holder.setVisible(R.id.ll_item_personal_comment_operation, false);
            holder.setVisible(R.id.rl_item_personal_comment_title, false);
            holder.setVisible(R.id.tv_item_personal_comment_text, true);
            holder.setText(R.id.tv_item_personal_comment_text, "该条评论已被管理员删除");
        }
        // 点击事件
        bindClickListeners(holder, position);
    }
}
