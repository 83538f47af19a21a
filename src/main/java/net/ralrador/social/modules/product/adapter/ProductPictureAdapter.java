/*
 * Shows a photo wall in which each row holds up to two thumbnails, grouped under sticky headers
 * that read panoramic for type 1 and picture for any other type. The header id and the header text
 * both test the type of the row's a bean, so they always agree. Thumbnail URLs pass through
 * AuthorshipIndexUtil.formatImageUrl before loading. A click on either thumbnail forwards the row
 * position, stored as a view tag, to the OnItemLongClickListener given at construction.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commlibrary.util.AuthorshipIndexUtil;
import com.daldaro.commonadapter.ViewHolder;

import java.util.List;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.StickyHeaderAdapter;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.commbll.encapsulation.callback.OnItemLongClickListener;
import net.ralrador.social.modules.entity.Product.PictureItemBean;

/**
 * <p>
 * 照片墙
 */

public class ProductPictureAdapter extends StickyHeaderAdapter<PictureItemBean> {

    private Context context;
    private OnItemLongClickListener listener;

    public ProductPictureAdapter(Context context, int layoutId, List<PictureItemBean> list,
                                 OnItemLongClickListener listener) {
        super(context, layoutId, list);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void convertItem(ViewHolder holder, PictureItemBean item, int position) {
        bindPictureItem(holder, item, position);
    }

    /**
     * Example: a row whose a bean has type 1 gets id 1, and type 0 or 3 gets id 2; only the a bean
     * is checked, so the b bean's type does not affect grouping.
     */
    @Override
    protected long getHeaderIdInternal(int position) {
        // type 为 1 的归入第一个分组，其余归入第二个分组
        return mDatas.get(position).getaBean().getType() == 1 ? 1 : 2;
    }

    @Override
    protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        // Inflated with the parent for layout params but not attached to it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_picture_header, parent, false);

        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void bindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_product_picture);
        textView.setTypeface(FontManager.fontNormal);
        if (mDatas.get(position).getaBean().getType() == 1) {
            textView.setText(R.string.panoramic);
        } else {
            textView.setText(R.string.picture);
        }
    }


    /**
     * Each row holds up to two pictures. Picture a is always shown; b is hidden when the row has
     * no second bean. Both URLs are read from mDatas at position, not from item.
     */
    protected void bindPictureItem(final ViewHolder holder, final PictureItemBean item, final int position) {
        holder.setVisible(R.id.iv_product_picture_child_a, true);
        ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(),
                AuthorshipIndexUtil.formatImageUrl(mDatas.get(position).getaBean().getAttThumbnail()),
                (ImageView) holder.getView(R.id.iv_product_picture_child_a));
        if (item.getbBean() != null) {
            holder.setVisible(R.id.iv_product_picture_child_b, true);
            ImageLoader.getInstance().loadImage(holder.getConvertView().getContext(),
                    AuthorshipIndexUtil.formatImageUrl(mDatas.get(position).getbBean().getAttThumbnail()),
                    (ImageView) holder.getView(R.id.iv_product_picture_child_b));
        } else {
            // Hiding b matters for recycled rows, which may still show a second picture from an
            // earlier row.
            holder.setVisible(R.id.iv_product_picture_child_b, false);
        }
        // Listeners are rebound on each bind so the stored position follows the current row.
        bindClickListeners(holder, position);
    }

    private void bindClickListeners(final ViewHolder holder, final int position) {
        // The tag key is the view's own id; the click handler reads it back, so it gets the
        // position of the latest bind rather than a captured one.
        holder.setTag(R.id.iv_product_picture_child_a, R.id.iv_product_picture_child_a, position);
        holder.setOnClickListener(R.id.iv_product_picture_child_a, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag(R.id.iv_product_picture_child_a);
                if (null != listener) {
                    // A plain click is passed to onItemLongClick; a and b send the same position,
                    // so only v shows which picture was hit.
                    listener.onItemLongClick(v, pos);
                }
            }
        });

        holder.setTag(R.id.iv_product_picture_child_b, R.id.iv_product_picture_child_b, position);

        holder.setOnClickListener(R.id.iv_product_picture_child_b, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = (int) v.getTag(R.id.iv_product_picture_child_b);
                if (null != listener) {
                    listener.onItemLongClick(v, pos);
                }
            }
        });
    }
}
