package net.ralrador.social.modules.personalcenter.fragment;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentAReviewDataInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentAReviewDataInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot 1 must be a ReviewDataBean or null. Any other type makes this cast throw
    // ClassCastException.
    OtherCommentFragment.openReplyActivity((OtherCommentFragment)state[0], (ReviewDataBean)state[1], (a_2) state[2]);
    return null;
  }
}
