/*
 * Replays an intercepted reply-activity call: the captured state array supplies fragment,
 * ReviewDataBean and JoinPoint to the static CommentInFragment.openReplyActivity.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import net.ralrador.social.modules.entity.ReviewDataBean;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentOpenReplyActivityClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentOpenReplyActivityClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot 1 must be a ReviewDataBean or null, else ClassCastException.
    CommentInFragment.openReplyActivity((CommentInFragment)state[0], (ReviewDataBean)state[1], (JoinPoint) state[2]);
    return null;
  }
}
