/*
 * Replays an intercepted title-click call: four captured slots, fragment, two strings and
 * JoinPoint, go to the static CommentOutFragment.dispatchTitleClick.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentOutFragmentDispatchTitleClickClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentOutFragmentDispatchTitleClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) throws NoSuchMethodException {
    Object[] state = this.state;
    // Both String slots share a type, so the casts can't catch a swap.
    CommentOutFragment.dispatchTitleClick((CommentOutFragment)state[0], (String)state[1], (String)state[2], (JoinPoint) state[3]);
    return null;
  }
}
