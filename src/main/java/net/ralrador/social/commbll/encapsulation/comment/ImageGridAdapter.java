/*
 * Shows up to six review pictures in a three-column grid, each cell sized from the dimensions
 * given to setItemSize. onBindViewHolder sends every bind to bindItemViewHolder, which skips
 * header and footer rows, gives the cell its own layout params and then fills it through
 * bindPicture; convert reaches the same bindPicture. When more than six pictures exist, the sixth
 * cell carries an overlay that counts the pictures left out.
 */
package net.ralrador.social.commbll.encapsulation.comment;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.adapter.BaseViewHolder;
import net.ralrador.social.comm.adapter.HeaderFooterAdapter;
import net.ralrador.social.comm.adapter.ViewHelper;
import net.ralrador.social.comm.utils.DensityUtils;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.modules.entity.ReviewPicAttBean;

public class ImageGridAdapter extends HeaderFooterAdapter {
    private Context context3;
    private List<ReviewPicAttBean> pictures;
    private int horizontalGap;
    private int verticalGap;
    private LinearLayout.LayoutParams layoutParams;

    public ImageGridAdapter(Context context, RecyclerView recyclerView, List<ReviewPicAttBean> list) {
        super(recyclerView, R.layout.item_terminal_comment_image_grid);
        context3 = context;
        pictures = list;
    }

    /**
     * Returns null until setItemSize has run. Each bind gets its own params object, sized from the
     * shared one.
     */
    private LinearLayout.LayoutParams buildLayoutParams(int position, int horizontalGap) {
        // Cells at positions 0, 3, 6 and so on start a row, so they get no left margin; the others
        // are spaced by the horizontal gap, converted from dp to pixels. Example: position 4 gives
        // 4 % 3 = 1, so that cell keeps the gap.
        if (this.layoutParams != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    this.layoutParams.width, this.layoutParams.height);
            int horizontalGapPx = DensityUtils.dpToPx(context3, horizontalGap);
            if (position % 3 == 0)
                params.leftMargin = 0;
            else
                params.leftMargin = horizontalGapPx;
            params.topMargin = DensityUtils.dpToPx(context3, verticalGap);
            return params;
        }
        return this.layoutParams;
    }

    @Override
    public void bindItemViewHolder(BaseViewHolder holder, int position) {
        // Header and footer rows get none of the grid sizing. The position passed on to
        // bindPicture is shifted by the header count, so it indexes the pictures and not the
        // adapter rows.
        if (position < headerViews.size())
            return;
        if (position >= (getItemCount() - footerViews.size()))
            return;
        holder.itemView.setLayoutParams(buildLayoutParams(position, horizontalGap));
        bindPicture(holder.getHelper(), position - headerViews.size(), (ReviewPicAttBean) getItem(position));
    }

    @Override
    protected void convert(ViewHelper helper, int position, Object item) {
        bindPicture(helper, position, (ReviewPicAttBean) item);
    }

    protected void bindPicture(ViewHelper helper, int position, ReviewPicAttBean bean) {
        helper.setTypeface(R.id.tv_item_terminal_comment_grid, AppState.fontLight);
        helper.setPictureImage(R.id.iv_item_terminal_comment_grid, bean.getReviewAttUrl());
        // Index 5 is the last visible cell because getItemCount caps the grid at six. The overlay
        // reads 还有N张 ("N more"), where N = size − position − 1 = size − 6. Example: with 10
        // pictures it shows 还有4张.
        if (position == 5 && pictures.size() > 6) {
            helper.setVisibility(R.id.rl_item_terminal_comment_grid, View.VISIBLE);
            helper.setText(R.id.tv_item_terminal_comment_grid, "还有"
                    + (pictures.size() - position - 1) + "张");
        } else
            helper.setVisibility(R.id.rl_item_terminal_comment_grid, View.GONE);
    }

    public void setItemSize(int photo_width, int photo_height) {
        // The params are created once. Later calls resize the same object, which affects items
        // bound afterwards.
        if (this.layoutParams == null)
            this.layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.layoutParams.width = photo_width;
        this.layoutParams.height = photo_height;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells, and any count above six is cut to six; this cap is why
        // bindPicture treats index 5 as the overflow cell.
        int count = 0;
        if (pictures == null)
            count = 0;
        else if (pictures.size() <= 6)
            count = pictures.size();
        else
            count = 6;
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemViewHolder((BaseViewHolder) holder, position);
    }
}
