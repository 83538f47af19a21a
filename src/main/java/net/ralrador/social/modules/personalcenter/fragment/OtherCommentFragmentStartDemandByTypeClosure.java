package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentStartDemandByTypeClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentStartDemandByTypeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Slot order is fixed: fragment, string, then JoinPoint. A different layout fails here with
    // ClassCastException.
    OtherCommentFragment.startDemandByType((OtherCommentFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
