package net.ralrador.social.modules.personalcenter.fragment;

import org.aspectj.lang.a_2;

/** Around-closure that replays the woven call with its captured arguments. */
public class ForumCollectionFragmentAStringInvoker extends org.aspectj.a.a.a {
  public ForumCollectionFragmentAStringInvoker(Object[] args) {
    super(args);
  }

  @Override
  public Object a(Object[] args) {
    Object[] state = a;
    // The args parameter goes unused. Fragment, string and a_2 come from the first three slots of
    // the inherited array.
    ForumCollectionFragment.showToast((ForumCollectionFragment)state[0], (String)state[1], (a_2) state[2]);
    return null;
  }
}
