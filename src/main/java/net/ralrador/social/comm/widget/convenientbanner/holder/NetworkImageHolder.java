/*
 * Banner holder that passes the page's string data to the shared image loader, drawing into an
 * ImageView that stretches to fill the page, with no placeholder set first.
 */
package net.ralrador.social.comm.widget.convenientbanner.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import net.ralrador.social.comm.utils.ImageUtils;

/**
 * 网络图片加载例子
 *
 */
public class NetworkImageHolder implements CBViewHolder<String> {
    /**
     * Created in createView; bindView writes into it, so createView must run before bindView.
     */
    private ImageView imageView;

    @Override
    public View createView(Context context) {
        //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，
        // 任何控件（比如CardView）都行，
        // 你想显示什么效果自己决定
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void bindView(Context context, int position, final String data) {
        //数据绑定
        ImageUtils.loadImage(context, imageView, data);
    }
}
