/*
 * Shows one image page, taken from the URL passed to newInstance, inside a zoomable PhotoView,
 * with a loading layer and a tap-to-retry error layer around it. initViews reads the URL from the
 * arguments, sets up the spinner animation and starts loadImage. loadImage's custom target
 * switches between three states (loading, shown, failed) by toggling the two overlay layouts and
 * the photo's scale type. Taps on or beside the photo are forwarded to the hosting
 * PDFTerminalActivity, which must be the activity this fragment is attached to.
 */
package net.ralrador.social.modules.terminal.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

import net.ralrador.social.R;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.manager.glide.ImageLoader;
import net.ralrador.social.comm.utils.FontManager;
import net.ralrador.social.comm.widget.photoview.PhotoView;
import net.ralrador.social.comm.widget.photoview.PhotoViewEvents;
import net.ralrador.social.modules.terminal.artical.PDFTerminalActivity;

public class PhotoItemFragment extends BaseFragment  {

    @BindView(R.id.rl_item_terminal_pdf_loading)
    RelativeLayout relativeLayoutLoading;

    @BindView(R.id.iv_item_terminal_pdf_error)
    ImageView imageViewError;

    @BindView(R.id.rl_item_terminal_pdf_error)
    RelativeLayout relativeLayoutError;

    @BindView(R.id.iv_item_terminal_pdf_rotate)
    ImageView imageViewLoading;

    @BindView(R.id.tv_item_terminal_pdf)
    TextView textViewRefresh;

    @BindView(R.id.pv_item_terminal_pdf)
    PhotoView imageView;
    /**
     * Loaded once in initViews and restarted on the spinner each time a load begins, so a retry
     * reuses the same instance.
     */
    private Animation loadingAnimation;

    /**
     * Filled by casting the host activity in initViews; the tap listener uses it to toggle the
     * activity's controls.
     */
    private PDFTerminalActivity terminalActivity;
    /**
     * Kept so the error layout's click handler can retry with the same URL.
     */
    private String imageUrl;

    /**
     * Stores the URL under the "url" key, which initViews reads back; creating the fragment any
     * other way leaves no arguments, and initViews would then fail on getArguments().
     */
    public static PhotoItemFragment newInstance(String imageUrl) {
        PhotoItemFragment fragment = new PhotoItemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_terminal_pdf_viewpage;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        imageUrl = getArguments().getString("url");
        // Throws ClassCastException if the fragment is hosted by any other activity, so it can
        // only live inside PDFTerminalActivity.
        terminalActivity = (PDFTerminalActivity) getActivity();
        textViewRefresh.setTypeface(FontManager.fontLight);
        loadingAnimation = AnimationUtils.loadAnimation(getActivity(),
                R.anim.anim_pull_down_circle);
        loadImage(imageUrl);

        // Both a tap on the image and a tap outside it do the same thing, so any tap on the page
        // shows or hides the activity's controls.
        imageView.setOnPhotoTapListener(new PhotoViewEvents.OnPhotoTapListener() {
            @Override
            public void onOutsidePhotoTap() {
                terminalActivity.toggleControls();
            }

            @Override
            public void onPhotoTap(View view, float x, float y) {
                terminalActivity.toggleControls();
            }
        });
        // Retry: a click on the error layer starts a fresh load, which passes through
        // onLoadStarted and shows the spinner again.
        relativeLayoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadImage(imageUrl);
            }
        });
    }


    /**
     * Uses R.color.window_background as the error image, and drives the overlays from the target's
     * start, ready and failed callbacks instead of leaving that to the default image handling.
     */
    private void loadImage(String url) {
        ImageLoader.loadUrl(this,url)
                .error(R.color.window_background)
                .into(new ImageViewTarget<GlideDrawable>(imageView) {
                    // Left empty so the base class does not set the drawable itself;
                    // onResourceReady sets it below, after fixing the scale type.
                    @Override
                    protected void setResource(GlideDrawable resource) {

                    }

                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        // The view fields are checked for null because the binding's unbind clears
                        // them, and a load callback can arrive after that.
                        if (relativeLayoutLoading != null) {
                            relativeLayoutLoading.setVisibility(View.INVISIBLE);
                            imageViewLoading.clearAnimation();
                        }
                        if (relativeLayoutError != null) {
                            relativeLayoutError.setVisibility(View.INVISIBLE);
                        }
                        if (imageView != null) {
                            // The loaded page is fitted to the view, while the loading and failed
                            // states use CENTER_INSIDE so the small placeholder or error image is
                            // not stretched.
                            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            imageView.setImageDrawable(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // The base call puts the error drawable into the view; this method then
                        // hides the spinner and shows the retry layer.
                        super.onLoadFailed(e, errorDrawable);
                        if (relativeLayoutLoading != null) {
                            relativeLayoutLoading.setVisibility(View.INVISIBLE);
                            imageViewLoading.clearAnimation();
                        }
                        if (relativeLayoutError != null) {
                            relativeLayoutError.setVisibility(View.VISIBLE);
                        }
                        if (imageView != null) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        // Runs at the start of every load, including retries, so a previously
                        // shown error layer is hidden again here.
                        super.onLoadStarted(placeholder);
                        if (relativeLayoutLoading != null) {
                            relativeLayoutLoading.setVisibility(View.VISIBLE);
                            imageViewLoading.startAnimation(loadingAnimation);
                        }
                        if (relativeLayoutError != null) {
                            relativeLayoutError.setVisibility(View.INVISIBLE);
                        }
                        if (imageView != null) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                });
    }
}
