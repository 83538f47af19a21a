/*
 * Replays an intercepted quote-target call by unpacking the state array captured at construction
 * into the static CommentInFragment.openQuoteTarget.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentOpenQuoteTargetClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentOpenQuoteTargetClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // The raw List cast leaves element types unchecked.
    CommentInFragment.openQuoteTarget((CommentInFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
