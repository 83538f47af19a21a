/*
 * Replays an intercepted demand call by passing the captured fragment, string and JoinPoint to the
 * static CommentInFragment.startDemandByType.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentStartDemandByTypeClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentStartDemandByTypeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // A null string in slot 1 passes the cast unchanged.
    CommentInFragment.startDemandByType((CommentInFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
