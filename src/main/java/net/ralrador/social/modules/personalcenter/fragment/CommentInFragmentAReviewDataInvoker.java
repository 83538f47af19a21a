package net.ralrador.social.modules.personalcenter.fragment;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentAReviewDataInvoker extends org.aspectj.a.a.a {
  public CommentInFragmentAReviewDataInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot 1 must hold a ReviewDataBean or null, otherwise the cast throws before the target runs.
    CommentInFragment.openReplyActivity((CommentInFragment)state[0], (ReviewDataBean)state[1], (a_2) state[2]);
    return null;
  }
}
