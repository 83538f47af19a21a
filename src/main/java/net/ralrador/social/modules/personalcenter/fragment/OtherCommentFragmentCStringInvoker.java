package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentCStringInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentCStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // The args parameter goes unused. Only the first three slots of the inherited array feed this
    // static call.
    OtherCommentFragment.showToast((OtherCommentFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
