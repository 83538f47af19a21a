/*
 * Banner page holder for image URLs: createView builds one ImageView stretched with FIT_XY and
 * keeps it for bindView.
 */
package net.ralrador.social.modules.homepage.fragment.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolder;

public class BannerImageHolder implements CBViewHolder<String> {
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, String data) {
        // The bundled default image replaces the previous page's picture before ImageUtils loads
        // the new URL into the same view.
        imageView.setImageResource(R.mipmap.ralrador_looper_image_default_320);
        ImageUtils.loadLooperImageFit(context, imageView, data);
    }
}
