/*
 * Gives adapter code one object per row for finding child views by id, caching each lookup, and
 * filling those views through chainable setters that return this. Five URL loaders use a custom
 * Glide target that sets the ImageView's scale type for the loading, failed and ready states. The
 * four circle loaders pass the ImageView straight in. The helper also listens for child clicks,
 * long presses and check changes, and forwards each one to the matching item listener. Each event
 * carries the RecyclerView (or, failing that, the parent field) and the position from getPosition.
 * BaseViewHolder creates the helper and sets the holder link, and HeaderFooterAdapter installs the
 * listeners for data rows.
 */
package net.ralrador.social.comm.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import net.ralrador.social.R;
import net.ralrador.social.comm.manager.glide.ImageLoader;
import net.ralrador.social.comm.utils.ViewAnimationUtil;
import net.ralrador.social.comm.utils.config.AppState;
import net.ralrador.social.comm.widget.EllipsisTextView;
import net.ralrador.social.comm.widget.FoldTextView;
import net.ralrador.social.comm.widget.SwipeLayout;
import net.ralrador.social.commbll.encapsulation.comment.ImageGridAdapter;
import net.ralrador.social.modules.entity.ReviewPicAttBean;

public class ViewHelper extends NoDoubleClickListener implements View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Caches views by id for the life of the row, so findView walks the hierarchy once per found
     * id. A failed lookup stores null and is retried on every call.
     */
    protected final SparseArray<View> views;
    protected View itemView;
    /**
     * Read by getPosition only when no holder is linked.
     */
    protected int position;
    protected Context context;
    protected RecyclerView recyclerView;
    /**
     * Fallback container passed to listeners when recyclerView is null.
     */
    protected ViewGroup parent;
    protected BaseViewHolder viewHolder;
    protected ItemClickListener itemClickListener;
    protected ItemLongClickListener itemLongClickListener;
    protected ItemCheckedListener checkedListener;

    public ViewHelper(RecyclerView recyclerView, View itemView) {
        this.views = new SparseArray<>();
        this.recyclerView = recyclerView;
        this.itemView = itemView;
        this.context = itemView.getContext();
        // AutoUtils.autoSize is applied to the whole row once, when the helper is built.
        com.zhy.autolayout.utils.AutoUtils.autoSize(this.itemView);
    }


    public int getPosition() {
        // With a holder linked this is the live adapter position, which is
        // RecyclerView.NO_POSITION (-1) while the row is detached or removed. Without a holder it
        // is the stored position field.
        return viewHolder != null ? viewHolder.getAdapterPosition() : position;
    }


    public ViewHelper setTextSize(int viewId, int size) {
        TextView textView = findView(viewId);
        // The size is taken as raw pixels, not sp. The typeface is reset to the default before the
        // view is passed to AutoUtils.auto.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        textView.setTypeface(Typeface.DEFAULT);
        com.zhy.autolayout.utils.AutoUtils.auto(textView);
        return this;
    }

    public ViewHelper setTypeface(int viewId, Typeface typeface) {
        TextView textView = findView(viewId);
        textView.setTypeface(typeface);
        return this;
    }

    public ViewHelper setImageDrawable(int viewId, Drawable drawable) {
        ImageView view = findView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public ViewHelper setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHelper setFoldText(int viewId, CharSequence value, Html.TagHandler tagHandler) {
        FoldTextView view = findView(viewId);
        view.setTagHandler(tagHandler);
        // value must not be null, because toString is called on it; any spans in it are dropped.
        view.setText(value.toString());
        return this;
    }

    public ViewHelper setImageUrl(int viewId, String imageUrl) {
        final ImageView imageView = findView(viewId);
        ImageLoader.loadUrl(context, imageUrl)
                .placeholder(R.mipmap.ralrador_default_big)
                .error(R.mipmap.ralrador_default_big)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    // With setResource empty, the ready drawable is applied by the explicit
                    // setImageDrawable in onResourceReady, after the scale type is chosen.
                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                    }

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        // The loaded image uses FIT_CENTER, while the placeholder and error art
                        // shown by the super calls use CENTER_INSIDE, so that art is not enlarged.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
        return this;
    }

    public ViewHelper setTextWithTypeface(int viewId, String value, Typeface typeface) {
        TextView view = findView(viewId);
        if (value == null) {
            value = "";
        }
        if (typeface == null) {
            // A null value becomes empty text and a null typeface falls back to
            // AppState.fontNormal, so callers may pass either as null.
            typeface = AppState.fontNormal;
        }
        view.setTypeface(typeface);
        view.setText(value);
        return this;
    }

    public ViewHelper setGridAdapter(int viewId, List<ReviewPicAttBean> datas, ItemChildClickListener itemClickListener,
                                     int column, int horizontalSpace, int verticalSpace, int position) {
        RecyclerView recyclerView = findView(viewId);
        // Each call builds a new vertical grid manager with column spans and a new
        // ImageGridAdapter, replacing whatever the nested list showed before.
        GridLayoutManager staggeredGridLayoutManager = new GridLayoutManager(recyclerView.getContext(), column);
        staggeredGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        ImageGridAdapter imageGridAdapter = new ImageGridAdapter(context, recyclerView, datas);
        imageGridAdapter.setItemSize(horizontalSpace, verticalSpace);
        imageGridAdapter.setData(datas);
        imageGridAdapter.setOnItemChildClickListener(itemClickListener);
        recyclerView.setAdapter(imageGridAdapter);
        return this;
    }

    public ViewHelper setChecked(int viewId, boolean checked) {
        // The view must implement Checkable, such as a CompoundButton, or the cast fails.
        Checkable view = findView(viewId);
        view.setChecked(checked);
        return this;
    }

    public void setClickListener(int viewId) {
        // Registers the helper as this child's click listener. The NoDoubleClickListener base
        // class decides when onNoDoubleClick runs.
        findView(viewId).setOnClickListener(this);
    }

    @Override
    public void onNoDoubleClick(View v) {
        // The item listener gets the RecyclerView as parent when one is set, otherwise the parent
        // field. With neither, the click is dropped.
        if (itemClickListener != null) {
            if (recyclerView != null) {
                itemClickListener.onItemClick(recyclerView, v, getPosition());
            } else if (parent != null) {
                itemClickListener.onItemClick(parent, v, getPosition());
            }
        }
    }

    public void setCheckedListener(ItemCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener clickListener) {
        this.itemLongClickListener = clickListener;
    }

    /**
     * Links the owning holder, so getPosition reports the adapter position at event time rather
     * than a value fixed at bind.
     */
    public void setViewHolder(BaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * Returns whatever the cache or findViewById yields, cast unchecked to the caller's type. A
     * wrong type fails at the caller's assignment, and an unknown id yields null.
     */
    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        if (view == null) {
            view = this.itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHelper setEllipsisText(int viewId, CharSequence value) {
        EllipsisTextView view = findView(viewId);
        // value must not be null, because toString is called on it; any spans are dropped.
        view.setText(value.toString());
        return this;
    }


    public ViewHelper setVideoUrl(int viewId, String videoUrl) {
        final ImageView imageView = findView(viewId);
        ImageLoader.loadUrl(context, videoUrl)
                .placeholder(R.mipmap.ralrador_video_default_210)
                .error(R.mipmap.ralrador_video_default_210)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                    }

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        // Unlike setImageUrl, FIT_CENTER is used in all three states, so
                        // placeholder and error art are scaled like the loaded image.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
        return this;
    }

    public ViewHelper setSwipeStatus(int viewId, boolean status) {
        SwipeLayout swipeLayout = findView(viewId);
        swipeLayout.setCurrentStatus(status);
        return this;
    }

    public ViewHelper setTextColor(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public ViewHelper applyStyle(int viewId) {
        View seperateView = findView(viewId);
        ViewAnimationUtil.fadeOutAndHide(seperateView);
        return this;
    }

    public ViewHelper setDocImage(int viewId, String doctorUrl) {
        final ImageView imageView = findView(viewId);
        ImageLoader.loadUrl(context, doctorUrl)
                .placeholder(R.mipmap.ralrador_doc_default_180)
                .error(R.mipmap.ralrador_doc_default_180)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                    }

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        // As in setVideoUrl, all three states use FIT_CENTER.
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                });
        return this;
    }

    public ViewHelper setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        // visibility is one of View.VISIBLE, View.INVISIBLE or View.GONE. The view is touched only
        // when the value differs from its current one.
        if (view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
        return this;
    }

    public ViewHelper setLooperImage(int viewId, String imageUrl) {
        final ImageView imageView = findView(viewId);
        ImageLoader.loadUrl(context, imageUrl)
                .placeholder(R.mipmap.ralrador_looper_image_default_320)
                .error(R.mipmap.ralrador_looper_image_default_320)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                    }

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        // CENTER_CROP is used for placeholder, error and loaded image alike, so
                        // the view is filled and edges may be cropped.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
        return this;
    }

    public ViewHelper setProductImageRes(int viewId, int imageRes) {
        ImageView imageView = findView(viewId);
        // Unlike the custom-target setters above, no target is passed here, so this method never
        // changes the ImageView's scale type.
        ImageLoader.loadCircleResource(context, imageRes)
                .placeholder(R.mipmap.ralrador_product_default_120)
                .error(R.mipmap.ralrador_product_default_120)
                .into(imageView);
        return this;
    }

    public ViewHelper setProductImage(int viewId, String imageUrl) {
        ImageView imageView = findView(viewId);
        ImageLoader.loadCircleUrl(context, imageUrl)
                .placeholder(R.mipmap.ralrador_product_default_120)
                .error(R.mipmap.ralrador_product_default_120)
                .into(imageView);
        return this;
    }


    public ViewHelper setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public ViewHelper setSmallProductImage(int viewId, String imageUrl) {
        ImageView imageView = findView(viewId);
        // Same circle load as setProductImage, but with its own placeholder and error resource.
        ImageLoader.loadCircleUrl(context, imageUrl)
                .placeholder(R.mipmap.ralrador_product_default_80)
                .error(R.mipmap.ralrador_product_default_80)
                .into(imageView);
        return this;
    }

    public ViewHelper setImageResource(int viewId, int resId) {
        ImageView view = findView(viewId);
        view.setImageResource(resId);
        return this;
    }


    public ViewHelper setPortraitImage(int viewId, String imageUrl) {
        ImageView imageView = findView(viewId);
        ImageLoader.loadCircleUrl(context, imageUrl)
                .placeholder(R.drawable.upload_portrait)
                .error(R.drawable.upload_portrait)
                .into(imageView);
        return this;
    }

    public ViewHelper setLayoutWidth(int viewId, int width) {
        RelativeLayout layout = findView(viewId);
        // The view must be a RelativeLayout whose parent is a LinearLayout, since its params are
        // cast to LinearLayout.LayoutParams. width is in pixels or a constant such as
        // MATCH_PARENT.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.getLayoutParams();
        params.width = width;
        layout.setLayoutParams(params);
        return this;
    }

    public ViewHelper setPictureImage(int viewId, String imageUrl) {
        final ImageView imageView = findView(viewId);
        ImageLoader.loadUrl(context, imageUrl)
                .placeholder(R.mipmap.terminal_picturen_recycler)
                .error(R.mipmap.terminal_picturen_recycler)
                .into(new com.bumptech.glide.request.target.ImageViewTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>(imageView) {
                    @Override
                    protected void setResource(com.bumptech.glide.load.resource.drawable.GlideDrawable resource) {
                    }

                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> transition) {
                        super.onResourceReady(resource, transition);
                        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        // Same states as setImageUrl: CENTER_INSIDE for placeholder and error art,
                        // FIT_CENTER once loaded.
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }

                    @Override
                    public void onLoadStarted(Drawable placeholder) {
                        super.onLoadStarted(placeholder);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    }
                });
        return this;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (checkedListener != null) {
            if (recyclerView != null) {
                // The row position is read at event time; nothing is sent without a listener, or
                // when neither recyclerView nor parent is set.
                checkedListener.onCheckedChanged(recyclerView, buttonView, getPosition(), isChecked);
            } else if (parent != null) {
                checkedListener.onCheckedChanged(parent, buttonView, getPosition(), isChecked);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returns the listener's answer so it can consume the press. With no listener, or no
        // recyclerView or parent, it falls through to false and the platform continues.
        if (itemLongClickListener != null) {
            if (recyclerView != null) {
                return itemLongClickListener.onItemLongClick(recyclerView, v, getPosition());
            } else if (parent != null) {
                return itemLongClickListener.onItemLongClick(parent, v, getPosition());
            }
        }
        return false;
    }
}
