/*
 * Hosts the live chat list and the comment input for a live room. initViews reads liveId from the
 * arguments and builds the comment RecyclerView with an adapter and a blank footer. It then
 * creates a LiveChatPresenter over them and hands it the callback supplied through setListener.
 * Typed comments are sent through the hosting activity. Reaching the end of the list goes to the
 * callback, and comment taps go to the presenter. showInput and hideInput show and hide the input
 * row, and setInputEnabled decides how the next showInput presents it.
 */
package net.ralrador.social.modules.mobilelive.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import net.ralrador.social.R;
import net.ralrador.social.comm.authority.AuthorityManager;
import net.ralrador.social.comm.base.BaseFragment;
import net.ralrador.social.comm.utils.StringUtils;
import net.ralrador.social.comm.widget.EditTextExt;
import net.ralrador.social.comm.widget.ItemEventHandler;
import net.ralrador.social.modules.mobilelive.WatchLandscapeLiveActivity;
import net.ralrador.social.modules.mobilelive.adapter.LiveCommentAdapter;
import net.ralrador.social.modules.mobilelive.presenter.LiveChatPresenter;

public class ChatInteractionFragment extends BaseFragment {

  @BindView(R.id.et_comment)
  EditTextExt mEtComment;
  @BindView(R.id.ll_comment)
  LinearLayout mLlComment;
  @BindView(R.id.rv_release_portrait_live_comment)
  RecyclerView mRvReleasePortraitLiveComment;

  private String userId;
  private String liveId;

  private InputMethodManager inputMethodManager;
  private LiveChatPresenter presenter;
  /**
   * Called directly by the scroll listener without a null check, so it must be set through
   * setListener before the list can scroll.
   */
  private LiveChatPresenter.LiveChatCallback listener;
  private boolean inputEnabled = true;
  private LiveCommentAdapter adapter;

  /**
   * 评论点击回调
   */
  private ItemEventHandler.CommentItemListener itemListener = new ItemEventHandler
      .CommentItemListener() {

    @Override
    public void onItemClick(int postion) {
      // Taps are forwarded with the item position and the current liveId; the remaining arguments
      // are fixed.
      presenter.handleCommentClick(postion, liveId, 2, true, 2);
    }

  };

  /**
   * RecyclerView滚动监听
   */
  RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    // Fires only when the list can still scroll up but no longer down, meaning it is at its end
    // and not at its top. A list too short to scroll never triggers the callback.
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      //滑动到底部时，去获取后面的评论
      if (recyclerView.canScrollVertically(-1) == true) {
        if (recyclerView.canScrollVertically(1) == false) {
          listener.onScrolledToBottom();
        }
      }
    }
  };

  /**
   * 绑定事件.
   */
  private void bindListeners() {
    mRvReleasePortraitLiveComment.addOnScrollListener(scrollListener);

    mEtComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        boolean result = false;
        // Both the IME send action and a hardware Enter key send the comment. keyEvent is null for
        // IME actions, hence the check. Returning true consumes the event.
        if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() ==
            KeyEvent.KEYCODE_ENTER)) {
          sendComment();
          result = true;
        }
        return result;
      }
    });
  }

  private void sendComment() {
    String comment = mEtComment.getText().toString().trim();
    // Input that is empty after trimming is ignored. The hosting activity must be a
    // WatchLandscapeLiveActivity or the cast throws. inputMethodManager is only assigned in
    // showInput, so showInput must have run before a send.
    if (StringUtils.isNotEmpty(comment)) {
      ((WatchLandscapeLiveActivity) getActivity()).sendPublicChat(comment);
      mEtComment.getText().clear();
      inputMethodManager.hideSoftInputFromWindow(mEtComment.getWindowToken(), 0); //隐藏键盘
    }
  }


  public LiveChatPresenter getPresenter() {
    return presenter;
  }

  @Override
  protected void initViews(View view) {
    super.initViews(view);
    Bundle bb = getArguments();
    if (bb != null && 0 != bb.size()) {
      liveId = bb.getString("liveId");
    }
    userId = AuthorityManager.getInstance().getUserId();

    //实例化RecyclerView
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mRvReleasePortraitLiveComment.setLayoutManager(layoutManager);
    adapter = new LiveCommentAdapter(mRvReleasePortraitLiveComment,
        R.layout.item_release_live_comment, itemListener, true, true);
    mRvReleasePortraitLiveComment.setAdapter(adapter);
    //加底部留白
    View myFooterView = LayoutInflater.from(getContext()).inflate(R.layout.item_comm_footer_empty_130, null);
    adapter.addFooterView(myFooterView);
    //初始化Presenter
    presenter = new LiveChatPresenter(getContext(), getActivity(), mRvReleasePortraitLiveComment, adapter, userId, true);
    // The presenter is built over the list and adapter set up above and receives the listener as
    // it stands now; a later setListener call does not reach the presenter.
    presenter.setCallback(listener);

    bindListeners();
  }


  public void setListener(LiveChatPresenter.LiveChatCallback listener) {
    this.listener = listener;
  }


  /**
   * 设置输入框是否可以编辑.
   * @param inputEnabled boolean 是否可以编辑
   */
  public void setInputEnabled(boolean inputEnabled) {
    // Only stored here; it takes effect at the next showInput call.
    this.inputEnabled = inputEnabled;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_fragment_chat_interaction_mobilelive;
  }


  /**
   * 显示输入框并根据能否编辑状态而不同.
   */
  public void showInput() {
    mLlComment.setVisibility(View.VISIBLE);
    mEtComment.requestFocus();
    if (inputEnabled) {
      // When editing is allowed again, the notice text placed by the disabled branch below is
      // cleared, so it is not sent as a comment.
      if (!TextUtils.isEmpty(mEtComment.getText().toString()) && StringUtils.getResString(R
          .string.live_speak_true).equals(mEtComment.getText().toString())) {
        mEtComment.getText().clear();
      }
      mEtComment.setEnabled(true);
      mEtComment.setTextColor(ContextCompat.getColor(getContext(), R.color.text_gray_default));
    } else {
      mEtComment.setEnabled(false);
      mEtComment.setText(StringUtils.getResString(R.string.live_speak_true));
      mEtComment.setTextColor(ContextCompat.getColor(getContext(), R.color
          .error_red_background));
    }
    inputMethodManager = (InputMethodManager) mEtComment.getContext().getSystemService(Context
        .INPUT_METHOD_SERVICE);
    // toggleSoftInput flips the keyboard's visibility, so calling this while the keyboard is
    // already up can hide it.
    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
  }

  public void hideInput() {
    // Only hides the row; the typed text and the keyboard are left as they are.
    mLlComment.setVisibility(View.GONE);
  }
}
