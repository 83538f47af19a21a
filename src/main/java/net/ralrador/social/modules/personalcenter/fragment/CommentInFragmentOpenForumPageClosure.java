package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentOpenForumPageClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentOpenForumPageClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Two-slot layout: fragment first, JoinPoint second. The args parameter is never consulted.
    CommentInFragment.openForumPage((CommentInFragment)state[0], (JoinPoint) state[1]);
    return null;
  }
}
