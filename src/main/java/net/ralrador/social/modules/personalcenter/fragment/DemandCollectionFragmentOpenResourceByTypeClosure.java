/*
 * Replays an intercepted resource-opening call: fragment, two strings and JoinPoint from the
 * captured state go to the static DemandCollectionFragment.openResourceByType.
 */
package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.JoinPoint;

/** Around-closure that replays the woven call with its captured arguments. */
public class DemandCollectionFragmentOpenResourceByTypeClosure extends org.aspectj.runtime.internal.AroundClosure {
  public DemandCollectionFragmentOpenResourceByTypeClosure(Object[] args) {
    super(args);
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = this.state;
    // Four slots are read; a shorter array throws ArrayIndexOutOfBoundsException.
    DemandCollectionFragment.openResourceByType((DemandCollectionFragment)state[0], (String)state[1], (String)state[2], (JoinPoint) state[3]);
    return null;
  }
}
