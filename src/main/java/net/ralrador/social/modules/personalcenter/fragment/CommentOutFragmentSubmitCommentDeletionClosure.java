package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments; the boxed int is unboxed first. */
public class CommentOutFragmentSubmitCommentDeletionClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentSubmitCommentDeletionClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot 1 is passed through org.aspectj.runtime.internal.Conversions.a rather than cast. Slots 0 and 2 are cast as
    // usual.
    CommentOutFragment.submitCommentDeletion((CommentOutFragment)state[0], org.aspectj.runtime.internal.Conversions.intValue(state[1]), (JoinPoint) state[2]);
    return null;
  }
}
