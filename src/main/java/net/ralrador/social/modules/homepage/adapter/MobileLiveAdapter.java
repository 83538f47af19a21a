/*
 * Binds live-stream rows: a title, the host name and portrait, a cover image with a bundled
 * fallback, a category icon, and a status area that, for streams not in a listed state, shows a
 * countdown line and a reservation button. The selectedTab value, set from outside, decides the
 * header text on row 0 and which later row gets a divider and the all-lives header. Taps on the
 * reservation button go to an optional ItemClickListener along with the bound item and its
 * position.
 */
package net.ralrador.social.modules.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;

import net.ralrador.social.R;
import net.ralrador.social.comm.listener.ItemClickListener;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.DateUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.MobileLiveListDataBean;

/**
 * 主页->移动直播适配器
 */
public class MobileLiveAdapter extends CommonAdapter<MobileLiveListDataBean> {
    /**
     * Optional; while it is null, taps on the reservation button do nothing.
     */
    private ItemClickListener<MobileLiveListDataBean> clickListener;
    /**
     * Read on every bind: 0 labels row 0 as all lives; any other value labels row 0 as
     * reservations and gives the row at that index the all-lives header and a divider.
     */
    private int selectedTab;

    public MobileLiveAdapter(Context context) {
        super(context, R.layout.item_mobile_live);
    }

    @Override
    public void convert(ViewHolder viewHolder, MobileLiveListDataBean o, int position) {
        // The header state is set for every position because rows are recycled, and a row reused
        // at another position must drop or regain the header.
        if (position == 0) {
            //显示标题 ... 显示全部直播icon
            if (selectedTab == 0) {
                viewHolder.setText(R.id.tv_home_live, "全部直播");
                ((ImageView) viewHolder.getView(R.id.iv_home_live_title)).setImageResource(R.drawable.personal_center_my_live);
            } else {
                viewHolder.setText(R.id.tv_home_live, "我的预约");
                ((ImageView) viewHolder.getView(R.id.iv_home_live_title)).setImageResource(R.drawable.home_live_sub);
            }
            viewHolder.setVisible(R.id.rl_title, true);
            viewHolder.setVisible(R.id.view_line, false);
        } else {
            //隐藏全部直播TAB
            viewHolder.setVisible(R.id.rl_title, false);

            // Worked case: with five items and selectedTab 2, row 0 reads 我的预约, row 2 shows the
            // divider and 全部直播, and rows 1, 3 and 4 hide both. A row can match only when
            // selectedTab is below the item count, since positions run from 0 to size minus one.
            if (position >= 1 && selectedTab != getData().size()) {
                if (position == selectedTab) {
                    //显示分割线
                    //显示全部直播TAB
                    viewHolder.setVisible(R.id.view_line, true);
                    viewHolder.setVisible(R.id.rl_title, true);
                    viewHolder.setText(R.id.tv_home_live, "全部直播");
                    ((ImageView) viewHolder.getView(R.id.iv_home_live_title)).setImageResource(R.drawable.personal_center_my_live);
                } else {
                    //隐藏分割线
                    viewHolder.setVisible(R.id.view_line, false);
                }
            }
        }
        //绑定字体
        viewHolder.setTypeface(AppState.fontMedium, R.id.tv_live_describe);
        viewHolder.setTypeface(AppState.fontNormal, R.id.tv_live_name);
        viewHolder.setTypeface(AppState.fontLight, R.id.tv_live_time);
        viewHolder.setTypeface(AppState.fontNormal, R.id.tv_live_order);
        //赋值
        viewHolder.setText(R.id.tv_live_describe, o.getLiveTitle());
        // getAuthInfo is dereferenced directly, so every item must carry author info.
        viewHolder.setText(R.id.tv_live_name, o.getAuthInfo().getAuthName());
        ImageUtils.loadPortraitImage(viewHolder.getConvertView().getContext(), (ImageView) viewHolder.getView(R.id.iv_live_author), o.getAuthInfo().getLogoUrl());
        String access = o.getAttUrl();
        //设置封面图，无地址时用默认图
        if (StringUtils.isValidString(access)) {
            ImageUtils.loadPageLiveImage(viewHolder.getConvertView().getContext(), (ImageView) viewHolder.getView(R.id.iv_home_live), access);
        } else {
            ((ImageView) viewHolder.getView(R.id.iv_home_live)).setImageResource(R.drawable.page_live_list);
        }
        String onlineNum = o.getOnlineNum();

        // The online count is shown as given and made visible here; bindLiveStatus runs afterwards
        // so its default branch can hide it again, and that order must be kept.
        viewHolder.setText(R.id.tv_live_order, onlineNum);
        viewHolder.setVisible(R.id.tv_live_order, true);


        //设置直播类型
        bindLiveType(viewHolder, o.getLiveType());
        //设置直播状态
        bindLiveStatus(viewHolder, o, o.getLiveState());
        //设置点击事件
        viewHolder.setOnClickListener(R.id.iv_live_order, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (clickListener != null) {
                    clickListener.onItemClick(view, o, position);
                }
            }
        });
    }

    /**
     * 设置直播类别
     */
    private void bindLiveType(ViewHolder holder, String state) {
        // Switching on a null String throws NullPointerException. Unknown codes clear the icon, so a
        // recycled row keeps no earlier icon.
        switch (state) {
            case "1":
                //手术直播
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageResource(R.drawable.live_operation_live);
                break;
            case "2":
                //学术会议
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageResource(R.drawable.live_academic_conference);
                break;
            case "3":
                //产品推介
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageResource(R.drawable.live_product_recommendation);
                break;
            case "4":
                //器械操作
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageResource(R.drawable.live_instrument_operation);
                break;
            case "5":
                //手术讲解
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageResource(R.drawable.live_operation_explanation);
                break;
            case "6":
                //病例讨论
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageResource(R.drawable.live_case_discussion);
                break;
            default:
                ((ImageView) holder.getView(R.id.iv_home_live_icon)).setImageDrawable(null);
                break;
        }
    }

    /**
     * 直播状态
     */
    private void bindLiveStatus(ViewHolder holder, MobileLiveListDataBean bean, String state) {
        // As in bindLiveType, a null state throws NullPointerException. Codes 2 to 5 hide the time
        // line and the reservation button; any other code goes to the default branch below.
        switch (state) {
            case "2":
                //未开始
                holder.setVisible(R.id.iv_home_live_statue, true);
                ((ImageView) holder.getView(R.id.iv_home_live_statue)).setImageResource(R.drawable.live_state_not_start);
                holder.setVisible(R.id.tv_live_time, false);
                holder.setVisible(R.id.iv_live_order, false);
                break;
            case "3":
                //直播中
                holder.setVisible(R.id.iv_home_live_statue, true);
                ((ImageView) holder.getView(R.id.iv_home_live_statue)).setImageResource(R.drawable.my_live_living);

                holder.setVisible(R.id.tv_live_time, false);
                holder.setVisible(R.id.iv_live_order, false);
                break;
            case "4":
                //已结束
                holder.setVisible(R.id.iv_home_live_statue, true);
                ((ImageView) holder.getView(R.id.iv_home_live_statue)).setImageResource(R.drawable.my_live_ending);

                holder.setVisible(R.id.tv_live_time, false);
                holder.setVisible(R.id.iv_live_order, false);
                break;
            // Code 5 is the only listed case that also hides the status image.
            case "5":
                holder.setVisible(R.id.iv_home_live_statue, false);
                holder.setVisible(R.id.tv_live_time, false);
                holder.setVisible(R.id.iv_live_order, false);
                break;
            default:
                //待直播
                holder.setVisible(R.id.iv_home_live_statue, false);

                String start = bean.getLiveStartTime();

                // When the until-start text is invalid, the whole time line is hidden even though
                // the raw start time is present.
                String showstart = DateUtils.formatTimeUntilStart(start);
                if (StringUtils.isValidString(showstart)) {
                    showstart += " | ";
                    // The line joins the start time, a spaced bar, the until-start text, another
                    // bar, the online count and the reservation suffix; with S, T and 12 it reads
                    // S  |  T | 12人预约.
                    start = start + "  " + "|" + "  " + showstart + bean.getOnlineNum() + "人预约";
                    holder.setVisible(R.id.tv_live_time, true);
                    holder.setText(R.id.tv_live_time, start);
                } else {
                    holder.setVisible(R.id.tv_live_time, false);
                }


                //显示CELL右侧预约按钮
                holder.setVisible(R.id.iv_live_order, true);
                // Only the exact string 1 counts as reserved; null or any other value shows the
                // reserve icon.
                if ("1".equals(bean.getIsOrder())) {
                    //已预约
                    ((ImageView) holder.getView(R.id.iv_live_order)).setImageResource(R.drawable.home_live_reserved);
                } else {
                    //未预约
                    ((ImageView) holder.getView(R.id.iv_live_order)).setImageResource(R.drawable.home_live_reservation);

                }


                // The count is already part of the time line, so the separate count view set in
                // convert is hidden.
                holder.setVisible(R.id.tv_live_order, false);
                break;
        }
    }


    /**
     * The field is read when the button is tapped, not when the row is bound, so setting it late
     * still affects rows already on screen.
     */
    public void setClickListener(ItemClickListener<MobileLiveListDataBean> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only rows bound after this call pick up the new value, so the caller has to refresh the
     * adapter for visible headers to change.
     */
    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }
}
