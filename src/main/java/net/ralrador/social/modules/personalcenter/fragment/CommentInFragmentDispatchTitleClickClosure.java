package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class CommentInFragmentDispatchTitleClickClosure extends org.aspectj.runtime.internal.AroundClosure {
  public CommentInFragmentDispatchTitleClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Four slots here: fragment, two strings, then JoinPoint. Swapping the two strings passes silently
    // with the wrong values.
    CommentInFragment.dispatchTitleClick((CommentInFragment)state[0], (String)state[1], (String)state[2], (JoinPoint) state[3]);
    return null;
  }
}
