package net.ralrador.social.comm.widget.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The banner of {@link ConvenientBanner}, under the name of the picture banners of demands and
 * of the picked photos.
 */
public class ConvenientBannerSevenHeight<T> extends ConvenientBanner<T> {

    public ConvenientBannerSevenHeight(Context context) {
        super(context);
    }

    public ConvenientBannerSevenHeight(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
