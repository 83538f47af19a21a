package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentAStringInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentAStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Slot order is fixed: fragment, string, then a_2. A different layout fails here with
    // ClassCastException.
    OtherCommentFragment.startDemandByType((OtherCommentFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
