/*
 * Shows one image full screen with pinch-zoom, taken either from a drawable resource id or from a
 * URL or local path passed through the fragment arguments. Both factory methods put their inputs
 * into the argument bundle and pass the toolbar layout as a plain field. onCreate reads the
 * arguments back, and initView looks up the views and attaches PhotoView. onActivityCreated then
 * either sets the resource directly or starts a Glide load whose target switches the loading,
 * error, reload and description views as the load starts, succeeds or fails. Tapping the photo
 * toggles the toolbar, or finishes the hosting activity when there is no toolbar.
 */
package com.daldaro.basefeature.common.widget.bigphoto;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldaro.basefeature.R;
import com.daldaro.basefeature.common.base.fragments.BaseFragment;
import com.daldaro.commlibrary.StringUtil;
import com.daldaro.commlibrary.log.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.github.chrisbanes.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends BaseFragment {
    private String url;
    private ImageView imageView;
    private PhotoViewAttacher photoViewAttacher;
    /**
     * Assigned by newInstance and not kept in the arguments, so a fragment the system recreates
     * from its bundle has this null, and a tap then finishes the activity.
     */
    private RelativeLayout toolbarLayout;
    private ProgressBar loadingBar;
    private TextView errorText;
    private Button reloadButton;
    private ImageView errorImage;
    private String imageUrl;
    /**
     * Drawable resource id from the arguments, or -1 when none was given; initView and
     * onActivityCreated both branch on -1.
     */
    private int imageResId;
    private TextView descText;
    private String desc = null;

    /**
     * Create a new instance of ImageDetailFragment, initialized to
     * show the image resource 'imageResId'. used for a drawable resource
     */
    public static ImageDetailFragment newInstance(int imageResId, RelativeLayout toolbarLayout, String desc) {
        // No "url" key is put here, so onCreate reads url as null and onActivityCreated takes the
        // resource branch.
        final ImageDetailFragment f = new ImageDetailFragment();
        f.toolbarLayout = toolbarLayout;

        // Supply the arguments.
        final Bundle args = new Bundle();
        args.putString("desc", desc);
        args.putInt("imageResId", imageResId);
        f.setArguments(args);
        return f;
    }
    /**
     * Create a new instance of ImageDetailFragment, initialized to
     * show the image at 'imageUrl'. used for online or local Url!
     */
    public static ImageDetailFragment newInstance(String imageUrl, RelativeLayout toolbarLayout, String desc) {
        // No "imageResId" key is put here, so onCreate falls back to -1 and initView leaves the
        // loading and error views visible until Glide reports.
        final ImageDetailFragment f = new ImageDetailFragment();
        f.toolbarLayout = toolbarLayout;

        // Supply the arguments.
        final Bundle args = new Bundle();
        args.putString("url", imageUrl);
        args.putString("desc", desc);
        f.setArguments(args);
        return f;
    }
    /**
     * Only wires the reload button; each click starts a fresh Glide request for the same imageUrl
     * through restoreViewState.
     */
    private void restoreViewStateFromArguments() {
        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreViewState();
            }
        });
    }

    /**
     * Needs initView to have run first, because every callback of the target below touches the
     * views it assigns; disk caching covers both the source and the decoded result.
     */
    private void restoreViewState() {

        Glide.with(this).load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(new ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    @Override
                    public Drawable getCurrentDrawable() {
                        return super.getCurrentDrawable();
                    }

                    @Override
                    public void setDrawable(Drawable placeholder) {
                        super.setDrawable(placeholder);
                    }

                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        // On success every status view is hidden, and the description shows only
                        // when StringUtil accepts it.
                        super.onResourceReady(resource, glideAnimation);
                        loadingBar.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                        errorText.setVisibility(View.GONE);
                        reloadButton.setVisibility(View.GONE);
                        if (StringUtil.isValid(desc)) {
                            descText.setVisibility(View.VISIBLE);
                            descText.setText(desc);
                        } else {
                            descText.setVisibility(View.GONE);
                        }
                        imageView.setImageDrawable(resource);
                        // The drawable is set by hand, and update() lets PhotoViewAttacher
                        // recompute its zoom matrix for the new image size.
                        photoViewAttacher.update();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loadingBar.setVisibility(View.GONE);
                        errorImage.setVisibility(View.VISIBLE);
                        // errorText is not made visible here: onLoadStarted already showed it, and
                        // only its text changes to the failure message.
                        reloadButton.setVisibility(View.VISIBLE);
                        // getResources needs the fragment to be attached, so the text is skipped
                        // if the load ends after detaching; the visibility changes above do not
                        // depend on this.
                        if (isAdded()) {
                            errorText.setText(getResources().getString(R.string.image_onine_lodding_failed));

                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        reloadButton.setVisibility(View.GONE);
                        errorImage.setVisibility(View.GONE);
                        loadingBar.setVisibility(View.VISIBLE);
                        // errorText doubles as the progress caption while loading, next to the
                        // spinner.
                        errorText.setVisibility(View.VISIBLE);

                        if (isAdded()) {
                            errorText.setText(getResources().getString(R.string.image_onine_lodding));
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                        super.onLoadCleared(errorDrawable);
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.image_online_deftail_fragment_basefeature;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);

        imageView = (ImageView) v.findViewById(R.id.image);

        errorText = (TextView) v.findViewById(R.id.tv_error_layout);
        errorImage = (ImageView) v.findViewById(R.id.iv_error_def);
        reloadButton = (Button) v.findViewById(R.id.btn_reload);
        descText = (TextView) v.findViewById(R.id.tv_img_detail_desc);
        // PhotoViewAttacher wraps the plain ImageView to add zoom and the tap callback.
        photoViewAttacher = new PhotoViewAttacher(imageView);
        photoViewAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(ImageView view, float x, float y) {
                // Without a toolbar the viewer closes the whole activity on a tap.
                if (toolbarLayout == null) {
                    getActivity().finish();
                } else {
                    if (toolbarLayout.getVisibility() == View.VISIBLE) {
                        toolbarLayout.setVisibility(View.GONE);
                    } else {
                        toolbarLayout.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
        loadingBar = (ProgressBar) v.findViewById(R.id.loading);
        // A resource image is set synchronously in onActivityCreated, so it needs no loading or
        // error views; for a URL they stay up until the Glide target changes them.
        if (imageResId != -1) {
            errorText.setVisibility(View.GONE);
            errorImage.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        } else {
            errorText.setVisibility(View.VISIBLE);
            errorImage.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (url != null) {
            if (url.contains("http")) {
                imageUrl = url;
            } else {
                imageUrl = "file://" + url;
            }
            // The first load starts immediately; the reload button reruns the same request later.
            restoreViewState();
            restoreViewStateFromArguments();
        } else if (imageResId != -1) {
            imageView.setImageResource(imageResId);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments() != null ? getArguments().getString("url") : null;
        // -1 means "no resource", the same sentinel the pager adapter checks on each entry's
        // drawable.
        imageResId = getArguments() != null ? getArguments().getInt("imageResId", -1) : -1;
        desc = getArguments() != null ? getArguments().getString("desc") : null;
        Logger.log("ImageDetailFragment", "url==" + url + "     mDesc==" + desc);
    }
}
