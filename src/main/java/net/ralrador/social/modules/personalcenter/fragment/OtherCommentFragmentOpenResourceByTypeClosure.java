package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentOpenResourceByTypeClosure extends org.aspectj.runtime.internal.AroundClosure {
  public OtherCommentFragmentOpenResourceByTypeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Reads the inherited array, not the args parameter, which is ignored. The slots are fragment,
    // string, JoinPoint.
    OtherCommentFragment.openResourceByType((OtherCommentFragment)state[0], (String)state[1], (JoinPoint) state[2]);
    return null;
  }
}
