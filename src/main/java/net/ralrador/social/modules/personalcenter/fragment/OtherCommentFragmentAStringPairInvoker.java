package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentAStringPairInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentAStringPairInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Four slots: fragment, two strings, a_2. A three-slot array throws
    // ArrayIndexOutOfBoundsException on the last read.
    OtherCommentFragment.dispatchTitleClick((OtherCommentFragment)state[0], (String)state[1], (String)state[2], (a_2) state[3]);
    return null;
  }
}
