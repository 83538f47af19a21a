/*
 * Replays an intercepted reply-activity call: the captured fragment, ReviewDataBean and JoinPoint
 * go to the static OtherCommentFragment.openReplyActivity, and null is returned.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentOpenReplyActivityClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentOpenReplyActivityClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // A non-ReviewDataBean in slot 1 throws ClassCastException.
    OtherCommentFragment.openReplyActivity((OtherCommentFragment)state[0], (ReviewDataBean)state[1], (JoinPoint) state[2]);
    return null;
  }
}
