package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentDispatchTitleClickClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentDispatchTitleClickClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Four slots: fragment, two strings, JoinPoint. A three-slot array throws
    // ArrayIndexOutOfBoundsException on the last read.
    OtherCommentFragment.dispatchTitleClick((OtherCommentFragment)state[0], (String)state[1], (String)state[2], (JoinPoint) state[3]);
    return null;
  }
}
