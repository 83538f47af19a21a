package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentOpenQuoteTargetClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentOpenQuoteTargetClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Reads the inherited array and ignores args. The slots must be fragment, list, then JoinPoint, in
    // that order.
    OtherCommentFragment.openQuoteTarget((OtherCommentFragment)state[0], (List)state[1], (JoinPoint) state[2]);
    return null;
  }
}
