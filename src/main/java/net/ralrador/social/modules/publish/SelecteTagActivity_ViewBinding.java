/*
 * Binds SelecteTagActivity's views from a source view and wires the cancel and finish labels to
 * onClickCancel and onClickFinish through debounced listeners. Each lookup requires the view to
 * exist and to match the cast type, and throws otherwise. unbind nulls the target's fields,
 * detaches both listeners and may run only once, since a second call throws IllegalStateException.
 */
package net.ralrador.social.modules.publish;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;
import net.ralrador.social.comm.widget.CustomRecyclerView;

public class SelecteTagActivity_ViewBinding implements Unbinder {
  private SelecteTagActivity target;

  /**
   * Kept only so unbind can detach its listener.
   */
  private View replyCancelView;

  private View selectFinishView;

  public SelecteTagActivity_ViewBinding(final SelecteTagActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_reply_cancel, "field 'mTvReplyCancel' and method 'onClickCancel'");
    target.mTvReplyCancel = Utils.castView(view, R.id.tv_reply_cancel, "field 'mTvReplyCancel'", TextView.class);
    replyCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_finish, "field 'mTvSelectFinish' and method 'onClickFinish'");
    target.mTvSelectFinish = Utils.castView(view, R.id.tv_select_finish, "field 'mTvSelectFinish'", TextView.class);
    selectFinishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickFinish();
      }
    });
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mRvSelectTag = Utils.findRequiredViewAsType(source, R.id.rv_select_tag, "field 'mRvSelectTag'", CustomRecyclerView.class);
  }

  @Override
  public void unbind() {
    SelecteTagActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReplyCancel = null;
    target.mTvTitle = null;
    target.mTvSelectFinish = null;
    target.mTvSelectNum = null;
    target.mRvSelectTag = null;

    // Removing the listeners drops the anonymous closures, which hold the target activity.
    replyCancelView.setOnClickListener(null);
    replyCancelView = null;
    selectFinishView.setOnClickListener(null);
    selectFinishView = null;
  }
}
