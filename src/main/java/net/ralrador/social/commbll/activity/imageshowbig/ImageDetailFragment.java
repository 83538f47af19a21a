/*
 * Shows one image full screen for a pager page: loads it with Glide, switches between loading,
 * error and loaded views, offers a reload button, and can send a delete request for the image.
 * newInstance puts the URL, description, ids and broadcast action into the arguments and sets the
 * title layout directly on the field. onCreate reads the arguments back, initViews sets up the tap
 * handler and decides whether delete is shown, and onActivityCreated builds the load URL and then
 * starts the load. The success callback calls photoAttacher, so initViews must have created it
 * before a load finishes.
 */
package net.ralrador.social.commbll.activity.imageshowbig;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.daldaro.commlibrary.listener.NoDoubleClickListener;
import com.daldaro.commlibrary.log.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;

import net.ralrador.social.comm.authority.AuthorityUserControl;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.utils.DisplayUtils;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.utils.net.NetUtil2;
import net.ralrador.social.comm.widget.photoview.PhotoViewEvents;
import net.ralrador.social.modules.popupwindow.DeletePicPopwindow;
import net.ralrador.social.modules.popupwindow.callback.BackgroundAlphaHelper;

/**
 * The shown fields are filled by ImageDetailFragment_ViewBinding, and unbind sets them back to
 * null.
 */
public class ImageDetailFragment extends BaseFragment {
    @BindView(net.ralrador.social.R.id.image)
    ImageView mImageView;
    @BindView(net.ralrador.social.R.id.iv_error_def)
    ImageView iv_error_def;
    @BindView(net.ralrador.social.R.id.loading)
    ProgressBar progressBar;
    @BindView(net.ralrador.social.R.id.tv_error_layout)
    TextView tv_error_layout;
    @BindView(net.ralrador.social.R.id.btn_reload)
    Button btn_reload;
    @BindView(net.ralrador.social.R.id.tv_delete)
    TextView mTvDelete;
    @BindView(net.ralrador.social.R.id.tv_img_detail_desc)
    TextView tv_img_detail_desc;
    private String imageUrl;
    private String description = null;
    private PhotoViewEvents photoAttacher;
    /**
     * This is set only by newInstance and not kept in the arguments, so a fragment rebuilt from
     * its arguments has it null; the popup anchor and the tap handler both check for that.
     */
    private RelativeLayout titleLayout;
    private String loadUrl;
    private DeletePicPopwindow deletePopup;
    private String imageId;
    private String customerId;
    private String broadcastAction;



    /**
     * The title layout is passed as an object and stored on the field, while every string goes
     * through the Bundle under the keys that onCreate reads.
     */
    public static ImageDetailFragment newInstance(String url, RelativeLayout ll_title, String desc, String id, String customerId, String broadcastReceiverAction) {
        final ImageDetailFragment fragmentImage = new ImageDetailFragment();
        fragmentImage.titleLayout = ll_title;
        final Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("desc", desc);
        args.putString("id", id);
        args.putString("customerId", customerId);
        args.putString("broadcastReceiverAction", broadcastReceiverAction);
        fragmentImage.setArguments(args);

        return fragmentImage;
    }

    /**
     * 设置监听
     */
    private void setListeners() {
        // Reload runs the same Glide request again, and its onLoadStarted callback resets the
        // error views.
        btn_reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadImage();
            }
        });
        mTvDelete.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // The popup's confirm listener closes the popup and then broadcasts the delete
                // only under the same check that initViews uses to show the delete button.
                deletePopup = new DeletePicPopwindow(context, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        deletePopup.dismiss();
                        // Delete is sent only when there is an image id, the logged-in user id
                        // equals the image's customerId, and there is a broadcast action; if any
                        // of these fails, confirming just closes the popup.
                        if (!TextUtils.isEmpty(imageId) && AuthorityUserControl.getInstance().getUserId().equals(customerId) && !TextUtils.isEmpty(broadcastAction)) {
                            Intent intent = new Intent(broadcastAction);
                            // The receiver reads the operate type "delete" and the "id" extra to
                            // find and remove the matching photo.
                            intent.putExtra("image_broadcast_receiver_operate_type", "delete");
                            intent.putExtra("id", imageId);
                            context.sendBroadcast(intent);
                        }
                    }
                });

                // Dismissing the popup, whether by confirm or otherwise, puts the window alpha
                // back to 1 after it was dimmed to 0.4 below.
                deletePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                        BackgroundAlphaHelper.setBackgroundAlpha(context, 1f);
                    }
                });

                // The popup is anchored to the title layout when there is one, otherwise to the
                // clicked view, and lifted by the navigation bar height so it sits above that bar.
                deletePopup.showAtLocation(titleLayout != null ? titleLayout : v, Gravity.BOTTOM, 0, DisplayUtils.getNavigationBarHeight(context));
                BackgroundAlphaHelper.setBackgroundAlpha(context, 0.4f);
            }
        });
    }

    private void loadImage() {

        // The target overrides the default ImageViewTarget behaviour, so these callbacks, not
        // Glide, control the image and the status views.
        Glide.with(this).load(NetUtil2.identity(NetUtil2.identity(loadUrl))).diskCacheStrategy(DiskCacheStrategy.ALL).into(new ImageViewTarget<GlideDrawable>(mImageView) {
            @Override
            public Drawable getCurrentDrawable() {

                return super.getCurrentDrawable();
            }

            @Override
            public void setDrawable(Drawable errorDrawable) {
                super.setDrawable(errorDrawable);
            }


            // ImageViewTarget.onResourceReady calls setResource, and this override only logs, so
            // the drawable is set by hand in onResourceReady instead.
            @Override
            protected void setResource(GlideDrawable resource) {
                Logger.debug("aaa", "jiazaiwancheng");
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                super.onResourceReady(resource, glideAnimation);

                // On success every loading and error view is hidden, and the description shows
                // only when StringUtils.isValidString accepts it.
                progressBar.setVisibility(View.GONE);
                iv_error_def.setVisibility(View.GONE);
                tv_error_layout.setVisibility(View.GONE);
                btn_reload.setVisibility(View.GONE);
                if (StringUtils.isValidString(description)) {
                    tv_img_detail_desc.setVisibility(View.VISIBLE);
                    tv_img_detail_desc.setText(description);
                } else {
                    tv_img_detail_desc.setVisibility(View.GONE);
                }

                mImageView.setImageDrawable(resource);
                // This is called after the new drawable is set on the image view.
                photoAttacher.update();
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                super.onLoadFailed(e, errorDrawable);
                progressBar.setVisibility(View.GONE);
                // The status text stays visible from onLoadStarted and only changes to the failure
                // message; getResources is used only while the fragment is added, because it needs
                // a host.
                iv_error_def.setVisibility(View.VISIBLE);
                btn_reload.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    tv_error_layout.setText(getResources().getString(net.ralrador.social.R.string.image_onine_lodding_failed));
                }
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                super.onLoadStarted(placeholder);

                // Each load, including a reload, hides the error icon and the reload button and
                // shows the progress bar with the loading text.
                btn_reload.setVisibility(View.GONE);
                iv_error_def.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                tv_error_layout.setVisibility(View.VISIBLE);
                if (isAdded()) {
                    tv_error_layout.setText(getResources().getString(net.ralrador.social.R.string.image_onine_lodding));
                }
            }

            @Override
            public void onLoadCleared(Drawable errorDrawable) {
                super.onLoadCleared(errorDrawable);
            }
        });

    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);

        // This lets a long description scroll inside its TextView.
        tv_img_detail_desc.setMovementMethod(ScrollingMovementMethod.getInstance());

        photoAttacher = new PhotoViewEvents(mImageView);
        photoAttacher.setOnPhotoTapListener(new PhotoViewEvents.OnPhotoTapListener() {

            @Override
            public void onOutsidePhotoTap() {

            }

            @Override
            public void onPhotoTap(View view, float x, float y) {

                // A tap on the photo goes back; when there is no title layout, back is pressed a
                // second time.
                getActivity().onBackPressed();
                if (null == titleLayout) {
                    getActivity().onBackPressed();
                }

            }
        });

        // This is the same condition the delete confirm checks, so the button appears only when
        // the confirm would actually send the broadcast.
        if (!TextUtils.isEmpty(imageId) && AuthorityUserControl.getInstance().getUserId().equals(customerId) && !TextUtils.isEmpty(broadcastAction)) {
            mTvDelete.setVisibility(View.VISIBLE);
        } else {
            mTvDelete.setVisibility(View.GONE);
        }

    }

    @Override
    protected int getLayoutId() {
        return net.ralrador.social.R.layout.activity_fragment_image_detail;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (imageUrl.contains("http")) {
            loadUrl = imageUrl;

        } else {
            loadUrl = "file://" + imageUrl;
        }

        loadImage();
        setListeners();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, url and desc become null and the other three become the empty string.
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;
        description = getArguments() != null ? getArguments().getString("desc") : null;
        imageId = getArguments() != null ? getArguments().getString("id") : "";
        customerId = getArguments() != null ? getArguments().getString("customerId") : "";
        broadcastAction = getArguments() != null ? getArguments().getString("broadcastReceiverAction") : "";
        Logger.debug("ImageDetailFragment", "url==" + imageUrl + ",mDesc==" + description + ", id=" + imageId + "，customerId=" + customerId);

    }
}
