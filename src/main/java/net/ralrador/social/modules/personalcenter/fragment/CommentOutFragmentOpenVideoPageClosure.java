package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentOpenVideoPageClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentOpenVideoPageClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Always returns null. The inherited array needs the fragment in slot 0 and JoinPoint in slot 1.
    CommentOutFragment.openVideoPage((CommentOutFragment)state[0], (JoinPoint) state[1]);
    return null;
  }
}
