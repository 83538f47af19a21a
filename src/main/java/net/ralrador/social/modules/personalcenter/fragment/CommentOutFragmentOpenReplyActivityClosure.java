package net.ralrador.social.modules.personalcenter.fragment;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentOpenReplyActivityClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentOpenReplyActivityClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Cast order follows the target's parameters: fragment, ReviewDataBean, JoinPoint. Reordering the
    // slots throws ClassCastException.
    CommentOutFragment.openReplyActivity((CommentOutFragment)state[0], (ReviewDataBean)state[1], (JoinPoint) state[2]);
    return null;
  }
}
