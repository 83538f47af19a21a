/*
 * Shows selectable labels in a recycler list laid out three per row. setItemWidth creates one
 * LinearLayout.LayoutParams that all item views share. onBindViewHolder sets that object's margins
 * for the item's position and attaches it to the item view before the base adapter binds content
 * through convert. bindLabel fills in the name and icon, shows the checked marker from the data
 * and passes clicks with their position to the listener given at construction.
 */
package net.ralrador.social.modules.authentication.info.label;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.daldaro.commonadapter.ViewHolder;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.authentication.info.AuthInfoSelectLabelActivity;
import net.ralrador.social.modules.entity.LabelDataBean;

public class AuthInfoLabelAdapter extends CommonAdapter<LabelDataBean> {

    private AuthInfoSelectLabelActivity.ItemClickListener listener;
    private Context context;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * Spacing values in dp, converted to pixels in buildLayoutParams.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public AuthInfoLabelAdapter(Context context, int layoutId, AuthInfoSelectLabelActivity.ItemClickListener listener) {
        super(context, layoutId);
        this.context = context;
        this.listener = listener;
    }

    /**
     * Updates the single shared params object and returns it, or returns null if setItemWidth has
     * not run yet. With three columns, position 3 gives 3 % 3 == 0, so its left margin is 0;
     * position 4 gets the horizontal spacing.
     */
    private LinearLayout.LayoutParams buildLayoutParams(int position, int horizontalSpacing) {
        if (layoutParams != null) {
            int hSpaing = DensityUtils.dp2px(context, horizontalSpacing);
            // 每行第一个不留左边距
            if (position % 3 == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = hSpaing;
            }
            layoutParams.topMargin = DensityUtils.dp2px(context, verticalSpacing);
        }
        return layoutParams;
    }


    /**
     * The params are created on the first call only. Later calls just replace the width on the
     * same object.
     */
    public void setItemWidth(int itemWidth, int column) {
        if (layoutParams == null) {
            layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = itemWidth;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        if (i < getItemCount()) {
            // Margins depend on the position, so they are applied here before super binds the
            // item's content.
            holder.itemView.setLayoutParams(buildLayoutParams(i, horizontalSpacing));
        }

        super.onBindViewHolder(holder, i);
    }

    @Override
    public void convert(ViewHolder holder, LabelDataBean o, int position) {
        bindLabel(holder, o, position);
    }

    public void bindLabel(ViewHolder holder, LabelDataBean data, final int position) {

        holder.setTypeface(AppState.fontMedium, new int[]{R.id.tv_auth_info_label});

        holder.setText(R.id.tv_auth_info_label, data.getPropertyName());


        String iconUrl = AuthorshipIndexUtil.buildImageUrl(data.getPropertyLogoUrl());

        ImageLoader.getInstance().loadImage(mContext, iconUrl, (ImageView) holder.getView(R.id.iv_auth_info_label));


        //判断是否选中

        if (data.isChecked()) {
            // Visibility is set in both branches, so a recycled view never keeps the marker from
            // an earlier item.
            holder.setVisible(R.id.iv_auth_info_label_up, true);
        } else {
            holder.setVisible(R.id.iv_auth_info_label_up, false);
        }


        holder.setOnClickListener(R.id.ll_auth_info_label, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Reports the position captured when this view was bound.
                listener.onItemClick(v, position);
            }
        });
    }
}
