/*
 * Replays an intercepted demand call, sending the captured fragment, string and JoinPoint to the
 * static CommentOutFragment.startDemandByType.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentStartDemandByTypeClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentStartDemandByTypeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Null values in any slot pass the casts unchanged.
    CommentOutFragment.startDemandByType((CommentOutFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
