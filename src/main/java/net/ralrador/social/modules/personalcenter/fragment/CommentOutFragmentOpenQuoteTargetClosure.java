/*
 * Replays an intercepted quote-target call by unpacking fragment, list and JoinPoint from the
 * captured state into the static CommentOutFragment.openQuoteTarget.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentOpenQuoteTargetClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentOpenQuoteTargetClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    // args is unused; slots come from the constructor's array.
    Object[] state = this.state;
    CommentOutFragment.openQuoteTarget((CommentOutFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
