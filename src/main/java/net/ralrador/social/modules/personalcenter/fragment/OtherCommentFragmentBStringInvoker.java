package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentBStringInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentBStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Reads the inherited array, not the args parameter, which is ignored. The slots are fragment,
    // string, a_2.
    OtherCommentFragment.openResourceByType((OtherCommentFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
