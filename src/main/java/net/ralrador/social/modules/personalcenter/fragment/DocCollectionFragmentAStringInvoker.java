package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class DocCollectionFragmentAStringInvoker extends org.aspectj.a.a.a {
  public DocCollectionFragmentAStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot 1 is cast to String. A non-string value there throws ClassCastException before the
    // target runs.
    DocCollectionFragment.showToast((DocCollectionFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
