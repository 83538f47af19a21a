package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class DemandCollectionFragmentAStringPairInvoker extends org.aspectj.a.a.a {
  public DemandCollectionFragmentAStringPairInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Both strings are forwarded in slot order, 1 then 2. No cast detects them being swapped.
    DemandCollectionFragment.openResourceByType((DemandCollectionFragment)state[0], (String)state[1], (String)state[2], (a_2) state[3]);
    return null;
  }
}
