/*
 * ButterKnife view binding for the photo wall's ImageVideoHolder. The constructor looks up each
 * annotated view in the row and stores it in the holder's fields, and unbind clears those fields
 * again.
 */
package net.ralrador.social.modules.terminal.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class SocialPhotoWallRVAdapter$ImageVideoHolder_ViewBinding implements Unbinder {
  private SocialPhotoWallRVAdapter.ImageVideoHolder target;

  public SocialPhotoWallRVAdapter$ImageVideoHolder_ViewBinding(SocialPhotoWallRVAdapter.ImageVideoHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent or the view has
    // another type, so the row layout must contain all six ids.
    target.rl_takephoto = Utils.findRequiredViewAsType(source, R.id.rl_takephoto, "field 'rl_takephoto'", RelativeLayout.class);
    target.iv_photoimage = Utils.findRequiredViewAsType(source, R.id.iv_photoview, "field 'iv_photoimage'", ImageView.class);
    target.ck_item_photo = Utils.findRequiredViewAsType(source, R.id.ck_pop_photo_item, "field 'ck_item_photo'", CheckBox.class);
    target.tv_item_videoI_totaltime = Utils.findRequiredViewAsType(source, R.id.tv_pop_video_item_totaltime, "field 'tv_item_videoI_totaltime'", TextView.class);
    target.rl_item_video_showbar = Utils.findRequiredViewAsType(source, R.id.rl_pop_video_item_showbar, "field 'rl_item_video_showbar'", RelativeLayout.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SocialPhotoWallRVAdapter.ImageVideoHolder target = this.target;
    // Unbinding works once: the target is detached before its fields are nulled, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_takephoto = null;
    target.iv_photoimage = null;
    target.ck_item_photo = null;
    target.tv_item_videoI_totaltime = null;
    target.rl_item_video_showbar = null;
    target.rl_image = null;
  }
}
