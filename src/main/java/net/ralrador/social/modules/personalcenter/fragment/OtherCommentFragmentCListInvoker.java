package net.ralrador.social.modules.personalcenter.fragment;

import java.util.List;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class OtherCommentFragmentCListInvoker extends org.aspectj.a.a.a {
  public OtherCommentFragmentCListInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // Reads the inherited array and ignores args. The slots must be fragment, list, then a_2, in
    // that order.
    OtherCommentFragment.openQuoteTarget((OtherCommentFragment)state[0], (List)state[1], (a_2) state[2]);
    return null;
  }
}
