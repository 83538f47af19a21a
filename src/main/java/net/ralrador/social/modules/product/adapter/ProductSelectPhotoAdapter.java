/*
 * Shows the photos picked for a product post, with the last cell always used as the camera button,
 * whatever its ImageMedia holds.
 */
package net.ralrador.social.modules.product.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.daldaro.commlibrary.image.ImageLoader;
import com.daldaro.commonadapter.ViewHolder;
import com.daldaro.commonadapter.recyclerview.CommonAdapter;
import com.bilibili.boxing.model.entity.impl.ImageMedia;

import net.ralrador.social.R;

/**
 * <p>
 * 商品(广告)创建发布-选择照片适配器
 */

public class ProductSelectPhotoAdapter extends CommonAdapter<ImageMedia> {

    public ProductSelectPhotoAdapter(Context context) {
        super(context, R.layout.item_select_photo);
    }


    @Override
    public void convert(ViewHolder holder, ImageMedia imageMedia, int position) {
        // Example: with 3 items, positions 0 and 1 show photos and position 2 shows the camera
        // icon, so the list must end with a placeholder.
        if (position == mDatas.size() - 1) {
            holder.setImageResource(R.id.iv_product_image, R.drawable.product_select_camera);
            holder.setAlpha(R.id.iv_product_image, 1.0f);
        } else {
            ImageLoader.getInstance().loadLocalImage(holder.getConvertView().getContext(),
                    imageMedia.getPath(),
                    (ImageView) holder.getView(R.id.iv_product_image));
            // Only the exact string "true" gives full opacity; any other value, null included,
            // dims the image to 0.4.
            if ("true".equals(imageMedia.getUploaded())) {
                holder.setAlpha(R.id.iv_product_image, 1.0f);
            } else {
                holder.setAlpha(R.id.iv_product_image, 0.4f);
            }
        }
    }

}
