/*
 * Shows live entries in a RecyclerView as two sections, each under its own title row, with the
 * base class's footer at the end: a first section drawn from topLiveList and a second drawn from
 * liveList. getContentType maps each position to one of five types, and createContentHolder picks
 * a layout for each type. bindContentHolder fills a row from the matching list through
 * setLiveTypeIcon, setLiveStateView and bindClickListeners. Clicks go to the OnLiveItemListener
 * along with which list the row came from. Both lists must be non-null before counts or types are
 * asked for, and headerCount must match the first section's rows.
 */
package net.ralrador.social.modules.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;
import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.SimpleEllipseTextView;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;

/**
 * 首页推荐直播
 */

public class CommLiveHomeAdapter extends BaseGridFooterAdapter {
    /**
     * Rows of the second section, bound as type 5; an empty list drops both these rows and their
     * title from the count.
     */
    private List<HashMap> liveList;
    /**
     * Rows of the first section; when it holds more than three entries only the first three get
     * rows, followed by a type 3 more row.
     */
    private List<HashMap> topLiveList;
    private OnLiveItemListener listener;
    /**
     * Rows ahead of the second section's title; type 5 rows subtract it to find their liveList
     * index. It must be 1 plus the top rows shown, plus 1 more when a more row exists, or 0 when
     * topLiveList is empty.
     */
    int headerCount;
    /**
     * Layout position of the holder attached most recently; onViewAttachedToWindow compares
     * against it to decide whether to animate.
     */
    private int lastPosition;
    /**
     * When true, attached rows are never animated.
     */
    private boolean animationDisabled;


    /**
     * 设置直播类型图标
     *
     * @param holder       内容viewholder
     * @param strLiveType  直播类型
     */
    private void setLiveTypeIcon(HomeOrderContentHolder holder, String strLiveType) {
        // Any other liveType clears the icon, so no icon from an item this holder showed before
        // remains.
        switch (strLiveType) {
            // Matching is exact String equality, and a switch on a String needs a non-null value,
            // so strLiveType must not be null.
            case "1":
                holder.ivLiveOrderIcon.setImageResource(R.drawable.home_live_surgery_live);
                break;
            case "2":
                holder.ivLiveOrderIcon.setImageResource(R.drawable.home_live_academic_conference);
                break;
            case "3":
                holder.ivLiveOrderIcon.setImageResource(R.drawable.home_live_product_recommend);
                break;
            case "4":
                holder.ivLiveOrderIcon.setImageResource(R.drawable.home_live_instrument_operation);
                break;
            case "5":
                holder.ivLiveOrderIcon.setImageResource(R.drawable.home_live_surgical);
                break;
            case "6":
                holder.ivLiveOrderIcon.setImageResource(R.drawable.home_live_case_discussion);
                break;
            default:
                holder.ivLiveOrderIcon.setImageDrawable(null);
                break;
        }
    }

    /**
     * 设置点击事件
     *
     * @param holder     内容viewholder
     * @param liveInfo   直播信息
     * @param index      数据列表下标
     * @param position   adapter位置
     * @param isTopLive  是否来自顶部列表
     */
    private void bindClickListeners(final HomeOrderContentHolder holder, final HashMap liveInfo, final int index, final int position, final boolean isTopLive) {
        // Listeners are replaced on every bind so they capture this row's data; listener is read
        // at click time, so a listener set after binding still receives the click.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(liveInfo, isTopLive);
                }
            }
        });
        holder.ivLiveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderClick(index, position, isTopLive);
                }
            }
        });
    }

    /**
     * 设置直播状态view
     *
     * @param holder       内容viewholder
     * @param liveInfo     直播信息
     * @param strLiveState 直播状态
     */
    private void setLiveStateView(HomeOrderContentHolder holder, HashMap liveInfo, String strLiveState) {
        // States "2", "3" and "4" each show a status image and hide the time line and the order
        // button. "5" hides all three but keeps the status image's space. Any other value shows
        // the start-time line and the order button.
        switch (strLiveState) {
            case "2":
                // 未开始
                holder.ivHomeLiveSatue.setVisibility(View.VISIBLE);
                holder.ivHomeLiveSatue.setImageResource(R.drawable.live_state_not_start);
                holder.tvLiveTime.setVisibility(View.GONE);
                holder.ivLiveOrder.setVisibility(View.GONE);
                break;
            case "3":
                // 直播中
                holder.ivHomeLiveSatue.setVisibility(View.VISIBLE);
                holder.ivHomeLiveSatue.setImageResource(R.drawable.my_live_living);
                holder.tvLiveTime.setVisibility(View.GONE);
                holder.ivLiveOrder.setVisibility(View.GONE);
                break;
            case "4":
                // 结束
                holder.ivHomeLiveSatue.setVisibility(View.VISIBLE);
                holder.ivHomeLiveSatue.setImageResource(R.drawable.my_live_ending);
                holder.tvLiveTime.setVisibility(View.GONE);
                holder.ivLiveOrder.setVisibility(View.GONE);
                break;
            case "5":
                holder.ivHomeLiveSatue.setVisibility(View.INVISIBLE);
                holder.tvLiveTime.setVisibility(View.GONE);
                holder.ivLiveOrder.setVisibility(View.GONE);
                break;
            default:
                holder.ivHomeLiveSatue.setVisibility(View.INVISIBLE);
                // The time line is built only when formatTimeUntilStart yields a valid string;
                // e.g. start S, difference D and onlineNum N give "S  |  D | N人预约". Otherwise the
                // line is hidden.
                String liveStartTime = StringUtils.getCleanMapValue(liveInfo, "liveStartTime");
                String strDiff = DateUtils.formatTimeUntilStart(liveStartTime);
                if (StringUtils.isValidString(strDiff)) {
                    strDiff += " | ";
                    liveStartTime += "  |  " + strDiff + StringUtils.getCleanMapValue(liveInfo, "onlineNum") + "人预约";
                    holder.tvLiveTime.setText(liveStartTime);
                    holder.tvLiveTime.setVisibility(View.VISIBLE);
                } else {
                    holder.tvLiveTime.setVisibility(View.GONE);
                }
                holder.ivLiveOrder.setVisibility(View.VISIBLE);
                // isOrder "1" picks the reserved image and any other value picks the reservation
                // image, so a recycled row never keeps the previous choice.
                if (("1").equals(StringUtils.getCleanMapValue(liveInfo, "isOrder"))) {
                    holder.ivLiveOrder.setImageResource(R.drawable.home_live_reserved);
                } else {
                    holder.ivLiveOrder.setImageResource(R.drawable.home_live_reservation);
                }
                // Only this branch hides tvLiveOrder; the other states leave it as
                // bindContentHolder set it, visible with the online count.
                holder.tvLiveOrder.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 设置“更多”项点击事件
     *
     * @param contentHolder “更多”项viewholder
     */
    private void bindFooterClick(LiveFooterHolder contentHolder) {
        // Reports onFooterClick only when a listener is set at click time.
        contentHolder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (listener != null)
                    listener.onFooterClick();
            }
        });
    }

    @Override
    protected int getFooterLayoutId() {
        return R.layout.item_comm_footer;
    }

    @Override
    protected int getContentType(int position) {
        // Positions are mapped by the size of the top list. With 5 top entries: 0 title (1), 1–3
        // top rows (2), 4 more row (3), 5 second title (4), 6 onward list rows (5). With 2: 0
        // title, 1–2 top rows, 3 second title, 4 onward list rows. With none: 0 second title, then
        // list rows. The base class never asks about the footer position.
        int itemViewType;
        int size = topLiveList.size();
        if (size == 0) {
            if (position == 0) {
                itemViewType = 4;
            } else {
                itemViewType = 5;
            }
        } else {
            // Above three entries the first section is capped at three rows plus a more row; with
            // three or fewer there is no more row.
            if (size > 3) {
                if (position == 0) {
                    itemViewType = 1;
                } else if (position <= 3) {
                    itemViewType = 2;
                } else if (position == 4) {
                    itemViewType = 3;
                } else if (position == 5) {
                    itemViewType = 4;
                } else {
                    itemViewType = 5;
                }
            } else {
                if (position == 0) {
                    itemViewType = 1;
                } else if (position <= topLiveList.size()) {
                    itemViewType = 2;
                } else if (position == topLiveList.size() + 1) {
                    itemViewType = 4;
                } else {
                    itemViewType = 5;
                }
            }
        }
        return itemViewType;
    }

    @Override
    protected RecyclerView.ViewHolder createContentHolder(ViewGroup parent, int itemType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Types 1 and 4 share the title layout and types 2 and 5 share the live row layout; they
        // differ only in how they are bound. An unknown type returns null.
        switch (itemType) {
            case 1:
                itemView = inflater.inflate(R.layout.item_comm_home_live_title, parent, false);
                holder = new HomeLiveTitleHolder(itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.item_comm_home_live, parent, false);
                holder = new HomeOrderContentHolder(itemView);
                break;
            case 3:
                itemView = inflater.inflate(R.layout.item_comm_home_live_more, parent, false);
                holder = new LiveFooterHolder(itemView);
                break;
            case 4:
                itemView = inflater.inflate(R.layout.item_comm_home_live_title, parent, false);
                holder = new HomeLiveTitleHolder(itemView);
                break;
            case 5:
                itemView = inflater.inflate(R.layout.item_comm_home_live, parent, false);
                holder = new HomeOrderContentHolder(itemView);
                break;
        }
        return holder;
    }

    @Override
    protected void bindContentHolder(RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        Context context = holder.itemView.getContext();
        switch (itemViewType) {
            // Type 1 keeps whatever the title layout itself shows.
            case 1:
                break;
            case 2:
                // The first section's title sits at position 0, so position p shows topLiveList
                // entry p - 1.
                final HashMap liveInfo = topLiveList.get(position - 1);
                final HashMap<String, Object> authInfo = AuthorshipIndexUtil.toMap(liveInfo.get("authInfo"));
                ((HomeOrderContentHolder) holder).tvLiveDescribe.setTypeface(AppState.fontMedium);
                ((HomeOrderContentHolder) holder).tvLiveTime.setTypeface(AppState.fontLight);
                ((HomeOrderContentHolder) holder).tvLiveName.setTypeface(AppState.fontNormal);
                ((HomeOrderContentHolder) holder).tvLiveOrder.setTypeface(AppState.fontNormal);
                ((HomeOrderContentHolder) holder).tvLiveOrder.setVisibility(View.VISIBLE);
                ((HomeOrderContentHolder) holder).tvLiveOrder.setText(" " + StringUtils.getCleanMapValue(liveInfo, "onlineNum"));
                ((HomeOrderContentHolder) holder).tvLiveDescribe.setText(StringUtils.getCleanMapValue(liveInfo, "liveTitle"));
                ((HomeOrderContentHolder) holder).tvLiveName.setText(StringUtils.getCleanMapValue(authInfo, "authName"));
                ImageUtils.loadCachedProductImage(context, ((HomeOrderContentHolder) holder).ivLiveAuthor, StringUtils.getCleanMapValue(authInfo, "logoUrl"));

                String imgUrl = StringUtils.getCleanMapValue(liveInfo, "attUrl");
                // A blank attUrl sets the placeholder image, so a recycled row does not keep the
                // previous entry's picture.
                if (!StringUtils.isBlankOrEmpty(imgUrl)) {
                    ImageUtils.loadPageLiveImage(context, ((HomeOrderContentHolder) holder).ivHomeLive, imgUrl);
                } else {
                    ((HomeOrderContentHolder) holder).ivHomeLive.setImageResource(R.drawable.page_live_list);
                }
                String strLiveType = StringUtils.getCleanMapValue(liveInfo, "liveType");
                setLiveTypeIcon((HomeOrderContentHolder) holder, strLiveType);
                String strLiveState = StringUtils.getCleanMapValue(liveInfo, "liveState");
                // This runs after tvLiveOrder was made visible, so in the default state its hiding
                // of that view wins.
                setLiveStateView((HomeOrderContentHolder) holder, liveInfo, strLiveState);
                bindClickListeners((HomeOrderContentHolder) holder, liveInfo, position - 1, position, true);
                break;
            case 3:
                bindFooterClick((LiveFooterHolder) holder);
                break;
            // Type 4 sets the second title's text and icon in code.
            case 4:
                ((HomeLiveTitleHolder) holder).tvHomeLive.setText("全部直播");
                ((HomeLiveTitleHolder) holder).ivHomeLiveTitle.setImageResource(R.drawable.personal_center_my_live);
                break;
            case 5:
                // E.g. with headerCount 5, position 6, the first row under the second title, reads
                // liveList index 6 - 5 - 1 = 0.
                final int index = position - headerCount - 1;
                final HashMap map = liveList.get(index);
                HashMap<String, Object> mapAuthInfo = AuthorshipIndexUtil.toMap(map.get("authInfo"));
                ((HomeOrderContentHolder) holder).tvLiveDescribe.setTypeface(AppState.fontMedium);
                ((HomeOrderContentHolder) holder).tvLiveTime.setTypeface(AppState.fontLight);
                ((HomeOrderContentHolder) holder).tvLiveName.setTypeface(AppState.fontNormal);
                ((HomeOrderContentHolder) holder).tvLiveOrder.setTypeface(AppState.fontNormal);
                ((HomeOrderContentHolder) holder).tvLiveOrder.setText(" " + StringUtils.getCleanMapValue(map, "onlineNum"));
                ((HomeOrderContentHolder) holder).tvLiveOrder.setVisibility(View.VISIBLE);
                ((HomeOrderContentHolder) holder).tvLiveDescribe.setText(StringUtils.getCleanMapValue(map, "liveTitle"));
                ((HomeOrderContentHolder) holder).tvLiveName.setText(StringUtils.getCleanMapValue(mapAuthInfo, "authName"));
                ImageUtils.loadCachedProductImage(context, ((HomeOrderContentHolder) holder).ivLiveAuthor, StringUtils.getCleanMapValue(mapAuthInfo, "logoUrl"));

                imgUrl = StringUtils.getCleanMapValue(map, "attUrl");
                if (!StringUtils.isBlankOrEmpty(imgUrl)) {
                    ImageUtils.loadPageLiveImage(context, ((HomeOrderContentHolder) holder).ivHomeLive, imgUrl);
                } else {
                    ((HomeOrderContentHolder) holder).ivHomeLive.setImageResource(R.drawable.page_live_list);
                }
                strLiveType = StringUtils.getCleanMapValue(map, "liveType");
                setLiveTypeIcon((HomeOrderContentHolder) holder, strLiveType);
                strLiveState = StringUtils.getCleanMapValue(map, "liveState");
                setLiveStateView((HomeOrderContentHolder) holder, map, strLiveState);
                // false marks the row as coming from liveList, so the listener resolves index
                // against that list.
                bindClickListeners((HomeOrderContentHolder) holder, map, index, position, false);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // 内容+header+footer
        int dataCount = (liveList.size() == 0 ? 0 : liveList.size() + 1);
        // dataCount adds one for the second title whenever liveList has entries; e.g. headerCount
        // 4, 10 entries and the footer on give 4 + 11 + 1 = 16 positions, with the footer at 15.
        return footerEnabled ? dataCount + headerCount + 1 : dataCount + headerCount;
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        Animation animation = AnimationUtils.loadAnimation(holder.itemView.getContext(), R.anim.anim_recyclerview_item_roll_up);
        Logger.print("....", "jdoe...." + animationDisabled);
        // Only a row attached at a higher layout position than the previous one animates; e.g.
        // after 7, a row at 8 animates but a row at 3 does not.
        if (holder.getLayoutPosition() > lastPosition && !animationDisabled) {
            holder.itemView.setAnimation(animation);
        } else {
            holder.itemView.clearAnimation();
        }
        // Updated on every attach, animated or not, so after attaching 3 the next row at 4
        // animates again.
        lastPosition = holder.getLayoutPosition();
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Clearing on detach lets the view be reused without a pending animation.
        holder.itemView.clearAnimation();
    }

    /**
     * 视图提供者
     */
    public static class HomeOrderContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_home_live)
        ImageView ivHomeLive;
        @BindView(R.id.tv_live_describe)
        SimpleEllipseTextView tvLiveDescribe;
        @BindView(R.id.tv_live_time)
        TextView tvLiveTime;
        @BindView(R.id.iv_live_author)
        ImageView ivLiveAuthor;
        @BindView(R.id.tv_live_name)
        TextView tvLiveName;
        @BindView(R.id.tv_live_order)
        TextView tvLiveOrder;
        @BindView(R.id.iv_live_order)
        ImageView ivLiveOrder;
        @BindView(R.id.iv_home_live_icon)
        ImageView ivLiveOrderIcon;
        @BindView(R.id.iv_home_live_statue)
        ImageView ivHomeLiveSatue;

        public HomeOrderContentHolder(View convertView) {
            super(convertView);
            // ButterKnife.bind fills the @BindView fields from convertView through the matching
            // _ViewBinding class, so each id must exist in the inflated layout.
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Has no views of its own; the more row only takes clicks, through bindFooterClick.
     */
    public class LiveFooterHolder extends RecyclerView.ViewHolder {
        public LiveFooterHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HomeLiveTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_home_live)
        TextView tvHomeLive;
        @BindView(R.id.iv_home_live_title)
        ImageView ivHomeLiveTitle;

        public HomeLiveTitleHolder(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    public interface OnLiveItemListener {
        void onFooterClick();

        /**
         * position is the index into topLiveList or liveList, as isTopLive selects; layoutPosition
         * is the adapter position captured at bind time.
         */
        void onOrderClick(int position, int layoutPosition, boolean isTopLive);

        /**
         * map is the raw entry from the list that isTopLive names.
         */
        void onItemClick(HashMap map, boolean isTopLive);
    }
}
