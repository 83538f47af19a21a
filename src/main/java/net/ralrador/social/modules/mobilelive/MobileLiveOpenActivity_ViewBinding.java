/*
 * Connects MobileLiveOpenActivity's form views to the views in a source layout by id and sends
 * clicks on them to the activity's handler methods. The form has title and notice inputs, type and
 * time rows, a cover picker, vertical and landscape choices, share icons for several targets, a
 * create button, an agreement row and a close area. Each clickable view gets its own debouncing
 * listener that calls one handler on the target. Views that only display or take text are assigned
 * without a listener. unbind reverses all of this once: it nulls every view field on the activity
 * and then detaches and forgets every listener it attached.
 */
package net.ralrador.social.modules.mobilelive;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.ralrador.social.R;

public class MobileLiveOpenActivity_ViewBinding implements Unbinder {
  private MobileLiveOpenActivity target;

  /**
   * Each of these fields keeps one clickable view so unbind can detach its listener; they are
   * separate from the activity's own fields, which unbind nulls first.
   */
  private View rlLiveBeginTypeView;

  private View rlLiveBeginTimeView;

  private View llLiveBeginInputCoverView;

  private View ivLiveBeginInputCoverView;

  private View llLiveBeginVerticalScreenView;

  private View llLiveBeginVerticalLandscapeView;

  private View ivLiveBeginShareWeixinView;

  private View ivLiveBeginSharePyqView;

  private View ivLiveBeginShareQqView;

  private View ivLiveBeginShareQqkjView;

  private View ivLiveBeginShareWeiboView;

  private View btnLiveBeginCreateView;

  private View llLiveArticlesAgreementView;

  private View llLiveBeginCloseView;

  /**
   * For a clickable view, findRequiredView finds it once, castView checks its type and assigns it
   * to the activity field, and a listener is attached to that same object. For a non-clickable
   * view, findRequiredViewAsType does the lookup and the type check in one step. Any id missing
   * from the layout, or of the wrong type, fails here, and the quoted description is used in the
   * error.
   */
  public MobileLiveOpenActivity_ViewBinding(final MobileLiveOpenActivity target,
      View source) {
    this.target = target;

    View view;
    // The title input is bound only for reading and writing text; no handler is attached.
    target.et_live_begin_input_title = Utils.findRequiredViewAsType(source, R.id.et_live_begin_input_title, "field 'et_live_begin_input_title'", EditText.class);
    // The description names both the field and its click method, so a missing view reports both
    // uses.
    view = Utils.findRequiredView(source, R.id.rl_live_begin_type, "field 'rl_live_begin_type' and method 'selectClassifyOnClick'");
    target.rl_live_begin_type = Utils.castView(view, R.id.rl_live_begin_type, "field 'rl_live_begin_type'", RelativeLayout.class);
    rlLiveBeginTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectClassifyOnClick();
      }
    });
    // The label inside the type row is bound separately so it can be changed while the row itself
    // takes the clicks.
    target.tv_live_begin_type = Utils.findRequiredViewAsType(source, R.id.tv_live_begin_type, "field 'tv_live_begin_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_live_begin_time, "field 'rl_live_begin_time' and method 'selectTimeOnClick'");
    target.rl_live_begin_time = Utils.castView(view, R.id.rl_live_begin_time, "field 'rl_live_begin_time'", RelativeLayout.class);
    rlLiveBeginTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectTimeOnClick();
      }
    });
    // The time row follows the same pattern: the row gets the click handler and this text view is
    // bound for display.
    target.tv_live_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_live_begin_time, "field 'tv_live_begin_time'", TextView.class);
    target.et_live_begin_input_notice = Utils.findRequiredViewAsType(source, R.id.et_live_begin_input_notice, "field 'et_live_begin_input_notice'", EditText.class);
    // The cover container and the cover image are both clickable and go to different handlers,
    // selectCoverOnClick and editCoverOnClick.
    view = Utils.findRequiredView(source, R.id.ll_live_begin_input_cover, "field 'll_live_begin_input_cover' and method 'selectCoverOnClick'");
    target.ll_live_begin_input_cover = Utils.castView(view, R.id.ll_live_begin_input_cover, "field 'll_live_begin_input_cover'", LinearLayout.class);
    llLiveBeginInputCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectCoverOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_begin_input_cover, "field 'iv_live_begin_input_cover' and method 'editCoverOnClick'");
    target.iv_live_begin_input_cover = Utils.castView(view, R.id.iv_live_begin_input_cover, "field 'iv_live_begin_input_cover'", ImageView.class);
    ivLiveBeginInputCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editCoverOnClick();
      }
    });
    // The edit marker on the cover is bound without a handler; clicks on the cover image itself go
    // to editCoverOnClick.
    target.iv_live_begin_cover_edit = Utils.findRequiredViewAsType(source, R.id.iv_live_begin_cover_edit, "field 'iv_live_begin_cover_edit'", ImageView.class);
    // The vertical and landscape rows each take clicks, and their icon and text views are bound
    // separately without handlers.
    view = Utils.findRequiredView(source, R.id.ll_live_begin_vertical_screen, "field 'll_live_begin_vertical_screen' and method 'liveVerticalOnClick'");
    target.ll_live_begin_vertical_screen = Utils.castView(view, R.id.ll_live_begin_vertical_screen, "field 'll_live_begin_vertical_screen'", LinearLayout.class);
    llLiveBeginVerticalScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.liveVerticalOnClick();
      }
    });
    target.iv_live_begin_vertical_screen = Utils.findRequiredViewAsType(source, R.id.iv_live_begin_vertical_screen, "field 'iv_live_begin_vertical_screen'", ImageView.class);
    target.tv_live_begin_vertical_screen = Utils.findRequiredViewAsType(source, R.id.tv_live_begin_vertical_screen, "field 'tv_live_begin_vertical_screen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_live_begin_vertical_landscape, "field 'll_live_begin_vertical_landscape' and method 'liveLandscapeOnClick'");
    target.ll_live_begin_vertical_landscape = Utils.castView(view, R.id.ll_live_begin_vertical_landscape, "field 'll_live_begin_vertical_landscape'", LinearLayout.class);
    llLiveBeginVerticalLandscapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.liveLandscapeOnClick();
      }
    });
    target.iv_live_begin_vertical_landscape = Utils.findRequiredViewAsType(source, R.id.iv_live_begin_vertical_landscape, "field 'iv_live_begin_vertical_landscape'", ImageView.class);
    target.tv_live_begin_vertical_landscape = Utils.findRequiredViewAsType(source, R.id.tv_live_begin_vertical_landscape, "field 'tv_live_begin_vertical_landscape'", TextView.class);
    // Each share icon has its own handler, so a click on one target never reaches another's
    // method.
    view = Utils.findRequiredView(source, R.id.iv_live_begin_share_weixin, "field 'iv_live_begin_share_weixin' and method 'shareWeixinOnClick'");
    target.iv_live_begin_share_weixin = Utils.castView(view, R.id.iv_live_begin_share_weixin, "field 'iv_live_begin_share_weixin'", ImageView.class);
    ivLiveBeginShareWeixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWeixinOnClick();
      }
    });
    // The pyq icon goes to shareWeixinPyqOnClick, not shareWeixinOnClick, even though both
    // handlers share the weixin prefix.
    view = Utils.findRequiredView(source, R.id.iv_live_begin_share_pyq, "field 'iv_live_begin_share_pyq' and method 'shareWeixinPyqOnClick'");
    target.iv_live_begin_share_pyq = Utils.castView(view, R.id.iv_live_begin_share_pyq, "field 'iv_live_begin_share_pyq'", ImageView.class);
    ivLiveBeginSharePyqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWeixinPyqOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_begin_share_qq, "field 'iv_live_begin_share_qq' and method 'shareQQOnClick'");
    target.iv_live_begin_share_qq = Utils.castView(view, R.id.iv_live_begin_share_qq, "field 'iv_live_begin_share_qq'", ImageView.class);
    ivLiveBeginShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_begin_share_qqkj, "field 'iv_live_begin_share_qqkj' and method 'shareQQKJOnClick'");
    target.iv_live_begin_share_qqkj = Utils.castView(view, R.id.iv_live_begin_share_qqkj, "field 'iv_live_begin_share_qqkj'", ImageView.class);
    ivLiveBeginShareQqkjView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareQQKJOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_live_begin_share_weibo, "field 'iv_live_begin_share_weibo' and method 'shareWeiboOnClick'");
    target.iv_live_begin_share_weibo = Utils.castView(view, R.id.iv_live_begin_share_weibo, "field 'iv_live_begin_share_weibo'", ImageView.class);
    ivLiveBeginShareWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shareWeiboOnClick();
      }
    });
    // The create button's clicks go to createLiveOnClick, debounced like every other click target
    // here.
    view = Utils.findRequiredView(source, R.id.btn_live_begin_create, "field 'btn_live_begin_create' and method 'createLiveOnClick'");
    target.btn_live_begin_create = Utils.castView(view, R.id.btn_live_begin_create, "field 'btn_live_begin_create'", Button.class);
    btnLiveBeginCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.createLiveOnClick();
      }
    });
    // These labels are bound for display only and get no listeners.
    target.tv_live_begin_choose = Utils.findRequiredViewAsType(source, R.id.tv_live_begin_choose, "field 'tv_live_begin_choose'", TextView.class);
    target.tv_live_type = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'tv_live_type'", TextView.class);
    target.tv_live_time = Utils.findRequiredViewAsType(source, R.id.tv_live_time, "field 'tv_live_time'", TextView.class);
    target.tv_live_notice = Utils.findRequiredViewAsType(source, R.id.tv_live_notice, "field 'tv_live_notice'", TextView.class);
    target.tv_live_cover = Utils.findRequiredViewAsType(source, R.id.tv_live_cover, "field 'tv_live_cover'", TextView.class);
    target.tv_live_invite_hint = Utils.findRequiredViewAsType(source, R.id.tv_live_invite_hint, "field 'tv_live_invite_hint'", TextView.class);
    target.tv_live_cicrle = Utils.findRequiredViewAsType(source, R.id.tv_live_cicrle, "field 'tv_live_cicrle'", TextView.class);
    // The agreement row takes the clicks, while the icon bound just after it is assigned without a
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_live_articles_agreement, "field 'll_live_articles_agreement' and method 'agreementOnClick'");
    target.ll_live_articles_agreement = Utils.castView(view, R.id.ll_live_articles_agreement, "field 'll_live_articles_agreement'", LinearLayout.class);
    llLiveArticlesAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.agreementOnClick();
      }
    });
    target.iv_live_begin_articles = Utils.findRequiredViewAsType(source, R.id.iv_live_begin_articles, "field 'iv_live_begin_articles'", ImageView.class);
    // The close area has no field on the activity, only a method, so this binding's stored
    // reference is the only place the view is kept, and the description mentions only the method.
    view = Utils.findRequiredView(source, R.id.ll_live_begin_close, "method 'closeOnClick'");
    llLiveBeginCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeOnClick();
      }
    });
  }

  /**
   * Reads target into a local first, then clears the stored reference, so a second call throws
   * instead of running twice.
   */
  @Override
  public void unbind() {
    MobileLiveOpenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every view field that the constructor assigned on the activity is nulled here, so the
    // activity no longer holds these views.
    target.et_live_begin_input_title = null;
    target.rl_live_begin_type = null;
    target.tv_live_begin_type = null;
    target.rl_live_begin_time = null;
    target.tv_live_begin_time = null;
    target.et_live_begin_input_notice = null;
    target.ll_live_begin_input_cover = null;
    target.iv_live_begin_input_cover = null;
    target.iv_live_begin_cover_edit = null;
    target.ll_live_begin_vertical_screen = null;
    target.iv_live_begin_vertical_screen = null;
    target.tv_live_begin_vertical_screen = null;
    target.ll_live_begin_vertical_landscape = null;
    target.iv_live_begin_vertical_landscape = null;
    target.tv_live_begin_vertical_landscape = null;
    target.iv_live_begin_share_weixin = null;
    target.iv_live_begin_share_pyq = null;
    target.iv_live_begin_share_qq = null;
    target.iv_live_begin_share_qqkj = null;
    target.iv_live_begin_share_weibo = null;
    target.btn_live_begin_create = null;
    target.tv_live_begin_choose = null;
    target.tv_live_type = null;
    target.tv_live_time = null;
    target.tv_live_notice = null;
    target.tv_live_cover = null;
    target.tv_live_invite_hint = null;
    target.tv_live_cicrle = null;
    target.ll_live_articles_agreement = null;
    target.iv_live_begin_articles = null;

    // Each stored clickable view, including the close area that has no activity field, has its
    // listener removed and then its reference dropped, releasing the listeners' hold on the
    // activity.
    rlLiveBeginTypeView.setOnClickListener(null);
    rlLiveBeginTypeView = null;
    rlLiveBeginTimeView.setOnClickListener(null);
    rlLiveBeginTimeView = null;
    llLiveBeginInputCoverView.setOnClickListener(null);
    llLiveBeginInputCoverView = null;
    ivLiveBeginInputCoverView.setOnClickListener(null);
    ivLiveBeginInputCoverView = null;
    llLiveBeginVerticalScreenView.setOnClickListener(null);
    llLiveBeginVerticalScreenView = null;
    llLiveBeginVerticalLandscapeView.setOnClickListener(null);
    llLiveBeginVerticalLandscapeView = null;
    ivLiveBeginShareWeixinView.setOnClickListener(null);
    ivLiveBeginShareWeixinView = null;
    ivLiveBeginSharePyqView.setOnClickListener(null);
    ivLiveBeginSharePyqView = null;
    ivLiveBeginShareQqView.setOnClickListener(null);
    ivLiveBeginShareQqView = null;
    ivLiveBeginShareQqkjView.setOnClickListener(null);
    ivLiveBeginShareQqkjView = null;
    ivLiveBeginShareWeiboView.setOnClickListener(null);
    ivLiveBeginShareWeiboView = null;
    btnLiveBeginCreateView.setOnClickListener(null);
    btnLiveBeginCreateView = null;
    llLiveArticlesAgreementView.setOnClickListener(null);
    llLiveArticlesAgreementView = null;
    llLiveBeginCloseView.setOnClickListener(null);
    llLiveBeginCloseView = null;
  }
}
