/*
 * Banner page holder for carousel entries. createView inflates the product banner layout and keeps
 * its two image views. bindView loads the entry's image URL into the main view and shows the
 * panorama marker only when isPanorama is the string "1". createView must run before bindView,
 * since bindView uses the views it stored.
 */
package net.ralrador.social.modules.homepage.fragment.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import net.ralrador.social.R;
import net.ralrador.social.comm.utils.ImageUtils;
import net.ralrador.social.comm.widget.convenientbanner.holder.CBViewHolder;
import net.ralrador.social.modules.entity.AttachmentCarouselBean;

public class BannerProductHolder implements CBViewHolder<AttachmentCarouselBean> {

    private View rootView;
    private LayoutInflater inflater;
    private ImageView defaultImage;
    private ImageView panoramaImage;

    @Override
    public View createView(Context context) {
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.view_convenient_banner_product, null);
        defaultImage= (ImageView) rootView.findViewById(R.id.iv_view_convenient_banner_product_default);
        panoramaImage= (ImageView) rootView.findViewById(R.id.iv_view_convenient_banner_product_panorama);
        return rootView;
    }

    @Override
    public void bindView(Context context, int position, AttachmentCarouselBean data) {
        ImageUtils.loadLooperImageFit(context, defaultImage, data.getImageUrl());
        // Any other value, including null, hides the marker with GONE, so it takes up no layout
        // space.
        if("1".equals(data.getIsPanorama())){
            panoramaImage.setVisibility(View.VISIBLE);
        }else{
            panoramaImage.setVisibility(View.GONE);
        }
    }
}
