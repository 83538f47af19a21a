package net.ralrador.social.modules.personalcenter.fragment;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentAReviewDataInvoker extends org.aspectj.a.a.a {
  public CommentOutFragmentAReviewDataInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Cast order follows the target's parameters: fragment, ReviewDataBean, a_2. Reordering the
    // slots throws ClassCastException.
    CommentOutFragment.openReplyActivity((CommentOutFragment)state[0], (ReviewDataBean)state[1], (a_2) state[2]);
    return null;
  }
}
