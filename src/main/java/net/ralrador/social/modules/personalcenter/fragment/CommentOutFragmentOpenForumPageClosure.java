/*
 * Replays an intercepted forum-page call by passing the captured fragment and JoinPoint to the
 * static CommentOutFragment.openForumPage, then returning null.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentOpenForumPageClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentOpenForumPageClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // Needs at least two slots in the inherited array.
    Object[] state = this.state;
    CommentOutFragment.openForumPage((CommentOutFragment)state[0], (JoinPoint) state[1]);
    return null;
  }
}
