/*
 * Binds the three chat views of the interaction fragment from its layout, and clears them in
 * unbind.
 */
package net.ralrador.social.modules.mobilelive.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.EditTextExt;

public class ChatInteractionFragment_ViewBinding implements Unbinder {
  private ChatInteractionFragment target;

  public ChatInteractionFragment_ViewBinding(ChatInteractionFragment target, View source) {
    this.target = target;

    // The input is bound as the app's EditTextExt, so the layout must declare that class at
    // et_comment or the typed lookup throws.
    target.mEtComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'mEtComment'", EditTextExt.class);
    target.mLlComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'mLlComment'", LinearLayout.class);
    target.mRvReleasePortraitLiveComment = Utils.findRequiredViewAsType(source, R.id.rv_release_portrait_live_comment, "field 'mRvReleasePortraitLiveComment'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChatInteractionFragment target = this.target;
    // The target is cleared before the fields, so only the first unbind succeeds and later calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtComment = null;
    target.mLlComment = null;
    target.mRvReleasePortraitLiveComment = null;
  }
}
